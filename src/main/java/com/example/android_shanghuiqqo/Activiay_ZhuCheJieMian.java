/*
 * Registers a new account by phone number with an SMS code. Tapping button2 calls huoquyanzhengma,
 * which checks the number and requests a code with a GET. On success it sets yanzhengmabool and
 * starts a one-second handler countdown that keeps button2 unclickable. Tapping zhuce_chengg
 * checks the fields and that flag, then chuangjianyonghu POSTs t, code, mobile and passwd. The t
 * sent is shijian, which only huoquyanzhengma sets, so a code must be requested on this screen
 * first.
 */
package com.example.android_shanghuiqqo;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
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

public class Activiay_ZhuCheJieMian extends BaSeActivity_youshangjiaotupian{
	public static Activiay_ZhuCheJieMian instance;
	private EditText medit_zhuce_ph;
	private EditText medit_zhuce_yanzhengma;
	private EditText medit_zhuce_mima;
	private EditText medit_zhuce_mima1;
	private Button button2;
	private Button zhuce_chengg;
	/**
	 * Taken once when the class loads, not per request, so every code request in the same process
	 * sends the same t value.
	 */
	public static long time = new Date().getTime(); 
	private String shijian;
	private String times;
	private String shoujihaoma;
	/**
	 * Set true only when a code request answers with out "0". Nothing here resets it.
	 */
	private boolean yanzhengmabool;
	@Override
	public void onClick(View v) {
		// All four fields are read on every click before the switch, so huoquyanzhengma sees the
		// phone number as typed at this tap.
		shoujihaoma=medit_zhuce_ph.getText().toString();
		String code=medit_zhuce_yanzhengma.getText().toString();
		String mima=medit_zhuce_mima.getText().toString();
		String mima1=medit_zhuce_mima1.getText().toString();
		switch (v.getId()) {
		case R.id.button2:
			huoquyanzhengma();
			break;
		case R.id.zhuce_chengg:
			// Checks run in order: all four fields non-empty, then the two passwords equal, then a
			// code already sent. The first check that fails picks the message shown.
			if (!shoujihaoma.isEmpty()&&!code.isEmpty()&&!mima.isEmpty()&&!mima1.isEmpty()) {
				if (mima.equals(mima1)) {
					if (yanzhengmabool) {
							chuangjianyonghu(shoujihaoma,code,mima);
					}else {
						Utils.tushi(this, "请获取验证码后执行操作!");
					}
				} else {
					Utils.tushi(instance, "您两次输入的密码不一致!");
				}
			} else {
				Utils.tushi(instance, "请填写完整的信息后进行注册!");
			}
			break;
		default:
			break;
		}
	}
	private void chuangjianyonghu(final String mobile,final String code,final String passwd){
		RequestParams requestParams=new RequestParams();
		System.out.println("-----t"+shijian+"-----code"+code+"-----mobile-"+mobile);
		requestParams.put("t", shijian);
		requestParams.put("code", code);
		requestParams.put("mobile", mobile);
		requestParams.put("passwd", passwd);
		HttpUtils.post(HttpUtils.base_chuangjianyonghu(),
				requestParams,
				new HttpUtils.OnAsyncCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						// A code of 0 means the account was created, so the screen closes. Any
						// other value shows the server's msg text.
						int it=obj.optInt("code");
						if (it==0) {
							Utils.tushi( instance, "账号注册成功,请等待审核商家权限!");
							finish();
						}else {
							Utils.tushi(instance,obj.optString("msg"));
						}
					}
					@Override
					public void onFail(int code) {
						System.out.println("------code"+code);
						Utils.tushi(instance, "网络连接失败,请稍后重试!");
					}
				}
		);
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_main_zhuche;
	}
	@Override
	protected void initView() {
		instance=this;
		putTitle("注册");
		textView1(View.GONE);
		viewyansecolor(getResources().getColor(R.color.heise));
		base_titlecolor(getResources().getColor(R.color.heise));
		iniv();
		init();
	}
	private void init() {
	}
	private void iniv(){
		button2=(Button)findViewById(R.id.button2);
		button2.setOnClickListener(this);
		findViewById(R.id.zhuce_chengg).setOnClickListener(this);
		medit_zhuce_ph=(EditText)findViewById(R.id.edit_zhuce_ph);
		medit_zhuce_yanzhengma=(EditText)findViewById(R.id.edit_zhuce_yanzhengma);
		medit_zhuce_mima=(EditText)findViewById(R.id.edit_zhuce_mima);
		medit_zhuce_mima1=(EditText)findViewById(R.id.edit_zhuce_mima1);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);// 关闭界面时停止倒计时
	}

	private int recLen = 59;//倒计时秒数
	/**
	 * Handler() binds to the looper of the thread that builds the activity, and each what==1
	 * message is one tick. Trace from 59: the first tick shows 58 and reschedules. The 59th tick
	 * brings recLen to 0, restores the label, resets recLen to 59 and makes button2 clickable
	 * again, about 59 seconds after the code was sent.
	 */
	Handler handler = new Handler() {  
	    @Override
	    public void handleMessage (Message msg) {   
	        switch (msg.what) {   
	        case 1:  
	            recLen--;  
	            button2.setText(recLen+"秒重新发送");  
	            if(recLen > 0){  
	                Message message = handler.obtainMessage(1);   
	                handler.sendMessageDelayed(message, 1000);      
	            }else{  
	                button2.setText("获取验证码");  
	                recLen=59;
	                button2.setClickable(true); 
	            }  
	            break;   
	        default:
	            break;
	        }   
	    }    
	};
	private void huoquyanzhengma(){
		// The number is checked for emptiness, then by Utils.isMobileNO, before any request is
		// sent.
		if (!shoujihaoma.isEmpty()) {
			if (Utils.isMobileNO(shoujihaoma)) {
				// shijian keeps the timestamp for the later registration POST, and times appends
				// it to the request path as /t/ followed by the value.
				shijian=String.valueOf(time);
				times="/t/"+time;
				String baseUrl="http://www.merchant-api.example/api/member/send/n/";
				String http=baseUrl+shoujihaoma+times;
				System.out.println("------获取验证码-"+http);
				HttpUtils.get(http,
						new HttpUtils.OnAsyncCallBack() {
							@Override
							public void onOk(JSONObject obj) {
								String out=obj.optString("out");
								if (out.equals("0")) {
									yanzhengmabool=true;
									Toast toast=Toast.makeText(Activiay_ZhuCheJieMian.this, "验证码已发送请注意查收!", Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									handler.removeMessages(1);// 只留一个倒计时
									Message message = handler.obtainMessage(1);
									handler.sendMessageDelayed(message, 1000);
									// The button stays unclickable until the countdown's last tick
									// re-enables it.
									button2.setClickable(false);
								}else {
									Utils.tushi(instance, obj.optString("msg"));
								}
							}
							@Override
							public void onFail(int code) {
								System.out.println("-------code"+code);
								Utils.tushi(instance, "网络连接失败,请稍后重试!");
							}
						}
				);
			} else {
				Utils.tushi(instance, "请输入正确的手机号码!");
			}
		} else {
			Utils.tushi(instance, "手机号码不能为空!");
		}
	}
}
