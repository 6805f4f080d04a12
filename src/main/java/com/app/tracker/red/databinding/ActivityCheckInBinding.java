/*
 * Binds the check-in screen's layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind, which looks up each required child by id. The holder is
 * built only when all seven children are present, so none of its view fields is ever null. The
 * root must be a ConstraintLayout, and getRoot returns it for use as the screen's content.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkinBack;

  @NonNull
  public final CardView checkinCamera;

  @NonNull
  public final TextView checkinLabel;

  @NonNull
  public final TextView checkinMessage;

  @NonNull
  public final RecyclerView checkinPictures;

  @NonNull
  public final CardView checkinSendCard;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ActivityCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkinBack, @NonNull CardView checkinCamera,
      @NonNull TextView checkinLabel, @NonNull TextView checkinMessage,
      @NonNull RecyclerView checkinPictures, @NonNull CardView checkinSendCard,
      @NonNull View view2) {
    this.rootView = rootView;
    this.checkinBack = checkinBack;
    this.checkinCamera = checkinCamera;
    this.checkinLabel = checkinLabel;
    this.checkinMessage = checkinMessage;
    this.checkinPictures = checkinPictures;
    this.checkinSendCard = checkinSendCard;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use the parent for the root's
    // layout params without adding it; attaching is done separately below. A true attachToParent
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so only that one id is
    // reported even if several are absent; e.g. if both checkin_label and checkin_message are
    // missing, the error names checkin_label.
    missingId: {
      id = R.id.checkin_back;
      ImageView checkinBack = ViewBindings.findChildViewById(rootView, id);
      if (checkinBack == null) {
        break missingId;
      }

      id = R.id.checkin_camera;
      CardView checkinCamera = ViewBindings.findChildViewById(rootView, id);
      if (checkinCamera == null) {
        break missingId;
      }

      id = R.id.checkin_label;
      TextView checkinLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkinLabel == null) {
        break missingId;
      }

      id = R.id.checkin_message;
      TextView checkinMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkinMessage == null) {
        break missingId;
      }

      id = R.id.checkin_pictures;
      RecyclerView checkinPictures = ViewBindings.findChildViewById(rootView, id);
      if (checkinPictures == null) {
        break missingId;
      }

      id = R.id.checkin_send_card;
      CardView checkinSendCard = ViewBindings.findChildViewById(rootView, id);
      if (checkinSendCard == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityCheckInBinding((ConstraintLayout) rootView, checkinBack, checkinCamera,
          checkinLabel, checkinMessage, checkinPictures, checkinSendCard, view2);
    }
    // getResourceName yields the full "package:type/entry" name of the id that failed, and that
    // name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
