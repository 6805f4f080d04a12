/*
 * Inflates the fragment_service_status layout and binds its FrameLayout root, four Lottie
 * animations for internet, satellite, server and service status, and an OK button. inflate builds
 * the tree, adds it to a parent only when asked, and hands it to bind. bind looks up each child by
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find. Which
 * animation plays, and what the button does, is decided outside this binding.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

public final class FragmentServiceStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView statusInternet;

  @NonNull
  public final Button statusOk;

  /**
   * The field and id keep the spelling statusSatelite and status_satelite; code referring to them
   * must use that exact spelling.
   */
  @NonNull
  public final LottieAnimationView statusSatelite;

  @NonNull
  public final LottieAnimationView statusServer;

  @NonNull
  public final LottieAnimationView statusService;

  private FragmentServiceStatusBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView statusInternet, @NonNull Button statusOk,
      @NonNull LottieAnimationView statusSatelite, @NonNull LottieAnimationView statusServer,
      @NonNull LottieAnimationView statusService) {
    this.rootView = rootView;
    this.statusInternet = statusInternet;
    this.statusOk = statusOk;
    this.statusSatelite = statusSatelite;
    this.statusServer = statusServer;
    this.statusService = statusService;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach, so the layout root comes back rather than the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_service_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a null result breaks out with id naming that view. With
    // status_internet and status_ok present and status_satelite absent, the message names
    // status_satelite and the remaining lookups are skipped.
    missingId: {
      id = R.id.status_internet;
      LottieAnimationView statusInternet = ViewBindings.findChildViewById(rootView, id);
      if (statusInternet == null) {
        break missingId;
      }

      id = R.id.status_ok;
      Button statusOk = ViewBindings.findChildViewById(rootView, id);
      if (statusOk == null) {
        break missingId;
      }

      id = R.id.status_satelite;
      LottieAnimationView statusSatelite = ViewBindings.findChildViewById(rootView, id);
      if (statusSatelite == null) {
        break missingId;
      }

      id = R.id.status_server;
      LottieAnimationView statusServer = ViewBindings.findChildViewById(rootView, id);
      if (statusServer == null) {
        break missingId;
      }

      id = R.id.status_service;
      LottieAnimationView statusService = ViewBindings.findChildViewById(rootView, id);
      if (statusService == null) {
        break missingId;
      }

      // This throws ClassCastException if the root view is not a FrameLayout.
      return new FragmentServiceStatusBinding((FrameLayout) rootView, statusInternet, statusOk,
          statusSatelite, statusServer, statusService);
    }
    // getResourceName gives the full resource name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
