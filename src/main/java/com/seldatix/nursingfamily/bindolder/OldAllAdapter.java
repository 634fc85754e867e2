/*
 * Shows one row per OldBean with its oldName and reports taps by position to a listener set from
 * outside. The adapter keeps the list by reference, so changes the caller makes to that list
 * appear after a notify.
 */
package com.seldatix.nursingfamily.bindolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

import java.util.List;

public class OldAllAdapter extends RecyclerView.Adapter<OldAllAdapter.OldAllViewHolder> {
    /**
     * May be null, in which case getItemCount returns 0 and no row is bound.
     */
    private List<OldAllJsonBean.OldBean> list;
    private LayoutInflater inflater;
    private Context context;

    public OldAllAdapter(Context context, List<OldAllJsonBean.OldBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public OldAllViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_old_all, parent, false);
        OldAllViewHolder oldAllViewHolder = new OldAllViewHolder(view);
        return oldAllViewHolder;
    }

    @Override
    public void onBindViewHolder(OldAllViewHolder holder, int position) {
        // Only the name is displayed; the adapter does not use the other OldBean fields.
        holder.nameTv.setText(list.get(position).getOldName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    // The listener receives the position held when the row was bound, not the item
                    // itself.
                    onClickItemListener.clickItem(position);
                } else {
                    Log.e("BindOlderActivity", "onClickItemListener is null!!!!!!!!!!!");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Optional; a tap while no listener is set only logs an error.
     */
    private OldAllAdapter.onClickItemListener onClickItemListener;

    public void setOnItemClickListener(OldAllAdapter.onClickItemListener clickListener) {
        this.onClickItemListener = clickListener;
    }

    public interface onClickItemListener {
        void clickItem(int pos);
    }


    public class OldAllViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        /**
         * Looks up the name view once per holder, so binding does not search the layout again.
         */
        public OldAllViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_old_name_tv);
        }
    }
}
