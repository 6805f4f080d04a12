/*
 * Turns the form_searchable_spinner layout into typed view references. inflate builds the tree
 * from the layout resource, can add it to a parent, and passes the root to bind, which finds seven
 * descendants by id and wraps them with the root. bind can also be called on a tree inflated
 * elsewhere. The private constructor is reached only from bind, so every instance holds views that
 * were all found in one tree. The first id not found aborts with a NullPointerException naming
 * that resource.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormSearchableSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private FormSearchableSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formCaption, @NonNull TextView formIsrequired,
      @NonNull TextView formTooltip, @NonNull CardView formTooltipBody,
      @NonNull ImageView formTooltipButton, @NonNull CardView searchDialog,
      @NonNull TextView searchedOption) {
    this.rootView = rootView;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSearchableSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSearchableSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call never attaches, and the view is added by hand afterwards, so the result is
    // the layout root either way. Passing parent still lets the inflater build layout params for
    // it. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.form_searchable_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSearchableSpinnerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name the missing view.
    int id;
    // Lookups run in a fixed order and each one overwrites id first. When several views are
    // missing, the message names the earliest: with form_tooltip and search_dialog both absent, it
    // names form_tooltip.
    missingId: {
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

      // A root that is not a LinearLayout fails here with ClassCastException, not the missing-view
      // message.
      return new FormSearchableSpinnerBinding((LinearLayout) rootView, formCaption, formIsrequired,
          formTooltip, formTooltipBody, formTooltipButton, searchDialog, searchedOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
