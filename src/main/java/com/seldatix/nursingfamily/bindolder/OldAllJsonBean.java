/*
 * Holds the reply to the bound-elderly list request: a code, a message and a list of OldBean
 * entries. The model treats the reply as successful only when code equals the string "200", then
 * hands the whole object to the presenter. The adapter displays each entry's oldName.
 */
package com.seldatix.nursingfamily.bindolder;

import java.util.List;

public class OldAllJsonBean {
    /**
     * Kept as a String and compared as text, so the model's success check needs exactly "200".
     */
    private String code;
    private String message;
    /**
     * May be null when the reply has no list; the adapter accepts a null list and shows no rows.
     */
    private List<OldBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<OldBean> getResult() {
        return result;
    }

    public void setResult(List<OldBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so an entry can be built without an outer OldAllJsonBean instance.
     */
    public static class OldBean {
        private String birthday;
        private String sex;
        private String homeId;
        private String oldManId;
        private String oldName;
        private String oldIdCard;
        private String oldHeadPicId;
        private String oldPhone;
        /**
         * Sets five fields; birthday, sex and homeId stay null until their setters are called.
         */
        public OldBean(String oldManId, String oldName, String oldIdCard, String oldHeadPicId, String oldPhone) {
            this.oldManId = oldManId;
            this.oldName = oldName;
            this.oldIdCard = oldIdCard;
            this.oldHeadPicId = oldHeadPicId;
            this.oldPhone = oldPhone;
        }

        public String getHomeId() {
            return homeId;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getOldIdCard() {
            return oldIdCard;
        }

        public void setOldIdCard(String oldIdCard) {
            this.oldIdCard = oldIdCard;
        }

        public String getOldHeadPicId() {
            return oldHeadPicId;
        }

        public void setOldHeadPicId(String oldHeadPicId) {
            this.oldHeadPicId = oldHeadPicId;
        }

        public String getOldPhone() {
            return oldPhone;
        }

        public void setOldPhone(String oldPhone) {
            this.oldPhone = oldPhone;
        }

        public String getOldManId() {
            return oldManId;
        }

        public void setOldManId(String oldManId) {
            this.oldManId = oldManId;
        }

        public String getOldName() {
            return oldName;
        }

        public void setOldName(String oldName) {
            this.oldName = oldName;
        }
    }

}
