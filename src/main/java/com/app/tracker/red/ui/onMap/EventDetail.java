/*
 * Bottom sheet that shows one event on a small map with its reverse-geocoded address. The creating
 * constructor packs the title and coordinates into arguments, and onAttach copies them into
 * fields, marks a detail as active in TrackerPreferences and takes the current connectivity
 * status, all before the view is built. When the map is ready it is styled for the theme and, if
 * online at that moment, gets a marker and an address lookup off the main thread. The map's
 * lifecycle calls are forwarded from the fragment's, and clearing the active flag on close and
 * destroy lets Logger.openDetail open the next sheet.
 */
package com.app.tracker.red.ui.onMap;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;
import com.app.tracker.service.interfaces.InternetDialogListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;
import java.util.Locale;

public class EventDetail extends BottomSheetDialogFragment implements InternetDialogListener {

    private String event;
    private double latitude, longitude;
    private Context mContext;
    private TrackerPreferences prefs;
    private TextView address;
    private MapView map;
    /**
     * Set from the app's last status in onAttach and updated by internetChanged while resumed, but
     * read only once, when the map becomes ready, so a later change does not redraw the sheet.
     */
    private boolean hasInternet = false;
    private LottieAnimationView loading;


    /** The fragment manager recreates the sheet with this one; onAttach reads its arguments. */
    public EventDetail() {
    }

    /**
     * Values go into arguments rather than fields so they survive the fragment being recreated
     * with the empty constructor.
     */
    public EventDetail(String event, double latitude, double longitude) {
        Bundle args = new Bundle();
        args.putString("event", event);
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opens the sheet fully expanded as soon as it is shown, instead of at its default height.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog dialog1 = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = dialog1.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return inflater.inflate(R.layout.fragment_event_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        address = view.findViewById(R.id.edetail_subtitle);
        loading = view.findViewById(R.id.edetail_loading);
        TextView title = view.findViewById(R.id.edetail_title);
        title.setText(event);
        map = view.findViewById(R.id.edetail_map);
        // MapView needs onCreate with the saved state before getMapAsync; the other lifecycle
        // calls are forwarded in the overrides below.
        map.onCreate(savedInstanceState);
        map.getMapAsync(googleMap -> {
            // Theme 0 uses the silver style and any other value the dark one, matching the theme
            // check in the activities.
            if (prefs.getThemeSelected() == 0) {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.map_silver));
            } else {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.map_dark));
            }

            if (hasInternet) {
                LatLng position = new LatLng(latitude, longitude);
                googleMap.addMarker(new MarkerOptions().position(position).title(event));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0f));

                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

                // The geocoder lookup blocks on the network, so it runs on its own thread and
                // the sheet's views are set back on the main thread.
                new Thread(() -> {
                    try {
                        // Asks for at most one result, so only the closest match is shown.
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        address.post(() -> {
                            if (addresses != null && !addresses.isEmpty()) {
                                Address returnedAddress = addresses.get(0);
                                StringBuilder strReturnedAddress = new StringBuilder();

                                // Every address line is followed by a comma, so lines "A" and "B"
                                // give "A,B,"; when getMaxAddressLineIndex is below zero the loop
                                // does not run and the text is empty.
                                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(",");
                                }

                                address.setText(strReturnedAddress.toString());
                            } else {
                                address.setText(R.string.cantgetaddress);
                            }

                            // The loading animation is stopped and hidden on every outcome: found,
                            // not found, failed and offline.
                            loading.pauseAnimation();
                            loading.setVisibility(View.GONE);
                        });
                    } catch (Exception e) {
                        // Any failure in the lookup ends with the same cannot-get-address text as
                        // an empty result.
                        constants.log("Ocurrio un error: " + e);
                        address.post(() -> {
                            address.setText(R.string.cantgetaddress);
                            loading.pauseAnimation();
                            loading.setVisibility(View.GONE);
                        });
                    }
                }).start();
            } else {
                // Offline at map-ready time, no marker or camera move is made and only the
                // no-internet text is shown.
                loading.pauseAnimation();
                loading.setVisibility(View.GONE);
                address.setText(R.string.address_nointernet);
            }
        });

        // The sheet is not cancelable, so this button is its normal exit; onDestroy clears the
        // active flag too, for a sheet that goes with its screen.
        view.findViewById(R.id.edetail_close).setOnClickListener(v -> {
            prefs.setDetailStatus(false);
            dismiss();
        });
    }

    @Override
    public void onResume() {
        // While resumed, this sheet is the app's dialog connectivity listener, so internetChanged
        // updates hasInternet; onPause removes it.
        map.onResume();
        super.onResume();
        App.getInstance().setDialogConnectivityListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
        App.getInstance().setDialogConnectivityListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // Clears the active flag even when the sheet goes away without the close button.
        prefs.setDetailStatus(false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        map.onLowMemory();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        prefs = new TrackerPreferences(mContext);
        // requireArguments throws if the sheet was created without arguments, so it must come from
        // the three-argument constructor or be recreated by the fragment manager.
        event = requireArguments().getString("event");
        latitude = requireArguments().getDouble("latitude");
        longitude = requireArguments().getDouble("longitude");
        prefs.setDetailStatus(true);
        hasInternet = App.getLastInternetStatus();
    }

    @Override
    public void internetChanged(boolean isConnected) {
        hasInternet = isConnected;
    }
}
