/*
 * Gives typed access to the ten child views of the form_list layout: a caption, an icon, a
 * required marker, a Spinner, the usual tooltip trio, and a search section made of a
 * LinearLayoutCompat, a CardView and a text view. inflate creates the layout and always passes the
 * root to bind. bind looks up the children in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so no field is ever null. The root must be a LinearLayout,
 * because bind casts it.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formCaption;

  @NonNull
  public final ImageView formIcon;

  @NonNull
  public final TextView formIsrequired;

  /**
   * The selection control of this form; the binding only holds the reference and sets no adapter
   * or listener on it.
   */
  @NonNull
  public final Spinner formSpinner;

  @NonNull
  public final TextView formTooltip;

  @NonNull
  public final CardView formTooltipBody;

  @NonNull
  public final ImageView formTooltipButton;

  /**
   * Typed as LinearLayoutCompat from AppCompat, so the view under linearOpt must be that class or
   * a subclass for the assignment to succeed.
   */
  @NonNull
  public final LinearLayoutCompat linearOpt;

  /**
   * A second CardView besides formTooltipBody; the two are told apart only by their ids,
   * search_dialog and form_tooltip_body.
   */
  @NonNull
  public final CardView searchDialog;

  @NonNull
  public final TextView searchedOption;

  /**
   * Takes the root and all ten children in lookup order; private, so only bind can create an
   * instance.
   */
  private FormListBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaption,
      @NonNull ImageView formIcon, @NonNull TextView formIsrequired, @NonNull Spinner formSpinner,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton, @NonNull LinearLayoutCompat linearOpt,
      @NonNull CardView searchDialog, @NonNull TextView searchedOption) {
    this.rootView = rootView;
    this.formCaption = formCaption;
    this.formIcon = formIcon;
    this.formIsrequired = formIsrequired;
    this.formSpinner = formSpinner;
    this.formTooltip = formTooltip;
    this.formTooltipBody = formTooltipBody;
    this.formTooltipButton = formTooltipButton;
    this.linearOpt = linearOpt;
    this.searchDialog = searchDialog;
    this.searchedOption = searchedOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout parameters suited to it, while false keeps the
    // return value as the inflated root.
    View root = inflater.inflate(R.layout.form_list, parent, false);
    if (attachToParent) {
      // Only this branch touches parent, so a null parent is fine unless attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the error.
    int id;
    // Every lookup below assigns id before searching, so when control leaves the block early, id
    // holds the id of the view that was not found.
    missingId: {
      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      id = R.id.form_icon;
      ImageView formIcon = ViewBindings.findChildViewById(rootView, id);
      if (formIcon == null) {
        break missingId;
      }

      id = R.id.form_isrequired;
      TextView formIsrequired = ViewBindings.findChildViewById(rootView, id);
      if (formIsrequired == null) {
        break missingId;
      }

      id = R.id.form_spinner;
      Spinner formSpinner = ViewBindings.findChildViewById(rootView, id);
      if (formSpinner == null) {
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

      // The id is written in camel case, unlike the others, and this lookup uses it exactly as it
      // appears.
      id = R.id.linearOpt;
      LinearLayoutCompat linearOpt = ViewBindings.findChildViewById(rootView, id);
      if (linearOpt == null) {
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

      // Only the last of the ten lookups succeeding leads here, so the constructor never gets a
      // null argument.
      return new FormListBinding((LinearLayout) rootView, formCaption, formIcon, formIsrequired,
          formSpinner, formTooltip, formTooltipBody, formTooltipButton, linearOpt, searchDialog,
          searchedOption);
    }
    // For example, a layout with everything except searched_option fails only at the last check,
    // after nine lookups have already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
