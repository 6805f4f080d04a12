/*
 * Ties the activity_asignar_activos layout to typed references. inflate builds the view tree and
 * hands it to bind, which looks up seven required children by id and passes them with the root to
 * the private constructor. The children are an EditText, a RecyclerView, a SwipeRefreshLayout, two
 * ImageViews and two TextViews. Callers use getRoot for the LinearLayoutCompat root and the public
 * fields for the children. A layout missing any of those ids makes bind throw instead of returning
 * a partial object.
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

public final class ActivityAsignarActivosBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText cfgActiveFilter;

  @NonNull
  public final RecyclerView cfgActiveList;

  @NonNull
  public final ImageView cfgActiveScan;

  @NonNull
  public final ImageView cfgBack;

  @NonNull
  public final SwipeRefreshLayout cfgRefresh;

  @NonNull
  public final TextView currentActivo;

  @NonNull
  public final TextView releaseAsset;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null. The fields are final, so the references never change afterwards.
   */
  private ActivityAsignarActivosBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText cfgActiveFilter, @NonNull RecyclerView cfgActiveList,
      @NonNull ImageView cfgActiveScan, @NonNull ImageView cfgBack,
      @NonNull SwipeRefreshLayout cfgRefresh, @NonNull TextView currentActivo,
      @NonNull TextView releaseAsset) {
    this.rootView = rootView;
    this.cfgActiveFilter = cfgActiveFilter;
    this.cfgActiveList = cfgActiveList;
    this.cfgActiveScan = cfgActiveScan;
    this.cfgBack = cfgBack;
    this.cfgRefresh = cfgRefresh;
    this.currentActivo = currentActivo;
    this.releaseAsset = releaseAsset;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAsignarActivosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAsignarActivosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always left false here and done by hand below. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_asignar_activos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAsignarActivosBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id first, so when a child is missing the break leaves
    // id pointing at that child. Checks run in field order and stop at the first gap. For example,
    // if cfg_active_list is absent, id holds R.id.cfg_active_list and the later five lookups never
    // run.
    missingId: {
      id = R.id.cfg_active_filter;
      EditText cfgActiveFilter = ViewBindings.findChildViewById(rootView, id);
      if (cfgActiveFilter == null) {
        break missingId;
      }

      id = R.id.cfg_active_list;
      RecyclerView cfgActiveList = ViewBindings.findChildViewById(rootView, id);
      if (cfgActiveList == null) {
        break missingId;
      }

      id = R.id.cfg_active_scan;
      ImageView cfgActiveScan = ViewBindings.findChildViewById(rootView, id);
      if (cfgActiveScan == null) {
        break missingId;
      }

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

      id = R.id.current_activo;
      TextView currentActivo = ViewBindings.findChildViewById(rootView, id);
      if (currentActivo == null) {
        break missingId;
      }

      id = R.id.release_asset;
      TextView releaseAsset = ViewBindings.findChildViewById(rootView, id);
      if (releaseAsset == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat. A different root type fails
      // here with ClassCastException rather than the missing-id exception.
      return new ActivityAsignarActivosBinding((LinearLayoutCompat) rootView, cfgActiveFilter,
          cfgActiveList, cfgActiveScan, cfgBack, cfgRefresh, currentActivo, releaseAsset);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so for the
    // example above the message ends in id/cfg_active_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
