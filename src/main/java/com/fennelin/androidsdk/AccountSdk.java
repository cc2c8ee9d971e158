/*
 * Runs each account request as a blocking call on UserService and reports the outcome to the
 * account center through the given Handler. Successes go through done, which queues a prompt (5)
 * and then a result message. Failures go through fail, which prompts with the exception text and
 * then sends 3. The sign-in paths store the returned user in the static
 * ESAccountCenterActivity.currentUser, which the nickname, password and phone methods read
 * afterwards, so those need an earlier sign-in. Service errors never propagate; the two
 * code-sending methods also return false.
 */
package com.fennelin.androidsdk;

import android.app.Activity;
import android.os.Handler;

import com.fennelin.androidsdk.ui.ESAccountCenterActivity;
import com.fennelin.androidsdk.util.CommonUtils;
import com.fennelin.sso.sdk.service.JUser;
import com.fennelin.sso.sdk.service.UserService;
import com.fennelin.sso.sdk.service.UserService.ServiceException;

/**
 * 账号请求：经登录服务完成，并以handler消息回复界面。
 * 失败时提示服务返回的信息(5)并关闭加载框(3)。
 */
public class AccountSdk {

	public static void registByName(Activity activity, Handler handler, String name, String password) {
		try {
			signIn(activity, handler, UserService.register(name, password), "注册成功");
		} catch (ServiceException e) {
			fail(activity, handler, e);
		}
	}

	public static void autoRegister(Activity activity, Handler handler) {
		// The generated name is "egame" plus six random lowercase letters or digits, eleven
		// characters in all, and the password is six more. Both go into the success prompt because
		// the user never typed them.
		String name = "egame" + CommonUtils.getRandomString(6);
		String password = CommonUtils.getRandomString(6);
		try {
			signIn(activity, handler, UserService.register(name, password),
					"注册成功，账号：" + name + " 密码：" + password);
		} catch (ServiceException e) {
			fail(activity, handler, e);
		}
	}

	public static void loginByName(Activity activity, Handler handler, String name, String password) {
		try {
			signIn(activity, handler, UserService.login(name, password), "登录成功");
		} catch (ServiceException e) {
			fail(activity, handler, e);
		}
	}

	public static void checkName(Activity activity, Handler handler, String name) {
		try {
			UserService.checkName(name);
			handler.sendEmptyMessage(110);
		} catch (ServiceException e) {
			fail(activity, handler, e);
		}
	}

	public static void updateUser(Activity activity, Handler handler, String nickName) {
		try {
			UserService.updateNickName(ESAccountCenterActivity.currentUser, nickName);
			done(activity, handler, "昵称修改成功", 16, null);
		} catch (ServiceException e) {
			fail(activity, handler, e);
		}
	}

	public static void updatePasswd(Activity activity, Handler handler, String password, String currentPW) {
		try {
			// The arguments reach the service as currentPW then password, the reverse of this
			// method's parameter order.
			UserService.changePassword(ESAccountCenterActivity.currentUser, currentPW, password);
			done(activity, handler, "密码修改成功", 16, null);
		} catch (ServiceException e) {
			fail(activity, handler, e);
		}
	}

	/**
	 * 获取验证码(解绑时发往用户已绑定的号码)，成功时以108交给界面
	 * 
	 * @return 验证码是否已发出
	 */
	public static boolean getValByPhone(Activity activity, Handler handler, String phone, boolean unbind) {
		try {
			JUser user = ESAccountCenterActivity.currentUser;
			// Only the bind path passes phone; the code the service returns is forwarded as the
			// 108 object.
			String code = unbind ? UserService.sendUnbindCode(user) : UserService.sendBindCode(user, phone);
			handler.obtainMessage(108, code).sendToTarget();
			return true;
		} catch (ServiceException e) {
			fail(activity, handler, e);
			return false;
		}
	}

	public static void applyBindMobile(Activity activity, Handler handler, String phone, String valNum,
			boolean isBind) {
		try {
			JUser user = ESAccountCenterActivity.currentUser;
			if (isBind) {
				UserService.bindPhone(user, phone, valNum);
			} else {
				UserService.unbindPhone(user, valNum);
			}
			done(activity, handler, isBind ? "绑定成功" : "解绑成功", 16, null);
		} catch (ServiceException e) {
			fail(activity, handler, e);
		}
	}

	/**
	 * 以10发送已绑定号码(中间四位隐去)，未绑定时为null
	 */
	public static void getBindState(Activity activity, Handler handler) {
		try {
			String phone = UserService.boundPhone(ESAccountCenterActivity.currentUser);
			// The pattern keeps the first three and last four digits: "13812345678" matches as
			// "138", "1234" and "5678" and becomes "138****5678". A string with fewer than seven
			// digits does not match and passes through unchanged.
			handler.obtainMessage(10, phone == null ? null
					: phone.replaceAll("(\\d{3})\\d*(\\d{4})", "$1****$2")).sendToTarget();
		} catch (ServiceException e) {
			fail(activity, handler, e);
		}
	}

	/**
	 * 向绑定了账号的号码发送验证码，成功时打开重置界面(18)并以108交给它
	 * 
	 * @return 验证码是否已发出
	 */
	public static boolean requestResetPass(Activity activity, Handler handler, String phone) {
		try {
			String code = UserService.sendResetCode(phone);
			// Sent before 108 so the reset screen is requested first; messages sent to one handler
			// without delay are handled in send order.
			handler.obtainMessage(18, phone).sendToTarget();
			handler.obtainMessage(108, code).sendToTarget();
			return true;
		} catch (ServiceException e) {
			fail(activity, handler, e);
			return false;
		}
	}

	public static void applyResetPass(Activity activity, Handler handler, String phone, String password,
			String valNum) {
		try {
			UserService.resetPassword(phone, valNum, password);
			// Unlike the other successes, message 14 carries the phone number as its object.
			done(activity, handler, "密码已重置，请重新登录", 14, phone);
		} catch (ServiceException e) {
			fail(activity, handler, e);
		}
	}

	private static void signIn(Activity activity, Handler handler, JUser user, String text) {
		// Set before done queues its messages, so handler code reacting to 16 already sees the new
		// user.
		ESAccountCenterActivity.currentUser = user;
		done(activity, handler, text, 16, null);
	}

	private static void done(Activity activity, Handler handler, String text, int what, Object obj) {
		// The prompt is queued ahead of the result message, so it is handled first.
		CommonUtils.postShowMsg(activity, text, handler);
		handler.obtainMessage(what, obj).sendToTarget();
	}

	private static void fail(Activity activity, Handler handler, ServiceException e) {
		CommonUtils.postShowMsg(activity, e.getMessage(), handler);
		// Every failure ends with 3 after the prompt, whichever request failed.
		handler.sendEmptyMessage(3);
	}
}
