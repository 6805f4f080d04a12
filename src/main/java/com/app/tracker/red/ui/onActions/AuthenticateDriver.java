/*
 * A bottom sheet lets a driver attach a vehicle to their session, or detach the vehicle already
 * attached. onAttach rebuilds the action module, driver name and driver id from the fragment
 * arguments and reads the picture and QR flags. onViewCreated then picks the attached or
 * unattached layout from the stored special vehicle id and fills the vehicle spinner from the
 * module's vehicle maps. Vehicle choice, optional photos and QR scans update shared fields. The
 * auth button hands those fields to the host's DialogsInterface listener. The QR path tries the
 * barcode scanner first and falls back to the CamScanner screen through the getQR launcher.
 */
package com.app.tracker.red.ui.onActions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.red.databinding.ActivityAuthenticateDriverBinding;
import com.app.tracker.red.ui.dialogs.MultiDialog;
import com.app.tracker.red.ui.settings.CamScanner;
import com.app.tracker.red.utils.DialogsInterface;
import com.app.tracker.service.api.models.UserAction;
import com.app.tracker.service.constants;
import com.app.tracker.service.core.BarcodeScannerSingleton;
import com.app.tracker.service.data.TrackerPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal", "UnnecessaryLocalVariable"})
public class AuthenticateDriver extends BottomSheetDialogFragment {
    private ActivityAuthenticateDriverBinding binding;
    // Stays "0" until the spinner reports a selection through onItemSelected, and is sent as the
    // chosen vehicle id when auth is pressed.
    private String idVehicleSelected = "0";
    private DialogsInterface mListener;
    private Context mContext;
    private TrackerPreferences prefs;
    private String imagePath = "", vehicleName = "";
    // Rebuilt in onAttach from the JSON stored in the arguments, so it exists before onViewCreated
    // reads its actionsDriver maps and flags.
    private UserAction module;
    private String mType, mDriver, mIdDriver;
    // Parallel lists filled in onViewCreated: the same index in both refers to one vehicle, and
    // that index is also the spinner position.
    private final ArrayList<String> vehicleNames = new ArrayList<>(), vehicleIds = new ArrayList<>();
    // Each photo taken adds one multipart part here. The same list object is handed to the
    // listener when auth is pressed.
    private final List<MultipartBody.Part> files = new ArrayList<>();
    private boolean showPicture, showQR;

    /** The fragment manager recreates the sheet with this one; onAttach reads its arguments. */
    public AuthenticateDriver() {
    }

    // Everything is put in the arguments bundle rather than in fields, so the values survive the
    // fragment being recreated through the empty constructor. The module goes in as JSON text.
    public AuthenticateDriver(UserAction module, String driver, String idDriver) {
        Bundle args = new Bundle();
        args.putString("module", new Gson().toJson(module));
        args.putString("driver", driver);
        args.putString("idDriver", idDriver);
        setArguments(args);
    }

