/*
 * Drives ESAccountCenterActivity through Robolectric, starting it by intent with a view type and
 * user name, then clicking buttons and typing into fields found by their text or hint. Each step
 * that reaches UserService is followed by await, which pumps the main looper until a title, toast
 * or field changes. Static state such as currentUser, isCounting and the AccountViews fields
 * outlives each test, so it is cleared first. Every account is registered fresh through
 * UserService under a unique name, and the assertions check both the screens shown and the stored
 * account data.
 */
package com.fennelin.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.androidsdk.ui.AccountViews;
import com.fennelin.androidsdk.ui.ESAccountCenterActivity;
import com.fennelin.sso.sdk.service.JUser;
import com.fennelin.sso.sdk.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {
	/**
	 * Counts the names handed out in this run, so newName never repeats within it.
	 */
	private static int accounts;
	private Activity activity;

	@Before
	public void reset() {
		ESAccountCenterActivity.currentUser = null;
		ESAccountCenterActivity.isCounting = false;
		// Cleared so a test can wait for the reset screen to assign a new code field.
		AccountViews.verifyCodeField = null;
	}

	/** Starts the account center as a host app does. */
	static Activity start(int viewType, String userName) {
		Intent intent = new Intent().putExtra("VIEW_TYPE", viewType).putExtra("USER_NAME", userName);
		return Robolectric.buildActivity(ESAccountCenterActivity.class, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, while requests run in the background. */
	static void await(BooleanSupplier condition) {
		// Up to 500 rounds with a 10 ms sleep, about five seconds, before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** The texts and hints the current screen shows, in order. */
	static List<TextView> views(Activity activity) {
		List<TextView> out = new ArrayList<>();
		// Walks the content root depth first, so views come in layout order and find returns the
		// first match.
		collect(activity.findViewById(android.R.id.content), out);
		return out;
	}

	private static void collect(View view, List<TextView> out) {
		if (view instanceof TextView) {
			out.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private TextView find(String textOrHint) {
		for (TextView view : views(activity)) {
			// An EditText also matches by its hint, so empty fields can be found before anything
			// is typed.
			if (view.getText().toString().equals(textOrHint) || (view instanceof EditText
					&& textOrHint.equals(String.valueOf(view.getHint())))) {
				return view;
			}
		}
		throw new AssertionError(textOrHint + " not on " + title());
	}

	private void click(String text) {
		((Button) find(text)).performClick();
		// Idling after the click runs the messages the click posted, so screen changes that need
		// no request are visible at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(String hint, String text) {
		find(hint).setText(text);
	}

	private String title() {
		return AccountViews.getTitle().getText().toString();
	}

	private void awaitTitle(String title) {
		await(() -> title.equals(title()));
	}

	private void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String newName() {
		// The counter keeps names distinct within a run, and the nanoTime suffix, 0 to 99999,
		// makes reusing a name from an earlier run unlikely.
		return "user" + (++accounts) + System.nanoTime() % 100000;
	}

	private JUser signedIn(String phone) throws Exception {
		JUser user = UserService.register(newName(), "secret");
		if (phone != null) {
			// Binding uses the code returned by sendBindCode directly, without going through the
			// screens.
			UserService.bindPhone(user, phone, UserService.sendBindCode(user, phone));
		}
		// Signing in only sets the static user, which the account center reads.
		ESAccountCenterActivity.currentUser = user;
		return user;
	}

	private static void assertRefused(JUser user, String password) {
		try {
			UserService.login(user.getName(), password);
			fail("old password accepted");
		} catch (UserService.ServiceException e) {
			assertEquals("用户名或密码错误", e.getMessage());
		}
	}

	@Test
	public void userCenterShowsUserAndBackCloses() throws Exception {
		JUser user = signedIn(null);
		activity = start(1, user.getName());
		assertEquals("账号管理", title());
		assertEquals(user.getNickName(), AccountViews.nickNameField.getText().toString());
		find("修改密码");
		find("绑定手机");
		click("关闭");
		// The test expects 关闭 to finish the account center; in createNavigateBar that button sends
		// 4.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registerByNameSignsIn() {
		activity = start(15, null);
		String name = newName();
		type("用户名", name);
		type("密码", "pw1234");
		click("注册");
		awaitTitle("账号管理");
		assertEquals(name, ESAccountCenterActivity.currentUser.getName());
		// A new account's nickname is expected to equal its name.
		assertEquals(name, AccountViews.nickNameField.getText().toString());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkNameShowsFreeOrTaken() throws Exception {
		String taken = signedIn(null).getName();
		activity = start(15, null);
		type("用户名", taken);
		click("检查");
		awaitToast("用户名已被注册");
		// A taken name must leave the check image hidden; the free name below must show it.
		assertEquals(View.GONE, AccountViews.nameCheckImage.getVisibility());
		type("用户名", newName());
		click("检查");
		await(() -> AccountViews.nameCheckImage.getVisibility() == View.VISIBLE);
	}

	@Test
	public void randomAccountFillsTheForm() {
		activity = start(15, null);
		click("随机账号");
		// The patterns expect egame plus six lowercase letters or digits for the name, and six for
		// the password.
		assertTrue(AccountViews.ed_1.getText().toString().matches("egame[a-z0-9]{6}"));
		assertTrue(AccountViews.ed_2.getText().toString().matches("[a-z0-9]{6}"));
	}

	@Test
	public void oneClickRegisterNamesTheAccount() throws Exception {
		activity = start(15, null);
		click("一键注册");
		awaitTitle("账号管理");
		JUser user = ESAccountCenterActivity.currentUser;
		String toast = ShadowToast.getTextOfLatestToast();
		// The password is everything after 密码： in the prompt; that marker is three characters
		// long, hence the +3.
		String password = toast.substring(toast.indexOf("密码：") + 3);
		assertTrue(toast.contains("账号：" + user.getName()));
		assertEquals(user, UserService.login(user.getName(), password));
	}

	@Test
	public void signInRefusesWrongPasswordThenShowsNickname() throws Exception {
		JUser user = UserService.register(newName(), "right1");
		activity = start(29, null);
		click("登录");
		assertEquals("账号登录", title());
		type("用户名", user.getName());
		type("密码", "wrong1");
		click("登录");
		awaitToast("用户名或密码错误");
		// A refused login must leave no signed-in user.
		assertNull(ESAccountCenterActivity.currentUser);
		type("密码", "right1");
		click("登录");
		awaitTitle("账号管理");
		assertEquals(user.getNickName(), AccountViews.nickNameField.getText().toString());
	}

	@Test
	public void changeAccountOffersSignInAndRegister() {
		activity = start(1, null);
		click("更换账号");
		assertEquals("更换账号", title());
		click("注册");
		assertEquals("账号注册", title());
	}

	@Test
	public void backButtonsLeadBackAlongEachFlow() {
		activity = start(15, null);
		// Each back press is checked against the screen it should reach: register goes back to
		// change-account, find-password goes back to login, and two more presses reach the user
		// center.
		click("返回");
		assertEquals("更换账号", title());
		click("登录");
		click("忘记密码");
		assertEquals("找回密码", title());
		click("返回");
		assertEquals("账号登录", title());
		click("返回");
		click("返回");
		assertEquals("账号管理", title());
		click("修改密码");
		click("返回");
		assertEquals("账号管理", title());
	}

	@Test
	public void changeNicknameNeedsAUser() throws Exception {
		activity = start(1, null);
		type("昵称", "nobody");
		click("修改昵称");
		// Without a signed-in user the request must fail with 请先登录; signing in afterwards lets the
		// same screen succeed.
		awaitToast("请先登录");
		JUser user = signedIn(null);
		type("昵称", "小明");
		click("修改昵称");
		awaitToast("昵称修改成功");
		assertEquals("小明", user.getNickName());
		assertEquals("小明", AccountViews.nickNameField.getText().toString());
	}

	@Test
	public void changePasswordChecksTheCurrentOne() throws Exception {
		JUser user = signedIn(null);
		activity = start(17, null);
		type("当前密码", "wrong1");
		type("新密码", "fresh1");
		click("确定");
		// A wrong current password must keep the old one valid; the right one must switch the
		// login to fresh1 and refuse secret.
		awaitToast("当前密码错误");
		type("当前密码", "secret");
		click("确定");
		awaitTitle("账号管理");
		assertEquals(user, UserService.login(user.getName(), "fresh1"));
		assertRefused(user, "secret");
	}

	@Test
	public void bindAPhoneWithTheCodeSent() throws Exception {
		JUser user = signedIn(null);
		activity = start(209, null);
		assertEquals("绑定手机号码", title());
		// 下一步 with no number typed still reaches a 获取验证码 button, which must refuse with 手机号码不能为空.
		click("下一步");
		click("获取验证码");
		awaitToast("手机号码不能为空");
		click("返回");
		click("绑定手机");
		type("手机号码", "13700001234");
		click("下一步");
		click("获取验证码");
		// The code field is expected to fill itself with the six-digit code, and the button is
		// expected to count down.
		await(() -> AccountViews.verifyCodeField.length() == 6);
		await(() -> AccountViews.button.getText().toString().endsWith("秒后重试"));
		String code = AccountViews.verifyCodeField.getText().toString();
		// This picks six digits that differ from the real code: 111111 is used only when the real
		// code is 000000, so the first attempt always fails.
		AccountViews.verifyCodeField.setText("000000".equals(code) ? "111111" : "000000");
		click("确定");
		awaitToast("验证码错误");
		AccountViews.verifyCodeField.setText(code);
		click("确定");
		awaitTitle("账号管理");
		assertEquals("13700001234", user.getPhone());
	}

	@Test
	public void unbindTheOwnPhone() throws Exception {
		JUser user = signedIn("13812345678");
		activity = start(209, null);
		assertEquals("解除绑定", title());
		// The bound 13812345678 must appear masked, as getBindState does it.
		find("已绑定手机：138****5678");
		click("获取验证码");
		await(() -> AccountViews.verifyCodeField.length() == 6);
		click("确定");
		awaitTitle("账号管理");
		assertNull(user.getPhone());
		click("绑定手机");
		assertEquals("绑定手机号码", title());
	}

	@Test
	public void findAndResetAPassword() throws Exception {
		JUser user = signedIn("13900001111");
		// Signed out again so the reset flow runs without a current user.
		ESAccountCenterActivity.currentUser = null;
		activity = start(19, null);
		type("绑定的手机号码", "13900002222");
		click("获取验证码");
		awaitToast("该手机号码未绑定账号");
		type("绑定的手机号码", "13900001111");
		click("获取验证码");
		// The field is null until the reset screen is built, because reset() cleared it.
		await(() -> AccountViews.verifyCodeField != null && AccountViews.verifyCodeField.length() == 6);
		type("新密码", "reset1");
		click("确定");
		awaitTitle("账号登录");
		assertEquals(user, UserService.login(user.getName(), "reset1"));
		assertRefused(user, "secret");
	}

	@Test
	public void securityReminderLeadsToPhoneBinding() throws Exception {
		signedIn(null);
		// View type 20 opens the reminder to bind a phone.
		activity = start(20, null);
		assertEquals("账号安全提醒", title());
		click("绑定手机");
		assertEquals("绑定手机号码", title());
	}
}
