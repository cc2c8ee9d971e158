/*
 * On click, posts RandomAccountRunnable to handler, which generates and displays a random "egame"
 * account name and password.
 */
package com.fennelin.androidsdk.ui;

import android.os.Handler;
import android.view.View;

class RandomAccountClickListener implements View.OnClickListener {
    private final Handler handler;

    RandomAccountClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.post(new RandomAccountRunnable(this));
    }
}
