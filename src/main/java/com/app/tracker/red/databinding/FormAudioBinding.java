/*
 * Binds the views of the form_audio layout to typed, non-null fields, so callers can reach them
 * without repeated lookups. Callers use one of the inflate overloads, which inflate the layout and
 * pass its root to bind, or they call bind on a root that is already inflated. bind looks up
 * sixteen child ids in a fixed order and builds the holder only if every one is found. Otherwise
 * it throws and names the first id it could not find. Instances never change after construction.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormAudioBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Every public view field is final and set once by the constructor. bind creates an instance
   * only after all lookups succeed, so none of these fields is ever null.
   */
  @NonNull
  public final TextView audioDate;

  @NonNull
  public final CardView audioDel;

  @NonNull
  public final ImageView audioDelIcon;

  @NonNull
  public final CardView audioPlay;

  @NonNull
  public final ImageView audioPlayIcon;

  @NonNull
  public final ProgressBar audioPlayback;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final CardView formPickpicture;

  @NonNull
  public final CardView formRecordAudio;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  @NonNull
  public final ImageView recorderStartIcon;

  @NonNull
  public final ConstraintLayout reproductorAudio;

  /**
   * Private so that bind is the only way to create an instance, which keeps the all-views-present
   * guarantee. It only stores the references and does no checking of its own.
   */
  private FormAudioBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView audioDate,
      @NonNull CardView audioDel, @NonNull ImageView audioDelIcon, @NonNull CardView audioPlay,
      @NonNull ImageView audioPlayIcon, @NonNull ProgressBar audioPlayback,
      @NonNull TextView audioTime, @NonNull TextView formCaption, @NonNull TextView formIsrequired,
      @NonNull CardView formPickpicture, @NonNull CardView formRecordAudio,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton, @NonNull ImageView recorderStartIcon,
      @NonNull ConstraintLayout reproductorAudio) {
    this.rootView = rootView;
    this.audioDate = audioDate;
    this.audioDel = audioDel;
    this.audioDelIcon = audioDelIcon;
    this.audioPlay = audioPlay;
    this.audioPlayIcon = audioPlayIcon;
    this.audioPlayback = audioPlayback;
    this.audioTime = audioTime;
    this.formCaption = formCaption;
    this.formIsrequired = formIsrequired;
    this.formPickpicture = formPickpicture;
    this.formRecordAudio = formRecordAudio;
    this.formTooltip = formTooltip;
    this.formTooltipBody = formTooltipBody;
    this.formTooltipButton = formTooltipButton;
    this.recorderStartIcon = recorderStartIcon;
    this.reproductorAudio = reproductorAudio;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same object bind received, which is also the view that inflate added to the
    // parent when attachToParent was true.
    return rootView;
  }

  @NonNull
  public static FormAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout root. parent is still passed so that it supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.form_audio, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormAudioBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried. After a break it still names the view that was not
    // found, and the error message below relies on that.
    int id;
    // A missing view breaks out of this labeled block, which skips the return and falls through to
    // the throw. Because the lookups run in a fixed order, only the first missing id is reported.
    missingId: {
      id = R.id.audio_date;
      TextView audioDate = ViewBindings.findChildViewById(rootView, id);
      if (audioDate == null) {
        break missingId;
      }

      id = R.id.audio_del;
      CardView audioDel = ViewBindings.findChildViewById(rootView, id);
      if (audioDel == null) {
        break missingId;
      }

      id = R.id.audio_del_icon;
      ImageView audioDelIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioDelIcon == null) {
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

      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_isrequired;
      TextView formIsrequired = ViewBindings.findChildViewById(rootView, id);
      if (formIsrequired == null) {
        break missingId;
      }

      id = R.id.form_pickpicture;
      CardView formPickpicture = ViewBindings.findChildViewById(rootView, id);
      if (formPickpicture == null) {
        break missingId;
      }

      id = R.id.form_record_audio;
      CardView formRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (formRecordAudio == null) {
        break missingId;
      }

      id = R.id.form_tooltip;
      TextView formTooltip = ViewBindings.findChildViewById(rootView, id);
      if (formTooltip == null) {
        break missingId;
      }

      id = R.id.form_tooltip_body;
      CardView formTooltipBody = ViewBindings.findChildViewById(rootView, id);
      if (formTooltipBody == null) {
        break missingId;
      }

      id = R.id.form_tooltip_button;
      ImageView formTooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (formTooltipButton == null) {
        break missingId;
      }

      id = R.id.recorder_start_icon;
      ImageView recorderStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (recorderStartIcon == null) {
        break missingId;
      }

      id = R.id.reproductor_audio;
      ConstraintLayout reproductorAudio = ViewBindings.findChildViewById(rootView, id);
      if (reproductorAudio == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat. Any other root type fails
      // here with a ClassCastException, after every child lookup has passed.
      return new FormAudioBinding((LinearLayoutCompat) rootView, audioDate, audioDel, audioDelIcon,
          audioPlay, audioPlayIcon, audioPlayback, audioTime, formCaption, formIsrequired,
          formPickpicture, formRecordAudio, formTooltip, formTooltipBody, formTooltipButton,
          recorderStartIcon, reproductorAudio);
    }
    // getResourceName turns the numeric id into its resource name, of the form package:id/entry,
    // so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException even though nothing null was dereferenced, so callers
    // must catch that type to detect a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
