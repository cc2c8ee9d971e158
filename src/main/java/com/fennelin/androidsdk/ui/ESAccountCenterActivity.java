/*
 * An account-center screen that switches its whole content view according to integer codes sent to
 * one Handler. onCreate locks the orientation, builds the user-center view in initView, then
 * queues the intent's VIEW_TYPE as a message so the handler chooses the first screen. Screen codes
 * build a bar and a frame through AccountViews and call setContentView. Request codes read a
 * Bundle and run an AccountSdk call off the main thread, passing the same handler along. Static
 * fields hold the handler, activity, context and countdown timer, shared with the timer thread
 * that drives the verification-code button through isCounting.
 */
package com.fennelin.androidsdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fennelin.androidsdk.AccountSdk;
import com.fennelin.androidsdk.util.SdkAsyncTask;
import com.fennelin.sso.sdk.service.JUser;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 帐号中心UIActivity
 */
public class ESAccountCenterActivity extends BaseActivity{
	/**
	 * Static and replaced in each initView; every view, SDK call and re-posted message goes
	 * through it.
	 */
	private static AccountHandler uiHandler;
	private View contentView;
	/**
	 * Used by the countdown's timer thread to reach the main thread with runOnUiThread.
	 */
	private static Activity hostActivity;
	/**
	 * When set, case 16 writes its nickname after the bundle's name, so this value wins.
	 */
	public static JUser currentUser;
	private static Context appContext;
	private Button codeButton;
	/**
	 * Counts down from 120 on the timer thread; the main-thread runnable re-enables the button
	 * once it reads 0.
	 */
	private int retrySeconds;
	/**
	 * Cleared by back press and by codes 4, 6, 16 and 10; each timer tick checks it and cancels
	 * the timer when it is false.
	 */
	public static boolean isCounting;
	/**
	 * The running countdown's timer; a new countdown cancels it so only one ticks.
	 */
	private static Timer countdownTimer;
	/**
	 * Message code for the first screen; read from the intent's VIEW_TYPE, 1 when that extra is
	 * absent.
	 */
	private int viewType;
	/**
	 * Overwritten by the USER_NAME extra whenever an intent exists, which gives null if the extra
	 * is missing.
	 */
	private String userName = "欢迎您回来！";
	/**
	 * Written on the timer thread and read by the runnable posted to the main thread.
	 */
	private String codeButtonText;
	private int codeButtonColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println(this.getResources().getConfiguration().orientation);
		// The current orientation is locked so that a rotation does not recreate the activity and
		// rebuild the views.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		this.initView();
		Intent intents = getIntent();
		if (intents != null) {
			userName = intents.getStringExtra("USER_NAME");
			// The switch has no case for 1, so the default leaves the user-center view from
			// initView in place.
			viewType = intents.getIntExtra("VIEW_TYPE", 1);
		}
		
		// sendToTarget queues the code, so the handler runs only after onCreate returns and its
		// view replaces the one set below.
		Message msg = uiHandler.obtainMessage();
		msg.what = viewType;
		msg.sendToTarget();

