/*
 * A dialog fragment that follows a declined privacy policy and offers a choice between agreeing
 * and cancelling. showAllowLoss stores the callback and adds the fragment through its own
 * transaction. onViewCreated wires the two buttons, each of which dismisses the dialog and then
 * calls onAgree or onCancel. Unlike PrivacyPolicyDialog, it keeps the default cancelable setting,
 * so a back press closes it without calling either callback method.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;

/**
 * Shown after the privacy policy is declined: the app can't be used without consent; agree or
 * leave.
 */
public class PrivacyWarningDialog extends DialogFragment {

    public interface OnPrivacyWarnCallback {
        void onAgree();

        void onCancel();
    }

    public OnPrivacyWarnCallback callback;

    /** Shows the dialog even after the host saved its state. */
    public void showAllowLoss(FragmentManager manager, OnPrivacyWarnCallback callback) {
        this.callback = callback;
        // Using commitAllowingStateLoss instead of show avoids the exception a normal commit
        // throws after onSaveInstanceState. The cost is that the add can be lost if the host is
        // recreated.
        manager.beginTransaction().add(this, "PrivacyWarningDialog").commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_privacy_warning, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent window lets the layout's own background show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        view.findViewById(R.id.privacy_warning_agree).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onAgree();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.privacy_warning_cancel).setOnClickListener(v -> {
            // Cancel dismisses first and then tells the callback, which decides what leaving
            // means; with a null callback the button just closes the dialog.
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onCancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
