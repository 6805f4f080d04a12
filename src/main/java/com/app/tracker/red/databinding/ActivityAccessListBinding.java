/*
 * Binds the activity_access_list layout, whose root is a LinearLayoutCompat, to six child views: a
 * back image, a SwipeRefreshLayout, a RecyclerView, a search EditText and two text views. inflate
 * builds the tree and bind resolves each id in order, throwing as soon as one is missing, so a
 * returned binding has all six fields set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityAccessListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView cfgBack;

  @NonNull
  public final SwipeRefreshLayout cfgRefresh;

  @NonNull
  public final RecyclerView registerList;

  @NonNull
  public final EditText registerSearch;

  @NonNull
  public final TextView titleAccess;

  @NonNull
  public final TextView txtExitRegister;

  /**
   * Private, so instances come only from bind once every lookup has returned non-null.
   */
  private ActivityAccessListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView cfgBack, @NonNull SwipeRefreshLayout cfgRefresh,
      @NonNull RecyclerView registerList, @NonNull EditText registerSearch,
      @NonNull TextView titleAccess, @NonNull TextView txtExitRegister) {
    this.rootView = rootView;
    this.cfgBack = cfgBack;
    this.cfgRefresh = cfgRefresh;
    this.registerList = registerList;
    this.registerSearch = registerSearch;
    this.titleAccess = titleAccess;
    this.txtExitRegister = txtExitRegister;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the optional parent only supplies layout params, and addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.activity_access_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run top to bottom; with both register_list and title_access absent, only
    // register_list is reported.
    missingId: {
      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      // SwipeRefreshLayout only draws the refresh gesture; the caller must set a refresh listener
      // and clear setRefreshing itself.
      id = R.id.cfg_refresh;
      SwipeRefreshLayout cfgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cfgRefresh == null) {
        break missingId;
      }

      id = R.id.register_list;
      RecyclerView registerList = ViewBindings.findChildViewById(rootView, id);
      if (registerList == null) {
        break missingId;
      }

      id = R.id.register_search;
      EditText registerSearch = ViewBindings.findChildViewById(rootView, id);
      if (registerSearch == null) {
        break missingId;
      }

      id = R.id.title_access;
      TextView titleAccess = ViewBindings.findChildViewById(rootView, id);
      if (titleAccess == null) {
        break missingId;
      }

      id = R.id.txt_exit_register;
      TextView txtExitRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtExitRegister == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat throws ClassCastException if this layout's root is changed
      // to another type.
      return new ActivityAccessListBinding((LinearLayoutCompat) rootView, cfgBack, cfgRefresh,
          registerList, registerSearch, titleAccess, txtExitRegister);
    }
    // Builds a message such as package:id/register_search from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
