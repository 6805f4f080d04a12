/*
 * Binds the activity_audio_recorder layout. inflate produces the view tree under a
 * ConstraintLayout root, and bind collects eight required children into final public fields:
 * ImageViews, a Chronometer, AppCompat buttons, a CardView, a LottieAnimationView and the app's
 * GraphView. All eight lookups must succeed before the private constructor runs, so a returned
 * binding never holds a null view. Any missing id aborts with a NullPointerException naming that
 * id.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;
import com.app.tracker.widgets.GraphView;

public final class ActivityAudioRecorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recorderBack;

  @NonNull
  public final AppCompatButton recorderDone;

  @NonNull
  public final AppCompatButton recorderFinished;

  @NonNull
  public final LottieAnimationView recorderLoading;

  @NonNull
  public final CardView recorderStart;

  @NonNull
  public final ImageView recorderStartIcon;

  @NonNull
  public final Chronometer recorderTime;

  @NonNull
  public final GraphView recorderWave;

  /**
   * Takes the root and the eight children in the same order bind finds them. Its only caller is
   * bind, which has already rejected nulls.
   */
  private ActivityAudioRecorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recorderBack, @NonNull AppCompatButton recorderDone,
      @NonNull AppCompatButton recorderFinished,
      @NonNull LottieAnimationView recorderLoading, @NonNull CardView recorderStart,
      @NonNull ImageView recorderStartIcon, @NonNull Chronometer recorderTime,
      @NonNull GraphView recorderWave) {
    this.rootView = rootView;
    this.recorderBack = recorderBack;
    this.recorderDone = recorderDone;
    this.recorderFinished = recorderFinished;
    this.recorderLoading = recorderLoading;
    this.recorderStart = recorderStart;
    this.recorderStartIcon = recorderStartIcon;
    this.recorderTime = recorderTime;
    this.recorderWave = recorderWave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching happens in the next step
    // instead, after the root is inflated with layout params derived from the parent.
    View root = inflater.inflate(R.layout.activity_audio_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioRecorderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break carries the failing id out of the block.
    // For example, a layout lacking recorder_start stops at the fifth check with id equal to
    // R.id.recorder_start.
    missingId: {
      id = R.id.recorder_back;
      ImageView recorderBack = ViewBindings.findChildViewById(rootView, id);
      if (recorderBack == null) {
        break missingId;
      }

      id = R.id.recorder_done;
      AppCompatButton recorderDone = ViewBindings.findChildViewById(rootView, id);
      if (recorderDone == null) {
        break missingId;
      }

      id = R.id.recorder_finished;
      AppCompatButton recorderFinished = ViewBindings.findChildViewById(rootView, id);
      if (recorderFinished == null) {
        break missingId;
      }

      id = R.id.recorder_loading;
      LottieAnimationView recorderLoading = ViewBindings.findChildViewById(rootView, id);
      if (recorderLoading == null) {
        break missingId;
      }

      id = R.id.recorder_start;
      CardView recorderStart = ViewBindings.findChildViewById(rootView, id);
      if (recorderStart == null) {
        break missingId;
      }

      id = R.id.recorder_start_icon;
      ImageView recorderStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (recorderStartIcon == null) {
        break missingId;
      }

      id = R.id.recorder_time;
      Chronometer recorderTime = ViewBindings.findChildViewById(rootView, id);
      if (recorderTime == null) {
        break missingId;
      }

      id = R.id.recorder_wave;
      // GraphView is looked up like any platform view. The generic lookup is cast to GraphView on
      // assignment, so a view with this id but a different class fails with ClassCastException.
      GraphView recorderWave = ViewBindings.findChildViewById(rootView, id);
      if (recorderWave == null) {
        break missingId;
      }

      return new ActivityAudioRecorderBinding((ConstraintLayout) rootView, recorderBack,
          recorderDone, recorderFinished, recorderLoading, recorderStart, recorderStartIcon,
          recorderTime, recorderWave);
    }
    // Reached only through a break. The id left from the failed lookup is resolved to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
