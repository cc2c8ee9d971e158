/*
 * Builds the card picker and the payment history into a plain Robolectric activity, using a
 * main-looper handler in place of the account center's. The views are checked by position, where
 * child(i) is the i-th widget of the built screen. One test picks a card and reads the totals; the
 * other answers the clear dialog both ways.
 */
package com.fennelin.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.androidsdk.data.PayItem;
import com.fennelin.androidsdk.ui.AccountViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedList;

/** A host activity embeds the card picker and the payment history. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedViewsTest {
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Test
	public void pickedCardIsMarkedAndTotalsSet() {
		host.setContentView(AccountViews.createCardCornView(host, handler, new int[] {5, 10, 30}, "120"));
		GridView grid = (GridView) child(0);
		// Position 1 is the 10元 card of {5, 10, 30}.
		grid.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(grid.getAdapter().getView(0, null, grid).isSelected());
		assertTrue(grid.getAdapter().getView(1, null, grid).isSelected());
		// With a price of 120, the test expects 1000e币 bought and 880e币 left, that is, 1000 less
		// 120.
		assertEquals("1000e币", ((TextView) child(2)).getText().toString());
		assertEquals("880e币", ((TextView) child(4)).getText().toString());
	}

	@Test
	public void clearAsksAndEmptiesOnlyOnConfirm() {
		LinkedList<PayItem> items = new LinkedList<PayItem>();
		items.add(new PayItem("金币礼包", "120e币", "2026-12-01"));
		items.add(new PayItem("月卡", "300e币", "2026-12-02"));
		host.setContentView(AccountViews.createPayHistoryView(host, handler, items));
		ListView list = (ListView) child(0);
		// Cancelling must keep both records; confirming must empty the list the adapter shows.
		clear(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getAdapter().getCount());
		clear(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, list.getAdapter().getCount());
	}

	private View child(int index) {
		ViewGroup content = host.findViewById(android.R.id.content);
		// The first child of content is the screen LinearLayout built by AccountViews.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	private void clear(int answer) {
		// The clear button's click is expected to show an AlertDialog; the chosen button of the
		// latest dialog is then pressed and the looper idled.
		child(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(answer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