		this.setContentView(contentView);
	}
	
	@Override
	public void onBackPressed() {
		// The countdown only stops on the next tick, when the task sees the flag cleared and
		// cancels its timer.
		isCounting = false;
		super.onBackPressed();
	}

	/**
	 * 初始化默认显示(即用户中心)
	 */
	private void initView() {
		// Each new instance rebinds the static context and activity to itself.
		appContext = ESAccountCenterActivity.this;
		hostActivity = ESAccountCenterActivity.this;
		Display dis = getWindowManager().getDefaultDisplay();
		int height = dis.getHeight();
		int width = dis.getWidth();
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The frame is not laid out yet in onCreate, so the height comes from the system's dimension.
		int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// A missing resource makes getIdentifier return 0, and the visible frame's top is used
		// instead.
		int statusBarHeight = statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : rect.top;
		AccountViews.screenWidth = width;
		// Usable height for AccountViews: for example, a 1920-pixel display with a 72-pixel status
		// bar gives 1848.
		AccountViews.screenHeight = height - statusBarHeight;
		// Created before any view because every AccountViews builder takes the handler.
		uiHandler = new AccountHandler();
		View navigateBar = AccountViews.createNavigateBar(appContext,
				uiHandler, false, null);
		AccountViews.getTitle().setText("账号管理");
		contentView = AccountViews.createUserCenterFrameView(appContext,
				uiHandler, navigateBar);

		this.setContentView(contentView);

	}

	@Override
	public void finish() {
		// Drops the view reference so the finished activity no longer holds its layout.
		if(contentView != null){
			contentView.clearFocus();
			}
		contentView = null;
		super.finish();
		
	}
	
	/**
	 * 验证码按钮倒计时
	 */
	private void startCountdown(boolean isSuccess){
		// On a failed request nothing is scheduled and the button keeps its current state.
		if(isSuccess){
			isCounting = true;
			retrySeconds = 120;
			// Only the latest countdown keeps ticking; the previous timer is stopped first.
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			Timer timer = new Timer();
			countdownTimer = timer;
			// Ticks start at once and repeat every 1000 ms: the first shows 120 seconds, the 120th
			// shows 1 and leaves retrySeconds at 0, the 121st restores the text and colour and
			// clears isCounting, and the next cancels the timer.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(isCounting){
						if (retrySeconds > 0) {
							codeButtonText = retrySeconds + "秒后重试";
							codeButtonColor = Color.parseColor("#797979");
							retrySeconds = retrySeconds - 1;
						} else {
							codeButtonText = "获取验证码";
							codeButtonColor = Color.parseColor("#1A86D2");
							isCounting = false;
						}
						// TimerTask runs on the Timer's own thread, so the button is only touched
						// from the main thread.
						hostActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
									codeButton.setText(codeButtonText);
									codeButton.setTextColor(codeButtonColor);
									// The button is disabled on every tick and re-enabled only
									// when the runnable reads retrySeconds as 0.
									codeButton.setEnabled(false);
								if (retrySeconds == 0) {
									codeButton.setEnabled(true);
								}
							}
						});
					}else{
						// When counting stops, the timer and its thread end; the reset to 0 keeps a
						// later check from treating the count as running.
						timer.cancel();
						retrySeconds = 0;
					}
				}
			}, 0, 1000);
		}
	}

	/**
	 * UI消息处理
	 */
	@SuppressLint("HandlerLeak")
	private class AccountHandler extends Handler {

		/**
		 * 切换界面并发起账号相关请求
		 * 
		 * @param msg
		 *            uihandler消息
		 */
		@Override
		public void handleMessage(Message msg) {
			// Codes below 100 change the UI; among codes 100 and above, all except 108 and 110
			// start an AccountSdk call.
			switch (msg.what) {
			case 3:
				LoadingDialog.dismiss();
				break;
			case 5:
				// Expects msg.obj to be non-null; its text becomes the toast.
				Toast.makeText(appContext, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// The countdown flag is cleared as well, so a running timer stops on its next
				// tick.
				finish();
				isCounting = false;
				break;
			case 7:
				AccountViews.getBackButton().setVisibility(View.INVISIBLE);
				break;
			case 8:
				AccountViews.getBackButton().setVisibility(View.VISIBLE);
				break;
			case 9:
				AccountViews.getTitle().setText(msg.obj.toString());
				break;
				
			case 15: {
				View registBar = AccountViews.createCusBar(
						appContext, uiHandler, 1);
				AccountViews.getTitle().setText("账号注册");
				contentView = AccountViews.createRegistFrameView(
						appContext, uiHandler, registBar);
				setContentView(contentView);
				break;
			}
			case 100: {
				Bundle data = msg.getData();
				// Unlike most requests, registration and auto-register run on a plain Thread
				// instead of SdkAsyncTask.
				new Thread() {
					@Override
					public void run() {
						AccountSdk.registByName(
								hostActivity,
								uiHandler, data.getString("name"),
								data.getString("password"));
					}
				}.start();
				break;
			}
			case 120: {
				Bundle data = msg.getData();
				// msg.obj must be the Button; it is kept so the countdown can update it.
				codeButton = (Button) msg.obj;
				LoadingDialog.show(hostActivity, uiHandler, false, "正在找回密码...", null, false);
				new SdkAsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						boolean isSuccess = AccountSdk.requestResetPass(
								hostActivity, uiHandler, data.getString("phone"));
						// Called on the background thread; it only schedules the Timer, whose UI
						// work is posted back to the main thread.
						startCountdown(isSuccess);
						return null;
					}
				}.executeTask(new Void[0]);
				break;
			}
			case 108: {
				LoadingDialog.dismiss();
				String value = msg.obj.toString();
				if(AccountViews.verifyCodeField!=null){
					AccountViews.verifyCodeField.setText(value);
				}
				break;
			}
			case 104:// 获取验证码
				Bundle data1 = msg.getData();
				codeButton = (Button) msg.obj;
				LoadingDialog.show(appContext, uiHandler, true,
						"正在自动获取验证码", "手动输入", false);
				new SdkAsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Only "unbind" sets unbind to true; "bind", any other value or a missing
						// type leaves it false.
						String operationType = data1.getString("type");
						boolean unbind = false;
						if (operationType != null) {
							if (operationType.equals("unbind")) {
								unbind = true;
							} else if (operationType.equals("bind")) {
								unbind = false;
							}
						}
						boolean isSuccess = AccountSdk.getValByPhone(
								hostActivity, uiHandler, data1.getString("phone"), unbind);
						startCountdown(isSuccess);
						return null;
					}
				}.executeTask(new Void[0]);
				break;
			case 29: {
				View navigateBarAll = AccountViews.createNavigateBar(
						appContext, uiHandler, true, null);
				AccountViews.getTitle().setText("更换账号");
				contentView = AccountViews.createChangeUserToastView(
						appContext, uiHandler, navigateBarAll);
				setContentView(contentView);
				break;
			}
			case 18:{
				LoadingDialog.dismiss();
				View navigateBarAll = null;
				// When msg.obj is present it is passed to the bar; case 19 builds its bar the same
				// way.
				if(msg.obj!=null)
					navigateBarAll = AccountViews.createNavigateBar(
							appContext, uiHandler, true, (String)msg.obj);
				else
					navigateBarAll = AccountViews.createNavigateBar(
							appContext, uiHandler, true, null);
				AccountViews.getTitle().setText("找回密码");
				// Case 17 builds the same frame but passes false in place of this true.
				contentView = AccountViews.createChangePwFrameView(
						appContext, uiHandler, navigateBarAll,true);
				setContentView(contentView);
				break;
			}
			case 19:{
				String phone = (String) msg.obj;
				View navigateBarAll = null;
				if(phone!=null)
					navigateBarAll = AccountViews.createNavigateBar(
							appContext, uiHandler, true, phone);
				else
					navigateBarAll = AccountViews.createNavigateBar(
							appContext, uiHandler, true, null);
				AccountViews.getTitle().setText("找回密码");
				contentView = AccountViews.createFindPwFrameView(
						appContext, uiHandler, navigateBarAll);
				setContentView(contentView);
				break;
			}
			case 107: {
				Bundle data = msg.getData();
				new SdkAsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						AccountSdk.applyResetPass(hostActivity,
								uiHandler, data.getString("phone"), data.getString("password"),
								data.getString("val_num"));
						return null;
					}
				}.executeTask(new Void[0]);
				break;
			}
			case 14: {
				String obj = (String) msg.obj;
				View loginBarAll;
				// A non-null msg.obj selects bar type 5 rather than 2.
				if (obj != null)
					loginBarAll = AccountViews.createCusBar(
							appContext, uiHandler, 5);
				else
					loginBarAll = AccountViews.createCusBar(
							appContext, uiHandler, 2);
				AccountViews.getTitle().setText("账号登录");
				contentView = AccountViews.createLoginFrameView(
						appContext, uiHandler, loginBarAll);
				setContentView(contentView);
				break;
			}
			case 101: {
				Bundle data = msg.getData();
				new SdkAsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						AccountSdk.loginByName(hostActivity,
								uiHandler, data.getString("name"),
								data.getString("password"));
						return null;
					}

				}.executeTask(new Void[0]);
				break;
			}
			case 6: {
				// Rebuilds the user-center screen by queuing code 16 rather than building it here.
				Message msg_return = uiHandler.obtainMessage();
				msg_return.what = 16;
				msg_return.sendToTarget();
				isCounting = false;
				break;
			}
			case 16: {
				isCounting = false;
				View userCenterBar = AccountViews.createNavigateBar(
						appContext, uiHandler, false, null);
				AccountViews.getTitle().setText("账号管理");
				contentView = AccountViews.createUserCenterFrameView(
						appContext, uiHandler, userCenterBar);
				Bundle data = msg.getData();
				// The bundle's name is written first, so a non-null currentUser overwrites it two
				// lines below.
				if (data != null && data.get("name") != null && AccountViews.nickNameField != null) {
					AccountViews.nickNameField.setText(data.get("name").toString());
				}
				if (currentUser != null && AccountViews.nickNameField != null) {
					AccountViews.nickNameField.setText(currentUser.getNickName());
				}
				setContentView(contentView);
				break;
			}
			case 17: {
				View nbar = AccountViews.createNavigateBar(appContext,
						uiHandler, true, null);
				AccountViews.getTitle().setText("修改密码");
				contentView = AccountViews.createChangePwFrameView(
						appContext, uiHandler, nbar, false);
				setContentView(contentView);
				break;
			}
			case 106: {
				Bundle data = msg.getData();
				new SdkAsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						AccountSdk.updatePasswd(hostActivity,
								uiHandler, data.getString("password"),
								data.getString("currentPW"));
						return null;
					}
				}.executeTask(new Void[0]);
				break;
			}
			case 105: {
				Bundle data = msg.getData();
				new SdkAsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						AccountSdk.updateUser(hostActivity,
								uiHandler, data.getString("name"));
						return null;
					}
				}.executeTask(new Void[0]);
				break;
			}
			case 20: {
				View userCenterBar = AccountViews.createNavigateBar(
						appContext, uiHandler, false, null);
				AccountViews.getTitle().setText("账号安全提醒");
				contentView = AccountViews.createContentView(appContext,
						uiHandler, userCenterBar);
				setContentView(contentView);

				break;
			}
			case 102: {
				Bundle data = msg.getData();
				final String phone = data.getString("phone");
				final String val_num = data.getString("val_num");
				final boolean isBind;
				String type = data.getString("type");
				boolean bind = false;
				// Only "bind" gives true; "unbind", any other value or null gives false.
				if (type != null) {
					if (type.equals("bind")) {
						bind = true;
					} else if (type.equals("unbind")) {
						bind = false;
					}
				}
				isBind = bind;
				new SdkAsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						AccountSdk.applyBindMobile(hostActivity,
								uiHandler, phone, val_num, isBind);
						return null;
					}
				}.executeTask(new Void[0]);

				break;
			}
			case 11: {
				// Defaults to an empty string, so the bind view never receives a null phone.
				String phone = "";
				if (msg.obj != null) {
					phone = (String) msg.obj;
				}
				View bindPhoneNumBar = AccountViews.createNavigateBar(
						appContext, uiHandler, true, null);
				AccountViews.getTitle().setText("绑定手机号码");
				contentView = AccountViews.createBindPhoneNumFrameView(
						appContext, uiHandler, bindPhoneNumBar, phone);
				setContentView(contentView);
				break;
			}
			case 10: {
				isCounting = false;
				View unBindPhoneNumBar = AccountViews.createNavigateBar(
						appContext, uiHandler, true, null);
				String maskedPhone = null;
				// A present msg.obj sets the unbind title and is passed on; without it the view
				// gets null and the bind title.
				if (msg.obj != null) {
					maskedPhone = (String) msg.obj;
					AccountViews.getTitle().setText("解除绑定");
				} else {
					AccountViews.getTitle().setText("绑定手机号码");
				}
				contentView = AccountViews.createUnBindPhoneNumFrameView(
						hostActivity, uiHandler, unBindPhoneNumBar, maskedPhone);
				setContentView(contentView);
				break;
			}
			case 209: {
				// Runs directly on the main thread, unlike the other request codes.
				AccountSdk.getBindState(hostActivity, uiHandler);
				break;
			}
			case 109: {
				// The message's bundle must hold "name", since toString is called on it.
				String userName = msg.getData().get("name").toString();
				new SdkAsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						AccountSdk.checkName(hostActivity, uiHandler, userName);
						return null;
					}
				}.executeTask(new Void[0]);
				break;
			}
			case 110: {
				// The check-mark image is shown only when AccountViews has one set.
				if(AccountViews.nameCheckImage!=null){
					AccountViews.nameCheckImage.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 103: {
				new Thread() {
					@Override
					public void run() {
						AccountSdk.autoRegister(hostActivity, uiHandler);
					}
				}.start();
				break;
			}
			default:
				break;
			}
		}
	}
}
