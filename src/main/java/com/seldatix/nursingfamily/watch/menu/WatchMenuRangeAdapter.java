/*
 * Shows a list of safety-range entries, each with a name, a location and an on/off toggle image,
 * and passes two kinds of taps to listeners that the host registers. A tap on the row background
 * sends only the entry's id to the item listener. A tap on the toggle image flips the entry's
 * isOpen flag, swaps the image and sends the whole changed entry to the check listener. The list
 * is kept by reference, so these flips are written into the caller's own entries.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

import java.util.List;

public class WatchMenuRangeAdapter extends RecyclerView.Adapter<WatchMenuRangeAdapter.MenuPositionViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * This is the list passed to the constructor and it is not copied. getItemCount and every bind
     * read from it, and toggle taps write isOpen back into its entries.
     */
    private List<WatchRangeJsonBean.WatchRangeResultBean.WatchRangeListBean> data;

    /**
     * Both listeners stay null until their setter is called. The click handlers check for null, so
     * taps made before registration are ignored.
     */
    private onClickItemListener onClickListener;
    private onClickCheckListener onCheckListener;

    public WatchMenuRangeAdapter(Context context, List<WatchRangeJsonBean.WatchRangeResultBean.WatchRangeListBean> zd_beans) {
        data = zd_beans;
        mContext = context;
        inflater = LayoutInflater.from(mContext);

    }

    public void setOnItemClickListener(onClickItemListener listener) {
        this.onClickListener = listener;
    }

    public void setOnItemCheckClickListener(onClickCheckListener listener) {
        this.onCheckListener = listener;
    }

    @Override
    public MenuPositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.watch_item_position_range, parent, false);
        MenuPositionViewHolder viewHolder = new MenuPositionViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MenuPositionViewHolder holder, int position) {
        holder.nameTv.setText(data.get(position).getName());
        holder.positionTv.setText(data.get(position).getLocation());
        // Only the value 0 shows the slidedown image. Any other value, for example 1 or 2, shows
        // the slideopen image.
        if (data.get(position).getIsOpen() == 0) {
            holder.rangeiv.setImageResource(R.drawable.anquan_slidedown);
        } else {
            holder.rangeiv.setImageResource(R.drawable.anquan_slideopen);
        }
        // A row tap sends only the id. The host has to look up anything else it needs.
        holder.bgll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener!=null){
                    onClickListener.clickItem(data.get(position).getId());
                }
            }
        });
        holder.rangeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip happens only when a check listener is set. Without one, a tap changes
                // neither the image nor the data.
                if(onCheckListener !=null){
                    // For example, isOpen 0 becomes 1 and gets the open image. Any non-zero value
                    // becomes 0 and gets the down image. The image is set directly here, so
                    // notifyItemChanged is not needed.
                    if (data.get(position).getIsOpen() == 0) {
                        data.get(position).setIsOpen(1);
                        holder.rangeiv.setImageResource(R.drawable.anquan_slideopen);
                    } else {
                        data.get(position).setIsOpen(0);
                        holder.rangeiv.setImageResource(R.drawable.anquan_slidedown);
                    }
                    // The listener is called after the flip, so it receives the new isOpen value.
                    onCheckListener.clickItem(data.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so an empty list shows no rows.
        return data.size();
    }

    //recycleView点击事件接口
    public interface onClickItemListener {
        void clickItem(String id);
    }

    public interface onClickCheckListener{
        void clickItem(WatchRangeJsonBean.WatchRangeResultBean.WatchRangeListBean listBean);
    }

    /**
     * Looks up each row's views once when the holder is created, so binds can reuse them.
     */
    public class MenuPositionViewHolder extends RecyclerView.ViewHolder {


        private ImageView leftIv;
        private TextView nameTv;
        private TextView positionTv;
        private LinearLayout bgll;
        private ImageView rangeiv;

        public MenuPositionViewHolder(View view) {
            super(view);
            leftIv = (ImageView) view.findViewById(R.id.watch_item_position_range_left_iv);
            bgll = view.findViewById(R.id.watch_item_anquan_bg_ll);
            rangeiv = view.findViewById(R.id.watch_item_position_range_iv);
            nameTv = (TextView) view.findViewById(R.id.watch_item_position_range_name_tv);
            positionTv = (TextView) view.findViewById(R.id.watch_item_position_range_position_tv);

        }

    }
}
