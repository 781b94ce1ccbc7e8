/*
 * Pairs two TextViews, child_img and child_name, so a caller can keep both together, for example
 * as a row holder. It does no work on them itself.
 */
package com.example.android_shanghuiqqo.Dome;

import android.widget.TextView;

public class TextViews {
	private TextView child_img;
	private TextView child_name;
	
	public TextViews(TextView child_img, TextView child_name) {
		this.child_img = child_img;
		this.child_name = child_name;
	}
	public TextView getChild_img() {
		return child_img;
	}
	public void setChild_img(TextView child_img) {
		this.child_img = child_img;
	}
	public TextView getChild_name() {
		return child_name;
	}
	public void setChild_name(TextView child_name) {
		this.child_name = child_name;
	}
	
}
