/*
 * Turns the form_show_info layout into a binding over a LinearLayout root and eight descendants:
 * six TextViews, one TableRow and one TableLayout. inflate builds the tree and passes it to bind,
 * which resolves the ids one after another and throws a NullPointerException naming the first one
 * not found. The fields capture the views present at bind time; views added to tabSensores later
 * are not reachable through them.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormShowInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TableRow idRow;

  @NonNull
  public final TextView sensorDate;

  @NonNull
  public final TextView sensorText;

  @NonNull
  public final TextView sensorValue;

  @NonNull
  public final TableLayout tabSensores;

  @NonNull
  public final TextView titleSensor;

  @NonNull
  public final TextView titleValor;

  /**
   * Private, so instances come only from bind after all eight lookups succeed.
   */
  private FormShowInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull TableRow idRow, @NonNull TextView sensorDate, @NonNull TextView sensorText,
      @NonNull TextView sensorValue, @NonNull TableLayout tabSensores,
      @NonNull TextView titleSensor, @NonNull TextView titleValor) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.idRow = idRow;
    this.sensorDate = sensorDate;
    this.sensorText = sensorText;
    this.sensorValue = sensorValue;
    this.tabSensores = tabSensores;
    this.titleSensor = titleSensor;
    this.titleValor = titleValor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormShowInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormShowInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_show_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormShowInfoBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name the missing view.
    int id;
    // The order decides which id is reported: with both sensor_date and tabSensores missing, the
    // search stops at sensor_date and the later views are never looked up.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.idRow;
      // The ViewBindings lookup searches below rootView and returns null when nothing matches,
      // which is what sends control to the failure branch.
      TableRow idRow = ViewBindings.findChildViewById(rootView, id);
      if (idRow == null) {
        break missingId;
      }

      id = R.id.sensor_date;
      TextView sensorDate = ViewBindings.findChildViewById(rootView, id);
      if (sensorDate == null) {
        break missingId;
      }

      id = R.id.sensor_text;
      TextView sensorText = ViewBindings.findChildViewById(rootView, id);
      if (sensorText == null) {
        break missingId;
      }

      id = R.id.sensor_value;
      TextView sensorValue = ViewBindings.findChildViewById(rootView, id);
      if (sensorValue == null) {
        break missingId;
      }

      id = R.id.tabSensores;
      // Typed as TableLayout by the assignment, so a view with this id of another type throws
      // ClassCastException instead of the missing-view error.
      TableLayout tabSensores = ViewBindings.findChildViewById(rootView, id);
      if (tabSensores == null) {
        break missingId;
      }

      id = R.id.titleSensor;
      TextView titleSensor = ViewBindings.findChildViewById(rootView, id);
      if (titleSensor == null) {
        break missingId;
      }

      id = R.id.titleValor;
      TextView titleValor = ViewBindings.findChildViewById(rootView, id);
      if (titleValor == null) {
        break missingId;
      }

      return new FormShowInfoBinding((LinearLayout) rootView, formCaption, idRow, sensorDate,
          sensorText, sensorValue, tabSensores, titleSensor, titleValor);
    }
    // Converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
