/*
 * Binds a list of alarm entries to rows showing each entry's time, a repeat summary, and play and
 * delete buttons. The adapter keeps the caller's list and up to three optional listeners. A row
 * tap, a play tap or a delete tap passes only the row position to the matching listener, which
 * must look up the entry in that same list. The repeat summary comes from the clock type and the
 * seven day flags, rendered with the weekday string resources.
 */
package com.seldatix.nursingfamily.watch.remind;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

import java.util.List;

/**
 * 手表闹钟提醒列表：点击条目编辑，播放提醒语音，删除
 */
public class WatchRemindAdapter extends RecyclerView.Adapter<WatchRemindAdapter.RemindViewHolder> {

    private Context mContext;
    private List<queryDmcWatchAlarmClockJsonBean.RemindResultBean.RemindListBean> data;
    private onClickItemListener onClickListener;
    private onDeleteItemListener onDeleteListener;
    private onClickMediaListener onMediaListener;

    /**
     * Stores the given list itself rather than a copy, so later changes to it appear after the
     * caller notifies the adapter. A null list makes getItemCount throw.
     */
    public WatchRemindAdapter(Context context, List<queryDmcWatchAlarmClockJsonBean.RemindResultBean.RemindListBean> list) {
        mContext = context;
        data = list;
    }

    public void setOnItemClickListener(onClickItemListener listener) {
        this.onClickListener = listener;
    }

    public void setOnItemDeleteListener(onDeleteItemListener listener) {
        this.onDeleteListener = listener;
    }

    public void setOnItemMediaListener(onClickMediaListener listener) {
        this.onMediaListener = listener;
    }

    @Override
    public RemindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemindViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_watch_remind, parent, false));
    }

    @Override
    public void onBindViewHolder(RemindViewHolder holder, final int position) {
        queryDmcWatchAlarmClockJsonBean.RemindResultBean.RemindListBean bean = data.get(position);
        holder.timeTv.setText(bean.getClockTime());
        holder.repeatTv.setText(repeatText(bean));
        // The play button shows only when videoPath is non-empty; a null or empty path hides it.
        holder.playTv.setVisibility(TextUtils.isEmpty(bean.getVideoPath()) ? View.GONE : View.VISIBLE);
        // Each listener field is read when the click happens, so listeners may be set after
        // binding. The position, though, is fixed when the row is bound, so callers must rebind
        // after changing the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.clickItem(position);
                }
            }
        });
        holder.playTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMediaListener != null) {
                    onMediaListener.playItem(position);
                }
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.deleteItem(position);
                }
            }
        });
    }

    /**
     * Type "2" always yields "每天", whatever the day flags say. Any other type lists each day whose
     * flag is 1, Monday first, separated by spaces; for example, Monday=1 and Wednesday=1 give the
     * monday and wednesday strings joined by one space. If no flag is set, including a type "3"
     * entry with no days, the result is "单次".
     */
    private String repeatText(queryDmcWatchAlarmClockJsonBean.RemindResultBean.RemindListBean bean) {
        if ("2".equals(bean.getClockType())) {
            return "每天";
        }
        // repeat and names must keep the same order, so that index i pairs each flag with its day
        // name.
        int[] repeat = {bean.getRepeatMon(), bean.getRepeatTue(), bean.getRepeatWed(), bean.getRepeatThu(),
                bean.getRepeatFri(), bean.getRepeatSat(), bean.getRepeatSun()};
        int[] names = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
                R.string.friday, R.string.saturday, R.string.sunday};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < repeat.length; i++) {
            // Only exactly 1 counts; any other value, such as 2 or -1, is treated as not
            // repeating.
            if (repeat[i] == 1) {
                builder.append(mContext.getString(names[i])).append(" ");
            }
        }
        // trim removes the space left after the last day name.
        return builder.length() == 0 ? "单次" : builder.toString().trim();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * All three callbacks get only the adapter position; the host reads the entry from its own
     * copy of the list.
     */
    public interface onClickItemListener {
        void clickItem(int position);
    }

    public interface onDeleteItemListener {
        void deleteItem(int position);
    }

    public interface onClickMediaListener {
        void playItem(int position);
    }

    public class RemindViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private TextView repeatTv;
        private TextView playTv;
        private TextView deleteTv;

        public RemindViewHolder(View view) {
            super(view);
            timeTv = view.findViewById(R.id.item_watch_remind_time_tv);
            repeatTv = view.findViewById(R.id.item_watch_remind_repeat_tv);
            playTv = view.findViewById(R.id.item_watch_remind_play_tv);
            deleteTv = view.findViewById(R.id.item_watch_remind_delete_tv);
        }
    }
}
