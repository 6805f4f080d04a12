/*
 * Exposes the views of the fragment_confirmation layout under a ConstraintLayout root: cancel,
 * icon and signature ImageViews, name, label and madeby TextViews, a send CardView and a
 * LinearLayoutCompat. Callers either inflate the layout or pass an existing root to bind. bind
 * resolves the eight children by id in declaration order and throws a NullPointerException naming
 * the first missing one, so a returned binding always has every field set.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FragmentConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView confirmationCancel;

  @NonNull
  public final TextView confirmationFreedlabel;

  @NonNull
  public final ImageView confirmationIcon;

  @NonNull
  public final TextView confirmationName;

  @NonNull
  public final CardView confirmationSend;

  /**
   * An ImageView found under the signature id; the binding only holds it, and nothing is drawn
   * into it here.
   */
  @NonNull
  public final ImageView confirmationSignature;

  /**
   * The field takes its name from the layout id, which happens to match the widget class name.
   */
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TextView madeby;

  private FragmentConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView confirmationCancel, @NonNull TextView confirmationFreedlabel,
      @NonNull ImageView confirmationIcon, @NonNull TextView confirmationName,
      @NonNull CardView confirmationSend, @NonNull ImageView confirmationSignature,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView madeby) {
    this.rootView = rootView;
    this.confirmationCancel = confirmationCancel;
    this.confirmationFreedlabel = confirmationFreedlabel;
    this.confirmationIcon = confirmationIcon;
    this.confirmationName = confirmationName;
    this.confirmationSend = confirmationSend;
    this.confirmationSignature = confirmationSignature;
    this.linearLayoutCompat = linearLayoutCompat;
    this.madeby = madeby;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true, it must be non-null
    // for addView below.
    View root = inflater.inflate(R.layout.fragment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmationBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, with id set just before each one, so a break leaves id on the
    // failing view. For example, if confirmation_cancel is found but confirmation_freedlabel is
    // not, id holds R.id.confirmation_freedlabel and the remaining six views are not searched.
    missingId: {
      id = R.id.confirmation_cancel;
      ImageView confirmationCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCancel == null) {
        break missingId;
      }

      id = R.id.confirmation_freedlabel;
      TextView confirmationFreedlabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmationFreedlabel == null) {
        break missingId;
      }

      id = R.id.confirmation_icon;
      ImageView confirmationIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmationIcon == null) {
        break missingId;
      }

      id = R.id.confirmation_name;
      TextView confirmationName = ViewBindings.findChildViewById(rootView, id);
      if (confirmationName == null) {
        break missingId;
      }

      id = R.id.confirmation_send;
      CardView confirmationSend = ViewBindings.findChildViewById(rootView, id);
      if (confirmationSend == null) {
        break missingId;
      }

      id = R.id.confirmation_signature;
      ImageView confirmationSignature = ViewBindings.findChildViewById(rootView, id);
      if (confirmationSignature == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.madeby;
      TextView madeby = ViewBindings.findChildViewById(rootView, id);
      if (madeby == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new FragmentConfirmationBinding((ConstraintLayout) rootView, confirmationCancel,
          confirmationFreedlabel, confirmationIcon, confirmationName, confirmationSend,
          confirmationSignature, linearLayoutCompat, madeby);
    }
    // getResourceName expands the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
