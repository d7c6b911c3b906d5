/*
 * Holds one bill charge as Gson fills it. Public fields carry the period, the amount due and
 * is_pay. Private fields with accessors carry the bill, room, owner, community and payment
 * details, plus the charge lines (Bill_content) and the invoice request (Invoice). Those parts are
 * Serializable too, so the whole charge can go into an Intent or Bundle with Java serialization.
 */
package com.sellenex.bean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A property bill charge as the bill list and bill detail replies carry it (Gson fills the fields
 * by their JSON keys); cost_id names the charge and bills_id the bill it belongs to.
 */
public class Bill_data implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    public String cost_id;
    /** "1" unpaid, "2" paid. */
    public String is_pay;
    public String start_time;
    public String end_time;
    /**
     * Kept as a string; the bill list shows it after "￥" exactly as received, with no number
     * formatting.
     */
    public String price_receivable;
    private String bills_id, bill_no, bill_name, bill_data, amount, is_paid, pay_type, paid_time;
    private String room_address, owner_name, building_area, is_pay_all;
    private String property_id, property_full_name, community_id, community_name;
    /**
     * The field keeps the singular JSON key bill_content so Gson fills it, while its accessors use
     * the plural name getBill_contents.
     */
    private List<Bill_content> bill_content;
    private Invoice invoice;

    public String getBills_id() { return bills_id; }
    public String getBill_no() { return bill_no; }
    public String getBill_name() { return bill_name; }
    public String getAmount() { return amount; }
    /**
     * is_paid is a separate field from is_pay; the bill list reads only this one and treats "Y" as
     * paid.
     */
    public String getIs_paid() { return is_paid; }
    public String getPay_type() { return pay_type; }
    public String getPaid_time() { return paid_time; }
    public String getRoom_address() { return room_address; }
    public String getOwner_name() { return owner_name; }
    public String getBuilding_area() { return building_area; }
    public String getIs_pay_all() { return is_pay_all; }
    public List<Bill_content> getBill_contents() { return bill_content; }
    public Invoice getInvoice() { return invoice; }

    public void setBills_id(String v) { bills_id = v; }
    public void setBill_no(String v) { bill_no = v; }
    public void setBill_name(String v) { bill_name = v; }
    public void setBill_data(String v) { bill_data = v; }
    public void setAmount(String v) { amount = v; }
    public void setIs_paid(String v) { is_paid = v; }
    public void setPay_type(String v) { pay_type = v; }
    public void setPaid_time(String v) { paid_time = v; }
    public void setRoom_address(String v) { room_address = v; }
    public void setOwner_name(String v) { owner_name = v; }
    public void setBuilding_area(String v) { building_area = v; }
    public void setIs_pay_all(String v) { is_pay_all = v; }
    public void setProperty_id(String v) { property_id = v; }
    public void setProperty_full_name(String v) { property_full_name = v; }
    public void setCommunity_id(String v) { community_id = v; }
    public void setCommunity_name(String v) { community_name = v; }
    public void setBill_contents(List<Bill_content> v) { bill_content = v; }
    public void setInvoice(Invoice v) { invoice = v; }
}
