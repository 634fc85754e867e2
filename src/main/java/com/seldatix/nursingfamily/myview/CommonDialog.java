/*
 * Builds the views in onCreate and keeps the settings in plain fields. Every setter stores its
 * value and then calls refreshView, which applies the values only once the views exist. onCreate
 * calls refreshView itself, which is how values set before show() reach the screen.
 */
package com.seldatix.nursingfamily.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

/**
 * Confirm dialog: a title, an optional message, an optional input line, and cancel / confirm
 * buttons that report to the listener (the listener dismisses the dialog). The setters chain and
 * may be called before show().
 */
public class CommonDialog extends Dialog {

    private TextView titleTv;
    private TextView msgTv;
    private EditText inputEt;
    private Button negativeBtn;
    private Button positiveBtn;

    private String title;
    private String msg;
    private boolean showEt;
    private boolean hideCancel;
    /**
     * May stay null; the buttons then do nothing, and they do not close the dialog either.
     */
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        titleTv = findViewById(R.id.dialog_common_title_tv);
        msgTv = findViewById(R.id.dialog_common_msg_tv);
        inputEt = findViewById(R.id.dialog_common_input_et);
        negativeBtn = findViewById(R.id.dialog_common_negative_btn);
        positiveBtn = findViewById(R.id.dialog_common_positive_btn);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        // Applies the title, message and visibility that were chosen before the views were
        // inflated.
        refreshView();
    }

    private void refreshView() {
        // Views are null until onCreate, so setters called earlier only store their values.
        if (titleTv == null) {
            return;
        }
        titleTv.setText(title);
        msgTv.setText(msg);
        // Only null hides the message; an empty string keeps an empty but visible line.
        msgTv.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        inputEt.setVisibility(showEt ? View.VISIBLE : View.GONE);
        negativeBtn.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        refreshView();
        return this;
    }

    public CommonDialog setMsg(String msg) {
        this.msg = msg;
        refreshView();
        return this;
    }

    /**
     * There is no way to hide the input line again once it is shown.
     */
    public CommonDialog showEt() {
        this.showEt = true;
        refreshView();
        return this;
    }

    public CommonDialog hideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
        refreshView();
        return this;
    }

    /**
     * Does not refresh, because the click handlers read this field at click time.
     */
    public CommonDialog setOnClickBtnListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * The text typed into the input line ("" before the dialog is shown).
     */
    public String getInputText() {
        return inputEt == null ? "" : inputEt.getText().toString();
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
