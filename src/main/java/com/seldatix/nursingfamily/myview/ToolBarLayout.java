/*
 * Inflates the bar layout into itself and fills the title, right text and right icon from the XML
 * attributes. It routes taps to two optional listeners that the owning screen sets later, and the
 * public setters change the title, icon and back button after inflation.
 */
package com.seldatix.nursingfamily.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

/**
 * Title bar of the screens: a back button on the left, the title in the middle and an optional
 * right button (icon or text). In layouts: app:toolbarTitle, app:toolbarRightText,
 * app:toolbarRightIcon.
 */
public class ToolBarLayout extends RelativeLayout {

    private ImageView backIv;
    private TextView titleTv;
    private ImageView rightIv;
    private TextView rightTv;

    private onClickBackListener backListener;
    private onClickRightListener rightListener;

    public ToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated children to this RelativeLayout, so the views
        // found below are its own.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this);
        backIv = view.findViewById(R.id.toolbar_back_iv);
        titleTv = view.findViewById(R.id.toolbar_title_tv);
        rightIv = view.findViewById(R.id.toolbar_right_iv);
        rightTv = view.findViewById(R.id.toolbar_right_tv);

        // The attributes are read once from XML and the TypedArray is recycled straight after, as
        // TypedArray requires.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBarLayout);
        // A missing attribute gives null, which leaves the title empty.
        titleTv.setText(a.getString(R.styleable.ToolBarLayout_toolbarTitle));
        String rightText = a.getString(R.styleable.ToolBarLayout_toolbarRightText);
        // Without toolbarRightText, the text button keeps the visibility set in the layout file.
        if (rightText != null) {
            rightTv.setText(rightText);
            rightTv.setVisibility(VISIBLE);
        }
        // A missing icon attribute gives resource id 0, which hides the icon.
        setRightIv(context, a.getResourceId(R.styleable.ToolBarLayout_toolbarRightIcon, 0));
        a.recycle();

        // The listener fields are read at click time, so setOnClickBackListener may be called at
        // any point after construction; until then, taps do nothing.
        backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.clickBack();
                }
            }
        });
        // One handler serves both right views, so the icon and the text give the same clickRight
        // call.
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.clickRight();
                }
            }
        };
        rightIv.setOnClickListener(right);
        rightTv.setOnClickListener(right);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Shows the right icon; 0 hides it.
     */
    public void setRightIv(Context context, int resId) {
        if (resId == 0) {
            rightIv.setVisibility(GONE);
        } else {
            rightIv.setImageDrawable(ContextCompat.getDrawable(context, resId));
            rightIv.setVisibility(VISIBLE);
        }
    }

    public void hideBackIv() {
        backIv.setVisibility(GONE);
    }

    public void setOnClickBackListener(onClickBackListener listener) {
        this.backListener = listener;
    }

    public void setOnClickRightListener(onClickRightListener listener) {
        this.rightListener = listener;
    }

    public interface onClickBackListener {
        void clickBack();
    }

    public interface onClickRightListener {
        void clickRight();
    }
}
