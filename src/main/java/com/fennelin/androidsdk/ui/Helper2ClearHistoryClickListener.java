/*
 * On click, posts a Helper2ClearHistoryRunnable to handler, which shows a confirmation dialog. The
 * click itself clears nothing, and only the dialog's positive button empties listAdapter.
 */
package com.fennelin.androidsdk.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;

class Helper2ClearHistoryClickListener implements View.OnClickListener {
    private final Handler handler;
    private final Context context;
    private final AccountViews.Pay_List_Adapter listAdapter;

    Helper2ClearHistoryClickListener(Handler handler, Context context, AccountViews.Pay_List_Adapter listAdapter) {
        this.handler = handler;
        this.context = context;
        this.listAdapter = listAdapter;
    }

    @Override
    public void onClick(View v) {
        handler.post(new Helper2ClearHistoryRunnable(this, context, listAdapter));
    }
}
