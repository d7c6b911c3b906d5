package com.sellenex.my.collection;

import android.app.Activity;

/**
 * The shop orders screen that an order push opens; its content is not part of this program.
 */
public class CommodityOrder extends Activity {
}
