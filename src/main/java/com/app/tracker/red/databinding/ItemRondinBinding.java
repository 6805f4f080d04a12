/*
 * Binds the item_rondin layout, whose root is a CardView, to ten child views: seven ImageViews,
 * two TextViews and one LinearLayout. inflate creates the layout and passes its root to bind. bind
 * resolves every child id in alphabetical order of the id names and constructs the binding only if
 * all are present. Otherwise it throws a NullPointerException with the resource name of the first
 * id not found.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemRondinBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is not looked up, only cast from the view given to bind, and that
   * cast runs after all ten lookups.
   */
  @NonNull
  private final CardView rootView;

  /**
   * rondinA, rondinD, rondinJ, rondinL, rondinM, rondinS and rondinV are bound from the ids
   * rondin_a, rondin_d, rondin_j, rondin_l, rondin_m, rondin_s and rondin_v.
   */
  @NonNull
  public final ImageView rondinA;

  @NonNull
  public final ImageView rondinD;

  @NonNull
  public final ImageView rondinJ;

  @NonNull
  public final ImageView rondinL;

  @NonNull
  public final ImageView rondinM;

  @NonNull
  public final TextView rondinName;

  @NonNull
  public final ImageView rondinS;

  @NonNull
  public final LinearLayout rondinScan;

  @NonNull
  public final TextView rondinSchedule;

  @NonNull
  public final ImageView rondinV;

  private ItemRondinBinding(@NonNull CardView rootView, @NonNull ImageView rondinA,
      @NonNull ImageView rondinD, @NonNull ImageView rondinJ, @NonNull ImageView rondinL,
      @NonNull ImageView rondinM, @NonNull TextView rondinName, @NonNull ImageView rondinS,
      @NonNull LinearLayout rondinScan, @NonNull TextView rondinSchedule,
      @NonNull ImageView rondinV) {
    this.rootView = rootView;
    this.rondinA = rondinA;
    this.rondinD = rondinD;
    this.rondinJ = rondinJ;
    this.rondinL = rondinL;
    this.rondinM = rondinM;
    this.rondinName = rondinName;
    this.rondinS = rondinS;
    this.rondinScan = rondinScan;
    this.rondinSchedule = rondinSchedule;
    this.rondinV = rondinV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRondinBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means root-element attributes that need a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRondinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is left to addView, so
    // root is always the inflated card.
    View root = inflater.inflate(R.layout.item_rondin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRondinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids run rondin_a, rondin_d, rondin_j, rondin_l, rondin_m, rondin_name, rondin_s,
      // rondin_scan, rondin_schedule, rondin_v; an absent view late in this list is reported only
      // if every earlier one exists.
      id = R.id.rondin_a;
      ImageView rondinA = ViewBindings.findChildViewById(rootView, id);
      if (rondinA == null) {
        break missingId;
      }

      id = R.id.rondin_d;
      ImageView rondinD = ViewBindings.findChildViewById(rootView, id);
      if (rondinD == null) {
        break missingId;
      }

      id = R.id.rondin_j;
      ImageView rondinJ = ViewBindings.findChildViewById(rootView, id);
      if (rondinJ == null) {
        break missingId;
      }

      id = R.id.rondin_l;
      ImageView rondinL = ViewBindings.findChildViewById(rootView, id);
      if (rondinL == null) {
        break missingId;
      }

      id = R.id.rondin_m;
      ImageView rondinM = ViewBindings.findChildViewById(rootView, id);
      if (rondinM == null) {
        break missingId;
      }

      id = R.id.rondin_name;
      TextView rondinName = ViewBindings.findChildViewById(rootView, id);
      if (rondinName == null) {
        break missingId;
      }

      id = R.id.rondin_s;
      ImageView rondinS = ViewBindings.findChildViewById(rootView, id);
      if (rondinS == null) {
        break missingId;
      }

      // rondinScan is a LinearLayout, not an ImageView like most other fields, so the id must name
      // a LinearLayout (or subclass) in the layout.
      id = R.id.rondin_scan;
      LinearLayout rondinScan = ViewBindings.findChildViewById(rootView, id);
      if (rondinScan == null) {
        break missingId;
      }

      id = R.id.rondin_schedule;
      TextView rondinSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rondinSchedule == null) {
        break missingId;
      }

      id = R.id.rondin_v;
      ImageView rondinV = ViewBindings.findChildViewById(rootView, id);
      if (rondinV == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views. A root that is not a CardView throws
      // ClassCastException here instead of the missing-id error.
      return new ItemRondinBinding((CardView) rootView, rondinA, rondinD, rondinJ, rondinL, rondinM,
          rondinName, rondinS, rondinScan, rondinSchedule, rondinV);
    }
    // For example, if only rondin_schedule is missing, the eight lookups before it succeed, id is
    // left at R.id.rondin_schedule, and the exception message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
