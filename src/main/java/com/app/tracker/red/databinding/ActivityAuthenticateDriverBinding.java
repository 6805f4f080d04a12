/*
 * Binds the activity_authenticate_driver layout, whose LinearLayoutCompat root holds fourteen
 * required views. These are six LinearLayoutCompat containers, two ImageViews, two TextViews, a
 * Spinner, two CardViews and an AppCompatButton. inflate builds the tree, and bind resolves each
 * id in turn. A binding therefore exists only when all fourteen are present; otherwise bind
 * throws, naming the first missing id.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityAuthenticateDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A separate LinearLayoutCompat from rootView, found by its own id.
   */
  @NonNull
  public final LinearLayoutCompat auth;

  @NonNull
  public final ImageView authBack;

  @NonNull
  public final LinearLayoutCompat authCamera;

  @NonNull
  public final TextView authCar;

  @NonNull
  public final LinearLayoutCompat authCarContainer;

  @NonNull
  public final Spinner authCars;

  /**
   * authLogged and authNotLogged are both required; bind fails if either id is absent from the
   * layout.
   */
  @NonNull
  public final LinearLayoutCompat authLogged;

  @NonNull
  public final LinearLayoutCompat authNotLogged;

  @NonNull
  public final ImageView authPicture;

  @NonNull
  public final CardView authPictureContainer;

  @NonNull
  public final CardView authQr;

  @NonNull
  public final TextView authSession;

  @NonNull
  public final LinearLayoutCompat deattach;

  @NonNull
  public final AppCompatButton logout;

  /**
   * The parameter order matches the lookup order in bind. The arguments are stored unchanged into
   * final fields, so the references stay fixed for the binding's lifetime.
   */
  private ActivityAuthenticateDriverBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat auth, @NonNull ImageView authBack,
      @NonNull LinearLayoutCompat authCamera, @NonNull TextView authCar,
      @NonNull LinearLayoutCompat authCarContainer, @NonNull Spinner authCars,
      @NonNull LinearLayoutCompat authLogged, @NonNull LinearLayoutCompat authNotLogged,
      @NonNull ImageView authPicture, @NonNull CardView authPictureContainer,
      @NonNull CardView authQr, @NonNull TextView authSession,
      @NonNull LinearLayoutCompat deattach, @NonNull AppCompatButton logout) {
    this.rootView = rootView;
    this.auth = auth;
    this.authBack = authBack;
    this.authCamera = authCamera;
    this.authCar = authCar;
    this.authCarContainer = authCarContainer;
    this.authCars = authCars;
    this.authLogged = authLogged;
    this.authNotLogged = authNotLogged;
    this.authPicture = authPicture;
    this.authPictureContainer = authPictureContainer;
    this.authQr = authQr;
    this.authSession = authSession;
    this.deattach = deattach;
    this.logout = logout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticateDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticateDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, but with a parent it still takes that parent's layout params.
    // When attachToParent is true, addView needs a non-null parent or it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_authenticate_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticateDriverBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups share one labeled block. Each assigns id first and then breaks on null, so
    // control reaches the exception with id set to the first missing view. For example, if
    // auth_cars is the only gap, the five earlier checks pass, id becomes R.id.auth_cars and the
    // remaining eight are skipped.
    missingId: {
      id = R.id.auth;
      LinearLayoutCompat auth = ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.auth_back;
      ImageView authBack = ViewBindings.findChildViewById(rootView, id);
      if (authBack == null) {
        break missingId;
      }

      id = R.id.auth_camera;
      LinearLayoutCompat authCamera = ViewBindings.findChildViewById(rootView, id);
      if (authCamera == null) {
        break missingId;
      }

      id = R.id.auth_car;
      TextView authCar = ViewBindings.findChildViewById(rootView, id);
      if (authCar == null) {
        break missingId;
      }

      id = R.id.auth_car_container;
      LinearLayoutCompat authCarContainer = ViewBindings.findChildViewById(rootView, id);
      if (authCarContainer == null) {
        break missingId;
      }

      id = R.id.auth_cars;
      // Stored as a Spinner. A view with this id but of another class fails on assignment with
      // ClassCastException, not with the missing-id exception.
      Spinner authCars = ViewBindings.findChildViewById(rootView, id);
      if (authCars == null) {
        break missingId;
      }

      id = R.id.auth_logged;
      LinearLayoutCompat authLogged = ViewBindings.findChildViewById(rootView, id);
      if (authLogged == null) {
        break missingId;
      }

      id = R.id.auth_not_logged;
      LinearLayoutCompat authNotLogged = ViewBindings.findChildViewById(rootView, id);
      if (authNotLogged == null) {
        break missingId;
      }

      id = R.id.auth_picture;
      ImageView authPicture = ViewBindings.findChildViewById(rootView, id);
      if (authPicture == null) {
        break missingId;
      }

      id = R.id.auth_picture_container;
      CardView authPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (authPictureContainer == null) {
        break missingId;
      }

      id = R.id.auth_qr;
      CardView authQr = ViewBindings.findChildViewById(rootView, id);
      if (authQr == null) {
        break missingId;
      }

      id = R.id.auth_session;
      TextView authSession = ViewBindings.findChildViewById(rootView, id);
      if (authSession == null) {
        break missingId;
      }

      id = R.id.deattach;
      LinearLayoutCompat deattach = ViewBindings.findChildViewById(rootView, id);
      if (deattach == null) {
        break missingId;
      }

      id = R.id.logout;
      AppCompatButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat. A layout with another root class fails here, after
      // all lookups have passed.
      return new ActivityAuthenticateDriverBinding((LinearLayoutCompat) rootView, auth, authBack,
          authCamera, authCar, authCarContainer, authCars, authLogged, authNotLogged, authPicture,
          authPictureContainer, authQr, authSession, deattach, logout);
    }
    // Converts the numeric id into its package:type/entry resource name so the message names the
    // view, for example ending in id/auth_cars.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
