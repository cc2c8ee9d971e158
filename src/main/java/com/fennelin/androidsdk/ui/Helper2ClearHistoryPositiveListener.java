/*
 * Confirm action for the clear-history dialog. It gives the adapter a new empty LinkedList and
 * notifies it, so the list view redraws with no rows.
 */
package com.fennelin.androidsdk.ui;

import android.content.DialogInterface;

import com.fennelin.androidsdk.data.PayItem;

import java.util.LinkedList;

class Helper2ClearHistoryPositiveListener implements DialogInterface.OnClickListener {
    final Helper2ClearHistoryRunnable outer;
    private final AccountViews.Pay_List_Adapter listAdapter;

    Helper2ClearHistoryPositiveListener(Helper2ClearHistoryRunnable outer, AccountViews.Pay_List_Adapter listAdapter) {
        this.outer = outer;
        this.listAdapter = listAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LinkedList<PayItem> list_value = new LinkedList<PayItem>();
        listAdapter.set_list_value(list_value);
        // Without this call the view keeps showing the old rows until some later refresh.
        listAdapter.notifyDataSetChanged();
    }
}
