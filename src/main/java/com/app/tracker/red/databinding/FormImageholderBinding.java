/*
 * Wraps the form_imageholder layout, whose root is a CardView, and gives typed access to its one
 * ImageView. inflate builds the view tree and passes its root to bind. bind can also be called on
 * a view that already exists. bind either returns an instance with the image view set or throws a
 * NullPointerException that names the missing id.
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

public final class FormImageholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The image view with id image_holder inside the card; it is never null once an instance exists,
   * because only bind calls the constructor.
   */
  @NonNull
  public final ImageView imageHolder;

  private FormImageholderBinding(@NonNull CardView rootView, @NonNull ImageView imageHolder) {
    this.rootView = rootView;
    this.imageHolder = imageHolder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormImageholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormImageholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, so bind
    // receives the card; parent, when given, still supplies its layout params.
    View root = inflater.inflate(R.layout.form_imageholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormImageholderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with that view's id.
    int id;
    missingId: {
      id = R.id.image_holder;
      ImageView imageHolder = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type would throw
      // ClassCastException here.
      return new FormImageholderBinding((CardView) rootView, imageHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
