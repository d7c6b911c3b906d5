package com.sellenex.wuye;

import android.app.Activity;

/**
 * The repair detail screen that a repair push opens; its content is not part of this program.
 */
public class RepairInfoActivity1 extends Activity {
}
