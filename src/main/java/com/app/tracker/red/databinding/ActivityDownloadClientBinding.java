/*
 * Binds the download-client layout. inflate produces the view tree from the layout resource, and
 * bind finds nine required children (four Guidelines, an ImageView, two TextViews, a Button and a
 * LottieAnimationView) and stores them in final fields. Construction succeeds only if every lookup
 * returns a view, so callers can use any field without null checks. getRoot returns the
 * ConstraintLayout root, which the caller sets as content.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

public final class ActivityDownloadClientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are resolved and checked like any other view, so a layout that lacks one of them
   * fails bind.
   */
  @NonNull
  public final Guideline dc4;

  @NonNull
  public final ImageView dcBack;

  @NonNull
  public final TextView dcDescriptionLabel;

  @NonNull
  public final Guideline dcG1;

  @NonNull
  public final Guideline dcG2;

  @NonNull
  public final Guideline dcG3;

  @NonNull
  public final Button dcRetry;

  @NonNull
  public final TextView dcWaitLabel;

  /**
   * Comes from the Lottie library; unlike the dc_ fields, its name matches its id
   * lottieAnimationView exactly.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Private, reached only from bind after all nine views were found.
   */
  private ActivityDownloadClientBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline dc4, @NonNull ImageView dcBack, @NonNull TextView dcDescriptionLabel,
      @NonNull Guideline dcG1, @NonNull Guideline dcG2, @NonNull Guideline dcG3,
      @NonNull Button dcRetry, @NonNull TextView dcWaitLabel,
      @NonNull LottieAnimationView lottieAnimationView) {
    this.rootView = rootView;
    this.dc4 = dc4;
    this.dcBack = dcBack;
    this.dcDescriptionLabel = dcDescriptionLabel;
    this.dcG1 = dcG1;
    this.dcG2 = dcG2;
    this.dcG3 = dcG3;
    this.dcRetry = dcRetry;
    this.dcWaitLabel = dcWaitLabel;
    this.lottieAnimationView = lottieAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadClientBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-based layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches only on request, and that path requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_download_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadClientBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order follows the fields, and the first missing view stops the search; e.g. a layout
    // missing both dc_g2 and dc_retry reports only dc_g2.
    missingId: {
      id = R.id.dc_4;
      Guideline dc4 = ViewBindings.findChildViewById(rootView, id);
      if (dc4 == null) {
        break missingId;
      }

      id = R.id.dc_back;
      ImageView dcBack = ViewBindings.findChildViewById(rootView, id);
      if (dcBack == null) {
        break missingId;
      }

      id = R.id.dc_description_label;
      TextView dcDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (dcDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.dc_g1;
      Guideline dcG1 = ViewBindings.findChildViewById(rootView, id);
      if (dcG1 == null) {
        break missingId;
      }

      id = R.id.dc_g2;
      Guideline dcG2 = ViewBindings.findChildViewById(rootView, id);
      if (dcG2 == null) {
        break missingId;
      }

      id = R.id.dc_g3;
      Guideline dcG3 = ViewBindings.findChildViewById(rootView, id);
      if (dcG3 == null) {
        break missingId;
      }

      id = R.id.dc_retry;
      Button dcRetry = ViewBindings.findChildViewById(rootView, id);
      if (dcRetry == null) {
        break missingId;
      }

      id = R.id.dc_wait_label;
      TextView dcWaitLabel = ViewBindings.findChildViewById(rootView, id);
      if (dcWaitLabel == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ActivityDownloadClientBinding((ConstraintLayout) rootView, dc4, dcBack,
          dcDescriptionLabel, dcG1, dcG2, dcG3, dcRetry, dcWaitLabel, lottieAnimationView);
    }
    // getResourceName on the captured id gives the name of the view that broke the chain, turning
    // a raw int into readable text in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
