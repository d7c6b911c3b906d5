/*
 * Data holder for a bank-card list reply: return_data carries one ReturnDataBean per card, each
 * giving the bank's id and name and the card number, all read through getters only.
 */
package com.sellenex.yue.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user/bank_list reply: the user's bank cards.
 */
public class YinHangKa {
    private List<ReturnDataBean> return_data;

    public List<ReturnDataBean> getReturn_data() {
        return return_data;
    }

    /**
     * Serializable, so a single card can travel as an Intent extra.
     */
    public static class ReturnDataBean implements Serializable {
        private String bank_id;
        private String bank_name;
        private String card_no;

        public String getBank_id() {
            return bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_no() {
            return card_no;
        }
    }
}
