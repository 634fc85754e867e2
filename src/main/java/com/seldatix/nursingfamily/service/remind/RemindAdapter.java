/*
 * Binds RemindBean entries to swipeable reminder rows and forwards delete, content and switch
 * taps, by adapter position, to listeners the fragment sets. If a row is open, a tap on its
 * content or switch only closes it and does not reach the listener. Each bind resets the row to
 * closed. It also installs a scroll listener that resets every view held in itemList whenever that
 * row opens.
 */
package com.seldatix.nursingfamily.service.remind;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.addremind.RemindBean;

import java.util.ArrayList;
import java.util.List;

public class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.RemindViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount and every bind read the caller's list directly.
     */
    private List<RemindBean> reminds;


    private List<Integer> weekList;

    /**
     * Row views reset when any row snaps open. It starts empty in the constructor.
     */
    private List<MyRecyclerViewItem> itemList;

    public RemindAdapter(Context context, List<RemindBean> mBean) {
        this.reminds = mBean;
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        itemList = new ArrayList<>();
    }

    @Override
    public RemindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_remind, parent, false);
        RemindViewHolder holder = new RemindViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RemindViewHolder holder, int position) {
        // Concatenating with an empty string means setText always receives a CharSequence.
        holder.TimeTv.setText(reminds.get(position).getTime() + "");
        String str = reminds.get(position).getTitle();

        // For example, title "Medicine" with repeat text "每天" shows as "Medicine , 每天".
        holder.nameTv.setText(str + " , " + reminds.get(position).getRepeatStr());
        if (reminds.get(position).isOpen()) {
            holder.switchIv.setImageResource(R.mipmap.remind_switch_open_icon);
        } else {
            holder.switchIv.setImageResource(R.mipmap.remind_switch_close_icon);
        }

        // Each click listener captures the position passed to this bind.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.deleteItem(position);
                }
            }
        });
        holder.contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open row consumes the tap: it slides closed and no item click is reported.
                if (holder.recyclerViewItem.getScrollLeftFlag()) {
                    holder.recyclerViewItem.setScrollLeftFlag();
                } else {
                    if (onClickListener != null) {
                        onClickListener.clickItem(position);
                    }
                }
            }
        });


        holder.switchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.recyclerViewItem.getScrollLeftFlag()) {
                    holder.recyclerViewItem.setScrollLeftFlag();
                } else {
                    if (onSwitchListener != null) {
                        // Passes the current open state. The receiver decides the new value.
                        onSwitchListener.switchItem(position, reminds.get(position).isOpen());
                    }
                }
            }
        });
        // A recycled holder may come from a row left open, so it is forced closed before reuse.
        holder.recyclerViewItem.reset();

        holder.recyclerViewItem.setOnScrollListener(new MyRecyclerViewItem.scrollLeftListener() {

            @Override
            public void scrollLeft() {
                // Walks itemList in order and closes each stored row instantly.
                for (int i = 0; i < itemList.size(); i++) {
                    itemList.get(i).reset();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return reminds.size();
    }


    public void setOnItemClickListener(onClickItemListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnItemDeleteListener(onDeleteItemListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    private onClickItemListener onClickListener;//item单击事件
    private onDeleteItemListener onDeleteListener;//item删除事件

    public void setOnItemSwitchListener(onClickSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    private onClickSwitchListener onSwitchListener;//item开关事件

    public interface onClickItemListener {
        public void clickItem(int position);
    }

    public interface onDeleteItemListener {
        public void deleteItem(int position);
    }

    public interface onClickSwitchListener {
        public void switchItem(int position, boolean isOpen);
    }

    public class RemindViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLl;
        private MyRecyclerViewItem recyclerViewItem;
        private TextView nameTv;
        private ImageView switchIv;
        private ImageView deleteIv;
        private TextView TimeTv;


        public RemindViewHolder(View view) {
            super(view);
            // remind_bg_ll must be a MyRecyclerViewItem in item_remind, or this cast throws.
            recyclerViewItem = (MyRecyclerViewItem) view.findViewById(R.id.remind_bg_ll);
            nameTv = (TextView) view.findViewById(R.id.remind_name_tv);
            TimeTv = (TextView) view.findViewById(R.id.remind_time_tv);
            switchIv = (ImageView) view.findViewById(R.id.remind_switch_iv);
            deleteIv = (ImageView) view.findViewById(R.id.remind_delete_iv);
            contentLl = (LinearLayout) view.findViewById(R.id.content_layout);

        }
    }
}
