/*
 * Models an ad response envelope. It pairs a code, a description and a success flag with one
 * DataBean payload holding display text, image and activity URLs, click and exposure report URLs,
 * visibility flags, a package name and an sckId. The outer fields and the payload are independent:
 * nothing here sets success from code or checks that data is present.
 */
package com.garrilix.common.bean;

public class TAAdBean {

    private String code;
    private String desc;
    private DataBean data;
    /**
     * success is stored separately from code. Neither setter updates the other, so the two can
     * disagree.
     */
    private boolean success;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A static nested class, so it can be created on its own with new TAAdBean.DataBean(). It
     * needs no enclosing TAAdBean and holds no reference to one.
     */
    public static class DataBean {

        private String extDesc;
        private String imageUrl;
        /**
         * size is kept as a String, not a number, so any parsing into width or height is up to the
         * caller.
         */
        private String size;
        private String activityUrl;
        private String extTitle;
        /**
         * Because this boolean field already starts with "is", its accessors are isIsSdkType and
         * setIsSdkType. Under JavaBeans naming these map to a property called isSdkType, and
         * renaming either accessor changes that derived name. The same holds for isVisibleOfIcon
         * and isVisibleOfCloseButton.
         */
        private boolean isSdkType;
        private String reportClickUrl;
        private boolean isVisibleOfIcon;
        private boolean isVisibleOfCloseButton;
        private String reportExposureUrl;
        private String packageName;
        /**
         * sckId is an int and reads 0 when no value was set.
         */
        private int sckId;

        public String getExtDesc() {
            return extDesc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSize() {
            return size;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getExtTitle() {
            return extTitle;
        }

        public boolean isIsSdkType() {
            return isSdkType;
        }

        public String getReportClickUrl() {
            return reportClickUrl;
        }

        public boolean isIsVisibleOfIcon() {
            return isVisibleOfIcon;
        }

        public boolean isIsVisibleOfCloseButton() {
            return isVisibleOfCloseButton;
        }

        public String getReportExposureUrl() {
            return reportExposureUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getSckId() {
            return sckId;
        }

        public void setExtDesc(String extDesc) {
            this.extDesc = extDesc;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public void setExtTitle(String extTitle) {
            this.extTitle = extTitle;
        }

        public void setIsSdkType(boolean isSdkType) {
            this.isSdkType = isSdkType;
        }

        public void setReportClickUrl(String reportClickUrl) {
            this.reportClickUrl = reportClickUrl;
        }

        public void setIsVisibleOfIcon(boolean isVisibleOfIcon) {
            this.isVisibleOfIcon = isVisibleOfIcon;
        }

        public void setIsVisibleOfCloseButton(boolean isVisibleOfCloseButton) {
            this.isVisibleOfCloseButton = isVisibleOfCloseButton;
        }

        public void setReportExposureUrl(String reportExposureUrl) {
            this.reportExposureUrl = reportExposureUrl;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSckId(int sckId) {
            this.sckId = sckId;
        }
    }
}
