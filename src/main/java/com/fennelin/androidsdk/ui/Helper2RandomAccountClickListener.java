/*
 * On click, posts Helper2RandomAccountRunnable to handler, which fills ed_1 and ed_2 with an
 * "egame"-prefixed random name and a random password.
 */
package com.fennelin.androidsdk.ui;

import android.os.Handler;
import android.view.View;

class Helper2RandomAccountClickListener implements View.OnClickListener {
    private final Handler handler;

    Helper2RandomAccountClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.post(new Helper2RandomAccountRunnable(this));
    }
}
