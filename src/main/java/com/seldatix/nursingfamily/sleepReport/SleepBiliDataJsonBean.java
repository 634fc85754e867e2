/*
 * Reply holding two percentage distributions for elders: when they fall asleep and how long they
 * sleep deeply. Each distribution is a list of label/percent pairs. Fields have only getters, so
 * absent lists stay null.
 */
package com.seldatix.nursingfamily.sleepReport;

import java.util.List;

/**
 * 老人入睡时间、深睡时长分布（dmc/personMain/getOldmanSleepTimePercent）
 */
public class SleepBiliDataJsonBean {

    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The two lists are independent and may differ in length and labels.
     */
    public static class ResultBean {
        private List<PercentBean> oldmanSleepTimeCount;
        private List<PercentBean> oldmanSleepDurationCount;

        public List<PercentBean> getOldmanSleepTimeCount() {
            return oldmanSleepTimeCount;
        }

        public List<PercentBean> getOldmanSleepDurationCount() {
            return oldmanSleepDurationCount;
        }
    }

    /**
     * The same pair type serves both lists, so even in the duration list the label is read from
     * sleepTime. percent is a float, so 12.5 keeps its fraction.
     */
    public static class PercentBean {
        private String sleepTime;
        private float percent;

        public String getSleepTime() {
            return sleepTime;
        }

        public float getPercent() {
            return percent;
        }
    }
}
