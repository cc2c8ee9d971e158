/*
 * Computes the purchase for the tapped entry as values[position % length] times 100, minus the
 * integer parsed from mTradeInfo, and writes both numbers into the labels.
 */
package com.fennelin.androidsdk.ui;

import android.widget.TextView;

class CornItemUpdateRunnable implements Runnable {
    final CornItemClickListener outer;
    private final String mTradeInfo;
    private final int[] values;
    private final int position;
    private final TextView buyText;
    private final TextView leftText;

    CornItemUpdateRunnable(CornItemClickListener outer, String mTradeInfo, int[] values, int position, TextView buyText, TextView leftText) {
        this.outer = outer;
        this.mTradeInfo = mTradeInfo;
        this.values = values;
        this.position = position;
        this.buyText = buyText;
        this.leftText = leftText;
    }

    @Override
    public void run() {
        // If mTradeInfo is not a plain integer, this throws NumberFormatException.
        int tradePrice = Integer.parseInt(mTradeInfo);
        // The modulo keeps the index in range, and an empty values throws ArithmeticException. For
        // example, value 5 with trade "300" gives 500 and 500 − 300 = 200.
        int buy_eCorn = values[(position % values.length)] * 100;
        int left_Corn = buy_eCorn - tradePrice;
        buyText.setText(String.valueOf(buy_eCorn) + "e币");// 购买e币
        leftText.setText(String.valueOf(left_Corn) + "e币"); // 剩余e币
    }
}
