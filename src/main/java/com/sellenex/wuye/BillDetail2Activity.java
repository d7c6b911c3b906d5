/*
 * Shows the details of one bill. onCreate binds the views, reads a bill id from the launching
 * Intent and sends a bill_detail request through Futil.xutils, tagged with the what code -178. The
 * reply reaches the handler field, which closes the inherited progress dialog and copies the JSON
 * reply into a new object held in the field named Bill_data. It then calls initData, which fills
 * the views from that object. Views and context are set in init before any request is sent, so the
 * handler and initData find them ready.
 */
package com.sellenex.wuye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellenex.bean.bean.Bill_content;
import com.sellenex.bean.bean.Bill_data;
import com.sellenex.bean.bean.Invoice;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.BaseActivity;
import com.sellenex.helinhui.R;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetail2Activity extends BaseActivity implements View.OnClickListener{

	private Context context;
	private ImageView back;
	TextView zhangdan_id ;
	TextView address;
	TextView yezhu_name;
	TextView area;
	TextView wuyefei;
	TextView weishengfei ;
	TextView wuye_time ;
	TextView weisheng_time;
	TextView total;
	TextView order_id ;
	TextView state ;
	TextView style;
	TextView zhifu_time;
	TextView fapiao_info ;
	/**
	 * Holds the parsed reply and stays null until a reply is read. Because the field shares its
	 * name with its type, an expression such as Bill_data.getBill_no() resolves to this field and
	 * not to the class: Java prefers a variable over a type when a simple name could be either.
	 */
	Bill_data Bill_data;
	/**
	 * Row for the second charge line, made visible only when the bill has at least two content
	 * entries.
	 */
	private RelativeLayout mRlWeiShnegFei;
	private TextView contacts;
	private TextView telephone;
	private TextView delivery_way;
	private TextView delivery_time;
	private TextView invoice_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billdetail2_activity);
		// init must run first, because it sets context, which xutils1 reads for SharedPreUtils,
		// and it binds every view that initData writes.
		init();	
		getdata();
		setListener();
	}

	private void getdata() {
		Intent intent = getIntent();
		// The serializable extra wins when both extras are present. With neither, no request is
		// sent, no dialog is shown, and the views keep their layout text. The dialog shows before
		// the request, so that xutils1 can close it when offline.
		Bill_data serializableExtra = (Bill_data) intent.getSerializableExtra("Bill_data");
		String stringExtra = intent.getStringExtra("bill_id");
		if (serializableExtra != null)
		{	dialog.show();
			xutils1(serializableExtra.getBills_id());
		}
      else
		{
			if (!TextUtils.isEmpty(stringExtra))
			{
				dialog.show();
				xutils1(stringExtra);
			}
		}
		
		
		
	}
	/**
	 * Builds the request parameters. Encrypt.setMap receives the strings ml_api, bill and
	 * bill_detail, and then the stored member_id and session_key are added, each falling back to
	 * an empty string when absent, followed by the bill id. The reply comes back to handler under
	 * what code -178, the only code handleMessage acts on.
	 */
	public void xutils1(String bill_id) {
		if (Futil.isNetworkConnected()) {
			HashMap<String, String> map = new HashMap<>();
			Encrypt.setMap(map,"ml_api","bill","bill_detail");
			map.put("user_id", SharedPreUtils.getString("member_id", "", context));
			map.put("session_key", SharedPreUtils.getString("session_key", "", context));
			map.put("bills_id", bill_id);
			map.toString();
			Futil.xutils("https://api.example/", map, handler, -178);
		} else {
			// Without a network, no request is sent and no reply will close the dialog, so it is
			// closed here.
			dialog.dismiss();
			ToastUtil.show("无网络");
		}

	}
	private void setListener() {
		context = this;
		back.setOnClickListener(this);
		
	}

	/**
	 * Binds each view once. back and the owner name view take their ids from a different R class
	 * than the rest, so onClick must compare against that same class's back id.
	 */
	private void init() {
		context = this;
		back = (ImageView) findViewById(io.rong.callkit.R.id.back);
		     zhangdan_id = (TextView) findViewById(R.id.zhangdanhao);
		         address = (TextView) findViewById(R.id.address);
		     yezhu_name = (TextView) findViewById(io.rong.callkit.R.id.name);
		            area = (TextView) findViewById(R.id.area);
		         wuyefei = (TextView) findViewById(R.id.wuyefei);
		     weishengfei = (TextView) findViewById(R.id.weishengfei);
		       wuye_time = (TextView) findViewById(R.id.wuye_time);
		   weisheng_time = (TextView) findViewById(R.id.weisheng_time);
			    total = (TextView) findViewById(R.id.amount);
		         order_id = (TextView) findViewById(R.id.order_id); 
		            state = (TextView) findViewById(R.id.state);
		           style = (TextView) findViewById(R.id.style);
		       zhifu_time = (TextView) findViewById(R.id.zhifu_time); 
		       fapiao_info = (TextView) findViewById(R.id.fapiao_info);
		            invoice_type = (TextView) findViewById(R.id.invoice_type);
					contacts = (TextView) findViewById(R.id.contacts);
					telephone = (TextView) findViewById(R.id.telephone);
					delivery_way = (TextView) findViewById(R.id.delivery_way);
					delivery_time = (TextView) findViewById(R.id.delivery_time);
		
		             mRlWeiShnegFei = (RelativeLayout)findViewById(R.id.rl_weishengfei);
	}
	/**
	 * Copies the Bill_data field into the views. Most texts are set only when their value is
	 * non-empty, so a missing value leaves the layout's own text in place rather than clearing it.
	 * The method requires a non-null field, and the handler calls it only after checking that.
	 */
	private void initData() {
		String bill_no = Bill_data.getBill_no();
		if (!TextUtils.isEmpty(bill_no))
		{zhangdan_id.setText("账单号:"+bill_no);
			}
		String room_address = Bill_data.getRoom_address();
		if (!TextUtils.isEmpty(room_address))
		{
			address.setText(room_address);
		}
		String owner_name = Bill_data.getOwner_name();
		if (!TextUtils.isEmpty(owner_name))
			{
			yezhu_name.setText(owner_name);
			}
		String building_area = Bill_data.getBuilding_area();
		if (!TextUtils.isEmpty(building_area))
		{
			area.setText("缴费面积:"+building_area+"平米");
		}
		List<Bill_content> bill_content = Bill_data.getBill_contents();
		// Entries are read by position: the first is shown as the property fee and the second as
		// the sanitation fee. Any entries past the second are not displayed, so the order built in
		// the handler matters.
		if (bill_content != null && bill_content.size()>0)
	{			//物业费
				Bill_content wuyefei_bill = bill_content.get(0);
				String cost_name = wuyefei_bill.getCost_name();
				String cost_fee = wuyefei_bill.getCost_fee();
				if (!TextUtils.isEmpty(cost_name)&& !TextUtils.isEmpty(cost_fee))
				{
							wuyefei.setText(cost_name+":"+cost_fee);
				}
		
				String expire_data = wuyefei_bill.getExpire_data();
				if (!TextUtils.isEmpty(expire_data))
				{
							wuye_time.setText(expire_data+"到期");
				}
			
			//卫生费
			if (bill_content.size() >1)
			{	Bill_content weishengfei_bill = bill_content.get(1);
				weishengfei.setText(weishengfei_bill.getCost_name()+":"+weishengfei_bill.getCost_fee());
				weisheng_time.setText(weishengfei_bill.getExpire_data()+"到期");
				// The sanitation row is shown only in this branch. A bill with one entry hides it,
				// and a bill with no entries leaves it as the layout set it.
				mRlWeiShnegFei.setVisibility(View.VISIBLE);
			}else{
				mRlWeiShnegFei.setVisibility(View.GONE);
			}
			
	}
		String amount = Bill_data.getAmount();
		if (!TextUtils.isEmpty(amount))
		{
			total.setText("￥"+amount+"元");
		}
		String bills_id = Bill_data.getBills_id();
		if (!TextUtils.isEmpty(bills_id))
	{		order_id.setText("订单:"+bills_id);
		}
		String is_paid = Bill_data.getIs_paid();
		if(!TextUtils.isEmpty(is_paid))
		{
			// Only the exact value Y counts as paid. Any other non-empty value shows unpaid, and
			// an empty value leaves the state text unchanged.
			if (is_paid.equals("Y"))
			{
				state.setText("当前状态:支付成功");
			}
			else
			{
				state.setText("当前状态:未支付");
			}
		}
		String pay_type = Bill_data.getPay_type();
		if (!TextUtils.isEmpty(pay_type))
		{
			// Pay types 1, 2, 3, 5, 6 and 7 each get a label. Any other value, for example 4,
			// leaves the style text as it was.
			if (pay_type.equals("1"))
			{
				style.setText("支付方式:微信");
			}
			else if (pay_type.equals("2"))
			{
				style.setText("支付方式:银联");
			}
			else if (pay_type.equals("3"))
			{
				style.setText("支付方式:支付宝");
			}
			else if (pay_type.equals("5"))
			{
				style.setText("支付方式:现金货到付款");
			}
			else if (pay_type.equals("6"))
			{
				style.setText("支付方式:POSS机");
			}
			else if (pay_type.equals("7"))
			{
				style.setText("支付方式:支票");
			}
		}
		// This text is set without an emptiness check, so a null paid time appears after the label
		// as the word null, following Java string concatenation.
		zhifu_time.setText("支付时间:"+Bill_data.getPaid_time());
		Invoice invoice = Bill_data.getInvoice();
		if (invoice != null)
		{
			String is_need_invoice = invoice.getIs_need_invoice();
			if (!TextUtils.isEmpty(is_need_invoice))
			{
				// With Y, each invoice field is shown with its label or hidden when empty. This
				// lets the invoice block shrink to the fields the reply actually carries.
				if (is_need_invoice.equals("Y"))
				{//发票抬头
					String invoice_title = invoice.getInvoice_title();
					if (!TextUtils.isEmpty(invoice_title))
					{
						fapiao_info.setText("发票抬头:"+invoice_title);
						fapiao_info.setVisibility(View.VISIBLE);
					}
					else {
						fapiao_info.setVisibility(View.GONE);
					}
					//发票类型
					String strinvoice_type = invoice.getInvoice_type();
					if (!TextUtils.isEmpty(strinvoice_type))
					{
						invoice_type.setText("发票类型:"+strinvoice_type);
						invoice_type.setVisibility(View.VISIBLE);
					}else {
						invoice_type.setVisibility(View.GONE);
					}
					//联系人
					String strcontacts = invoice.getContacts();
					// Contacts is only ever hidden here, never made visible, so a non-empty value
					// relies on the layout's own visibility.
					if (!TextUtils.isEmpty(strcontacts))
					{
						contacts.setText("联系人:"+strcontacts);
					}else {
						contacts.setVisibility(View.GONE);
					}
					//电话
					String strtelephone = invoice.getTelephone();
					if (!TextUtils.isEmpty(strtelephone))
					{ telephone.setVisibility(View.VISIBLE);
						telephone.setText("电话:"+strtelephone);
					}else {
						telephone.setVisibility(View.GONE);
					}
					//快递物流
					String strdelivery_way = invoice.getDelivery_way();
					if (!TextUtils.isEmpty(strdelivery_way))
					{
						delivery_way.setText("快递方式:"+strdelivery_way);
						delivery_way.setVisibility(View.VISIBLE);
					}else {
						delivery_way.setVisibility(View.GONE);
					}
					//自取时间
					String strdelivery_time = invoice.getDelivery_time();
					if (!TextUtils.isEmpty(strdelivery_time))
					{
						delivery_time.setText("自取时间:"+strdelivery_time);
						delivery_time.setVisibility(View.VISIBLE);
					}else {
						delivery_time.setVisibility(View.GONE);
					}
			
					
				}
				else {
					// Any value other than Y shows the no-invoice text. The detail views keep
					// whatever state the layout gave them.
					fapiao_info.setText("不需要发票");
				}
			}
			else {
				fapiao_info.setText("不需要发票");
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == io.rong.callkit.R.id.back) {
			finish();
		}
		
	}
	/**
	 * Built with the no-argument Handler constructor during activity construction, so it binds to
	 * the main thread's looper. handleMessage therefore runs on the main thread, where touching
	 * views is allowed.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == -178) {
				dialog.dismiss();
				JSONObject object = (JSONObject) msg.obj;
				try {
					// getString throws JSONException when state is missing, and the catch below
					// handles it. In that case no new bill is read.
					if (object.getString("state").equals("1"))
					{
						// Each successful reply replaces the held object with a fresh one, so
						// fields from an earlier reply never carry over.
						Bill_data = new Bill_data();
						JSONObject return_data = object.optJSONObject("return_data");
						// room_data is optional. When it is absent, owner name, area and address
						// stay unset, and initData leaves those views untouched.
						JSONObject room_data = return_data.optJSONObject("room_data");
						if (room_data != null)
						{ String owner_name = room_data.optString("owner_name");
							if (!TextUtils.isEmpty(owner_name))
							{
								Bill_data.setOwner_name(owner_name);
							}
							String building_area = room_data.optString("building_area");
							if (!TextUtils.isEmpty(building_area))
							{
								Bill_data.setBuilding_area(building_area);
							}
							String room_address = room_data.optString("room_address");
							if (!TextUtils.isEmpty(room_address))
							{
								Bill_data.setRoom_address(room_address);
							}
							String is_pay_all = room_data.optString("is_pay_all");
							if (!TextUtils.isEmpty(is_pay_all))
							{
								Bill_data.setIs_pay_all(is_pay_all);
							}
						}
						
						// bill_data
						JSONObject bill_data = return_data.optJSONObject("bill_data");
						// These keys are read with getString, which throws JSONException when one
						// is missing. The throw skips every later step, leaving the object partly
						// filled, and initData still runs on it afterwards. For example, if
						// paid_time is missing, the charge entries and invoice are never set.
						Bill_data.setBills_id(bill_data.getString("bills_id"));
						Bill_data.setBill_no(bill_data.getString("bill_no"));
						Bill_data.setBill_name(bill_data.getString("bill_name"));
						Bill_data.setBill_data(bill_data.getString("bill_data"));
						Bill_data.setAmount(bill_data.getString("amount"));
						Bill_data.setIs_paid(bill_data.getString("is_paid"));
						Bill_data.setPaid_time(bill_data.getString("paid_time"));
						Bill_data.setPay_type(bill_data.getString("pay_type"));
						List<Bill_content> bill_contents = new ArrayList<Bill_content>();
						// Entries are added in array order, because initData picks the first and
						// second entries by index.
						JSONArray bill_content = bill_data.getJSONArray("bill_content");
						for (int i = 0; i < bill_content.length(); i++) {
							JSONObject opt = bill_content.getJSONObject(i);
							Bill_content mBill_content = new Bill_content();
							mBill_content.setCost_data(opt.getString("cost_data"));
							mBill_content.setCost_name(opt.getString("cost_name"));
							mBill_content.setCost_fee(opt.getString("cost_fee"));
							mBill_content.setExpire_data(opt.getString("expire_data"));
							bill_contents.add(mBill_content);
						}
						Bill_data.setBill_contents(bill_contents);
						//invoice
						JSONObject invoice = bill_data.optJSONObject("invoice");
						if (invoice != null)
						{
							Invoice mInvoice = new Invoice();
							String is_need_invoice = invoice.optString("is_need_invoice");
							mInvoice.setIs_need_invoice(is_need_invoice);
							// optString returns an empty string for a missing key, so this
							// comparison cannot meet null. Only Y copies the detail fields, and
							// those also use optString, so missing ones become empty strings that
							// initData hides.
							if(is_need_invoice .equals("Y"))
							{ //需要发票
								//联系人
								mInvoice.setContacts(invoice.optString("contacts"));
								//自取时间
								mInvoice.setDelivery_time(invoice.optString("delivery_time"));
								//快递方式
								mInvoice.setDelivery_way(invoice.optString("delivery_way"));
								//抬头
								mInvoice.setInvoice_title(invoice.optString("invoice_title"));
								//发票类型
								mInvoice.setInvoice_type(invoice.optString("invoice_type"));
								//电话
								mInvoice.setTelephone(invoice.optString("telephone"));
							}
							Bill_data.setInvoice(mInvoice);
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs after the try block, so it is reached on JSON errors and on a state
				// other than "1" as well, once a bill has been read.
				if (Bill_data != null) initData();	
			}
		};
	};

}
