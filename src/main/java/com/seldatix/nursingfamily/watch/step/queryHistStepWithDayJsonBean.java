/*
 * Holds the reply to a one-day step query: a status code, a message, and a result. The result has
 * the day's step total, the distance and calorie totals as text, and one HourVoBean per hour
 * carrying only a step count. There are no setters or constructors, so the fields can only be
 * filled reflectively, and their names act as the response keys.
 */
package com.seldatix.nursingfamily.watch.step;

import java.util.List;

/**
 * 计步统计应答：步数、公里、卡路里合计及按小时分布
 */
public class queryHistStepWithDayJsonBean {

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
        private int stepTotal;
        private String kilometerTotal;
        private String calorieTotal;
        private List<HourVoBean> hourVoList;

        public int getStepTotal() {
            return stepTotal;
        }

        public String getKilometerTotal() {
            return kilometerTotal;
        }

        public String getCalorieTotal() {
            return calorieTotal;
        }

        public List<HourVoBean> getHourVoList() {
            return hourVoList;
        }

        public static class HourVoBean {
            private int step;

            public int getStep() {
                return step;
            }
        }
    }
}
