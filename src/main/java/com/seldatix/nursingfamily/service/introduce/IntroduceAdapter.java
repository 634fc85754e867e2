/*
 * Fills a RecyclerView with group entries: name, address, a contact line, an HTML remark, and one
 * image or video pulled out of the HTML introduce text. Each row's more button reports that
 * entry's id through clickMoreListener, which the host sets after construction. The list is stored
 * by reference, not copied, and a null list shows zero rows.
 */
package com.seldatix.nursingfamily.service.introduce;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldatix.nursingfamily.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class IntroduceAdapter extends RecyclerView.Adapter<IntroduceAdapter.IntroduceViewHolder> {

    private List<IntroduceJsonBean.ResultBean.ListBean> list;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Optional; clicks are ignored while it is null.
     */
    private clickMoreListener clickMoreListener;

    public interface clickMoreListener {
        void clickItem(String id);
    }

    public void setClickMoreListener(IntroduceAdapter.clickMoreListener clickMoreListener) {
        this.clickMoreListener = clickMoreListener;
    }

    public IntroduceAdapter(Context context, List<IntroduceJsonBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public IntroduceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_introduce_data, parent,
                false);
        IntroduceViewHolder viewHolder = new IntroduceViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(IntroduceViewHolder holder, final int position) {

        IntroduceJsonBean.ResultBean.ListBean bean = list.get(position);
        // A null entry leaves the texts untouched; only the click listener below is set.
        if (bean != null) {
            holder.nameTv.setText(bean.getGroupName() + "");
            holder.locationTv.setText("" + bean.getGroupAddress());

            holder.phoneTv.setText("联系人:" + bean.getContact() + "    联系方式:" + bean.getContactPhone());
            holder.addressTv.setText("联系地址:" + bean.getGroupAddress());

            // Html.fromHtml renders the remark's tags as styled text; a null remark is skipped.
            if (bean.getRemark() != null) {
                holder.contentTv.setText(Html.fromHtml(bean.getRemark()));
            }
            // Both media views are hidden on every bind so a recycled row never shows the previous
            // row's media. Only an extracted address makes one of them visible.
            holder.picIv.setVisibility(View.GONE);
            holder.vv.setVisibility(View.GONE);
            String introduce = bean.getIntroduce();
            if (introduce != null) {

                    // An image wins: the video branch runs only when the text has no <img tag.
                    if (introduce.split("<img").length > 1) {
                        String videoSource = introduce.split("<img")[1];
                        String[] pieces2 = videoSource.split("http://");
                        if (pieces2.length > 0 && pieces2.length > 1){
                            holder.picIv.setVisibility(View.VISIBLE);
                            String pic = "http://" + pieces2[1].split("\\\"")[0];
                            Glide.with(context).load(pic).into(holder.picIv);
                        }


                    } else if (introduce.split("<video").length > 1) {

                        String videoSource = introduce.split("<video")[1];
                        String[] pieces2 = videoSource.split("http://");
                        if (pieces2.length > 0 && pieces2.length > 1){
                            holder.vv.setVisibility(View.VISIBLE);
                            String video= "http://" + pieces2[1].split("\\\"")[0];
                            Log.e("video",video);
                            holder.vv.setUp(video,1,"");
                        }
                    }
            }
        }

        // The listener reads the id from list at click time, using the position bound here.
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMoreListener != null) {
                    clickMoreListener.clickItem(list.get(position).getId());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up every child view once per holder, so later binds skip repeated findViewById calls.
     */
    public class IntroduceViewHolder extends RecyclerView.ViewHolder {

        private JCVideoPlayerStandard vv;
        private TextView nameTv, contentTv, locationTv, phoneTv, addressTv, moreTv;
        private ImageView picIv;

        public IntroduceViewHolder(View itemView) {
            super(itemView);
            vv = (JCVideoPlayerStandard) itemView.findViewById(R.id.item_introduce_pic_vv);
            nameTv = (TextView) itemView.findViewById(R.id.item_introduce_name_tv);
            contentTv = (TextView) itemView.findViewById(R.id.item_introduce_content_tv);
            locationTv = (TextView) itemView.findViewById(R.id.item_introduce_location_tv);
            phoneTv = (TextView) itemView.findViewById(R.id.item_introduce_phone_tv);
            addressTv = (TextView) itemView.findViewById(R.id.item_introduce_address_tv);
            moreTv = (TextView) itemView.findViewById(R.id.item_introduce_more_tv);
            picIv = (ImageView) itemView.findViewById(R.id.item_introduce_pic_iv);

        }

    }
}
