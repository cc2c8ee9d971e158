/*
 * Provides handler-based prompts and random strings, which are used for generated account names
 * and passwords.
 */
package com.fennelin.androidsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Random;

/**
 * 通用工具
 */
public class CommonUtils {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random random = new Random();

	/**
	 * 通过handler发送提示消息(5)
	 */
	public static void postShowMsg(Context context, String text, Handler handler) {
		// The text travels as the object of message 5 and is handled by the handler's owner.
		Message msg = handler.obtainMessage(5, text);
		msg.sendToTarget();
	}

	/**
	 * 生成n位由小写字母和数字组成的随机串
	 */
	public static String getRandomString(int n) {
		StringBuilder sb = new StringBuilder();
		// Each of the n characters is one of 36; an n of zero or less gives an empty string.
		for (int i = 0; i < n; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
