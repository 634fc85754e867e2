/*
 * Shows seven checkboxes in a popup and hands their checked states back as a list of seven
 * booleans, index i matching the i-th box. The constructor inflates the layout, copies the
 * incoming list onto the boxes, and sets the window to full width with a half-transparent
 * background. Confirm reads the boxes into a new list, passes it to the listener and dismisses.
 * Cancel dismisses without calling the listener.
 */
package com.seldatix.nursingfamily.addremind;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.seldatix.nursingfamily.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRepatPopupWindow extends PopupWindow {

    private Button comfigBtn, cancelBtn;
    private CheckBox oneCb, twoCb, threeCb, fourCb, fiveCb, sixCb, sevenCb;
    /**
     * Fixed order one to seven; this order is the index mapping used both when loading the states
     * and when reading them back.
     */
    private List<CheckBox> list;
    private List<Boolean> checkData;
    /**
     * Called on confirm without a null check, so the constructor needs a non-null listener.
     */
    private clickListener mclickListener;

    public SelectRepatPopupWindow(Context mContext, List<Boolean> checkData, clickListener listener) {
        super(mContext);
        // 布局文件相当于一个View树，通过这个方法实例化getContentView()的所有子视图对象
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_repeat_select, null);

        this.mclickListener = listener;

        this.checkData = checkData;

        comfigBtn = (Button) view.findViewById(R.id.confirm_bt);
        cancelBtn = (Button) view.findViewById(R.id.cancel_bt);
        //确认按钮
        comfigBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 回传选择结果并销毁弹出框
                mclickListener.clickConfirm(getCheckData());
                dismiss();
            }
        });

        //取消按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        //初始化checkbox
        oneCb = (CheckBox) view.findViewById(R.id.popup_repeat_one_cb);
        twoCb = (CheckBox) view.findViewById(R.id.popup_repeat_two_cb);
        threeCb = (CheckBox) view.findViewById(R.id.popup_repeat_three_cb);
        fourCb = (CheckBox) view.findViewById(R.id.popup_repeat_four_cb);
        fiveCb = (CheckBox) view.findViewById(R.id.popup_repeat_five_cb);
        sixCb = (CheckBox) view.findViewById(R.id.popup_repeat_six_cb);
        sevenCb = (CheckBox) view.findViewById(R.id.popup_repeat_seven_cb);

        list = new ArrayList<>();

        list.add(oneCb);
        list.add(twoCb);
        list.add(threeCb);
        list.add(fourCb);
        list.add(fiveCb);
        list.add(sixCb);
        list.add(sevenCb);

        // Anything but exactly seven entries is replaced by seven falses, so the loop below never
        // reads past the seven boxes; a list of five true values therefore shows every box
        // unchecked rather than the first five checked.
        if (this.checkData == null || this.checkData.size() != 7) {
            this.checkData = new ArrayList<>();
            this.checkData.add(false);
            this.checkData.add(false);
            this.checkData.add(false);
            this.checkData.add(false);
            this.checkData.add(false);
            this.checkData.add(false);
            this.checkData.add(false);
        }

        for (int i = 0; i < this.checkData.size(); i++) {
            list.get(i).setChecked(this.checkData.get(i));
        }

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Rebuilds the list from the boxes' current states and stores it in the field, so the list
     * passed to the constructor is never modified and each call returns a fresh list.
     */
    public List<Boolean> getCheckData() {
        checkData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            checkData.add(list.get(i).isChecked());
        }

        return checkData;
    }

    public interface clickListener {
        void clickConfirm(List<Boolean> checkData);
    }
}
