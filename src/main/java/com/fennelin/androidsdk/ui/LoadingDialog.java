/*
 * Keeps at most one loading AlertDialog in a static field. show dismisses any previous dialog
 * before building the next one, and dismiss always clears the field.
 */
package com.fennelin.androidsdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * 加载提示框；按钮(如"手动输入")发送3关闭它
 */
public class LoadingDialog {
	private static AlertDialog dialog;

	public static void show(Context context, final Handler handler, boolean showButton,
			String text, String buttonText, boolean cancelable) {
		dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text);
		builder.setCancelable(cancelable);
		if (showButton) {
			builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// AlertDialog buttons close the dialog on their own; this button also sends 3
					// to the handler.
					handler.sendEmptyMessage(3);
				}
			});
		}
		dialog = builder.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
