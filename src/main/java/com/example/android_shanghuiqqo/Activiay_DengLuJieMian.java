/*
 * Login screen that checks the typed phone number and password, posts them to the login endpoint
 * and, on success, fetches the account's venue list to decide where to go next. initView sets up
 * the title bar, then inti opens the shared preferences, and then initv binds the views and may
 * start an automatic login from saved credentials. initv needs prefs, so inti must run first.
 * login shows a cancelable progress dialog and sets isRequest, and both network callbacks return
 * early once that dialog has been cancelled. A successful login saves mobile, passwd and the "boo"
 * flag, which the splash screen and this screen's automatic login read back.
 */
package com.example.android_shanghuiqqo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.android_shanghuiqqo.Dome.ChangGuanXinXi;
import com.example.android_shanghuiqqo.Fragment.Activiay_Home;
import com.example.android_shanghuiqqo.Utit.HttpUtils;
import com.example.android_shanghuiqqo.Utit.Utils;
import com.example.android_shanghuiqqo.baseactivity.BaSeActivity_youshangjiaotupian;
import com.example.android_shanghuiqqo.com.example.android_shanghuiqqo.MyApp.App;
import com.loopj.android.http.RequestParams;
import com.ralbevex.qqo.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:登陆界面
 */
public class Activiay_DengLuJieMian extends BaSeActivity_youshangjiaotupian {

	private EditText mYonghuming;
	private EditText mYonghumima;
	/**
	 * Opened in inti under the DENGLUJIEMIAN name; holds "mobile", "passwd" and "boo", and is also
	 * read for a "key" flag.
	 */
	private SharedPreferences prefs;
	public static final String DENGLUJIEMIAN = "ABSD";
	/**
	 * True while a login is running; the dialog's cancel listener sets it false so that late
	 * responses are ignored.
	 */
	private boolean isRequest;
	private ProgressDialog pd;
	/**
	 * id, venueName and venuePicture are overwritten for every venue in quchangguan's loop, so
	 * afterwards they hold the last venue in the list, which is what the single-venue branch sends
	 * to the home screen.
	 */
	private String id;
	private String venueName;
	private String venuePicture;
	/**
	 * Assigned only when credentials are saved after a successful login; dadianhua reuses it to
	 * clear the preferences.
	 */
	private SharedPreferences.Editor editor;
	private ImageView mIv_denglu_qq;
	private ImageView mIv_denglu_weibo;
	private ImageView mIv_denglu_weixin;
	private Button button1;

	private void initv() {
		/**
		 * button1 登陆按钮
		 */
		button1 = (Button) this.findViewById(R.id.button1);
		/**
		 * mYonghuming 用户名
		 */
		mYonghuming = (EditText) this.findViewById(R.id.yonghuming);

		/**
		 * mYonghumima 用户密码
		 */
		mYonghumima = (EditText) this.findViewById(R.id.yonghumima);

		/**
		 * mIv_denglu_qq 用户QQ登陆
		 */
		mIv_denglu_qq = (ImageView) this.findViewById(R.id.iv_denglu_qq);

		/**
		 * mIv_denglu_weibo 用户微博登陆
		 */
		mIv_denglu_weibo = (ImageView) this.findViewById(R.id.iv_denglu_weibo);
		/**
		 * mIv_denglu_weixin 用户微信登陆
		 */
		mIv_denglu_weixin = (ImageView) this.findViewById(R.id.iv_denglu_weixin);
		/**
		 * 忘记密码
		 */
		this.findViewById(R.id.textView5).setOnClickListener(this);
		button1.setOnClickListener(this);
		mIv_denglu_qq.setOnClickListener(this);
		mIv_denglu_weibo.setOnClickListener(this);
		mIv_denglu_weixin.setOnClickListener(this);
		// Runs after the views are bound, because zidongdenglu writes into both text fields before
		// it logs in.
		zidongdenglu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the fields each time this screen returns to the foreground, for example after
		// the reset screen has saved a new password; missing entries become empty text.
		mYonghuming.setText(prefs.getString("mobile", ""));
		mYonghumima.setText(prefs.getString("passwd", ""));
	}
	/**
	 * 自动登陆
	 */
	private void zidongdenglu() {
		// "boo" is stored as true by a successful login or password reset; if it is false or
		// missing, automatic login is skipped.
		boolean boo = prefs.getBoolean("boo", false);
		if (boo) {
			System.out.println("-----jinlai");
			String mobile = prefs.getString("mobile", "");
			String passwd = prefs.getString("passwd", "");
			mYonghuming.setText(mobile);
			mYonghumima.setText(passwd);
			login(mobile, passwd);
		}
	}

