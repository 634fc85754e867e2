/*
 * Binds each expert record into the item_store_people row: Glide loads the picture from
 * getImgsCode into the image view, and the name and both prices are written as text views. The
 * context given to the constructor is kept only for Glide.
 */
package com.seldatix.service.remote;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;

import java.util.List;

/**
 * Experts of the community: picture, name and the two prices; the row offers a phone
 * consultation (item_store_right_card_iv) and a video call (item_store_right_card_two_iv).
 */
public class StorePeopleAdapter extends BaseQuickAdapter<RemotePeopleJsonBean.ResultBean.ListBean, BaseViewHolder> {

    private Context context;

    public StorePeopleAdapter(Context context, List<RemotePeopleJsonBean.ResultBean.ListBean> data) {
        super(R.layout.item_store_people, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemotePeopleJsonBean.ResultBean.ListBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.item_store_people_iv);
        Glide.with(context).load(item.getImgsCode()).into(imageView);
        // Concatenating with "" makes a null name show the text "null" rather than reach setText
        // as null.
        helper.setText(R.id.item_store_people_name_tv, "" + item.getName());
        helper.setText(R.id.item_store_people_consult_tv, "电话咨询 ￥" + item.getConsultPrice());
        helper.setText(R.id.item_store_people_video_tv, "远程视频 ￥" + item.getVideoPrice());
        // Both buttons are registered as child views, so a tap on them reaches the adapter's
        // item-child click listener with the row position instead of the row click.
        helper.addOnClickListener(R.id.item_store_right_card_iv);
        helper.addOnClickListener(R.id.item_store_right_card_two_iv);
    }
}
