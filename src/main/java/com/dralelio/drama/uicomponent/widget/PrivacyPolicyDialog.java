/*
 * A dialog fragment asking the user to agree to or decline the privacy policy. showDialog stores
 * the callback, makes the dialog non-cancelable and shows it under a fixed tag. onViewCreated
 * wires the two buttons, each of which dismisses the dialog and then reports agree or disagree.
 * The callback lives only in a field, so it is set only on the instance showDialog was called on.
 */
package com.dralelio.drama.uicomponent.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;

/**
 * 隐私协议对话框: asks for consent to the privacy policy; the choice goes to the callback and the
 * dialog closes either way.
 */
public class PrivacyPolicyDialog extends DialogFragment {

    public PrivacyPolicyDialogCallBack callBack;

    public interface PrivacyPolicyDialogCallBack {
        void agree();

        void disagree();
    }

    public void showDialog(FragmentManager manager, PrivacyPolicyDialogCallBack callBack) {
        this.callBack = callBack;
        // Back presses and outside taps can't close it, so the user must pick one of the two
        // buttons for the callback to hear a choice.
        setCancelable(false);
        // show commits a normal transaction, so this must be called before the host saves its
        // state; PrivacyWarningDialog uses commitAllowingStateLoss instead.
        show(manager, "PrivacyPolicyDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_privacy_policy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView agree = view.findViewById(R.id.privacy_agree);
        TextView disagree = view.findViewById(R.id.privacy_disagree);
        agree.setOnClickListener(v -> {
            // dismissAllowingStateLoss lets a tap close the dialog even after the host has saved
            // its state. The choice is reported after dismissing, and then the click goes to the
            // analytics helper.
            dismissAllowingStateLoss();
            if (callBack != null) {
                callBack.agree();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        disagree.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (callBack != null) {
                callBack.disagree();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
