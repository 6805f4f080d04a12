/*
 * Binds the views of the form_add_info layout to typed fields: a caption, an EditText input and a
 * message text under a LinearLayout root. Both inflate methods end in bind, which looks the three
 * children up in order. It either returns a full binding or throws a NullPointerException naming
 * the first id not found.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormAddInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final EditText formInputNormal;

  @NonNull
  public final TextView formMsg;

  /**
   * Private; bind is the only path to an instance.
   */
  private FormAddInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull EditText formInputNormal, @NonNull TextView formMsg) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formInputNormal = formInputNormal;
    this.formMsg = formMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which bind
    // requires; attachment follows separately.
    View root = inflater.inflate(R.layout.form_add_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormAddInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_input_normal;
      // The assignment casts the found view, so a view with id form_input_normal that is not an
      // EditText throws ClassCastException.
      EditText formInputNormal = ViewBindings.findChildViewById(rootView, id);
      if (formInputNormal == null) {
        break missingId;
      }

      id = R.id.form_msg;
      TextView formMsg = ViewBindings.findChildViewById(rootView, id);
      if (formMsg == null) {
        break missingId;
      }

      return new FormAddInfoBinding((LinearLayout) rootView, formCaption, formInputNormal,
          formMsg);
    }
    // Reached only via a break; a missing form_msg, for example, gives a message ending in
    // id/form_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
