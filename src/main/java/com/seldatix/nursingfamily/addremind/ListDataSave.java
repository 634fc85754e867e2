/*
 * Saves a list as one Gson JSON string in a named private SharedPreferences file and reads that
 * string back. A null list is ignored on save. A missing key reads back as "", and callers must
 * parse the JSON themselves.
 */
package com.seldatix.nursingfamily.addremind;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmelin.utillib.logutil.L;
import com.google.gson.Gson;

import java.util.List;

public class ListDataSave{

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    public ListDataSave(Context mContext, String preferenceName){
        preferences = mContext.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
    public <T> void setDataList(String tag, List<T> datalist){
        if(null == datalist)
            return;

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        L.e("fzq","strJson"+strJson);
        // clear removes every key in this preferences file, so saving under one tag deletes lists
        // saved under other tags; commit writes synchronously.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    public String getDataList(String tag){
        String strJson = preferences.getString(tag, null);
        if(null == strJson){
            return "";
        }
        L.e("fzq","strJson"+strJson);
        return strJson;
    }
}
