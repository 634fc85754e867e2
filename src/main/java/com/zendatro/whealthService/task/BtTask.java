/*
 * Sends the temperature start command and turns the one answer into a body temperature rounded to
 * 0.1 for the listener; nothing is stored.
 */
package com.zendatro.whealthService.task;

import com.zendatro.infs.OnBtResultListener;
import com.zendatro.whealthService.util.IBleDev;
import com.zendatro.whealthService.util.Protocol;

/**
 * Body temperature. The answer's payload is {BT_START, measured low, high, ambient low, high}, both
 * signed little-endian in 0.01 ℃; TempTranslate turns the pair into the body temperature.
 */
public class BtTask extends HcModuleTask {

    private OnBtResultListener listener;

    public BtTask(IBleDev dev) {
        super(dev);
    }

    @Override
    public void start() {
        super.start();
        mCommunicate.generatePack(Protocol.TEMPERATURE, new byte[]{Protocol.BT_START});
    }

    @Override
    public void dealData(byte[] data) {
        // Short answers are ignored and no callback fires.
        if (data.length < 5) {
            return;
        }
        // The short cast keeps the sign: bytes 0x6A, 0x0E give 3690, which is 36.90, and 0xFF,
        // 0xFF give -1, which is -0.01.
        double measured = (short) ((data[2] << 8) | (data[1] & 0xff)) / 100.0;
        double ambient = (short) ((data[4] << 8) | (data[3] & 0xff)) / 100.0;
        // Rounds half up to one decimal: 36.94 becomes 369.4, then 369, then 36.9.
        double temp = Math.round(TempTranslate.getTempByEnvironmentTemp(ambient, measured) * 10) / 10.0;
        if (listener != null) {
            listener.onBtResult(temp);
        }
    }

    public void setOnBtResultListener(OnBtResultListener listener) {
        this.listener = listener;
    }
}
