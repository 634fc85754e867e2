/*
 * Every scan and GATT callback is reposted to the main-looper handler before it touches state, so
 * gatt, writeCharacteristic, gattOps, gattBusy, queryStep and deviceList are read and written on
 * one thread. A link goes connectToBle, STATE_CONNECTED, discoverServices, useServices, the
 * notification descriptor write, then onReady, which starts the query chain; any disconnect runs
 * onDisconnected, which resets all link state and stops the measuring tasks. Tasks reach the
 * device only through cmdToSend, and their answers arrive as notification bytes for Communicate.
 * OxTask and BgTask are built on first request; the other tasks live as long as the service.
 */
package com.zendatro.whealthService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendatro.constant.DeviceInfo;
import com.zendatro.constant.WareType;
import com.zendatro.infs.OnBleConnectListener;
import com.zendatro.infs.OnDeviceVersionListener;
import com.zendatro.infs.OnSPO2HResultListener;
import com.zendatro.receiver.BleEnableStateReceiver;
import com.zendatro.utils.BleDevLog;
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
import com.zendatro.whealthService.task.ThermometerTask;
import com.zendatro.whealthService.util.Communicate;
import com.zendatro.whealthService.util.IBleDev;
import com.zendatro.whealthService.util.ParseByte;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The BLE link to the monitor. It scans (and hands every advertisement to the thermometer task),
 * connects through GATT, uses the service that has a notify and a write characteristic, reads the
 * versions from the Device Information service, writes the frames the tasks build and hands every
 * notification to Communicate. After connecting it asks for the battery, the ECG module and the serial
 * number and key, one step after the other (dataQueryStep). Android runs one GATT operation at a time,
 * so they are queued; all work runs on the main thread, and must be created there.
 */
public class OnBLEService implements IBleDev {

    private static final String TAG = OnBLEService.class.getSimpleName();
    /**
     * Length of one scan round in milliseconds; autoScan reposts scanCycle after it, so scanning
     * restarts every 10 seconds with an emptied list until autoScan(false).
     */
    public static final long SCAN_PERIOD = 10000L;
    /**
     * How long dataQueryStep waits for an answer before stepTimeout moves the chain on: 1000 ms
     * per step.
     */
    private static final long STEP_TIMEOUT = 1000L;
    /**
     * queryStep climbs 0, 1, 2 during the connect queries and rests at STEP_DONE, which is also
     * its value while no link is up.
     */
    private static final int STEP_BATTERY = 0, STEP_ECG = 1, STEP_DEVICE = 2, STEP_DONE = 3;
    /**
     * uuid16 puts a 16-bit id into the Bluetooth base UUID, so these match the standard service
     * and descriptor UUIDs.
     */
    private static final UUID DEVICE_INFORMATION = uuid16(0x180a);
    private static final UUID CLIENT_CONFIG = uuid16(0x2902);
    /** firmware, hardware and software revision, in WareType's order */
    private static final UUID[] VERSIONS = {uuid16(0x2a26), uuid16(0x2a27), uuid16(0x2a28)};

    /**
     * Bound to the main looper whatever thread builds the service; every callback below is
     * reposted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Communicate communicate = new Communicate(this);
    private final List<DeviceSort> deviceList = new ArrayList<>();
    /**
     * Holds byte[] frames to write, descriptors to enable and characteristics to read; nextGattOp
     * chooses the GATT call by the element's type.
     */
    private final ArrayDeque<Object> gattOps = new ArrayDeque<>();
    private Context context;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * True from STATE_CONNECTED until onDisconnected; disConnectBle uses it to choose between a
     * requested disconnect and an immediate teardown.
     */
    private boolean connected;
    /**
     * True while an accepted operation waits for its completion callback; enqueue starts the next
     * one only when it is false.
     */
    private boolean gattBusy;
    /**
     * True only while a startLeScan call has been accepted; onDeviceFound changes deviceList only
     * then.
     */
    private boolean scanning;
    private int queryStep = STEP_DONE;

    private OnBleConnectListener connectListener;
    private OnDeviceVersionListener versionListener;
    private OnSPO2HResultListener spo2hListener;

    private final PPGTask ppgTask = new PPGTask(this);
    private final BpTask bpTask = new BpTask(this);
    private final BtTask btTask = new BtTask(this);
    private final DeviceTask deviceTask = new DeviceTask(this);
    private final BatteryTask batteryTask = new BatteryTask(this);
    private final EcgTask ecgTask = new EcgTask(this);
    private final SysErrorTask sysErrorTask = new SysErrorTask(this);
    private final AckTask ackTask = new AckTask(this);
    private final ThermometerTask thermometerTask = new ThermometerTask(this);
    /**
     * Both stay null until getOxTask or getBsTask first runs, which is why onDisconnected and
     * setOnSPO2HResultListener check them.
     */
    private OxTask oxTask;
    private BgTask bgTask;

