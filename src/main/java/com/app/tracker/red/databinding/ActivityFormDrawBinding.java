/*
 * Gives typed access to the views of the activity_form_draw layout, including a SignatureView
 * drawing surface from the signatureview library and several card and image views around it.
 * inflate builds the layout and passes its root to bind. bind looks up seven child IDs in order,
 * takes the root itself as the main field, and fails with a NullPointerException on the first ID
 * it cannot find. Because main is the root, getRoot and main return the same ConstraintLayout.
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
import com.kyanogen.signatureview.SignatureView;

public final class ActivityFormDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final CardView clean;

  @NonNull
  public final CardView formSend;

  @NonNull
  public final SignatureView imgDraw;

  @NonNull
  public final ImageView imgPencil;

  /**
   * The same object as rootView, not a separate child view, so changes made through main also
   * affect the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CardView pencil;

  @NonNull
  public final ImageView signatureBack;

  private ActivityFormDrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull CardView clean, @NonNull CardView formSend,
      @NonNull SignatureView imgDraw, @NonNull ImageView imgPencil, @NonNull ConstraintLayout main,
      @NonNull CardView pencil, @NonNull ImageView signatureBack) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.clean = clean;
    this.formSend = formSend;
    this.imgDraw = imgDraw;
    this.imgPencil = imgPencil;
    this.main = main;
    this.pencil = pencil;
    this.signatureBack = signatureBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, using parent only for layout params. It is added to parent
    // only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_form_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormDrawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any failed lookup, control leaves this block with id still set to that view's ID, which
    // the error message below then reports.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.clean;
      CardView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.form_send;
      CardView formSend = ViewBindings.findChildViewById(rootView, id);
      if (formSend == null) {
        break missingId;
      }

      id = R.id.imgDraw;
      // The view under imgDraw must be a SignatureView. Any other class causes a
      // ClassCastException at this assignment.
      SignatureView imgDraw = ViewBindings.findChildViewById(rootView, id);
      if (imgDraw == null) {
        break missingId;
      }

      id = R.id.img_pencil;
      ImageView imgPencil = ViewBindings.findChildViewById(rootView, id);
      if (imgPencil == null) {
        break missingId;
      }

      // main is taken by casting the root rather than by an ID lookup, so it cannot cause a
      // missing-view break. A root that is not a ConstraintLayout throws a ClassCastException
      // here, before the pencil lookup runs.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pencil;
      CardView pencil = ViewBindings.findChildViewById(rootView, id);
      if (pencil == null) {
        break missingId;
      }

      id = R.id.signature_back;
      ImageView signatureBack = ViewBindings.findChildViewById(rootView, id);
      if (signatureBack == null) {
        break missingId;
      }

      // The root cast here repeats the one above, so if it fails, it has already failed at main.
      return new ActivityFormDrawBinding((ConstraintLayout) rootView, backgroundImageView, clean,
          formSend, imgDraw, imgPencil, main, pencil, signatureBack);
    }
    // Turns the ID left by the failed lookup into its resource name for the NullPointerException
    // thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
