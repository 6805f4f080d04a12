/*
 * Holds typed references to the views of the item_activo_dropdown layout: a LinearLayout root
 * containing two text views and a card. inflate builds the tree and passes it to bind, which looks
 * up the three children in order and throws on the first one that is absent. activoBack is the
 * root itself, so it and getRoot() are the same object.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemActivoDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activoBack;

  @NonNull
  public final TextView activoName;

  @NonNull
  public final TextView activoPlaca;

  @NonNull
  public final CardView activoRelease;

  private ItemActivoDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activoBack, @NonNull TextView activoName, @NonNull TextView activoPlaca,
      @NonNull CardView activoRelease) {
    this.rootView = rootView;
    this.activoBack = activoBack;
    this.activoName = activoName;
    this.activoPlaca = activoPlaca;
    this.activoRelease = activoRelease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivoDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivoDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row's own root comes back; attaching is handled below.
    View root = inflater.inflate(R.layout.item_activo_dropdown, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivoDropdownBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With three lookups, a break leaves id at the first missing one; for example, if only
    // activo_release is absent, id equals R.id.activo_release and the message names it.
    missingId: {
      // The root is used directly and needs no lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout activoBack = (LinearLayout) rootView;

      id = R.id.activo_name;
      TextView activoName = ViewBindings.findChildViewById(rootView, id);
      if (activoName == null) {
        break missingId;
      }

      id = R.id.activo_placa;
      TextView activoPlaca = ViewBindings.findChildViewById(rootView, id);
      if (activoPlaca == null) {
        break missingId;
      }

      id = R.id.activo_release;
      CardView activoRelease = ViewBindings.findChildViewById(rootView, id);
      if (activoRelease == null) {
        break missingId;
      }

      // Only reached when all three children were found, so no field is null.
      return new ItemActivoDropdownBinding((LinearLayout) rootView, activoBack, activoName,
          activoPlaca, activoRelease);
    }
    // Turns the failing id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
