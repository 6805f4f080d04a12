/*
 * Binds the item_map layout, a CardView root with three TextView children; the root is also
 * exposed as mapBody. bind takes the root first, then looks up name, release date and size in
 * order, returning a full binding or throwing with the resource name of the first id not found.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemMapBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView mapBody;

  @NonNull
  public final TextView mapName;

  @NonNull
  public final TextView mapReleaseDate;

  @NonNull
  public final TextView mapSize;

  /**
   * mapBody and rootView are the same CardView, as bind passes the root for both.
   */
  private ItemMapBinding(@NonNull CardView rootView, @NonNull CardView mapBody,
      @NonNull TextView mapName, @NonNull TextView mapReleaseDate, @NonNull TextView mapSize) {
    this.rootView = rootView;
    this.mapBody = mapBody;
    this.mapName = mapName;
    this.mapReleaseDate = mapReleaseDate;
    this.mapSize = mapSize;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the branch below adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      // This step needs no id, and id is set on the next line before any break can occur; a root
      // that is not a CardView throws ClassCastException here.
      CardView mapBody = (CardView) rootView;

      id = R.id.map_name;
      TextView mapName = ViewBindings.findChildViewById(rootView, id);
      if (mapName == null) {
        break missingId;
      }

      id = R.id.map_release_date;
      TextView mapReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (mapReleaseDate == null) {
        break missingId;
      }

      id = R.id.map_size;
      TextView mapSize = ViewBindings.findChildViewById(rootView, id);
      if (mapSize == null) {
        break missingId;
      }

      return new ItemMapBinding((CardView) rootView, mapBody, mapName, mapReleaseDate, mapSize);
    }
    // With map_name present and map_release_date absent, id holds map_release_date and that name
    // is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
