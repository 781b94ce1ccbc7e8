/*
 * Shows a list of venue entries taken from the app-wide list held by App. Tapping a row opens
 * Activiay_Home with that entry's getN() and getId() values as extras. initView, called by the
 * base activity, binds the inner adapter to listView1 and sets the tap handler, and the adapter
 * reads the same entries back by position.
 */
package com.example.android_shanghuiqqo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android_shanghuiqqo.Dome.ChangGuanXinXi;
import com.example.android_shanghuiqqo.Fragment.Activiay_Home;
import com.example.android_shanghuiqqo.ada.ListItemAdapter;
import com.example.android_shanghuiqqo.baseactivity.BaSeActivity_youshangjiaotupian;
import com.example.android_shanghuiqqo.com.example.android_shanghuiqqo.MyApp.App;
import com.ralbevex.qqo.R;

public class Activiay_XuanZheChangGuangGuanLi extends BaSeActivity_youshangjiaotupian{
	/**
	 * Set to the running screen in initView so other code can reach it statically. It stays null
	 * until then.
	 */
	public static Activiay_XuanZheChangGuangGuanLi instance=null;
	private Adashipeiq ada;
	private ListView listView1;
	@Override
	public void onClick(View v) {
	}
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_main_xuanzhechangguangguanli;
	}
	@Override
	protected void initView() {
		instance=this;
		putTitle("选择场馆");
		ada=new Adashipeiq();
		listView1=(ListView)findViewById(R.id.listView1);
		ada.setmList(App.getApp().getList());
		listView1.setAdapter(ada);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(Activiay_XuanZheChangGuangGuanLi.this,
						Activiay_Home.class);
				// Both extras come from the tapped row's item, so position must index the same
				// list the adapter holds.
				intent.putExtra("changguanmingcheng",ada.getItem(position).getN());
				intent.putExtra("mid", ada.getItem(position).getId());
				startActivity(intent);
			}
		});
		// Hides the base layout's textView1 on this screen.
		textView1().setVisibility(View.GONE);
	}

	class Adashipeiq extends ListItemAdapter<ChangGuanXinXi>{
		public Adashipeiq() {
			super(Activiay_XuanZheChangGuangGuanLi.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is, and only a fresh row is inflated from the item
			// layout. In both cases the text is reset below, so a reused row never keeps its old
			// text.
			if (convertView==null) {
				convertView=View.inflate(Activiay_XuanZheChangGuangGuanLi.this, 
						R.layout.activity_main_xuanzhechangguangguanli_item, null);
			}
			TextView textview1=(TextView)convertView.findViewById(R.id.textview1);
			// ada is the only adapter this activity creates, so ada.getItem returns the same item
			// as this adapter's own getItem.
			textview1.setText(ada.getItem(position).getN());
			System.out.println("--------"+getItem(position).getN());
			return convertView;
		}
		
	}
	
}
