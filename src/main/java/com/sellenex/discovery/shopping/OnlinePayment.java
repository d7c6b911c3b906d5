package com.sellenex.discovery.shopping;

import android.app.Activity;

/**
 * The payment screen that Recharge opens; not part of this program.
 */
public class OnlinePayment extends Activity {
}
