/*
 * Plain data holder for a history response shaped as a numeric code, a message and a result
 * object. The result carries seven Float series and one Long series, signaltime. Each series is
 * kept exactly as the list it is given. HistoryDataCallBackBean can wrap an instance of it.
 */
package com.seldatix.nursingfamily.historydata;

import java.util.List;

public class BedHisDataListJsonBean {

    /**
     * Status number of the response. Nothing in this class checks it, so callers decide which
     * values mean success.
     */
    private int code;
    private BedHisDataResultBean result;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BedHisDataResultBean getResult() {
        return result;
    }

    public void setResult(BedHisDataResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Result payload. Getters return the stored list itself, not a copy, so a caller that edits a
     * returned list changes this object's data.
     */
    public static class BedHisDataResultBean {
        /**
         * No field has an initializer, so a series that was never set reads back as null rather
         * than as an empty list.
         */
        private List<Float> hr_min;
        private List<Float> hr_sginal;
        private List<Float> hr_max;
        private List<Float> br_min;
        private List<Float> br_signal;
        private List<Float> br_max;
        private List<Float> h_signal;
        /**
         * Held as Long, unlike the Float series, so whole numbers beyond float's 24-bit precision
         * keep every digit; for example, 16777217 would round to 16777216 as a float.
         */
        private List<Long> signaltime;

        public List<Float> getHr_min() {
            return hr_min;
        }

        public void setHr_min(List<Float> hr_min) {
            this.hr_min = hr_min;
        }

        public List<Float> getHr_sginal() {
            return hr_sginal;
        }

        public void setHr_sginal(List<Float> hr_sginal) {
            this.hr_sginal = hr_sginal;
        }

        public List<Float> getHr_max() {
            return hr_max;
        }

        public void setHr_max(List<Float> hr_max) {
            this.hr_max = hr_max;
        }

        public List<Float> getBr_min() {
            return br_min;
        }

        public void setBr_min(List<Float> br_min) {
            this.br_min = br_min;
        }

        public List<Float> getBr_signal() {
            return br_signal;
        }

        public void setBr_signal(List<Float> br_signal) {
            this.br_signal = br_signal;
        }

        public List<Float> getBr_max() {
            return br_max;
        }

        public void setBr_max(List<Float> br_max) {
            this.br_max = br_max;
        }

        public List<Float> getH_signal() {
            return h_signal;
        }

        public void setH_signal(List<Float> h_signal) {
            this.h_signal = h_signal;
        }

        public List<Long> getSignaltime() {
            return signaltime;
        }

        public void setSignaltime(List<Long> signaltime) {
            this.signaltime = signaltime;
        }
    }
}
