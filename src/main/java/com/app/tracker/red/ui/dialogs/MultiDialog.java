package com.app.tracker.red.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.tracker.red.R;
import com.app.tracker.red.databinding.FragmentMultiDialogBinding;
import com.app.tracker.red.utils.DialogsInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dialogo de uso general. El tipo define los textos y botones:
 * 13 mensaje, 14 imagenes sin enviar, 15 audio sin enviar, 16 audio sin guardar,
 * 19 confirmacion con mensaje y titulo propios, 21 cargando, 22 sin internet.
 * Los botones responden al host (si implementa DialogsInterface) con el tipo y el tag del dialogo.
 */
public class MultiDialog extends DialogFragment {

    private static final String TYPE = "type";
    private static final String MESSAGE = "message";
    private static final String TITLE = "title";

    private FragmentMultiDialogBinding binding;
    private DialogsInterface mListener;
    private int type;

    public static MultiDialog newInstance(int type) {
        MultiDialog dialog = new MultiDialog();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    public static MultiDialog newInstance(int type, String message, String title) {
        MultiDialog dialog = new MultiDialog();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString(MESSAGE, message);
        args.putString(TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Sin host que escuche, los botones solo cierran el dialogo.
        if (context instanceof DialogsInterface)
            mListener = (DialogsInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMultiDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        type = args.getInt(TYPE, 13);
        String message = args.getString(MESSAGE, "");
        String title = args.getString(TITLE, "");

        binding.dialogTime.setVisibility(View.GONE);
        binding.dialogNegative.setVisibility(View.VISIBLE);
        binding.dialogPositive.setVisibility(View.VISIBLE);

        switch (type) {
            case 14:
                binding.dialogTitle.setText(R.string.arsure);
                binding.dialogMessage.setText(R.string.unsent_images);
                binding.dialogPositive.setText(R.string.send);
                binding.dialogNegative.setText(R.string.exit);
                break;
            case 15:
                binding.dialogTitle.setText(R.string.arsure);
                binding.dialogMessage.setText(R.string.unsent_audio);
                binding.dialogPositive.setText(R.string.send);
                binding.dialogNegative.setText(R.string.exit);
                break;
            case 16:
                binding.dialogTitle.setText(R.string.arsure);
                binding.dialogMessage.setText(R.string.unsaved_audio);
                binding.dialogPositive.setText(R.string.save);
                binding.dialogNegative.setText(R.string.exit);
                break;
            case 19:
                binding.dialogTitle.setText(title);
                binding.dialogMessage.setText(message);
                binding.dialogPositive.setText(R.string.yes);
                binding.dialogNegative.setText(R.string.no);
                break;
            case 21:
                // Solo informa que se esta cargando; quien lo muestra lo cierra.
                setCancelable(false);
                binding.dialogTitle.setText(R.string.loading);
                binding.dialogMessage.setText("");
                binding.dialogPositive.setVisibility(View.GONE);
                binding.dialogNegative.setVisibility(View.GONE);
                break;
            case 22:
                setCancelable(false);
                binding.dialogTitle.setText(R.string.nointernet);
                binding.dialogMessage.setText(R.string.data_no_internet);
                binding.dialogPositive.setText(R.string.ok);
                binding.dialogNegative.setVisibility(View.GONE);
                break;
            case 13:
            default:
                // Mensaje con titulo y texto recibidos, con la hora en que llego.
                binding.dialogTitle.setText(title.isEmpty() ? getString(R.string.ups) : title);
                binding.dialogMessage.setText(message.isEmpty() ? getString(R.string.somethingwentwrong) : message);
                binding.dialogTime.setText(new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                binding.dialogTime.setVisibility(View.VISIBLE);
                binding.dialogPositive.setText(R.string.ok);
                binding.dialogNegative.setVisibility(View.GONE);
                break;
        }

        binding.dialogPositive.setOnClickListener(v -> {
            dismiss();
            if (mListener != null)
                mListener.onDismissPossitive(type, getTag());
        });
        binding.dialogNegative.setOnClickListener(v -> {
            dismiss();
            if (mListener != null)
                mListener.onDismissNegative(type, getTag());
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
