/*
 * Shows one row per FollowHistoryCommonBean, with the bean's time, getMaxBp, getMinBp and status
 * written into four text views. Rows are built from one item layout and filled by position from
 * the list passed to the constructor.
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

public class FollowHistoryBpAdapter extends RecyclerView.Adapter<FollowHistoryBpAdapter.FollowHistoryBpViewHolder> {
    /**
     * The reference is stored, not copied, so later changes to this list show up only after the
     * adapter is notified of them.
     */
    private List<FollowHistoryCommonBean> commonBeanList;
    private Context context;
    /**
     * Built once from the context so every new row reuses it.
     */
    private LayoutInflater inflater;

    public FollowHistoryBpAdapter(List<FollowHistoryCommonBean> commonBeanList, Context context) {
        this.commonBeanList = commonBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FollowHistoryBpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the layout's size parameters.
        View view = inflater.inflate(R.layout.item_follow_history_bp, parent, false);
        FollowHistoryBpViewHolder viewHolder = new FollowHistoryBpViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown and onBindViewHolder is never called.
        return commonBeanList != null ? commonBeanList.size() : 0;
    }

    @Override
    public void onBindViewHolder(FollowHistoryBpViewHolder holder, int position) {
        // Joining with "" turns any value into text: a null shows as "null" instead of throwing,
        // and if a getter returns an int this also avoids setText(int), which would read it as a
        // string resource id.
        holder.timeTv.setText("" + commonBeanList.get(position).getTime());
        holder.maxdataTv.setText("" + commonBeanList.get(position).getMaxBp());
        holder.mindataTv.setText("" + commonBeanList.get(position).getMinBp());
        holder.statusTv.setText("" + commonBeanList.get(position).getStatus());
    }


    /**
     * Finds the four text views once per row view, so each bind only sets text.
     */
    public class FollowHistoryBpViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private TextView maxdataTv;
        private TextView mindataTv;
        private TextView statusTv;

        public FollowHistoryBpViewHolder(View view) {
            super(view);
            timeTv = (TextView) view.findViewById(R.id.item_follow_history_bp_time_tv);
            maxdataTv = (TextView) view.findViewById(R.id.item_follow_history_bp_max_data_tv);
            mindataTv = (TextView) view.findViewById(R.id.item_follow_history_bp_min_data_tv);
            statusTv = (TextView) view.findViewById(R.id.item_follow_history_bp_status_tv);
        }
    }

}
