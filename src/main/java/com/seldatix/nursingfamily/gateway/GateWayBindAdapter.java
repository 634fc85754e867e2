/*
 * Shows one row per device, with its device number and a single button, and passes a button press
 * to the registered onClickItemListener with that row's device id. The isBind flag given at
 * construction only picks the button label. The list is stored as given and read again on every
 * bind.
 */
package com.seldatix.nursingfamily.gateway;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.health.UserDeviceJsonBean;

import java.util.List;

public class GateWayBindAdapter extends RecyclerView.Adapter<GateWayBindAdapter.GateWayViewHolder> {
    private LayoutInflater inflater;
    private View convertView;
    private List<UserDeviceJsonBean.ResultBean.DeviceInfo> deviceList;
    private onClickItemListener clickListener;
    private boolean isBind;
    private Context context;

    public GateWayBindAdapter(Context context, List<UserDeviceJsonBean.ResultBean.DeviceInfo> deviceList, boolean isBind) {
        this.context = context;
        this.deviceList = deviceList;
        this.isBind = isBind;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GateWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // convertView only holds the most recently inflated row; each holder keeps its own views.
        convertView = inflater.inflate(R.layout.item_gateway_bind, parent, false);
        return new GateWayViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(GateWayViewHolder holder, int po) {
        // The click handler keeps the position from bind time; the activity replaces the whole
        // adapter after each change, so rows are rebound rather than shifted.
        final int position = po;
        holder.leftTv.setText(deviceList.get(position).getDeviceNo());
        if (isBind) {
            holder.rightBtn.setText("\u7ed1\u5b9a");
        } else {
            holder.rightBtn.setText("\u89e3\u7ed1");
        }
        holder.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses before setClickListen is called are ignored.
                if (clickListener != null) {
                    clickListener.onclickBtn(deviceList.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return deviceList != null ? deviceList.size() : 0;
    }

    public class GateWayViewHolder extends RecyclerView.ViewHolder {

        private TextView leftTv;
        private Button rightBtn;

        public GateWayViewHolder(View itemView) {
            super(itemView);
            leftTv = (TextView) itemView.findViewById(R.id.item_gateway_left_tv);
            rightBtn = (Button) itemView.findViewById(R.id.item_gateway_right_btn);
        }
    }

    public void setClickListen(onClickItemListener listen) {
        this.clickListener = listen;
    }

    public interface onClickItemListener {
        void onclickBtn(String itemId);
    }
}
