/*
 * Starts the account center with a view type and user name read from system properties, then
 * prints its title and every text view's class, hint and text; with no assertions, only an
 * exception fails it.
 */
package com.fennelin.androidsdk;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.androidsdk.ui.AccountViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the account center under Robolectric, the host here, and prints what the
 * screen shows. mvn -q test -Dtest=ShowScreen -DVIEW_TYPE=14 -DUSER_NAME=name
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {
	@Test
	public void show() {
		// VIEW_TYPE defaults to 1; a non-integer value makes parseInt throw. USER_NAME has no
		// default and is passed as null when unset.
		Activity activity = AccountCenterTest.start(Integer.parseInt(System.getProperty("VIEW_TYPE", "1")),
				System.getProperty("USER_NAME"));
		System.out.println("== " + AccountViews.getTitle().getText());
		for (TextView view : AccountCenterTest.views(activity)) {
			// Only EditText fields add their hint in brackets: an EditText prints as "EditText
			// [hint]: text", a TextView as "TextView: text".
			String hint = view instanceof EditText ? " [" + view.getHint() + "]" : "";
			System.out.println(view.getClass().getSimpleName() + hint + ": " + view.getText());
		}
	}
}
