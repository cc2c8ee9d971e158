package com.fennelin.androidsdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class Helper2PhoneBindRunnable implements Runnable {
    final Helper2PhoneBindClickListener outer;
    private final Handler handler;
    private final String phoneNum;

    Helper2PhoneBindRunnable(Helper2PhoneBindClickListener outer, Handler handler, String phoneNum) {
        this.outer = outer;
        this.handler = handler;
        this.phoneNum = phoneNum;
    }

    @Override
    public void run() {
        Message msg = handler.obtainMessage();
        Bundle bind = new Bundle();
        // A null phoneNum requests unbinding AccountViews.phone; any other value is sent as the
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
        // The message came from handler.obtainMessage, so sendToTarget delivers it to that handler
        // with what 104 and AccountViews.button as obj.
        msg.sendToTarget();
    }
}
