/*
 * Binds the activity_auth_result layout to five required child views under a ConstraintLayout
 * root: two ImageViews, two CardViews and a TextView. inflate creates the tree and delegates to
 * bind. bind checks each child in turn and either builds the binding or throws for the first id it
 * cannot find.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityAuthResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView authBack;

  @NonNull
  public final CardView authExit;

  @NonNull
  public final ImageView authImage;

  @NonNull
  public final CardView authLogout;

  @NonNull
  public final TextView authSubtitle;

  /**
   * Private and called only from bind, once every argument has passed its null check.
   */
  private ActivityAuthResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView authBack, @NonNull CardView authExit, @NonNull ImageView authImage,
      @NonNull CardView authLogout, @NonNull TextView authSubtitle) {
    this.rootView = rootView;
    this.authBack = authBack;
    this.authExit = authExit;
    this.authImage = authImage;
    this.authLogout = authLogout;
    this.authSubtitle = authSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the optional addView below is the only attach step. That
    // step dereferences parent, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.activity_auth_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthResultBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which id is reported. With both auth_image and auth_subtitle
    // missing, id is R.id.auth_image when the break happens, and auth_subtitle is never searched.
    missingId: {
      id = R.id.auth_back;
      ImageView authBack = ViewBindings.findChildViewById(rootView, id);
      if (authBack == null) {
        break missingId;
      }

      id = R.id.auth_exit;
      CardView authExit = ViewBindings.findChildViewById(rootView, id);
      if (authExit == null) {
        break missingId;
      }

      id = R.id.auth_image;
      ImageView authImage = ViewBindings.findChildViewById(rootView, id);
      if (authImage == null) {
        break missingId;
      }

      id = R.id.auth_logout;
      CardView authLogout = ViewBindings.findChildViewById(rootView, id);
      if (authLogout == null) {
        break missingId;
      }

      id = R.id.auth_subtitle;
      TextView authSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (authSubtitle == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new ActivityAuthResultBinding((ConstraintLayout) rootView, authBack, authExit,
          authImage, authLogout, authSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
