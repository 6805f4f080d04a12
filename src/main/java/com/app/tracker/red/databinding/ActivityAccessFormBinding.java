/*
 * Binds the activity_access_form layout by resolving 26 child views by id: cards, text views, a
 * Lottie animation view, a RecyclerView, an EditText, a Spinner and two LinearLayoutCompat
 * containers, all under a ConstraintLayout root. inflate builds the view tree and hands it to
 * bind, which checks each id in turn and builds the binding only when all are found. Callers then
 * read the public fields directly and use getRoot as the content view.
 */
package com.app.tracker.red.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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

public final class ActivityAccessFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final, assigned once in the constructor, and non-null because bind
   * rejects any missing view before construction.
   */
  @NonNull
  public final CardView accessAlertAdmin;

  @NonNull
  public final CardView accessExit;

  @NonNull
  public final CardView accessUpdate;

  @NonNull
  public final TextView btnRegisterExit;

  @NonNull
  public final ImageView cfgBack;

  /**
   * LottieAnimationView comes from the Lottie library, so the layout must declare that exact type
   * under customform_loading or the lookup result will not match.
   */
  @NonNull
  public final LottieAnimationView customformLoading;

  @NonNull
  public final LinearLayoutCompat customformLoadingback;

  @NonNull
  public final TextView detalleDestino;

  @NonNull
  public final TextView detalleEmail;

  @NonNull
  public final TextView detalleGuardia;

  @NonNull
  public final TextView detalleIdentificacion;

  @NonNull
  public final TextView detalleIngreso;

  @NonNull
  public final TextView detalleNombre;

  @NonNull
  public final TextView detalleObs;

  @NonNull
  public final TextView detallePlaca;

  @NonNull
  public final TextView detalleTel;

  @NonNull
  public final TextView formCaption;

  /**
   * A RecyclerView shows nothing until a caller sets an adapter and usually a layout manager;
   * binding only finds the view.
   */
  @NonNull
  public final RecyclerView formImagecontainer;

  @NonNull
  public final EditText formInputTextarea;

  @NonNull
  public final CardView formPickpicture;

  @NonNull
  public final CardView formTackepicture;

  @NonNull
  public final TextView labelDetalleIngreso;

  @NonNull
  public final TextView labelPlaca;

  @NonNull
  public final LinearLayoutCompat layoutStatus;

  @NonNull
  public final CardView searchDialog;

  /**
   * Spinner entries likewise need an adapter from the caller.
   */
  @NonNull
  public final Spinner searchedStatus;

  /**
   * Parameter order matches the argument order in bind; adding a view means extending both lists
   * together.
   */
  private ActivityAccessFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView accessAlertAdmin, @NonNull CardView accessExit, @NonNull CardView accessUpdate,
      @NonNull TextView btnRegisterExit, @NonNull ImageView cfgBack,
      @NonNull LottieAnimationView customformLoading,
      @NonNull LinearLayoutCompat customformLoadingback, @NonNull TextView detalleDestino,
      @NonNull TextView detalleEmail, @NonNull TextView detalleGuardia,
      @NonNull TextView detalleIdentificacion, @NonNull TextView detalleIngreso,
      @NonNull TextView detalleNombre, @NonNull TextView detalleObs, @NonNull TextView detallePlaca,
      @NonNull TextView detalleTel, @NonNull TextView formCaption,
      @NonNull RecyclerView formImagecontainer, @NonNull EditText formInputTextarea,
      @NonNull CardView formPickpicture, @NonNull CardView formTackepicture,
      @NonNull TextView labelDetalleIngreso, @NonNull TextView labelPlaca,
      @NonNull LinearLayoutCompat layoutStatus, @NonNull CardView searchDialog,
      @NonNull Spinner searchedStatus) {
    // Stores references only; no view state is read or changed here.
    this.rootView = rootView;
    this.accessAlertAdmin = accessAlertAdmin;
    this.accessExit = accessExit;
    this.accessUpdate = accessUpdate;
    this.btnRegisterExit = btnRegisterExit;
    this.cfgBack = cfgBack;
    this.customformLoading = customformLoading;
    this.customformLoadingback = customformLoadingback;
    this.detalleDestino = detalleDestino;
    this.detalleEmail = detalleEmail;
    this.detalleGuardia = detalleGuardia;
    this.detalleIdentificacion = detalleIdentificacion;
    this.detalleIngreso = detalleIngreso;
    this.detalleNombre = detalleNombre;
    this.detalleObs = detalleObs;
    this.detallePlaca = detallePlaca;
    this.detalleTel = detalleTel;
    this.formCaption = formCaption;
    this.formImagecontainer = formImagecontainer;
    this.formInputTextarea = formInputTextarea;
    this.formPickpicture = formPickpicture;
    this.formTackepicture = formTackepicture;
    this.labelDetalleIngreso = labelDetalleIngreso;
    this.labelPlaca = labelPlaca;
    this.layoutStatus = layoutStatus;
    this.searchDialog = searchDialog;
    this.searchedStatus = searchedStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call, so it can be passed to setContentView once and
    // reused.
    return rootView;
  }

  @NonNull
  public static ActivityAccessFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, the usual form for an activity content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params while attach stays false; addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.activity_access_form, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id already
    // set to the failing resource.
    missingId: {
      id = R.id.access_alert_admin;
      CardView accessAlertAdmin = ViewBindings.findChildViewById(rootView, id);
      if (accessAlertAdmin == null) {
        break missingId;
      }

      id = R.id.access_exit;
      CardView accessExit = ViewBindings.findChildViewById(rootView, id);
      if (accessExit == null) {
        break missingId;
      }

      id = R.id.access_update;
      CardView accessUpdate = ViewBindings.findChildViewById(rootView, id);
      if (accessUpdate == null) {
        break missingId;
      }

      id = R.id.btn_register_exit;
      TextView btnRegisterExit = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterExit == null) {
        break missingId;
      }

      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      // Each lookup assigns id first, so on a break the value left in id names the view that was
      // missing.
      id = R.id.customform_loading;
      LottieAnimationView customformLoading = ViewBindings.findChildViewById(rootView, id);
      if (customformLoading == null) {
        break missingId;
      }

      id = R.id.customform_loadingback;
      LinearLayoutCompat customformLoadingback = ViewBindings.findChildViewById(rootView, id);
      if (customformLoadingback == null) {
        break missingId;
      }

      id = R.id.detalle_destino;
      TextView detalleDestino = ViewBindings.findChildViewById(rootView, id);
      if (detalleDestino == null) {
        break missingId;
      }

      id = R.id.detalle_email;
      TextView detalleEmail = ViewBindings.findChildViewById(rootView, id);
      if (detalleEmail == null) {
        break missingId;
      }

      id = R.id.detalle_guardia;
      TextView detalleGuardia = ViewBindings.findChildViewById(rootView, id);
      if (detalleGuardia == null) {
        break missingId;
      }

      id = R.id.detalle_identificacion;
      TextView detalleIdentificacion = ViewBindings.findChildViewById(rootView, id);
      if (detalleIdentificacion == null) {
        break missingId;
      }

      id = R.id.detalle_ingreso;
      TextView detalleIngreso = ViewBindings.findChildViewById(rootView, id);
      if (detalleIngreso == null) {
        break missingId;
      }

      id = R.id.detalle_nombre;
      TextView detalleNombre = ViewBindings.findChildViewById(rootView, id);
      if (detalleNombre == null) {
        break missingId;
      }

      id = R.id.detalle_obs;
      TextView detalleObs = ViewBindings.findChildViewById(rootView, id);
      if (detalleObs == null) {
        break missingId;
      }

      id = R.id.detalle_placa;
      TextView detallePlaca = ViewBindings.findChildViewById(rootView, id);
      if (detallePlaca == null) {
        break missingId;
      }

      id = R.id.detalle_tel;
      TextView detalleTel = ViewBindings.findChildViewById(rootView, id);
      if (detalleTel == null) {
        break missingId;
      }

      id = R.id.form_caption;
      TextView formCaption = ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the views beneath rootView; a view with this id
      // elsewhere in the window is not found.
      id = R.id.form_imagecontainer;
      RecyclerView formImagecontainer = ViewBindings.findChildViewById(rootView, id);
      if (formImagecontainer == null) {
        break missingId;
      }

      id = R.id.form_input_textarea;
      EditText formInputTextarea = ViewBindings.findChildViewById(rootView, id);
      if (formInputTextarea == null) {
        break missingId;
      }

      id = R.id.form_pickpicture;
      CardView formPickpicture = ViewBindings.findChildViewById(rootView, id);
      if (formPickpicture == null) {
        break missingId;
      }

      id = R.id.form_tackepicture;
      CardView formTackepicture = ViewBindings.findChildViewById(rootView, id);
      if (formTackepicture == null) {
        break missingId;
      }

      id = R.id.label_detalle_ingreso;
      TextView labelDetalleIngreso = ViewBindings.findChildViewById(rootView, id);
      if (labelDetalleIngreso == null) {
        break missingId;
      }

      id = R.id.label_placa;
      TextView labelPlaca = ViewBindings.findChildViewById(rootView, id);
      if (labelPlaca == null) {
        break missingId;
      }

      // This id is written layoutStatus rather than in snake case, so renaming it in the layout
      // must match R.id.layoutStatus.
      id = R.id.layoutStatus;
      LinearLayoutCompat layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.search_dialog;
      CardView searchDialog = ViewBindings.findChildViewById(rootView, id);
      if (searchDialog == null) {
        break missingId;
      }

      // The last check; reaching the return below means all 26 views were found.
      id = R.id.searched_status;
      Spinner searchedStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchedStatus == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown after all lookups succeed.
      return new ActivityAccessFormBinding((ConstraintLayout) rootView, accessAlertAdmin,
          accessExit, accessUpdate, btnRegisterExit, cfgBack, customformLoading,
          customformLoadingback, detalleDestino, detalleEmail, detalleGuardia,
          detalleIdentificacion, detalleIngreso, detalleNombre, detalleObs, detallePlaca, detalleTel,
          formCaption, formImagecontainer, formInputTextarea, formPickpicture, formTackepicture,
          labelDetalleIngreso, labelPlaca, layoutStatus, searchDialog, searchedStatus);
    }
    // Only reached through a break; with cfg_back absent but access_update present, the message
    // ends in id/cfg_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers catching other exception types will not
    // intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
