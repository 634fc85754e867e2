/*
 * Holds one decoded server reply: a status code, a message and a list of ResultBean records. Each
 * record carries int ids, a name and a group name, plus many loosely typed attributes. The code
 * only stores and returns values, and OlderGroupChooseAdapter reads getOldName and getGroupName
 * from each record to fill its rows. Nothing validates the data, so unset int and long fields read
 * as 0 and object fields as null.
 */
package com.seldatix.service.bean;

import java.util.List;

public class SearchOlderHomeIdJsonBean {

    private String message;
    /**
     * Status code as received. This class attaches no meaning to any value, and the code stays 0
     * when never set.
     */
    private int code;
    /**
     * Null until set, since no default list is created here.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference rather than a copy, so edits made through it change this
     * object's list.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the given list reference as it is, replacing any earlier list; null is accepted.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One record of the result list. Because it is static nested, it needs no outer instance and
     * can be created on its own.
     */
    public static class ResultBean {

        /**
         * valid and status are plain ints with no checked range, and a missing value reads as 0.
         */
        private int valid;
        /**
         * Fields typed Object have a runtime type set by whatever filled them, so readers must
         * check the type before casting.
         */
        private Object oldHeadPicId;
        private Object egPhoneb;
        private Object sex;
        private Object egNameb;
        private Object oldPhone;
        private Object mStatus;
        private Object oldIdCard;
        private String groupName;
        private Object relationshipb;
        private Object chronicDis;
        private Object pictureCode;
        private Object remark;
        /**
         * oldmanId and homeId are ints, so numbers outside the int range cannot be held.
         */
        private int oldmanId;
        private int status;
        private Object registryTime;
        private String modifier;
        /**
         * modifyTime and createTime are longs, wide enough for millisecond counts that overflow
         * int. This class does not say what unit they use.
         */
        private long modifyTime;
        private Object userName;
        private long createTime;
        private Object crcDisOther;
        private Object oldEctLel;
        private Object oldAddressBdGps;
        /**
         * Each field ending in a or b has its own getter and setter, and nothing here links an a
         * field to its b counterpart.
         */
        private Object egPhonea;
        private Object oldMonIncome;
        /**
         * bloodType and modifier are Strings, unlike most of the neighbouring fields, so they can
         * be read without a cast.
         */
        private String bloodType;
        private Object createId;
        /**
         * oldName and groupName are the two values OlderGroupChooseAdapter shows. A null here
         * prints as the word null after its prefix, because string concatenation renders null that
         * way.
         */
        private String oldName;
        private Object egNamea;
        private int homeId;
        private Object oldType;
        private Object oldAge;
        /**
         * oldmanNo is an Object while oldmanId is an int. They are separate fields, and nothing
         * here keeps them in step.
         */
        private Object oldmanNo;
        private Object nation;
        private Object birthday;
        private Object egaIdCard;
        private Object economicSource;
        private Object relationshipa;
        private Object oldAddress;
        private Object egaAddress;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getOldmanId() {
            return oldmanId;
        }

        public void setOldmanId(int oldmanId) {
            this.oldmanId = oldmanId;
        }

        public Object getOldmanNo() {
            return oldmanNo;
        }

