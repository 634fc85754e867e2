/*
 * Reply for one day of heart rate. The result has the average, maximum and minimum as text, plus a
 * list of readings whose rates are ints. Summary values therefore need parsing before they can be
 * compared with the list's rates. Absent fields stay null or 0.
 */
package com.seldatix.nursingfamily.watch.heartrate;

import java.util.List;

/**
 * 某天心率应答：平均、最大、最小心率及心率记录
 */
public class queryHistHeartWithDayJsonBean {

    private int code;
    private String message;
    private queryHistHeartDayBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public queryHistHeartDayBean getResult() {
        return result;
    }

    public static class queryHistHeartDayBean {
        private String heartRateAvg;
        private String heartRateMax;
        private String heartRateMin;
        /**
         * No initializer, so the list is null when the response omits it.
         */
        private List<HeartRecordVoList> heartRecordVoList;

        public String getHeartRateAvg() {
            return heartRateAvg;
        }

        public String getHeartRateMax() {
            return heartRateMax;
        }

        public String getHeartRateMin() {
            return heartRateMin;
        }

        public List<HeartRecordVoList> getHeartRecordVoList() {
            return heartRecordVoList;
        }

        /**
         * One reading: its time as received and its rate as an int, 0 when absent.
         */
        public static class HeartRecordVoList {
            private String time;
            private int heartRate;

            public String getTime() {
                return time;
            }

            public int getHeartRate() {
                return heartRate;
            }
        }
    }
}
