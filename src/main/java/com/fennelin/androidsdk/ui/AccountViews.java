/*
 * Builds every account center screen in code as a vertical LinearLayout, optionally topped by a
 * bar with a back button and a title. Buttons get their listeners from send, which packs values
 * into a Message on each click. EditText values are read and trimmed at click time, while plain
 * strings are fixed when the screen is built. The static fields point at the widgets of the latest
 * screen built, so each create method overwrites them. The card picker and payment history are
 * built without a bar so a host activity can embed them.
 */
package com.fennelin.androidsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.androidsdk.R;
import com.fennelin.androidsdk.data.PayItem;
import com.fennelin.androidsdk.util.CommonUtils;
import com.fennelin.sso.sdk.service.JUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 账号中心各界面(代码构建)，按钮发送ESAccountCenterActivity的handler消息
 */
public class AccountViews {
	private static final int TEXT = InputType.TYPE_CLASS_TEXT;
	private static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
	private static final int PHONE = InputType.TYPE_CLASS_PHONE;
	private static final int NUMBER = InputType.TYPE_CLASS_NUMBER;
	private static final int BLUE = Color.parseColor("#1A86D2");

	public static int screenWidth;
	public static int screenHeight;
	/** 当前流程的手机号码(绑定、解绑、找回密码) */
	public static String phone = "";
	/** 注册界面的账号、密码输入框；绑定界面的ed_2为验证码输入框 */
	public static EditText ed_1;
	public static EditText ed_2;
	/** 获取验证码按钮 */
	public static Button button;
	public static String name;
	public static String password;
	/**
	 * Set by the reset screen and by codeForm and left alone by the other screens, so it can still
	 * refer to an earlier screen's field.
	 */
	public static EditText verifyCodeField;
	public static EditText nickNameField;
	public static ImageView nameCheckImage;
	/**
	 * Replaced by every call to bar, so getTitle and getBackButton return the latest bar's
	 * widgets; the title starts empty here.
	 */
	private static TextView title;
	private static Button backButton;

	public static TextView getTitle() {
		return title;
	}

	public static Button getBackButton() {
		return backButton;
	}

	/**
	 * 导航栏：showBack为false时按钮关闭账号中心(4)；否则返回用户中心(6)，
	 * 带号码时(找回密码流程)返回登录界面(14)
	 */
	public static View createNavigateBar(Context ctx, Handler handler, boolean showBack, String phone) {
		// The phone parameter hides the static field, and only whether it is null matters, so an
		// empty string still selects 14.
		if (!showBack) {
			return bar(ctx, handler, "关闭", 4);
		}
		return bar(ctx, handler, "返回", phone == null ? 6 : 14);
	}

	/**
	 * 注册(1)、登录(2)栏返回更换账号(29)；重置密码后的登录栏(5)返回用户中心(6)
	 */
	public static View createCusBar(Context ctx, Handler handler, int type) {
		// Any type other than 5 selects 29.
		return bar(ctx, handler, "返回", type == 5 ? 6 : 29);
	}

	public static View createUserCenterFrameView(Context ctx, Handler handler, View bar) {
		LinearLayout view = screen(ctx, bar);
		nickNameField = field(ctx, view, "昵称", TEXT);
		JUser user = ESAccountCenterActivity.currentUser;
		if (user != null) {
			nickNameField.setText(user.getNickName());
		}
		// The nickname is read from the field at click time, not from the value filled in above.
		button(ctx, view, "修改昵称", send(handler, 105, null, "name", nickNameField));
		button(ctx, view, "修改密码", send(handler, 17, null));
		button(ctx, view, "绑定手机", send(handler, 209, null));
		button(ctx, view, "更换账号", send(handler, 29, null));
		return view;
	}

