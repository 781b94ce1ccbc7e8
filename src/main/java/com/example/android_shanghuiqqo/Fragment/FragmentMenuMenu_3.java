/*
 * Shows a strip of 30 day cells, from 30 days back to yesterday, above a list of that day's orders
 * loaded from the server with their price total. onCreateView computes todayZero, initViews builds
 * the day list (setdata) and the strip (iniv), then loadOrdersDaysAgo(-30) loads the first cell's
 * day. Tapping a cell makes ChangguanxiangAdapter recolour the cells, record selectedIndex and
 * call loadOrdersDaysAgo with that cell's offset. The loader fills listviewada and sets the total
 * text. riqilist, todayZero and listviewada are shared by the strip and the loader.
 */
package com.example.android_shanghuiqqo.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android_shanghuiqqo.Dome.ChuanguanXiangDemo;
import com.example.android_shanghuiqqo.Dome.LiShiDingDan;
import com.example.android_shanghuiqqo.Dome.TextViews;
import com.example.android_shanghuiqqo.Utit.DataString;
import com.example.android_shanghuiqqo.Utit.HttpUtils;
import com.example.android_shanghuiqqo.Utit.Utils;
import com.example.android_shanghuiqqo.ada.ListItemAdapter;
import com.ralbevex.qqo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

	public class FragmentMenuMenu_3 extends Fragment {

		
		private TextView latexe;
		private TextView textView1;
		private LinearLayout groupView;
		private GridView gridView;
		private List<ChuanguanXiangDemo> riqilist;
		private ChangguanxiangAdapter adapter;
		private View childView;
		private ListView fragmentmenumenu_2_listview1;
		private ListAda listviewada;
		private TextView textview1s;
		/**
		 * DataString.getTodayZero() divided by 1000; loadOrdersDaysAgo subtracts whole days of
		 * seconds from it, so it is treated as seconds.
		 */
		private long todayZero;
		private Context mContext;
		private double total;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_menu_menu_4, null);
			mContext = view.getContext();
			
			// Must be set before loadOrdersDaysAgo runs below, because that method reads it to
			// build the request time.
			todayZero = DataString.getTodayZero() / 1000;
			
			textview1s=(TextView) view.findViewById(R.id.textview1);
			
			// Must come before loadOrdersDaysAgo, because listviewada is created here and the
			// loader calls it at once.
			initViews(view);
			
			// -30 is the offset held by cell 0, which getView marks as selected until another cell
			// is tapped.
			loadOrdersDaysAgo(-30);

			return view;
		}

		
		private void initViews(View view) {
			
			latexe=(TextView) view.findViewById(R.id.latexe);
			textView1=(TextView) view.findViewById(R.id.textView1);
			Activiay_Home.instance.setTv_titleBase(Activiay_Home.instance.getStringExtra());
			groupView = (LinearLayout) view.findViewById(R.id.middle_layout);
			
			fragmentmenumenu_2_listview1 = (ListView) view.findViewById(R.id.fragmentmenumenu_2_listview1);
	
			listviewada= new ListAda();
			
			// setdata has to run before iniv, which sizes the grid from riqilist.
			setdata();
			iniv();
		}
		
		/**
		 * Only the size of i is used: Math.abs drops the sign, so -3 and 3 both mean three days
		 * back. For example, i = -30 gives z = todayZero - 30*86400 = todayZero - 2,592,000.
		 */
		private void loadOrdersDaysAgo(final int i) {
			total = 0.0D;
			int abs = Math.abs(i);
			System.out.println("------as"+abs);
			long z=todayZero-(abs*24*60*60);
			// This is the same null reset that onOk performs before adding rows.
			listviewada.setmList(null);
			
			// The request carries the host's id and the start time z; the reply comes back through
			// onOk or onFail.
			HttpUtils.get(HttpUtils.xiadanlishi(Activiay_Home.instance.getId(),z), new HttpUtils.OnAsyncCallBack() {
				
				@Override
				public void onOk(JSONObject obj) {
				
					// A nonzero code leaves the list, the total and the labels as they were.
					if (obj.optInt("code") == 0) {
						// Only this reply's day is shown, even when an earlier tap's reply came in
						// after the request.
						listviewada.setmList(null);
						JSONArray optJSONArray = obj.optJSONObject("data").optJSONArray("o");
						// An empty day is detected by comparing the array's text with "[]".
						if (!optJSONArray.toString().equals("[]")) {
							
							latexe.setText("总计");
							fragmentmenumenu_2_listview1.setVisibility(View.VISIBLE);
							textView1.setVisibility(View.GONE);
							
							// optString returns an empty string for a missing key, so every field
							// of LiShiDingDan is a String.
							for (int i = 0; i < optJSONArray.length(); i++) {
								JSONObject optJSONObject = optJSONArray.optJSONObject(i);
								String amt = optJSONObject.optString("amt");
								String px = optJSONObject.optString("px");
								String id = optJSONObject.optString("id");
								String sn = optJSONObject.optString("sn");
								String t = optJSONObject.optString("t");
								String n = optJSONObject.optString("n");
								listviewada.addItem(new LiShiDingDan(amt, px, id, sn, t, n));
							}
							// Adds up each row's px as a double; for example, px "12.5" and "7.5"
							// give 20.0, which is shown as "20.0 元".
							double sum=0;
							fragmentmenumenu_2_listview1.setAdapter(listviewada);
							
							for (int i=0;i<listviewada.getList().size();i++) {
								LiShiDingDan li = listviewada.getItem(i);
								double d = Double.parseDouble(li.getPx());
								sum+=d;
							}
							textview1s.setText(sum+" 元");
							
						} else {

							// The empty-day state hides the list, shows textView1 and clears both
							// total labels.
							fragmentmenumenu_2_listview1.setVisibility(View.GONE);
							textView1.setVisibility(View.VISIBLE);
							
							textview1s.setText("");
							latexe.setText("");
						}
					}
				}
				
				@Override
				public void onFail(int arg0) {
					System.out.println("------code"+arg0);
					
					// A failed request shows the same empty state as a day with no orders.
					fragmentmenumenu_2_listview1.setVisibility(View.GONE);
					textView1.setVisibility(View.VISIBLE);
					
					textview1s.setText("");
					latexe.setText("");
				}
			});
		}

		// 根据天数获取对应日期零点的时间戳（秒），0 表示今天，-1 表示昨天
		private long shijiancuoba(int days) {
			// Every case works out to todayZero plus days times 86400 seconds, so days = -2 gives
			// todayZero - 172,800.
			switch (days) {
			case 0:
				return todayZero;
			case 1:
				return todayZero + 60 * 60 * 24;
			default:
				return todayZero + 60 * 60 * 24 * days;
			}
		}

		private void iniv() {

			// 将布局文件,换成View对象
			childView = LayoutInflater.from(Activiay_Home.instance).inflate(R.layout.activity_main, null);

			// 在刚才的 childView中找到它 用于布局的
			gridView = (GridView) childView.findViewById(R.id.changguanxiang_grid);

			// 设置item的宽度
			int size = riqilist.size();
			// The column width is 60dp converted with the screen density; at a density of 2.0,
			// itemWidth is 120 px.
			int length = 60;
			DisplayMetrics dm = new DisplayMetrics();
			Activiay_Home.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;
			int itemWidth = (int) (length * density);

			// Makes the grid width 62dp per cell times the cell count, so all cells sit in one
			// horizontal row inside middle_layout.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					Utils.dip2px(Activiay_Home.instance, 62) * riqilist.size(), Utils.dip2px(Activiay_Home.instance, 50));
			gridView.setLayoutParams(params);
			gridView.setColumnWidth(itemWidth); // 设置Item的宽度

			gridView.setHorizontalSpacing(5); // 横向间距
			// NO_STRETCH keeps each column at itemWidth instead of spreading the columns over the
			// grid width.
			gridView.setStretchMode(GridView.NO_STRETCH);
			gridView.setNumColumns(riqilist.size()); // 设置列数量

			adapter = new ChangguanxiangAdapter(riqilist, Activiay_Home.instance);
			gridView.setAdapter(adapter);

			// 将大布局，添加进另一个布局当中
			groupView.addView(childView);

		}

		@SuppressLint("NewApi")
		private void setdata() {

			// Holds 30 entries, i = -30 to -1, so index 0 is 30 days back and index 29 is
			// yesterday; the label is i as text and none starts selected.
			riqilist = new ArrayList<ChuanguanXiangDemo>();
			for (int i = -30; i < 0; i++) {
				riqilist.add(new ChuanguanXiangDemo(i,i+"",false));
			}
		}

		@SuppressLint("ResourceAsColor")
		class ChangguanxiangAdapter extends BaseAdapter {

			private int weizi;
			/**
			 * Holds the most recently inflated cell; getView returns it when no view was passed
			 * in.
			 */
			private View view;
			/**
			 * -1 means no cell has been tapped yet, and in that state cell 0 counts as the
			 * selected cell.
			 */
			private int selectedIndex = -1;
			List<ChuanguanXiangDemo> list;
			/**
			 * Indexed by position, so the click handler can recolour any cell's two TextViews.
			 */
			private List<TextViews> viewlist = new ArrayList<>();

			Context context;

			public ChangguanxiangAdapter(List<ChuanguanXiangDemo> list, Context context) {
				this.list = list;
				this.context = context;
			}

			@Override
			public int getCount() {

				return list.size();
			}

			@Override
			public ChuanguanXiangDemo getItem(int position) {

				return list.get(position);
			}

			@Override
			public long getItemId(int position) {

				return position;
			}

			@SuppressLint("InflateParams")
			@Override
			public View getView(final int position, View arg1, ViewGroup arg2) {
				
				// Views are created only when none is passed in, and a given view is returned as it
				// is. viewlist.get(position) therefore relies on exactly one view per position,
				// appended in position order.
				if (arg1 == null) {
					view = View.inflate(context, R.layout.child_layout, null);
					
					System.out.println("------arg0"+position);
					TextView child_name = (TextView) view.findViewById(R.id.child_name);
					TextView child_img = (TextView) view.findViewById(R.id.child_img);
					// If a date conversion throws, the stack trace is printed and the cell keeps
					// its layout's default text.
					try {
						String fanhuishijianfansa = DataString.fanhuishijianfansa(riqilist.get(position).getI());
						child_name.setText(DataString.dayForWeek(fanhuishijianfansa)+"");
						child_img.setText(DataString.fanhuishijian(riqilist.get(position).getI()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					viewlist.add(new TextViews(child_img,child_name));
					
					// Marks cell 0 red and selected only while no tap has happened.
					if (position == 0 && selectedIndex == -1) {
						getItem(position).setBoo(true);
						child_img.setTextColor(context.getResources().getColor(R.color.hongse));
						child_name.setTextColor(context.getResources().getColor(R.color.hongse));
					}

					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Before the first tap, the cell to unselect is cell 0; after that, it
							// is the cell at selectedIndex.
							if (selectedIndex == -1) {
								if (!getItem(position).isBoo()) {
									getItem(0).setBoo(false);
									viewlist.get(0).getChild_img().setTextColor(mContext.getResources().getColor(R.color.heise));
									viewlist.get(0).getChild_name().setTextColor(mContext.getResources().getColor(R.color.heise));
									
									getItem(position).setBoo(true);
									viewlist.get(position).getChild_name().setTextColor(mContext.getResources().getColor(R.color.hongse));
									viewlist.get(position).getChild_img().setTextColor(mContext.getResources().getColor(R.color.hongse));
									selectedIndex = position;
									
									loadOrdersDaysAgo(riqilist.get(position).getI());
									
								} else {
									// Tapping cell 0 while it is still the default selection only
									// shows its position through Utils.tushi and does not reload.
									Utils.tushi(mContext, position + "");
								}
							} else if (selectedIndex != -1) {

								if (!getItem(position).isBoo()) {
									getItem(selectedIndex).setBoo(false);
									viewlist.get(selectedIndex).getChild_img().setTextColor(mContext.getResources().getColor(R.color.heise));
									viewlist.get(selectedIndex).getChild_name().setTextColor(mContext.getResources().getColor(R.color.heise));
									
									getItem(position).setBoo(true);
									viewlist.get(position).getChild_name().setTextColor(mContext.getResources().getColor(R.color.hongse));
									viewlist.get(position).getChild_img().setTextColor(mContext.getResources().getColor(R.color.hongse));
									selectedIndex = position;
									
									loadOrdersDaysAgo(riqilist.get(position).getI());
									
								} else {
									// Re-tapping the selected cell clears it and sets it again, so
									// the same day's orders are reloaded.
									getItem(selectedIndex).setBoo(false);
									viewlist.get(selectedIndex).getChild_img().setTextColor(mContext.getResources().getColor(R.color.heise));
									viewlist.get(selectedIndex).getChild_name().setTextColor(mContext.getResources().getColor(R.color.heise));
									
									getItem(position).setBoo(true);
									viewlist.get(position).getChild_name().setTextColor(mContext.getResources().getColor(R.color.hongse));
									viewlist.get(position).getChild_img().setTextColor(mContext.getResources().getColor(R.color.hongse));
									selectedIndex = position;
									
									loadOrdersDaysAgo(riqilist.get(position).getI());
								}
							}
						}
					});
				}
				return arg1 == null ? view : arg1;
			}

		}

		/**
		 * Rows are inflated anew on every call, and their data is read back through listviewada,
		 * the outer field that holds this adapter.
		 */
		class ListAda extends ListItemAdapter<LiShiDingDan> {

			public ListAda() {
				super(Activiay_Home.instance);
			}

			@Override
			public View getView(int arg0, View arg1, ViewGroup arg2) {
				
				View inflate = View.inflate(Activiay_Home.instance, R.layout.fragmentmenumenu_4_item, null);
				ViewHolder houv = new ViewHolder(inflate);
				
				//交易时间 订单编号
				String t = listviewada.getItem(arg0).getT();
				// t must be numeric text; Long.parseLong throws NumberFormatException on anything
				// else, including an empty string.
				long long1 = Long.parseLong(t);
				houv.textview1.setText(Utils.longzhuanshijiansh(long1)+"  "+listviewada.getItem(arg0).getSn());
				//商品数量   商品总价
				houv.textview2.setText(listviewada.getItem(arg0).getN()+"  "+listviewada.getItem(arg0).getPx()+"元");
				
				return inflate;
			}
			
			/**
			 * Looks up a row's two TextViews once, so getView can fill them.
			 */
			class ViewHolder {
				private TextView textview1;
				private TextView textview2;
				
				public ViewHolder(View inflate){
					textview1 = (TextView) inflate.findViewById(R.id.textview1);
					textview2 = (TextView) inflate.findViewById(R.id.textview2);
				}
			}
		}

	}
