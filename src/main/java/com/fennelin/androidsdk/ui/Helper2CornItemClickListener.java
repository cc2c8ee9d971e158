/*
 * Reacts to a tap in the coin list by rebuilding one row per values entry, with only the tapped
 * row selected. It refills the shared listValue in place and notifies the adapter. Then it posts
 * Helper2CornItemUpdateRunnable to recompute the purchase and remaining amounts.
 */
package com.fennelin.androidsdk.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class Helper2CornItemClickListener implements AdapterView.OnItemClickListener {
    private final int[] values;
    /**
     * The caller's own list instance, which is cleared and refilled on every tap and never
     * replaced.
     */
    private final List listValue;
    private final AccountViews.Card_Corn_Adapter adapter;
    private final Handler handler;
    private final String mTradeInfo;
    private final TextView buyText;
    private final TextView leftText;

    Helper2CornItemClickListener(int[] values, List listValue, AccountViews.Card_Corn_Adapter adapter, Handler handler, String mTradeInfo, TextView buyText, TextView leftText) {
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
        // Rows carry isSelect and id. For example, values {2,4} tapped at 0 gives (true,2),
        // (false,4). A position beyond values selects no row.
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
        // Calling removeAll with the list itself empties it while keeping the same object.
        this.listValue.removeAll(this.listValue);
        this.listValue.addAll(listValue);
        adapter.notifyDataSetChanged();
        // Posted after the adapter notification, so the labels change in a later turn of handler's
        // queue.
        handler.post(new Helper2CornItemUpdateRunnable(this, mTradeInfo, values, position, buyText, leftText));
    }
}
