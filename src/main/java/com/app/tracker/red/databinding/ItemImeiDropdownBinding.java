/*
 * Binds the item_imei_dropdown layout, a LinearLayout root with three TextViews and a CardView;
 * the root is also exposed as imeiBack. bind checks the four child ids in order, takes the root
 * between the first and second lookup, and throws with the first missing id's resource name.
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

public final class ItemImeiDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imei;

  @NonNull
  public final LinearLayout imeiBack;

  @NonNull
  public final TextView imeiName;

  @NonNull
  public final CardView imeiRelease;

  @NonNull
  public final TextView imeiStatus;

  /**
   * imeiBack and rootView receive the same LinearLayout from bind.
   */
  private ItemImeiDropdownBinding(@NonNull LinearLayout rootView, @NonNull TextView imei,
      @NonNull LinearLayout imeiBack, @NonNull TextView imeiName, @NonNull CardView imeiRelease,
      @NonNull TextView imeiStatus) {
    this.rootView = rootView;
    this.imei = imei;
    this.imeiBack = imeiBack;
    this.imeiName = imeiName;
    this.imeiRelease = imeiRelease;
    this.imeiStatus = imeiStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImeiDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImeiDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the flag check below does it, and needs a non-null parent when
    // true.
    View root = inflater.inflate(R.layout.item_imei_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImeiDropdownBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.imei;
      TextView imei = ViewBindings.findChildViewById(rootView, id);
      if (imei == null) {
        break missingId;
      }

      // Taking the root as imeiBack sets no id and cannot break out, so its place between the
      // lookups does not change which id is reported; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout imeiBack = (LinearLayout) rootView;

      id = R.id.imei_name;
      TextView imeiName = ViewBindings.findChildViewById(rootView, id);
      if (imeiName == null) {
        break missingId;
      }

      id = R.id.imei_release;
      CardView imeiRelease = ViewBindings.findChildViewById(rootView, id);
      if (imeiRelease == null) {
        break missingId;
      }

      id = R.id.imei_status;
      TextView imeiStatus = ViewBindings.findChildViewById(rootView, id);
      if (imeiStatus == null) {
        break missingId;
      }

      return new ItemImeiDropdownBinding((LinearLayout) rootView, imei, imeiBack, imeiName,
          imeiRelease, imeiStatus);
    }
    // id is the first lookup that returned null, e.g. imei_release when imei and imei_name were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
