/*
 * Guards the phone bind or unbind button. It does nothing while a countdown runs. Otherwise it
 * warns if AccountViews.phone is empty or ed_2 already holds text. When neither applies, it posts
 * Helper2PhoneBindRunnable, which sends message 104 with the bind or unbind request to handler.
 */
package com.fennelin.androidsdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.fennelin.androidsdk.util.CommonUtils;

class Helper2PhoneBindClickListener implements View.OnClickListener {
    private final Activity context;
    private final Handler handler;
    private final String phoneNum;

    Helper2PhoneBindClickListener(Activity context, Handler handler, String phoneNum) {
        this.context = context;
        this.handler = handler;
        this.phoneNum = phoneNum;
    }

    @Override
    public void onClick(View v) {
        // While ESAccountCenterActivity.isCounting is set, the click is ignored silently.
        if (!ESAccountCenterActivity.isCounting) {
            // AccountViews.phone must be non-null here, because length() is called on it. An empty
            // string shows the empty-number message.
            if (AccountViews.phone.length() > 0) {
                // Any non-blank text in ed_2 counts as a code already obtained, so no new request
                // is sent.
                if (AccountViews.ed_2.getText() != null
                        && AccountViews.ed_2.getText().toString().trim()
                        .length() > 0) {

                    CommonUtils.postShowMsg(context, "已经获取到验证码，无需再次获取",
                            handler);

                } else {
                    // A null phoneNum makes the runnable request an unbind, and any other value a
                    // bind.
                    handler.post(new Helper2PhoneBindRunnable(this, handler, phoneNum));
                }
            } else {
                CommonUtils.postShowMsg(context, "手机号码不能为空", handler);
            }
        }
    }
}
