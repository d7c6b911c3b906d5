package com.sellenex.discovery.shopping.shangchengxiangqing;

import android.app.Activity;

/**
 * The goods detail screen that the order details open with "goods_id"; the shop is not part of this program.
 */
public class DetailSortActivity extends Activity {
}
