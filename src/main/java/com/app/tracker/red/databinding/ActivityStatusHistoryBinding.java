/*
 * Binds the views of the activity_status_history layout to typed fields so callers reach them
 * without repeated lookups. Both inflate methods end in bind, and bind can also be handed a root
 * that was inflated elsewhere. bind looks up five required children by id in a fixed order. It
 * either returns an instance with every field set or throws, naming the first id it could not
 * find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityStatusHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cfgBack;

  @NonNull
  public final LinearLayoutCompat headerTitle;

  /**
   * Not a child lookup: bind stores the root view itself here, so main and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView stageList;

  @NonNull
  public final TextView statusDesc;

  @NonNull
  public final TextView titleStatus;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private ActivityStatusHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cfgBack, @NonNull LinearLayoutCompat headerTitle,
      @NonNull ConstraintLayout main, @NonNull RecyclerView stageList,
      @NonNull TextView statusDesc, @NonNull TextView titleStatus) {
    this.rootView = rootView;
    this.cfgBack = cfgBack;
    this.headerTitle = headerTitle;
    this.main = main;
    this.stageList = stageList;
    this.statusDesc = statusDesc;
    this.titleStatus = titleStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent, while the
    // parent still supplies layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_status_history, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that was missing,
    // and later lookups are skipped.
    missingId: {
      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      id = R.id.header_title;
      LinearLayoutCompat headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.stage_list;
      RecyclerView stageList = ViewBindings.findChildViewById(rootView, id);
      if (stageList == null) {
        break missingId;
      }

      id = R.id.status_desc;
      TextView statusDesc = ViewBindings.findChildViewById(rootView, id);
      if (statusDesc == null) {
        break missingId;
      }

      id = R.id.titleStatus;
      TextView titleStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleStatus == null) {
        break missingId;
      }

      return new ActivityStatusHistoryBinding((ConstraintLayout) rootView, cfgBack, headerTitle,
          main, stageList, statusDesc, titleStatus);
    }
    // Reached only through a break: a missing stage_list, for example, becomes a message ending in
    // a resource name of the form package:id/stage_list, thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
