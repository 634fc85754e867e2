/*
 * Handles the monitor's error reports by logging their raw bytes as hex under the tag
 * SysErrorTask. start and stop keep the base class's empty behaviour.
 */
package com.zendatro.whealthService.task;

import com.zendatro.utils.BleDevLog;
import com.zendatro.utils.HexUtils;
import com.zendatro.whealthService.util.IBleDev;

/**
 * A system error the monitor reports (SYS_ERROR). No listener takes it, so it is logged.
 */
public class SysErrorTask extends HcModuleTask {

    public SysErrorTask(IBleDev dev) {
        super(dev);
    }

    @Override
    public void dealData(byte[] data) {
        BleDevLog.e("SysErrorTask", "device error " + HexUtils.bytesToHexString(data));
    }
}
