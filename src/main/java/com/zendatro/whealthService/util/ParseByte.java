/*
 * Walks length-prefixed records, each length counting the type byte plus data, keeping the name
 * from type 0x09 records and temperature and battery from type 0xff records; later records
 * overwrite earlier ones.
 */
package com.zendatro.whealthService.util;

public class ParseByte {
    private String devname = null;
    private int temperature = 0;
    private byte battery = 0;

    public ParseByte(byte[] data) {
        for (int j = 0; j < data.length - 1; ++j) {
            int len = data[j] & 0xff;
            // Stops at a zero length or when the record's last byte, at j + len, lies past the
            // buffer.
            if (len <= 0 || j + len >= data.length) {
                break;
            }
            int type = data[j + 1];
            if (type == 0x09) {
                //device name
                byte[] name = new byte[len - 1];
                System.arraycopy(data, j + 2, name, 0, name.length);
                devname = new String(name);

            } else if (type == (byte) 0xff && len >= 2) {
                //bettary volt
                // temperature
                temperature = ((data[j + len] & 0xff) << 8) + (data[j + len - 1] & 0xff);
                if (temperature > 32768) {
                    temperature = temperature - 65535 - 1;
                }
                battery = data[j + len - 2];
                j = j + len;
                continue;
            }
            j = j + len;
        }
    }

    public byte getBattery() {
        return battery;
    }

    public String getDevName() {
        return devname;
    }

    public int getTemperature() {
        return temperature;
    }
}
