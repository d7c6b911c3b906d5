/*
 * Shows a prepaid property bill passed in the intent and starts its payment. init fills the views
 * straight from the intent's Bill_data, using the first two bill_contents entries for the two fee
 * lines. The four radio buttons choose the value of time, and the invoice form's result is stored
 * both in fields and in the Invoice object. The finish button then opens JiaofeiActivity2 with the
 * bill id, amount, invoice and time.
 */
package com.sellenex.wuye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellenex.bean.bean.Bill_content;
import com.sellenex.bean.bean.Bill_data;
import com.sellenex.bean.bean.Invoice;
import com.sellenex.helinhui.BaseActivity;
import com.sellenex.helinhui.R;
import com.sellenex.util.ToastUtil;

/**
 * 类:物业账单预付详情
 *
 */
public class BillYufuDetailActivity extends BaseActivity implements View.OnClickListener{
	 private Context context;
	private ImageView back;
	TextView fapiao;
	TextView zhangdan_id;
	TextView address;
	TextView yezhu_name;
	TextView area,wuyefei,weishengfei,wuye_time,weisheng_time,total;
	 Bill_data Bill_data;
	String is_need_invoice;
	String invoice_type;
	String invoice_title;
	String contacts;
	String telephone;
	String delivery_way;
	String delivery_time;
	String address_id;
	 RadioButton radio1,radio2,radio3,radio4;
     /**
      * Starts as 1, the value radio1 sets; radio2, radio3 and radio4 set 3, 6 and 12.
      */
     String time="1";
     /**
      * Filled only by onActivityResult and passed whole to JiaofeiActivity2.
      */
     Invoice invoice = new Invoice();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billyufudetail_activity);	
		init();
		setListener();
	}
	private void setListener() {
		back.setOnClickListener(this);
		findViewById(R.id.fapiao_info).setOnClickListener(this);

		radio1.setOnClickListener(this);
		radio2.setOnClickListener(this);
		radio3.setOnClickListener(this);
		radio4.setOnClickListener(this);
	}
	/**
	 * Needs a non-null Bill_data extra with at least two bill_contents entries. Otherwise the
	 * getters or get(1) throw and the screen fails to open.
	 */
	private void init() {
		context=this;
		findViewById(R.id.finish).setOnClickListener(this);
		back= (ImageView) findViewById(R.id.back);
		fapiao= (TextView) findViewById(R.id.fapiao);
		Intent intent = getIntent();
		Bill_data = (Bill_data) intent.getSerializableExtra("Bill_data");
		radio1  = (RadioButton) findViewById(R.id.radio1);
		radio2  = (RadioButton) findViewById(R.id.radio2);
		radio3  = (RadioButton) findViewById(R.id.radio3);
		radio4  = (RadioButton) findViewById(R.id.radio4);
		zhangdan_id= (TextView) findViewById(R.id.zhangdanhao);
		address= (TextView) findViewById(R.id.address);
		yezhu_name= (TextView) findViewById(R.id.yezhu_name);
		area= (TextView) findViewById(R.id.area);
		wuyefei= (TextView) findViewById(R.id.wuyefei);
		weishengfei= (TextView) findViewById(R.id.weishengfei);
		wuye_time= (TextView) findViewById(R.id.wuye_time);
		weisheng_time= (TextView) findViewById(R.id.weisheng_time);
		total= (TextView) findViewById(R.id.total);
		
		zhangdan_id.setText("账单号:"+Bill_data.getBills_id());
		address.setText(Bill_data.getRoom_address());
		yezhu_name.setText(Bill_data.getOwner_name());
		// Unlike the other detail screen, no unit is appended to the area.
		area.setText("缴费面积:"+Bill_data.getBuilding_area());
		Bill_content bc1 = Bill_data.getBill_contents().get(0);
		Bill_content bc2 = Bill_data.getBill_contents().get(1);
		wuyefei.setText(bc1.getCost_name()+":"+bc1.getCost_fee());
		weishengfei.setText(bc2.getCost_name()+":"+bc2.getCost_fee());
		wuye_time.setText(bc1.getExpire_data()+"到期");
		weisheng_time.setText(bc2.getExpire_data()+"到期");
		total.setText(Bill_data.getAmount()+"元");
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.fapiao_info:
			startActivityForResult(new Intent(context,FapiaoXinxiActivity.class),101);
			break;
		case R.id.finish:
			// is_need_invoice stays null until the invoice form returns RESULT_OK. With no
			// default, the form must be completed before payment can start.
			if (TextUtils.isEmpty(is_need_invoice)){
				ToastUtil.show("没有发票信息");
			}else {	startActivity(new Intent(context,JiaofeiActivity2.class).putExtra("bills_id", Bill_data.getBills_id()).putExtra("amount", Bill_data.getAmount()).putExtra("invoice", invoice).putExtra("time", time));
			}
			break;
		case R.id.radio1:
			// The four buttons are kept exclusive by hand: each click checks its own button and
			// clears the other three.
			radio1.setChecked(true);
			radio2.setChecked(false);
			radio3.setChecked(false);
			radio4.setChecked(false);
			time="1";
			break;
		case R.id.radio2:
			radio1.setChecked(false);
			radio2.setChecked(true);
			radio3.setChecked(false);
			radio4.setChecked(false);
			time="3";
			break;
		case R.id.radio3:
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(true);
			radio4.setChecked(false);
			time="6";
			break;
		case R.id.radio4:
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(false);
			radio4.setChecked(true);
			time="12";
			break;

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case 101:
				is_need_invoice = data.getStringExtra("is_need_invoice");
				// The choice is stored in the Invoice object as well as the field, since only the
				// object is sent on.
				invoice.setIs_need_invoice(is_need_invoice);
				if (is_need_invoice.equals("N")) {
					fapiao.setText("不需要发票");
					
				}else {
					fapiao.setText("需要发票");
					invoice_type = data.getStringExtra("invoice_type");
					invoice.setInvoice_type(invoice_type);
					invoice_title = data.getStringExtra("invoice_title");
					invoice.setInvoice_title(invoice_title);
					contacts = data.getStringExtra("contacts");
					invoice.setContacts(contacts);
					telephone = data.getStringExtra("telephone");
					invoice.setTelephone(telephone);
					delivery_way = data.getStringExtra("delivery_way");
					invoice.setDelivery_way(delivery_way);
					// Only the delivery detail that matches the chosen way is copied into invoice.
					if (delivery_way.equals("送票上门")) {
						delivery_time = data.getStringExtra("delivery_time");
						invoice.setDelivery_time(delivery_time);
					}else if (delivery_way.equals("快递")) {
						address_id = data.getStringExtra("address_id");
						invoice.setAddress_id(address_id);
					}
				}
				
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
