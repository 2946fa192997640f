/*
 * Shows a message with cancel and confirm buttons as a dialog fragment. Builder collects the text
 * and listener and copies them into a new instance. onViewCreated then binds the text, clears the
 * window background and wires both buttons. content and optListener live only in fields, not in
 * fragment arguments, so they are set only on the instance that build returned.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.drama.R;

/**
 * 通用提示对话框: a message with cancel and confirm; confirm calls the listener. Built with Builder.
 */
public class NormalPromptDialog extends DialogFragment {

    public interface OnNormalPromptListener {
        void onConfirm();
    }

    public String content;
    public OnNormalPromptListener optListener;

    public static class Builder {
        public String content;
        public OnNormalPromptListener optListener;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOptListener(OnNormalPromptListener optListener) {
            this.optListener = optListener;
            return this;
        }

        public NormalPromptDialog build() {
            // Each build call makes a fresh dialog, so one Builder can produce several dialogs
            // with the same settings.
            NormalPromptDialog dialog = new NormalPromptDialog();
            dialog.content = content;
            dialog.optListener = optListener;
            return dialog;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_normal_prompt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent window lets the layout's own background shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView contentText = view.findViewById(R.id.prompt_content);
        // A null content leaves the text empty.
        contentText.setText(content);
        view.findViewById(R.id.prompt_cancel).setOnClickListener(v -> {
            // Cancel only closes the dialog. dismissAllowingStateLoss avoids the exception a plain
            // dismiss throws once the host has saved its state.
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.prompt_confirm).setOnClickListener(v -> {
            // The dialog closes whether or not a listener is set, and the click is then reported
            // to the Sensors analytics helper.
            dismissAllowingStateLoss();
            if (optListener != null) {
                optListener.onConfirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
