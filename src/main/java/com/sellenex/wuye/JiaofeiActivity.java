package com.sellenex.wuye;

import android.app.Activity;

/**
 * The bill payment screen that BillDetailActivity1 opens (extras bills_id, amount); payment itself is not part of this program.
 */
public class JiaofeiActivity extends Activity {
}
