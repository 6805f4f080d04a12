/*
 * Holds typed references to the views of the fragment_walk layout, whose ConstraintLayout root
 * contains an animation view, two buttons, a guideline and three text views. Both inflate
 * overloads build the tree and hand it to bind, which checks each required child in order and
 * throws on the first one that is absent. The field walkInit is not looked up; it is the root
 * itself, so it and getRoot() return the same object.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

public final class FragmentWalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView walkAnim;

  @NonNull
  public final Button walkAskpermission;

  @NonNull
  public final Button walkCancel;

  @NonNull
  public final Guideline walkG1;

  @NonNull
  public final ConstraintLayout walkInit;

  @NonNull
  public final TextView walkSubtitle;

  @NonNull
  public final TextView walkTitle;

  @NonNull
  public final TextView walkUplabel;

  /**
   * Private, so instances come only from bind, after every looked-up view was found.
   */
  private FragmentWalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView walkAnim, @NonNull Button walkAskpermission,
      @NonNull Button walkCancel, @NonNull Guideline walkG1, @NonNull ConstraintLayout walkInit,
      @NonNull TextView walkSubtitle, @NonNull TextView walkTitle, @NonNull TextView walkUplabel) {
    this.rootView = rootView;
    this.walkAnim = walkAnim;
    this.walkAskpermission = walkAskpermission;
    this.walkCancel = walkCancel;
    this.walkG1 = walkG1;
    this.walkInit = walkInit;
    this.walkSubtitle = walkSubtitle;
    this.walkTitle = walkTitle;
    this.walkUplabel = walkUplabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and not the parent;
    // attaching is done by the lines below.
    View root = inflater.inflate(R.layout.fragment_walk, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides which id is reported. If both walk_subtitle and walk_uplabel are
    // missing, the break happens at walk_subtitle, so id still equals R.id.walk_subtitle and only
    // that name appears in the message.
    missingId: {
      id = R.id.walk_anim;
      LottieAnimationView walkAnim = ViewBindings.findChildViewById(rootView, id);
      if (walkAnim == null) {
        break missingId;
      }

      id = R.id.walk_askpermission;
      Button walkAskpermission = ViewBindings.findChildViewById(rootView, id);
      if (walkAskpermission == null) {
        break missingId;
      }

      id = R.id.walk_cancel;
      Button walkCancel = ViewBindings.findChildViewById(rootView, id);
      if (walkCancel == null) {
        break missingId;
      }

      id = R.id.walk_g1;
      // The guideline is required like any other child, even though it only positions other views
      // and draws nothing.
      Guideline walkG1 = ViewBindings.findChildViewById(rootView, id);
      if (walkG1 == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot fail and id stays at R.id.walk_g1 until the
      // next assignment. A root that is not a ConstraintLayout throws ClassCastException at this
      // step.
      ConstraintLayout walkInit = (ConstraintLayout) rootView;

      id = R.id.walk_subtitle;
      TextView walkSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (walkSubtitle == null) {
        break missingId;
      }

      id = R.id.walk_title;
      TextView walkTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkTitle == null) {
        break missingId;
      }

      id = R.id.walk_uplabel;
      TextView walkUplabel = ViewBindings.findChildViewById(rootView, id);
      if (walkUplabel == null) {
        break missingId;
      }

      // Seven found children plus the root are passed, and walkInit repeats the root.
      return new FragmentWalkBinding((ConstraintLayout) rootView, walkAnim, walkAskpermission,
          walkCancel, walkG1, walkInit, walkSubtitle, walkTitle, walkUplabel);
    }
    // Converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
