// Stand-in for the audio open SDK's confirm dialog before a rewarded video: a message with OK and Cancel.
package com.ximalaya.ting.android.opensdk.player.sigmob;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends Dialog {
    private final TextView message;
    private final Button commit, cancel;

    public AlertDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        commit = new Button(context);
        commit.setText("OK");
        cancel = new Button(context);
        cancel.setText("Cancel");
        box.addView(message);
        box.addView(commit);
        box.addView(cancel);
        setContentView(box);
    }

    public void setMessageNoTitle(String text) {
        message.setText(text);
    }

    public void setOnCommitClickListener(View.OnClickListener listener) {
        commit.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
