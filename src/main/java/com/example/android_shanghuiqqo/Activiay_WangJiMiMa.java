/*
 * Password-reset screen: button2 requests a verification code for the typed phone number and
 * starts a 59-second resend countdown, and button1 submits the phone number, code, timestamp and
 * new password. The timestamp sent with the code request is kept in shijian and sent again with
 * the reset. Submission is refused until a code request has succeeded. A successful reset writes
 * the new credentials and the auto-login flag into the login screen's preferences and closes this
 * screen.
 */
package com.example.android_shanghuiqqo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.android_shanghuiqqo.Utit.HttpUtils;
import com.example.android_shanghuiqqo.Utit.Utils;
import com.example.android_shanghuiqqo.baseactivity.BaSeActivity_youshangjiaotupian;
import com.loopj.android.http.RequestParams;
import com.ralbevex.qqo.R;

import java.util.Date;

import org.json.JSONObject;

/**
 * @Description:忘记密码界面
 */
public class Activiay_WangJiMiMa extends BaSeActivity_youshangjiaotupian {

	private EditText shoujihaoma;
	/**
	 * Taken once, when the class is first loaded, so every code request in the same process sends
	 * this same value rather than the time of the tap.
	 */
	public static  long time = new Date().getTime();
	private EditText yanzhengma;
	private EditText mima;
	private EditText mima1;
	private SharedPreferences prefs;
	private Button button2;
	/**
	 * Set to true only when the server answers a code request with out equal to "0".
	 */
	private boolean yanzhengmabool;//验证码是否获取过
	/**
	 * Seconds left in the resend countdown; decremented once per second and set back to 59 when it
	 * reaches 0.
	 */
	private int recLen=59;
	private String shijian;//获取验证码时使用的时间戳

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_main_wangjimima;
	}

	@Override
	protected void initView() {
		putTitle("忘记密码");
		textView1(View.GONE);
		base_titlecolor(getResources().getColor(R.color.heise));
		viewyansecolor(getResources().getColor(R.color.heise));
		initv();
	}

	/**
	 * @Description:初始化
	 */
	private void initv() {
		prefs = getSharedPreferences("ABSD", MODE_PRIVATE);
		shoujihaoma = (EditText) findViewById(R.id.shoujihaoma);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		mima = (EditText) findViewById(R.id.mima);
		mima1 = (EditText) findViewById(R.id.mima1);
		findViewById(R.id.button1).setOnClickListener(this);
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(this);
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// All four fields are read on every click, including for button2, which only uses mobile.
		final String mobile = shoujihaoma.getText().toString();
		final String code = yanzhengma.getText().toString();
		final String password = mima.getText().toString();
		final String password1 = mima1.getText().toString();
		switch (v.getId()) {

		// 忘记密码提交按钮
		case R.id.button1:

			// Checks run in order: any empty field, then mismatched passwords, then whether a code
			// was requested; the reset is sent only when all of them pass.
			if (mobile.isEmpty() || code.isEmpty() || password.isEmpty()
					|| password1.isEmpty()) {
				Utils.tushi(this, "请您仔细填写全部信息!");
			} else if (!TextUtils
					.equals(password1, password)) {
				Utils.tushi(this, "您两次密码输入有误!");
			} else if (TextUtils
					.equals(password1, password) && !mobile.isEmpty()&&!code.isEmpty()){
				if (!yanzhengmabool) {
					Utils.tushi(this, "请获取验证码后执行操作!");
				}else{
					xiugaimima(mobile,shijian,code,password);
				}
			}
			
			
			
			break;

		// 发送验证码按钮
		case R.id.button2:
			if (mobile.isEmpty()) {
				Toast toast = Toast.makeText(this, "手机号码不能为空!",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// The code request is asynchronous, so the keyboard toggle below runs at once;
				// because it toggles, it shows the keyboard if it was hidden.
				fasongyanzhengma(mobile);
				// 切换软键盘显示状态
				((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
						.toggleSoftInput(
								0,
								InputMethodManager.HIDE_NOT_ALWAYS);
			}

			break;
		}
	}

	/**
	 * @Description:提交重新设置密码
	 */
	private void xiugaimima(final String mobile,String  time, final String code,final String passwd) {
		System.out.println("---photo--"+mobile+"----time"+time);
		
		RequestParams params = new RequestParams();
		// t must match the timestamp that was sent with the code request, which fasongyanzhengma
		// stored in shijian.
		params.put("t", time);
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("passwd", passwd);
		HttpUtils.post(HttpUtils.base_xiugaimima(), params, new HttpUtils.OnAsyncCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				int optInt = obj.optInt("code");
				// Success needs both code 0 and a msg of exactly "ok"; otherwise the server's msg
				// is shown and the screen stays open.
				if(optInt==0&&obj.optString("msg").equals("ok")){
					// Written to the login screen's preferences file, so that screen's onResume
					// refills its fields and later launches log in automatically.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("passwd", passwd);
					editor.putString("mobile", mobile);
					editor.putBoolean("boo",true);
					editor.commit();
					System.out.println("-------mobile" + mobile);
					Utils.tushi(Activiay_WangJiMiMa.this, "密码修改成功!");
					finish();
				}else{
					Utils.tushi(Activiay_WangJiMiMa.this,obj.optString("msg"));
				}
				
			}

			@Override
			public void onFail(int code) {
				System.out.println("-----code" + code);
				Utils.tushi(Activiay_WangJiMiMa.this, "网络连接失败,请稍后重试!");
			}
		});
	}

	/**
	 * @Description:发送验证码
	 */
	private void fasongyanzhengma(String shoujihaoe) {
		shijian=String.valueOf(time);
		HttpUtils.get(HttpUtils.base_fasongyanzhengma1(shoujihaoe,String.valueOf(time)),
				new HttpUtils.OnAsyncCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						// The two checks are independent: out "0" starts the countdown, and code 1
						// shows the server message, so one response can do both.
						String string = obj.optString("out");
						if (string.equals("0")) {
							yanzhengmabool = true;
							Utils.tushi(Activiay_WangJiMiMa.this,
									"验证码已发送注意查收!");
							handler.removeMessages(1);// 只留一个倒计时
							Message message = handler.obtainMessage(1);
							handler.sendMessageDelayed(message, 1000);
							// The button stays unclickable until the countdown reaches 0.
							button2.setClickable(false);
						}
						int optInt = obj.optInt("code");
						if(optInt==1){
							Utils.tushi(Activiay_WangJiMiMa.this,obj.optString("msg"));
						}

					}

					@Override
					public void onFail(int code) {
						System.out.println("-----code" + code);
						Utils.tushi(Activiay_WangJiMiMa.this, "网络连接失败,请稍后重试!");
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);// 关闭界面时停止倒计时
	}

	// 验证码重发倒计时
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Example: the first tick, one second after sending, shows "58秒重新发送"; after 59
				// ticks recLen reaches 0, the text returns to "获取验证码", recLen goes back to 59 and
				// the button becomes clickable again.
				recLen--;
				button2.setText(recLen+"秒重新发送");
				if (recLen > 0) {
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				} else {

					button2.setText("获取验证码");

					recLen = 59;
					button2.setClickable(true);
				}
				break;

			}
		}

	};


}
