/*
 * Binds the form_webview layout: a title TextView, a back ImageView, a ProgressBar and a WebView
 * under a ConstraintLayout root. inflate creates the layout and passes its root to bind. bind
 * finds the four children by id in that order and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class FormWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customformTitle;

  @NonNull
  public final ImageView formViewBack;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the reference is held; no settings or client are applied to the WebView here.
   */
  @NonNull
  public final WebView webviewForm;

  private FormWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customformTitle, @NonNull ImageView formViewBack,
      @NonNull ProgressBar progressBar, @NonNull WebView webviewForm) {
    this.rootView = rootView;
    this.customformTitle = customformTitle;
    this.formViewBack = formViewBack;
    this.progressBar = progressBar;
    this.webviewForm = webviewForm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.form_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormWebviewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Breaking out leaves id on the failing lookup; if progressBar is missing, id is
    // R.id.progressBar and webviewForm is never searched.
    missingId: {
      id = R.id.customform_title;
      TextView customformTitle = ViewBindings.findChildViewById(rootView, id);
      if (customformTitle == null) {
        break missingId;
      }

      id = R.id.formView_back;
      ImageView formViewBack = ViewBindings.findChildViewById(rootView, id);
      if (formViewBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webviewForm;
      WebView webviewForm = ViewBindings.findChildViewById(rootView, id);
      if (webviewForm == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new FormWebviewBinding((ConstraintLayout) rootView, customformTitle, formViewBack,
          progressBar, webviewForm);
    }
    // getResourceName gives the full package:type/entry name of the stored id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
