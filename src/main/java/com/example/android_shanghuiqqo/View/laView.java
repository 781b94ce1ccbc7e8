/*
 * LinearLayout that passes its own height to a registered callback after each layout pass. While
 * the shared App flag is zero, the first pass only raises the flag and does not notify.
 */
package com.example.android_shanghuiqqo.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.android_shanghuiqqo.com.example.android_shanghuiqqo.MyApp.App;

/**
 * 重写高度回调
 */
@SuppressLint("NewApi")
public class laView extends LinearLayout {
	private HuaWeiXuNijian listener = null;

	public laView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public laView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public laView(Context context) {
		super(context);
	}

	/**
	 * 在这里主要检测页面的高度变化，和键盘高度回调
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// With the flag at zero, this layout sets it to 1 without calling back. With a negative
		// flag nothing happens at all.
		if (listener != null && App.getApp().getBa() == 0) {
			App.getApp().setBa(1);
		} else if (listener != null && App.getApp().getBa() > 0) {
			// The first argument is always false here, and h is the height just laid out.
			listener.huaweihuidiao(false, getHeight());
			System.out.println("----true-");
		}
	}

	public interface HuaWeiXuNijian {
		public void huaweihuidiao(Boolean bool, int h);
	}

	public void huidiao(HuaWeiXuNijian jiekouhuidiao) {
		listener = jiekouhuidiao;
	}

}
