/*
 * Gives typed access to the two child views of the activity_finder layout and its ConstraintLayout
 * root. inflate builds the layout and hands the root to bind. bind looks up finder_back and then
 * finder_label, and constructs the object only if both exist.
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

import com.app.tracker.red.R;

public final class ActivityFinderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView finderBack;

  @NonNull
  public final TextView finderLabel;

  private ActivityFinderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView finderBack,
      @NonNull TextView finderLabel) {
    this.rootView = rootView;
    this.finderBack = finderBack;
    this.finderLabel = finderLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When requested, the root is added to the parent by hand
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_finder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id holding that ID. If both views are missing, finder_back
    // is reported because it is checked first.
    missingId: {
      id = R.id.finder_back;
      ImageView finderBack = ViewBindings.findChildViewById(rootView, id);
      if (finderBack == null) {
        break missingId;
      }

      id = R.id.finder_label;
      TextView finderLabel = ViewBindings.findChildViewById(rootView, id);
      if (finderLabel == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root passed in is not a ConstraintLayout, even when
      // both children were found.
      return new ActivityFinderBinding((ConstraintLayout) rootView, finderBack, finderLabel);
    }
    // Reports the missing ID by its resource name inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
