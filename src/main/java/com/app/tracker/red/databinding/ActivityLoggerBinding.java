/*
 * Binds the activity_logger layout to five typed views: a back image, a Spinner, a RecyclerView, a
 * label and a CardView. Callers obtain a binding through inflate, which inflates the layout and
 * delegates to bind, or through bind on a view they already have. bind searches for each ID in
 * turn and stops at the first one missing, turning that ID into its resource name for the
 * exception. A returned binding therefore has every field set to a found view.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityLoggerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loggerBack;

  /**
   * Spinner found under R.id.logger_events.
   */
  @NonNull
  public final Spinner loggerEvents;

  @NonNull
  public final RecyclerView loggerItems;

  @NonNull
  public final TextView loggerLabel;

  /**
   * CardView found under R.id.logger_picker_background; it is bound as a separate view from the
   * Spinner.
   */
  @NonNull
  public final CardView loggerPickerBackground;

  private ActivityLoggerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loggerBack, @NonNull Spinner loggerEvents,
      @NonNull RecyclerView loggerItems, @NonNull TextView loggerLabel,
      @NonNull CardView loggerPickerBackground) {
    this.rootView = rootView;
    this.loggerBack = loggerBack;
    this.loggerEvents = loggerEvents;
    this.loggerItems = loggerItems;
    this.loggerLabel = loggerLabel;
    this.loggerPickerBackground = loggerPickerBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoggerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which is the only combination where a
    // null parent is acceptable.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters for the root; attaching is done by
    // addView below, which would fail on a null parent if attachToParent were true.
    View root = inflater.inflate(R.layout.activity_logger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoggerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.logger_back;
      ImageView loggerBack = ViewBindings.findChildViewById(rootView, id);
      if (loggerBack == null) {
        break missingId;
      }

      id = R.id.logger_events;
      Spinner loggerEvents = ViewBindings.findChildViewById(rootView, id);
      if (loggerEvents == null) {
        break missingId;
      }

      id = R.id.logger_items;
      RecyclerView loggerItems = ViewBindings.findChildViewById(rootView, id);
      if (loggerItems == null) {
        break missingId;
      }

      id = R.id.logger_label;
      TextView loggerLabel = ViewBindings.findChildViewById(rootView, id);
      if (loggerLabel == null) {
        break missingId;
      }

      // Last lookup, so this view is reported as missing only when the four before it were all
      // found.
      id = R.id.logger_picker_background;
      CardView loggerPickerBackground = ViewBindings.findChildViewById(rootView, id);
      if (loggerPickerBackground == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLoggerBinding((ConstraintLayout) rootView, loggerBack, loggerEvents,
          loggerItems, loggerLabel, loggerPickerBackground);
    }
    // For example, a layout lacking both logger_items and logger_label reports only logger_items,
    // since it is checked first and ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