	public static View createRegistFrameView(Context ctx, Handler handler, View bar) {
		LinearLayout view = screen(ctx, bar);
		ed_1 = field(ctx, view, "用户名", TEXT);
		nameCheckImage = new ImageView(ctx);
		nameCheckImage.setImageResource(R.drawable.name_check);
		nameCheckImage.setVisibility(View.GONE);
		view.addView(nameCheckImage, new LinearLayout.LayoutParams(48, 48));
		// Shared by the focus listener and the 检查 button, so both send 109 with the field's
		// current text.
		final View.OnClickListener check = send(handler, 109, null, "name", ed_1);
		// 离开账号输入框时检查；界面被替换时不检查
		ed_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View v, boolean hasFocus) {
				if (!hasFocus) {
					// Posting defers the check until the focus change has finished. By then the
					// field may be detached because another screen replaced this one.
					v.post(new Runnable() {
						@Override
						public void run() {
							if (v.isAttachedToWindow()) {
								check.onClick(v);
							}
						}
					});
				}
			}
		});
		button(ctx, view, "检查", check);
		ed_2 = field(ctx, view, "密码", PASSWORD);
		button(ctx, view, "注册", send(handler, 100, null, "name", ed_1, "password", ed_2));
		button(ctx, view, "随机账号", new RandomAccountClickListener(handler));
		button(ctx, view, "一键注册", send(handler, 103, null));
		return view;
	}

	public static View createLoginFrameView(Context ctx, Handler handler, View bar) {
		LinearLayout view = screen(ctx, bar);
		EditText nameField = field(ctx, view, "用户名", TEXT);
		EditText passwordField = field(ctx, view, "密码", PASSWORD);
		button(ctx, view, "登录", send(handler, 101, null, "name", nameField, "password", passwordField));
		button(ctx, view, "忘记密码", send(handler, 19, ""));
		return view;
	}

	public static View createChangeUserToastView(Context ctx, Handler handler, View bar) {
		LinearLayout view = screen(ctx, bar);
		text(ctx, view, "更换账号将退出当前账号，请登录其他账号或注册新账号");
		button(ctx, view, "登录", send(handler, 14, null));
		button(ctx, view, "注册", send(handler, 15, null));
		return view;
	}

	/**
	 * 修改密码；reset为true时为找回密码的重置界面(验证码、新密码)
	 */
	public static View createChangePwFrameView(Context ctx, Handler handler, View bar, boolean reset) {
		LinearLayout view = screen(ctx, bar);
		// With reset, the first field takes digits only and becomes the shared verifyCodeField;
		// otherwise it is the masked current password.
		EditText first = field(ctx, view, reset ? "验证码" : "当前密码", reset ? NUMBER : PASSWORD);
		EditText passwordField = field(ctx, view, "新密码", PASSWORD);
		if (reset) {
			verifyCodeField = first;
			// phone is the static field read now, while the screen is built, so it must already
			// hold the number entered on the find-password screen.
			button(ctx, view, "确定", send(handler, 107, null, "phone", phone, "password", passwordField,
					"val_num", first));
		} else {
			button(ctx, view, "确定", send(handler, 106, null, "currentPW", first, "password", passwordField));
		}
		return view;
	}

	public static View createFindPwFrameView(final Context ctx, final Handler handler, View bar) {
		LinearLayout view = screen(ctx, bar);
		final EditText phoneField = field(ctx, view, "绑定的手机号码", PHONE);
		// Assigned to the static button, replacing any earlier screen's code button.
		button = button(ctx, view, "获取验证码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed number is kept in the static phone before sending, and the reset
				// screen reads it later when it is built.
				phone = phoneField.getText().toString().trim();
				if (phone.length() > 0) {
					// The clicked button itself becomes the 120 object, because valueOf passes
					// non-EditText values through; the number goes in the bundle under phone.
					send(handler, 120, v, "phone", phone).onClick(v);
				} else {
					// An empty number sends no request, only the 5 prompt.
					CommonUtils.postShowMsg(ctx, "手机号码不能为空", handler);
				}
			}
		});
		return view;
	}

	public static View createBindPhoneNumFrameView(Context ctx, Handler handler, View bar, String phoneNum) {
		LinearLayout view = screen(ctx, bar);
		text(ctx, view, "手机号码：" + phoneNum);
		// ctx must be an Activity; any other Context fails this cast.
		return codeForm((Activity) ctx, handler, view, phoneNum, "bind");
	}

	/**
	 * 已绑定时(号码中间四位隐去)解除绑定，未绑定时(null)输入要绑定的号码
	 */
	public static View createUnBindPhoneNumFrameView(Activity act, Handler handler, View bar, String maskedPhone) {
		LinearLayout view = screen(act, bar);
		if (maskedPhone == null) {
			EditText phoneField = field(act, view, "手机号码", PHONE);
			// The phone EditText itself is the 11 object, so the handler receives its trimmed text
			// as read at click time.
			button(act, view, "下一步", send(handler, 11, phoneField));
			return view;
		}
		text(act, view, "已绑定手机：" + maskedPhone);
		return codeForm(act, handler, view, maskedPhone, "unbind");
	}

	public static View createContentView(Context ctx, Handler handler, View bar) {
		LinearLayout view = screen(ctx, bar);
		text(ctx, view, "您的账号尚未绑定手机，为了账号安全，建议绑定手机号码，绑定后可通过手机找回密码。");
		button(ctx, view, "绑定手机", send(handler, 209, null));
		return view;
	}

	/**
	 * e币卡选择：每种面值(元)一张卡，显示购买与剩余e币
	 * 
	 * @param tradeInfo
	 *            交易价格(e币)
	 */
	public static View createCardCornView(Context ctx, Handler handler, int[] values, String tradeInfo) {
		LinearLayout view = screen(ctx, null);
		List<HashMap<String, Object>> listValue = new ArrayList<HashMap<String, Object>>();
		// Each face value becomes a map with isSelect false and id set to the value. The adapter
		// and the click listener get the same list, so they share the selection state.
		for (int value : values) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("isSelect", false);
			map.put("id", value);
			listValue.add(map);
		}
		Card_Corn_Adapter adapter = new Card_Corn_Adapter(ctx, listValue);
		GridView grid = new GridView(ctx);
		grid.setNumColumns(3);
		grid.setAdapter(adapter);
		// Zero height with weight 1 lets the grid take the space left over by the four texts below
		// it.
		view.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		text(ctx, view, "购买");
		// The child positions are fixed: grid 0, 购买 1, buyText 2, 剩余 3 and leftText 4; the
		// embedding test reads children by these positions.
		TextView buyText = text(ctx, view, "");
		text(ctx, view, "剩余");
		TextView leftText = text(ctx, view, "");
		grid.setOnItemClickListener(new CornItemClickListener(values, listValue, adapter, handler, tradeInfo,
				buyText, leftText));
		return view;
	}

	/**
	 * 交易记录及清空按钮
	 */
	public static View createPayHistoryView(Context ctx, Handler handler, LinkedList<PayItem> items) {
		LinearLayout view = screen(ctx, null);
		Pay_List_Adapter adapter = new Pay_List_Adapter(ctx, items);
		ListView list = new ListView(ctx);
		list.setAdapter(adapter);
		view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		button(ctx, view, "清空", new Helper2ClearHistoryClickListener(handler, ctx, adapter));
		return view;
	}

	/**
	 * 列表数据共用部分
	 */
	private abstract static class ListAdapter<T> extends BaseAdapter {
		final Context context;
		List<T> listValue;

		ListAdapter(Context context, List<T> listValue) {
			this.context = context;
			this.listValue = listValue;
		}

		@Override
		public int getCount() {
			return listValue.size();
		}

		@Override
		public Object getItem(int position) {
			return listValue.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are simply positions, so they change whenever the list changes.
			return position;
		}
	}

	public static class Card_Corn_Adapter extends ListAdapter<HashMap<String, Object>> {
		Card_Corn_Adapter(Context context, List<HashMap<String, Object>> listValue) {
			super(context, listValue);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HashMap<String, Object> map = listValue.get(position);
			// Boolean.TRUE.equals treats a missing or non-Boolean isSelect as unselected.
			boolean selected = Boolean.TRUE.equals(map.get("isSelect"));
			// A new TextView is built on every call, so each redraw reads the current map state.
			TextView item = new TextView(context);
			item.setText(map.get("id") + "元");
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 24, 0, 24);
			item.setSelected(selected);
			item.setTextColor(selected ? Color.WHITE : Color.BLACK);
			item.setBackgroundColor(selected ? BLUE : Color.LTGRAY);
			return item;
		}
	}

	public static class Pay_List_Adapter extends ListAdapter<PayItem> {
		Pay_List_Adapter(Context context, LinkedList<PayItem> listValue) {
			super(context, listValue);
		}

		public void set_list_value(LinkedList<PayItem> listValue) {
			// Replaces the backing list by reference; from then on getCount and getView read the
			// new list.
			this.listValue = listValue;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PayItem pay = listValue.get(position);
			TextView item = new TextView(context);
			item.setText(pay.name + "  " + pay.price + "  " + pay.time);
			item.setPadding(16, 16, 16, 16);
			return item;
		}
	}

	/**
	 * 绑定、解绑共用：获取验证码按钮、验证码输入框与确定(102)
	 */
	private static View codeForm(Activity act, Handler handler, LinearLayout view, String phoneNum, String type) {
		// The static phone is set here for both bind and unbind; for unbind it holds the masked
		// number.
		phone = phoneNum;
		button = button(act, view, "获取验证码",
				new PhoneBindClickListener(act, handler, type.equals("bind") ? phoneNum : null));
		// ed_2 and verifyCodeField both point at this one code field.
		ed_2 = verifyCodeField = field(act, view, "验证码", NUMBER);
		// The 102 bundle carries the phone given here, the code read at click time, and a type of
		// bind or unbind.
		button(act, view, "确定", send(handler, 102, null, "phone", phoneNum, "val_num", verifyCodeField, "type", type));
		return view;
	}

	private static View bar(Context ctx, Handler handler, String back, int what) {
		LinearLayout bar = new LinearLayout(ctx);
		bar.setBackgroundColor(BLUE);
		backButton = button(ctx, bar, back, send(handler, what, null));
		title = new TextView(ctx);
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return bar;
	}

	private static LinearLayout screen(Context ctx, View bar) {
		LinearLayout view = new LinearLayout(ctx);
		view.setOrientation(LinearLayout.VERTICAL);
		if (bar != null) {
			view.addView(bar);
		}
		return view;
	}

	private static EditText field(Context ctx, LinearLayout parent, String hint, int inputType) {
		EditText field = new EditText(ctx);
		field.setHint(hint);
		field.setSingleLine(true);
		field.setInputType(inputType);
		parent.addView(field);
		return field;
	}

	private static TextView text(Context ctx, LinearLayout parent, String text) {
		TextView view = new TextView(ctx);
		view.setText(text);
		view.setPadding(16, 16, 16, 16);
		parent.addView(view);
		return view;
	}

	private static Button button(Context ctx, LinearLayout parent, String text, View.OnClickListener listener) {
		Button button = new Button(ctx);
		button.setText(text);
		button.setOnClickListener(listener);
		parent.addView(button);
		return button;
	}

	/**
	 * 点击时发送消息what；obj与data(键、值交替)中的输入框取其当时的文字
	 */
	private static View.OnClickListener send(final Handler handler, final int what, final Object obj,
			final Object... data) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// valueOf runs on every click, so EditText contents are those at click time,
				// trimmed.
				Message msg = handler.obtainMessage(what, valueOf(obj));
				Bundle bundle = new Bundle();
				// data holds keys at even indexes and values at odd ones, so its length must be
				// even. For example, ("name", field, "password", field) puts two strings in the
				// bundle. Each value is cast to String, so it must be a String or an EditText.
				for (int i = 0; i < data.length; i += 2) {
					bundle.putString((String) data[i], (String) valueOf(data[i + 1]));
				}
				msg.setData(bundle);
				msg.sendToTarget();
			}
		};
	}

	private static Object valueOf(Object value) {
		// Anything that is not an EditText, null included, is returned as it is.
		return value instanceof EditText ? ((EditText) value).getText().toString().trim() : value;
	}
}
