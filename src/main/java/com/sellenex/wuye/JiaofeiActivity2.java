package com.sellenex.wuye;

import android.app.Activity;

/**
 * The prepayment screen that BillYufuDetailActivity opens (extras bills_id, amount, invoice, time); payment itself is not part of this program.
 */
public class JiaofeiActivity2 extends Activity {
}
