package com.fennelin.androidsdk.ui;

import com.fennelin.androidsdk.util.CommonUtils;

class Helper2RandomAccountRunnable implements Runnable {
    final Helper2RandomAccountClickListener outer;

    Helper2RandomAccountRunnable(Helper2RandomAccountClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The statics are assigned first so that UIHelper2.name and password hold exactly what the
        // two fields display.
        UIHelper2.name = "egame"
                + CommonUtils.getRandomString(6);
        UIHelper2.password = CommonUtils
                .getRandomString(6);
        UIHelper2.ed_1.setText(UIHelper2.name);
        UIHelper2.ed_2.setText(UIHelper2.password);
    }
}
