/*
 * Binds the form_draw layout: a ConstraintLayout root with two ImageView children and one CardView
 * child. inflate produces the view tree and hands it to bind. bind resolves the three ids in order
 * and throws, naming the first missing one, if any cannot be found.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDraw;

  @NonNull
  public final CardView imgNext;

  @NonNull
  public final ImageView imgPencil;

  /**
   * Private, so only bind creates instances, each with all three views non-null.
   */
  private FormDrawBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDraw,
      @NonNull CardView imgNext, @NonNull ImageView imgPencil) {
    this.rootView = rootView;
    this.imgDraw = imgDraw;
    this.imgNext = imgNext;
    this.imgPencil = imgPencil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the layout root is returned; when attachToParent is true, addView attaches
    // it and parent must be non-null.
    View root = inflater.inflate(R.layout.form_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDrawBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and leads to the throw below, with id naming the view that
    // failed.
    missingId: {
      id = R.id.imgDraw;
      ImageView imgDraw = ViewBindings.findChildViewById(rootView, id);
      if (imgDraw == null) {
        break missingId;
      }

      id = R.id.imgNext;
      CardView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.img_pencil;
      ImageView imgPencil = ViewBindings.findChildViewById(rootView, id);
      if (imgPencil == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type causes a
      // ClassCastException.
      return new FormDrawBinding((ConstraintLayout) rootView, imgDraw, imgNext, imgPencil);
    }
    // Reports the failed id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
