package com.fennelin.androidsdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PhoneBindRunnable implements Runnable {
    final PhoneBindClickListener outer;
    private final Handler handler;
    private final String phoneNum;

    PhoneBindRunnable(PhoneBindClickListener outer, Handler handler, String phoneNum) {
        this.outer = outer;
        this.handler = handler;
        this.phoneNum = phoneNum;
    }

    @Override
    public void run() {
        Message msg = handler.obtainMessage();
        Bundle bind = new Bundle();
        // A null phoneNum means unbind the current AccountViews.phone; otherwise phoneNum is the
        // number to bind.
        if (phoneNum == null) {
            // 点击解绑手机
            bind.putString("type", "unbind");
            bind.putString("phone", AccountViews.phone);
        } else {
            // 点击绑定手机
            bind.putString("type", "bind");
            bind.putString("phone", phoneNum);
        }
        msg.setData(bind);
        msg.what = 104;
        msg.obj = AccountViews.button;
        // obtainMessage tied the message to handler, so sendToTarget queues it there with what
        // 104, the bundle and AccountViews.button as obj.
        msg.sendToTarget();
    }
}
