/*
 * Base Activity that places each subclass layout inside a shared frame with a title bar, a back
 * button and an extra text view. onCreate asks the subclass for its layout id and passes it to the
 * overridden setContentView. That method inflates the frame, mounts the subclass layout into
 * base_content, binds the title widgets and finally calls initView. The protected helpers work
 * only after that, because their fields stay null until setContentView has run.
 */
package com.example.android_shanghuiqqo.baseactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevex.qqo.R;

public abstract class BaSeActivity_youshangjiaotupian extends Activity implements OnClickListener {
	protected BaSeActivity_youshangjiaotupian base = null;
	private RelativeLayout base_title;
	private View view;
	private ImageView iv_backBase;
	private TextView tv_titleBase;
	private TextView textView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		base = this;
		setContentView(setLayoutResId());
	}

	protected abstract int setLayoutResId();

	@SuppressLint("InlinedApi")
	@Override
	public void setContentView(int layoutResID) {

		View inflate = View.inflate(this, R.layout.activity_main_baseacti_vi, null);
		// The translucent status bar is applied only from KitKat (API 19) on, so older devices
		// keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏 --
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		FrameLayout base_content = (FrameLayout) inflate.findViewById(R.id.base_content);
		getLayoutInflater().inflate(layoutResID, base_content, true);// 把一个布局挂载到base_content上面
		super.setContentView(inflate);
		// These lookups come after super.setContentView, so the activity window already holds the
		// wrapper frame.
		base_title = (RelativeLayout) findViewById(R.id.base_title);
		view = findViewById(R.id.view);
		iv_backBase = (ImageView) findViewById(R.id.iv_backBase);
		iv_backBase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_titleBase = (TextView) findViewById(R.id.tv_titleBase);
		textView1 = (TextView) findViewById(R.id.textView1);
		// initView is called last so that subclass code can find both its own views and the title
		// widgets.
		initView();
	}

	protected void viewyansecolor(int color) {
		view.setBackgroundColor(color);
	}

	protected void base_titlecolor(int color) {
		base_title.setBackgroundColor(color);
	}

	/**
	 * 设置标题
	 * @param strtitle
	 */
	protected void putTitle(String strtitle) {
		tv_titleBase.setText(strtitle);
	}

	/**
	 * 可获得textView设置字体和背景颜色
	 */
	protected TextView textView1() {
		return textView1;
	}

	/**
	 * 设置textView的显示状况
	 * @param i
	 */
	protected void textView1(int i) {
		textView1.setVisibility(i);
	}
	/**
	 * 控制返回键是否显示
	 * @param i
	 */
	protected void iv_backBase(int i) {
		iv_backBase.setVisibility(i);
	}
	protected abstract void initView();

}
