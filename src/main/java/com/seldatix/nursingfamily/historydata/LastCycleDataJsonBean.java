/*
 * Read-only holder for the cycle comparison reply: the model accepts it only when code is 200 and
 * result is present, and the presenter passes it on to showLastDataBean.
 */
package com.seldatix.nursingfamily.historydata;

/**
 * 本周期与上一周期的睡眠时长合计（分钟）和平均得分
 */
public class LastCycleDataJsonBean {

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

    public static class ResultBean {
        /**
         * All four values are doubles, so a minute total can carry a fraction and the display
         * decides on rounding.
         */
        private double lastCycleSleepTimeCount;
        private double lastCycleSleepGradeAverage;
        private double thisCycleSleepTimeCount;
        private double thisCycleSleepGradeAverage;

        public double getLastCycleSleepTimeCount() {
            return lastCycleSleepTimeCount;
        }

        public double getLastCycleSleepGradeAverage() {
            return lastCycleSleepGradeAverage;
        }

        public double getThisCycleSleepTimeCount() {
            return thisCycleSleepTimeCount;
        }

        public double getThisCycleSleepGradeAverage() {
            return thisCycleSleepGradeAverage;
        }
    }
}
