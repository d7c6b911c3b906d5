package com.sellenex.bean.bean;

import java.io.Serializable;

/** One charge line of a bill: name, fee and the date it runs to. */
public class Bill_content implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cost_data, cost_name, cost_fee, expire_data;

    public String getCost_name() { return cost_name; }
    public String getCost_fee() { return cost_fee; }
    public String getExpire_data() { return expire_data; }

    public void setCost_data(String v) { cost_data = v; }
    public void setCost_name(String v) { cost_name = v; }
    public void setCost_fee(String v) { cost_fee = v; }
    public void setExpire_data(String v) { expire_data = v; }
}
