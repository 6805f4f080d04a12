/*
 * Wraps the activity_pick_image layout in a holder for its ConstraintLayout root and ten child
 * views: text views, a banner container, a list, a loading animation and three cards. The inflate
 * overloads create the tree and pass it to bind. bind looks up all ten children by id in a set
 * order, and the first one it cannot find stops the bind with a NullPointerException naming that
 * id. Every field is final and refers into the single tree that was bound.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

/**
 * Only bind calls the private constructor, so each instance holds ten resolved views plus the
 * root.
 */
public final class ActivityPickImageBinding implements ViewBinding {
  /**
   * This is the same view that was given to bind, cast to ConstraintLayout, and getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkinMessage;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayoutCompat imageBanner;

  @NonNull
  public final TextView imageCaption;

  @NonNull
  public final RecyclerView imageItems;

  @NonNull
  public final TextView imageLabel;

  @NonNull
  public final LottieAnimationView imageLoading;

  @NonNull
  public final CardView imagePick;

  @NonNull
  public final CardView imageSend;

  @NonNull
  public final CardView imageTake;

  private ActivityPickImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkinMessage, @NonNull ImageView imageBack,
      @NonNull LinearLayoutCompat imageBanner, @NonNull TextView imageCaption,
      @NonNull RecyclerView imageItems, @NonNull TextView imageLabel,
      @NonNull LottieAnimationView imageLoading, @NonNull CardView imagePick,
      @NonNull CardView imageSend, @NonNull CardView imageTake) {
    this.rootView = rootView;
    this.checkinMessage = checkinMessage;
    this.imageBack = imageBack;
    this.imageBanner = imageBanner;
    this.imageCaption = imageCaption;
    this.imageItems = imageItems;
    this.imageLabel = imageLabel;
    this.imageLoading = imageLoading;
    this.imagePick = imagePick;
    this.imageSend = imageSend;
    this.imageTake = imageTake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickImageBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attaching, so the caller decides where the returned
    // root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added explicitly when requested, so
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pick_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickImageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup and read after a break, so the error names the failed
    // view. Lookups run in the order written, so if image_caption and image_take are both missing,
    // image_caption is reported and image_take is never checked.
    missingId: {
      id = R.id.checkin_message;
      TextView checkinMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkinMessage == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_banner;
      LinearLayoutCompat imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.image_caption;
      TextView imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      id = R.id.image_items;
      RecyclerView imageItems = ViewBindings.findChildViewById(rootView, id);
      if (imageItems == null) {
        break missingId;
      }

      id = R.id.image_label;
      TextView imageLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageLabel == null) {
        break missingId;
      }

      id = R.id.image_loading;
      LottieAnimationView imageLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageLoading == null) {
        break missingId;
      }

      id = R.id.image_pick;
      CardView imagePick = ViewBindings.findChildViewById(rootView, id);
      if (imagePick == null) {
        break missingId;
      }

      id = R.id.image_send;
      CardView imageSend = ViewBindings.findChildViewById(rootView, id);
      if (imageSend == null) {
        break missingId;
      }

      id = R.id.image_take;
      CardView imageTake = ViewBindings.findChildViewById(rootView, id);
      if (imageTake == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with a different root type throws
      // ClassCastException instead of binding.
      return new ActivityPickImageBinding((ConstraintLayout) rootView, checkinMessage, imageBack,
          imageBanner, imageCaption, imageItems, imageLabel, imageLoading, imagePick, imageSend,
          imageTake);
    }
    // getResourceName turns the int id into its package:type/entry name, for example one ending in
    // id/image_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
