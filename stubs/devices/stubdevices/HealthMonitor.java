/*
 * Plain stand-in for the BLE health monitor (the follow-up device that com.zendatro's OnBLEService talks to): not the
 * real device, a peripheral on the host's Bluetooth (Robolectric's BluetoothAdapter, ShadowBluetoothDevice and
 * ShadowBluetoothGatt). Switched on, it advertises under its device number (the name HealthFollowFragment looks for);
 * connected, it offers a service with a notify and a write characteristic and answers the app's frames
 * (01 len 04 cmd crc8 payload crc16 ff) in the monitor's protocol (02 ... back): battery, ECG module, serial and key,
 * temperature (sensed and ambient), blood pressure (zero, then the cuff pressure at 100 Hz while it inflates, until
 * stopped), SpO2 (red and infrared samples at 100 Hz, five pairs to a two-packet frame) and ECG (raw 16-bit samples at
 * 512 Hz, until stopped). What it measures comes from its public fields, which the test or the person running it
 * sets; its time is the main looper's, so a test lets it run with ShadowLooper.idleFor.
 */
package stubdevices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class HealthMonitor {

    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The cuff inflates at this many mmHg a second, up to the most it takes. */
    static final double INFLATION = 5, MOST_PRESSURE = 300;
    /** The cuff's pulsing at its largest (mean arterial pressure), mmHg, and its share of that at the systolic and
     *  diastolic pressure (the ratios of the oscillometric method for pressures about 100 mmHg). */
    static final double PULSING = 2, AT_SYSTOLIC = 0.74, AT_DIASTOLIC = 0.75;

    // ---- what it measures (set by the test or the person running it)
    /** Battery level in percent, and 0 on battery, 1 charging, 2 full. */
    public int battery = 80, batteryState = 0;
    /** What the thermometer senses and the air around it, ℃. */
    public double sensedTemperature = 33.1, ambientTemperature = 26.5;
    /** The wearer's blood pressure (mmHg), pulse (beats a minute) and oxygen saturation (%). */
    public int systolic = 120, diastolic = 80, pulse = 72, spo2 = 98;
    public boolean ecgModule = true;
    /** What its pressure sensor reads at no pressure, 0.01 mmHg. */
    public int zeroPressure = 300;
    public String serial, key;

    private final String name;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean on;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private Stream stream;

    /** name: the device number it advertises under. */
    public HealthMonitor(String name) {
        this.name = name;
        serial = name.length() > 10 ? name.substring(0, 10) : name;
        key = String.format("%08X", name.hashCode());
        int h = name.hashCode();
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.format("C0:%02X:%02X:%02X:%02X:%02X",
                h & 0xff, h >> 8 & 0xff, h >> 16 & 0xff, h >> 24 & 0xff, name.length() & 0xff));
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** Starts advertising (ten times a second, while no one is connected). */
    public void switchOn() {
        on = true;
        handler.post(advertise);
    }

    public void switchOff() {
        on = false;
        handler.removeCallbacksAndMessages(null);
        stream = null;
        if (gatt != null) shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!on || gatt != null) return;
            byte[] n = name.getBytes(StandardCharsets.UTF_8);
            byte[] record = new byte[5 + n.length];
            record[0] = 2;
            record[1] = 0x01;  // flags: general discoverable, no classic Bluetooth
            record[2] = 0x06;
            record[3] = (byte) (n.length + 1);
            record[4] = 0x09;  // complete local name
            System.arraycopy(n, 0, record, 5, n.length);
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                scan.onLeScan(device, -60, record);
            }
            handler.postDelayed(this, 100);
        }
    };

    // ---- the link

    private void connected(BluetoothGatt g) {
        if (!on || gatt != null) return;
        gatt = g;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(g).addDiscoverableService(service);
        shadowOf(g).allowCharacteristicNotification(notify);
        app = shadowOf(g).getGattCallback();
        shadowOf(g).setGattCallback(link);
        handler.post(() -> {
            if (gatt == g) shadowOf(g).notifyConnection(device.getAddress());
        });
    }

    /** Hands the app its callbacks and takes what the app writes. */
    private final BluetoothGattCallback link = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                gatt = null;
                stream = null;
                if (on) handler.post(advertise);
            }
            app.onConnectionStateChange(g, status, state);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            handler.post(() -> received(frame));
        }
    };

    private void send(byte[] packet) {
        BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
        if (gatt == null || !Arrays.equals(config.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return;
        notify.setValue(packet);
        app.onCharacteristicChanged(gatt, notify);
    }

    // ---- the protocol

    /** The frame's CRC-16: CCITT's (polynomial 0x1021), from 0xffff or from a seed. */
    static int crc16(byte[] data, int length, int seed) {
        int crc = seed == 0 ? 0xffff : seed;
        for (int i = 0; i < length; i++) {
            crc = (crc >> 8 | crc << 8) & 0xffff;
            crc ^= data[i] & 0xff;
            crc ^= (crc & 0xff) >> 4;
            crc ^= crc << 12 & 0xffff;
            crc ^= (crc & 0xff) << 5;
        }
        return crc;
    }

    /** start, length (little-endian), 04, type, CRC-8 (the XOR of the five bytes before it), payload, CRC-16, ff */
    static byte[] frame(int start, int type, byte[] payload) {
        byte[] m = new byte[9 + payload.length];
        m[0] = (byte) start;
        m[1] = (byte) payload.length;
        m[2] = (byte) (payload.length >> 8);
        m[3] = 0x04;
        m[4] = (byte) type;
        m[5] = (byte) (m[0] ^ m[1] ^ m[2] ^ m[3] ^ m[4]);
        System.arraycopy(payload, 0, m, 6, payload.length);
        int crc = crc16(m, 6 + payload.length, 0);
        m[6 + payload.length] = (byte) crc;
        m[7 + payload.length] = (byte) (crc >> 8);
        m[8 + payload.length] = (byte) 0xff;
        return m;
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    private void received(byte[] m) {
        int n = m.length - 9;
        if (n < 1 || m[0] != 0x01 || (m[1] & 0xff | (m[2] & 0xff) << 8) != n || m[3] != 0x04
                || m[5] != (byte) (m[0] ^ m[1] ^ m[2] ^ m[3] ^ m[4]) || (m[m.length - 1] & 0xff) != 0xff
                || crc16(m, 6 + n, 0) != ((m[6 + n] & 0xff) | (m[7 + n] & 0xff) << 8)) {
            return;
        }
        int type = m[4], what = m[6];
        switch (type) {
            case 0x0f:  // battery
                send(frame(2, 0x8f, bytes(0, battery, batteryState)));
                break;
            case 0x0e:  // serial and key
                send(frame(2, 0x8e, text(0, serial)));
                send(frame(2, 0x8e, text(1, key)));
                break;
            case 0x02:  // temperature: measured in a second
                int sensed = (int) Math.round(sensedTemperature * 100), ambient = (int) Math.round(ambientTemperature * 100);
                handler.postDelayed(() -> send(frame(2, 0x82,
                        bytes(0, sensed, sensed >> 8, ambient, ambient >> 8))), 1000);
                break;
            case 0x01:  // blood pressure
                if (what == 0x03) send(frame(2, 0x81, bytes(3, zeroPressure, zeroPressure >> 8)));
                else if (what == 0x05) stream = new Cuff();
                else if (what == 0x07) stream = null;
                break;
            case 0x04:  // SpO2
                if (what == 0x00 || what == 0x02) stream = new Oximeter();
                else if (what == 0x01) stream = null;
                break;
            case 0x05:  // ECG
                if (what == 0x00) send(frame(2, 0x85, bytes(0, ecgModule ? 1 : 0)));
                else if (what == 0x01 && ecgModule) stream = new Electrodes();
                else if (what == 0x02) stream = null;
                break;
            default:
                break;
        }
    }

    /** {part, up to 10 ASCII characters} */
    private static byte[] text(int part, String s) {
        byte[] t = s.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[1 + Math.min(t.length, 10)];
        out[0] = (byte) part;
        System.arraycopy(t, 0, out, 1, out.length - 1);
        return out;
    }

    // ---- the measurements that stream

    /** Sends the samples that are due, a packet of perPacket at a time, every 20 ms until replaced or stopped. */
    private abstract class Stream implements Runnable {
        final int rate, perPacket;
        final long start = SystemClock.uptimeMillis();
        int sent;

        Stream(int rate, int perPacket) {
            this.rate = rate;
            this.perPacket = perPacket;
            handler.post(this);
        }

        @Override
        public void run() {
            long due = (SystemClock.uptimeMillis() - start) * rate / 1000;
            while (stream == this && sent + perPacket <= due) {
                packet(sent);
                sent += perPacket;
            }
            if (stream == this) handler.postDelayed(this, 20);
        }

        /** Sends the packet of samples first, first + 1, ... */
        abstract void packet(int first);

        /** Where sample i falls in its heartbeat, 0..1. */
        double beat(int i) {
            double t = (double) i / rate * pulse / 60;
            return t - Math.floor(t);
        }
    }

    /** Cuff pressure, 0.01 mmHg above the zero: a steady rise with the pulsing of the artery beneath. */
    private class Cuff extends Stream {
        Cuff() {
            super(100, 5);
        }

        @Override
        void packet(int first) {
            byte[] payload = new byte[1 + 2 * perPacket];
            payload[0] = 0x05;
            for (int k = 0; k < perPacket; k++) {
                double p = Math.min(INFLATION * (first + k) / rate, MOST_PRESSURE);
                int raw = zeroPressure + (int) Math.round(100 * (p + pulsing(p) * Math.sin(2 * Math.PI * beat(first + k))));
                payload[1 + 2 * k] = (byte) raw;
                payload[2 + 2 * k] = (byte) (raw >> 8);
            }
            send(frame(2, 0x81, payload));
        }

        /** Largest at the mean arterial pressure, falling off as a bell to AT_SYSTOLIC and AT_DIASTOLIC of that. */
        double pulsing(double p) {
            double mean = diastolic + (systolic - diastolic) / 3.0;
            double width = p > mean ? (systolic - mean) / Math.sqrt(-2 * Math.log(AT_SYSTOLIC))
                    : (mean - diastolic) / Math.sqrt(-2 * Math.log(AT_DIASTOLIC));
            return PULSING * Math.exp(-0.5 * Math.pow((p - mean) / width, 2));
        }
    }

    /** Red and infrared light through the finger: steady, less the blood of each pulse, the red's pulsing share
     *  set by the oxygen saturation (SpO2 = 110 - 25 R). Frames of 14 + 17 bytes: five red/infrared pairs (3 bytes
     *  each, big-endian) and a zero. */
    private class Oximeter extends Stream {
        static final int RED = 80000, INFRARED = 100000;
        static final double INFRARED_SHARE = 0.02;

        Oximeter() {
            super(100, 5);
        }

        @Override
        void packet(int first) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            double redShare = INFRARED_SHARE * (110 - spo2) / 25;
            for (int k = 0; k < perPacket; k++) {
                double blood = Math.sin(2 * Math.PI * beat(first + k));
                int red = (int) Math.round(RED * (1 - redShare * blood));
                int infrared = (int) Math.round(INFRARED * (1 - INFRARED_SHARE * blood));
                data.write(bytes(red >> 16, red >> 8, red, infrared >> 16, infrared >> 8, infrared), 0, 6);
            }
            data.write(0);
            byte[] d = data.toByteArray();
            byte[] one = new byte[20];
            System.arraycopy(frame(2, 0x84, new byte[0]), 0, one, 0, 6);
            one[1] = (byte) d.length;  // the length of both packets' data, more than a frame holds
            one[5] = (byte) (one[0] ^ one[1] ^ one[2] ^ one[3] ^ one[4]);
            System.arraycopy(d, 0, one, 6, 14);
            byte[] two = new byte[20];
            System.arraycopy(d, 14, two, 0, 17);
            int crc = crc16(two, 17, crc16(one, 20, 0));
            two[17] = (byte) crc;
            two[18] = (byte) (crc >> 8);
            two[19] = (byte) 0xff;
            send(one);
            send(two);
        }
    }

    /** The heart's electric wave, raw 16-bit little-endian samples, ten to a packet: P, QRS and T of each beat. */
    private class Electrodes extends Stream {
        Electrodes() {
            super(512, 10);
        }

        @Override
        void packet(int first) {
            byte[] p = new byte[2 * perPacket];
            for (int k = 0; k < perPacket; k++) {
                int v = (int) Math.round(wave(beat(first + k) * 60 / pulse));
                p[2 * k] = (byte) v;
                p[2 * k + 1] = (byte) (v >> 8);
            }
            send(p);
        }

        /** t: seconds into the beat */
        double wave(double t) {
            return wave(t, 0.10, 150, 0.020) + wave(t, 0.185, -150, 0.008) + wave(t, 0.20, 1500, 0.010)
                    + wave(t, 0.215, -300, 0.008) + wave(t, 0.42, 300, 0.040);
        }

        double wave(double t, double at, double height, double width) {
            return height * Math.exp(-0.5 * Math.pow((t - at) / width, 2));
        }
    }
}