    /**
     * A found device, sorted strongest signal first.
     */
    public static class DeviceSort implements Comparable<DeviceSort> {
        public BluetoothDevice bleDevice;
        public int rssi;

        public DeviceSort(BluetoothDevice bleDevice, int rssi) {
            this.bleDevice = bleDevice;
            this.rssi = rssi;
        }

        @Override
        public int compareTo(DeviceSort other) {
            // Higher rssi sorts first: for this at -70 against other at -40 the result is -40 -
            // (-70) = 30, so the -70 device goes after the -40 one.
            return other.rssi - rssi;
        }
    }

    private static UUID uuid16(int id) {
        // For 0x2902 the format gives "00002902-0000-1000-8000-00805f9b34fb"; %04x pads shorter
        // ids with leading zeros.
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    /**
     * The context connects, opens the blood sugar table and hears Bluetooth being switched off.
     */
    public void bind(Context ctx) {
        // Only the first call counts, so one receiver is registered however often screens call
        // bind; keeping the application context holds no activity alive.
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
        BleEnableStateReceiver receiver = new BleEnableStateReceiver() {
            @Override
            protected void onTurnOff() {
                // Only switching off is reported, as state 100; the open link is not torn down
                // here.
                setBleState(100);
            }

            @Override
            protected void onTurnOn() {
            }

            @Override
            protected void onTurningOn() {
            }

            @Override
            protected void onTurningOff() {
            }
        };
        context.registerReceiver(receiver, receiver.getIntentFilter());
    }

    public void setBleState(int state) {
        if (connectListener != null) {
            connectListener.onBleState(state);
        }
    }

    // ------------------------------------------------------------------ scanning

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Scan results are moved onto the handler's thread so that deviceList and scanning are
            // touched from one thread only.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onDeviceFound(device, rssi, scanRecord);
                }
            });
        }
    };

    private final Runnable scanCycle = new Runnable() {
        @Override
        public void run() {
            // Each round ends by calling autoScan(true) again, which stops the old scan, empties
            // the list and schedules the next round.
            autoScan(true);
        }
    };

    /**
     * true scans in rounds of SCAN_PERIOD, each starting with an empty device list, until false.
     */
    public void autoScan(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Cancelling the pending round and clearing scanning first means every call, enabling or
        // not, starts from a stopped scan.
        handler.removeCallbacks(scanCycle);
        scanning = false;
        // No default adapter means the phone has no Bluetooth; onBLENoSupported is sent only when
        // a scan was asked for.
        if (adapter == null) {
            if (enable && connectListener != null) {
                connectListener.onBLENoSupported();
            }
            return;
        }
        adapter.stopLeScan(scanCallback);
        if (!enable) {
            return;
        }
        // When Bluetooth is off the listener is asked to open it and no round is scheduled, so the
        // caller must call autoScan(true) again afterwards.
        if (!adapter.isEnabled()) {
            if (connectListener != null) {
                connectListener.onOpenBLE();
            }
            return;
        }
        deviceList.clear();
        // If startLeScan refuses, scanning stays false and the list stays empty, but the next
        // round is still scheduled and retries.
        scanning = adapter.startLeScan(scanCallback);
        handler.postDelayed(scanCycle, SCAN_PERIOD);
    }

    private void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Advertisements reach the thermometer task even after scanning has stopped, for results
        // already posted to the handler.
        if (scanRecord != null) {
            thermometerTask.dealTemp(new ParseByte(scanRecord), device);
        }
        // Results arriving after autoScan(false) no longer change the list.
        if (!scanning) {
            return;
        }
        DeviceSort found = null;
        // Devices are matched by address, so a device seen again only gets its newer rssi; the
        // list is re-sorted and the listener told on every result.
        for (DeviceSort item : deviceList) {
            if (item.bleDevice.getAddress().equals(device.getAddress())) {
                found = item;
                break;
            }
        }
        if (found == null) {
            deviceList.add(new DeviceSort(device, rssi));
        } else {
            found.rssi = rssi;
        }
        Collections.sort(deviceList);
        if (connectListener != null) {
            connectListener.onUpdateDialogBleList();
        }
    }

    public List<DeviceSort> getDeviceList() {
        // A copy, so callers can hold or sort it while scan results keep changing deviceList.
        return new ArrayList<>(deviceList);
    }

    // ------------------------------------------------------------------ connection

    /**
     * Ignored while a link is open or being opened.
     */
    public void connectToBle(BluetoothDevice device) {
        // gatt is set from connectGatt until onDisconnected clears it, so a second device cannot
        // be connected before the first link is released.
        if (gatt != null) {
            return;
        }
        // autoConnect false asks for a direct connection attempt; all events come back through
        // gattCallback.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void disConnectBle() {
        if (gatt == null) {
            return;
        }
        // An open link is closed through gatt.disconnect, whose STATE_DISCONNECTED callback then
        // runs onDisconnected; a link still connecting is torn down at once.
        if (connected) {
            gatt.disconnect();
        } else {
            onDisconnected();
        }
    }

    private void onDisconnected() {
        // close releases the client; clearing gatt lets connectToBle work again and makes late
        // callbacks from this client fail the g != gatt check.
        gatt.close();
        gatt = null;
        writeCharacteristic = null;
        connected = false;
        // Queued frames and reads are dropped and the query chain with its timeout is stopped, so
        // nothing runs against the next link.
        gattOps.clear();
        gattBusy = false;
        queryStep = STEP_DONE;
        handler.removeCallbacks(stepTimeout);
        // whatever was measuring is over
        ppgTask.stop();
        bpTask.stop();
        ecgTask.stop();
        if (oxTask != null) {
            oxTask.stop();
        }
        if (bgTask != null) {
            bgTask.stop();
        }
        // State 101 follows every teardown, whether it was asked for or not.
        setBleState(101);
    }

    private void useServices() {
        // Takes the first service holding both a notify characteristic and a write or
        // write-without-response one, each the first of its kind in that service; a service with
        // only one of them is skipped.
        BluetoothGattCharacteristic notify = null;
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic n = null, w = null;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (n == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    n = c;
                }
                if (w == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    w = c;
                }
            }
            if (n != null && w != null) {
                notify = n;
                writeCharacteristic = w;
                break;
            }
        }
        // Without such a service the link is dropped; the disconnect callback then reports 101
        // through onDisconnected.
        if (notify == null) {
            BleDevLog.e(TAG, "no monitor service on " + gatt.getDevice().getAddress());
            gatt.disconnect();
            return;
        }
        // Enabling locally only lets Android deliver notifications; the descriptor write queued
        // next turns them on in the device.
        gatt.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
        if (config != null) {
            // Queued first, so the descriptor write comes before the version reads; its completion
            // callback calls onReady.
            enqueue(config);
        }
        BluetoothGattService info = gatt.getService(DEVICE_INFORMATION);
        // Version reads follow in WareType order; characteristics the device lacks are skipped.
        for (int i = 0; info != null && i < VERSIONS.length; i++) {
            BluetoothGattCharacteristic version = info.getCharacteristic(VERSIONS[i]);
            if (version != null) {
                enqueue(version);
            }
        }
        // With no descriptor no onDescriptorWrite will come, so the link is declared ready here
        // instead.
        if (config == null) {
            onReady();
        }
    }

    private void onReady() {
        setBleState(103);
        // Starts at STEP_BATTERY - 1, that is -1, so the increment in dataQueryStep lands on the
        // battery step.
        queryStep = STEP_BATTERY - 1;
        dataQueryStep();
    }

    private final Runnable stepTimeout = new Runnable() {
        @Override
        public void run() {
            // Only the serial number step reports a failure on timeout; a missing battery or ECG
            // answer just moves the chain on.
            if (queryStep == STEP_DEVICE) {
                deviceTask.readFailed();
            }
            dataQueryStep();
        }
    };

    /**
     * Called by each answer to a query (and after STEP_TIMEOUT without one): sends the next query.
     */
    public void dataQueryStep() {
        // Trace after onReady: -1 becomes 0 and queries the battery, the next call makes 1 and
        // queries the ECG module, the next makes 2 and asks for serial number and key, and the
        // call after that parks at 3. Calls made while at STEP_DONE leave it there.
        handler.removeCallbacks(stepTimeout);
        if (queryStep >= STEP_DEVICE) {
            queryStep = STEP_DONE;
            return;
        }
        queryStep++;
        if (queryStep == STEP_BATTERY) {
            batteryTask.start();
        } else if (queryStep == STEP_ECG) {
            ecgTask.queryModule();
        } else {
            deviceTask.start();
        }
        // Each query arms a fresh timeout, which the next call removes at its top.
        handler.postDelayed(stepTimeout, STEP_TIMEOUT);
    }

    public void onDeviceInfo(DeviceInfo info) {
        // The serial number is also the thermometer's QR code, so it is passed on before the chain
        // advances; at STEP_DONE the following call changes nothing.
        thermometerTask.setQrCode(info.sn);
        dataQueryStep();
    }

    /**
     * The thermometer's QR code is its serial number; the answer reaches ThermometerTask.setQrCode.
     */
    public TimerTask getThermQRCode() {
        return new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on its Timer's thread; posting moves the device request onto
                // the handler's thread, where the GATT queue lives.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deviceTask.start();
                    }
                });
            }
        };
    }

    // ------------------------------------------------------------------ GATT

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Events from a client that onDisconnected has already closed or replaced are
                    // ignored.
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // Marked connected before discovery, so from here on disConnectBle waits
                        // for the disconnect callback.
                        connected = true;
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        onDisconnected();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        useServices();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // the characteristic's value is overwritten by the next notification
            final byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (value != null) {
                        communicate.packageParse(value);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // UUID and value are read on the callback's thread, before the post.
            final UUID uuid = characteristic.getUuid();
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The VERSIONS index selects the WareType constant by position, so both must
                    // keep the same order; the text is trimmed.
                    for (int i = 0; i < VERSIONS.length; i++) {
                        if (VERSIONS[i].equals(uuid) && value != null && versionListener != null) {
                            versionListener.onDeviceVersion(WareType.values()[i], new String(value).trim());
                        }
                    }
                    // Any completed read, version or not, failed or not, frees the queue for the
                    // next operation.
                    nextGattOp();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Writes complete one at a time; the next queued frame goes out only after
                    // this callback.
                    nextGattOp();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The link may have been torn down before this post ran; then neither
                    // readiness nor the queue is touched.
                    if (gatt != null) {
                        // Frames sent through cmdToSend are enqueued on a later handler turn, so
                        // they follow the version reads already queued.
                        onReady();
                        nextGattOp();
                    }
                }
            });
        }
    };

    /**
     * An operation is a descriptor to switch notifications on, a characteristic to read or a frame to
     * write.
     */
    private void enqueue(Object op) {
        // An operation starts at once only when the queue is idle; otherwise it waits for the
        // current one's callback.
        gattOps.add(op);
        if (!gattBusy) {
            nextGattOp();
        }
    }

    private void nextGattOp() {
        // Called on completion, so busy is cleared first. An operation Android refuses returns
        // false and is dropped, and the loop goes on: with a refused descriptor write followed by
        // a read, the read is issued in the same call.
        gattBusy = false;
        while (!gattBusy && gatt != null && !gattOps.isEmpty()) {
            Object op = gattOps.poll();
            if (op instanceof byte[]) {
                // Frames enter only through cmdToSend, which checks writeCharacteristic, and
                // onDisconnected empties the queue when it clears that field.
                writeCharacteristic.setValue((byte[]) op);
                gattBusy = gatt.writeCharacteristic(writeCharacteristic);
            } else if (op instanceof BluetoothGattDescriptor) {
                BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) op;
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gattBusy = gatt.writeDescriptor(descriptor);
            } else {
                gattBusy = gatt.readCharacteristic((BluetoothGattCharacteristic) op);
            }
        }
    }

    @Override
    public void cmdToSend(final byte[] cmd) {
        // May be called from any thread; the frame is checked and queued on the handler's thread.
        // A frame sent without a link is logged and dropped, not kept for later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt == null || writeCharacteristic == null) {
                    BleDevLog.e(TAG, "not connected, command dropped");
                    return;
                }
                enqueue(cmd);
            }
        });
    }

    // ------------------------------------------------------------------ tasks and listeners

    public void setOnBleConnectListener(OnBleConnectListener listener) {
        connectListener = listener;
    }

    public void setOnDeviceVersionListener(OnDeviceVersionListener listener) {
        versionListener = listener;
    }

    public void setOnSPO2HResultListener(OnSPO2HResultListener listener) {
        // Kept so that an oxygen task made later receives it in getOxTask; an existing one
        // receives it now.
        spo2hListener = listener;
        if (oxTask != null) {
            oxTask.setOnSPO2HResultListener(listener);
        }
    }

    @Override
    public PPGTask getPPGTask() {
        return ppgTask;
    }

    @Override
    public BpTask getBpTask() {
        return bpTask;
    }

    @Override
    public BtTask getBtTask() {
        return btTask;
    }

    /**
     * Made on first use: it opens the blood sugar table.
     */
    @Override
    public BgTask getBsTask() {
        // Built with the context bind stored, which is null if bind has not run.
        if (bgTask == null) {
            bgTask = new BgTask(this, context);
        }
        return bgTask;
    }

    @Override
    public DeviceTask getDeviceTask() {
        return deviceTask;
    }

    @Override
    public BatteryTask getBatteryTask() {
        return batteryTask;
    }

    @Override
    public EcgTask getEcgTask() {
        return ecgTask;
    }

    @Override
    public SysErrorTask getSysErrorTask() {
        return sysErrorTask;
    }

    @Override
    public AckTask getAckTask() {
        return ackTask;
    }

    /**
     * Made on first use: its class loads the oxygen library.
     */
    @Override
    public OxTask getOxTask() {
        if (oxTask == null) {
            oxTask = new OxTask(this);
            // The stored listener is applied at creation, so one set before the first measurement
            // is not lost.
            oxTask.setOnSPO2HResultListener(spo2hListener);
        }
        return oxTask;
    }
}
