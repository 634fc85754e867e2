/*
 * Turns Bluetooth adapter state-change broadcasts into four abstract hooks that a subclass
 * implements. The receiver must be registered with the filter from getIntentFilter. onReceive then
 * reads the new state, logs it under the subclass's simple name and calls the matching hook.
 */
package com.zendatro.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zendatro.utils.BleDevLog;

public abstract class BleEnableStateReceiver extends BroadcastReceiver {
    public IntentFilter getIntentFilter(){
        return new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    public void onReceive(Context context, Intent intent) {
        // If the extra is missing, -1 is used. It matches no case, so the broadcast is ignored and
        // no hook runs.
        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        switch (blueState) {
            case BluetoothAdapter.STATE_OFF:
                // These logs go through BleDevLog, so they appear only while its DEBUG flag is
                // true.
                BleDevLog.e(this.getClass(), "STATE_OFF");
                this.onTurnOff();
                break;
            case BluetoothAdapter.STATE_ON:
                BleDevLog.e(this.getClass(), "STATE_ON");
                this.onTurnOn();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                BleDevLog.e(this.getClass(), "STATE_TURNING_ON");
                this.onTurningOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                BleDevLog.e(this.getClass(), "STATE_TURNING_OFF");
                this.onTurningOff();
                break;
        }
    }
    //这里具体想干什么，让子类去实现
    protected abstract void onTurnOn();
    protected abstract void onTurnOff();
    protected abstract void onTurningOn();
    protected abstract void onTurningOff();
}
