/*
 * Wraps the view tree of the activity_main layout so callers reach its views through typed fields
 * instead of repeated id lookups. The static inflate methods build the tree from the layout
 * resource and pass its root to bind. bind looks up every id once, checks that each required view
 * exists, and hands the results to the private constructor. Because the constructor is reached
 * only through bind, each @NonNull field holds a view that bind found, while the two @Nullable
 * fields can be null. getRoot returns the same root that was bound.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

/**
 * Instances cannot change: every field is final and set once in the constructor.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, the one method the ViewBinding interface
   * declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backGradient;

  /**
   * Null when the bound tree has no view with this id, so callers must check it before use.
   */
  @Nullable
  public final ImageView trackerLite;

  @NonNull
  public final TextView trackingBearing;

  @NonNull
  public final TextView trackingButtonStatus;

  /**
   * Declared as a plain View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View trackingButtonTitle;

  @NonNull
  public final LinearLayout trackingButtonsContainer;

  @NonNull
  public final ImageView trackingConfig;

  @NonNull
  public final TextView trackingCoordinates;

  @NonNull
  public final TextView trackingDistance;

  @NonNull
  public final ImageView trackingDistanceicon;

  @NonNull
  public final CardView trackingFirst;

  @NonNull
  public final ImageView trackingIconcoordinate;

  @NonNull
  public final CardView trackingIndicators;

  @NonNull
  public final ImageView trackingInfo;

  @NonNull
  public final RelativeLayout trackingLaunch;

  /**
   * Like trackerLite, this is null whenever bind finds no view with this id.
   */
  @Nullable
  public final RelativeLayout trackingLite;

  @NonNull
  public final CardView trackingLive;

  @NonNull
  public final ImageView trackingLogo;

  @NonNull
  public final ImageView trackingMap;

  @NonNull
  public final CardView trackingMenu;

  @NonNull
  public final CardView trackingOndash;

  @NonNull
  public final ImageView trackingRefreshicon;

  @NonNull
  public final TextView trackingRefreshtime;

  @NonNull
  public final CardView trackingSecond;

  @NonNull
  public final TextView trackingSpeed;

  @NonNull
  public final CardView trackingThird;

  @NonNull
  public final TextView trackingTime;

  /**
   * Takes the views bind found, in field order, and does no checking of its own, which is why only
   * bind may call it.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View backGradient,
      @Nullable ImageView trackerLite, @NonNull TextView trackingBearing,
      @NonNull TextView trackingButtonStatus, @NonNull View trackingButtonTitle,
      @NonNull LinearLayout trackingButtonsContainer, @NonNull ImageView trackingConfig,
      @NonNull TextView trackingCoordinates, @NonNull TextView trackingDistance,
      @NonNull ImageView trackingDistanceicon, @NonNull CardView trackingFirst,
      @NonNull ImageView trackingIconcoordinate, @NonNull CardView trackingIndicators,
      @NonNull ImageView trackingInfo, @NonNull RelativeLayout trackingLaunch,
      @Nullable RelativeLayout trackingLite, @NonNull CardView trackingLive,
      @NonNull ImageView trackingLogo, @NonNull ImageView trackingMap, @NonNull CardView trackingMenu,
      @NonNull CardView trackingOndash, @NonNull ImageView trackingRefreshicon,
      @NonNull TextView trackingRefreshtime, @NonNull CardView trackingSecond,
      @NonNull TextView trackingSpeed, @NonNull CardView trackingThird,
      @NonNull TextView trackingTime) {
    this.rootView = rootView;
    this.backGradient = backGradient;
    this.trackerLite = trackerLite;
    this.trackingBearing = trackingBearing;
    this.trackingButtonStatus = trackingButtonStatus;
    this.trackingButtonTitle = trackingButtonTitle;
    this.trackingButtonsContainer = trackingButtonsContainer;
    this.trackingConfig = trackingConfig;
    this.trackingCoordinates = trackingCoordinates;
    this.trackingDistance = trackingDistance;
    this.trackingDistanceicon = trackingDistanceicon;
    this.trackingFirst = trackingFirst;
    this.trackingIconcoordinate = trackingIconcoordinate;
    this.trackingIndicators = trackingIndicators;
    this.trackingInfo = trackingInfo;
    this.trackingLaunch = trackingLaunch;
    this.trackingLite = trackingLite;
    this.trackingLive = trackingLive;
    this.trackingLogo = trackingLogo;
    this.trackingMap = trackingMap;
    this.trackingMenu = trackingMenu;
    this.trackingOndash = trackingOndash;
    this.trackingRefreshicon = trackingRefreshicon;
    this.trackingRefreshtime = trackingRefreshtime;
    this.trackingSecond = trackingSecond;
    this.trackingSpeed = trackingSpeed;
    this.trackingThird = trackingThird;
    this.trackingTime = trackingTime;
  }

  /**
   * Returns the root passed to bind, which is the inflated layout root when the binding came from
   * inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the returned root has no parent until the caller places it
   * somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's own root rather
    // than the parent; a given parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a tree that was inflated elsewhere, as long as it holds these ids.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back_gradient;
      // The lookup result is cast to the local's declared type, so a view with this id but another
      // class fails with ClassCastException, not with the missing-view error.
      View backGradient = ViewBindings.findChildViewById(rootView, id);
      if (backGradient == null) {
        // Breaking here skips the constructor and reaches the throw with id still equal to
        // R.id.back_gradient.
        break missingId;
      }

      // Optional view, present only in some layout variants.
      id = R.id.tracker_lite;
      // No null check follows, and id is overwritten by the next lookup before any break, so the
      // error message can never name this id.
      ImageView trackerLite = ViewBindings.findChildViewById(rootView, id);

      // Checks run in this fixed order and stop at the first missing view, so when several are
      // missing only the earliest one in this sequence is reported.
      id = R.id.tracking_bearing;
      TextView trackingBearing = ViewBindings.findChildViewById(rootView, id);
      if (trackingBearing == null) {
        break missingId;
      }

      id = R.id.tracking_buttonStatus;
      TextView trackingButtonStatus = ViewBindings.findChildViewById(rootView, id);
      if (trackingButtonStatus == null) {
        break missingId;
      }

      id = R.id.tracking_buttonTitle;
      View trackingButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingButtonTitle == null) {
        break missingId;
      }

      id = R.id.tracking_buttonsContainer;
      LinearLayout trackingButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (trackingButtonsContainer == null) {
        break missingId;
      }

      id = R.id.tracking_config;
      ImageView trackingConfig = ViewBindings.findChildViewById(rootView, id);
      if (trackingConfig == null) {
        break missingId;
      }

      id = R.id.tracking_coordinates;
      TextView trackingCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (trackingCoordinates == null) {
        break missingId;
      }

      id = R.id.tracking_distance;
      TextView trackingDistance = ViewBindings.findChildViewById(rootView, id);
      if (trackingDistance == null) {
        break missingId;
      }

      id = R.id.tracking_distanceicon;
      ImageView trackingDistanceicon = ViewBindings.findChildViewById(rootView, id);
      if (trackingDistanceicon == null) {
        break missingId;
      }

      id = R.id.tracking_first;
      CardView trackingFirst = ViewBindings.findChildViewById(rootView, id);
      if (trackingFirst == null) {
        break missingId;
      }

      id = R.id.tracking_iconcoordinate;
      ImageView trackingIconcoordinate = ViewBindings.findChildViewById(rootView, id);
      if (trackingIconcoordinate == null) {
        break missingId;
      }

      id = R.id.tracking_indicators;
      CardView trackingIndicators = ViewBindings.findChildViewById(rootView, id);
      if (trackingIndicators == null) {
        break missingId;
      }

      id = R.id.tracking_info;
      ImageView trackingInfo = ViewBindings.findChildViewById(rootView, id);
      if (trackingInfo == null) {
        break missingId;
      }

      id = R.id.tracking_launch;
      RelativeLayout trackingLaunch = ViewBindings.findChildViewById(rootView, id);
      if (trackingLaunch == null) {
        break missingId;
      }

      // Optional view, present only in some layout variants.
      id = R.id.tracking_lite;
      // As with tracker_lite, there is no check here: the value may be null and its id is replaced
      // before any later break.
      RelativeLayout trackingLite = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tracking_live;
      CardView trackingLive = ViewBindings.findChildViewById(rootView, id);
      if (trackingLive == null) {
        break missingId;
      }

      id = R.id.tracking_logo;
      ImageView trackingLogo = ViewBindings.findChildViewById(rootView, id);
      if (trackingLogo == null) {
        break missingId;
      }

      id = R.id.tracking_map;
      ImageView trackingMap = ViewBindings.findChildViewById(rootView, id);
      if (trackingMap == null) {
        break missingId;
      }

      id = R.id.tracking_menu;
      CardView trackingMenu = ViewBindings.findChildViewById(rootView, id);
      if (trackingMenu == null) {
        break missingId;
      }

      id = R.id.tracking_ondash;
      CardView trackingOndash = ViewBindings.findChildViewById(rootView, id);
      if (trackingOndash == null) {
        break missingId;
      }

      id = R.id.tracking_refreshicon;
      ImageView trackingRefreshicon = ViewBindings.findChildViewById(rootView, id);
      if (trackingRefreshicon == null) {
        break missingId;
      }

      id = R.id.tracking_refreshtime;
      TextView trackingRefreshtime = ViewBindings.findChildViewById(rootView, id);
      if (trackingRefreshtime == null) {
        break missingId;
      }

      id = R.id.tracking_second;
      CardView trackingSecond = ViewBindings.findChildViewById(rootView, id);
      if (trackingSecond == null) {
        break missingId;
      }

      id = R.id.tracking_speed;
      TextView trackingSpeed = ViewBindings.findChildViewById(rootView, id);
      if (trackingSpeed == null) {
        break missingId;
      }

      id = R.id.tracking_third;
      CardView trackingThird = ViewBindings.findChildViewById(rootView, id);
      if (trackingThird == null) {
        break missingId;
      }

      id = R.id.tracking_time;
      TextView trackingTime = ViewBindings.findChildViewById(rootView, id);
      if (trackingTime == null) {
        break missingId;
      }

      // Reached only when every checked lookup succeeded; the cast throws ClassCastException if
      // the bound root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, backGradient, trackerLite,
          trackingBearing, trackingButtonStatus, trackingButtonTitle, trackingButtonsContainer,
          trackingConfig, trackingCoordinates, trackingDistance, trackingDistanceicon,
          trackingFirst, trackingIconcoordinate, trackingIndicators, trackingInfo, trackingLaunch,
          trackingLite, trackingLive, trackingLogo, trackingMap, trackingMenu, trackingOndash,
          trackingRefreshicon, trackingRefreshtime, trackingSecond, trackingSpeed, trackingThird,
          trackingTime);
    }
    // Turns the numeric id of the first missing view into its resource name, of the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown as NullPointerException rather than returned as a partial binding,
    // so no instance exists with a null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
