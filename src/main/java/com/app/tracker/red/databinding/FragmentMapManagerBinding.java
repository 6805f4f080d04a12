/*
 * Inflates the fragment_map_manager layout and binds its LinearLayoutCompat root, two CardView
 * controls, a text view, a plain view and a MapView. inflate creates the tree without attaching
 * it, optionally adds it to a parent, then calls bind. bind resolves each child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;
import com.google.android.gms.maps.MapView;

public final class FragmentMapManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final CardView btnSend;

  @NonNull
  public final TextView textView;

  /**
   * view2 is typed as plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View view2;

  /**
   * The MapView is only referenced here. Forwarding its lifecycle calls, as the Maps SDK requires,
   * is up to whoever owns this binding.
   */
  @NonNull
  public final MapView viewMap;

  private FragmentMapManagerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView btnCancel, @NonNull CardView btnSend, @NonNull TextView textView,
      @NonNull View view2, @NonNull MapView viewMap) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.textView = textView;
    this.view2 = view2;
    this.viewMap = viewMap;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root. If attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_map_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching. A null result breaks out with id naming that view:
    // with btn_cancel and btn_send present and textView absent, the message names textView.
    missingId: {
      id = R.id.btn_cancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_send;
      CardView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_map;
      MapView viewMap = ViewBindings.findChildViewById(rootView, id);
      if (viewMap == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentMapManagerBinding((LinearLayoutCompat) rootView, btnCancel, btnSend,
          textView, view2, viewMap);
    }
    // Reached only after a break, when id holds the first id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
