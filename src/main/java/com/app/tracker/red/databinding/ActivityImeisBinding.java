/*
 * Binds the activity_imeis layout, whose root is a LinearLayoutCompat, to five typed views: a back
 * image, a filter text field, a list, a scan image and a swipe-refresh container. inflate creates
 * the view tree and passes it to bind; bind can also be called directly on an existing view. bind
 * resolves the five IDs one after another. It returns a binding only when all five are present,
 * otherwise it throws naming the first ID not found.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityImeisBinding implements ViewBinding {
  /**
   * Root type here is LinearLayoutCompat rather than ConstraintLayout, so getRoot returns that
   * type and bind casts to it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView cfgBack;

  /**
   * Editable text field found under R.id.cfg_imei_filter.
   */
  @NonNull
  public final EditText cfgImeiFilter;

  @NonNull
  public final RecyclerView cfgImeiList;

  /**
   * ImageView found under R.id.cfg_imei_scan, separate from the back image cfgBack.
   */
  @NonNull
  public final ImageView cfgImeiScan;

  @NonNull
  public final SwipeRefreshLayout cfgRefresh;

  private ActivityImeisBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView cfgBack,
      @NonNull EditText cfgImeiFilter, @NonNull RecyclerView cfgImeiList,
      @NonNull ImageView cfgImeiScan, @NonNull SwipeRefreshLayout cfgRefresh) {
    this.rootView = rootView;
    this.cfgBack = cfgBack;
    this.cfgImeiFilter = cfgImeiFilter;
    this.cfgImeiList = cfgImeiList;
    this.cfgImeiScan = cfgImeiScan;
    this.cfgRefresh = cfgRefresh;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImeisBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither given parent layout
    // parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImeisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout parameters suited to it without attaching; the explicit
    // addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_imeis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImeisBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      // Lookups run in a fixed order; each one overwrites id before it searches, so id always
      // refers to the view currently being checked.
      id = R.id.cfg_imei_filter;
      EditText cfgImeiFilter = ViewBindings.findChildViewById(rootView, id);
      if (cfgImeiFilter == null) {
        break missingId;
      }

      id = R.id.cfg_imei_list;
      RecyclerView cfgImeiList = ViewBindings.findChildViewById(rootView, id);
      if (cfgImeiList == null) {
        break missingId;
      }

      id = R.id.cfg_imei_scan;
      ImageView cfgImeiScan = ViewBindings.findChildViewById(rootView, id);
      if (cfgImeiScan == null) {
        break missingId;
      }

      id = R.id.cfg_refresh;
      SwipeRefreshLayout cfgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cfgRefresh == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayoutCompat, this cast throws ClassCastException even
      // though every child was found.
      return new ActivityImeisBinding((LinearLayoutCompat) rootView, cfgBack, cfgImeiFilter,
          cfgImeiList, cfgImeiScan, cfgRefresh);
    }
    // For example, if cfg_back and cfg_imei_filter resolve but cfg_imei_list does not, id is still
    // cfg_imei_list, and the exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
