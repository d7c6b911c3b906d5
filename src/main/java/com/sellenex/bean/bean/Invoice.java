/*
 * Holds a bill's invoice request as strings set by Gson or by the setters. It is Serializable so
 * it can travel inside a Bill_data.
 */
package com.sellenex.bean.bean;

import java.io.Serializable;

/** A bill's invoice request; is_need_invoice "N" when none is wanted. */
public class Invoice implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies compatible when compatible fields are
     * added.
     */
    private static final long serialVersionUID = 1L;
    private String is_need_invoice, invoice_type, invoice_title, contacts, telephone;
    private String delivery_way, delivery_time, address_id;

    /**
     * The class comment names "N" as no invoice wanted; apart from that the value is an unchecked
     * string.
     */
    public String getIs_need_invoice() { return is_need_invoice; }
    public String getInvoice_type() { return invoice_type; }
    public String getInvoice_title() { return invoice_title; }
    public String getContacts() { return contacts; }
    public String getTelephone() { return telephone; }
    public String getDelivery_way() { return delivery_way; }
    public String getDelivery_time() { return delivery_time; }

    public void setIs_need_invoice(String v) { is_need_invoice = v; }
    public void setInvoice_type(String v) { invoice_type = v; }
    public void setInvoice_title(String v) { invoice_title = v; }
    public void setContacts(String v) { contacts = v; }
    public void setTelephone(String v) { telephone = v; }
    public void setDelivery_way(String v) { delivery_way = v; }
    public void setDelivery_time(String v) { delivery_time = v; }
    public void setAddress_id(String v) { address_id = v; }
}
