/*
 * Shows a numbered list of phone-number strings in rows that can be swiped to reveal a delete
 * icon. Each row is labelled with a string resource plus its 1-based index. A tap on the delete
 * icon sends the position to the delete listener. A tap on the content either closes an open swipe
 * or sends the position to the click listener. Every bound row's swipe view is kept in itemList,
 * so a left scroll on any row resets all of them.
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
import com.seldatix.nursingfamily.service.remind.MyRecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

public class WatchMenuWhiteAdapter extends RecyclerView.Adapter<WatchMenuWhiteAdapter.MenuWhiteViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<String> strList;
    /**
     * Swipe views of the bound holders. One is added on every bind and this class never removes
     * any, so one view can appear several times.
     */
    private List<MyRecyclerViewItem> itemList;
    /**
     * Both listeners are null until set. The tap handlers check for null before calling them.
     */
    private onClickItemListener onClickListener;
    private onDeleteItemListener ondeleteListener;


    public WatchMenuWhiteAdapter(Context context, List<String> strList) {
        this.strList = strList;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        itemList = new ArrayList<>();

    }

    public void setOnItemClickListener(onClickItemListener listener) {
        this.onClickListener = listener;
    }

    public void setOnItemDeleteListener(onDeleteItemListener listener) {
        this.ondeleteListener = listener;
    }

    @Override
    public MenuWhiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.watch_item_white_rv_ll, parent, false);
        MenuWhiteViewHolder viewHolder = new MenuWhiteViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MenuWhiteViewHolder holder, int position) {
        // Registering the view here makes the scrollLeft callback reach it when another row starts
        // scrolling.
        itemList.add(holder.recyclerViewItem);
        // For example, position 0 shows the phone_number string followed by "1".
        holder.nameTv.setText(mContext.getString(R.string.phone_number) + (position + 1));
        // Concatenating with "" turns a null entry into the text "null" instead of passing null to
        // setText.
        holder.phoneTv.setText(strList.get(position) + "");

        //删除
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ondeleteListener != null) {
                    ondeleteListener.deleteItem(position);
                }
            }
        });
        //滑动删除相关
        holder.recyclerViewItem.reset();
        holder.recyclerViewItem.setOnScrollListener(new MyRecyclerViewItem.scrollLeftListener() {
            @Override
            public void scrollLeft() {
                // Resets every remembered view, including the one being scrolled, so only the
                // scroll now under way is left to move it.
                for (int a = 0; a < itemList.size(); a++) {
                    itemList.get(a).reset();
                }
            }
        });
        //recyclerView 点击事件
        holder.contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the swipe flag is set, the tap only calls setScrollLeftFlag and no click is
                // reported. A second tap then reaches the click listener.
                if (holder.recyclerViewItem.getScrollLeftFlag()) {
                    holder.recyclerViewItem.setScrollLeftFlag();
                } else if (onClickListener != null) {
                    onClickListener.clickItem(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {

        // The row count comes from strList. itemList can be longer than this because it grows with
        // every bind.
        return strList.size();
    }

    //recycleView点击事件接口
    public interface onClickItemListener {
        void clickItem(int payload);
    }

    public interface onDeleteItemListener {
        void deleteItem(int position);
    }

    public class MenuWhiteViewHolder extends RecyclerView.ViewHolder {

        public MyRecyclerViewItem recyclerViewItem;
        private LinearLayout contentLl;
        public ImageView click;
        public TextView nameTv;
        public TextView phoneTv;

        public MenuWhiteViewHolder(View view) {
            super(view);
            recyclerViewItem = view.findViewById(R.id.scroll_item);
            contentLl = view.findViewById(R.id.content_layout);
            click = view.findViewById(R.id.watch_item_remember_delete_iv);
            nameTv = (TextView) view.findViewById(R.id.watch_item_white_phonename_tv);
            phoneTv = (TextView) view.findViewById(R.id.watch_item_white_phone_tv);

        }

    }
}
