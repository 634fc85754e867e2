/*
 * Contract for the device-binding requests. Each call takes the BaseCallInterface that receives
 * the outcome as a BindOlderCallBackBean, plus a Context for the implementation to use.
 */
package com.seldatix.nursingfamily.bindolder;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface BindOlderModel extends Model {
    void getBindOld(BaseCallInterface iBindOlderInterface, Context context,String id);    //查看这个设备绑定到哪些老人了

    void getOldList(BaseCallInterface iBindOlderInterface, Context context);    //获取绑定设备的老人列表

    void bindOlder(BaseCallInterface iBindOlderInterface, Context context, String oldmanId, String deviceId, String oldName);    //将设备绑定到老人身上

    void unbindDevice(BaseCallInterface iBindOlderInterface, Context context, String oldmanId, String deviceId);    //解绑设备

    void stopRequest();
}
