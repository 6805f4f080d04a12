/*
 * Binds the item_imei layout, a LinearLayoutCompat root with two TextView children. The inflate
 * overloads pass the new tree to bind, which looks up both ids in order and builds the binding
 * only if each is found.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemImeiBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView imei;

  @NonNull
  public final TextView imeiName;

  /**
   * Reached only from bind, once both text views are known to be non-null.
   */
  private ItemImeiBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView imei,
      @NonNull TextView imeiName) {
    this.rootView = rootView;
    this.imei = imei;
    this.imeiName = imeiName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImeiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImeiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works only with attachToParent false, since the true branch calls
    // parent.addView.
    View root = inflater.inflate(R.layout.item_imei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImeiBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    // If imei is missing the block exits before imei_name is tried, so the message names imei even
    // when both are absent.
    missingId: {
      id = R.id.imei;
      TextView imei = ViewBindings.findChildViewById(rootView, id);
      if (imei == null) {
        break missingId;
      }

      id = R.id.imei_name;
      TextView imeiName = ViewBindings.findChildViewById(rootView, id);
      if (imeiName == null) {
        break missingId;
      }

      // Casting to LinearLayoutCompat throws ClassCastException for a root of another type.
      return new ItemImeiBinding((LinearLayoutCompat) rootView, imei, imeiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
