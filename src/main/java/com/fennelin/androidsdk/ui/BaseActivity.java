/*
 * Removes the window's own title for activities extending it; the feature is requested before
 * super.onCreate and so before any setContentView.
 */
package com.fennelin.androidsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 界面自带标题栏，窗口不再显示标题
 */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
