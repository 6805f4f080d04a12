/*
 * Gives typed access to the fragment_downloader_maps layout: five TextViews, a ProgressBar, and
 * positive and negative AppCompatButtons under a LinearLayoutCompat root. inflate builds the
 * layout and hands the root to bind. bind looks up the eight children by id in a fixed order and
 * throws a NullPointerException naming the first one not found. No text or progress values are set
 * here; callers write them through the fields.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FragmentDownloaderMapsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dialogAction;

  @NonNull
  public final TextView dialogDownloaded;

  /**
   * Typed as AppCompatButton, so callers holding this field get the appcompat subclass without
   * casting.
   */
  @NonNull
  public final AppCompatButton dialogNegative;

  @NonNull
  public final TextView dialogPercent;

  @NonNull
  public final AppCompatButton dialogPositive;

  /**
   * Only the reference is held; range and progress values are left to callers.
   */
  @NonNull
  public final ProgressBar dialogProgress;

  @NonNull
  public final TextView dialogTime;

  @NonNull
  public final TextView dialogTitle;

  private FragmentDownloaderMapsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView dialogAction, @NonNull TextView dialogDownloaded,
      @NonNull AppCompatButton dialogNegative, @NonNull TextView dialogPercent,
      @NonNull AppCompatButton dialogPositive, @NonNull ProgressBar dialogProgress,
      @NonNull TextView dialogTime, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogAction = dialogAction;
    this.dialogDownloaded = dialogDownloaded;
    this.dialogNegative = dialogNegative;
    this.dialogPercent = dialogPercent;
    this.dialogPositive = dialogPositive;
    this.dialogProgress = dialogProgress;
    this.dialogTime = dialogTime;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloaderMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no container layout params and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloaderMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false hands attaching to the addView call below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_downloader_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloaderMapsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // A break leaves id on the failing view; if dialog_percent is missing, id holds
    // R.id.dialog_percent, and dialog_positive, dialog_progress, dialog_time and dialog_title are
    // never searched.
    missingId: {
      id = R.id.dialog_action;
      TextView dialogAction = ViewBindings.findChildViewById(rootView, id);
      if (dialogAction == null) {
        break missingId;
      }

      id = R.id.dialog_downloaded;
      TextView dialogDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloaded == null) {
        break missingId;
      }

      id = R.id.dialog_negative;
      AppCompatButton dialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.dialog_percent;
      TextView dialogPercent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPercent == null) {
        break missingId;
      }

      id = R.id.dialog_positive;
      AppCompatButton dialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositive == null) {
        break missingId;
      }

      id = R.id.dialog_progress;
      ProgressBar dialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgress == null) {
        break missingId;
      }

      id = R.id.dialog_time;
      TextView dialogTime = ViewBindings.findChildViewById(rootView, id);
      if (dialogTime == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayoutCompat.
      return new FragmentDownloaderMapsBinding((LinearLayoutCompat) rootView, dialogAction,
          dialogDownloaded, dialogNegative, dialogPercent, dialogPositive, dialogProgress,
          dialogTime, dialogTitle);
    }
    // Runs only after a break; getResourceName gives the id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