	private void inti() {
		prefs = getSharedPreferences(DENGLUJIEMIAN, MODE_PRIVATE);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView5:
			startActivity(new Intent(this, Activiay_WangJiMiMa.class));
			break;
		case R.id.button1:
			String yonghuming = mYonghuming.getText().toString();
			String yonghumima = mYonghumima.getText().toString();
			// Both fields must be non-empty; input is not trimmed, so a single space counts as
			// input.
			if (!yonghuming.isEmpty() && !yonghumima.isEmpty()) {
				login(yonghuming, yonghumima);
			} else {
				Toast.makeText(this, "您账号或密码不能为空!", 100).show();

			}

			break;
		// The three social-login icons only show a toast naming the service.
		case R.id.iv_denglu_qq:
			Toast.makeText(this, " qq登录", 100).show();
			break;
		case R.id.iv_denglu_weibo:
			Toast.makeText(this, "新浪微博登录", 100).show();
			break;
		case R.id.iv_denglu_weixin:
			Toast.makeText(this, " 微信登录", 100).show();
			break;

		}
	}

	private void login(String mobile, final String passwd) {
		// Set to true again for every attempt, so an earlier cancel does not block this attempt's
		// callbacks.
		isRequest = true;
		pd = new ProgressDialog(this);
		// Cancelling the dialog, for example with Back, does not stop the request; its callbacks
		// see isRequest as false and stop there.
		pd.setCancelable(true);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				isRequest = false;
			}
		});
		pd.setMessage("正在登录中...");
		pd.show();
		String url = "http://www.venue-service.example/api/member/login";
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("passwd", passwd);
		HttpUtils.post(url, params, new HttpUtils.OnAsyncCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				if (!isRequest) {
					return;// 已取消登录
				}
				int optInt = obj.optInt("code");
				// Code 0 means the credentials were accepted; any other code is shown as a wrong
				// account or password.
				if (optInt == 0) {
					// 登录成功 sid:用户ID

					App.getApp().setSid(obj.optString("sid"));
					// The progress dialog stays open here; quchangguan dismisses it once it has
					// chosen the next screen or has failed.
					quchangguan();
					// Credentials are saved unless a "key" value of false has been stored; with no
					// such entry, the default of true saves them.
					boolean boo = prefs.getBoolean("key", true);
					if (boo) {
						// 保自己存所输入的密码用户名
						editor = prefs.edit();
						editor.putString("passwd", passwd);
						editor.putString("mobile", mobile);
						editor.putBoolean("boo", true);
						editor.commit();
						System.out.println("-------mobile" + mobile);

					}

				} else {
					Utils.tushi(Activiay_DengLuJieMian.this, "您账号或密码错误!");
					pd.dismiss();
				}

			}

			@Override
			public void onFail(int code) {
				System.out.println("------code" + code);
				pd.dismiss();
				Utils.tushi(Activiay_DengLuJieMian.this, "网络连接失败,请稍后重试!");
			}
		});
	}

	// 获取场馆列表判断权限
	private void quchangguan() {
		// Fetches the venue list after the sid has been stored in App; the trailing Onokkong
		// listener has an empty body.
		HttpUtils.get(HttpUtils.chaxunchangguang(),
				new HttpUtils.OnAsyncCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						if (!isRequest) {
							return;// 已取消登录
						}
						int optInt2 = obj.optInt("code");
						if (optInt2 == 0) {
							JSONArray optJSONArray2 = obj
									.optJSONArray("data");
							System.out.println("------optJSONArray"
									+ optJSONArray2.length());
							// Each entry's id, n and p fields become a ChangGuanXinXi that is
							// handed to App.getApp().setList.
							for (int i = 0; i < optJSONArray2.length(); i++) {
								JSONObject jiekou2 = optJSONArray2
										.optJSONObject(i);
								id = jiekou2.optString("id");
								venueName = jiekou2.optString("n");
								venuePicture = jiekou2.optString("p");
								ChangGuanXinXi changGuanXinXi = new ChangGuanXinXi(
										id, venueName, venuePicture);
								App.getApp().setList(changGuanXinXi);
							}
							// Routing by venue count: with 3 entries the user picks one on the
							// chooser screen, with exactly 1 the home screen receives that venue's
							// name and id, and with 0 the account has no merchant rights.
							if (optJSONArray2.length() > 1) {
								System.out.println("------changdu"
										+ App.getApp().getList().size());
								startActivity(new Intent(
										Activiay_DengLuJieMian.this,
										Activiay_XuanZheChangGuangGuanLi.class));
								pd.dismiss();
								finish();
							} else if (optJSONArray2.length() > 0) {
								Intent intent = new Intent(
										Activiay_DengLuJieMian.this,
										Activiay_Home.class);
								intent.putExtra("changguanmingcheng", venueName);// 场馆名称
								intent.putExtra("mid", id);// 场馆ID
								startActivity(intent);
								pd.dismiss();
								finish();

							} else {
								Utils.tushi(Activiay_DengLuJieMian.this,
										"此账号暂未开通商家权限!请联系客服 !");
								// Clears the saved credentials and offers a call to customer
								// service; the user stays on this screen.
								dadianhua();
								pd.dismiss();

							}

						} else {
							// A non-zero code shows the server's msg text.
							Utils.tushi(Activiay_DengLuJieMian.this, obj.optString("msg"));
							pd.dismiss();
						}

					}

					@Override
					public void onFail(int code) {
						System.out.println("-------code" + code);
						Utils.tushi(Activiay_DengLuJieMian.this, "网络连接失败,请稍后重试!");
						pd.dismiss();
					}
				}, new HttpUtils.Onokkong() {

					@Override
					public void kong(int value) {

					}
				}, "");
	}

	private void dadianhua() {
		// Clearing the whole preferences file removes "boo", so neither the splash screen nor
		// zidongdenglu will log in automatically afterwards.
		editor.clear();
		editor.commit();
		
		String[] items = { "取消", "确定" };
		AlertView mAlert = new AlertView("联系客服", "此账号暂未开通商家权限!请联系客服 !", null, null,
				items, this, AlertView.Style.Alert, new OnItemClickListener() {

					@Override
					public void onItemClick(Object o, int position) {
						// Only position 1 starts a phone call to the service number; any other
						// position just closes the alert.
						switch (position) {
						case 1:
							Intent intent = new Intent(Intent.ACTION_CALL);
							Uri data = Uri.parse("tel:" + "4001234567");
							intent.setData(data);
							startActivity(intent);
							break;
						}

					}
				});
		mAlert.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On any key press, if the venue chooser's static instance is set, this screen and that
		// one are both finished before the key is passed on to the superclass.
		if (Activiay_XuanZheChangGuangGuanLi.instance != null) {
			finish();
			Activiay_XuanZheChangGuangGuanLi.instance.finish();
			System.out.println("------草1 ");
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	protected int setLayoutResId() {
		return R.layout.activity_main_denglu;
	}

	@Override
	protected void initView() {
		// The back icon is hidden, and the title bar's right-hand text becomes a link to the
		// registration screen.
		putTitle("密码登录");
		iv_backBase(View.GONE);
		textView1().setText("注册");
		viewyansecolor(getResources().getColor(R.color.heise));
		base_titlecolor(getResources().getColor(R.color.heise));
		textView1().setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activiay_DengLuJieMian.this,Activiay_ZhuCheJieMian.class));
			
			}
		});
		// inti must come before initv, because initv's automatic-login check reads prefs.
		inti();
		initv();
	}
}
