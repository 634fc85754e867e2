/*
 * Logs each command acknowledgement from the monitor and does nothing else; it sends no request of
 * its own.
 */
package com.zendatro.whealthService.task;

import com.zendatro.utils.BleDevLog;
import com.zendatro.utils.HexUtils;
import com.zendatro.whealthService.util.IBleDev;

/**
 * The monitor's acknowledgement of a command (CMD_ACK); the payload names the command. Nothing waits
 * for it, so it is only logged.
 */
public class AckTask extends HcModuleTask {

    public AckTask(IBleDev dev) {
        super(dev);
    }

    @Override
    public void dealData(byte[] data) {
        // The whole payload goes to the debug log as hex, and no state changes.
        BleDevLog.d("AckTask", "ack " + HexUtils.bytesToHexString(data));
    }
}
