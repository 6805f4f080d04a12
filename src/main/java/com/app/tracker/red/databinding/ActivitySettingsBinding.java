/*
 * Binds the activity_settings layout, a ConstraintLayout root with thirty-nine required children:
 * eleven TextViews, twelve Spinners, thirteen LinearLayouts, two CardViews and one ImageView.
 * inflate turns the layout resource into a view tree and passes the root to bind. bind looks up
 * each child by id in alphabetical id order and stops at the first one that is absent. The private
 * constructor runs only when all thirty-nine are found, so every public field of an instance is
 * non-null.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.tracker.red.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two CardView children, the other being eventBeta. A view set to GONE still satisfies
   * the lookup in bind, but removing it from the layout makes bind throw.
   */
  @NonNull
  public final CardView betaBle;

  /**
   * Plain TextView references; this class never sets their text, so what they show comes from the
   * layout or from the code holding the binding.
   */
  @NonNull
  public final TextView cfgActivoName;

  @NonNull
  public final TextView cfgActivoValue;

  @NonNull
  public final TextView cfgAndroidversion;

  /**
   * First of twelve Spinner fields. This class sets no adapter, selection or listener on any of
   * them, so their contents and behaviour come from the layout or from the code using the binding.
   */
  @NonNull
  public final Spinner cfgAppereance;

  @NonNull
  public final TextView cfgAppversion;

  /**
   * Typed as LinearLayout: if the layout changes this view to another class, bind fails with
   * ClassCastException rather than storing it.
   */
  @NonNull
  public final LinearLayout cfgAsignarActivo;

  @NonNull
  public final ImageView cfgBack;

  @NonNull
  public final LinearLayout cfgBluetooth;

  @NonNull
  public final TextView cfgBrand;

  @NonNull
  public final Spinner cfgCameras;

  @NonNull
  public final LinearLayout cfgClient;

  @NonNull
  public final TextView cfgClientname;

  @NonNull
  public final LinearLayout cfgCountry;

  @NonNull
  public final TextView cfgCountryLabel;

  @NonNull
  public final LinearLayout cfgCustomEvents;

  @NonNull
  public final TextView cfgDevicename;

  @NonNull
  public final Spinner cfgDistance;

  @NonNull
  public final LinearLayout cfgDownload;

  @NonNull
  public final Spinner cfgEvents;

  @NonNull
  public final Spinner cfgFalls;

  @NonNull
  public final Spinner cfgHidePeriod;

  @NonNull
  public final LinearLayout cfgImei;

  /**
   * Field names follow the layout ids with underscores removed and the next letter raised. For
   * example, cfg_imei_name becomes cfgImeiName, so renaming an id in the layout means renaming the
   * field and every use of it.
   */
  @NonNull
  public final TextView cfgImeiName;

  @NonNull
  public final TextView cfgImeiValue;

  @NonNull
  public final Spinner cfgLanguages;

  @NonNull
  public final LinearLayout cfgLoginqr;

  @NonNull
  public final Spinner cfgMapPeriod;

  @NonNull
  public final TextView cfgPlatform;

  @NonNull
  public final LinearLayout cfgPolitics;

  @NonNull
  public final LinearLayout cfgReboot;

  @NonNull
  public final Spinner cfgResolutions;

  @NonNull
  public final Spinner cfgServers;

  @NonNull
  public final Spinner cfgTimeupdate;

  @NonNull
  public final LinearLayout cfgToken;

  @NonNull
  public final Spinner cfgVoicePeriod;

  /**
   * Unlike the cfg-prefixed fields, this field and configServer come from ids beginning with
   * config_. They therefore sort after all cfg_ ids in the lookup order.
   */
  @NonNull
  public final LinearLayout configFall;

  @NonNull
  public final LinearLayout configServer;

  @NonNull
  public final CardView eventBeta;

  /**
   * Takes the thirty-nine children in the same order bind finds them; its only caller is bind,
   * after every lookup has succeeded.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView betaBle,
      @NonNull TextView cfgActivoName, @NonNull TextView cfgActivoValue,
      @NonNull TextView cfgAndroidversion, @NonNull Spinner cfgAppereance,
      @NonNull TextView cfgAppversion, @NonNull LinearLayout cfgAsignarActivo,
      @NonNull ImageView cfgBack, @NonNull LinearLayout cfgBluetooth, @NonNull TextView cfgBrand,
      @NonNull Spinner cfgCameras, @NonNull LinearLayout cfgClient,
      @NonNull TextView cfgClientname, @NonNull LinearLayout cfgCountry,
      @NonNull TextView cfgCountryLabel, @NonNull LinearLayout cfgCustomEvents,
      @NonNull TextView cfgDevicename, @NonNull Spinner cfgDistance,
      @NonNull LinearLayout cfgDownload, @NonNull Spinner cfgEvents, @NonNull Spinner cfgFalls,
      @NonNull Spinner cfgHidePeriod, @NonNull LinearLayout cfgImei, @NonNull TextView cfgImeiName,
      @NonNull TextView cfgImeiValue, @NonNull Spinner cfgLanguages,
      @NonNull LinearLayout cfgLoginqr, @NonNull Spinner cfgMapPeriod,
      @NonNull TextView cfgPlatform, @NonNull LinearLayout cfgPolitics,
      @NonNull LinearLayout cfgReboot, @NonNull Spinner cfgResolutions,
      @NonNull Spinner cfgServers, @NonNull Spinner cfgTimeupdate, @NonNull LinearLayout cfgToken,
      @NonNull Spinner cfgVoicePeriod, @NonNull LinearLayout configFall,
      @NonNull LinearLayout configServer, @NonNull CardView eventBeta) {
    // Each argument lands in the field of the same name. Two parameters of one type, such as
    // cfgActivoName and cfgActivoValue, could be swapped in a call without a compile error.
    this.rootView = rootView;
    this.betaBle = betaBle;
    this.cfgActivoName = cfgActivoName;
    this.cfgActivoValue = cfgActivoValue;
    this.cfgAndroidversion = cfgAndroidversion;
    this.cfgAppereance = cfgAppereance;
    this.cfgAppversion = cfgAppversion;
    this.cfgAsignarActivo = cfgAsignarActivo;
    this.cfgBack = cfgBack;
    this.cfgBluetooth = cfgBluetooth;
    this.cfgBrand = cfgBrand;
    this.cfgCameras = cfgCameras;
    this.cfgClient = cfgClient;
    this.cfgClientname = cfgClientname;
    this.cfgCountry = cfgCountry;
    this.cfgCountryLabel = cfgCountryLabel;
    this.cfgCustomEvents = cfgCustomEvents;
    this.cfgDevicename = cfgDevicename;
    this.cfgDistance = cfgDistance;
    this.cfgDownload = cfgDownload;
    this.cfgEvents = cfgEvents;
    this.cfgFalls = cfgFalls;
    this.cfgHidePeriod = cfgHidePeriod;
    this.cfgImei = cfgImei;
    this.cfgImeiName = cfgImeiName;
    this.cfgImeiValue = cfgImeiValue;
    this.cfgLanguages = cfgLanguages;
    this.cfgLoginqr = cfgLoginqr;
    this.cfgMapPeriod = cfgMapPeriod;
    this.cfgPlatform = cfgPlatform;
    this.cfgPolitics = cfgPolitics;
    this.cfgReboot = cfgReboot;
    this.cfgResolutions = cfgResolutions;
    this.cfgServers = cfgServers;
    this.cfgTimeupdate = cfgTimeupdate;
    this.cfgToken = cfgToken;
    this.cfgVoicePeriod = cfgVoicePeriod;
    this.configFall = configFall;
    this.configServer = configServer;
    this.eventBeta = eventBeta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout reference that bind received.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout parameters from a parent; the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent's layout parameters
    // while returning the layout's own root. addView below attaches it only on request and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Lookups run in id order, beta_ble first and event_beta last. id is updated before each one,
    // so the break leaves it holding the id that came back null. For instance, if cfg_cameras is
    // missing, the first ten lookups succeed, id becomes R.id.cfg_cameras, and the remaining
    // twenty-eight are skipped.
    missingId: {
      id = R.id.beta_ble;
      CardView betaBle = ViewBindings.findChildViewById(rootView, id);
      if (betaBle == null) {
        break missingId;
      }

      id = R.id.cfg_activo_name;
      TextView cfgActivoName = ViewBindings.findChildViewById(rootView, id);
      if (cfgActivoName == null) {
        break missingId;
      }

      id = R.id.cfg_activo_value;
      TextView cfgActivoValue = ViewBindings.findChildViewById(rootView, id);
      if (cfgActivoValue == null) {
        break missingId;
      }

      id = R.id.cfg_androidversion;
      TextView cfgAndroidversion = ViewBindings.findChildViewById(rootView, id);
      if (cfgAndroidversion == null) {
        break missingId;
      }

      id = R.id.cfg_appereance;
      // findChildViewById takes its return type from the variable. If cfg_appereance exists but is
      // not a Spinner, this assignment throws ClassCastException instead of breaking out.
      Spinner cfgAppereance = ViewBindings.findChildViewById(rootView, id);
      if (cfgAppereance == null) {
        break missingId;
      }

      id = R.id.cfg_appversion;
      TextView cfgAppversion = ViewBindings.findChildViewById(rootView, id);
      if (cfgAppversion == null) {
        break missingId;
      }

      id = R.id.cfg_asignar_activo;
      LinearLayout cfgAsignarActivo = ViewBindings.findChildViewById(rootView, id);
      if (cfgAsignarActivo == null) {
        break missingId;
      }

      id = R.id.cfg_back;
      ImageView cfgBack = ViewBindings.findChildViewById(rootView, id);
      if (cfgBack == null) {
        break missingId;
      }

      id = R.id.cfg_bluetooth;
      LinearLayout cfgBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (cfgBluetooth == null) {
        break missingId;
      }

      id = R.id.cfg_brand;
      TextView cfgBrand = ViewBindings.findChildViewById(rootView, id);
      if (cfgBrand == null) {
        break missingId;
      }

      id = R.id.cfg_cameras;
      Spinner cfgCameras = ViewBindings.findChildViewById(rootView, id);
      if (cfgCameras == null) {
        break missingId;
      }

      id = R.id.cfg_client;
      LinearLayout cfgClient = ViewBindings.findChildViewById(rootView, id);
      if (cfgClient == null) {
        break missingId;
      }

      id = R.id.cfg_clientname;
      TextView cfgClientname = ViewBindings.findChildViewById(rootView, id);
      if (cfgClientname == null) {
        break missingId;
      }

      id = R.id.cfg_country;
      LinearLayout cfgCountry = ViewBindings.findChildViewById(rootView, id);
      if (cfgCountry == null) {
        break missingId;
      }

      id = R.id.cfg_country_label;
      TextView cfgCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (cfgCountryLabel == null) {
        break missingId;
      }

      id = R.id.cfg_custom_events;
      LinearLayout cfgCustomEvents = ViewBindings.findChildViewById(rootView, id);
      if (cfgCustomEvents == null) {
        break missingId;
      }

      id = R.id.cfg_devicename;
      TextView cfgDevicename = ViewBindings.findChildViewById(rootView, id);
      if (cfgDevicename == null) {
        break missingId;
      }

      id = R.id.cfg_distance;
      Spinner cfgDistance = ViewBindings.findChildViewById(rootView, id);
      if (cfgDistance == null) {
        break missingId;
      }

      id = R.id.cfg_download;
      LinearLayout cfgDownload = ViewBindings.findChildViewById(rootView, id);
      if (cfgDownload == null) {
        break missingId;
      }

      id = R.id.cfg_events;
      Spinner cfgEvents = ViewBindings.findChildViewById(rootView, id);
      if (cfgEvents == null) {
        break missingId;
      }

      id = R.id.cfg_falls;
      Spinner cfgFalls = ViewBindings.findChildViewById(rootView, id);
      if (cfgFalls == null) {
        break missingId;
      }

      id = R.id.cfg_hide_period;
      Spinner cfgHidePeriod = ViewBindings.findChildViewById(rootView, id);
      if (cfgHidePeriod == null) {
        break missingId;
      }

      id = R.id.cfg_imei;
      LinearLayout cfgImei = ViewBindings.findChildViewById(rootView, id);
      if (cfgImei == null) {
        break missingId;
      }

      id = R.id.cfg_imei_name;
      TextView cfgImeiName = ViewBindings.findChildViewById(rootView, id);
      if (cfgImeiName == null) {
        break missingId;
      }

      id = R.id.cfg_imei_value;
      TextView cfgImeiValue = ViewBindings.findChildViewById(rootView, id);
      if (cfgImeiValue == null) {
        break missingId;
      }

      id = R.id.cfg_languages;
      Spinner cfgLanguages = ViewBindings.findChildViewById(rootView, id);
      if (cfgLanguages == null) {
        break missingId;
      }

      id = R.id.cfg_loginqr;
      LinearLayout cfgLoginqr = ViewBindings.findChildViewById(rootView, id);
      if (cfgLoginqr == null) {
        break missingId;
      }

      id = R.id.cfg_map_period;
      Spinner cfgMapPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cfgMapPeriod == null) {
        break missingId;
      }

      id = R.id.cfg_platform;
      TextView cfgPlatform = ViewBindings.findChildViewById(rootView, id);
      if (cfgPlatform == null) {
        break missingId;
      }

      id = R.id.cfg_politics;
      LinearLayout cfgPolitics = ViewBindings.findChildViewById(rootView, id);
      if (cfgPolitics == null) {
        break missingId;
      }

      id = R.id.cfg_reboot;
      LinearLayout cfgReboot = ViewBindings.findChildViewById(rootView, id);
      if (cfgReboot == null) {
        break missingId;
      }

      id = R.id.cfg_resolutions;
      Spinner cfgResolutions = ViewBindings.findChildViewById(rootView, id);
      if (cfgResolutions == null) {
        break missingId;
      }

      id = R.id.cfg_servers;
      Spinner cfgServers = ViewBindings.findChildViewById(rootView, id);
      if (cfgServers == null) {
        break missingId;
      }

      id = R.id.cfg_timeupdate;
      Spinner cfgTimeupdate = ViewBindings.findChildViewById(rootView, id);
      if (cfgTimeupdate == null) {
        break missingId;
      }

      id = R.id.cfg_token;
      LinearLayout cfgToken = ViewBindings.findChildViewById(rootView, id);
      if (cfgToken == null) {
        break missingId;
      }

      id = R.id.cfg_voice_period;
      Spinner cfgVoicePeriod = ViewBindings.findChildViewById(rootView, id);
      if (cfgVoicePeriod == null) {
        break missingId;
      }

      id = R.id.config_fall;
      LinearLayout configFall = ViewBindings.findChildViewById(rootView, id);
      if (configFall == null) {
        break missingId;
      }

      id = R.id.config_server;
      LinearLayout configServer = ViewBindings.findChildViewById(rootView, id);
      if (configServer == null) {
        break missingId;
      }

      // The last check; reaching the return below means all thirty-nine views were found.
      id = R.id.event_beta;
      CardView eventBeta = ViewBindings.findChildViewById(rootView, id);
      if (eventBeta == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the tree passed in does not have a
      // ConstraintLayout at its root, even though every child was found.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, betaBle, cfgActivoName,
          cfgActivoValue, cfgAndroidversion, cfgAppereance, cfgAppversion, cfgAsignarActivo,
          cfgBack, cfgBluetooth, cfgBrand, cfgCameras, cfgClient, cfgClientname, cfgCountry,
          cfgCountryLabel, cfgCustomEvents, cfgDevicename, cfgDistance, cfgDownload, cfgEvents,
          cfgFalls, cfgHidePeriod, cfgImei, cfgImeiName, cfgImeiValue, cfgLanguages, cfgLoginqr,
          cfgMapPeriod, cfgPlatform, cfgPolitics, cfgReboot, cfgResolutions, cfgServers,
          cfgTimeupdate, cfgToken, cfgVoicePeriod, configFall, configServer, eventBeta);
    }
    // Reached only after a break; getResourceName turns the failing numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here with the view's name makes a layout that no longer matches this class fail at
    // bind time, rather than through a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
