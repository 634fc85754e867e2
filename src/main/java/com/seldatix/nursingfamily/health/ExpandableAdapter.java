/*
 * Feeds an expandable list from a list of UserDeviceInfo entries: each entry is a group row
 * showing its type name, and the items of its getUserDeviceBean() list are child rows showing each
 * device number. Callers mark a selection through setmGroupCurrentPos or setmChildCurrentPos, and
 * getGroupView and getChildView read those shared indices to pick icons and text colors each time
 * a row is drawn. Row views are reused through holder objects kept in each view's tag.
 */
package com.seldatix.nursingfamily.health;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Both indices start at 0, so until a setter runs, group 0 draws as selected and child 0 of
     * group 0 draws highlighted.
     */
    private int mChildGroupCurrentPos; //当前父标目项的位置
    private int mChildCurrentPos; //当前子标目项的位置

    /**
     * Stored as given, so changes the caller makes to this list appear the next time rows are
     * drawn.
     */
    private List<UserDeviceInfo> userDeviceInfo;

    public ExpandableAdapter(Context mContext, List<UserDeviceInfo> userDeviceInfo) {
        this.mContext = mContext;
        this.userDeviceInfo = userDeviceInfo;
    }

    @Override
    public int getGroupCount() {
        return userDeviceInfo != null ? userDeviceInfo.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry yields 0 children, but the list itself must be non-null here, and a
        // non-null entry must return a list from getUserDeviceBean().
        return userDeviceInfo.get(groupPosition) != null ? userDeviceInfo.get(groupPosition).getUserDeviceBean().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return userDeviceInfo.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return userDeviceInfo.get(groupPosition).getUserDeviceBean().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are bare positions, so child ids repeat across groups; hasStableIds returning false
        // keeps the list from treating them as lasting identities.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Moves only the group index and keeps the old child index: after setmChildCurrentPos(1, 2)
     * then setmGroupCurrentPos(3), child 2 of group 3 draws highlighted.
     */
    public void setmGroupCurrentPos(int mChildGroupCurrentPos) {
        this.mChildGroupCurrentPos = mChildGroupCurrentPos;
    }

    public void setmChildCurrentPos(int mChildGroupCurrentPos, int mChildCurrentPos) {
        this.mChildGroupCurrentPos = mChildGroupCurrentPos;
        this.mChildCurrentPos = mChildCurrentPos;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.elv_groupitem, null);
            groupViewHolder.groupTv = (TextView) convertView.findViewById(R.id.group_tv);
            groupViewHolder.groupIv = (ImageView) convertView.findViewById(R.id.group_iv);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Both branches set icon and color because a reused row keeps whatever the previous
        // position left on it.
        if (mChildGroupCurrentPos == groupPosition) {
            //选中
            groupViewHolder.groupIv.setImageResource(R.mipmap.group_arrow_select_icon);
            groupViewHolder.groupTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            //未选中
            groupViewHolder.groupIv.setImageResource(R.mipmap.group_arrow_normal_icon);
            groupViewHolder.groupTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
        // Appending an empty string turns a null type name into the text "null" instead of
        // throwing.
        groupViewHolder.groupTv.setText(userDeviceInfo.get(groupPosition).getTypeName() + "");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b,
                             View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.elv_item, null);

            viewHolder.childTv = (TextView) convertView.findViewById(R.id.child_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The highlight needs both indices to match, so a child at the same position in another
        // group stays white.
        if (mChildGroupCurrentPos == groupPosition && mChildCurrentPos == childPosition) {
            //选中
            viewHolder.childTv.setTextColor(ContextCompat.getColor(mContext, R.color.activity_main_floor_sel_color));
        } else {
            //未选中
            viewHolder.childTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
        viewHolder.childTv.setText(userDeviceInfo.get(groupPosition).getUserDeviceBean().get(childPosition).getDeviceNo() + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        TextView groupTv;
        ImageView groupIv;
    }

    class ViewHolder {
        TextView childTv;
    }

}
