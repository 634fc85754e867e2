/*
 * RecyclerView adapter that shows one name per entry of the list it is given and reports taps by
 * adapter position to a single listener. The list is kept by reference, so the caller must replace
 * the adapter or notify it after changing the list.
 */
package com.seldatix.nursingfamily.olderManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;

import java.util.List;

public class OldAllManagerAdapter extends RecyclerView.Adapter<OldAllManagerAdapter.OldAllManagerViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private List<OldAllJsonBean.OldBean> list;
    private OldAllManagerAdapter.onClickItemListener onClickItemListener;
    private LayoutInflater inflater;

    public OldAllManagerAdapter(Context context, List<OldAllJsonBean.OldBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public OldAllManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.item_old_all_manager, parent, false);
        OldAllManagerViewHolder viewHolder = new OldAllManagerViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OldAllManagerViewHolder holder, int position) {
        holder.nameTv.setText(list.get(position).getOldName());
        // Copied into a final local so the anonymous listener can capture it, which means it is
        // the position at bind time.
        final int p = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap only writes a log line.
                if (onClickItemListener != null) {
                    onClickItemListener.clickItem(p);
                } else Log.e("BindOlderActivity", "onClickItemListener is null!!!!!!!!!!!");
            }
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class OldAllManagerViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;

        public OldAllManagerViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_old_name_tv);
        }
    }

    public void setOnItemClickListener(OldAllManagerAdapter.onClickItemListener onItemClickListener) {
        this.onClickItemListener = onItemClickListener;
    }

    /**
     * Implemented by the hosting screen, which receives the tapped row's index into the list it
     * supplied.
     */
    public interface onClickItemListener {
        void clickItem(int position);

    }
}
