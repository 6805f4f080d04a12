/*
 * Holds typed references to the views of the fragment_tracker_name layout: a LinearLayout root
 * with two text fields, two radio buttons, a radio group, a card and two buttons. Callers can use
 * either inflate overload, which builds the tree and passes it to bind, or call bind on a tree
 * that already exists. bind finds every child by id in a fixed order and calls the private
 * constructor only after all of them are found, so each public field of a returned object is
 * non-null. The references are final and are not reassigned after construction.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FragmentTrackerNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button trackerCancel;

  @NonNull
  public final RadioButton trackerLight;

  @NonNull
  public final RadioGroup trackerMode;

  @NonNull
  public final EditText trackerName;

  @NonNull
  public final RadioButton trackerNormal;

  @NonNull
  public final EditText trackerPlate;

  @NonNull
  public final Button trackerSend;

  @NonNull
  public final CardView txtBeta;

  /**
   * Private, so bind is the only place instances are created, and it passes each view only after
   * its lookup succeeded.
   */
  private FragmentTrackerNameBinding(@NonNull LinearLayout rootView, @NonNull Button trackerCancel,
      @NonNull RadioButton trackerLight, @NonNull RadioGroup trackerMode,
      @NonNull EditText trackerName, @NonNull RadioButton trackerNormal,
      @NonNull EditText trackerPlate, @NonNull Button trackerSend, @NonNull CardView txtBeta) {
    this.rootView = rootView;
    this.trackerCancel = trackerCancel;
    this.trackerLight = trackerLight;
    this.trackerMode = trackerMode;
    this.trackerName = trackerName;
    this.trackerNormal = trackerNormal;
    this.trackerPlate = trackerPlate;
    this.trackerSend = trackerSend;
    this.txtBeta = txtBeta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout parameters and
    // the returned view is the layout's own root rather than the parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_tracker_name, parent, false);
    if (attachToParent) {
      // Precondition: passing attachToParent true with a null parent throws NullPointerException
      // here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerNameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the id that failed.
    // For example, if tracker_name is absent, the first three lookups succeed, id equals
    // R.id.tracker_name at the break, and the message after the block names that resource. The
    // return inside the block runs only when all eight lookups succeed.
    missingId: {
      id = R.id.tracker_cancel;
      // findChildViewById returns null when no child of rootView carries the id, and that null is
      // the only failure checked here.
      Button trackerCancel = ViewBindings.findChildViewById(rootView, id);
      if (trackerCancel == null) {
        break missingId;
      }

      id = R.id.tracker_light;
      RadioButton trackerLight = ViewBindings.findChildViewById(rootView, id);
      if (trackerLight == null) {
        break missingId;
      }

      id = R.id.tracker_mode;
      RadioGroup trackerMode = ViewBindings.findChildViewById(rootView, id);
      if (trackerMode == null) {
        break missingId;
      }

      id = R.id.tracker_name;
      EditText trackerName = ViewBindings.findChildViewById(rootView, id);
      if (trackerName == null) {
        break missingId;
      }

      id = R.id.tracker_normal;
      RadioButton trackerNormal = ViewBindings.findChildViewById(rootView, id);
      if (trackerNormal == null) {
        break missingId;
      }

      id = R.id.tracker_plate;
      EditText trackerPlate = ViewBindings.findChildViewById(rootView, id);
      if (trackerPlate == null) {
        break missingId;
      }

      id = R.id.tracker_send;
      Button trackerSend = ViewBindings.findChildViewById(rootView, id);
      if (trackerSend == null) {
        break missingId;
      }

      id = R.id.txt_beta;
      CardView txtBeta = ViewBindings.findChildViewById(rootView, id);
      if (txtBeta == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails with
      // ClassCastException even when every child was found.
      return new FragmentTrackerNameBinding((LinearLayout) rootView, trackerCancel, trackerLight,
          trackerMode, trackerName, trackerNormal, trackerPlate, trackerSend, txtBeta);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
