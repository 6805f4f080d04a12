/*
 * Inflates the fragment_login layout and binds its LinearLayoutCompat root plus five views: a
 * cancel image, a Lottie loading animation, user and password text fields, and a CardView used as
 * the send control. The binding only holds references; reading the entered text, showing or hiding
 * the animation and setting click listeners are left to the caller. inflate feeds the new tree to
 * bind, which rejects a layout lacking any of the five views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ondashloginCancel;

  @NonNull
  public final LottieAnimationView ondashloginLoading;

  @NonNull
  public final EditText ondashloginPassword;

  /**
   * The send control is a CardView rather than a Button, so clicks are handled through the general
   * View listener, and it has no button text of its own.
   */
  @NonNull
  public final CardView ondashloginSend;

  @NonNull
  public final EditText ondashloginUser;

  private FragmentLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ondashloginCancel, @NonNull LottieAnimationView ondashloginLoading,
      @NonNull EditText ondashloginPassword, @NonNull CardView ondashloginSend,
      @NonNull EditText ondashloginUser) {
    this.rootView = rootView;
    this.ondashloginCancel = ondashloginCancel;
    this.ondashloginLoading = ondashloginLoading;
    this.ondashloginPassword = ondashloginPassword;
    this.ondashloginSend = ondashloginSend;
    this.ondashloginUser = ondashloginUser;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the layout root even when a parent is given.
    // That parent is used only for the manual addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five lookups run in field order. The first null result breaks out of the labelled block
    // with id still set to that lookup's id, and none of the later lookups run.
    missingId: {
      id = R.id.ondashlogin_cancel;
      ImageView ondashloginCancel = ViewBindings.findChildViewById(rootView, id);
      if (ondashloginCancel == null) {
        break missingId;
      }

      id = R.id.ondashlogin_loading;
      LottieAnimationView ondashloginLoading = ViewBindings.findChildViewById(rootView, id);
      if (ondashloginLoading == null) {
        break missingId;
      }

      id = R.id.ondashlogin_password;
      EditText ondashloginPassword = ViewBindings.findChildViewById(rootView, id);
      if (ondashloginPassword == null) {
        break missingId;
      }

      id = R.id.ondashlogin_send;
      CardView ondashloginSend = ViewBindings.findChildViewById(rootView, id);
      if (ondashloginSend == null) {
        break missingId;
      }

      id = R.id.ondashlogin_user;
      EditText ondashloginUser = ViewBindings.findChildViewById(rootView, id);
      if (ondashloginUser == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new FragmentLoginBinding((LinearLayoutCompat) rootView, ondashloginCancel,
          ondashloginLoading, ondashloginPassword, ondashloginSend, ondashloginUser);
    }
    // The resource name of the missing id is turned into the message text, for example one ending
    // in ondashlogin_user when only that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
