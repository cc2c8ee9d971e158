/*
 * Stand-in for the maker's SSO SDK, which can't be had: the sign-in service.
 * Accounts live in memory for the process; each call makes the checks a server
 * makes and throws ServiceException with its message. An SMS code is returned to
 * the caller, as if read from this phone's inbox.
 */
package com.fennelin.sso.sdk.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class UserService {
	private static final Map<String, JUser> users = new HashMap<String, JUser>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static class ServiceException extends Exception {
		ServiceException(String message) {
			super(message);
		}
	}

	public static synchronized void checkName(String name) throws ServiceException {
		if (name == null || name.trim().length() == 0) {
			throw new ServiceException("用户名不能为空");
		}
		if (users.containsKey(name)) {
			throw new ServiceException("用户名已被注册");
		}
	}

	public static synchronized JUser register(String name, String password) throws ServiceException {
		checkName(name);
		if (password == null || password.length() == 0) {
			throw new ServiceException("密码不能为空");
		}
		JUser user = new JUser(name, password);
		users.put(name, user);
		return user;
	}

	public static synchronized JUser login(String name, String password) throws ServiceException {
		JUser user = users.get(name);
		if (user == null || !user.getPassword().equals(password)) {
			throw new ServiceException("用户名或密码错误");
		}
		return user;
	}

	public static synchronized void updateNickName(JUser user, String nickName) throws ServiceException {
		signedIn(user);
		if (nickName == null || nickName.trim().length() == 0) {
			throw new ServiceException("昵称不能为空");
		}
		user.setNickName(nickName);
	}

	public static synchronized void changePassword(JUser user, String current, String password)
			throws ServiceException {
		signedIn(user);
		if (!user.getPassword().equals(current)) {
			throw new ServiceException("当前密码错误");
		}
		if (password == null || password.length() == 0) {
			throw new ServiceException("密码不能为空");
		}
		user.setPassword(password);
	}

	/** The bound number of the user, or null. */
	public static synchronized String boundPhone(JUser user) throws ServiceException {
		signedIn(user);
		return user.getPhone();
	}

	public static synchronized String sendBindCode(JUser user, String phone) throws ServiceException {
		signedIn(user);
		if (phone == null || phone.length() == 0) {
			throw new ServiceException("手机号码不能为空");
		}
		if (owner(phone) != null) {
			throw new ServiceException("该手机号码已被绑定");
		}
		return newCode(phone);
	}

	public static synchronized void bindPhone(JUser user, String phone, String code) throws ServiceException {
		signedIn(user);
		useCode(phone, code);
		user.setPhone(phone);
	}

	/** Sends a code to the user's own bound number. */
	public static synchronized String sendUnbindCode(JUser user) throws ServiceException {
		return newCode(ownPhone(user));
	}

	public static synchronized void unbindPhone(JUser user, String code) throws ServiceException {
		useCode(ownPhone(user), code);
		user.setPhone(null);
	}

	public static synchronized String sendResetCode(String phone) throws ServiceException {
		if (owner(phone) == null) {
			throw new ServiceException("该手机号码未绑定账号");
		}
		return newCode(phone);
	}

	public static synchronized void resetPassword(String phone, String code, String password)
			throws ServiceException {
		JUser user = owner(phone);
		if (user == null) {
			throw new ServiceException("该手机号码未绑定账号");
		}
		if (password == null || password.length() == 0) {
			throw new ServiceException("密码不能为空");
		}
		useCode(phone, code);
		user.setPassword(password);
	}

	private static void signedIn(JUser user) throws ServiceException {
		if (user == null || users.get(user.getName()) != user) {
			throw new ServiceException("请先登录");
		}
	}

	private static String ownPhone(JUser user) throws ServiceException {
		signedIn(user);
		if (user.getPhone() == null) {
			throw new ServiceException("未绑定手机号码");
		}
		return user.getPhone();
	}

	private static JUser owner(String phone) {
		for (JUser user : users.values()) {
			if (phone != null && phone.equals(user.getPhone())) {
				return user;
			}
		}
		return null;
	}

	private static String newCode(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone, code);
		return code;
	}

	private static void useCode(String phone, String code) throws ServiceException {
		if (code == null || code.length() == 0) {
			throw new ServiceException("验证码不能为空");
		}
		if (!code.equals(codes.get(phone))) {
			throw new ServiceException("验证码错误");
		}
		codes.remove(phone);
	}
}
