/*
 * Inflates the fragment_loading layout and binds its LinearLayoutCompat root, a Lottie animation
 * and a title text view into final fields. inflate builds the tree and hands it to bind. bind
 * looks up both children by id and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

public final class FragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LottieAnimationView waitingAnimation;

  @NonNull
  public final TextView waitingTitle;

  private FragmentLoadingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LottieAnimationView waitingAnimation, @NonNull TextView waitingTitle) {
    this.rootView = rootView;
    this.waitingAnimation = waitingAnimation;
    this.waitingTitle = waitingTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself. Adding it to
    // parent happens only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If waiting_animation is found but waiting_title is not, id is still R.id.waiting_title when
    // the block is left, so the error message names waiting_title.
    missingId: {
      id = R.id.waiting_animation;
      LottieAnimationView waitingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (waitingAnimation == null) {
        break missingId;
      }

      id = R.id.waiting_title;
      TextView waitingTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingTitle == null) {
        break missingId;
      }

      // This throws ClassCastException if the given root is not a LinearLayoutCompat.
      return new FragmentLoadingBinding((LinearLayoutCompat) rootView, waitingAnimation,
          waitingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
