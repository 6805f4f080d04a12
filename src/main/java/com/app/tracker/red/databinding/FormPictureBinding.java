/*
 * Gives typed access to the views of the form_picture layout: a ConstraintLayout root with a
 * caption, a Guideline, a picture card, two more cards named for picking and taking a picture, and
 * refresh and taken image views. Both inflate methods end in bind, which may also be called
 * directly on an inflated view. bind needs all seven children to be present, in the order it
 * checks them, before it builds the object; otherwise it throws and names the first one it could
 * not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final Guideline formG1;

  @NonNull
  public final CardView formPickpicture;

  @NonNull
  public final CardView formPicture;

  @NonNull
  public final ImageView formPictureRefresh;

  @NonNull
  public final ImageView formPictureTaken;

  @NonNull
  public final CardView formTackepicture;

  /**
   * Reached only through bind, so every field is set to a view that was found.
   */
  private FormPictureBinding(@NonNull ConstraintLayout rootView, @NonNull TextView formCaption,
      @NonNull Guideline formG1, @NonNull CardView formPickpicture, @NonNull CardView formPicture,
      @NonNull ImageView formPictureRefresh, @NonNull ImageView formPictureTaken,
      @NonNull CardView formTackepicture) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formG1 = formG1;
    this.formPickpicture = formPickpicture;
    this.formPicture = formPicture;
    this.formPictureRefresh = formPictureRefresh;
    this.formPictureTaken = formPictureTaken;
    this.formTackepicture = formTackepicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root's XML layout attributes unapplied and the
    // view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that fitting layout parameters are built; the view is added to
    // it below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.form_picture, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPictureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // For example, if form_tackepicture is the only child missing, the first six lookups succeed
    // and the last check leaves the block with id set to R.id.form_tackepicture.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_g1;
      Guideline formG1 = ViewBindings.findChildViewById(rootView, id);
      if (formG1 == null) {
        break missingId;
      }

      id = R.id.form_pickpicture;
      CardView formPickpicture = ViewBindings.findChildViewById(rootView, id);
      if (formPickpicture == null) {
        break missingId;
      }

      id = R.id.form_picture;
      CardView formPicture = ViewBindings.findChildViewById(rootView, id);
      if (formPicture == null) {
        break missingId;
      }

      id = R.id.form_picture_refresh;
      ImageView formPictureRefresh = ViewBindings.findChildViewById(rootView, id);
      if (formPictureRefresh == null) {
        break missingId;
      }

      id = R.id.form_picture_taken;
      ImageView formPictureTaken = ViewBindings.findChildViewById(rootView, id);
      if (formPictureTaken == null) {
        break missingId;
      }

      id = R.id.form_tackepicture;
      CardView formTackepicture = ViewBindings.findChildViewById(rootView, id);
      if (formTackepicture == null) {
        break missingId;
      }

      // If the root passed to bind is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view error.
      return new FormPictureBinding((ConstraintLayout) rootView, formCaption, formG1,
          formPickpicture, formPicture, formPictureRefresh, formPictureTaken, formTackepicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
