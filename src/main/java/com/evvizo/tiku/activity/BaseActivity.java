/*
 * Empty Activity subclass that serves as the common base of plain screens such as
 * VideoListActivity.
 */
package com.evvizo.tiku.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
