/*
 * Shows one row per week day with a check box and tracks which days are ticked in
 * mSelectedPositions. This is a list of flags kept index-for-index with repeatReminds. Tapping
 * either the check box or the row toggles that row's flag, and getSelectedItem collects the beans
 * whose flag is set. The flag list must stay the same length as repeatReminds. updateDataSet
 * rebuilds the flags, but the caller still has to notify the adapter so the rows redraw.
 */
package com.seldatix.nursingfamily.editRemind;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing week days, each with a check box for the repeat setting.
 */
public class RepeatAdapter extends RecyclerView.Adapter<RepeatAdapter.RepeatViewHolder> {


    private Context mContext;
    private LayoutInflater inflater;
    private List<RepeatRemindBean> repeatReminds;

    /**
     * Public, and replaced wholesale by the constructor and updateDataSet, so a caller holding the
     * old list stops seeing changes.
     */
    public List<Boolean> mSelectedPositions = new ArrayList<>();

    private onClickItemListener onClickListener;

    public void setOnItemClickListener(onClickItemListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickItemListener{
        void clickItem(int position);
    }

    private onDeleteItemListener onDeleteListener;

    public void setOnItemDeleteListener(onDeleteItemListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface onDeleteItemListener{
        void deleteItem(int position);
    }

    private onClickSwitchListener onSwitchListener;

    public void setOnItemSwitchListener(onClickSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public interface onClickSwitchListener{
        void switchItem(int position);
    }

    /**
     * Marks a day as selected when its week status is "1".
     */
    public RepeatAdapter(Context context, List<RepeatRemindBean> repeatReminds) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.repeatReminds = repeatReminds;

        // repeatReminds must be non-null here. Worked example: statuses "1", null and "0" give
        // flags true, false, false, since only the exact string "1" counts as selected.
        mSelectedPositions = new ArrayList<>();
        for (int i = 0; i < repeatReminds.size(); i++) {
            if (StringUtils.isEmpty(repeatReminds.get(i).getWeekStatus())) {
                mSelectedPositions.add(false);
            } else {
                if (repeatReminds.get(i).getWeekStatus().equals("1")) {
                    mSelectedPositions.add(true);
                } else {
                    mSelectedPositions.add(false);
                }
            }
        }
    }

    @Override
    public RepeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_repeat, parent, false);
        return new RepeatViewHolder(view);
    }

    /**
     * Every flag starts false whatever each bean's weekStatus is, unlike in the constructor. No
     * notify call is made here, so the caller must refresh the list itself.
     */
    public void updateDataSet(ArrayList<RepeatRemindBean> repeatReminds) {
        this.repeatReminds = repeatReminds;
        mSelectedPositions = new ArrayList<>();
        if (repeatReminds != null) {
            for (int i = 0; i < repeatReminds.size(); i++) {
                mSelectedPositions.add(false);
            }
        }
        Log.e("RepeatAdapter", "已选择0项");
    }



    /**
     * Walks the flags in order, so selected days come back in row order; flags true, false, true
     * return the first and third beans.
     */
    public ArrayList<RepeatRemindBean> getSelectedItem() {
        ArrayList<RepeatRemindBean> selectedReminds = new ArrayList<>();
        for (int i = 0; i < repeatReminds.size(); i++) {
            if (isItemChecked(i)) {
                selectedReminds.add(repeatReminds.get(i));
            }
        }
        return selectedReminds;
    }


    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.set(position, isChecked);

    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    private boolean isSelectable(){
        return mIsSelectable;
    }

    private void setSelectable(boolean selectable){
        mIsSelectable = selectable;
    }

    private boolean mIsSelectable = false;

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(final RepeatViewHolder holder, final int position) {
        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        holder.dayTv.setText("" + repeatReminds.get(position).getWeekDay());

        // The box is reset from the flag on every bind because recycled holders still show the
        // previous row's state.
        holder.dayCb.setChecked(isItemChecked(position));

        // A check box toggles its own checked look when tapped, so only the flag is flipped here
        // and no rebind is needed.
        holder.dayCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isItemChecked(position)) {

                    setItemChecked(position, false);

                } else {
                    setItemChecked(position, true);
                }

                Log.e("RepeatAdapter", "已选择" + getSelectedItem().size() + "项");

            }
        });

        // A tap on the row outside the box leaves the box unchanged, so notifyItemChanged rebinds
        // the row to redraw it from the flag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isItemChecked(position)) {

                    setItemChecked(position, false);

                } else {
                    setItemChecked(position, true);
                }

                notifyItemChanged(position);

                Log.e("RepeatAdapter", "已选择" + getSelectedItem().size() + "项");

            }
        });


    }


    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        return repeatReminds.size();
    }

    /**
     * Holds the day label and its check box, looked up once per inflated row.
     */
    public class RepeatViewHolder extends RecyclerView.ViewHolder {

        private TextView dayTv;

        private CheckBox dayCb;

        public RepeatViewHolder(View view) {
            super(view);

            dayTv = view.findViewById(R.id.week_day_tv);

            dayCb = view.findViewById(R.id.day_status_cb);
        }

    }

}
