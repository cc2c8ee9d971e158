/*
 * Handles taps on a coin-amount list. On each tap it rebuilds one row map per entry of values and
 * marks only the tapped row with isSelect true. It then swaps those rows into the caller's
 * listValue and refreshes the adapter. Last, it posts CornItemUpdateRunnable to rewrite the buy
 * and remaining totals.
 */
package com.fennelin.androidsdk.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CornItemClickListener implements AdapterView.OnItemClickListener {
    private final int[] values;
    /**
     * This is the list instance the caller passed in. It is emptied and refilled in place and
     * never reassigned.
     */
    private final List listValue;
    private final AccountViews.Card_Corn_Adapter adapter;
    private final Handler handler;
    private final String mTradeInfo;
    private final TextView buyText;
    private final TextView leftText;

    CornItemClickListener(int[] values, List listValue, AccountViews.Card_Corn_Adapter adapter, Handler handler, String mTradeInfo, TextView buyText, TextView leftText) {
        this.values = values;
        this.listValue = listValue;
        this.adapter = adapter;
        this.handler = handler;
        this.mTradeInfo = mTradeInfo;
        this.buyText = buyText;
        this.leftText = leftText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // This local list shadows the field. For example, values {1,5,10} tapped at position 1
        // gives rows (false,1), (true,5), (false,10).
        List<HashMap<String, Object>> listValue = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < values.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (i == position) {
                map.put("isSelect", true);
            } else {
                map.put("isSelect", false);
            }
            map.put("id", values[i]);
            listValue.add(map);
        }
        // Removing the list from itself empties it, so the same object then carries only the new
        // rows.
        this.listValue.removeAll(this.listValue);
        this.listValue.addAll(listValue);
        adapter.notifyDataSetChanged();
        // The totals are set in a later handler turn, after the adapter has been told to redraw.
        handler.post(new CornItemUpdateRunnable(this, mTradeInfo, values, position, buyText, leftText));
    }
}
