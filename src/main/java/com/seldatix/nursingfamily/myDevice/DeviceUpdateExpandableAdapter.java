/*
 * Feeds an ExpandableListView from a list of UserDeviceUpdateInfo: each entry becomes a group row
 * with its type name, and each item of its getUserDeviceUpdateBeen() list becomes a child row with
 * its device number and prior version. Callers set the current group and child through the two
 * setters, and those positions decide which rows are highlighted. Each row also shows or hides a
 * dot view based on a string flag: versionFlag on the group, updateFlag on the child. Rows are
 * recycled through holders stored as tags, so each bind resets the visible state, except when a
 * flag holds a value that is not handled.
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

import java.util.List;

public class DeviceUpdateExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Index of the highlighted group; it defaults to 0, so the first group looks selected until a
     * setter is called.
     */
    private int mGroupCurrentPos;

    private List<UserDeviceUpdateInfo> userDeviceUpdateInfos;

    private Context mContext;

    private int mChildCurrentPos;

    /**
     * Group index paired with mChildCurrentPos, because child positions repeat in every group;
     * both default to 0.
     */
    private int mChildGroupCurrentPos;

    public DeviceUpdateExpandableAdapter(Context context, List<UserDeviceUpdateInfo> taskGroups) {
        this.mContext = context;
        this.userDeviceUpdateInfos = taskGroups;

    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups instead of throwing.
        return userDeviceUpdateInfos != null ? userDeviceUpdateInfos.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry reports no children; for a non-null entry, its update list is read as
        // is.
        return userDeviceUpdateInfos.get(groupPosition) != null ? userDeviceUpdateInfos.get(groupPosition).getUserDeviceUpdateBeen().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return userDeviceUpdateInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return userDeviceUpdateInfos.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition);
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
     * Stores the position only; the list shows the new highlight only after the caller triggers a
     * redraw.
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
        // Inflation and view lookups run only for a new row; a recycled row gets its holder back
        // from the tag.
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
        // Only "1" shows the dot and only "0" hides it; any other value leaves whatever visibility
        // the recycled row already had.
        if (userDeviceUpdateInfos.get(groupPosition).getVersionFlag().equals("1")) {
            groupViewHolder.pointTv.setVisibility(View.VISIBLE);
        } else if (userDeviceUpdateInfos.get(groupPosition).getVersionFlag().equals("0")) {
            groupViewHolder.pointTv.setVisibility(View.INVISIBLE);
        }
        // Icon and color are set in both branches, so the highlight never leaks from one recycled
        // row to another.
        if (mGroupCurrentPos == groupPosition) {
            groupViewHolder.groupIv.setImageResource(R.mipmap.group_arrow_select_icon);
            groupViewHolder.groupTv.setTextColor(ContextCompat.getColor(mContext, R.color.confirm_bt_color));
        } else {
            groupViewHolder.groupIv.setImageResource(R.mipmap.group_arrow_normal_icon);
            groupViewHolder.groupTv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        // The empty-string concatenation turns the type name into text, so a null name shows as
        // "null".
        groupViewHolder.groupTv.setText(userDeviceUpdateInfos.get(groupPosition).getTypeName() + "");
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
            childHolder.childVersionTv = (TextView) convertview.findViewById(R.id.child_version_tv);
            childHolder.childPointTv = (TextView) convertview.findViewById(R.id.child_right_point_tv);
            convertview.setTag(childHolder);
        } else {
            childHolder = (ViewHolder) convertview.getTag();
        }
// 修改字体颜色
        if (mChildGroupCurrentPos == groupPosition && mChildCurrentPos == childPosition) {
            childHolder.childTv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
        } else {
            childHolder.childTv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        childHolder.childTv.setText(userDeviceUpdateInfos.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getDeviceNo() + "");
        // The version column shows getBeforeVersion() as text, and a null value shows as "null".
        childHolder.childVersionTv.setText(userDeviceUpdateInfos.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getBeforeVersion() + "");
        // The child dot follows the same rule as the group dot: "1" shows it, "0" hides it, and
        // any other value keeps the recycled row's earlier state.
        if (userDeviceUpdateInfos.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getUpdateFlag().equals("1")) {
            childHolder.childPointTv.setVisibility(View.VISIBLE);
        } else if (userDeviceUpdateInfos.get(groupPosition).getUserDeviceUpdateBeen().get(childPosition).getUpdateFlag().equals("0")) {
            childHolder.childPointTv.setVisibility(View.INVISIBLE);
        }

        return convertview;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        ImageView groupIv;
        TextView groupTv;
        TextView pointTv;
    }

    /**
     * Caches a child row's three text views so that rebinding a recycled row avoids findViewById
     * calls.
     */
    class ViewHolder {
        TextView childTv;
        TextView childVersionTv;
        TextView childPointTv;
    }
}
