package com.fennelin.androidsdk.ui;

import com.fennelin.androidsdk.util.CommonUtils;

class Helper2RandomAccountRunnable implements Runnable {
    final Helper2RandomAccountClickListener outer;

    Helper2RandomAccountRunnable(Helper2RandomAccountClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The statics are assigned first so that AccountViews.name and password hold exactly what the
        // two fields display.
        AccountViews.name = "egame"
                + CommonUtils.getRandomString(6);
        AccountViews.password = CommonUtils
                .getRandomString(6);
        AccountViews.ed_1.setText(AccountViews.name);
        AccountViews.ed_2.setText(AccountViews.password);
    }
}
