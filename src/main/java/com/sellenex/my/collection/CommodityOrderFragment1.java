/*
 * Fragment that inflates its order layout and returns it unchanged. initLinear is empty, and
 * onClick's switch has only a default case.
 */
package com.sellenex.my.collection;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellenex.helinhui.R;

public class CommodityOrderFragment1 extends Fragment implements View.OnClickListener
{
	private View view;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		view = inflater.inflate(R.layout.my_order_centers_commodity_order_fragment1,container, false);
		//初始化控件
		initLinear();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
		// Adds one string entry, so the saved bundle always holds at least this key.
		outState.putString("DO NOT CRASH", "OK");
	}

	private void initLinear() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
