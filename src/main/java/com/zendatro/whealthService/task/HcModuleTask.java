/*
 * Base of the monitor's module tasks: each keeps the device link it was built with and its own
 * Communicate over that link. start and stop do nothing unless a subclass overrides them, and
 * every subclass must supply dealData.
 */
package com.zendatro.whealthService.task;

import com.zendatro.whealthService.util.Communicate;
import com.zendatro.whealthService.util.IBleDev;

/**
 * One module of the monitor: start/stop send its commands through mCommunicate, dealData gets the
 * payload of the answers Communicate routes to it.
 */
public abstract class HcModuleTask {

    protected IBleDev mIBleDev;
    protected Communicate mCommunicate;

    public HcModuleTask(IBleDev dev) {
        mIBleDev = dev;
        mCommunicate = new Communicate(dev);
    }

    public void start() {
    }

    public void stop() {
    }

    public abstract void dealData(byte[] data);
}
