package com.fennelin.androidsdk.ui;

import com.fennelin.androidsdk.util.CommonUtils;

class RandomAccountRunnable implements Runnable {
    final RandomAccountClickListener outer;

    RandomAccountRunnable(RandomAccountClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The statics are set before the fields are filled, so UIHelper.name and password always
        // match what is shown.
        UIHelper.name = "egame"
                + CommonUtils.getRandomString(6);
        UIHelper.password = CommonUtils
                .getRandomString(6);
        UIHelper.ed_1.setText(UIHelper.name);
        UIHelper.ed_2.setText(UIHelper.password);
    }
}
