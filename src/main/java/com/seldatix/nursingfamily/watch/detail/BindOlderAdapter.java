/*
 * Backs a single-choice list of older people in a dialog, where each row is a checkbox showing a
 * name. A boolean list kept in step with the data records which row is checked. The constructor
 * checks the first row, and tapping a row clears every flag, sets that row's flag and redraws.
 * getCheckOlder reads the choice back.
 */
package com.seldatix.nursingfamily.watch.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;

import java.util.ArrayList;
import java.util.List;

public class BindOlderAdapter extends BaseAdapter {
    private Context context;
    private List<OldAllJsonBean.OldBean> data;
    /**
     * Same index as data; for three people it starts as true, false, false.
     */
    private List<Boolean> checkList;
    //设置数据源
    public BindOlderAdapter(Context context, List<OldAllJsonBean.OldBean> data) {
        this.context=context;
        this.data=data;
        //布局加载
        layoutInflater=LayoutInflater.from(context);
        checkList=new ArrayList<>();
        checkList.add(true);
        // Adds size minus one false flags after the leading true, so both lists have equal length
        // when data is not empty.
        for(int i=0;i<this.data.size()-1;i++){
            checkList.add(false);
        }
    }

    /**
     * Scans in data order and returns the first checked person, or null when data is empty.
     */
    public OldAllJsonBean.OldBean getCheckOlder() {
        for(int i=0;i<this.data.size();i++){
            if(checkList.get(i)==true){
                return this.data.get(i);
            }
        }
        return null;
    }

    private LayoutInflater layoutInflater;//加载布局
    //在getView加载布局


    @Override
    public int getCount() {
        return data!=null?data.size():0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        //ViewHolder
        DialogHolder dialogHolder;
        // Inflates and caches the checkbox only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView==null){
            dialogHolder=new DialogHolder();
            convertView=layoutInflater.inflate(R.layout.item_dialog_mulit_older_choose,null);
            initView(dialogHolder,convertView);
            convertView.setTag(dialogHolder);
        }else {
            dialogHolder=(DialogHolder) convertView.getTag();
        }


        dialogHolder.checkBox.setText(data.get(position).getOldName());
        // Takes checked state from checkList, since a recycled checkbox still shows its old row's
        // state.
        dialogHolder.checkBox.setChecked(checkList.get(position));
        dialogHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps at most one row checked.
                for(int i=0;i<checkList.size();i++){
                    checkList.set(i,false);
                }
                checkList.set(position,true);
                // Redraws all rows so the row that was checked before now shows unchecked.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    private void initView(DialogHolder dialogHolder, View convertView) {
        dialogHolder.checkBox=(CheckBox) convertView.findViewById(R.id.item_dialog_mulit_older_cb);

    }

    public interface ItemClickListener {
        void clickItem(int id);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class DialogHolder {
        private CheckBox checkBox;
    }
}
