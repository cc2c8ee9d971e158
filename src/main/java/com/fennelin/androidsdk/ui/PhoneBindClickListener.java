/*
 * Handles the bind or unbind button. It is ignored during a countdown, and it shows a message when
 * AccountViews.phone is empty or ed_2 already has text. In any other case it posts
 * PhoneBindRunnable, which sends what 104 with the request bundle to handler.
 */
package com.fennelin.androidsdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.fennelin.androidsdk.util.CommonUtils;

class PhoneBindClickListener implements View.OnClickListener {
    private final Activity context;
    private final Handler handler;
    private final String phoneNum;

    PhoneBindClickListener(Activity context, Handler handler, String phoneNum) {
        this.context = context;
        this.handler = handler;
        this.phoneNum = phoneNum;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing at all while ESAccountCenterActivity.isCounting is set, and no message is
        // shown.
        if (!ESAccountCenterActivity.isCounting) {
            // Calling length() requires AccountViews.phone to be non-null. An empty value ends
            // with the empty-number message and no request.
            if (AccountViews.phone.length() > 0) {
                // Non-blank content in ed_2 is taken as an existing code, which blocks a repeat
                // request.
                if (AccountViews.ed_2.getText() != null
                        && AccountViews.ed_2.getText().toString().trim()
                        .length() > 0) {

                    CommonUtils.postShowMsg(context, "已经获取到验证码，无需再次获取",
                            handler);

                } else {
                    // PhoneBindRunnable turns a null phoneNum into an unbind of AccountViews.phone
                    // and any other value into a bind.
                    handler.post(new PhoneBindRunnable(this, handler, phoneNum));
                }
            } else {
                CommonUtils.postShowMsg(context, "手机号码不能为空", handler);
            }
        }
    }
}
