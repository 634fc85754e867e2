/*
 * Feeds device-type entries to a RecyclerView, drawing each as an icon and label and reporting
 * taps by adapter position. The list passed to the constructor is used directly, not copied, and
 * the activity builds a new adapter whenever it has a new list. Labels and icons come from
 * resources chosen by each entry's key. Taps go through the listener set by
 * setOnItemClickListener, which the activity installs after creating the adapter.
 */
package com.seldatix.nursingfamily.deviceselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

import java.util.List;

public class DeviceSelectAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.DeviceSelectViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Holds the most recently inflated item view; onCreateViewHolder overwrites it on every call.
     */
    private View convertView;
    private List<DeviceSelectJsonBean.DeviceTypeDataBean> deviceTypeList;
    /**
     * Null until setOnItemClickListener is called; the item click handler checks it at click time,
     * so setting it after the grid is shown still takes effect.
     */
    private onClickItemListener onClickItemListener;

    /**
     * Keeps the given list reference and builds the inflater from the context, which also supplies
     * string resources when binding.
     */
    public DeviceSelectAdapter(Context mContext, List<DeviceSelectJsonBean.DeviceTypeDataBean> deviceTypeList) {
        this.mContext = mContext;
        this.deviceTypeList = deviceTypeList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public DeviceSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout's size parameters apply.
        convertView = inflater.inflate(R.layout.item_device_type, parent, false);
        DeviceSelectViewHolder hotHolder = new DeviceSelectViewHolder(convertView);
        return hotHolder;
    }

    @Override
    public void onBindViewHolder(DeviceSelectViewHolder holder, final int position) {
        // Picks icon and label from the key; several keys share an icon, and newBody and
        // csun_body_sensor share both icon and label.
        if (deviceTypeList.get(position).getKey().equals("csun_sleep")) { // 床
            holder.deviceTypeIv.setImageResource(R.mipmap.shj_bed_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.shj_bed_name));
        } else if (deviceTypeList.get(position).getKey().equals("xx_watch")) { // 手环
            holder.deviceTypeIv.setImageResource(R.mipmap.xs_wristband_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.xs_wristband_name));
        } else if (deviceTypeList.get(position).getKey().equals("csun_button")) { // 急呼
            holder.deviceTypeIv.setImageResource(R.mipmap.critical_button_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.critical_button_name));
        } else if (deviceTypeList.get(position).getKey().equals("rfid_reader")) { // 门禁
            holder.deviceTypeIv.setImageResource(R.mipmap.entrance_guard_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.entrance_guard_name));
        } else if (deviceTypeList.get(position).getKey().equals("tb_follow")) { // 随访仪
            holder.deviceTypeIv.setImageResource(R.mipmap.multifunctional_portable_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.multifunctional_portable_name));
        } else if (deviceTypeList.get(position).getKey().equals("zn_phone")) { // 智能手机
            holder.deviceTypeIv.setImageResource(R.mipmap.smart_phone_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.smart_phone_name));
        } else if (deviceTypeList.get(position).getKey().equals("csun_body_sensor")) { // 人感仪
            holder.deviceTypeIv.setImageResource(R.mipmap.human_induction_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.human_induction_name));
        } else if (deviceTypeList.get(position).getKey().equals("newBody")) { // NewBody
            holder.deviceTypeIv.setImageResource(R.mipmap.human_induction_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.human_induction_name));
        } else if (deviceTypeList.get(position).getKey().equals("csun_light")) { // 智能摄像头
            holder.deviceTypeIv.setImageResource(R.mipmap.smart_camera_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.smart_camera_name));
        } else if (deviceTypeList.get(position).getKey().equals("csun_gateway")) { // 智能网关
            holder.deviceTypeIv.setImageResource(R.mipmap.smart_gateway_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.smart_gateway_name));
        } else if (deviceTypeList.get(position).getKey().equals("rfid_label")) { // 智能标签
            holder.deviceTypeIv.setImageResource(R.mipmap.entrance_label_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.smart_label_name));
        } else if (deviceTypeList.get(position).getKey().equals("hg_watch")) { // 护工手表
            holder.deviceTypeIv.setImageResource(R.mipmap.nursing_watch_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.smart_nursing_watch_name));
        } else if (deviceTypeList.get(position).getKey().equals("alarm_light")) { // 报警灯
            holder.deviceTypeIv.setImageResource(R.mipmap.alarm_light_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.smart_alarm_light_name));
        } else if (deviceTypeList.get(position).getKey().equals("bs_sleep")) { // 智能床
            holder.deviceTypeIv.setImageResource(R.mipmap.sleep_monitor_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.smart_smart_bed_name));
        } else if (deviceTypeList.get(position).getKey().equals("humidistat")) { // 温湿度
            holder.deviceTypeIv.setImageResource(R.mipmap.entrance_label_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.device_humidistat));
        } else if (deviceTypeList.get(position).getKey().equals("television_TV")) { // 电视机
            holder.deviceTypeIv.setImageResource(R.mipmap.multifunctional_portable_icon);
            holder.deviceTypeTv.setText(mContext.getResources().getString(R.string.device_tv));
        } else {
            // Unknown keys show the entry's value as text and leave the icon untouched, so a
            // recycled holder keeps the image it last had or the layout's default; a null value
            // shows the text "null".
            holder.deviceTypeTv.setText("" + deviceTypeList.get(position).getValue());
        }
        // A new listener is set on every bind and captures this bind's position, which is the
        // value clickItem receives.
        holder.deviceTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is only logged.
                if (onClickItemListener != null) {// 进行相应的设备添加
                    onClickItemListener.clickItem(position);
                } else {
                    Log.e("DeviceSelectAdapter", "onClickItemListener is null!!!!!!!!!!!");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty grid rather than an exception.
        return deviceTypeList != null ? deviceTypeList.size() : 0;
    }

    /**
     * Replaces any earlier listener; only one listener is held.
     */
    public void setOnItemClickListener(DeviceSelectAdapter.onClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    /**
     * Receives the adapter position of a tapped cell; the receiver looks up the entry in its own
     * list, so that list must be the one this adapter shows.
     */
    public interface onClickItemListener {
        void clickItem(int position);
    }

    /**
     * Caches the icon, label and clickable container of one grid cell; the container is the view
     * that receives taps.
     */
    public class DeviceSelectViewHolder extends RecyclerView.ViewHolder {
        private ImageView deviceTypeIv;
        private TextView deviceTypeTv;
        private RelativeLayout deviceTypeRl;

        public DeviceSelectViewHolder(View itemView) {
            super(itemView);
            deviceTypeIv = (ImageView) itemView.findViewById(R.id.type_icon_iv);
            deviceTypeTv = (TextView) itemView.findViewById(R.id.type_name_tv);
            deviceTypeRl = (RelativeLayout) itemView.findViewById(R.id.select_icon_rl);
        }
    }
}