        public void setOldmanNo(Object oldmanNo) {
            this.oldmanNo = oldmanNo;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public String getOldName() {
            return oldName;
        }

        public void setOldName(String oldName) {
            this.oldName = oldName;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getOldPhone() {
            return oldPhone;
        }

        public void setOldPhone(Object oldPhone) {
            this.oldPhone = oldPhone;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public Object getOldAge() {
            return oldAge;
        }

        public void setOldAge(Object oldAge) {
            this.oldAge = oldAge;
        }

        public Object getOldIdCard() {
            return oldIdCard;
        }

        public void setOldIdCard(Object oldIdCard) {
            this.oldIdCard = oldIdCard;
        }

        public Object getOldAddressBdGps() {
            return oldAddressBdGps;
        }

        public void setOldAddressBdGps(Object oldAddressBdGps) {
            this.oldAddressBdGps = oldAddressBdGps;
        }

        public Object getOldAddress() {
            return oldAddress;
        }

        public void setOldAddress(Object oldAddress) {
            this.oldAddress = oldAddress;
        }

        public Object getOldMonIncome() {
            return oldMonIncome;
        }

        public void setOldMonIncome(Object oldMonIncome) {
            this.oldMonIncome = oldMonIncome;
        }

        public Object getEconomicSource() {
            return economicSource;
        }

        public void setEconomicSource(Object economicSource) {
            this.economicSource = economicSource;
        }

        /**
         * The accessor pair is named MStatus for the field mStatus. A tool that derives property
         * names from accessors keeps two leading capitals as they are, so it sees MStatus rather
         * than mStatus.
         */
        public Object getMStatus() {
            return mStatus;
        }

        public void setMStatus(Object mStatus) {
            this.mStatus = mStatus;
        }

        /**
         * Returns the int status field, which is separate from getMStatus despite the similar
         * name.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getNation() {
            return nation;
        }

        public void setNation(Object nation) {
            this.nation = nation;
        }

        public Object getOldEctLel() {
            return oldEctLel;
        }

        public void setOldEctLel(Object oldEctLel) {
            this.oldEctLel = oldEctLel;
        }

        public Object getChronicDis() {
            return chronicDis;
        }

        public void setChronicDis(Object chronicDis) {
            this.chronicDis = chronicDis;
        }

        public Object getCrcDisOther() {
            return crcDisOther;
        }

        public void setCrcDisOther(Object crcDisOther) {
            this.crcDisOther = crcDisOther;
        }

        public Object getEgNamea() {
            return egNamea;
        }

        public void setEgNamea(Object egNamea) {
            this.egNamea = egNamea;
        }

        public Object getEgPhonea() {
            return egPhonea;
        }

        public void setEgPhonea(Object egPhonea) {
            this.egPhonea = egPhonea;
        }

        public Object getEgaIdCard() {
            return egaIdCard;
        }

        public void setEgaIdCard(Object egaIdCard) {
            this.egaIdCard = egaIdCard;
        }

        public Object getEgaAddress() {
            return egaAddress;
        }

        public void setEgaAddress(Object egaAddress) {
            this.egaAddress = egaAddress;
        }

        public Object getRelationshipa() {
            return relationshipa;
        }

        public void setRelationshipa(Object relationshipa) {
            this.relationshipa = relationshipa;
        }

        public Object getEgNameb() {
            return egNameb;
        }

        public void setEgNameb(Object egNameb) {
            this.egNameb = egNameb;
        }

        public Object getEgPhoneb() {
            return egPhoneb;
        }

        public void setEgPhoneb(Object egPhoneb) {
            this.egPhoneb = egPhoneb;
        }

        public Object getRelationshipb() {
            return relationshipb;
        }

        public void setRelationshipb(Object relationshipb) {
            this.relationshipb = relationshipb;
        }

        public Object getOldHeadPicId() {
            return oldHeadPicId;
        }

        public void setOldHeadPicId(Object oldHeadPicId) {
            this.oldHeadPicId = oldHeadPicId;
        }

        public Object getRegistryTime() {
            return registryTime;
        }

        public void setRegistryTime(Object registryTime) {
            this.registryTime = registryTime;
        }

        /**
         * Each record stores its own homeId, and this class does not require the records of one
         * list to share it.
         */
        public int getHomeId() {
            return homeId;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public int getValid() {
            return valid;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public Object getCreateId() {
            return createId;
        }

        public void setCreateId(Object createId) {
            this.createId = createId;
        }

        /**
         * Returns the raw long as stored, and turning it into a date is left to the caller.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public Object getOldType() {
            return oldType;
        }

        public void setOldType(Object oldType) {
            this.oldType = oldType;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getBloodType() {
            return bloodType;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        /**
         * Returns whatever object was stored, possibly null, and callers decide how to read it.
         */
        public Object getPictureCode() {
            return pictureCode;
        }

        public void setPictureCode(Object pictureCode) {
            this.pictureCode = pictureCode;
        }
    }
}
