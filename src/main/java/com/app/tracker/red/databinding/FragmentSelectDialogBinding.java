/*
 * Inflates the fragment_select_dialog layout and binds its LinearLayoutCompat root, negative and
 * positive buttons, a RadioGroup and two RadioButtons. inflate creates the tree, optionally adds
 * it to a parent and passes it to bind. bind requires all five views and throws a
 * NullPointerException naming the first missing id. Reading the chosen option and reacting to the
 * buttons is the caller's job.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FragmentSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button dialogNegative;

  @NonNull
  public final Button dialogPositive;

  /**
   * The group and both radio buttons are looked up separately by id. bind does not check how they
   * are nested, so the buttons are found wherever they sit under the root.
   */
  @NonNull
  public final RadioGroup groupType;

  @NonNull
  public final RadioButton radioConductor;

  @NonNull
  public final RadioButton radioNormal;

  private FragmentSelectDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button dialogNegative, @NonNull Button dialogPositive, @NonNull RadioGroup groupType,
      @NonNull RadioButton radioConductor, @NonNull RadioButton radioNormal) {
    this.rootView = rootView;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.groupType = groupType;
    this.radioConductor = radioConductor;
    this.radioNormal = radioNormal;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the layout's own view. Only a true
    // attachToParent adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ids dialog_negative and dialog_positive are also used in the multi dialog layout. The
    // search is limited to this rootView, so the views found here belong to this layout.
    missingId: {
      id = R.id.dialog_negative;
      Button dialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.dialog_positive;
      Button dialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositive == null) {
        break missingId;
      }

      id = R.id.group_type;
      RadioGroup groupType = ViewBindings.findChildViewById(rootView, id);
      if (groupType == null) {
        break missingId;
      }

      id = R.id.radio_conductor;
      RadioButton radioConductor = ViewBindings.findChildViewById(rootView, id);
      if (radioConductor == null) {
        break missingId;
      }

      id = R.id.radio_normal;
      RadioButton radioNormal = ViewBindings.findChildViewById(rootView, id);
      if (radioNormal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentSelectDialogBinding((LinearLayoutCompat) rootView, dialogNegative,
          dialogPositive, groupType, radioConductor, radioNormal);
    }
    // id still holds the id that failed, for example radio_normal when it is the only absent view,
    // so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
