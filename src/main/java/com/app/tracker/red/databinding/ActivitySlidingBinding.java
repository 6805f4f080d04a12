/*
 * Wraps an inflated activity_sliding layout so code can reach its views through typed fields
 * instead of repeated id lookups. Both inflate methods build the view tree from the layout
 * resource and hand its root to bind. bind looks up each child id in turn and throws at the first
 * required view that is absent; when all are found, it passes every view to the private
 * constructor. The resulting object holds the root as a CoordinatorLayout plus one final field per
 * view. Once bind returns, every field except mainlayout is non-null.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

/**
 * Instances hold final references captured once by bind and never re-query the hierarchy, so views
 * replaced later are not reflected in these fields.
 */
public final class ActivitySlidingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View backGradient;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The only nullable field: bind stores whatever the lookup returns without a check, so callers
   * must test it for null before use.
   */
  @Nullable
  public final LinearLayout mainlayout;

  @NonNull
  public final RecyclerView moreActions;

  @NonNull
  public final ImageView slideBanner;

  @NonNull
  public final TextView slideBannerTitle;

  @NonNull
  public final LinearLayoutCompat slideBannerUpdate;

  @NonNull
  public final LinearLayoutCompat slideBar;

  @NonNull
  public final FrameLayout slidingLayout;

  @NonNull
  public final RecyclerView stateList;

  /**
   * Distinct from trackingLite further down: this is an ImageView found under tracker_lite, that
   * one a ConstraintLayout under tracking_lite.
   */
  @NonNull
  public final ImageView trackerLite;

  @NonNull
  public final TextView trackingBearing;

  @NonNull
  public final TextView trackingButtonStatus;

  @NonNull
  public final TextView trackingButtonTitle;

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
  public final ImageView trackingFirstIcon;

  @NonNull
  public final CardView trackingFive;

  @NonNull
  public final ImageView trackingFiveIcon;

  @NonNull
  public final CardView trackingFourth;

  @NonNull
  public final ImageView trackingFourthIcon;

  @NonNull
  public final ImageView trackingIconcoordinate;

  @NonNull
  public final CardView trackingIndicators;

  @NonNull
  public final ImageView trackingInfo;

  @NonNull
  public final View trackingLaunch;

  @NonNull
  public final ConstraintLayout trackingLite;

  @NonNull
  public final CardView trackingLive;

  @NonNull
  public final ImageView trackingLogo;

  @NonNull
  public final ImageView trackingMap;

  @NonNull
  public final TextView trackingProfile;

  @NonNull
  public final ImageView trackingRefreshicon;

  @NonNull
  public final TextView trackingRefreshtime;

  @NonNull
  public final CardView trackingSecond;

  @NonNull
  public final ImageView trackingSecondIcon;

  @NonNull
  public final TextView trackingSpeed;

  @NonNull
  public final CardView trackingThird;

  @NonNull
  public final ImageView trackingThirdIcon;

  @NonNull
  public final TextView trackingTime;

  private ActivitySlidingBinding(@NonNull CoordinatorLayout rootView, @NonNull View backGradient,
      @NonNull ConstraintLayout constraintLayout, @Nullable LinearLayout mainlayout,
      @NonNull RecyclerView moreActions, @NonNull ImageView slideBanner,
      @NonNull TextView slideBannerTitle, @NonNull LinearLayoutCompat slideBannerUpdate,
      @NonNull LinearLayoutCompat slideBar, @NonNull FrameLayout slidingLayout,
      @NonNull RecyclerView stateList, @NonNull ImageView trackerLite,
      @NonNull TextView trackingBearing, @NonNull TextView trackingButtonStatus,
      @NonNull TextView trackingButtonTitle, @NonNull ImageView trackingConfig,
      @NonNull TextView trackingCoordinates, @NonNull TextView trackingDistance,
      @NonNull ImageView trackingDistanceicon, @NonNull CardView trackingFirst,
      @NonNull ImageView trackingFirstIcon, @NonNull CardView trackingFive,
      @NonNull ImageView trackingFiveIcon, @NonNull CardView trackingFourth,
      @NonNull ImageView trackingFourthIcon, @NonNull ImageView trackingIconcoordinate,
      @NonNull CardView trackingIndicators, @NonNull ImageView trackingInfo,
      @NonNull View trackingLaunch, @NonNull ConstraintLayout trackingLite,
      @NonNull CardView trackingLive, @NonNull ImageView trackingLogo,
      @NonNull ImageView trackingMap, @NonNull TextView trackingProfile,
      @NonNull ImageView trackingRefreshicon, @NonNull TextView trackingRefreshtime,
      @NonNull CardView trackingSecond, @NonNull ImageView trackingSecondIcon,
      @NonNull TextView trackingSpeed, @NonNull CardView trackingThird,
      @NonNull ImageView trackingThirdIcon, @NonNull TextView trackingTime) {
    this.rootView = rootView;
    this.backGradient = backGradient;
    this.constraintLayout = constraintLayout;
    this.mainlayout = mainlayout;
    this.moreActions = moreActions;
    this.slideBanner = slideBanner;
    this.slideBannerTitle = slideBannerTitle;
    this.slideBannerUpdate = slideBannerUpdate;
    this.slideBar = slideBar;
    this.slidingLayout = slidingLayout;
    this.stateList = stateList;
    this.trackerLite = trackerLite;
    this.trackingBearing = trackingBearing;
    this.trackingButtonStatus = trackingButtonStatus;
    this.trackingButtonTitle = trackingButtonTitle;
    this.trackingConfig = trackingConfig;
    this.trackingCoordinates = trackingCoordinates;
    this.trackingDistance = trackingDistance;
    this.trackingDistanceicon = trackingDistanceicon;
    this.trackingFirst = trackingFirst;
    this.trackingFirstIcon = trackingFirstIcon;
    this.trackingFive = trackingFive;
    this.trackingFiveIcon = trackingFiveIcon;
    this.trackingFourth = trackingFourth;
    this.trackingFourthIcon = trackingFourthIcon;
    this.trackingIconcoordinate = trackingIconcoordinate;
    this.trackingIndicators = trackingIndicators;
    this.trackingInfo = trackingInfo;
    this.trackingLaunch = trackingLaunch;
    this.trackingLite = trackingLite;
    this.trackingLive = trackingLive;
    this.trackingLogo = trackingLogo;
    this.trackingMap = trackingMap;
    this.trackingProfile = trackingProfile;
    this.trackingRefreshicon = trackingRefreshicon;
    this.trackingRefreshtime = trackingRefreshtime;
    this.trackingSecond = trackingSecond;
    this.trackingSecondIcon = trackingSecondIcon;
    this.trackingSpeed = trackingSpeed;
    this.trackingThird = trackingThird;
    this.trackingThirdIcon = trackingThirdIcon;
    this.trackingTime = trackingTime;
  }

  /**
   * Returns the same object that bind received as rootView, so identity comparisons with the
   * inflated root hold.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container-specific layout params are derived and the root is
   * left detached.
   */
  @NonNull
  public static ActivitySlidingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, goes to the inflater only so the root's layout params suit that
   * container; attaching happens separately through addView when attachToParent is true. A null
   * parent with attachToParent true fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivitySlidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root
    // itself rather than the parent, which bind needs for its cast to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_sliding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere from this layout. The root must be a
   * CoordinatorLayout or the final cast throws ClassCastException. Each lookup result is also
   * implicitly cast to its declared type, so a view with a matching id but a different class fails
   * the same way.
   */
  @NonNull
  public static ActivitySlidingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was
    // missing, which the error message below depends on.
    int id;
    // Each required lookup that returns null breaks out of this labeled block, skipping the return
    // and falling through to the throw. Checks run in field order, so only the first missing id is
    // reported: if slide_banner and tracking_time were both absent, the message would name
    // slide_banner.
    missingId: {
      id = R.id.back_gradient;
      // findChildViewById returns null rather than throwing when the id is absent, which lets each
      // check branch to the labeled exit.
      View backGradient = ViewBindings.findChildViewById(rootView, id);
      if (backGradient == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      id = R.id.mainlayout;
      // No null check follows, so an absent mainlayout never triggers the exception and simply
      // leaves the field null.
      LinearLayout mainlayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.more_actions;
      RecyclerView moreActions = ViewBindings.findChildViewById(rootView, id);
      if (moreActions == null) {
        break missingId;
      }

      id = R.id.slide_banner;
      ImageView slideBanner = ViewBindings.findChildViewById(rootView, id);
      if (slideBanner == null) {
        break missingId;
      }

      id = R.id.slide_banner_title;
      TextView slideBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideBannerTitle == null) {
        break missingId;
      }

      id = R.id.slide_banner_update;
      LinearLayoutCompat slideBannerUpdate = ViewBindings.findChildViewById(rootView, id);
      if (slideBannerUpdate == null) {
        break missingId;
      }

      id = R.id.slide_bar;
      LinearLayoutCompat slideBar = ViewBindings.findChildViewById(rootView, id);
      if (slideBar == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      FrameLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.state_list;
      RecyclerView stateList = ViewBindings.findChildViewById(rootView, id);
      if (stateList == null) {
        break missingId;
      }

      id = R.id.tracker_lite;
      ImageView trackerLite = ViewBindings.findChildViewById(rootView, id);
      if (trackerLite == null) {
        break missingId;
      }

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
      TextView trackingButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingButtonTitle == null) {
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

      id = R.id.tracking_first_icon;
      ImageView trackingFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingFirstIcon == null) {
        break missingId;
      }

      id = R.id.tracking_five;
      CardView trackingFive = ViewBindings.findChildViewById(rootView, id);
      if (trackingFive == null) {
        break missingId;
      }

      id = R.id.tracking_five_icon;
      ImageView trackingFiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingFiveIcon == null) {
        break missingId;
      }

      id = R.id.tracking_fourth;
      CardView trackingFourth = ViewBindings.findChildViewById(rootView, id);
      if (trackingFourth == null) {
        break missingId;
      }

      id = R.id.tracking_fourth_icon;
      ImageView trackingFourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingFourthIcon == null) {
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
      // Declared as plain View, so a view of any class with this id satisfies the lookup.
      View trackingLaunch = ViewBindings.findChildViewById(rootView, id);
      if (trackingLaunch == null) {
        break missingId;
      }

      id = R.id.tracking_lite;
      ConstraintLayout trackingLite = ViewBindings.findChildViewById(rootView, id);
      if (trackingLite == null) {
        break missingId;
      }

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

      id = R.id.tracking_profile;
      TextView trackingProfile = ViewBindings.findChildViewById(rootView, id);
      if (trackingProfile == null) {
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

      id = R.id.tracking_second_icon;
      ImageView trackingSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingSecondIcon == null) {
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

      id = R.id.tracking_third_icon;
      ImageView trackingThirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingThirdIcon == null) {
        break missingId;
      }

      id = R.id.tracking_time;
      TextView trackingTime = ViewBindings.findChildViewById(rootView, id);
      if (trackingTime == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The argument order must match the
      // constructor's parameter list exactly, because many neighbours share a type, such as
      // consecutive ImageView or TextView arguments, and a swap would still compile.
      return new ActivitySlidingBinding((CoordinatorLayout) rootView, backGradient,
          constraintLayout, mainlayout, moreActions, slideBanner, slideBannerTitle,
          slideBannerUpdate, slideBar, slidingLayout, stateList, trackerLite, trackingBearing,
          trackingButtonStatus, trackingButtonTitle, trackingConfig, trackingCoordinates,
          trackingDistance, trackingDistanceicon, trackingFirst, trackingFirstIcon, trackingFive,
          trackingFiveIcon, trackingFourth, trackingFourthIcon, trackingIconcoordinate,
          trackingIndicators, trackingInfo, trackingLaunch, trackingLite, trackingLive,
          trackingLogo, trackingMap, trackingProfile, trackingRefreshicon, trackingRefreshtime,
          trackingSecond, trackingSecondIcon, trackingSpeed, trackingThird, trackingThirdIcon,
          trackingTime);
    }
    // Converts the numeric id left by the failed lookup into its package:type/entry resource name,
    // for example one ending in id/tracking_time, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull contract, so a layout mismatch
    // surfaces at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
