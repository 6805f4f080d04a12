/*
 * Binds the activity_map layout to typed fields, so callers reach its views without repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each required child by id in a fixed order and passes all of them to the private constructor; it
 * can also be called directly on a tree that is already inflated. Every field is final and set
 * once, so a binding always refers to the views it was built from and is not refreshed if the tree
 * changes later. Every child field except navigatorGuide holds a view that was actually found,
 * because bind throws instead of building a partial binding.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

import org.oscim.android.MapView;

@SuppressWarnings("ALL")
public final class ActivityMapBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed through getRoot; bind casts the root it
   * receives to CoordinatorLayout, so the layout's root element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView navigatorAllowedSpeed;

  @NonNull
  public final TextView navigatorAllowedSpeedLabel;

  @NonNull
  public final TextView navigatorDestiny;

  /**
   * The only field that may be null: bind does not require this guideline, so code that uses it
   * must check for null first.
   */
  @Nullable
  public final Guideline navigatorGuide;

  @NonNull
  public final ImageView navigatorInfo;

  @NonNull
  public final CardView navigatorInfoCard;

  @NonNull
  public final CardView navigatorLaunch;

  @NonNull
  public final ImageView navigatorLaunchIcon;

  @NonNull
  public final TextView navigatorLaunchLabel;

  /**
   * Map widget from the org.oscim Android library; bind fails when the layout lacks it, so code
   * reading this field needs no null check.
   */
  @NonNull
  public final MapView navigatorMap;

  @NonNull
  public final CardView navigatorMessage;

  @NonNull
  public final ImageView navigatorMessageIcon;

  @NonNull
  public final TextView navigatorMessageSubtitle;

  @NonNull
  public final TextView navigatorMessageTitle;

  @NonNull
  public final ImageView navigatorMyLocation;

  @NonNull
  public final TextView navigatorOrigin;

  @NonNull
  public final CardView navigatorPause;

  @NonNull
  public final ImageView navigatorPauseIcon;

  @NonNull
  public final TextView navigatorPauseLabel;

  @NonNull
  public final LinearLayoutCompat navigatorPointBegin;

  @NonNull
  public final LinearLayoutCompat navigatorPointEnd;

  @NonNull
  public final TextView navigatorRoute;

  @NonNull
  public final TextView navigatorRouteLabel;

  @NonNull
  public final CardView navigatorSatellital;

  @NonNull
  public final TextView navigatorSatellitalNumber;

  @NonNull
  public final ImageView navigatorSatellitalStatus;

  @NonNull
  public final FrameLayout navigatorSliding;

  @NonNull
  public final TextView navigatorSpeed;

  @NonNull
  public final CardView navigatorSpeedHolder;

  @NonNull
  public final CardView statusSatelite;

  /**
   * Private, so instances come only from bind, which has already checked every required view;
   * arguments are positional, so their order must match the order bind passes them in.
   */
  private ActivityMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView navigatorAllowedSpeed, @NonNull TextView navigatorAllowedSpeedLabel,
      @NonNull TextView navigatorDestiny, @Nullable Guideline navigatorGuide,
      @NonNull ImageView navigatorInfo, @NonNull CardView navigatorInfoCard,
      @NonNull CardView navigatorLaunch, @NonNull ImageView navigatorLaunchIcon,
      @NonNull TextView navigatorLaunchLabel, @NonNull MapView navigatorMap,
      @NonNull CardView navigatorMessage, @NonNull ImageView navigatorMessageIcon,
      @NonNull TextView navigatorMessageSubtitle, @NonNull TextView navigatorMessageTitle,
      @NonNull ImageView navigatorMyLocation, @NonNull TextView navigatorOrigin,
      @NonNull CardView navigatorPause, @NonNull ImageView navigatorPauseIcon,
      @NonNull TextView navigatorPauseLabel, @NonNull LinearLayoutCompat navigatorPointBegin,
      @NonNull LinearLayoutCompat navigatorPointEnd, @NonNull TextView navigatorRoute,
      @NonNull TextView navigatorRouteLabel, @NonNull CardView navigatorSatellital,
      @NonNull TextView navigatorSatellitalNumber, @NonNull ImageView navigatorSatellitalStatus,
      @NonNull FrameLayout navigatorSliding, @NonNull TextView navigatorSpeed,
      @NonNull CardView navigatorSpeedHolder, @NonNull CardView statusSatelite) {
    this.rootView = rootView;
    this.navigatorAllowedSpeed = navigatorAllowedSpeed;
    this.navigatorAllowedSpeedLabel = navigatorAllowedSpeedLabel;
    this.navigatorDestiny = navigatorDestiny;
    this.navigatorGuide = navigatorGuide;
    this.navigatorInfo = navigatorInfo;
    this.navigatorInfoCard = navigatorInfoCard;
    this.navigatorLaunch = navigatorLaunch;
    this.navigatorLaunchIcon = navigatorLaunchIcon;
    this.navigatorLaunchLabel = navigatorLaunchLabel;
    this.navigatorMap = navigatorMap;
    this.navigatorMessage = navigatorMessage;
    this.navigatorMessageIcon = navigatorMessageIcon;
    this.navigatorMessageSubtitle = navigatorMessageSubtitle;
    this.navigatorMessageTitle = navigatorMessageTitle;
    this.navigatorMyLocation = navigatorMyLocation;
    this.navigatorOrigin = navigatorOrigin;
    this.navigatorPause = navigatorPause;
    this.navigatorPauseIcon = navigatorPauseIcon;
    this.navigatorPauseLabel = navigatorPauseLabel;
    this.navigatorPointBegin = navigatorPointBegin;
    this.navigatorPointEnd = navigatorPointEnd;
    this.navigatorRoute = navigatorRoute;
    this.navigatorRouteLabel = navigatorRouteLabel;
    this.navigatorSatellital = navigatorSatellital;
    this.navigatorSatellitalNumber = navigatorSatellitalNumber;
    this.navigatorSatellitalStatus = navigatorSatellitalStatus;
    this.navigatorSliding = navigatorSliding;
    this.navigatorSpeed = navigatorSpeed;
    this.navigatorSpeedHolder = navigatorSpeedHolder;
    this.statusSatelite = statusSatelite;
  }

  /**
   * Returns the same root object that bind received, which is the view to hand to setContentView
   * or add to a container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; without a parent, the inflater has no parent layout
   * params to apply to the root.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false and then adds the root itself only when asked; passing a
   * parent with attachToParent false still lets the inflater build the root's layout params from
   * that parent. When attachToParent is true the parent must be non-null, or parent.addView throws
   * a NullPointerException.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the exception is thrown with
    // the root already attached to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child in declaration order and stops at the first one not found. A view
   * found under the right id but of another class throws a ClassCastException at the assignment,
   * because findChildViewById is generic and the result is cast to the local variable's type.
   */
  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // id is rewritten before every required lookup, so after a break it names exactly the view
    // that was missing. For example, if navigator_info is absent, the three earlier lookups
    // succeed, id holds R.id.navigator_info, and the message reports that name.
    missingId: {
      id = R.id.navigator_allowed_speed;
      TextView navigatorAllowedSpeed = ViewBindings.findChildViewById(rootView, id);
      if (navigatorAllowedSpeed == null) {
        break missingId;
      }

      id = R.id.navigator_allowed_speed_label;
      TextView navigatorAllowedSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (navigatorAllowedSpeedLabel == null) {
        break missingId;
      }

      id = R.id.navigator_destiny;
      TextView navigatorDestiny = ViewBindings.findChildViewById(rootView, id);
      if (navigatorDestiny == null) {
        break missingId;
      }

      // Optional view, may be absent from the layout
      Guideline navigatorGuide = ViewBindings.findChildViewById(rootView, R.id.navigator_guide);

      // The guideline lookup above leaves id unchanged and never breaks, so an absent guideline
      // lets binding continue; id is reset here before the next required check.
      id = R.id.navigator_info;
      ImageView navigatorInfo = ViewBindings.findChildViewById(rootView, id);
      if (navigatorInfo == null) {
        break missingId;
      }

      id = R.id.navigator_info_card;
      CardView navigatorInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (navigatorInfoCard == null) {
        break missingId;
      }

      id = R.id.navigator_launch;
      CardView navigatorLaunch = ViewBindings.findChildViewById(rootView, id);
      if (navigatorLaunch == null) {
        break missingId;
      }

      id = R.id.navigator_launch_icon;
      ImageView navigatorLaunchIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigatorLaunchIcon == null) {
        break missingId;
      }

      id = R.id.navigator_launch_label;
      TextView navigatorLaunchLabel = ViewBindings.findChildViewById(rootView, id);
      if (navigatorLaunchLabel == null) {
        break missingId;
      }

      // The map is as mandatory as the text and image views, so a layout variant without it cannot
      // be bound.
      id = R.id.navigator_map;
      MapView navigatorMap = ViewBindings.findChildViewById(rootView, id);
      if (navigatorMap == null) {
        break missingId;
      }

      id = R.id.navigator_message;
      CardView navigatorMessage = ViewBindings.findChildViewById(rootView, id);
      if (navigatorMessage == null) {
        break missingId;
      }

      id = R.id.navigator_message_icon;
      ImageView navigatorMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigatorMessageIcon == null) {
        break missingId;
      }

      id = R.id.navigator_message_subtitle;
      TextView navigatorMessageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (navigatorMessageSubtitle == null) {
        break missingId;
      }

      id = R.id.navigator_message_title;
      TextView navigatorMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigatorMessageTitle == null) {
        break missingId;
      }

      id = R.id.navigator_my_location;
      ImageView navigatorMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (navigatorMyLocation == null) {
        break missingId;
      }

      id = R.id.navigator_origin;
      TextView navigatorOrigin = ViewBindings.findChildViewById(rootView, id);
      if (navigatorOrigin == null) {
        break missingId;
      }

      id = R.id.navigator_pause;
      CardView navigatorPause = ViewBindings.findChildViewById(rootView, id);
      if (navigatorPause == null) {
        break missingId;
      }

      id = R.id.navigator_pause_icon;
      ImageView navigatorPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigatorPauseIcon == null) {
        break missingId;
      }

      id = R.id.navigator_pause_label;
      TextView navigatorPauseLabel = ViewBindings.findChildViewById(rootView, id);
      if (navigatorPauseLabel == null) {
        break missingId;
      }

      id = R.id.navigator_point_begin;
      LinearLayoutCompat navigatorPointBegin = ViewBindings.findChildViewById(rootView, id);
      if (navigatorPointBegin == null) {
        break missingId;
      }

      id = R.id.navigator_point_end;
      LinearLayoutCompat navigatorPointEnd = ViewBindings.findChildViewById(rootView, id);
      if (navigatorPointEnd == null) {
        break missingId;
      }

      id = R.id.navigator_route;
      TextView navigatorRoute = ViewBindings.findChildViewById(rootView, id);
      if (navigatorRoute == null) {
        break missingId;
      }

      id = R.id.navigator_route_label;
      TextView navigatorRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (navigatorRouteLabel == null) {
        break missingId;
      }

      id = R.id.navigator_satellital;
      CardView navigatorSatellital = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSatellital == null) {
        break missingId;
      }

      id = R.id.navigator_satellital_number;
      TextView navigatorSatellitalNumber = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSatellitalNumber == null) {
        break missingId;
      }

      id = R.id.navigator_satellital_status;
      ImageView navigatorSatellitalStatus = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSatellitalStatus == null) {
        break missingId;
      }

      id = R.id.navigator_sliding;
      FrameLayout navigatorSliding = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSliding == null) {
        break missingId;
      }

      id = R.id.navigator_speed;
      TextView navigatorSpeed = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSpeed == null) {
        break missingId;
      }

      id = R.id.navigator_speed_holder;
      CardView navigatorSpeedHolder = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSpeedHolder == null) {
        break missingId;
      }

      // This is the last check; once it passes, every required local is non-null and the block
      // ends by returning, so the code after the block runs only after a break.
      id = R.id.status_satelite;
      CardView statusSatelite = ViewBindings.findChildViewById(rootView, id);
      if (statusSatelite == null) {
        break missingId;
      }

      // The cast assumes rootView is the CoordinatorLayout at the top of activity_map; any other
      // root type throws a ClassCastException here, after all the lookups have passed.
      return new ActivityMapBinding((CoordinatorLayout) rootView, navigatorAllowedSpeed,
          navigatorAllowedSpeedLabel, navigatorDestiny, navigatorGuide, navigatorInfo,
          navigatorInfoCard, navigatorLaunch, navigatorLaunchIcon, navigatorLaunchLabel,
          navigatorMap, navigatorMessage, navigatorMessageIcon, navigatorMessageSubtitle,
          navigatorMessageTitle, navigatorMyLocation, navigatorOrigin, navigatorPause,
          navigatorPauseIcon, navigatorPauseLabel, navigatorPointBegin, navigatorPointEnd,
          navigatorRoute, navigatorRouteLabel, navigatorSatellital, navigatorSatellitalNumber,
          navigatorSatellitalStatus, navigatorSliding, navigatorSpeed, navigatorSpeedHolder,
          statusSatelite);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind need no throws clause; nothing here catches it,
    // so it propagates to whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
