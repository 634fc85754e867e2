/*
 * Lists one row per FollowHistoryCommonBean, showing its time and status plus an image the user
 * can tap. A tap on that image passes the string from that row's getDate to the listener given to
 * setOnItemClickListener. If no listener has been set, taps do nothing.
 */
package com.seldatix.nursingfamily.follow.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

import java.util.List;

public class FollowHistoryEcgAdapter extends RecyclerView.Adapter<FollowHistoryEcgAdapter.FollowHistoryEcgViewHolder> {
    private List<FollowHistoryCommonBean> commonBeanList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setOnItemClickListener is called; it is read at tap time, not at bind time.
     */
    private onClickItemListener onClickListener;

    public FollowHistoryEcgAdapter(List<FollowHistoryCommonBean> commonBeanList, Context context) {
        this.commonBeanList = commonBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public FollowHistoryEcgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_follow_history_ecg, parent, false);
        FollowHistoryEcgViewHolder viewHolder = new FollowHistoryEcgViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FollowHistoryEcgViewHolder holder, final int position) {
        holder.timeTv.setText("" + commonBeanList.get(position).getTime());
        holder.statusTv.setText("" + commonBeanList.get(position).getStatus());
        // Holders are reused, so each bind sets a new listener that replaces the one left from the
        // row's earlier position.
        holder.showIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // Sends the tapped row's getDate string; for example, a tap on row 2 sends
                    // commonBeanList.get(2).getDate().
                    onClickListener.clickItem(commonBeanList.get(position).getDate());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return commonBeanList != null ? commonBeanList.size() : 0;
    }


    public class FollowHistoryEcgViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView showIv;
        private TextView statusTv;

        public FollowHistoryEcgViewHolder(View view) {
            super(view);
            timeTv = (TextView) view.findViewById(R.id.item_follow_history_ecg_time_tv);
            showIv = (ImageView) view.findViewById(R.id.item_follow_history_ecg_show_iv);
            statusTv = (TextView) view.findViewById(R.id.item_follow_history_ecg_status_tv);
        }
    }

    /**
     * Because the null check runs when a tap happens, this can be called after rows are bound and
     * still takes effect for them.
     */
    public void setOnItemClickListener(onClickItemListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Gets the getDate string of the row whose image was tapped.
     */
    public interface onClickItemListener {
        void clickItem(String ecgData);
    }

}
