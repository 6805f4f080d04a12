/*
 * Gives typed access to the views of the activity_fall_setting layout, so callers need no ID
 * lookups or casts of their own. An instance comes either from inflate, which builds the layout
 * from resources and passes its root to bind, or from bind called directly on a root that is
 * already inflated. bind resolves 27 child views by ID in a fixed order and builds the object only
 * once every one has been found. The first absent ID stops the process with a NullPointerException
 * that names that resource. After construction the references are final and are never looked up
 * again, so they always point into that one view hierarchy.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.R;

/**
 * Has no public constructor: the inflate and bind factory methods are the only way to get an
 * instance, and each of them goes through bind's checks.
 */
public final class ActivityFallSettingBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept as a ScrollView. It is the same object that was passed to
   * bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and non-null once the object exists, because the constructor is
   * reached only after each lookup in bind has returned a view.
   */
  @NonNull
  public final CardView addFall;

  @NonNull
  public final CardView addSudden;

  @NonNull
  public final ImageView cfgBack;

  @NonNull
  public final CheckBox checkFall;

  @NonNull
  public final TextView fallValidation;

  @NonNull
  public final EditText formInputMin;

  @NonNull
  public final EditText formInputSegs;

  @NonNull
  public final CheckBox inactivityCheckBox;

  @NonNull
  public final TextView inactivityValidation;

  @NonNull
  public final LinearLayoutCompat inputMin;

  @NonNull
  public final LinearLayoutCompat inputSegs;

  @NonNull
  public final CardView minusFall;

  @NonNull
  public final CardView minusSudden;

  @NonNull
  public final SeekBar seekBarFall;

  @NonNull
  public final SeekBar seekBarSudden;

  @NonNull
  public final TextView sensibilityFall;

  @NonNull
  public final TextView sensibilitySudden;

  @NonNull
  public final LottieAnimationView statusAccelerometer;

  @NonNull
  public final LottieAnimationView statusGyroscope;

  @NonNull
  public final LottieAnimationView statusMagnetometer;

  @NonNull
  public final CheckBox suddenAccelerationCheckBox;

  @NonNull
  public final CheckBox suddenBrakingCheckBox;

  @NonNull
  public final TextView suddenValidation;

  @NonNull
  public final TextView txtMin;

  @NonNull
  public final LinearLayoutCompat txtSeekBar;

  @NonNull
  public final LinearLayoutCompat txtSeekBarSudden;

  @NonNull
  public final TextView txtSegs;

  /**
   * Stores its arguments without checking them. It relies on bind having already rejected any
   * null, so it must not be called from anywhere that skips those lookups.
   */
  private ActivityFallSettingBinding(@NonNull ScrollView rootView, @NonNull CardView addFall,
      @NonNull CardView addSudden, @NonNull ImageView cfgBack, @NonNull CheckBox checkFall,
      @NonNull TextView fallValidation, @NonNull EditText formInputMin,
      @NonNull EditText formInputSegs, @NonNull CheckBox inactivityCheckBox,
      @NonNull TextView inactivityValidation, @NonNull LinearLayoutCompat inputMin,
      @NonNull LinearLayoutCompat inputSegs, @NonNull CardView minusFall,
      @NonNull CardView minusSudden, @NonNull SeekBar seekBarFall, @NonNull SeekBar seekBarSudden,
      @NonNull TextView sensibilityFall, @NonNull TextView sensibilitySudden,
      @NonNull LottieAnimationView statusAccelerometer, @NonNull LottieAnimationView statusGyroscope,
      @NonNull LottieAnimationView statusMagnetometer, @NonNull CheckBox suddenAccelerationCheckBox,
      @NonNull CheckBox suddenBrakingCheckBox, @NonNull TextView suddenValidation,
      @NonNull TextView txtMin, @NonNull LinearLayoutCompat txtSeekBar,
      @NonNull LinearLayoutCompat txtSeekBarSudden, @NonNull TextView txtSegs) {
    this.rootView = rootView;
    this.addFall = addFall;
    this.addSudden = addSudden;
    this.cfgBack = cfgBack;
    this.checkFall = checkFall;
    this.fallValidation = fallValidation;
    this.formInputMin = formInputMin;
    this.formInputSegs = formInputSegs;
    this.inactivityCheckBox = inactivityCheckBox;
    this.inactivityValidation = inactivityValidation;
    this.inputMin = inputMin;
    this.inputSegs = inputSegs;
    this.minusFall = minusFall;
    this.minusSudden = minusSudden;
    this.seekBarFall = seekBarFall;
    this.seekBarSudden = seekBarSudden;
    this.sensibilityFall = sensibilityFall;
    this.sensibilitySudden = sensibilitySudden;
    this.statusAccelerometer = statusAccelerometer;
    this.statusGyroscope = statusGyroscope;
    this.statusMagnetometer = statusMagnetometer;
    this.suddenAccelerationCheckBox = suddenAccelerationCheckBox;
    this.suddenBrakingCheckBox = suddenBrakingCheckBox;
    this.suddenValidation = suddenValidation;
    this.txtMin = txtMin;
    this.txtSeekBar = txtSeekBar;
    this.txtSeekBarSudden = txtSeekBarSudden;
    this.txtSegs = txtSegs;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll-specific methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The returned hierarchy is detached and
   * has to be placed into a window or parent by the caller.
   */
  @NonNull
  public static ActivityFallSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // attachToRoot is always false, so the root is not added here.
    View root = inflater.inflate(R.layout.activity_fall_setting, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation alone does not resolve any children; bind does that work and may still throw if
    // the layout lacks a required ID.
    return bind(root);
  }

  @NonNull
  public static ActivityFallSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labelled block is used as an early exit: any failed lookup breaks out to the code after
    // the block, and id then still holds the ID that failed.
    missingId: {
      // id is assigned before each lookup so that the error message names exactly the missing
      // view. The lookups run in this order, so the first absent view wins. For example, if both
      // addSudden and txtSegs are missing, the break happens at the addSudden check and only
      // addSudden is reported.
      id = R.id.addFall;
      // findChildViewById searches the descendants of rootView. A null result means no view with
      // this ID exists under the root.
      CardView addFall = ViewBindings.findChildViewById(rootView, id);
      if (addFall == null) {
        break missingId;
      }

      id = R.id.addSudden;
      CardView addSudden = ViewBindings.findChildViewById(rootView, id);
      if (addSudden == null) {
        break missingId;
      }

      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      id = R.id.checkFall;
      CheckBox checkFall = ViewBindings.findChildViewById(rootView, id);
      if (checkFall == null) {
        break missingId;
      }

      id = R.id.fall_validation;
      TextView fallValidation = ViewBindings.findChildViewById(rootView, id);
      if (fallValidation == null) {
        break missingId;
      }

      id = R.id.form_input_min;
      EditText formInputMin = ViewBindings.findChildViewById(rootView, id);
      if (formInputMin == null) {
        break missingId;
      }

      id = R.id.form_input_segs;
      EditText formInputSegs = ViewBindings.findChildViewById(rootView, id);
      if (formInputSegs == null) {
        break missingId;
      }

      id = R.id.inactivityCheckBox;
      CheckBox inactivityCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (inactivityCheckBox == null) {
        break missingId;
      }

      id = R.id.inactivity_validation;
      TextView inactivityValidation = ViewBindings.findChildViewById(rootView, id);
      if (inactivityValidation == null) {
        break missingId;
      }

      // The result is assigned to a LinearLayoutCompat. If the view with this ID in the layout is
      // of another class, the implied cast throws a ClassCastException here instead of a null
      // break.
      id = R.id.input_min;
      LinearLayoutCompat inputMin = ViewBindings.findChildViewById(rootView, id);
      if (inputMin == null) {
        break missingId;
      }

      id = R.id.input_segs;
      LinearLayoutCompat inputSegs = ViewBindings.findChildViewById(rootView, id);
      if (inputSegs == null) {
        break missingId;
      }

      id = R.id.minusFall;
      CardView minusFall = ViewBindings.findChildViewById(rootView, id);
      if (minusFall == null) {
        break missingId;
      }

      id = R.id.minusSudden;
      CardView minusSudden = ViewBindings.findChildViewById(rootView, id);
      if (minusSudden == null) {
        break missingId;
      }

      id = R.id.seekBarFall;
      SeekBar seekBarFall = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFall == null) {
        break missingId;
      }

      id = R.id.seekBarSudden;
      SeekBar seekBarSudden = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSudden == null) {
        break missingId;
      }

      id = R.id.sensibility_fall;
      TextView sensibilityFall = ViewBindings.findChildViewById(rootView, id);
      if (sensibilityFall == null) {
        break missingId;
      }

      id = R.id.sensibility_sudden;
      TextView sensibilitySudden = ViewBindings.findChildViewById(rootView, id);
      if (sensibilitySudden == null) {
        break missingId;
      }

      // The same rule applies to the animation views: each must be a LottieAnimationView in the
      // layout, or this assignment fails with a ClassCastException.
      id = R.id.status_accelerometer;
      LottieAnimationView statusAccelerometer = ViewBindings.findChildViewById(rootView, id);
      if (statusAccelerometer == null) {
        break missingId;
      }

      id = R.id.status_gyroscope;
      LottieAnimationView statusGyroscope = ViewBindings.findChildViewById(rootView, id);
      if (statusGyroscope == null) {
        break missingId;
      }

      id = R.id.status_magnetometer;
      LottieAnimationView statusMagnetometer = ViewBindings.findChildViewById(rootView, id);
      if (statusMagnetometer == null) {
        break missingId;
      }

      id = R.id.suddenAccelerationCheckBox;
      CheckBox suddenAccelerationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (suddenAccelerationCheckBox == null) {
        break missingId;
      }

      id = R.id.suddenBrakingCheckBox;
      CheckBox suddenBrakingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (suddenBrakingCheckBox == null) {
        break missingId;
      }

      id = R.id.sudden_validation;
      TextView suddenValidation = ViewBindings.findChildViewById(rootView, id);
      if (suddenValidation == null) {
        break missingId;
      }

      id = R.id.txt_min;
      TextView txtMin = ViewBindings.findChildViewById(rootView, id);
      if (txtMin == null) {
        break missingId;
      }

      id = R.id.txtSeekBar;
      LinearLayoutCompat txtSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (txtSeekBar == null) {
        break missingId;
      }

      id = R.id.txtSeekBarSudden;
      LinearLayoutCompat txtSeekBarSudden = ViewBindings.findChildViewById(rootView, id);
      if (txtSeekBarSudden == null) {
        break missingId;
      }

      id = R.id.txt_segs;
      TextView txtSegs = ViewBindings.findChildViewById(rootView, id);
      if (txtSegs == null) {
        break missingId;
      }

      // Reaching this line means all 27 lookups returned a view. The root cast throws a
      // ClassCastException if bind was handed a root that is not a ScrollView.
      return new ActivityFallSettingBinding((ScrollView) rootView, addFall, addSudden, cfgBack,
          checkFall, fallValidation, formInputMin, formInputSegs, inactivityCheckBox,
          inactivityValidation, inputMin, inputSegs, minusFall, minusSudden, seekBarFall,
          seekBarSudden, sensibilityFall, sensibilitySudden, statusAccelerometer, statusGyroscope,
          statusMagnetometer, suddenAccelerationCheckBox, suddenBrakingCheckBox, suddenValidation,
          txtMin, txtSeekBar, txtSeekBarSudden, txtSegs);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name for the message.
    // An ID unknown to these resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException whose message carries the resource name
    // found just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
