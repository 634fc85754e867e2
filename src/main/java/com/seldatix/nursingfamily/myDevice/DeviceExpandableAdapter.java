/*
 * Feeds an ExpandableListView from a list of UserDeviceInfo: each entry becomes a group row
 * showing its type name, and each item of its getUserDeviceBean() list becomes a child row showing
 * its device number. The list view pulls counts, items and row views through the overridden
 * BaseExpandableListAdapter methods, and rows are reused through holders stored as view tags.
 * Callers mark one group and one child as current through the two setters, and every getGroupView
 * and getChildView call reads those positions, so the highlight follows them the next time rows
 * are drawn.
 */
package com.seldatix.nursingfamily.myDevice;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.health.UserDeviceInfo;

import java.util.List;

public class DeviceExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Index of the highlighted group; it starts at 0, so the first group shows as selected before
     * any setter call.
     */
    private int mGroupCurrentPos;

    private List<UserDeviceInfo> userDeviceInfo;

    private Context mContext;

    /**
     * The child highlight needs both a group index and a child index, because child positions
     * restart at 0 in every group; both start at 0.
     */
    private int mChildCurrentPos;

    private int mChildGroupCurrentPos;

    public DeviceExpandableAdapter(Context context,List<UserDeviceInfo> taskGroups) {
        this.mContext = context;
        this.userDeviceInfo = taskGroups;

    }

    @Override
    public int getGroupCount() {
        // A null list is treated as empty, which gives no groups.
        return userDeviceInfo != null ? userDeviceInfo.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry counts as having no children, while a non-null entry's device list is
        // read directly.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Only stores the index; nothing here redraws, so the caller must refresh the list (for
     * example with notifyDataSetChanged) for the new highlight to show.
     */
    public void setmGroupCurrentPos(int pos) {
        this.mGroupCurrentPos = pos;
    }

    public void setmChildCurrentPos(int grouppos, int pos) {
        this.mChildCurrentPos = pos;
        this.mChildGroupCurrentPos = grouppos;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Views are inflated and looked up only for a new row; a recycled row already carries its
        // holder as its tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_elv_groupitem, null);
            groupViewHolder.groupTv = (TextView) convertView.findViewById(R.id.group_tv);
            groupViewHolder.pointTv = (TextView) convertView.findViewById(R.id.group_right_point_tv);
            groupViewHolder.groupIv = (ImageView) convertView.findViewById(R.id.group_iv);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Both branches set the icon and the color, so a recycled row never keeps the previous
        // row's highlight.
        if (mGroupCurrentPos == groupPosition) {
            groupViewHolder.groupIv.setImageResource(R.mipmap.group_arrow_select_icon);
            groupViewHolder.groupTv.setTextColor(ContextCompat.getColor(mContext, R.color.confirm_bt_color));
        } else {
            groupViewHolder.groupIv.setImageResource(R.mipmap.group_arrow_normal_icon);
            groupViewHolder.groupTv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
            // Concatenating with an empty string turns the type name into text; a null name shows
            // as "null".
            groupViewHolder.groupTv.setText(userDeviceInfo.get(groupPosition).getTypeName() + "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertview, ViewGroup parent) {
        ViewHolder childHolder;
        if (convertview == null) {
            childHolder = new ViewHolder();
            convertview = LayoutInflater.from(mContext)
                    .inflate(R.layout.device_elv_item, null);
            childHolder.childTv = (TextView) convertview.findViewById(R.id.child_tv);
            childHolder.childVersionTv= (TextView) convertview.findViewById(R.id.child_version_tv);
            childHolder.childPointTv = (TextView) convertview.findViewById(R.id.child_right_point_tv);
            convertview.setTag(childHolder);
        } else {
            childHolder = (ViewHolder) convertview.getTag();
        }
// 修改字体颜色
        if (mChildGroupCurrentPos == groupPosition && mChildCurrentPos ==childPosition) {
            childHolder.childTv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
        } else {
            childHolder.childTv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

             childHolder.childTv.setText(userDeviceInfo.get(groupPosition).getUserDeviceBean().get(childPosition).getDeviceNo() + "");

        return convertview;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a group row's views so that a recycled row skips repeated findViewById lookups.
     */
    class GroupViewHolder {
        ImageView groupIv;
        TextView groupTv;
        TextView pointTv;
    }

    class ViewHolder {
        TextView childTv;
        TextView childVersionTv;
        TextView childPointTv;
    }
}
