/*
 * Shows a bill's details in the same layout as BillDetail2Activity, but looks the bill up by
 * cost_id and is_pay. The launching Intent must carry a serializable Bill_data. Its cost_id and
 * is_pay go into a bill_detail request tagged -178. The handler parses the reply's return_data
 * with GGson into a Bill_data1 held in the field named Bill_data, then initData reads that
 * object's nested room_data, bill_data and pay_data parts into the views. The invoice section is
 * hidden in init and is never filled.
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

import com.sellenex.bean.bean.Bill_data;
import com.sellenex.bean.bean.Bill_data1;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.BaseActivity;
import com.sellenex.helinhui.R;
import com.sellenex.util.Encrypt;
import com.sellenex.util.GGson;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BillDetail2Activity1 extends BaseActivity implements View.OnClickListener{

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
	/**
	 * Typed Bill_data1 but named Bill_data. In expressions the name means this field, while in a
	 * declaration such as the one in getdata it means the imported class.
	 */
	Bill_data1 Bill_data;
	private RelativeLayout mRlWeiShnegFei;
	private TextView contacts;
	private TextView telephone;
	private TextView delivery_way;
	private TextView delivery_time;
	TextView fapiao_info ;
	private TextView invoice_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billdetail2_activity);
		init();	
		getdata();
		setListener();
	}

	private void getdata() {
		Intent intent = getIntent();
		Bill_data serializableExtra = (Bill_data) intent.getSerializableExtra("Bill_data");
		intent.getStringExtra("bill_id");
		// Only the serializable extra starts a request. Without it nothing is sent, no dialog
		// shows, and the views keep their layout text.
		if (serializableExtra != null)
		{	dialog.show();
			xutils1(serializableExtra.cost_id,serializableExtra.is_pay);
		}
      
		
		
		
	}
	/**
	 * Same request as in BillDetail2Activity, except that the bills_id parameter carries a cost_id
	 * and an is_pay parameter is added.
	 */
	public void xutils1(String cost_id, String is_pay) {
		if (Futil.isNetworkConnected()) {
			HashMap<String, String> map = new HashMap<>();
			Encrypt.setMap(map,"ml_api","bill","bill_detail");
			map.put("user_id", SharedPreUtils.getString("member_id", "", context));
			map.put("session_key", SharedPreUtils.getString("session_key", "", context));
			map.put("bills_id", cost_id);
			map.put("is_pay", is_pay);
			map.toString();
			Futil.xutils("https://api.example/", map, handler, -178);
		} else {
			// No reply will close the dialog, so it is closed here.
			dialog.dismiss();
			ToastUtil.show("无网络");
		}

	}
	private void setListener() {
		context = this;
		back.setOnClickListener(this);
		
	}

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
		             
		             //隐藏发票信息布局
		             findViewById(R.id.fapiao).setVisibility(View.GONE);
	}
	/**
	 * Dereferences room_data, bill_data and pay_data with no null checks, so all three must be
	 * present in the parsed reply for this method to complete.
	 */
	private void initData() {
		String bill_no = Bill_data.pay_data.voucher_no;
		if (!TextUtils.isEmpty(bill_no))
		{zhangdan_id.setText("账单号:"+bill_no);
			}
		String room_address = Bill_data.room_data.room_address;
		if (!TextUtils.isEmpty(room_address))
		{
			address.setText(room_address);
		}
		String owner_name = Bill_data.room_data.owner_name;
		if (!TextUtils.isEmpty(owner_name))
			{
			yezhu_name.setText(owner_name);
			}
		String building_area = Bill_data.room_data.building_area;
		if (!TextUtils.isEmpty(building_area))
		{
			area.setText("缴费面积:"+building_area+"平米");
		}
			
				// The property fee row shows the bill name, and its date row shows the start and
				// end times joined by a separator. Both are set without emptiness checks.
				wuyefei.setText(Bill_data.bill_data.bill_name);
				wuye_time.setText(Bill_data.bill_data.start_time+"至"+Bill_data.bill_data.end_time);
				
		String amount = Bill_data.bill_data.price_receivable;
		if (!TextUtils.isEmpty(amount))
		{
			total.setText("￥"+amount+"元");
		}
		String bills_id = Bill_data.bill_data.cost_id;
		if (!TextUtils.isEmpty(bills_id))
	{		order_id.setText("订单:"+bills_id);
		}
		String is_paid = Bill_data.bill_data.is_pay;
		if(!TextUtils.isEmpty(is_paid))
		{
			// Here the value 2 means paid, rather than the Y used by BillDetail2Activity. Any
			// other non-empty value shows unpaid.
			if (is_paid.equals("2"))
			{
				state.setText("当前状态:支付成功");
			}
			else
			{
				state.setText("当前状态:未支付");
			}
		}
	
		
				// The payment method name from the reply is shown as-is, rather than mapped from a
				// numeric code.
				style.setText("支付方式:"+Bill_data.pay_data.method_name);
		
		zhifu_time.setText("支付时间:"+Bill_data.pay_data.charge_time);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == io.rong.callkit.R.id.back) {
			finish();
		}
		
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == -178) {
				dialog.dismiss();
				JSONObject object = (JSONObject) msg.obj;
				try {
					if (object.getString("state").equals("1"))
					{	
						// getString returns the return_data object as JSON text, which GGson then
						// maps onto Bill_data1, replacing any object held before.
						String string = object.getString("return_data");
						Bill_data =GGson.getInstance().fromJson(string, Bill_data1.class) ;
						
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the try block, also when the state is not "1" or parsing failed, once a bill has been read.
				if (Bill_data != null) initData();	
			}
		};
	};

}
