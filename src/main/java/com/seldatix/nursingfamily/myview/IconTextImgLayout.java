/*
 * Row with a left icon and text and a clickable right icon. It reads indices 1, 2 and 3 of the
 * IconTextClickLayout styleable, so it takes the same XML attributes for those slots. A tap on the
 * right icon is forwarded to the optional clickItemListener, which can be set at any time because
 * it is checked on each click.
 */
package com.seldatix.nursingfamily.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.galmelin.retrofitmanager.utils.StringUtils;

/**
 * Description: Common Layout
 */

public class IconTextImgLayout extends RelativeLayout{

    private ImageView leftIv;

    private TextView leftTv;

    private ImageView rightIv;

    private clickItemListener clickItemListener;

    public void setClickItemListener(IconTextImgLayout.clickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    public IconTextImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_icontextimg, this);

        leftIv = view.findViewById(R.id.layout_icon_tv_left_iv);
        leftTv = view.findViewById(R.id.layout_icon_tv_left_tv);
        rightIv = view.findViewById(R.id.layout_icon_tv_right_iv);

        // Shares the IconTextClickLayout styleable: index 1 is the left icon, 3 is the right icon
        // and 2 is the left text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextClickLayout);
        leftIv.setImageResource(a.getResourceId(1, 0));
        rightIv.setImageResource(a.getResourceId(3, 0));
        leftTv.setText(a.getString(2));
        a.recycle();
        // The listener field is read when the click happens, not now, so setting it after
        // construction still works.
        rightIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickItemListener != null){
                    clickItemListener.clickItem();
                }
            }
        });
    }

    /**
     * 设置左侧文本
     *
     * @param text
     */
    public void setLeftText(String text) {

        // Empty or null text is ignored, so the current label stays.
        if (StringUtils.isEmpty(text)) return;

        if (leftTv == null) return;

        leftTv.setText(text);

    }

    /**
     * 设置右侧图片IC
     *
     * @param resId
     */
    public void setRightIv(int resId) {

        // A resource id of 0 is ignored and leaves the current icon showing.
        if (resId == 0) return;

        if (rightIv == null) return;

        rightIv.setImageResource(resId);

    }

    public interface clickItemListener{
        void clickItem();
    }
}
