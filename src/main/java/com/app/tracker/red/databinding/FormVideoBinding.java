/*
 * Gives typed access to the views of the form_video layout: caption, required-marker and tooltip
 * TextViews, tooltip and action CardViews, a LinearLayoutCompat container, delete and play cards
 * with their icons, and a VideoView. inflate builds the layout and forwards its root to bind. bind
 * resolves fourteen child views by id in a fixed order; the first one not found ends the search
 * and is named in a NullPointerException. The root must be a ConstraintLayout, which getRoot
 * returns.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final CardView formPickpicture;

  @NonNull
  public final CardView formRecordVideo;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * A CardView under the form_video id, distinct from videoView, which holds the VideoView itself.
   */
  @NonNull
  public final CardView formVideo;

  @NonNull
  public final LinearLayoutCompat layoutGrabarVideo;

  @NonNull
  public final CardView videoDel;

  @NonNull
  public final ImageView videoDelIcon;

  @NonNull
  public final CardView videoPlay;

  @NonNull
  public final ImageView videoPlayIcon;

  /**
   * The playback widget found under the videoView id; no setup is applied to it here.
   */
  @NonNull
  public final VideoView videoView;

  private FormVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView formCaption,
      @NonNull TextView formIsrequired, @NonNull CardView formPickpicture,
      @NonNull CardView formRecordVideo, @NonNull TextView formTooltip,
      @NonNull CardView formTooltipBody, @NonNull ImageView formTooltipButton,
      @NonNull CardView formVideo, @NonNull LinearLayoutCompat layoutGrabarVideo,
      @NonNull CardView videoDel, @NonNull ImageView videoDelIcon, @NonNull CardView videoPlay,
      @NonNull ImageView videoPlayIcon, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formIsrequired = formIsrequired;
    this.formPickpicture = formPickpicture;
    this.formRecordVideo = formRecordVideo;
    this.formTooltip = formTooltip;
    this.formTooltipBody = formTooltipBody;
    this.formTooltipButton = formTooltipButton;
    this.formVideo = formVideo;
    this.layoutGrabarVideo = layoutGrabarVideo;
    this.videoDel = videoDel;
    this.videoDelIcon = videoDelIcon;
    this.videoPlay = videoPlay;
    this.videoPlayIcon = videoPlayIcon;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps attaching under this method's control; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.form_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormVideoBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failing view. For example,
    // if form_caption is found but form_isrequired is not, id is R.id.form_isrequired when the
    // exception is built, and the views later in the list are never searched.
    missingId: {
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

      id = R.id.form_record_video;
      CardView formRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (formRecordVideo == null) {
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

      id = R.id.form_video;
      CardView formVideo = ViewBindings.findChildViewById(rootView, id);
      if (formVideo == null) {
        break missingId;
      }

      // Matches a descendant of the root's children, never the root itself.
      id = R.id.layout_grabarVideo;
      LinearLayoutCompat layoutGrabarVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrabarVideo == null) {
        break missingId;
      }

      id = R.id.video_del;
      CardView videoDel = ViewBindings.findChildViewById(rootView, id);
      if (videoDel == null) {
        break missingId;
      }

      id = R.id.video_del_icon;
      ImageView videoDelIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoDelIcon == null) {
        break missingId;
      }

      id = R.id.video_play;
      CardView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed, so every field of the binding is
      // non-null.
      return new FormVideoBinding((ConstraintLayout) rootView, formCaption, formIsrequired,
          formPickpicture, formRecordVideo, formTooltip, formTooltipBody, formTooltipButton,
          formVideo, layoutGrabarVideo, videoDel, videoDelIcon, videoPlay, videoPlayIcon,
          videoView);
    }
    // Runs only after a break; getResourceName turns the stored int into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
