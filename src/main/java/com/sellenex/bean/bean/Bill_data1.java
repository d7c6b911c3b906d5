package com.sellenex.bean.bean;

/** The bill detail reply's return_data as the paid-bill screen reads it (Gson). */
public class Bill_data1 {
    public PayData pay_data;
    public RoomData room_data;
    public BillData bill_data;

    public static class PayData {
        public String voucher_no, method_name, charge_time;
    }

    public static class RoomData {
        public String room_address, owner_name, building_area;
    }

    public static class BillData {
        public String bill_name, start_time, end_time, price_receivable, cost_id, is_pay;
    }
}
