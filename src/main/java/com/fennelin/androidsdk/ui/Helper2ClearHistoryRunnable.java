/*
 * Runs when handler processes the post. It builds and shows the confirmation AlertDialog for
 * wiping all trade data, with the clear button bound to Helper2ClearHistoryPositiveListener and
 * the cancel button to Helper2ClearHistoryNegativeListener.
 */
package com.fennelin.androidsdk.ui;

import android.app.AlertDialog;
import android.content.Context;

class Helper2ClearHistoryRunnable implements Runnable {
    final Helper2ClearHistoryClickListener outer;
    private final Context context;
    private final AccountViews.Pay_List_Adapter listAdapter;

    Helper2ClearHistoryRunnable(Helper2ClearHistoryClickListener outer, Context context, AccountViews.Pay_List_Adapter listAdapter) {
        this.outer = outer;
        this.context = context;
        this.listAdapter = listAdapter;
    }

    @Override
    public void run() {
        AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
        tDialog.setTitle("确认提示");
        tDialog.setMessage("确认完全清空交易数据？");
        tDialog.setPositiveButton("清空", new Helper2ClearHistoryPositiveListener(this, listAdapter));
        tDialog.setNegativeButton("取消", new Helper2ClearHistoryNegativeListener(this));
        // The builder alone displays nothing, and only show() puts the dialog on screen.
        tDialog.show();
    }
}
