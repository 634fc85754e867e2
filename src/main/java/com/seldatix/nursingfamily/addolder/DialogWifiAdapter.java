/*
 * Lists scanned Wi-Fi networks in a dialog, one row per WIFIInfo, showing the name, whether a
 * password is needed and a signal-strength icon. Rows are recycled through a holder stored in the
 * view tag. A tap on a row is reported by position to the optional ItemClickListener.
 */
package com.seldatix.nursingfamily.addolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.adddevice.WIFIInfo;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.List;

public class DialogWifiAdapter extends BaseAdapter {

    private Context context;
    private List<WIFIInfo> data;
    private LayoutInflater layoutInflater;
    private ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }
    /**
     * Lets the dialog owner react to a tapped row; the adapter passes only the position, so the
     * owner looks up the item itself.
     */
    public interface ItemClickListener{
        void clickItem(int position);
    }

    public DialogWifiAdapter(Context context, List<WIFIInfo> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as an empty one.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // New rows are inflated and their child views cached in a holder; recycled rows reuse the
        // holder from their tag, so the lookups happen once per row view.
        DialogHolder dialogHolder = null;
        View view = convertView;
        if (view == null) {
            dialogHolder = new DialogHolder();
            view = layoutInflater.inflate(R.layout.item_device_wifi, null);
            dialogHolder.bgRl = (RelativeLayout) view.findViewById(R.id.item_device_wifi_rl);
            dialogHolder.nameTv = (TextView) view.findViewById(R.id.item_device_wifi_name_tv);
            dialogHolder.textTv = (TextView) view.findViewById(R.id.item_device_wifi_text_tv);
            dialogHolder.statusIv = (ImageView) view.findViewById(R.id.item_device_wifi_status_iv);
            view.setTag(dialogHolder);
        } else {

            dialogHolder = (DialogHolder) convertView.getTag();
        }
        dialogHolder.nameTv.setText(""+data.get(position).getWifiName());
        String text = null;
        String capabilities=data.get(position).getScanResult().capabilities;
        // Security text comes from the scan capabilities: WPA or WEP in either case gives the
        // password-protected string, and anything else gives the open string; empty capabilities
        // leave the text null.
        if (!StringUtils.isEmpty(capabilities)){
            if (capabilities.contains("WPA")||capabilities.contains("wpa")){
                text = context.getString(R.string.wifi_have_ps);
            }else if (capabilities.contains("WEP")||capabilities.contains("wep")){
                text = context.getString(R.string.wifi_have_ps);
            }else {
                text = context.getString(R.string.wifi_no_ps);
            }
        }
        int wifiStrength = data.get(position).getWifiStrength();

        // Strength 0 and 1 share the lowest icon, and 2 to 4 each get their own; other values set
        // no icon here.
        switch (wifiStrength) {
            case 0:
                ((DialogHolder) dialogHolder).statusIv.setImageResource(R.mipmap.wifi_strength_1);
                break;
            case 1:
                ((DialogHolder) dialogHolder).statusIv.setImageResource(R.mipmap.wifi_strength_1);
                break;
            case 2:
                ((DialogHolder) dialogHolder).statusIv.setImageResource(R.mipmap.wifi_strength_2);
                break;
            case 3:
                ((DialogHolder) dialogHolder).statusIv.setImageResource(R.mipmap.wifi_strength_3);
                break;
            case 4:
                ((DialogHolder) dialogHolder).statusIv.setImageResource(R.mipmap.wifi_strength_4);
                break;
        }
        dialogHolder.textTv.setText(text);
        // The listener is replaced on every bind so a recycled row reports its current position,
        // not the one it was created for.
        dialogHolder.bgRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.clickItem(position);
                }
            }
        });
        return view;
    }

    /**
     * Holds one row's child views, filled once at inflation and read back from the tag on reuse.
     */
    public class DialogHolder {
        private RelativeLayout bgRl;
        private TextView nameTv;
        private TextView textTv;
        private ImageView statusIv;
    }


}
