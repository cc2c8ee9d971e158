package com.fennelin.androidsdk.ui;

import com.fennelin.androidsdk.util.CommonUtils;

class RandomAccountRunnable implements Runnable {
    final RandomAccountClickListener outer;

    RandomAccountRunnable(RandomAccountClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The statics are set before the fields are filled, so AccountViews.name and password always
        // match what is shown.
        AccountViews.name = "egame"
                + CommonUtils.getRandomString(6);
        AccountViews.password = CommonUtils
                .getRandomString(6);
        AccountViews.ed_1.setText(AccountViews.name);
        AccountViews.ed_2.setText(AccountViews.password);
    }
}
