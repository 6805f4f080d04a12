/*
 * Binds the activity_mynt_config layout to twelve typed child views plus its ConstraintLayout
 * root. The inflate overloads create the tree and delegate to bind, which checks each child id in
 * turn and fails on the first one missing. Otherwise bind passes every view to the private
 * constructor, whose final fields stay fixed for the life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

@SuppressWarnings("ALL")
public final class ActivityMyntConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView myntBack;

  @NonNull
  public final TextView myntBattery;

  @NonNull
  public final CardView myntDouble;

  @NonNull
  public final CardView myntLong;

  @NonNull
  public final CardView myntMain;

  @NonNull
  public final TextView myntName;

  @NonNull
  public final TextView myntSerialnumber;

  @NonNull
  public final CardView myntSingle;

  @NonNull
  public final LinearLayoutCompat myntStatus;

  @NonNull
  public final ImageView myntStatusIcon;

  @NonNull
  public final TextView myntStatusLabel;

  @NonNull
  public final CardView myntTriple;

  /**
   * Private, so every instance has passed bind's null checks; the arguments are positional, so
   * their order must match bind's call.
   */
  private ActivityMyntConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView myntBack, @NonNull TextView myntBattery, @NonNull CardView myntDouble,
      @NonNull CardView myntLong, @NonNull CardView myntMain, @NonNull TextView myntName,
      @NonNull TextView myntSerialnumber, @NonNull CardView myntSingle,
      @NonNull LinearLayoutCompat myntStatus, @NonNull ImageView myntStatusIcon,
      @NonNull TextView myntStatusLabel, @NonNull CardView myntTriple) {
    this.rootView = rootView;
    this.myntBack = myntBack;
    this.myntBattery = myntBattery;
    this.myntDouble = myntDouble;
    this.myntLong = myntLong;
    this.myntMain = myntMain;
    this.myntName = myntName;
    this.myntSerialnumber = myntSerialnumber;
    this.myntSingle = myntSingle;
    this.myntStatus = myntStatus;
    this.myntStatusIcon = myntStatusIcon;
    this.myntStatusLabel = myntStatusLabel;
    this.myntTriple = myntTriple;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyntConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, and the root is added manually only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityMyntConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mynt_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child here is required. A missing id, or a view of a different class under that id,
   * stops binding before any instance is created.
   */
  @NonNull
  public static ActivityMyntConfigBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // Before each lookup, id takes that lookup's resource id. If, say, mynt_status is missing, the
    // eight earlier lookups succeed and id is R.id.mynt_status when control leaves the block.
    missingId: {
      id = R.id.mynt_back;
      ImageView myntBack = ViewBindings.findChildViewById(rootView, id);
      if (myntBack == null) {
        break missingId;
      }

      id = R.id.mynt_battery;
      TextView myntBattery = ViewBindings.findChildViewById(rootView, id);
      if (myntBattery == null) {
        break missingId;
      }

      id = R.id.mynt_double;
      CardView myntDouble = ViewBindings.findChildViewById(rootView, id);
      if (myntDouble == null) {
        break missingId;
      }

      id = R.id.mynt_long;
      CardView myntLong = ViewBindings.findChildViewById(rootView, id);
      if (myntLong == null) {
        break missingId;
      }

      id = R.id.mynt_main;
      CardView myntMain = ViewBindings.findChildViewById(rootView, id);
      if (myntMain == null) {
        break missingId;
      }

      id = R.id.mynt_name;
      TextView myntName = ViewBindings.findChildViewById(rootView, id);
      if (myntName == null) {
        break missingId;
      }

      id = R.id.mynt_serialnumber;
      TextView myntSerialnumber = ViewBindings.findChildViewById(rootView, id);
      if (myntSerialnumber == null) {
        break missingId;
      }

      id = R.id.mynt_single;
      CardView myntSingle = ViewBindings.findChildViewById(rootView, id);
      if (myntSingle == null) {
        break missingId;
      }

      id = R.id.mynt_status;
      LinearLayoutCompat myntStatus = ViewBindings.findChildViewById(rootView, id);
      if (myntStatus == null) {
        break missingId;
      }

      id = R.id.mynt_status_icon;
      ImageView myntStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (myntStatusIcon == null) {
        break missingId;
      }

      id = R.id.mynt_status_label;
      TextView myntStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (myntStatusLabel == null) {
        break missingId;
      }

      id = R.id.mynt_triple;
      CardView myntTriple = ViewBindings.findChildViewById(rootView, id);
      if (myntTriple == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found views; a root that is not a ConstraintLayout
      // throws a ClassCastException here.
      return new ActivityMyntConfigBinding((ConstraintLayout) rootView, myntBack, myntBattery,
          myntDouble, myntLong, myntMain, myntName, myntSerialnumber, myntSingle, myntStatus,
          myntStatusIcon, myntStatusLabel, myntTriple);
    }
    // The leftover id is turned into its resource name, so the exception identifies the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
