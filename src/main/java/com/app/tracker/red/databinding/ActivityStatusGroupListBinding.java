/*
 * Wraps an inflated activity_status_group_list layout, exposing its eleven child views as typed
 * final fields under a ConstraintLayout root. inflate creates the tree and passes its root to
 * bind, which looks up every id in order and builds the object only if all are present. Every
 * field is required here, so no field is ever null after bind returns.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityStatusGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cfgBack;

  @NonNull
  public final SwipeRefreshLayout cfgRefresh;

  @NonNull
  public final LinearLayoutCompat containerGroup;

  @NonNull
  public final LinearLayoutCompat headerTitle;

  /**
   * Separate from stateList below: the two RecyclerViews come from different ids, stage_list and
   * state_list.
   */
  @NonNull
  public final RecyclerView stageList;

  @NonNull
  public final TextView stateAvailableStatus;

  @NonNull
  public final TextView stateAvailableSubtitle;

  @NonNull
  public final EditText stateFilter;

  @NonNull
  public final RecyclerView stateList;

  @NonNull
  public final TextView titleStatus;

  @NonNull
  public final TextView txtEmptyGroupStatus;

  /**
   * Private so that instances come only from bind, after every view has been found; no checks are
   * repeated here.
   */
  private ActivityStatusGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cfgBack, @NonNull SwipeRefreshLayout cfgRefresh,
      @NonNull LinearLayoutCompat containerGroup, @NonNull LinearLayoutCompat headerTitle,
      @NonNull RecyclerView stageList, @NonNull TextView stateAvailableStatus,
      @NonNull TextView stateAvailableSubtitle, @NonNull EditText stateFilter,
      @NonNull RecyclerView stateList, @NonNull TextView titleStatus,
      @NonNull TextView txtEmptyGroupStatus) {
    this.rootView = rootView;
    this.cfgBack = cfgBack;
    this.cfgRefresh = cfgRefresh;
    this.containerGroup = containerGroup;
    this.headerTitle = headerTitle;
    this.stageList = stageList;
    this.stateAvailableStatus = stateAvailableStatus;
    this.stateAvailableSubtitle = stateAvailableSubtitle;
    this.stateFilter = stateFilter;
    this.stateList = stateList;
    this.titleStatus = titleStatus;
    this.txtEmptyGroupStatus = txtEmptyGroupStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout root, then adds it to parent
   * when attachToParent is true; that case requires a non-null parent or addView throws.
   */
  @NonNull
  public static ActivityStatusGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_status_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusGroupListBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here with id still set to the missing view, so the throw below
    // reports only the first absent id in check order.
    missingId: {
      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      id = R.id.cfg_refresh;
      SwipeRefreshLayout cfgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cfgRefresh == null) {
        break missingId;
      }

      id = R.id.container_group;
      LinearLayoutCompat containerGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerGroup == null) {
        break missingId;
      }

      id = R.id.header_title;
      LinearLayoutCompat headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.stage_list;
      RecyclerView stageList = ViewBindings.findChildViewById(rootView, id);
      if (stageList == null) {
        break missingId;
      }

      id = R.id.state_available_status;
      TextView stateAvailableStatus = ViewBindings.findChildViewById(rootView, id);
      if (stateAvailableStatus == null) {
        break missingId;
      }

      id = R.id.state_available_subtitle;
      TextView stateAvailableSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stateAvailableSubtitle == null) {
        break missingId;
      }

      id = R.id.state_filter;
      // Assigned to an EditText, so a view under state_filter of an unrelated class throws
      // ClassCastException instead of yielding null.
      EditText stateFilter = ViewBindings.findChildViewById(rootView, id);
      if (stateFilter == null) {
        break missingId;
      }

      id = R.id.state_list;
      RecyclerView stateList = ViewBindings.findChildViewById(rootView, id);
      if (stateList == null) {
        break missingId;
      }

      id = R.id.titleStatus;
      TextView titleStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleStatus == null) {
        break missingId;
      }

      id = R.id.txt_empty_group_status;
      TextView txtEmptyGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyGroupStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityStatusGroupListBinding((ConstraintLayout) rootView, cfgBack, cfgRefresh,
          containerGroup, headerTitle, stageList, stateAvailableStatus, stateAvailableSubtitle,
          stateFilter, stateList, titleStatus, txtEmptyGroupStatus);
    }
    // Resolves the failing numeric id to its resource name so the exception names the view, for
    // example one ending in id/cfg_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
