package com.sellenex.yue.bean;

/**
 * A bank offered on the bank choice screen: its name and logo.
 */
public class KaBean {
    private String name;
    private int logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }
}
