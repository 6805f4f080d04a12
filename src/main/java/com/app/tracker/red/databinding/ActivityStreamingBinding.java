/*
 * Binds the views of the activity_streaming layout to typed fields: three CardView controls, two
 * labels, a LinearLayout and a NodeCameraView from the cn.nodemedia library. Both inflate methods
 * end in bind, which can also take a root inflated elsewhere. bind treats the root as the
 * container field and looks up the other seven views by id. It returns a binding only when all are
 * found and otherwise throws with the first missing id.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nodemedia.NodeCameraView;

import com.app.tracker.red.R;

public final class ActivityStreamingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView streamBack;

  @NonNull
  public final CardView streamFlash;

  @NonNull
  public final TextView streamLabel;

  @NonNull
  public final LinearLayout streamPublish;

  @NonNull
  public final TextView streamTime;

  @NonNull
  public final CardView streamToggle;

  @NonNull
  public final NodeCameraView streamView;

  /**
   * Private; instances come only from bind after every lookup has passed.
   */
  private ActivityStreamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CardView streamBack,
      @NonNull CardView streamFlash, @NonNull TextView streamLabel,
      @NonNull LinearLayout streamPublish, @NonNull TextView streamTime,
      @NonNull CardView streamToggle, @NonNull NodeCameraView streamView) {
    this.rootView = rootView;
    this.container = container;
    this.streamBack = streamBack;
    this.streamFlash = streamFlash;
    this.streamLabel = streamLabel;
    this.streamPublish = streamPublish;
    this.streamTime = streamTime;
    this.streamToggle = streamToggle;
    this.streamView = streamView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs; the parent, if
    // any, only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class fails at once with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Each id is recorded before its lookup so that a break leaves it pointing at the missing
      // view.
      id = R.id.stream_back;
      CardView streamBack = ViewBindings.findChildViewById(rootView, id);
      if (streamBack == null) {
        break missingId;
      }

      id = R.id.stream_flash;
      CardView streamFlash = ViewBindings.findChildViewById(rootView, id);
      if (streamFlash == null) {
        break missingId;
      }

      id = R.id.stream_label;
      TextView streamLabel = ViewBindings.findChildViewById(rootView, id);
      if (streamLabel == null) {
        break missingId;
      }

      id = R.id.stream_publish;
      LinearLayout streamPublish = ViewBindings.findChildViewById(rootView, id);
      if (streamPublish == null) {
        break missingId;
      }

      id = R.id.stream_time;
      TextView streamTime = ViewBindings.findChildViewById(rootView, id);
      if (streamTime == null) {
        break missingId;
      }

      id = R.id.stream_toggle;
      CardView streamToggle = ViewBindings.findChildViewById(rootView, id);
      if (streamToggle == null) {
        break missingId;
      }

      id = R.id.stream_view;
      NodeCameraView streamView = ViewBindings.findChildViewById(rootView, id);
      if (streamView == null) {
        break missingId;
      }

      return new ActivityStreamingBinding((ConstraintLayout) rootView, container, streamBack,
          streamFlash, streamLabel, streamPublish, streamTime, streamToggle, streamView);
    }
    // Reached only through a break; an absent stream_view, for example, yields a message ending in
    // id/stream_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
