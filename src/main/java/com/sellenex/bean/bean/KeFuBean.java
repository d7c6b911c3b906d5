package com.sellenex.bean.bean;

import java.util.List;

/**
 * A shop's customer service: its accounts and its welcome text.
 */
public class KeFuBean {
    private List<ShangBean> shangBean;
    private String welcomes;

    public List<ShangBean> getShangBean() {
        return shangBean;
    }

    public void setShangBean(List<ShangBean> shangBean) {
        this.shangBean = shangBean;
    }

    public void setWelcomes(String welcomes) {
        this.welcomes = welcomes;
    }
}
