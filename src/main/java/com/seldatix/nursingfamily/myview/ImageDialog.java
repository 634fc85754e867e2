/*
 * Dialog that shows one bitmap with a close icon, and it cannot be dismissed by touching outside.
 * The bitmap may be set before or after the dialog is created, because both onCreate and every
 * show() copy it into the image view. The close icon only calls the registered listener and does
 * not dismiss the dialog itself, so the listener must close it.
 */
package com.seldatix.nursingfamily.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldatix.nursingfamily.R;

public class ImageDialog extends Dialog {



    private ImageView closeIv;
    public OnClickCloseListener onClickBottomListener;

    private Bitmap bitmap;
    private ImageView ShowIv;

    public ImageDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_image_show);
        setCanceledOnTouchOutside(false);
        initView();
        // Covers a bitmap set before the first show, since the image view exists only after
        // initView.
        refreshView();
        initEvent();

    }

    private void refreshView() {
        if(bitmap != null){
            ShowIv.setImageBitmap(bitmap);
        }

    }

    @Override
    public void show() {
        // The first show() triggers onCreate, and refreshing again here applies a bitmap changed
        // between later shows.
        super.show();
        refreshView();
    }

    private void initView() {
        closeIv = findViewById(R.id.dialog_close_iv);
        ShowIv = findViewById(R.id.dialog_show_iv);

    }





    private void initEvent() {
        // If no listener is set, tapping close does nothing and the dialog stays open.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onCloseClick();
                }
            }
        });


    }

    public ImageDialog setCloseListener(OnClickCloseListener onClickBottomListener){
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }



    public interface OnClickCloseListener{
        void onCloseClick();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only stores the bitmap, so while the dialog is visible the new image appears only after the
     * next show().
     */
    public ImageDialog setBitmap(Bitmap bitmap) {

        this.bitmap = bitmap;
        return this;
    }

}
