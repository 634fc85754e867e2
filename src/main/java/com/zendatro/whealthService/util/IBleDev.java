/*
 * Device link the module tasks send through: cmdToSend takes a finished command frame, and one
 * getter per module hands out that module's task so an incoming answer can reach its dealData.
 */
package com.zendatro.whealthService.util;

import com.zendatro.whealthService.task.AckTask;
import com.zendatro.whealthService.task.BatteryTask;
import com.zendatro.whealthService.task.BgTask;
import com.zendatro.whealthService.task.BpTask;
import com.zendatro.whealthService.task.BtTask;
import com.zendatro.whealthService.task.DeviceTask;
import com.zendatro.whealthService.task.EcgTask;
import com.zendatro.whealthService.task.OxTask;
import com.zendatro.whealthService.task.PPGTask;
import com.zendatro.whealthService.task.SysErrorTask;

/**
 * The link to one monitor: sends the frames the tasks build and gives Communicate the task that owns
 * each answer. The blood sugar task is BgTask.
 */
public interface IBleDev {

    void cmdToSend(byte[] cmd);

    PPGTask getPPGTask();

    BpTask getBpTask();

    BtTask getBtTask();

    /**
     * The getter's name and its return type differ, so code looking for the BgTask must call
     * getBsTask.
     */
    BgTask getBsTask();

    DeviceTask getDeviceTask();

    BatteryTask getBatteryTask();

    EcgTask getEcgTask();

    SysErrorTask getSysErrorTask();

    AckTask getAckTask();

    OxTask getOxTask();
}
