/*
 * Binds the views of the activity_status_list layout to sixteen typed fields, among them a
 * Chronometer, a SwipeRefreshLayout, an EditText and a CardView, so an activity can reach them
 * without repeated lookups. The two inflate methods both end in bind, which also accepts a root
 * inflated elsewhere. bind resolves every view under the root in the same order as the
 * constructor's arguments and builds the binding only when all sixteen are found. A missing view
 * aborts the whole bind with a NullPointerException naming its id, so bind never returns a partly
 * filled binding.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityStatusListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButtonSubtitle;

  @NonNull
  public final TextView actionButtonTitle;

  @NonNull
  public final Chronometer actionChronometer;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView cfgBack;

  @NonNull
  public final SwipeRefreshLayout cfgRefresh;

  @NonNull
  public final LinearLayoutCompat headerTitle;

  @NonNull
  public final TextView history;

  @NonNull
  public final RecyclerView stageList;

  @NonNull
  public final CardView stateActual;

  @NonNull
  public final TextView stateAvailableSubtitle;

  @NonNull
  public final TextView stateAvailableTitle;

  @NonNull
  public final EditText stateFilter;

  @NonNull
  public final TextView stateSubtitle;

  @NonNull
  public final TextView titleStatus;

  @NonNull
  public final TextView txtEmptyStatus;

  /**
   * Private, so bind is the only path that creates an instance, and only after all sixteen lookups
   * succeed.
   */
  private ActivityStatusListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButtonSubtitle, @NonNull TextView actionButtonTitle,
      @NonNull Chronometer actionChronometer, @NonNull ImageView actionIcon,
      @NonNull ImageView cfgBack, @NonNull SwipeRefreshLayout cfgRefresh,
      @NonNull LinearLayoutCompat headerTitle, @NonNull TextView history,
      @NonNull RecyclerView stageList, @NonNull CardView stateActual,
      @NonNull TextView stateAvailableSubtitle, @NonNull TextView stateAvailableTitle,
      @NonNull EditText stateFilter, @NonNull TextView stateSubtitle, @NonNull TextView titleStatus,
      @NonNull TextView txtEmptyStatus) {
    this.rootView = rootView;
    this.actionButtonSubtitle = actionButtonSubtitle;
    this.actionButtonTitle = actionButtonTitle;
    this.actionChronometer = actionChronometer;
    this.actionIcon = actionIcon;
    this.cfgBack = cfgBack;
    this.cfgRefresh = cfgRefresh;
    this.headerTitle = headerTitle;
    this.history = history;
    this.stageList = stageList;
    this.stateActual = stateActual;
    this.stateAvailableSubtitle = stateAvailableSubtitle;
    this.stateAvailableTitle = stateAvailableTitle;
    this.stateFilter = stateFilter;
    this.stateSubtitle = stateSubtitle;
    this.titleStatus = titleStatus;
    this.txtEmptyStatus = txtEmptyStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is left unattached and no parent applies its XML
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout root, not the parent; the
    // parent, when given, still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_status_list, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in alphabetical order of field name and the first failure breaks out with id
    // still set. If history and stage_list are both absent, for example, the message names history
    // and stage_list is never searched.
    missingId: {
      id = R.id.action_button_subtitle;
      // findChildViewById searches below the root, and the assignment casts the result. A view
      // with this id but a different class therefore throws ClassCastException instead of breaking
      // out.
      TextView actionButtonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonSubtitle == null) {
        break missingId;
      }

      id = R.id.action_button_title;
      TextView actionButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonTitle == null) {
        break missingId;
      }

      id = R.id.action_chronometer;
      Chronometer actionChronometer = ViewBindings.findChildViewById(rootView, id);
      if (actionChronometer == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      id = R.id.cfg_refresh;
      // The refresh container is looked up like any other child; views nested inside it would
      // still be found because the search covers descendants, not only direct children.
      SwipeRefreshLayout cfgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cfgRefresh == null) {
        break missingId;
      }

      id = R.id.header_title;
      LinearLayoutCompat headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.stage_list;
      RecyclerView stageList = ViewBindings.findChildViewById(rootView, id);
      if (stageList == null) {
        break missingId;
      }

      id = R.id.state_actual;
      CardView stateActual = ViewBindings.findChildViewById(rootView, id);
      if (stateActual == null) {
        break missingId;
      }

      id = R.id.state_available_subtitle;
      TextView stateAvailableSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stateAvailableSubtitle == null) {
        break missingId;
      }

      id = R.id.state_available_title;
      TextView stateAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateAvailableTitle == null) {
        break missingId;
      }

      id = R.id.state_filter;
      EditText stateFilter = ViewBindings.findChildViewById(rootView, id);
      if (stateFilter == null) {
        break missingId;
      }

      id = R.id.state_subtitle;
      TextView stateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stateSubtitle == null) {
        break missingId;
      }

      id = R.id.titleStatus;
      TextView titleStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleStatus == null) {
        break missingId;
      }

      id = R.id.txt_empty_status;
      TextView txtEmptyStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyStatus == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException only once all sixteen children were found.
      return new ActivityStatusListBinding((ConstraintLayout) rootView, actionButtonSubtitle,
          actionButtonTitle, actionChronometer, actionIcon, cfgBack, cfgRefresh, headerTitle,
          history, stageList, stateActual, stateAvailableSubtitle, stateAvailableTitle, stateFilter,
          stateSubtitle, titleStatus, txtEmptyStatus);
    }
    // getResourceName turns the failing id into a full name of the form package:id/entry, for
    // example ending in id/txt_empty_status when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
