/*
 * Gives typed access to the views of the activity_form_body_v3 layout: a back image, a title, a
 * RecyclerView for the items, a scroll container, and a loading animation with its backing layout.
 * inflate builds the layout from resources and always calls bind on the resulting root. bind
 * resolves six IDs in declaration order and returns a binding only when every one resolves. The
 * first missing ID ends binding with a NullPointerException that names it.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

public final class ActivityFormBodyV3Binding implements ViewBinding {
  /**
   * The layout root, held as a ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customformBack;

  @NonNull
  public final RecyclerView customformItems;

  @NonNull
  public final LottieAnimationView customformLoading;

  @NonNull
  public final LinearLayoutCompat customformLoadingback;

  @NonNull
  public final NestedScrollView customformScroll;

  @NonNull
  public final TextView customformTitle;

  /**
   * Assigns the already-validated views without checks. Only bind calls it, after confirming that
   * each argument is non-null.
   */
  private ActivityFormBodyV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customformBack, @NonNull RecyclerView customformItems,
      @NonNull LottieAnimationView customformLoading,
      @NonNull LinearLayoutCompat customformLoadingback,
      @NonNull NestedScrollView customformScroll, @NonNull TextView customformTitle) {
    this.rootView = rootView;
    this.customformBack = customformBack;
    this.customformItems = customformItems;
    this.customformLoading = customformLoading;
    this.customformLoadingback = customformLoadingback;
    this.customformScroll = customformScroll;
    this.customformTitle = customformTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormBodyV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormBodyV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to by the inflater. Attachment, if
    // requested, happens at the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_form_body_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormBodyV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id first, so breaking out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.customform_back;
      ImageView customformBack = ViewBindings.findChildViewById(rootView, id);
      if (customformBack == null) {
        break missingId;
      }

      id = R.id.customform_items;
      // Assigning to RecyclerView casts the found view. A different widget class under
      // customform_items throws a ClassCastException here rather than reporting a missing ID.
      RecyclerView customformItems = ViewBindings.findChildViewById(rootView, id);
      if (customformItems == null) {
        break missingId;
      }

      id = R.id.customform_loading;
      LottieAnimationView customformLoading = ViewBindings.findChildViewById(rootView, id);
      if (customformLoading == null) {
        break missingId;
      }

      id = R.id.customform_loadingback;
      LinearLayoutCompat customformLoadingback = ViewBindings.findChildViewById(rootView, id);
      if (customformLoadingback == null) {
        break missingId;
      }

      id = R.id.customform_scroll;
      // Must resolve to a NestedScrollView. A plain ScrollView with this ID would fail the implied
      // cast.
      NestedScrollView customformScroll = ViewBindings.findChildViewById(rootView, id);
      if (customformScroll == null) {
        break missingId;
      }

      id = R.id.customform_title;
      TextView customformTitle = ViewBindings.findChildViewById(rootView, id);
      if (customformTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must also be a ConstraintLayout, or
      // this cast throws.
      return new ActivityFormBodyV3Binding((ConstraintLayout) rootView, customformBack,
          customformItems, customformLoading, customformLoadingback, customformScroll,
          customformTitle);
    }
    // Converts the ID of the failed lookup into its full resource name for the exception message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
