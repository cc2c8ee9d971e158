/*
 * Cancel action for the clear-history dialog. Its onClick is empty, so pressing it just closes the
 * dialog and leaves the list as it was.
 */
package com.fennelin.androidsdk.ui;

import android.content.DialogInterface;

class Helper2ClearHistoryNegativeListener implements DialogInterface.OnClickListener {
    final Helper2ClearHistoryRunnable outer;

    Helper2ClearHistoryNegativeListener(Helper2ClearHistoryRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
