/*
 * Binds a list of device records from the gateway bind-list response into RecyclerView rows, each
 * showing an icon and up to five text lines. The isHumb flag, fixed at construction, picks one of
 * two row styles: a full row with number, temperature, humidity, location and status, or a short
 * row with number and location only. A registered listener receives the record of a row when that
 * row's layout is tapped.
 */
package com.seldatix.nursingfamily.gateway;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.gateway.bean.HumBindListJsonBean;

import java.util.List;

public class GateWayShowListAdapter extends RecyclerView.Adapter<GateWayShowListAdapter.GateViewH> {

    private Context context;
    private View convertView;
    private LayoutInflater inflater;
    private List<HumBindListJsonBean.ResultBean> deviceList;
    /**
     * True selects the full five-line row with the wensidu icon; false selects the short row with
     * the rengan icon.
     */
    private boolean isHumb;

    public GateWayShowListAdapter(Context context, List<HumBindListJsonBean.ResultBean> deviceList, boolean isHumb) {
        this.context = context;
        this.deviceList = deviceList;
        this.isHumb = isHumb;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GateViewH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false lets RecyclerView attach the row itself; each call reuses the same item
        // layout for both row styles.
        convertView = inflater.inflate(R.layout.item_gateway_list_humb, viewGroup, false);
        return new GateViewH(convertView);
    }

    @Override
    public void onBindViewHolder(GateViewH viewHolder, final int i) {
        if (isHumb) {
            viewHolder.imageView.setImageResource(R.drawable.wensidu);
            viewHolder.fourTv.setVisibility(View.VISIBLE);
            viewHolder.fiveTv.setVisibility(View.VISIBLE);
            viewHolder.threeTv.setVisibility(View.VISIBLE);

            viewHolder.oneTv.setText("设备编号: " + deviceList.get(i).getDeviceNo());
            // Missing values are written back into the bean as "--", so later rebinds and the bean
            // given to the click listener hold "--" instead of null.
            if (deviceList.get(i).getTemperature() == null) {
                deviceList.get(i).setTemperature("--");
            }
            if (deviceList.get(i).getHumidity() == null) {
                deviceList.get(i).setHumidity("--");
            }

            viewHolder.twoTv.setText("温    度  :   " + deviceList.get(i).getTemperature() + "℃");
            viewHolder.threeTv.setText("湿    度  :   " + deviceList.get(i).getHumidity() + "%");
            if (deviceList.get(i).getLocation() == null) {
                deviceList.get(i).setLocation("--");
            }
            viewHolder.fourTv.setText("位置信息: " + deviceList.get(i).getLocation());
            // The match is exact and case-sensitive, so "Online" or a null status both show the
            // offline text.
            if ("online".equals(deviceList.get(i).getStatus())) {
                viewHolder.fiveTv.setText("状态信息: 在线");
            } else {
                viewHolder.fiveTv.setText("状态信息: 离线");
            }
        } else {
            viewHolder.imageView.setImageResource(R.drawable.rengan);
            // GONE collapses the unused rows, while INVISIBLE keeps the second row's space so the
            // location text stays in the third slot.
            viewHolder.fourTv.setVisibility(View.GONE);
            viewHolder.fiveTv.setVisibility(View.GONE);
            viewHolder.twoTv.setVisibility(View.INVISIBLE);
            if (deviceList.get(i).getLocation() == null) {
                deviceList.get(i).setLocation("--");
            }
            viewHolder.oneTv.setText("设备编号: " + deviceList.get(i).getDeviceNo());
            // In the short row, the third text view shows location rather than humidity.
            viewHolder.threeTv.setText("位置信息: " + deviceList.get(i).getLocation());
        }
        //给ItemView添加点击事件
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is looked up at click time, so one set after binding still
                    // receives the record at the captured position i.
                    listener.clickItem(deviceList.get(i));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return deviceList != null ? deviceList.size() : 0;
    }

    public class GateViewH extends RecyclerView.ViewHolder {

        private LinearLayout linearLayout;
        private ImageView imageView;
        private TextView oneTv, twoTv, threeTv, fourTv, fiveTv;

        public GateViewH(View view) {
            super(view);
            // These ids must exist in item_gateway_list_humb, the layout inflated for every row.
            linearLayout = view.findViewById(R.id.item_gateway_list);
            imageView = view.findViewById(R.id.item_gateway_list_iv);
            oneTv = view.findViewById(R.id.item_gateway_list_one_tv);
            twoTv = view.findViewById(R.id.item_gateway_list_two_tv);
            threeTv = view.findViewById(R.id.item_gateway_list_three_tv);
            fourTv = view.findViewById(R.id.item_gateway_list_four_tv);
            fiveTv = view.findViewById(R.id.item_gateway_list_five_tv);
        }
    }


    private ClickItemListener listener;

    public void setOnClickItemListener(ClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * The callback receives the tapped row's record.
     */
    private interface ClickItemListener {
        void clickItem(HumBindListJsonBean.ResultBean bean);

    }
}
