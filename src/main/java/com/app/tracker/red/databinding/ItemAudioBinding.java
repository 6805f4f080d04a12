/*
 * Holds typed references to the views of the item_audio layout: a ConstraintLayout root with two
 * text views, a card, an image view and a progress bar. Both inflate overloads build the tree and
 * pass it to bind, which looks up all five children in order and creates the object only when
 * every one is present. The first missing child stops the search and is reported by name.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ItemAudioBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioDate;

  @NonNull
  public final CardView audioPlay;

  @NonNull
  public final ImageView audioPlayIcon;

  @NonNull
  public final ProgressBar audioPlayback;

  @NonNull
  public final TextView audioTime;

  /**
   * Private, so instances come only from bind, and each field is non-null.
   */
  private ItemAudioBinding(@NonNull ConstraintLayout rootView, @NonNull TextView audioDate,
      @NonNull CardView audioPlay, @NonNull ImageView audioPlayIcon,
      @NonNull ProgressBar audioPlayback, @NonNull TextView audioTime) {
    this.rootView = rootView;
    this.audioDate = audioDate;
    this.audioPlay = audioPlay;
    this.audioPlayIcon = audioPlayIcon;
    this.audioPlayback = audioPlayback;
    this.audioTime = audioTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned; attaching is done below.
    View root = inflater.inflate(R.layout.item_audio, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order date, play card, icon, playback, time. For example, if
    // audio_playback is absent, the first three succeed, id equals R.id.audio_playback at the
    // break, and audio_time is never searched.
    missingId: {
      id = R.id.audio_date;
      TextView audioDate = ViewBindings.findChildViewById(rootView, id);
      if (audioDate == null) {
        break missingId;
      }

      id = R.id.audio_play;
      CardView audioPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPlay == null) {
        break missingId;
      }

      id = R.id.audio_play_icon;
      ImageView audioPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayIcon == null) {
        break missingId;
      }

      id = R.id.audio_playback;
      ProgressBar audioPlayback = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayback == null) {
        break missingId;
      }

      id = R.id.audio_time;
      TextView audioTime = ViewBindings.findChildViewById(rootView, id);
      if (audioTime == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException even
      // after all lookups pass.
      return new ItemAudioBinding((ConstraintLayout) rootView, audioDate, audioPlay, audioPlayIcon,
          audioPlayback, audioTime);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
