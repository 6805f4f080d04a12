/*
 * Binds the activity_form_table layout to fields for a TableLayout, a back ImageView and a label
 * TextView. Callers get an instance either through inflate, which inflates the layout and
 * delegates to bind, or by passing an existing view to bind. bind checks the three IDs in the
 * order table, back, label and throws on the first one absent. A returned binding therefore always
 * holds three non-null views.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivityFormTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableLayout formTable;

  @NonNull
  public final ImageView tableBack;

  @NonNull
  public final TextView tableLabel;

  private ActivityFormTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableLayout formTable, @NonNull ImageView tableBack, @NonNull TextView tableLabel) {
    this.rootView = rootView;
    this.formTable = formTable;
    this.tableBack = tableBack;
    this.tableLabel = tableLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_form_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormTableBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.form_table;
      TableLayout formTable = ViewBindings.findChildViewById(rootView, id);
      if (formTable == null) {
        break missingId;
      }

      id = R.id.table_back;
      ImageView tableBack = ViewBindings.findChildViewById(rootView, id);
      if (tableBack == null) {
        break missingId;
      }

      id = R.id.table_label;
      TextView tableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tableLabel == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // rather than the missing-view error.
      return new ActivityFormTableBinding((ConstraintLayout) rootView, formTable, tableBack,
          tableLabel);
    }
    // getResourceName maps the numeric id of the failed lookup back to its resource name, so a
    // missing table_label gives a message ending in table_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
