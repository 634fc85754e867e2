/*
 * Drives OnBLEService and its Communicate parser under Robolectric's Bluetooth shadows. The tests
 * cover a GATT connection that sends queries and turns notified frames into battery and
 * temperature events, and an ECG test that takes every packet until its sample count is reached.
 * They also cover device info that needs both a serial frame and a valid key frame, and a scan
 * list sorted by signal. frame() and command() build frames with the Protocol checksums, and
 * listener callbacks are recorded as strings in events so their order can be compared.
 * idleMainLooper runs the work the service posts to the main thread before each assertion.
 */
package com.zendatro.whealthService.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.zendatro.constant.DeviceInfo;
import com.zendatro.infs.OnBatteryListener;
import com.zendatro.infs.OnBleConnectListener;
import com.zendatro.infs.OnBtResultListener;
import com.zendatro.infs.OnDeviceInfoListener;
import com.zendatro.infs.OnEcgResultListener;
import com.zendatro.whealthService.OnBLEService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MonitorLinkTest {

    /**
     * Every recording listener appends a short string here, giving one ordered record across
     * connection, list, battery and temperature events.
     */
    private final List<Object> events = new ArrayList<>();
    private final OnBLEService service = new OnBLEService();

    /** A frame as the monitor sends it: start 0x02, little-endian length, 0x04, type, CRC8, payload, CRC16, 0xff. */
    static byte[] frame(int type, int... payload) {
        int n = payload.length;
        // Nine bytes of framing surround the payload: six of header, two of CRC16 and the end
        // byte, so a one-byte payload gives a 10-byte frame.
        byte[] m = new byte[9 + n];
        m[0] = Protocol.START_BYTE_BLE;
        // Only the low length byte is written and m[2] stays 0; the frames in these tests carry at
        // most six payload bytes.
        m[1] = (byte) n;
        m[3] = Protocol.START_BYTE_COUNTS;
        m[4] = (byte) type;
        // The CRC8 is computed once the header bytes are set and before the payload is copied in.
        m[5] = (byte) Protocol.CRC8(m, Protocol.OFFSET_CRC8);
        for (int i = 0; i < n; i++) {
            m[6 + i] = (byte) payload[i];
        }
        // The CRC16 is passed 6 + n, the count of header and payload bytes, and is stored low byte
        // first.
        int crc = Protocol.CRC16(m, 6 + n, Protocol.BASE);
        m[6 + n] = (byte) crc;
        m[7 + n] = (byte) (crc >> 8);
        m[8 + n] = (byte) 0xff;
        return m;
    }

    /** The app's command frame: like frame() but with start byte 0x01. */
    static byte[] command(int type, int... payload) {
        // Only the start byte differs from a device frame, so both checksums are recomputed, the
        // CRC8 first because the CRC16 span includes the header.
        byte[] m = frame(type, payload);
        m[0] = Protocol.VALUE_START;
        m[5] = (byte) Protocol.CRC8(m, Protocol.OFFSET_CRC8);
        // m.length - 3 equals 6 + n, the same span as in frame(); for one payload byte that is 10
        // - 3 = 7.
        int crc = Protocol.CRC16(m, m.length - 3, Protocol.BASE);
        m[m.length - 3] = (byte) crc;
        m[m.length - 2] = (byte) (crc >> 8);
        return m;
    }

    /**
     * Registers recording listeners for connection state, the scan list, battery and temperature;
     * the BLE-unsupported and open-BLE callbacks record nothing.
     */
    private void listen() {
        service.setOnBleConnectListener(new OnBleConnectListener() {
            public void onBleState(int state) { events.add("state " + state); }
            public void onUpdateDialogBleList() { events.add("list"); }
            public void onBLENoSupported() { }
            public void onOpenBLE() { }
        });
        service.getBatteryTask().setOnBatteryListener(new OnBatteryListener() {
            public void onBatteryQuery(int percent) { events.add("battery " + percent); }
            public void onBatteryFull() { events.add("full"); }
            public void onBatteryCharging() { events.add("charging"); }
        });
        service.getBtTask().setOnBtResultListener(new OnBtResultListener() {
            public void onBtResult(double temperature) { events.add("temperature " + temperature); }
        });
    }

    @Test
    public void connectsQueriesAndDeliversMeasurements() {
        listen();
        service.bind(RuntimeEnvironment.getApplication());
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        service.connectToBle(device);
        // connectToBle opened exactly one GATT on the shadow device, and that GATT's callback is
        // the service's own.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The UUIDs are random, so the service can only find these channels by their notify and
        // write properties; the notify one carries the standard client configuration descriptor
        // 0x2902 so notifications can be enabled.
        BluetoothGattService uart = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        uart.addCharacteristic(notify);
        uart.addCharacteristic(write);
        shadowOf(gatt).addDiscoverableService(uart);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();

        // Once connected, the service reports state 103 and writes command 0x0f with payload 0x00,
        // the battery query.
        callback.onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED);
        idleMainLooper();
        assertEquals(Arrays.asList("state 103"), events);
        assertArrayEquals(command(0x0f, 0x00), write.getValue());

        // Answer types are query types with the high bit set, so 0x8f answers 0x0f; payload 0x00,
        // 85, 1 gives battery 85, and the last byte 1 gives the charging event.
        notify.setValue(frame(0x8f, 0x00, 85, 1));
        callback.onCharacteristicChanged(gatt, notify);
        idleMainLooper();
        // the battery answer moves the queries on to the ECG module
        assertArrayEquals(command(0x05, 0x00), write.getValue());

        // Starting the temperature task writes its query, type 0x02, which 0x82 answers.
        service.getBtTask().start();
        idleMainLooper();
        assertArrayEquals(command(0x02, 0x00), write.getValue());
        // measured 33.10 ℃ at 26.50 ℃ ambient
        notify.setValue(frame(0x82, 0x00, 0xee, 0x0c, 0x5a, 0x0a));
        // The readings are little-endian hundredths: 0x0cee is 3310 and 0x0a5a is 2650, and from
        // them the task reports 36.7.
        callback.onCharacteristicChanged(gatt, notify);
        idleMainLooper();
        assertEquals(Arrays.asList("state 103", "battery 85", "charging", "temperature 36.7"), events);
        // getPower keeps the last battery percent received, here 85.
        assertEquals(85, service.getBatteryTask().getPower());

        // Disconnection is reported as state 101, appended after the earlier events.
        callback.onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_DISCONNECTED);
        idleMainLooper();
        assertEquals("state 101", events.get(events.size() - 1));
    }

    @Test
    public void ecgTestTakesEveryPacketUntilItsEnd() {
        listen();
        // -1 marks that onEcgDuration has not been called yet; the array lets the anonymous
        // listener write to it.
        final long[] duration = {-1};
        service.getEcgTask().setOnEcgResultListener(new OnEcgResultListener() {
            public void onDrawWave(int w) { }
            public void onAvgHr(int hr) { }
            public void onRRMin(int rr) { }
            public void onRRMax(int rr) { }
            public void onMood(int mood) { }
            public void onHrv(int hrv) { }
            public void onBr(int br) { }
            public void onSignalQuality(int q) { }
            public void onEcgDuration(long d) { duration[0] = d; }
        });
        Communicate communicate = new Communicate(service);
        // A 0x85 answer with last byte 1 marks the ECG module as present.
        communicate.packageParse(frame(0x85, 0x00, 1));
        assertTrue(service.getEcgTask().isModuleExist());

        service.getEcgTask().start();
        byte[] battery = frame(0x8f, 0x00, 50, 0);
        // 30 s at 512 Hz, 10 samples a packet; a framed answer in the stream is taken as samples too
        communicate.packageParse(battery);
        // 30 s × 512 Hz is 15360 samples, or 1536 packets of 10; the battery frame was the first,
        // so 1535 more leave the test one packet short.
        for (int i = 0; i < 1536 - 1; i++) {
            communicate.packageParse(new byte[20]);
        }
        // One packet short, the duration is still unset and the framed battery packet raised no
        // event.
        assertEquals(-1, duration[0]);
        assertTrue(events.isEmpty());
        // The 1536th packet ends the test: the duration is reported as 0 and the ECG test is no
        // longer enabled.
        communicate.packageParse(new byte[20]);
        assertEquals(0, duration[0]);
        assertFalse(service.getEcgTask().queryEcgTestEnable());

        // With the test over, the same frame is parsed as a battery answer again, giving battery
        // 50 and no charging event because its last byte is 0.
        communicate.packageParse(battery);
        assertEquals(Arrays.asList("battery 50"), events);
    }

    @Test
    public void deviceInfoNeedsSerialAndKey() {
        final List<DeviceInfo> infos = new ArrayList<>();
        service.getDeviceTask().setOnDeviceInfoListener(new OnDeviceInfoListener() {
            public void onDeviceInfo(DeviceInfo info) { infos.add(info); }
            public void onReadDeviceInfoFailed() { }
        });
        Communicate communicate = new Communicate(service);
        // Type 0x8e with first payload byte 0x00 carries the serial, and with 0x01 the key; info
        // is delivered only once both have been accepted.
        communicate.packageParse(frame(0x8e, 0x00, 'H', 'M', '0', '1'));
        byte[] key = frame(0x8e, 0x01, 'K', '9');
        // key[7] is the first key byte, 'K', so incrementing it makes the CRC16 wrong and the
        // frame is dropped.
        key[7]++;
        communicate.packageParse(key);
        assertTrue(infos.isEmpty());
        // The valid key frame completes the pair, giving exactly one DeviceInfo with sn HM01 and
        // key K9.
        communicate.packageParse(frame(0x8e, 0x01, 'K', '9'));
        assertEquals(1, infos.size());
        assertEquals("HM01", infos.get(0).sn);
        assertEquals("K9", infos.get(0).key);
    }

    @Test
    public void scanListsDevicesStrongestFirst() {
        listen();
        // The adapter is enabled so that autoScan starts an LE scan, whose single callback is
        // taken next.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        service.autoScan(true);
        BluetoothAdapter.LeScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        BluetoothDevice far = ShadowBluetoothDevice.newInstance("00:00:00:00:00:01");
        BluetoothDevice near = ShadowBluetoothDevice.newInstance("00:00:00:00:00:02");
        scan.onLeScan(far, -80, new byte[0]);
        scan.onLeScan(near, -50, new byte[0]);
        // far is seen again at -40, stronger than near's -50, so it moves ahead while the list
        // keeps one entry per device.
        scan.onLeScan(far, -40, new byte[0]);
        idleMainLooper();
        List<OnBLEService.DeviceSort> list = service.getDeviceList();
        assertEquals(2, list.size());
        assertEquals(far, list.get(0).bleDevice);
        // Every scan result, the repeat included, raises one list event.
        assertEquals(Arrays.asList("list", "list", "list"), events);

        service.autoScan(false);
        // After autoScan(false) a late result is ignored and the event count stays at 3.
        scan.onLeScan(near, -30, new byte[0]);
        idleMainLooper();
        assertEquals(3, events.size());
    }
}
