package com.sellenex.discovery.shopping.shangchengxiangqing;

import android.app.Activity;

/**
 * The product screen that a push or an order's product row opens; its content is not part of this program.
 */
public class DetailSortActivity extends Activity {
}
