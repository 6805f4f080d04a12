/*
 * Binds the form_imagebigholder layout, a CardView root holding one ImageView. inflate builds the
 * view tree and passes it to bind. bind looks up the single child id and either returns the holder
 * or throws, naming that id.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormImagebigholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageHolder;

  /**
   * Private, so instances come only from bind with the image view present.
   */
  private FormImagebigholderBinding(@NonNull CardView rootView, @NonNull ImageView imageHolder) {
    this.rootView = rootView;
    this.imageHolder = imageHolder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormImagebigholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormImagebigholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the CardView root is returned; attaching is done below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.form_imagebigholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormImagebigholderBinding bind(@NonNull View rootView) {
    int id;
    // The only failure path is image_holder being absent, which breaks to the throw.
    missingId: {
      id = R.id.image_holder;
      ImageView imageHolder = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      // Requires the root to be a CardView, or the cast fails.
      return new FormImagebigholderBinding((CardView) rootView, imageHolder);
    }
    // Reports image_holder by its resource name when it is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
