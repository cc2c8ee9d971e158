package com.fennelin.androidsdk.ui;

import android.widget.TextView;

class CornItemUpdateRunnable implements Runnable {
    final CornItemClickListener outer;
    private final String mTradeInfo;
    private final int[] values;
    private final int position;
    private final TextView toastText;
    private final TextView toastText1;

    CornItemUpdateRunnable(CornItemClickListener outer, String mTradeInfo, int[] values, int position, TextView toastText, TextView toastText1) {
        this.outer = outer;
        this.mTradeInfo = mTradeInfo;
        this.values = values;
        this.position = position;
        this.toastText = toastText;
        this.toastText1 = toastText1;
    }

    @Override
    public void run() {
        // mTradeInfo must parse as a decimal int and values must not be empty. Example:
        // values[position] of 5 and mTradeInfo "120" show 500e币 and 380e币.
        int mTradeInfo_info = Integer.parseInt(mTradeInfo);
        int buy_eCorn = values[(position % values.length)] * 100;
        int left_Corn = buy_eCorn - mTradeInfo_info;
        toastText.setText(String.valueOf(buy_eCorn) + "e币");// 购买e币
        toastText1.setText(String.valueOf(left_Corn) + "e币"); // 剩余e币
    }
}
