/*
 * Reminder dialog built from the dialog_simple layout. The views are looked up in the constructor,
 * so the title, message and listener can be set before show().
 */
package com.seldatix.nursingfamily.addremind;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

/**
 * 提醒弹窗：标题、内容和确定/取消两个按钮，两个按钮共用一个点击监听
 */
public class SimpleDialog extends Dialog {

    /**
     * The buttons are public so a shared click listener can tell which one was pressed by
     * comparing the clicked view.
     */
    public Button bt_confirm;
    public Button bt_cancel;
    private TextView titleTv;
    private TextView messageTv;

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
        // The layout is set in the constructor so the findViewById calls below find their views
        // straight away.
        setContentView(R.layout.dialog_simple);
        titleTv = (TextView) findViewById(R.id.dialog_simple_title_tv);
        messageTv = (TextView) findViewById(R.id.dialog_simple_message_tv);
        bt_confirm = (Button) findViewById(R.id.dialog_simple_confirm_bt);
        bt_cancel = (Button) findViewById(R.id.dialog_simple_cancel_bt);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * Both buttons get the same listener, and neither click closes the dialog unless that listener
     * calls dismiss.
     */
    public void setClickListener(View.OnClickListener listener) {
        bt_confirm.setOnClickListener(listener);
        bt_cancel.setOnClickListener(listener);
    }
}
