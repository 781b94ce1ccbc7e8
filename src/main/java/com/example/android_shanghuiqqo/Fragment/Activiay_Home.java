/*
 * Hosts the menu-tab fragment screen: onCreate publishes the activity through the static instance
 * field, then init copies the launching intent's extras into fields that fragments read back
 * through the getters, as FragmentMenuMenu_2 does for the title and the id. It also wires the back
 * button to finish and textView1 to a logout confirmation that wipes the ABSD preferences and
 * opens Activiay_DengLuJieMian.
 */
package com.example.android_shanghuiqqo.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.android_shanghuiqqo.Activiay_DengLuJieMian;
import com.ralbevex.qqo.R;

public class Activiay_Home extends FragmentActivity {
	private HomeFragmentMenuTab		mHomeFragmentMenuTab;

	private ImageView	iv_backBase;
	private TextView	tv_titleBase;
	private SharedPreferences prefs;
	
	
	/**
	 * Works only after init has looked up tv_titleBase; before that the field is still null.
	 */
	public void setTv_titleBase(String taitou) {
		this.tv_titleBase.setText(taitou);
	}

	/**
	 * Assigned in onCreate before init runs, so fragments and the alert dialog can reach this
	 * activity; each new onCreate overwrites it with the latest instance.
	 */
	public static Activiay_Home instance;

	public TextView getTv_titleBase() {
		return tv_titleBase;
	}

	public TextView getTextView1() {
		return textView1;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public String getGetQiu_juli() {
		return getQiu_juli;
	}

	public String getGetQiuadress() {
		return getQiuadress;
	}

	public String getStringExtra() {
		return stringExtra;
	}

	private String	 merchant_id;
	private String	 getQiu_juli;
	private String	 getQiuadress;

	public String getId() {
		return id;
	}

	private String	 stringExtra;
	private TextView	textView1;
	private String    id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		instance = this;
		mHomeFragmentMenuTab = ((HomeFragmentMenuTab) getSupportFragmentManager().findFragmentById(R.id.fragment_tab));
		// The translucent status bar flag exists only from KitKat (API 19), so older versions skip
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		init();
	}

	private void init() {
		prefs = getSharedPreferences("ABSD",
				MODE_PRIVATE);
		
		// Any extra absent from the intent leaves its field null, and the matching getter then
		// returns null.
		Intent intent = getIntent();
		merchant_id = intent.getStringExtra("merchant_id");
		getQiu_juli = intent.getStringExtra("getQiu_juli");
		getQiuadress = intent.getStringExtra("getQiuadress");
		stringExtra = intent.getStringExtra("changguanmingcheng");
		id = intent.getStringExtra("mid");
		
		tv_titleBase = (TextView) findViewById(R.id.tv_titleBase);
		findViewById(R.id.iv_backBase).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		
		findViewById(R.id.textView1).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						tuichudenglu();
					}
				});
	}

	private void tuichudenglu() {
		String[] items = {"取消","确定"};
		AlertView f=new AlertView("提示","您是否确定退出登录 ?",
				null, null, items, instance, AlertView.Style.Alert, new OnItemClickListener() {
			@Override
			public void onItemClick(Object arg0, int position) {
				switch (position) {
				
				// Position 1 is the second button, 确定, so only that choice logs out; 取消 at
				// position 0 falls to default and does nothing here.
				case 1:
					
					Editor edit = prefs.edit();
					edit.clear();
					// commit writes synchronously, so the cleared preferences are stored before
					// the login screen starts.
					edit.commit();
					Intent intent = new Intent(instance, Activiay_DengLuJieMian.class);
					startActivity(intent);
					finish();
					break;

				default:
					break;
				}
			}
		});
		f.show();

	}
}
