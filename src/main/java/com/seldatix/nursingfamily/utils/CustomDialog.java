/*
 * A modal progress dialog whose text comes from the constructor. The text is applied when the
 * dialog is first created.
 */
package com.seldatix.nursingfamily.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

/**
 * Waiting dialog: a spinner with a line of text, shown while a request runs. It can't be cancelled
 * by the user; the screen dismisses it when the request ends.
 */
public class CustomDialog extends Dialog {

    private String message;

    public CustomDialog(Context context) {
        this(context, null);
    }

    public CustomDialog(Context context, String message) {
        super(context);
        this.message = message;
        // Both flags are off, so neither the back key nor a touch outside closes the dialog. Only
        // dismiss() or cancel() from code does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        // With a null message the layout's own text stays. The one-argument constructor always
        // passes null.
        if (message != null) {
            ((TextView) findViewById(R.id.dialog_custom_progress_tv)).setText(message);
        }
    }
}
