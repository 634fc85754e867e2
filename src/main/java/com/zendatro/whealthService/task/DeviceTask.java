/*
 * Gathers the serial and key from two answers that may come in either order. Once both are set, it
 * builds one DeviceInfo, clears the pair and hands the info to the listener and, for an
 * OnBLEService, to the service.
 */
package com.zendatro.whealthService.task;

import com.zendatro.constant.DeviceInfo;
import com.zendatro.infs.OnDeviceInfoListener;
import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.util.IBleDev;
import com.zendatro.whealthService.util.Protocol;

/**
 * Serial number and key (GET_SN_AKEY). They come in two answers, payload {0, ASCII serial} and
 * {1, ASCII key}; the info is reported once both are in.
 */
public class DeviceTask extends HcModuleTask {

    private static final byte PART_SN = 0;
    private static final byte PART_KEY = 1;

    private OnDeviceInfoListener listener;
    private String sn;
    private String key;

    public DeviceTask(IBleDev dev) {
        super(dev);
    }

    @Override
    public void start() {
        super.start();
        sn = null;
        key = null;
        mCommunicate.generatePack(Protocol.GET_SN_AKEY, new byte[]{Protocol.NONE_DATA_CMD});
    }

    @Override
    public void dealData(byte[] data) {
        if (data.length < 1) {
            return;
        }
        // The text is decoded with the default charset and trimmed. A one-byte answer gives an
        // empty string, which still counts as received.
        String text = new String(data, 1, data.length - 1).trim();
        // A repeated part overwrites the earlier one, and an unknown tag leaves both unchanged.
        if (data[0] == PART_SN) {
            sn = text;
        } else if (data[0] == PART_KEY) {
            key = text;
        }
        if (sn == null || key == null) {
            return;
        }
        DeviceInfo info = new DeviceInfo(sn, key);
        // Clearing before the callbacks means a second copy of one part cannot trigger another
        // report on its own.
        sn = null;
        key = null;
        if (listener != null) {
            listener.onDeviceInfo(info);
        }
        if (mIBleDev instanceof OnBLEService) {
            ((OnBLEService) mIBleDev).onDeviceInfo(info);
        }
    }

    /**
     * The monitor did not send both parts in time.
     */
    public void readFailed() {
        // Leaves sn and key as they are; the next start clears them.
        if (listener != null) {
            listener.onReadDeviceInfoFailed();
        }
    }

    public void setOnDeviceInfoListener(OnDeviceInfoListener listener) {
        this.listener = listener;
    }
}
