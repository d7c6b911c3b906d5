/*
 * The form is read only when OK is tapped. An unchecked fp_need box returns at once. Otherwise the
 * required fields are checked, with the delivery way deciding whether time or address is one of
 * them, and the values go back as extras. back finishes without setting a result, so the caller
 * gets RESULT_CANCELED.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sellenex.helinhui.R;
import com.sellenex.util.ToastUtil;

/**
 * The invoice form: returns RESULT_OK with is_need_invoice "N" when no invoice is wanted, else
 * "Y" with invoice_type, title_type, invoice_title, Tax_ID_Number, contacts, telephone,
 * delivery_way and, by the way, delivery_time (送票上门) or address_id (快递).
 */
public class FapiaoXinxiActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fapiao_xinxi_activity);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.fp_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        Intent data = new Intent();
        // When no invoice is wanted, no other field is read or checked.
        if (!((CheckBox) findViewById(R.id.fp_need)).isChecked()) {
            setResult(RESULT_OK, data.putExtra("is_need_invoice", "N"));
            finish();
            return;
        }
        // The delivery way is the chosen button's label, so byHand holds only when that label is
        // exactly 送票上门.
        String way = checked(R.id.fp_way);
        String title = text(R.id.fp_title), contacts = text(R.id.fp_contacts), phone = text(R.id.fp_phone);
        String time = text(R.id.fp_time), address = text(R.id.fp_address);
        boolean byHand = way.equals("送票上门");
        // Title, contacts and phone are always required, but only the field the delivery way
        // needs: a blank address passes when the ticket is delivered by hand. The tax number is
        // never checked and may go back empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(contacts) || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(byHand ? time : address)) {
            ToastUtil.show("请填写完整发票信息");
            // Returns without finishing, so the user stays on the form to complete it.
            return;
        }
        data.putExtra("is_need_invoice", "Y").putExtra("invoice_type", checked(R.id.fp_type))
                .putExtra("title_type", checked(R.id.fp_title_type)).putExtra("invoice_title", title)
                .putExtra("Tax_ID_Number", text(R.id.fp_tax)).putExtra("contacts", contacts)
                .putExtra("telephone", phone).putExtra("delivery_way", way);
        if (byHand) data.putExtra("delivery_time", time);
        else data.putExtra("address_id", address);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty.
     */
    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    private String checked(int group) {
        return ((RadioButton) findViewById(((RadioGroup) findViewById(group)).getCheckedRadioButtonId())).getText().toString();
    }
}
