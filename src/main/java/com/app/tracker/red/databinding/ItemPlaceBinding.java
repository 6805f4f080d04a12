/*
 * Binds the item_place layout, whose root is a LinearLayoutCompat, to fields for a card, two text
 * views and a status image. inflate creates the view and hands it to bind. bind resolves the four
 * child ids in turn and throws a NullPointerException carrying the resource name of the first one
 * it cannot find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemPlaceBinding implements ViewBinding {
  /**
   * Taken from the view given to bind rather than looked up by id; getRoot returns it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView placeBackground;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final TextView placeNumber;

  @NonNull
  public final ImageView placeStatus;

  private ItemPlaceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView placeBackground, @NonNull TextView placeName,
      @NonNull TextView placeNumber, @NonNull ImageView placeStatus) {
    this.rootView = rootView;
    this.placeBackground = placeBackground;
    this.placeName = placeName;
    this.placeNumber = placeNumber;
    this.placeStatus = placeStatus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root-element attributes that depend on a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the inflated view; a true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when more than one is missing.
      id = R.id.place_background;
      CardView placeBackground = ViewBindings.findChildViewById(rootView, id);
      if (placeBackground == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      id = R.id.place_number;
      TextView placeNumber = ViewBindings.findChildViewById(rootView, id);
      if (placeNumber == null) {
        break missingId;
      }

      id = R.id.place_status;
      ImageView placeStatus = ViewBindings.findChildViewById(rootView, id);
      if (placeStatus == null) {
        break missingId;
      }

      // The cast runs only after all four children were found, so a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ItemPlaceBinding((LinearLayoutCompat) rootView, placeBackground, placeName,
          placeNumber, placeStatus);
    }
    // For example, if place_number is absent, place_background and place_name are found first and
    // id is left at R.id.place_number for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
