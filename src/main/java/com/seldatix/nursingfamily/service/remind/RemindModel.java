/*
 * Data-layer contract for reminders: load all, delete by id, and modify from a JSON body, each
 * reporting through a BaseCallInterface, plus stopRequest.
 */
package com.seldatix.nursingfamily.service.remind;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

import org.json.JSONObject;

public interface RemindModel extends Model {

    public void getAllRemind(BaseCallInterface call,Context context);
    public void deleteRemind(BaseCallInterface call,Context context,String id);
    public void modifyRemind(BaseCallInterface call,Context context, JSONObject map );
    public void stopRequest();

}
