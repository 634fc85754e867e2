/*
 * Shows one row per FollowHistoryCommonBean with three text views: the bean's time, its getDate
 * value and its status. It is built like the other history adapters, but its row layout has a
 * single value column.
 */
package com.seldatix.nursingfamily.follow.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

import java.util.List;

public class FollowHistoryCommonAdapter extends RecyclerView.Adapter<FollowHistoryCommonAdapter.FollowHistoryCommonViewHolder> {
    /**
     * Held by reference, so edits made elsewhere appear only after the adapter is notified.
     */
    private List<FollowHistoryCommonBean> commonBeanList;
    private Context context;
    private LayoutInflater inflater;

    public FollowHistoryCommonAdapter(List<FollowHistoryCommonBean> commonBeanList, Context context) {
        this.commonBeanList = commonBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FollowHistoryCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot stays false because RecyclerView adds the row to parent itself.
        View view = inflater.inflate(R.layout.item_follow_history_common, parent, false);
        FollowHistoryCommonViewHolder viewHolder = new FollowHistoryCommonViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, which keeps onBindViewHolder from reading it.
        return commonBeanList != null ? commonBeanList.size() : 0;
    }

    @Override
    public void onBindViewHolder(FollowHistoryCommonViewHolder holder, int position) {
        holder.timeTv.setText("" + commonBeanList.get(position).getTime());
        // The middle column shows getDate, not a separate value field; for example, row 0 shows
        // commonBeanList.get(0).getDate().
        holder.dataTv.setText("" + commonBeanList.get(position).getDate());
        holder.statusTv.setText("" + commonBeanList.get(position).getStatus());

    }


    /**
     * Caches the three text views so that recycled rows skip findViewById on every bind.
     */
    public class FollowHistoryCommonViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private TextView dataTv;
        private TextView statusTv;

        public FollowHistoryCommonViewHolder(View view) {
            super(view);
            timeTv = (TextView) view.findViewById(R.id.item_follow_history_common_time_tv);
            dataTv = (TextView) view.findViewById(R.id.item_follow_history_common_data_tv);
            statusTv = (TextView) view.findViewById(R.id.item_follow_history_common_status_tv);
        }
    }


}
