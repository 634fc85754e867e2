/*
 * Holds the frame layout, command and response codes, and the two checks used by Communicate. A
 * frame is a start byte, two length bytes low first, a marker byte, a type, a header check, the
 * payload, a CRC16 low first and an end byte, nine bytes beyond the payload. CRC8 is a plain XOR
 * over the header bytes. CRC16 is the byte-wise CCITT CRC-16 with polynomial 0x1021 and seed
 * 0xFFFF, and it can continue from an earlier result.
 */
package com.zendatro.whealthService.util;

import com.zendatro.utils.Translate;

public class Protocol {
    // 接收不同设备的响应 byte 代码
    static final byte RESPONSE_BLOOD_PRESSURE = (byte) 0x81; // 血压数据
    static final byte RESPONSE_BLOOD_OXYGEN = (byte) 0x84; // 血氧数据
    static final byte RESPONSE_ELECTROCARDIOGRAM = (byte) 0x85; // 心电数据
    static final byte RESPONSE_TEMPERATURE = (byte) 0x82; // 体温数据
    public static final byte RESPONSE_BLOOD_SUGAR = (byte) 0x83; // 血糖数据
    public static final byte RESPONSE_PPG = (byte) 0x86; // PPG数据
    static final byte RESPONSE_CHECK_BATTARY = (byte) 0x8f; // 电量查询
    public static final byte RESPONSE_ERROR = 0x7f; // 错误

    static final byte SYS_ERROR = 0x20; // 系统错误
    public static final byte CMD_ACK = 0x10; //APP收到数据应答

    // 发射不同设备发送的对应的指令 byte 代码
    public static final byte BLOOD_PRESSURE = 0x01;
    public static final byte TEMPERATURE = 0x02;
    public static final byte BLOOD_SUGAR = 0x3;
    public static final byte BLOOD_OXYGEN = 0x4;
    public static final byte ELECTROCARDIOGRAM = 0x5;
    public static final byte PPG = 0x6;

    public final static byte NONE_DATA_CMD = (byte) 0xff;

    // 开始和结束的标志位 byte 代码
    public static final byte START_BYTE_BLE = (byte) 0x02; // 蓝牙开始标志
    public static final byte START_BYTE_ERR = (byte) 0x03; // 错误开始标志
    /**
     * Written and checked at byte 3, OFFSET_BLUE_EDITION, of every frame Communicate builds or
     * parses.
     */
    public static final byte START_BYTE_COUNTS = (byte) 0x04; // 标识不计数的开始标志

    // 需要特殊说明处理包大小的数据，在此声明
    public static final int OX_FIRST_DATA_SIZE = 14; // 血氧的第一次数据包大小
    public static final int OX_SECOND_DATA_SIZE = 17; // 血氧的第二次数据包大小
    public static final int OX_DATA_SIZE = 31; // 血氧数据总合包

    // 对于发送指令，各模块内部再进行指令解析
    public static final byte BP_GET_CALIBRATION_PARAMETER = 0x01; // 血压获取校准参数
    public static final byte BP_GET_CALIBRATION_TEMPERATURE = 0x02; // 血压获取校准时温度
    public static final byte BP_GET_ZERO_PRESSURE_VALUE = 0x03; // 血压获取零压值
    public static final byte BP_START_QUICK_CHARGING_GAS = 0x04; // 血压快速充气
    public static final byte BP_START_PWM_CHARGING_GAS_ARM = 0X05; // 血压摇臂PWM充气
    public static final byte BP_START_PWM_CHARGING_GAS_WRIST = 0X06; // 血压腕PWM充气
    public static final byte BP_STOP_CHARGING_GAS = 0X07; // 血压停止充气
    public static final byte BP_CHANGE_CHARGING_SPEED = 0X08; // 血压修改充气速度


    public static final byte BT_START = 0x00; // 体温发送
    public static final byte BT_START2 = 0x02; // 体温发送

    public static final byte BG_QUERY = 0x00; // 血糖询问
    public static final byte BG_GET_VER = 0x01; // 血糖获取版本
    public static final byte BG_CHECK_PAPER = 0x02; // 血糖检查试纸
    public static final byte BG_ADC_START = 0x03; // 血糖ADC开始
    public static final byte BG_ADC_STOP = 0x04; // 血糖ADC停止
    public static final byte BG_SET_VER = (byte) 0xef; // 血糖设置版本

    public static final byte OX_START_75mA = 0x02; // 开启血氧7.5mA
    public static final byte OX_START = 0x00; // 开启血氧
    public static final byte OX_STOP = 0x01; // 停止血氧
    public static final byte OX_SET_PARAM_75 = 0x03; // 血氧设置参数7.5

