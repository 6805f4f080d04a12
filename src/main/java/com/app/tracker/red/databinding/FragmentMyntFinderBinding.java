/*
 * Inflates the fragment_mynt_finder layout and binds its ConstraintLayout root, a Lottie
 * animation, a RecyclerView, a label, a plain background view and a reload image. inflate builds
 * the tree without attaching it, adds it to the parent only on request, and then calls bind. bind
 * looks up the five children by id in field order and throws a NullPointerException naming the
 * first one that is absent. Filling the list, running the animation and handling reload clicks are
 * all left to the code that holds this binding.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

public final class FragmentMyntFinderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView bluetoothAnimation;

  /**
   * The RecyclerView reference is bound as is; the binding sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView bluetoothItems;

  @NonNull
  public final TextView bluetoothLabel;

  /**
   * Typed as plain View, so it offers only View methods without a cast.
   */
  @NonNull
  public final View bluetoothNiceback;

  @NonNull
  public final ImageView bluetoothReload;

  private FragmentMyntFinderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView bluetoothAnimation, @NonNull RecyclerView bluetoothItems,
      @NonNull TextView bluetoothLabel, @NonNull View bluetoothNiceback,
      @NonNull ImageView bluetoothReload) {
    this.rootView = rootView;
    this.bluetoothAnimation = bluetoothAnimation;
    this.bluetoothItems = bluetoothItems;
    this.bluetoothLabel = bluetoothLabel;
    this.bluetoothNiceback = bluetoothNiceback;
    this.bluetoothReload = bluetoothReload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyntFinderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyntFinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root. addView runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_mynt_finder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyntFinderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before searching, so a null result breaks out with id naming that
    // view. For example, if bluetooth_animation and bluetooth_items are found but bluetooth_label
    // is not, the message names bluetooth_label and the last two are never looked up.
    missingId: {
      id = R.id.bluetooth_animation;
      LottieAnimationView bluetoothAnimation = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothAnimation == null) {
        break missingId;
      }

      id = R.id.bluetooth_items;
      RecyclerView bluetoothItems = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothItems == null) {
        break missingId;
      }

      id = R.id.bluetooth_label;
      TextView bluetoothLabel = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothLabel == null) {
        break missingId;
      }

      id = R.id.bluetooth_niceback;
      View bluetoothNiceback = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothNiceback == null) {
        break missingId;
      }

      id = R.id.bluetooth_reload;
      ImageView bluetoothReload = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothReload == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMyntFinderBinding((ConstraintLayout) rootView, bluetoothAnimation,
          bluetoothItems, bluetoothLabel, bluetoothNiceback, bluetoothReload);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
