/*
 * Inflates the fragment_event_detail layout and keeps typed references to its ConstraintLayout
 * root and five child views: a close image, a Lottie loading animation, a MapView and two text
 * views. Callers either use inflate, which builds the view tree and passes it to bind, or call
 * bind directly on a tree that is already inflated. bind checks every required view, so a layout
 * missing any of them fails there with a NullPointerException instead of producing a partly filled
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;
import com.google.android.gms.maps.MapView;

public final class FragmentEventDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView edetailClose;

  @NonNull
  public final LottieAnimationView edetailLoading;

  @NonNull
  public final MapView edetailMap;

  @NonNull
  public final TextView edetailSubtitle;

  @NonNull
  public final TextView edetailTitle;

  private FragmentEventDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView edetailClose, @NonNull LottieAnimationView edetailLoading,
      @NonNull MapView edetailMap, @NonNull TextView edetailSubtitle,
      @NonNull TextView edetailTitle) {
    this.rootView = rootView;
    this.edetailClose = edetailClose;
    this.edetailLoading = edetailLoading;
    // The MapView is only stored here. The Maps SDK expects its host to forward lifecycle calls
    // such as onCreate and onResume to it, and nothing in this class does that.
    this.edetailMap = edetailMap;
    this.edetailSubtitle = edetailSubtitle;
    this.edetailTitle = edetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes of the root are not turned into layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; attaching happens separately below. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id looked up, so when a null result leaves the block it names
    // exactly the missing view. For example, with edetail_close present and edetail_loading
    // absent, the message names edetail_loading and the later ids are never tried.
    missingId: {
      id = R.id.edetail_close;
      ImageView edetailClose = ViewBindings.findChildViewById(rootView, id);
      if (edetailClose == null) {
        break missingId;
      }

      id = R.id.edetail_loading;
      LottieAnimationView edetailLoading = ViewBindings.findChildViewById(rootView, id);
      if (edetailLoading == null) {
        break missingId;
      }

      id = R.id.edetail_map;
      MapView edetailMap = ViewBindings.findChildViewById(rootView, id);
      if (edetailMap == null) {
        break missingId;
      }

      id = R.id.edetail_subtitle;
      TextView edetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (edetailSubtitle == null) {
        break missingId;
      }

      id = R.id.edetail_title;
      TextView edetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (edetailTitle == null) {
        break missingId;
      }

      // This throws ClassCastException if the root of the bound tree is not a ConstraintLayout.
      return new FragmentEventDetailBinding((ConstraintLayout) rootView, edetailClose,
          edetailLoading, edetailMap, edetailSubtitle, edetailTitle);
    }
    // getResourceName returns the full package:type/entry name of the id that failed, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