    public static final byte ECG_QUERY = 0x00; // 检测ECG状态
    public static final byte ECG_START = 0x01; // 开启ECGADC采样
    public static final byte ECG_STOP = 0x02; // 结束ECGADC采样
    public static final byte ECG_RESET_PARAM = 0x03; // 复位ECG模块
    public static final byte ECG_SET_PARAM = 0x04; // 设置ECG参数

    public static final byte PPG_START = 0x01; // 开启PPG采样
    public static final byte PPG_STOP = 0x02; // 结束PPG采样

    public static final byte BATTERY_QUERY = 0x00; // 电池查询
    public static final byte GET_SN_AKEY = 0x0e; // 供序列号和密钥
    public static final byte SN_AKEY_DATA = (byte) 0x8e; // 序列号和密钥
    public static final byte CHECK_BATTARY = 0x0f; //检测电量


    /**
     * Communicate limits a framed payload to this size minus the 9-byte overhead, 11 bytes, and
     * ignores oxygen packets shorter than this.
     */
    public static final int SIZE_PACKAGE = 20; // 蓝牙一次发射最大包大小
    // 说明： 1.开始标记（0x01），2和3.数据长度（低位 在前，高位 在后），4.通信版本，5.指令代码，6.数据长度校验，7和8.数据校验，9.结束标志

    public static final int LEN_START = 1;
    public static final int LEN_LENGTH = 2;
    public static final int LEN_BLUE_EDITION = 1;
    public static final int LEN_MSG_TYPE = 1;
    public static final int LEN_CRC8 = 1;
    public static final int LEN_CRC16 = 2;
    /**
     * The last three frame bytes: the two CRC16 bytes plus the end byte.
     */
    public static final int LEN_END = 3;
    public static final int LEN_END_BYTE = 1;

    public static final int OFFSET_START = 0;
    public static final int OFFSET_LENGTH = 1;
    public static final int OFFSET_BLUE_EDITION = 3;
    public static final int OFFSET_MSG_TYPE = 4;
    public static final int OFFSET_CRC8 = 5;
    public static final int OFFSET_DATA = 6;

    /**
     * generatePack writes this as byte 0, while incoming frames are checked against
     * START_BYTE_BLE.
     */
    public static final int VALUE_START = 0x01;
    public static final int VALUE_BLUE_EDITION = 0x04;
    public static final int VALUE_END = 0xff;

    public static final int MAX_DATA_SIZE = 20;

    /**
     * BASE serves both as the zero offset for array copies and as the no-seed value for CRC16 and
     * ox_firstDataCrc, so changing it alters all of these.
     */
    public static final int BASE = 0; // 基础算法中使用的基础值

    /**
     * @param data   原始数据
     * @param length 所需计算长度
     * @return crc8校验数
     */
    static int CRC8(byte[] data, int length) {
        int crc8 = BASE;
        for (int i = 0; i < length; i++) {
            // XOR of the first length bytes, each passed through Translate.getUnsignedByte; for 01
            // 02 00 04 05 the running value goes 01, 03, 03, 07, 02.
            crc8 ^= Translate.getUnsignedByte(data[i]);
            crc8 &= 0xffff;
        }
        return crc8;
    }

    /**
     * @param data    原始数据
     * @param length  所需计算长度
     * @param checksd 需要校验的crc16参数，有的话传，没有就传Protocol.BASE即可
     * @return crc16校验数
     */
    static int CRC16(byte[] data, int length, int checksd) {
        // Passing a previous result as checksd continues the checksum over more bytes, as
        // Communicate does across the two oxygen halves.
        final int INITIAL_VALUE = 0xFFFF;

        // A seed of 0 restarts at 0xFFFF, so a running value that happens to be 0 cannot be
        // continued; callers pass Protocol.BASE for a fresh checksum.
        if (checksd == Protocol.BASE)
            checksd = INITIAL_VALUE;

        for (int i = 0; i < length; i++) {
            checksd &= 0xffff;
            // Swaps the two bytes of the running value; the masks keep each step within 16 bits,
            // since int shifts carry bits above bit 15.
            int high = (checksd << 8) | (checksd >> 8 & 0xFF);


            high &= 0xffff;
            high ^= Translate.getUnsignedByte(data[i]);
            high &= 0xffff;
            // The byte is then folded in: XOR with the low byte's high nibble, then with the value
            // shifted left 12 (high << 8 << 4), then with its low byte shifted left 5.
            high ^= (high & 0xFF) >> 4;
            high &= 0xffff;
            high ^= high << 8 << 4;
            high &= 0xffff;
            checksd = high ^ ((high & 0xFF) << 4) << 1;
        }
        checksd &= 0xffff;

        return checksd;
    }
}
