/*
 * Builds outgoing frames and routes incoming byte packets to the task objects held by the IBleDev
 * manager. generatePack wraps a payload in a header, a CRC16 and an end byte, then hands it to
 * manager.cmdToSend. packageParse tries four handlers in a fixed order and stops at the first that
 * claims the packet: a running PPG task, an active ECG capture, a checked framed packet, and last
 * the two-part blood oxygen stream. ox_firstDataCrc carries the first oxygen half's CRC16 into the
 * check of the second half.
 */
package com.zendatro.whealthService.util;

import com.zendatro.whealthService.task.EcgTask;

public class Communicate {

    private IBleDev manager;
    /**
     * Running CRC16 after a blood oxygen first half; Protocol.BASE means none is pending, so the
     * next CRC16 starts from its default seed.
     */
    private int ox_firstDataCrc = Protocol.BASE;

    public Communicate(IBleDev bleDevManager) {
        manager = bleDevManager;
    }

    /**
     * @param msgType 指令代码
     * @param dataPay 负载数据
     */
    public void generatePack(byte msgType, byte[] dataPay) {
        int sizeData = dataPay.length;
        // Overhead is 9 bytes, so a 2-byte payload gives an 11-byte frame: header 0..5, data 6..7,
        // CRC16 at 8..9, end byte at 10.
        int sizeMsg = Protocol.LEN_START + Protocol.LEN_LENGTH + Protocol.LEN_BLUE_EDITION + Protocol.LEN_MSG_TYPE + Protocol.LEN_CRC8 + sizeData + Protocol.LEN_CRC16 + Protocol.LEN_END_BYTE;
        byte[] msg = new byte[sizeMsg];

        // head ---------------------------------------------
        // byte[0]
        msg[Protocol.OFFSET_START] = (byte) Protocol.VALUE_START;

        // byte[1..2]
        msg[Protocol.OFFSET_LENGTH] = (byte) (sizeData & 0x00ff);
        // Only the low 16 bits of the payload length are written, low byte first.
        msg[Protocol.OFFSET_LENGTH + 1] = (byte) ((sizeData & 0xff00) >> 8);

        // byte[3..5]
        msg[Protocol.OFFSET_BLUE_EDITION] = Protocol.START_BYTE_COUNTS;
        msg[Protocol.OFFSET_MSG_TYPE] = msgType;
        // The header check covers bytes 0..4, so it must come after the type byte is set.
        msg[Protocol.OFFSET_CRC8] = (byte) Protocol.CRC8(msg, Protocol.OFFSET_CRC8);

        // data ---------------------------
        // byte[6..]
        System.arraycopy(dataPay, Protocol.BASE, msg, Protocol.OFFSET_DATA, dataPay.length);

        // end ---------------------------------------------
        int csd = Protocol.CRC16(msg, msg.length - Protocol.LEN_CRC16 - Protocol.LEN_END_BYTE, Protocol.BASE);
        // The CRC16 covers msg.length - 3 bytes (header, header check and payload); it is stored
        // low byte first in the two slots before the end byte, the order commonPackageParse reads
        // back.
        msg[msg.length - Protocol.LEN_END - Protocol.LEN_END_BYTE + Protocol.LEN_CRC8] = (byte) (csd & 0x00ff);
        msg[msg.length - Protocol.LEN_END - Protocol.LEN_END_BYTE + Protocol.LEN_CRC8 + Protocol.LEN_END_BYTE] = (byte) ((csd & 0xff00) >> 8);
        msg[msg.length - Protocol.LEN_END_BYTE] = (byte) Protocol.VALUE_END;
        manager.cmdToSend(msg);
    }

    /**
     * 数据包解析
     */
    public void packageParse(byte[] dataPkg) {
        // While a PPG task runs, every packet goes to it unparsed, and an active ECG capture
        // likewise takes raw packets before any framing is checked.
        if (packageParsePPG(dataPkg)) {
            return;
        }

        if (packageParseEcg(dataPkg)) {
            return;
        }

        if (commonPackageParse(dataPkg)) {
            return;
        }

        packageParseOx(dataPkg);
    }

    private synchronized boolean packageParsePPG(byte[] msg) {
        if (manager.getPPGTask() != null && manager.getPPGTask().isRunning) {
            manager.getPPGTask().dealData(msg);
            return true;
        }
        return false;
    }

