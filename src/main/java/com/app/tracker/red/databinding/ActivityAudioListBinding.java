/*
 * Binds the activity_audio_list layout, whose ConstraintLayout root must contain a RecyclerView
 * and an ImageView with the two ids checked in bind. Both inflate overloads funnel into bind. bind
 * either returns a binding holding all three views or throws naming the first absent id.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityAudioListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView audioList;

  @NonNull
  public final ImageView audiolistBack;

  private ActivityAudioListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView audioList, @NonNull ImageView audiolistBack) {
    this.rootView = rootView;
    this.audioList = audioList;
    this.audiolistBack = audiolistBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is attached afterwards,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioListBinding bind(@NonNull View rootView) {
    int id;
    // audio_list is checked before audiolist_back, so if both are missing only audio_list is named
    // in the exception.
    missingId: {
      id = R.id.audio_list;
      RecyclerView audioList = ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }

      id = R.id.audiolist_back;
      ImageView audiolistBack = ViewBindings.findChildViewById(rootView, id);
      if (audiolistBack == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityAudioListBinding((ConstraintLayout) rootView, audioList, audiolistBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
