/*
 * Binds the documents list layout, exposing its root ConstraintLayout a second time as main,
 * alongside one ImageView found by id. bind casts the root first, then looks up the single child
 * and throws if it is absent.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityDocumentsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so main and getRoot always return the same instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView navListBack;

  private ActivityDocumentsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull ImageView navListBack) {
    this.rootView = rootView;
    this.main = main;
    this.navListBack = navListBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_documents_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentsListBinding bind(@NonNull View rootView) {
    // The root layout itself is the "main" view.
    ConstraintLayout main = (ConstraintLayout) rootView;

    int id;
    // The cast above runs before this lookup, so a root of another type fails with
    // ClassCastException before any missing-id check.
    missingId: {
      id = R.id.nav_list_back;
      ImageView navListBack = ViewBindings.findChildViewById(rootView, id);
      if (navListBack == null) {
        break missingId;
      }

      return new ActivityDocumentsListBinding((ConstraintLayout) rootView, main, navListBack);
    }
    // Only nav_list_back is looked up, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
