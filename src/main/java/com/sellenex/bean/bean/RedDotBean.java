package com.sellenex.bean.bean;

/**
 * Event (EventBus, sticky): the unread state behind the home screen's red dot.
 */
public class RedDotBean {
    private boolean chartNum;
    private int num;
    private String alert;
    private String isRead;

    public void setChartNum(boolean chartNum) {
        this.chartNum = chartNum;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