    private boolean commonPackageParse(byte[] msg) {
        // 最小包头包尾数
        if (msg.length < (Protocol.LEN_START + Protocol.LEN_LENGTH + Protocol.LEN_BLUE_EDITION + Protocol.LEN_MSG_TYPE + Protocol.LEN_CRC8 + Protocol.LEN_CRC16 + Protocol.LEN_END_BYTE)) {
            return false;
        }
        int lenData = (((msg[1] & 0xff)) + ((msg[2] & 0xff) << 8));
        // The payload may be at most 20 - 9 = 11 bytes, and the end byte is read at 6 + lenData +
        // 2; for example lenData 3 needs at least 12 bytes with 0xff at index 11.
        if ((lenData > 20 - (Protocol.LEN_START + Protocol.LEN_LENGTH + Protocol.LEN_BLUE_EDITION + Protocol.LEN_MSG_TYPE + Protocol.LEN_CRC8 + Protocol.LEN_CRC16 + Protocol.LEN_END_BYTE))
                || (msg.length < Protocol.OFFSET_DATA + lenData + Protocol.LEN_CRC16 + Protocol.LEN_END_BYTE)
                || (msg[Protocol.OFFSET_START] != Protocol.START_BYTE_BLE)
                || (msg[Protocol.OFFSET_BLUE_EDITION] != Protocol.START_BYTE_COUNTS)
                || ((msg[Protocol.OFFSET_DATA + lenData + Protocol.LEN_CRC16] & 0xff) != Protocol.VALUE_END)) {
            return false;
        }

        // head ---------------------------------------------
        // byte[5]
        int crc8 = Protocol.CRC8(msg, Protocol.OFFSET_CRC8);
        if (crc8 != (msg[Protocol.OFFSET_CRC8] & 0xff)) {
            return false;
        }
        // end ---------------------------------------------
        int csd = Protocol.CRC16(msg, Protocol.OFFSET_DATA + lenData, Protocol.BASE);
        // The CRC16 spans header and payload with the default seed and sits low byte first right
        // after the payload.
        if (csd != ((msg[Protocol.OFFSET_DATA + lenData + 1] & 0xff) << 8) + (0x00ff & msg[Protocol.OFFSET_DATA + lenData])) {
            return false;
        }
        // data ---------------------------------------------
        byte[] data = new byte[lenData];
        System.arraycopy(msg, Protocol.OFFSET_DATA, data, Protocol.BASE, data.length);

        // 开始处理数据，分发到相应的定时器进行任务处理
        byte msgType = msg[Protocol.OFFSET_MSG_TYPE];
        // A valid frame counts as handled even for a type not listed here, so it never reaches
        // packageParseOx.
        switch (msgType) {
            case Protocol.RESPONSE_BLOOD_PRESSURE:
                manager.getBpTask().dealData(data);
                break;
            case Protocol.RESPONSE_TEMPERATURE:
                manager.getBtTask().dealData(data);
                break;
            case Protocol.RESPONSE_BLOOD_SUGAR:
                manager.getBsTask().dealData(data);
                break;
            case Protocol.SN_AKEY_DATA:
                manager.getDeviceTask().dealData(data);
                break;
            case Protocol.RESPONSE_CHECK_BATTARY:
                manager.getBatteryTask().dealData(data);
                break;
            case Protocol.RESPONSE_ELECTROCARDIOGRAM:
                manager.getEcgTask().dealData(data);
                break;
            case Protocol.SYS_ERROR:
                manager.getSysErrorTask().dealData(data);
                break;
            case Protocol.CMD_ACK:
                manager.getAckTask().dealData(data);
                break;
            default:
                break;
        }
        return true;
    }

    private void packageParseOx(byte[] msg) {
        if (msg.length < Protocol.SIZE_PACKAGE) {
            return;
        }
        // head ---------------------------------------------
        // byte[5]
        if (msg[Protocol.OFFSET_START] == Protocol.START_BYTE_BLE && msg[Protocol.OFFSET_BLUE_EDITION] == Protocol.START_BYTE_COUNTS && msg[Protocol.OFFSET_MSG_TYPE] == Protocol.RESPONSE_BLOOD_OXYGEN
                && Protocol.CRC8(msg, Protocol.OFFSET_CRC8) == (msg[Protocol.OFFSET_CRC8] & 0xff)) {
            // The CRC16 of the whole first half becomes the seed for the second half; its payload
            // is the 14 bytes at offsets 6..19.
            ox_firstDataCrc = Protocol.CRC16(msg, msg.length, Protocol.BASE);

            byte[] data = new byte[Protocol.OX_FIRST_DATA_SIZE];
            System.arraycopy(msg, Protocol.OFFSET_DATA, data, Protocol.BASE, Protocol.OX_FIRST_DATA_SIZE);
            manager.getOxTask().setFirstPackage(true);
            manager.getOxTask().dealData(data);
        }

        // 当结束字节为需要的字节时，去开始处理数据
        if ((msg[16] & 0xff) != 0 || (msg[19] & 0xff) != Protocol.VALUE_END) {
            return;
        }

        // Over bytes 0..16 of a 20-byte packet, continuing from the stored value, which is cleared
        // whether or not the check passes, so one first half seeds at most one second half.
        int csd = Protocol.CRC16(msg, msg.length - Protocol.LEN_END, ox_firstDataCrc);
        ox_firstDataCrc = Protocol.BASE;
        if (csd != ((msg[18] & 0xff) << 8) + (0x00ff & msg[17])) {
            return;
        }

        // data ---------------------------------------------
        byte[] data = new byte[Protocol.OX_SECOND_DATA_SIZE];
        // The first 17 bytes plus the first half's 14 make the 31 of Protocol.OX_DATA_SIZE.
        System.arraycopy(msg, Protocol.BASE, data, Protocol.BASE, Protocol.OX_SECOND_DATA_SIZE);
        manager.getOxTask().setFirstPackage(false);
        manager.getOxTask().dealData(data);
    }


    /**
     * 心电采集进行中时，原始数据直接交给心电任务处理
     */
    private boolean packageParseEcg(byte[] msg) {
        EcgTask ecg = manager.getEcgTask();
        if (!ecg.queryEcgTestEnable() || ecg.ecgStep <= 0) {
            return false;
        }

        // The first raw packet moves step 1 to step 2; higher steps stay as they are.
        if (ecg.ecgStep == 1) ecg.ecgStep++;
        ecg.dealEcgVal(msg);
        return true;
    }
}
