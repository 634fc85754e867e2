/*
 * Shows one row per device number from a caller-supplied list of strings, each row a left-swipe
 * item with a delete button. Row taps and delete taps report the row position to listeners set by
 * the activity, which maps it into its own index-aligned device list. Every bound swipe item is
 * recorded so that a swipe on one row can reset all recorded rows.
 */
package com.seldatix.nursingfamily.watch.watchlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.service.remind.MyRecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

public class WatchListAdapter extends RecyclerView.Adapter<WatchListAdapter.WatchListViewHolder> {

    private List<String> dataList = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private onClickItemListener onClickListener;
    private onClickDeleteListener onItemDeleteClickListener;
    //item的集合
    private List<MyRecyclerViewItem> itemList;

    public WatchListAdapter(Context context, List<String> dataList){
        // The caller's list is kept, not copied, so getItemCount reports its current size.
        this.dataList = dataList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Collects every swipe item passed to onBindViewHolder, for the reset loop in the scroll
        // listener.
        itemList = new ArrayList<>();
    }

    public interface onClickItemListener {
        void clickItem(int position);
    }
    //回调点击实例
    public void setOnItemClickListener(onClickItemListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickDeleteListener {
        void clickItem(int position);
    }
    //回调点击实例
    public void setOnItemDeleteClickListener(onClickDeleteListener onClickListener) {
        this.onItemDeleteClickListener = onClickListener;
    }

    @Override
    public WatchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = layoutInflater.inflate(R.layout.item_watch_list, parent, false);
        WatchListViewHolder holder = new WatchListViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(WatchListViewHolder holder, final int position) {
        itemList.add(holder.recyclerViewItem); //将item保存到集合
        holder.numberTv.setText(dataList.get(position));
        holder.bgll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener!=null){
                    //如果自己左滑状态则只隐藏自己的delete按钮
                    if(holder.recyclerViewItem.getScrollLeftFlag()){
                        holder.recyclerViewItem.setScrollLeftFlag();
                    }else {//否则执行子项点击事件
                        onClickListener.clickItem(position);
                    }
                }
            }
        });
        //1.点击其他条目隐藏自己的delete按钮
        //2.点击自己条目让自己的delete按钮隐藏
        holder.recyclerViewItem.reset();
        // The reset just above makes a reused holder start closed. When any row starts swiping
        // left, every recorded item is reset, so at most the swiping row stays open.
        holder.recyclerViewItem.setOnScrollListener(new MyRecyclerViewItem.scrollLeftListener() {
            @Override
            public void scrollLeft() {
                //点击自己条目
                //让所有的条目的delete按钮都隐藏【包括自己】
                //然后自己再让自己的delete按钮显示
                for(int i=0;i<itemList.size();i++){
                    itemList.get(i).reset();
                }
            }
        });
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除按钮
                if (onItemDeleteClickListener != null) {
                    // Reports the position captured when this row was bound; the activity uses it
                    // as an index into its device list.
                    onItemDeleteClickListener.clickItem(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class WatchListViewHolder extends RecyclerView.ViewHolder {
        //定义可以左右滑动item的父布局
        public MyRecyclerViewItem recyclerViewItem;
        private LinearLayout bgll;
        private TextView deleteIv;
        private TextView numberTv;

        public WatchListViewHolder(View itemView) {
            super(itemView);
            // The ids come from item_watch_list; a missing view gives null here, and the first use
            // in onBindViewHolder then fails.
            recyclerViewItem = (MyRecyclerViewItem) itemView.findViewById(R.id.scroll_item);
            bgll = (LinearLayout) itemView.findViewById(R.id.content_layout);
            deleteIv = (TextView) itemView.findViewById(R.id.watch_list_item_delete_tv);
            numberTv = (TextView) itemView.findViewById(R.id.watch_list_item_no_tv);
        }
    }

}
