/*
 * Holds the reply to a one-month step query: a status code, a message, and a result. The result
 * has the step total, the distance and calorie totals as text, and one DayVoBean per day carrying
 * only a step count. There are no setters or constructors, so the fields can only be filled
 * reflectively, and their names act as the response keys.
 */
package com.seldatix.nursingfamily.watch.step;

import java.util.List;

/**
 * 计步统计应答：步数、公里、卡路里合计及按天分布
 */
public class queryHistStepWithMonthJsonBean {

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
        private List<DayVoBean> dayVoList;

        public int getStepTotal() {
            return stepTotal;
        }

        public String getKilometerTotal() {
            return kilometerTotal;
        }

        public String getCalorieTotal() {
            return calorieTotal;
        }

        public List<DayVoBean> getDayVoList() {
            return dayVoList;
        }

        public static class DayVoBean {
            private int step;

            public int getStep() {
                return step;
            }
        }
    }
}
