/*
 * Binds the custom form screen. inflate turns the layout resource into a view tree, and bind
 * resolves four children by id (an ImageView, a RecyclerView, a NestedScrollView and a TextView)
 * into final fields, throwing if any is absent. Callers read the fields after binding and use
 * getRoot, a ConstraintLayout, as the content view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityCustomFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView formBack;

  @NonNull
  public final RecyclerView formItems;

  @NonNull
  public final NestedScrollView formScroll;

  @NonNull
  public final TextView formTitle;

  /**
   * Private constructor; bind is the only path in, so every field is non-null once built.
   */
  private ActivityCustomFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView formBack, @NonNull RecyclerView formItems,
      @NonNull NestedScrollView formScroll, @NonNull TextView formTitle) {
    this.rootView = rootView;
    this.formBack = formBack;
    this.formItems = formItems;
    this.formScroll = formScroll;
    this.formTitle = formTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater but applied afterwards with addView, so the
    // root is added at most once.
    View root = inflater.inflate(R.layout.activity_custom_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checked in the order form_back, form_items, form_scroll, form_title; the first null exits
    // the block with id still set to that view, e.g. a missing form_scroll is reported even when
    // form_title is missing too.
    missingId: {
      id = R.id.form_back;
      ImageView formBack = ViewBindings.findChildViewById(rootView, id);
      if (formBack == null) {
        break missingId;
      }

      id = R.id.form_items;
      RecyclerView formItems = ViewBindings.findChildViewById(rootView, id);
      if (formItems == null) {
        break missingId;
      }

      id = R.id.form_scroll;
      NestedScrollView formScroll = ViewBindings.findChildViewById(rootView, id);
      if (formScroll == null) {
        break missingId;
      }

      id = R.id.form_title;
      TextView formTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityCustomFormBinding((ConstraintLayout) rootView, formBack, formItems,
          formScroll, formTitle);
    }
    // Resolves the failing id to its resource name, so the message names the view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