    // Registered as a field initializer because registerForActivityResult must be called before
    // the fragment is created. It handles the camera result started from the authCamera click.
    private final ActivityResultLauncher<Intent> getPicture =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            try {
                                // The camera app wrote the full photo to imagePath through
                                // EXTRA_OUTPUT. Only the compressed copy is shown and uploaded.
                                File compressedImage = new Compressor(mContext)
                                        .compressToFile(new File(imagePath));
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap
                                        (mContext.getContentResolver(), Uri.fromFile(compressedImage));
                                if (bitmap != null) {
                                    binding.authPictureContainer.setVisibility(View.VISIBLE);
                                    binding.authPicture.setImageBitmap(bitmap);
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), compressedImage);
                                    // The form field name is "file_" followed by the current epoch
                                    // milliseconds, so pictures taken at different moments get
                                    // distinct field names.
                                    MultipartBody.Part image = MultipartBody.Part.createFormData("file_" +
                                            new Date().getTime(), compressedImage.getName(), requestBody);
                                    files.add(image);
                                }
                            } catch (IOException e) {
                                // A failure here leaves the preview hidden and adds nothing to
                                // files.
                                constants.log("Ocurrio un error: " + e);
                            }
                        }
                    }
            );
    
    // Receives results from the CamScanner screen, which startScan opens only when the barcode
    // scanner fails.
    private final ActivityResultLauncher<Intent> getQR =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        String response;
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data == null) {
                                return;
                            }
                            // The scanner returns the QR text under the "QR" extra. It is
                            // Base64-decoded into JSON that must hold an "id_vehiculo" key.
                            response = data.getExtras().getString("QR");
                            String qr = consta.decodeBase64(response);
                            try {
                                JSONObject o = new JSONObject(qr);
                                String idVehicle = o.getString("id_vehiculo");
                                // The loop is linear and keeps the last matching index. For
                                // vehicleIds ["12", "40"] and idVehicle "40", selector becomes 1
                                // and the spinner moves to position 1, which in turn updates
                                // idVehicleSelected through onItemSelected.
                                int selector = -1;
                                for (int index = 0; index < vehicleIds.size(); index++) {
                                    if (vehicleIds.get(index).equals(idVehicle)) {
                                        selector = index;
                                    }
                                }
                                if (selector > -1) {
                                    binding.authCars.setSelection(selector);
                                } else {
                                    DialogFragment dialog = MultiDialog.newInstance(13,
                                            getString(R.string.novehiclefound), getString(R.string.ups));
                                    dialog.show(requireActivity().getSupportFragmentManager(), "authQR failed");
                                }
                            } catch (JSONException e) {
                                constants.log("Ocurrio un error: " + e);
                            }
                        }
                    }
            );

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityAuthenticateDriverBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        consta.log("Vehiculo" + prefs.getSpecialIDVehicle());
        // An empty or "0" special vehicle id means no vehicle is attached: the picker, auth button
        // and optional camera/QR buttons show. Any other id shows the attached vehicle name and
        // the detach button instead.
        switch (prefs.getSpecialIDVehicle()) {
            case "":
            case "0":
                binding.authNotLogged.setVisibility(View.VISIBLE);
                binding.authLogged.setVisibility(View.GONE);
                binding.authCarContainer.setVisibility(View.VISIBLE);
                binding.deattach.setVisibility(View.GONE);
                binding.auth.setVisibility(View.VISIBLE);
                if (showPicture) {
                    binding.authCamera.setVisibility(View.VISIBLE);
                } else {
                    binding.authCamera.setVisibility(View.GONE);
                }
                if (showQR) {
                    binding.authQr.setVisibility(View.VISIBLE);
                } else {
                    binding.authQr.setVisibility(View.GONE);
                }
                break;
            default:
                binding.authCarContainer.setVisibility(View.GONE);
                binding.authNotLogged.setVisibility(View.GONE);
                binding.authLogged.setVisibility(View.VISIBLE);
                binding.authCamera.setVisibility(View.GONE);
                binding.auth.setVisibility(View.GONE);
                binding.deattach.setVisibility(View.VISIBLE);
                binding.authCar.setText(getString(R.string.carattached, prefs.getSpecialVehicleName()));
                break;
        }
        binding.authSession.setText(getString(R.string.sessionof, mDriver));
        binding.authBack.setOnClickListener(v -> dismiss());
        // Vehicle options come from the permittedVehicles entry whose key equals the driver id,
        // unless the id is "0". If that yields nothing and vehiclesByClients is present, that map
        // is used instead. If both are missing, the spinner stays empty.
        Map<String, String> rawOptions=new HashMap<>();
        if (!mIdDriver.equals("0")){
            for (Map.Entry<String, Map<String, String>> item:module.actionsDriver.permittedVehicles.entrySet()) {
                if (item.getKey().equals(mIdDriver)){
                    rawOptions = item.getValue();
                }
            }
        }
        if (rawOptions.isEmpty() && module.actionsDriver.vehiclesByClients!=null ){
            rawOptions = module.actionsDriver.vehiclesByClients;
        }
        // Map keys become ids and values become display names. The spinner order follows the map's
        // iteration order.
        for (Map.Entry<String, String> rawOption : rawOptions.entrySet()) {
            vehicleNames.add(rawOption.getValue());
            vehicleIds.add(rawOption.getKey());
        }
        // The adapter is backed by vehicleNames itself, so the spinner shows exactly the entries
        // added above.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.dash_spinner_item, vehicleNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.authCars.setAdapter(adapter);
        binding.authCars.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idVehicleSelected = vehicleIds.get(position);
                vehicleName = vehicleNames.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.logout.setOnClickListener(v -> {
            // Clears the special session stored in preferences without calling the listener.
            prefs.specialLogout();
            dismiss();
        });
        binding.deattach.setOnClickListener(v -> {
            // mListener is only set in onAttach when the host context implements DialogsInterface.
            mListener.onDriverLogout(true);
            dismiss();
        });
        binding.auth.setOnClickListener(v -> {
            // Sends the module, driver id, selected vehicle id and name, and every picture part
            // collected so far, then closes the sheet.
            mListener.onDriverAuthenticated(
                    module, mIdDriver,
                    idVehicleSelected,
                    vehicleName,
                    files
            );
            dismiss();
        });
        binding.authQr.setOnClickListener(v -> startScan());
        binding.authCamera.setOnClickListener(v -> {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Continues only if some app can handle the capture intent. Otherwise the click does
            // nothing.
            if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = constants.createImageFile(mContext);
                    // imagePath is stored before launching because the getPicture callback reads
                    // this path to find the photo the camera wrote.
                    imagePath = photoFile.getAbsolutePath();
                } catch (IOException ex) {
                    constants.log("Quibole nomás", "algo falló ", ex);
                }
                if (photoFile != null) {
                    // The file is shared as a content URI through the app's FileProvider
                    // authority, which is why it is passed as EXTRA_OUTPUT rather than as a raw
                    // file path.
                    Uri photoURI = FileProvider.getUriForFile(
                            mContext, "com.blackthorne.tracker.provider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    getPicture.launch(takePictureIntent);
                }
            }
        });
        binding.authPicture.setOnLongClickListener(view1 -> {
            if (!files.isEmpty()) {
                // Removes the oldest collected part, not necessarily the picture shown. The
                // preview is hidden either way.
                files.remove(0);
            }
            binding.authPictureContainer.setVisibility(View.GONE);
            // Returning false leaves the long click unconsumed.
            return false;
        });
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        // onAttach runs before onCreateView and onViewCreated, so the context, preferences,
        // module, driver fields and flags set here are ready when the view is built.
        super.onAttach(context);
        this.mContext = context;
        prefs = new TrackerPreferences(mContext);
        this.module = new GsonBuilder().registerTypeAdapter(UserAction.class, new UserAction.UserDeserializer()).create()
                .fromJson(requireArguments().getString("module"), UserAction.class);
        this.mDriver = requireArguments().getString("driver");
        this.mIdDriver = requireArguments().getString("idDriver");
        this.mType = module.type;
        // These flags decide whether the camera and QR buttons appear in the unattached layout.
        this.showPicture = module.actionsDriver.isPictureRequired;
        this.showQR = module.actionsDriver.identifyByQR;
        if (context instanceof DialogsInterface) {
            mListener = (DialogsInterface) context;
        }
    }

    // Scanning uses the shared barcode scanner instance. The success callback decodes the QR the
    // same way as the getQR launcher and selects the matching vehicle.
    private void startScan() {
        BarcodeScannerSingleton.getInstance(mContext)
                .startScan(qrCon -> {
                            String response = qrCon.getRawValue();
                            // A code without a raw value is ignored and no error dialog appears.
                            if(response==null){
                                return;
                            }
                            String qr = consta.decodeBase64(response);
                            try {
                                JSONObject o = new JSONObject(qr);
                                String idVehicle = o.getString("id_vehiculo");
                                int selector = -1;
                                for (int index = 0; index < vehicleIds.size(); index++) {
                                    if (vehicleIds.get(index).equals(idVehicle)) {
                                        selector = index;
                                    }
                                }
                                if (selector > -1) {
                                    binding.authCars.setSelection(selector);
                                } else {
                                    DialogFragment dialog = MultiDialog.newInstance(13,
                                            getString(R.string.novehiclefound), getString(R.string.ups));
                                    dialog.show(requireActivity().getSupportFragmentManager(), "authQR failed");
                                }
                            } catch (JSONException e) {
                                constants.log("Ocurrio un error: " + e);
                            }
                        },
                        e -> {
                            // Fall back to the camera scanner screen when the barcode scanner fails
                            constants.log("OCurrio un error:" + e);
                            Intent getQR = new Intent(mContext, CamScanner.class);
                            // The module type is passed to CamScanner, and its result comes back
                            // through the getQR launcher field, which this local variable shadows,
                            // hence this.getQR.
                            getQR.putExtra("type", mType);
                            this.getQR.launch(getQR);
                        }

                );
    }

}
