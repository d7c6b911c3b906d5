package com.sellenex.lly;

import android.app.Activity;

/**
 * The report screen that the article pages open (extras id, tip_title, tip_url, tag); reporting itself is not part of this program.
 */
public class LlyReportActivity extends Activity {
}
