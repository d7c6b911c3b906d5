package com.sellenex.my.collection;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The shop orders screen that an order push opens: it shows CommodityOrderFragment1.
 */
public class CommodityOrder extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommodityOrderFragment1()).commit();
    }
}
