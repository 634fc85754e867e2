/*
 * Inflates the photo menu and wires its three buttons, then sizes the popup to full width and
 * content height. The caller still has to show it. Nothing here dismisses it after the two photo
 * buttons, so the caller's listener must tell them apart by view id and close it.
 */
package com.seldatix.nursingfamily.myview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldatix.nursingfamily.R;

/**
 * Bottom menu for a picture: take a photo (takePhotoBtn) or pick one from the gallery
 * (pickPhotoBtn); both clicks go to the screen's listener. Cancel closes the menu.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        view.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Fills with half-transparent black. Together with the focus set above, this also lets a
        // touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
