package com.sellenex.wuye;

import android.app.Activity;

/**
 * The bill screen that a bill push opens; its content is not part of this program.
 */
public class BillDetailActivity extends Activity {
}
