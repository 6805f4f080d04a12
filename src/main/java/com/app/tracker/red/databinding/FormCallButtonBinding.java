/*
 * Holds typed references to the nine child views of the form_call_button layout and to its
 * LinearLayoutCompat root. inflate builds the view tree and passes its root to bind. bind resolves
 * each id in declaration order and returns a holder only when all of them are present; otherwise
 * it throws and names the first missing id. The fields are final, so a holder always reflects the
 * tree it was bound to.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormCallButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView arrowSelect;

  @NonNull
  public final CardView formCall;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView formIsrequired;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  @NonNull
  public final CardView searchDialog;

  @NonNull
  public final TextView searchedOption;

  /**
   * Reachable only from bind, so every instance has all nine views present.
   */
  private FormCallButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView arrowSelect, @NonNull CardView formCall, @NonNull TextView formCaption,
      @NonNull TextView formIsrequired, @NonNull TextView formTooltip,
      @NonNull CardView formTooltipBody, @NonNull ImageView formTooltipButton,
      @NonNull CardView searchDialog, @NonNull TextView searchedOption) {
    this.rootView = rootView;
    this.arrowSelect = arrowSelect;
    this.formCall = formCall;
    this.formCaption = formCaption;
    this.formIsrequired = formIsrequired;
    this.formTooltip = formTooltip;
    this.formTooltipBody = formTooltipBody;
    this.formTooltipButton = formTooltipButton;
    this.searchDialog = searchDialog;
    this.searchedOption = searchedOption;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Same object that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static FormCallButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCallButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflated root, not the parent, is returned. The parent still
    // provides the layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.form_call_button, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCallButtonBinding bind(@NonNull View rootView) {
    // Keeps the id that was last tried, so the throw after the block reports the view that failed.
    int id;
    // Any null lookup jumps past the return to the throw below.
    missingId: {
      id = R.id.arrow_select;
      ImageView arrowSelect = ViewBindings.findChildViewById(rootView, id);
      if (arrowSelect == null) {
        break missingId;
      }

      id = R.id.form_call;
      CardView formCall = ViewBindings.findChildViewById(rootView, id);
      if (formCall == null) {
        break missingId;
      }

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

      id = R.id.search_dialog;
      CardView searchDialog = ViewBindings.findChildViewById(rootView, id);
      if (searchDialog == null) {
        break missingId;
      }

      id = R.id.searched_option;
      TextView searchedOption = ViewBindings.findChildViewById(rootView, id);
      if (searchedOption == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayoutCompat.
      return new FormCallButtonBinding((LinearLayoutCompat) rootView, arrowSelect, formCall,
          formCaption, formIsrequired, formTooltip, formTooltipBody, formTooltipButton, searchDialog,
          searchedOption);
    }
    // Converts the id to its resource name for a readable message, then reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
