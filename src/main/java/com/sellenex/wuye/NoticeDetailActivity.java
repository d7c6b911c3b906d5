package com.sellenex.wuye;

import android.app.Activity;

/**
 * The notice screen that a notice push opens; its content is not part of this program.
 */
public class NoticeDetailActivity extends Activity {
}
