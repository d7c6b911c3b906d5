package com.sellenex.wuye;

import android.app.Activity;

/**
 * The property bills screen that the home screen's third tab opens; its content is not part of this program.
 */
public class PropertyBillActivity extends Activity {
}
