/*
 * Binds the activity_form_table_v3 layout to two fields: a back ImageView and a TableView from the
 * imported tableview package. inflate builds the view tree and hands its root to bind. bind looks
 * up both views and, if either is absent, throws an error naming the first one not found.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;
import com.evrencoskun.tableview.TableView;

public final class ActivityFormTableV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Table widget found under R.id.table; unlike the other views in these bindings, its type comes
   * from the third-party tableview package.
   */
  @NonNull
  public final TableView table;

  private ActivityFormTableV3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TableView table) {
    this.rootView = rootView;
    this.back = back;
    this.table = table;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormTableV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormTableV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout parameters; the addView below attaches the root, and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_form_table_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormTableV3Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Checked after back, so when both views are missing the error names back.
      id = R.id.table;
      TableView table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new ActivityFormTableV3Binding((ConstraintLayout) rootView, back, table);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
