/*
 * Inflates the fragment_multi_dialog layout and binds its LinearLayoutCompat root, three text
 * views for message, time and title, and two buttons for the negative and positive answers.
 * inflate builds the tree and passes it to bind. bind requires all five views and throws a
 * NullPointerException naming the first missing id. The binding holds references only; setting
 * texts and button listeners is done by the caller.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FragmentMultiDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final Button dialogNegative;

  @NonNull
  public final Button dialogPositive;

  @NonNull
  public final TextView dialogTime;

  @NonNull
  public final TextView dialogTitle;

  private FragmentMultiDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView dialogMessage, @NonNull Button dialogNegative,
      @NonNull Button dialogPositive, @NonNull TextView dialogTime,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    // The ids dialog_negative and dialog_positive are also looked up by the select dialog binding.
    // Each lookup searches only under the root passed to bind, so the two layouts never share a
    // view.
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.dialogTime = dialogTime;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout root and not the parent. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_multi_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the last id looked up, so after a break it names the view that was missing. The
    // order is message, negative, positive, time, title; if both dialog_time and dialog_title were
    // absent, only dialog_time would be reported.
    missingId: {
      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root view is not a LinearLayoutCompat.
      return new FragmentMultiDialogBinding((LinearLayoutCompat) rootView, dialogMessage,
          dialogNegative, dialogPositive, dialogTime, dialogTitle);
    }
    // getResourceName converts the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
