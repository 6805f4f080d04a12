/*
 * Binds the views of the activity_walkthrough layout to typed fields, including four Guideline
 * views, a FrameLayout container and a CardView. Both inflate methods end in bind, which also
 * accepts a root inflated elsewhere. bind uses the root itself as walkBackground and looks up the
 * remaining eight views by id. It either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityWalkthroughBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind casts rootView into this field instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout walkBackground;

  @NonNull
  public final FrameLayout walkContainer;

  /**
   * Guidelines are views in the hierarchy, so each of the four is looked up and required like any
   * visible child.
   */
  @NonNull
  public final Guideline walkG1;

  @NonNull
  public final Guideline walkG2;

  @NonNull
  public final Guideline walkG3;

  @NonNull
  public final Guideline walkG4;

  @NonNull
  public final LinearLayout walkInit;

  @NonNull
  public final ImageView walkNeni;

  @NonNull
  public final CardView walkStart;

  /**
   * Private; bind is the only caller, and only after all eight lookups succeed.
   */
  private ActivityWalkthroughBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout walkBackground, @NonNull FrameLayout walkContainer,
      @NonNull Guideline walkG1, @NonNull Guideline walkG2, @NonNull Guideline walkG3,
      @NonNull Guideline walkG4, @NonNull LinearLayout walkInit, @NonNull ImageView walkNeni,
      @NonNull CardView walkStart) {
    this.rootView = rootView;
    this.walkBackground = walkBackground;
    this.walkContainer = walkContainer;
    this.walkG1 = walkG1;
    this.walkG2 = walkG2;
    this.walkG3 = walkG3;
    this.walkG4 = walkG4;
    this.walkInit = walkInit;
    this.walkNeni = walkNeni;
    this.walkStart = walkStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root comes back rather than the parent; the
    // parent, when given, still provides layout params.
    View root = inflater.inflate(R.layout.activity_walkthrough, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkthroughBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup: a root of another class throws ClassCastException here, before any
      // missing-view check runs.
      ConstraintLayout walkBackground = (ConstraintLayout) rootView;

      id = R.id.walk_container;
      FrameLayout walkContainer = ViewBindings.findChildViewById(rootView, id);
      if (walkContainer == null) {
        break missingId;
      }

      // Guidelines are checked in order walk_g1 to walk_g4. If walk_g2 and walk_g4 are both
      // absent, the error names walk_g2 and the later ones are never searched.
      id = R.id.walk_g1;
      Guideline walkG1 = ViewBindings.findChildViewById(rootView, id);
      if (walkG1 == null) {
        break missingId;
      }

      id = R.id.walk_g2;
      Guideline walkG2 = ViewBindings.findChildViewById(rootView, id);
      if (walkG2 == null) {
        break missingId;
      }

      id = R.id.walk_g3;
      Guideline walkG3 = ViewBindings.findChildViewById(rootView, id);
      if (walkG3 == null) {
        break missingId;
      }

      id = R.id.walk_g4;
      Guideline walkG4 = ViewBindings.findChildViewById(rootView, id);
      if (walkG4 == null) {
        break missingId;
      }

      id = R.id.walk_init;
      LinearLayout walkInit = ViewBindings.findChildViewById(rootView, id);
      if (walkInit == null) {
        break missingId;
      }

      id = R.id.walk_neni;
      ImageView walkNeni = ViewBindings.findChildViewById(rootView, id);
      if (walkNeni == null) {
        break missingId;
      }

      id = R.id.walk_start;
      CardView walkStart = ViewBindings.findChildViewById(rootView, id);
      if (walkStart == null) {
        break missingId;
      }

      return new ActivityWalkthroughBinding((ConstraintLayout) rootView, walkBackground,
          walkContainer, walkG1, walkG2, walkG3, walkG4, walkInit, walkNeni, walkStart);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
