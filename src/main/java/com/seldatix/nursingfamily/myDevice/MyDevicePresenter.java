/*
 * Presenter for the device screen that forwards device-list requests from the view to the model
 * and routes the model's single callback back to the view. The model reports every result through
 * callBackData with one bean, and which of its fields is non-null decides the view method that
 * receives it. Requests are sent and results delivered only when isViewAttrs() returns true. When
 * the view is destroyed, any running model request is stopped.
 */
package com.seldatix.nursingfamily.myDevice;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyDevicePresenter extends BasePresenter<MyDeviceModel, MyDeviceView> implements BaseCallInterface<MyDeviceCallBackBean> {


    public  MyDevicePresenter() {

    }

    /**
     * Starts the normal device-list load, and the model answers through callBackData with this
     * presenter as the callback. If no model is set, nothing is sent.
     */
    public  void getAllDevice(Context context) {
        if(isViewAttrs()){
            Log.e("MyDeviceActivity","get all device!!!");
            if(model!=null)
                model.getAllDevice(MyDevicePresenter.this,context);
        }
    }

    /**
     * Same flow as getAllDevice, but asks the model for the update variant of the device list.
     */
    public  void getAllDeviceUpdate(Context context) {
        if(isViewAttrs()){
            Log.e("MyDeviceActivity","get all device update!!!");
            if(model!=null)
                model.getAllDeviceUpdate(MyDevicePresenter.this,context);
        }
    }

    @Override
    public void callBackData(MyDeviceCallBackBean myDeviceCallBackBean) {

        if(isViewAttrs()){
            if(myDeviceCallBackBean.getUserDeviceJsonBean()!=null){
                Log.e("MyDeviceActivity","UserDevice ok!!!!!!");
                 getView().getUserDeviceOk(myDeviceCallBackBean.getUserDeviceJsonBean());
            }else if(myDeviceCallBackBean.getUserDeviceUpdateJsonBean()!=null){
                Log.e("MyDeviceActivity","UserUpdateDevice ok!!!!!!");
               getView().getUserDeviceUpdateOk(myDeviceCallBackBean.getUserDeviceUpdateJsonBean());
            }
            else {
                Log.e("MyDeviceActivity","change password error!!!!!!");
                getView().showMessage(myDeviceCallBackBean.getMsg());
            }
        }

    }


    /**
     * 校验电话号码格式
     *
     * @param phone 电话号码
     * @return
     */
    private boolean isPhoneNumber(String phone) {
        Pattern pattern = Pattern.compile("^(0\\d{2,3}-\\d{7,8})|([1][3,4,5,6,7,8,9][0-9]{9})$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    @Override
    protected void onViewDestroy() {
        if(model!=null){
            model.stopRequest();
        }
    }
}
