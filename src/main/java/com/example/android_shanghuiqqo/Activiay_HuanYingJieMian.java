/*
 * Splash screen that waits 2.5 seconds on a background thread and then, on the main thread, either
 * logs in again with the credentials the login screen saved or opens the login screen. Automatic
 * login repeats the login post and the venue-list fetch, then routes to the venue chooser, the
 * home screen or the login screen depending on the result. Any failure along the way falls back to
 * the login screen and finishes this one.
 */
package com.example.android_shanghuiqqo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.example.android_shanghuiqqo.Dome.ChangGuanXinXi;
import com.example.android_shanghuiqqo.Fragment.Activiay_Home;
import com.example.android_shanghuiqqo.Utit.HttpUtils;
import com.example.android_shanghuiqqo.com.example.android_shanghuiqqo.MyApp.App;
import com.loopj.android.http.RequestParams;
import com.ralbevex.qqo.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:欢迎界面:判断登陆状态
 */
public class Activiay_HuanYingJieMian extends Activity {
	/**
	 * Opens the same preferences file as the login screen, so the "boo", "mobile" and "passwd"
	 * values written there are read here.
	 */
	private SharedPreferences prefs;
	Message message;
	private SharedPreferences settings;
	private String PREFS_NAME="asdsad";
	@Override
	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Translucent status and navigation bars are requested only on KitKat and newer, where
		// those window flags exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_main_huanyinjiemian);

		prefs = getSharedPreferences("ABSD", MODE_PRIVATE);
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// 设置一个线程睡眠2500毫秒,执行Handler调用的Activity的函数
		scheduleSplashExit();
	}

	/**
	 * 延时结束后根据登录状态自动登录或进入登陆界面
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what 0, which scheduleSplashExit sends, triggers routing; any other message is
			// ignored.
			switch (msg.what) {
			case 0:
				/**
				 * 到登陆界面看是否通过
				 */
				boolean boo = prefs.getBoolean("boo", false);
				if (boo) {
					zidongdenglu();
				} else {
					qudenglu();
				}

				break;

			default:
				break;
			}
		}
	};

	private void scheduleSplashExit() {
		// The sleep runs off the main thread; the Handler was created on the main thread, so
		// handleMessage runs there and can start activities.
		new Thread() {
			public void run() {
				try {
					sleep(2500);
					message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	private void zidongdenglu() {
		String mobile = prefs.getString("mobile", "");
		final String passwd = prefs.getString("passwd", "");
		String url = "http://www.venue-service.example/api/member/login";
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("passwd", passwd);
		HttpUtils.post(url, params, new HttpUtils.OnAsyncCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				int optInt = obj.optInt("code");
				// Code 0 stores the sid and continues to the venue list; any other code, or a
				// network failure, opens the login screen.
				if (optInt == 0) {
					// 登录成功 sid:用户ID

					App.getApp().setSid(obj.optString("sid"));
					quchangguan();//获取列表

				} else {
					qudenglu();
				}

			}

			@Override
			public void onFail(int code) {
				System.out.println("------code" + code);
				qudenglu();
			}
		});

	}

	/**
	 * 不自动登录, 或自动登录没有成功: 进入登陆界面
	 */
	private void qudenglu() {
		startActivity(new Intent(Activiay_HuanYingJieMian.this,
				Activiay_DengLuJieMian.class));
		finish();
	}
	private void quchangguan() {
		HttpUtils.get(HttpUtils.chaxunchangguang(),
				new HttpUtils.OnAsyncCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						int optInt2 = obj.optInt("code");
						if (optInt2 == 0) {
							JSONArray optJSONArray2 = obj
									.optJSONArray("data");
							System.out.println("------optJSONArray"
									+ optJSONArray2.length());
							for (int i = 0; i < optJSONArray2.length(); i++) {
								JSONObject jiekou2 = optJSONArray2
										.optJSONObject(i);
								String id = jiekou2.optString("id");
								String venueName = jiekou2.optString("n");
								String venuePicture = jiekou2.optString("p");
								ChangGuanXinXi changGuanXinXi = new ChangGuanXinXi(
										id, venueName, venuePicture);
								App.getApp().setList(changGuanXinXi);
							}
							// With more than one venue the chooser opens; with exactly one, the
							// first item in App's list supplies the name and id; with none, "boo"
							// is set to false so later launches skip automatic login.
							if (optJSONArray2.length() > 1) {
								System.out.println("------changdu"
										+ App.getApp().getList().size());
								startActivity(new Intent(
										Activiay_HuanYingJieMian.this,
										Activiay_XuanZheChangGuangGuanLi.class));
								finish();
							} else if (optJSONArray2.length() > 0) {
								Intent intent = new Intent(
										Activiay_HuanYingJieMian.this,
										Activiay_Home.class);
								intent.putExtra("changguanmingcheng", App.getApp().getList().get(0).getN());// 场馆名称
								intent.putExtra("mid", App.getApp().getList().get(0).getId());// 场馆ID
								startActivity(intent);
								finish();

							} else {
								SharedPreferences.Editor edit = prefs.edit();
								edit.putBoolean("boo",false);
								edit.commit();
								qudenglu();

							}

						} else {
							qudenglu();
						}

					}

					@Override
					public void onFail(int code) {
						System.out.println("-------code" + code);
						qudenglu();
					}
				}, new HttpUtils.Onokkong() {

					@Override
					public void kong(int value) {

					}
				}, "");
	}
	
}
