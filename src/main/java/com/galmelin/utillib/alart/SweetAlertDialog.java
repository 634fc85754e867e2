/*
 * Builds a small alert dialog entirely in code: a vertical layout with a title, a content line and
 * one confirm button. The setters store their text in fields and also update the views once those
 * exist, so they work both before and after show(). onCreate builds the views, then replays the
 * stored values through the same setters. The confirm button passes the dialog to the listener,
 * which decides whether to close it; the click closes the dialog itself only when no listener is
 * set.
 */
package com.galmelin.utillib.alart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容、确认按钮。点击确认调用监听，没有监听时关闭对话框。
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /** 警告类型，标题显示为红色 */
    public static final int WARNING_TYPE = 3;

    /**
     * Affects only the title colour: WARNING_TYPE gives red, and any other value gives dark grey.
     */
    private final int alertType;
    private TextView titleTv;
    private TextView contentTv;
    private Button confirmBtn;
    private String titleText;
    private String contentText;
    /**
     * Confirm label used when setConfirmText is never called.
     */
    private String confirmText = "OK";
    private OnSweetClickListener confirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        // Allows the back key to close the dialog.
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels; for example, a density of 2.0 gives 32 px.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        titleTv = new TextView(getContext());
        titleTv.setTextSize(19);
        titleTv.setTextColor(alertType == WARNING_TYPE ? Color.parseColor("#D0021B") : Color.parseColor("#333333"));
        contentTv = new TextView(getContext());
        contentTv.setTextSize(15);
        contentTv.setTextColor(Color.parseColor("#666666"));
        // Half the padding above the content and the full padding below; with 32 px that means 16
        // above and 32 below.
        contentTv.setPadding(0, pad / 2, 0, pad);
        confirmBtn = new Button(getContext());
        confirmBtn.setOnClickListener(this);
        root.addView(titleTv);
        root.addView(contentTv);
        root.addView(confirmBtn);
        setContentView(root);
        // Text set before the dialog was created is applied now that the views exist.
        setTitleText(titleText);
        setContentText(contentText);
        setConfirmText(confirmText);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleTv != null) {
            titleTv.setText(text);
            // Only null hides the title; an empty string leaves the empty view visible.
            titleTv.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        if (contentTv != null) {
            contentTv.setText(text);
            contentTv.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        // Before onCreate the text is only stored and is applied later.
        if (confirmBtn != null) {
            confirmBtn.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /**
     * Closes at once, the same as dismiss().
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the dialog stays open until the listener dismisses it.
        if (confirmClickListener != null) {
            confirmClickListener.onClick(this);
        } else {
            dismiss();
        }
    }
}
