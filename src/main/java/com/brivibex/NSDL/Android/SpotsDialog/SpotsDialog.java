/*
 * Builds its layout in code the first time the dialog is created, so the message must already be
 * stored when onCreate runs; setloaderMessage can change it before or after that.
 */
package com.brivibex.NSDL.Android.SpotsDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog: an indeterminate ProgressBar with a message beside it.
 */
public class SpotsDialog extends AlertDialog {
    private String message;
    private TextView tvMessage;

    public SpotsDialog(Context context, String message, int themeResId) {
        super(context, themeResId);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels for the current screen: at density 2.0 this is 32 px,
        // truncated by the int cast.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        tvMessage = new TextView(getContext());
        tvMessage.setPadding(padding, 0, 0, 0);
        tvMessage.setText(message);
        layout.addView(tvMessage);
        setContentView(layout);
    }

    public void setloaderMessage(String message) {
        this.message = message;
        // tvMessage stays null until onCreate has run, so an early call only stores the message,
        // and onCreate then shows it.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }
}
