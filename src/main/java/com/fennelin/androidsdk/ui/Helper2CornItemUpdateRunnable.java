/*
 * Works out the amounts for the tapped entry. The amount bought is the selected value times 100,
 * and the amount left is that minus the integer in mTradeInfo; both go into their TextViews with
 * the "e币" suffix.
 */
package com.fennelin.androidsdk.ui;

import android.widget.TextView;

class Helper2CornItemUpdateRunnable implements Runnable {
    final Helper2CornItemClickListener outer;
    private final String mTradeInfo;
    private final int[] values;
    private final int position;
    private final TextView buyText;
    private final TextView leftText;

    Helper2CornItemUpdateRunnable(Helper2CornItemClickListener outer, String mTradeInfo, int[] values, int position, TextView buyText, TextView leftText) {
        this.outer = outer;
        this.mTradeInfo = mTradeInfo;
        this.values = values;
        this.position = position;
        this.buyText = buyText;
        this.leftText = leftText;
    }

    @Override
    public void run() {
        // A non-numeric or null mTradeInfo makes parseInt throw before any label changes.
        int tradePrice = Integer.parseInt(mTradeInfo);
        // The modulo wraps position into range, but an empty array throws ArithmeticException. For
        // example, value 10 with trade "250" gives 1000 and 750.
        int buy_eCorn = values[(position % values.length)] * 100;
        int left_Corn = buy_eCorn - tradePrice;
        buyText.setText(String.valueOf(buy_eCorn) + "e币");// 购买e币
        leftText.setText(String.valueOf(left_Corn) + "e币"); // 剩余e币
    }
}
