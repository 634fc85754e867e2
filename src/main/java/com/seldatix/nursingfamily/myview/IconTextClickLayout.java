/*
 * Reusable row with a left icon and text, an optional right image, right text and an arrow, all
 * set from XML attributes when the layout is inflated. The constructor reads the
 * IconTextClickLayout styleable by index: 0 hides the arrow, 1 is the left icon, 2 is the left
 * text, 3 is the right image resource, 4 is the right text, and 5 switches the right image on. The
 * setters then let code change text, images and visibility at runtime. The right image can be
 * loaded through Glide from a URL, a resource id or a file path.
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

import com.bumptech.glide.Glide;
import com.seldatix.nursingfamily.R;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

/**
 * Description: Common Layout
 */

public class IconTextClickLayout extends RelativeLayout{

    private ImageView leftIv;

    private TextView leftTv;

    private RoundedImageView rightIv;

    private TextView rightTv;

    private ImageView arrowIv;

    public IconTextClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the row's children directly to this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_icontextclick, this);
        leftIv = view.findViewById(R.id.layout_icon_tv_left_iv);
        leftTv = view.findViewById(R.id.layout_icon_tv_left_tv);
        rightIv = view.findViewById(R.id.layout_icon_tv_right_router_iv);
        rightTv = view.findViewById(R.id.layout_icon_tv_right_tv);
        arrowIv = view.findViewById(R.id.layout_icon_tv_right_arrow);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextClickLayout);
        boolean isLocalArrow = a.getBoolean(0,false);
        // When the index-5 flag is false, the right image is GONE, so it takes up no space at all,
        // unlike the INVISIBLE used elsewhere.
        if(!a.getBoolean(5,false)){
            rightIv.setVisibility(View.GONE);
        }else {
            rightIv.setImageResource(a.getResourceId(3, 0));
        }
        // INVISIBLE keeps the arrow's space, so the right-side content does not shift when it is
        // hidden.
        if (isLocalArrow) {
            arrowIv.setVisibility(INVISIBLE);
        } else {
            arrowIv.setVisibility(VISIBLE);
        }

        leftIv.setImageResource(a.getResourceId(1, 0));
        leftTv.setText(a.getString(2));
        rightTv.setText(a.getString(4));
        // The TypedArray must be recycled after use, so no attribute may be read below this point.
        a.recycle();

    }

    /**
     * 设置左侧文本
     *
     * @param text
     */
    public void setLeftText(String text) {

        // Empty or null text is ignored, so this cannot clear the left label.
        if (StringUtils.isEmpty(text)) return;

        if (leftTv == null) return;

        leftTv.setText(text);

    }

    /**
     * 返回右侧文本
     *
     */
    public String getRightText() {
        return rightTv.getText().toString();
    }

    /**
     * 设置右侧文本
     *
     * @param text
     */
    public void setRightText(String text) {

        // Unlike setLeftText, null or empty input clears the label to "".
        if (text == null || text.length() == 0)
            text = "";

        if (rightTv == null) return;

        rightTv.setText(text);

    }

    /**
     * 设置右侧图片
     *
     * @param url
     */
    public void setRightIv(Context context,String url) {

        // An empty URL leaves the current image in place.
        if (StringUtils.isEmpty(url)) return;

        if (rightIv == null) return;
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(rightIv);

    }

    /**
     * 设置右侧图片（本地）
     *
     * @param resId
     */
    public void setRightIvInLocal(Context context,int resId) {

        if (rightIv == null) return;
        Glide.with(context)
                .load(resId)
                .asBitmap()
                .into(rightIv);

    }

    public void setRightIvByFile(Context context, String path) {
        if (StringUtils.isEmpty(path)) return;

        if (rightIv == null) return;
        Glide.with(context)
                .load(new File(path))
                .asBitmap()
                .into(rightIv);

    }
    /**
     * The hide methods below use INVISIBLE, so the row keeps its layout width.
     */
    public void hideRightArrow() {

        arrowIv.setVisibility(INVISIBLE);

    }

    public void showRightArrow() {

        arrowIv.setVisibility(VISIBLE);

    }

    public void setRightArrow(int resId) {

        arrowIv.setImageResource(resId);

    }

    public void hideRightTv() {

        rightTv.setVisibility(INVISIBLE);

    }

    public void hideRightIv() {

        rightIv.setVisibility(INVISIBLE);

    }

    public void hideLeftIv(){
        leftIv.setVisibility(INVISIBLE);
    }

}
