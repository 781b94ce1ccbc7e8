/*
 * Shows courts by hourly slots for a chosen day, fetched with a day_price request, and lets the
 * user change a slot's status. The 30-day strip and the height callback call loadDayPrices; each
 * successful reply fills listat (one column header per court) and list (14 prices per court, court
 * after court), which buildSetList transposes into setlist, slot after slot, for CellAdapter.
 * COLUMN_CNTs, set to the court count, is shared by both grids, slotLabel and changdi to split a
 * cell position into hour row and court. A tapped cell leads through an action sheet to
 * gaibianfangfa, which sends the new status and recolours the cell.
 */
package com.example.android_shanghuiqqo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.android_shanghuiqqo.Dome.ChuanguanXiangDemo;
import com.example.android_shanghuiqqo.Dome.TextViews;
import com.example.android_shanghuiqqo.DuiXiang.FanHuiZhuangTai;
import com.example.android_shanghuiqqo.DuiXiang.XuanZheChangCi;
import com.example.android_shanghuiqqo.DuiXiang.duixiang;
import com.example.android_shanghuiqqo.Utit.DataString;
import com.example.android_shanghuiqqo.Utit.HttpUtils;
import com.example.android_shanghuiqqo.Utit.Utils;
import com.example.android_shanghuiqqo.View.laView;
import com.example.android_shanghuiqqo.baseactivity.BaSeActivity_youshangjiaotupian;
import com.ralbevex.qqo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi") 
public class Activiay_ShangPingXiangQing extends BaSeActivity_youshangjiaotupian {
	/**
	 * Day-strip adapter created in iniv; heightListener reads its selectedIndex to pick the day to
	 * reload, clamping -1 to day 0.
	 */
	private ChangguanxiangAdapter adapter;
	List<ChuanguanXiangDemo> riqilist;
	private View childView,childView2;
	private LinearLayout groupView;
	private LinearLayout groupView2;
	private GridView gridView;
	private GridView data_gridview;
	private CellAdapter timeSlotAdapter;
	/**
	 * Number of columns, which is the number of courts; it starts at 4 and is replaced in
	 * loadDayPrices once every court key of a reply has been read. Fields initialised from it
	 * (columnHeights, slotStarts) keep the starting value 4.
	 */
	private int COLUMN_CNTs = 4;
	private laView linearLayout1;
	/**
	 * Last height reported through heightListener; a reload happens only when a new value differs
	 * from it.
	 */
	private int height;
	/**
	 * Counts only the first callback, which records the height without reloading.
	 */
	private int callbackCount;
	/**
	 * Number of picked cells, checked against the cap of 4 in CellAdapter; reset to 0 on each
	 * loadDayPrices and decreased by cancelSelection.
	 */
	private int number;
	/**
	 * Value of the mid intent extra, sent as mid in the day_price request and with each status
	 * change.
	 */
	private String id;
	private JSONObject obj2;
	private long todayZero;// 今天零晨时间戳
	/**
	 * Day timestamp of the last reply accepted by loadDayPrices; status changes are sent for this
	 * day, not for a day merely clicked in the strip.
	 */
	private long shijian;
	private int phase;
	private LinearLayout linearlayoutid;
	private GridView data_gridview2;
	/**
	 * Preferences file ABSD, cleared in full on logout.
	 */
	private SharedPreferences prefs;

	/**
	 * 根据格子位置返回对应的时间段文字,如 9:00-10:00
	 */
	private String slotLabel(int slot) {
		// Each band of COLUMN_CNTs positions is one hour row starting at 9:00, so the label is
		// hour 9 + slot / COLUMN_CNTs. Example with 4 courts: slot 9 lies in [8, 12), row 2,
		// giving 11:00-12:00. The first test also catches negative slots.
		if (slot == 0 || slot < COLUMN_CNTs) {
			return "9:00-10:00";
		}
		if (COLUMN_CNTs <= slot && slot < COLUMN_CNTs + COLUMN_CNTs * 1) {

			return "10:00-11:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 1 && slot < COLUMN_CNTs + COLUMN_CNTs * 2) {
			return "11:00-12:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 2 && slot < COLUMN_CNTs + COLUMN_CNTs * 3) {
			return "12:00-13:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 3 && slot < COLUMN_CNTs + COLUMN_CNTs * 4) {
			return "13:00-14:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 4 && slot < COLUMN_CNTs + COLUMN_CNTs * 5) {
			return "14:00-15:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 5 && slot < COLUMN_CNTs + COLUMN_CNTs * 6) {
			return "15:00-16:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 6 && slot < COLUMN_CNTs + COLUMN_CNTs * 7) {
			return "16:00-17:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 7 && slot < COLUMN_CNTs + COLUMN_CNTs * 8) {
			return "17:00-18:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 8 && slot < COLUMN_CNTs + COLUMN_CNTs * 9) {
			return "18:00-19:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 9 && slot < COLUMN_CNTs + COLUMN_CNTs * 10) {
			return "19:00-20:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 10 && slot < COLUMN_CNTs + COLUMN_CNTs * 11) {
			return "20:00-21:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 11 && slot < COLUMN_CNTs + COLUMN_CNTs * 12) {
			return "21:00-22:00";
		} else if (slot >= COLUMN_CNTs + COLUMN_CNTs * 12 && slot < COLUMN_CNTs + COLUMN_CNTs * 13) {
			return "22:00-23:00";
		}
		// Positions from 14 * COLUMN_CNTs on, past the 14th row, get the literal text "null",
		// which matches no case in dianjijianting.
		return "null";
	}

	/**
	 * Registered on linearLayout1 in initView; the Boolean argument is not read.
	 */
	laView.HuaWeiXuNijian heightListener = new laView.HuaWeiXuNijian() {

		@Override
		public void huaweihuidiao(Boolean bool, int i) {
			// The first callback only records the height. Each later height change reloads the shown
			// day's prices so the cells are resized.
			if (callbackCount == 0) {
				callbackCount++;
				height = i;
			} else if (height != i) {
				height = i;
				System.out.println("--------回调");
				loadDayPrices(Math.max(adapter.selectedIndex, 0));// 每次布局状态变化的时候,重新绘制时间轴添加的状态视图
			}
		}

	};
	List<TextView> inivbclist = new ArrayList<TextView>();
	int offset = 0;
	private List<XuanZheChangCi> listat = new ArrayList<XuanZheChangCi>();
	boolean opop;

	private List<FanHuiZhuangTai> list = new ArrayList<FanHuiZhuangTai>();
	private List<FanHuiZhuangTai> setlist = new ArrayList<FanHuiZhuangTai>();
	int arrCounter = 0;
	private int courtCount = 0;
	private int courtIndex = 0;
	private boolean loading = true;

	/**
	 * Sized with COLUMN_CNTs at construction, so it has 4 elements whatever the court count later
	 * becomes.
	 */
	private int[] columnHeights = new int[COLUMN_CNTs];
	/**
	 * The first element's test is always true and yields COLUMN_CNTs, so with the starting value 4
	 * the array reads 4, 8, 12 up to 52, one start per hour row after the first; it is not
	 * recomputed when COLUMN_CNTs changes.
	 */
	int[] slotStarts = { COLUMN_CNTs * 0 == 0 ? COLUMN_CNTs : COLUMN_CNTs * 0, COLUMN_CNTs * 2, COLUMN_CNTs * 3,
			COLUMN_CNTs * 4, COLUMN_CNTs * 5, COLUMN_CNTs * 6, COLUMN_CNTs * 7, COLUMN_CNTs * 8, COLUMN_CNTs * 9,
			COLUMN_CNTs * 10, COLUMN_CNTs * 11, COLUMN_CNTs * 12,COLUMN_CNTs * 13};
	private List<TextView> listtext=new ArrayList<TextView>();
	private List<TextView> listtexts=new ArrayList<TextView>();
	private List<Integer> palala=new ArrayList<Integer>();

	

	@Override
	public void onClick(View arg0) {
		Intent intent = getIntent();
		String getstrid = intent.getStringExtra("merchant_id");

		String getlatitude = intent.getStringExtra("getQiu_juli");

		String getlongitude = intent.getStringExtra("getQiuadress");

	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_main_xiangqing;
	}

	/**
	 * One entry per day offset 0 to 29; iniv sizes the day strip from this count, and each
	 * position is also the offset passed to loadDayPrices.
	 */
	private void setdata() {
		riqilist = new ArrayList<ChuanguanXiangDemo>();
		for (int i = 0; i < 30; i++) {
			riqilist.add(new ChuanguanXiangDemo(i + "", i + "", false));
		}
	}

	@SuppressLint({ "NewApi", "InlinedApi" }) 
	@Override
	protected void initView() {
		// setdata runs first because iniv sizes the strip from riqilist.
		setdata();
		prefs = getSharedPreferences("ABSD", Context.MODE_PRIVATE);
		Intent intent = getIntent();
		String changguanmingcheng = intent.getStringExtra("changguanmingcheng");
		id = intent.getStringExtra("mid");// 上一个界面点击的场馆id

		todayZero = DataString.getTodayZero() / 1000;
		putTitle(changguanmingcheng);
		groupView = (LinearLayout) findViewById(R.id.middle_layout);
		groupView2 = (LinearLayout) findViewById(R.id.middle_layout2);
		// childView2 holds the header grid, the slot grid and the row holder linearlayoutid whose
		// width sets the cell width; loadDayPrices detaches and re-attaches it on each call.
		childView2 = LayoutInflater.from(this).inflate(R.layout.xiangqing_layout_item, null);
		groupView2.addView(childView2);
		data_gridview2 = (GridView) childView2.findViewById(R.id.data_gridview2);
		data_gridview = (GridView) childView2.findViewById(R.id.data_gridview);
		linearlayoutid = (LinearLayout) childView2.findViewById(R.id.linearlayout);

		linearLayout1 = (laView) findViewById(R.id.linearLayout1);
		linearLayout1.huidiao(heightListener);
		// Created before the first load because each reply sets it on data_gridview and refreshes
		// it.
		timeSlotAdapter = new CellAdapter();
		iniv();
		// Loads offset 0, today, matching the day the strip highlights at first.
		loadDayPrices(0);
		data_gridview.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				return false;
			}
		});
		data_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		data_gridview2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		data_gridview.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		// A click on the view returned by textView1() opens the logout prompt.
		textView1().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tuichudenglu();
			}
		});

	}
	
	/**
	 * Confirms logout in a two-button dialog; position 0 (取消) does nothing.
	 */
	private void tuichudenglu(){
		String[] list = { "取消", "确定"};
		AlertView alertView=new AlertView("提示", "您是否确定退出登录 ?", null,null,list, this, AlertView.Style.Alert, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				switch (position) {
				case 1:
					// commit writes synchronously, so the preferences are empty before the login
					// screen starts; finish then removes this screen from the back stack.
					SharedPreferences.Editor	 edit=	prefs.edit();
					edit.clear();
					edit.commit();
					Intent intent = new Intent(Activiay_ShangPingXiangQing.this, Activiay_DengLuJieMian.class);
					startActivity(intent);
					Activiay_ShangPingXiangQing.this.finish();
					break;

				default:
					break;
				}
			}
		});
		alertView.show();
	}
	
	private int fanhuiyans(int i) {
		// Maps the status code of cell i to its colour. An unknown code returns Color.TRANSPARENT.
		return TextUtils.equals(setlist.get(i).getS(), "w") ? getResources().getColor(R.color.huangse)
				: TextUtils.equals(setlist.get(i).getS(), "p") ? getResources().getColor(R.color.sanke)
						: TextUtils.equals(setlist.get(i).getS(), "a") ? getResources().getColor(R.color.lvse)
								: TextUtils.equals(setlist.get(i).getS(), "n") ? getResources().getColor(R.color.huise)
										: TextUtils.equals(setlist.get(i).getS(), "o") ? getResources().getColor(R.color.hongse)
												: TextUtils.equals(setlist.get(i).getS(), "m") ? getResources().getColor(R.color.weihu)
														: TextUtils.equals(setlist.get(i).getS(), "r") ? getResources().getColor(R.color.baoliu)
																: Color.TRANSPARENT;
	}

	/**
	 * Same code mapping as fanhuiyans but to label text; an unknown code returns null, which
	 * leaves the cell without text.
	 */
	private String fanhuiyansneirong(int i) {
		return TextUtils.equals(setlist.get(i).getS(), "w") ? "支付中"
				: TextUtils.equals(setlist.get(i).getS(), "p") ? "散客"
						: TextUtils.equals(setlist.get(i).getS(), "a") ? "整场"
								: TextUtils.equals(setlist.get(i).getS(), "n") ? "不可用"
										: TextUtils.equals(setlist.get(i).getS(), "o") ? "线上预定"
												: TextUtils.equals(setlist.get(i).getS(), "m") ? "维修"
														: TextUtils.equals(setlist.get(i).getS(), "r") ? "线下预定"
																: null;
	}

	/**
	 * Appends to setlist without clearing it, so loadDayPrices clears setlist before the call.
	 */
	private void buildSetList() {
		// 按列切换数据
		for (int i = 0; i < 14; i++) {
			for (int j = 0; j < list.size(); j++) {
				// j == i + 14k for k from 0 to 30 is j % 14 == i for j up to 433, so for slot i
				// one entry per court is picked in court order, turning court-major list into
				// slot-major setlist. Example with 3 courts: slot 0 takes j 0, 14, 28 into setlist
				// 0 to 2, slot 1 takes 1, 15, 29 into 3 to 5. Entries past j 433, courts after the
				// 31st, are not copied.
				if (j == i || j == i + 14 || j == i + 28 || j == i + 42 || j == i + 56 || j == i + 70 || j == i + 84
						|| j == i + 98 || j == i + 112 || j == i + 126 || j == i + 140 || j == i + 154 || j == i + 168
						|| j == i + 182 || j == i + 196 || j == i + 210 || j == i + 224 || j == i + 238 || j == i + 252
						|| j == i + 266 || j == i + 280 || j == i + 294 || j == i + 308 || j == i + 322 || j == i + 336
						|| j == i + 350 || j == i + 364 || j == i + 378 || j == i + 392 || j == i + 406 || j == i + 420) {
					setlist.add(new FanHuiZhuangTai(list.get(j).getP(), list.get(j).getS(), false));
				}
			}
		}

		System.out.println("--------setlist" + setlist.size());
	}

	/**
	 * Keeps only the 10th to 23rd elements of a court's prx array (indices 9 to 22), the 14
	 * entries that become rows 9:00 to 23:00; a shorter array adds fewer entries, which shifts
	 * every later court in buildSetList's index arithmetic.
	 */
	private void arr(JSONArray array) {
		for (int j = 0; j < array.length(); j++) {
			arrCounter++;
			JSONObject obj = array.optJSONObject(j);
			if (arrCounter <= 23 && arrCounter >= 10) {
				String ps = obj.optString("p");// 价格
				String ss = obj.optString("s");// 场地状态
				list.add(new FanHuiZhuangTai(ps, ss));
			}
		}
		// Reset after each array so the window applies to every court separately.
		arrCounter = 0;
	}

	/**
	 * Resets the court-parsing state so a reply is read from its first key and loading lets the
	 * loop run.
	 */
	private void chongziZJ() {
		courtIndex = 0;
		courtCount = 0;
		loading = true;
		offset = 0;
	}

	/**
	 * Turns a day offset into that day's midnight in seconds, each day adding 24 * 60 * 60 =
	 * 86400. Example: offset 3 gives todayZero + 259200. Cases 0 and 1 give the same values the
	 * default formula would.
	 */
	private long shijiancuoba(int i1) {
		switch (i1) {
		case 0:
			return todayZero;
		case 1:
			return todayZero + (24 * 60 * 60);
		default:
			return todayZero + i1 * 24 * 60 * 60;
		}
	}

	private void loadDayPrices(final int i) {
		// Clears the pick count before the new day's cells are shown.
		number = 0;
	
		groupView2.removeView(childView2);
		groupView2.addView(childView2);
		System.out.println("-----时间" + shijiancuoba(i));
		System.out.println("-----mid" + id);
		System.out.println("------");
		// day is the offset's timestamp in seconds and mid the id field; each call starts its own
		// request, and replies are applied in the order they arrive.
		HttpUtils.get("http://www.venue-booking.example/api/mch/day_price?sid=v1&day=" + shijiancuoba(i) + "&mid=" + id + "&svc=6",
				new HttpUtils.OnAsyncCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						// Replies with any other code change nothing, leaving the previous day's
						// grids and shijian in place.
						if (obj.optInt("code") == 0) {
							// Uses the offset captured by this request, so later status changes go
							// to this day.
							shijian = shijiancuoba(i);
							// Each reply is parsed from scratch, so only its own day is shown.
							chongziZJ();
							list.clear();
							listat.clear();
							setlist.clear();
							JSONObject obj1 = obj.optJSONObject("data");
							obj2 = obj1.optJSONObject("courts");
							
							System.out.println("------14"+(obj2 == null ? 0 : obj2.length()*14));
							int unpaid = obj1.optInt("unpaid");

							// courtCount is 0 here after chongziZJ, so only a missing courts
							// object skips parsing; listat and list then stay empty and both grids
							// are rebuilt empty.
							if (obj2 != null && obj2.length() >= courtCount) {
								// Courts are read in the order of their keys in courts. The loop
								// stops when courtCount reaches the number of keys, which flips
								// loading to false, or when the keys run out. chongziZJ resets all
								// three fields before each reply is parsed.
								JSONArray keys = obj2.names();
								while (loading && keys != null && courtIndex < keys.length()) {
									JSONObject obj45 = obj2.optJSONObject(keys.optString(courtIndex++));// 用optJSONObject
																							// 没有json不会报异常。
																							// getJSONObject
																							// 会报异常
									if (obj45 != null) {
										courtCount++;
										// COLUMN_CNTs changes only when every key maps to an
										// object, since courtCount counts only those; otherwise it
										// keeps its previous value, 4 before any such reply.
										// loading turns false here, so the loop ends after this
										// court is read.
										if (courtCount == obj2.length()) {
											COLUMN_CNTs = courtCount;
											loading = !loading;
									
										}
										String alistprice = obj45.optString("alistprice");
										String aprice = obj45.optString("aprice");
										// This local id is the court id and shadows the id field
										// only inside this block.
										String id = obj45.optString("id");// 场地id
										String indoor = obj45.optString("indoor");
										String n = obj45.optString("n");// 场地名
										String plistprice = obj45.optString("plistprice");
										String pprice = obj45.optString("pprice");
										JSONArray jsonArr = obj45.optJSONArray("prx");

									
										// listat position follows court order, which is the column
										// index used by changdi and CellAdapters.
										listat.add(new XuanZheChangCi(alistprice, aprice, id, indoor, n, pprice,
												plistprice));
										// arr appends this court's entries right after its listat
										// entry, so with full prx arrays court c fills list
										// indices c * 14 to c * 14 + 13.
										arr(jsonArr);
										
									}
								}
							}
							// 按列切换数据,把列切换成行
							buildSetList();

							// A fresh header adapter is built for each reply, while the slot grid
							// reuses timeSlotAdapter and is refreshed through setclickTemp1.
							data_gridview2.setAdapter(new CellAdapters());
							data_gridview.setAdapter(timeSlotAdapter);
							

							// Set after parsing so both grids use the new court count; position p
							// then maps to hour row p / COLUMN_CNTs and court p % COLUMN_CNTs.
							data_gridview2.setNumColumns(COLUMN_CNTs);
							data_gridview.setNumColumns(COLUMN_CNTs);
							timeSlotAdapter.setclickTemp1();

						}

					}

					@Override
					public void onFail(int code) {
						System.out.println("-------code" + code);
					}
				});
	}

	/**
	 * Header row with one cell per court showing the n value stored in listat; the cell's TextView
	 * is kept as the tag so recycled views skip findViewById.
	 */
	class CellAdapters extends BaseAdapter {

		private LayoutInflater mInflater;

		public CellAdapters() {
			mInflater = LayoutInflater.from(Activiay_ShangPingXiangQing.this);
		}

		@Override
		public int getCount() {
			return listat.size();
		}

		@Override
		public String getItem(int position) {
			return listat.get(position).getN();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView1;
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.abs, null);
				textView1 = (TextView) convertView.findViewById(R.id.te1);

				convertView.setTag(textView1);

			} else {
				
				textView1 = (TextView) convertView.getTag();
				
			}
			
			textView1.setText(getItem(position));

			return convertView;
		}
	}

	/**
	 * Slot grid over setlist, whose order is hour row after hour row with one entry per court.
	 */
	class CellAdapter extends BaseAdapter {
		public CellAdapter() {

		}

		/**
		 * Only asks the grid to redraw from the current setlist.
		 */
		public void setclickTemp1() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return setlist.size();
		}

		@Override
		public FanHuiZhuangTai getItem(int position) {
			return setlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			final int row = getRow(position);
			final int column = getColumn(position);

			// Cells are inflated, and the row widened, only when no recycled convertView is given;
			// either way they are sized, coloured and given listeners for this position.
			if (convertView == null) {

				convertView = LayoutInflater.from(Activiay_ShangPingXiangQing.this).inflate(R.layout.abss, parent,
						false);
				
				// The row holder is resized to 79dp per court, 50dp high, only for fewer than 8 or
				// more than 15 courts; between those it keeps its width. Example: 4 courts give
				// 316dp.
				if (COLUMN_CNTs>15) {
					linearlayoutid.setLayoutParams(
							new LinearLayout.LayoutParams(Utils.dip2px(Activiay_ShangPingXiangQing.this,COLUMN_CNTs*79), Utils.dip2px(Activiay_ShangPingXiangQing.this, 50)));
				}
				if (COLUMN_CNTs<8) {
					linearlayoutid.setLayoutParams(
							new LinearLayout.LayoutParams(Utils.dip2px(Activiay_ShangPingXiangQing.this,COLUMN_CNTs*79), Utils.dip2px(Activiay_ShangPingXiangQing.this, 50)));
				}
			}
				// Example: a holder 1000px wide with 4 courts gives cells 245px wide; groupView2
				// 926px high gives (926 - 226) / 14 = 50px per row, so the 14 rows share that
				// height.
				AbsListView.LayoutParams param = new AbsListView.LayoutParams( linearlayoutid.getWidth()/COLUMN_CNTs-5,(groupView2.getHeight()-226)/14);

				convertView.setLayoutParams(param);
				final TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);

				textView1.setBackgroundColor(fanhuiyans(position));
				textView1.setText(fanhuiyansneirong(position));
				textView1.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});
				listtext.add(textView1);
				// Cells with price "0" or status o, n or w (线上预定, 不可用, 支付中) get no click listener;
				// setting null also drops a listener left on a recycled view.
				if (getItem(position).getP().equals("0") || getItem(position).getS().equals("o")|| getItem(position).getS().equals("n")|| getItem(position).getS().equals("w")) {
					textView1.setOnClickListener(null);
					textView1.setClickable(false);
				}else {
					if (phase%2==0 && phase<11) {
						 palala.add(position);
						 listtexts.add(textView1);
					}
					
					
				    textView1.setClickable(true);
				    textView1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// number caps the picks at 4; at exactly 4 only an entry whose isApo is
						// true goes through. Both branches under the first test make the same
						// call.
						if (number < 4) {
							if (getItem(position).isApo()) {
								dianjijianting(position,textView1);
							} else {
								dianjijianting(position,textView1);}
						} else if (number == 4 && getItem(position).isApo()) {
							dianjijianting(position,textView1);
						} else {
							Toast.makeText(Activiay_ShangPingXiangQing.this, "最多选4个", Toast.LENGTH_SHORT).show();
						}
					}
				});
				}
				
			return convertView;
		}

		private final int getRow(int position) {
			return position / COLUMN_CNTs;
		}

		private final int getColumn(int position) {
			return position % COLUMN_CNTs;
		}

	}

	/**
	 * Day strip over riqilist: labels come from DataString by position, and the boo flag of each
	 * item marks the shown day.
	 */
	class ChangguanxiangAdapter extends BaseAdapter {
		List<ChuanguanXiangDemo> list;
		Context context;
		private View view;

		private int weizi;
		/**
		 * -1 means no day has been picked yet and item 0 is the default; otherwise it is the
		 * picked position.
		 */
		private int selectedIndex = -1;
		/**
		 * Filled in inflation order and read by position, so index i matches item i only while
		 * each position is inflated once, in order.
		 */
		private List<TextViews> viewlist = new ArrayList<TextViews>();

		public ChangguanxiangAdapter(List<ChuanguanXiangDemo> list, Context context) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ChuanguanXiangDemo getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(final int arg0, View contentview, ViewGroup arg2) {

			if (contentview == null) {
				view = View.inflate(context, R.layout.child_layout, null);
				System.out.println("------arg0" + arg0);
				TextView child_name = (TextView) view.findViewById(R.id.child_name);
				TextView child_img = (TextView) view.findViewById(R.id.child_img);

				child_name.setText(DataString.StringData(arg0));
				child_img.setText(DataString.fanhuishijian(arg0));
				viewlist.add(new TextViews(child_img, child_name));
				// Day 0 starts selected and highlighted, until another day has been picked.
				if (arg0 == 0 && selectedIndex == -1) {
					getItem(arg0).setBoo(true);
					child_img.setTextColor( context.getResources().getColor(R.color.hongse));
					child_name.setTextColor(context.getResources().getColor(R.color.hongse));
				}

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// selectedIndex is -1 until the first switch, meaning item 0 is the default
						// selection made when its view was inflated.
						if (selectedIndex == -1) {
							if (getItem(arg0).isBoo()) {
								Utils.tushi(Activiay_ShangPingXiangQing.this, "当前场馆就是 此场馆!");
							} else {
								// With no earlier pick, item 0 is the one to unhighlight.
								getItem(0).setBoo(false);

								viewlist.get(0).getChild_img().setTextColor(getResources().getColor(R.color.heise));
								viewlist.get(0).getChild_name().setTextColor(getResources().getColor(R.color.heise));
								getItem(arg0).setBoo(true);
								viewlist.get(arg0).getChild_name()
										.setTextColor(getResources().getColor(R.color.hongse));
								viewlist.get(arg0).getChild_img().setTextColor(getResources().getColor(R.color.hongse));
								selectedIndex = arg0;
								// The grids keep the shown day until the reply replaces them.
								loadDayPrices(arg0);
							}
						} else if (selectedIndex != -1) {
							// Same steps as the branch above, but the previous pick is
							// selectedIndex rather than item 0.
							if (getItem(arg0).isBoo()) {
								Utils.tushi(Activiay_ShangPingXiangQing.this, "当前场馆就是 此场馆!");
							} else {
								getItem(selectedIndex).setBoo(false);

								viewlist.get(selectedIndex).getChild_img().setTextColor(getResources().getColor(R.color.heise));
								viewlist.get(selectedIndex).getChild_name().setTextColor(getResources().getColor(R.color.heise));
								getItem(arg0).setBoo(true);
								viewlist.get(arg0).getChild_name()
										.setTextColor(getResources().getColor(R.color.hongse));
								viewlist.get(arg0).getChild_img().setTextColor(getResources().getColor(R.color.hongse));
								selectedIndex = arg0;
								System.out.println("------arg0" + arg0);
								loadDayPrices(arg0);
							}
						}
					}

				});

			}
			return contentview == null ? view : contentview;
		}

	}

	class SelectionItem {
		private String name;
		private boolean selected;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public SelectionItem(String name, boolean selected) {
			this.name = name;
			this.selected = selected;
		}

		public SelectionItem() {
		}
	}

	/**
	 * Builds the court and slot record for the tapped position, then opens the status sheet when
	 * the position has one of the 14 hour labels; any other label, such as "null" past row 13,
	 * does nothing.
	 */
	private void dianjijianting(int position,TextView textView1) {
		
		List<duixiang> changdi=changdi(new int[]{position});
		for (int i = 0; i < changdi.size(); i++) {
			System.out.println("------changdi"+changdi.get(i).getId()+changdi.get(i).getShijianduan());
		}
		
	
		
		switch (slotLabel(position)) {
		case "12:00-13:00":
			
			
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "11:00-12:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "10:00-11:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "9:00-10:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "22:00-23:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "21:00-22:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "20:00-21:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "19:00-20:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "18:00-19:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "17:00-18:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "16:00-17:00":
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "15:00-16:00":
			
			
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "14:00-15:00":
			
			
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		case "13:00-14:00":
			
			
			xuanzhezhuangtai(position,changdi,textView1);
			break;
		}
	}
	
	/**
	 * Finds each position's court by column: position % COLUMN_CNTs indexes listat. Example with 4
	 * courts: position 9 gives court 1 with 11:00-12:00.
	 */
	private List<duixiang> changdi(int[] position) {
		List<duixiang> xuanzhechangchiList=new ArrayList<duixiang>();
		
			for (int i = 0; i <position.length; i++) {
				int no=position[i]%COLUMN_CNTs;
			
					xuanzhechangchiList.add(new duixiang(listat.get(no).getId(),listat.get(no).getN(),slotLabel(position[i])));
			}

			return xuanzhechangchiList;
	}
	
	


	

	/**
	 * Resets a picked cell to R.color.lvse, lowers number and clears the entry's apo flag in the
	 * given list.
	 */
	private void cancelSelection(List<TextView> listtext2,int position,TextView textView1,List<FanHuiZhuangTai> setlist) {

		textView1.setBackgroundColor(getResources().getColor(R.color.lvse));
		number--;
		setlist.get(position).setApo(false);

	}

	/**
	 * Offers four new statuses; the chosen label is passed on with the position's court record and
	 * cell view.
	 */
	private void xuanzhezhuangtai(int positions,final List<duixiang> changdi, final TextView textView1) {

		final String[] list = { "整场", "散客", "线下预定", "维护" };
		new AlertView("改变状态", null, "取消", null, list, Activiay_ShangPingXiangQing.this, AlertView.Style.ActionSheet,
				new OnItemClickListener() {
					
					@Override
					public void onItemClick(Object o, int position) {
						// Only non-negative positions index into list; any other position does
						// nothing.
						if (position >= 0) {	
							gaibianzhuangtai(positions, todayZero,list[position],changdi,textView1);
						} 

					}
				}).show();

	}

	/**
	 * Maps the chosen label to the status code sent to the server, the same letters fanhuiyans
	 * reads: 整场 a, 散客 p, 维护 m, 线下预定 r.
	 */
	private void gaibianzhuangtai(int positions, long todayZero,String string,List<duixiang> changdi,final TextView textView1) {

		switch (string) {
		case "整场":
		gaibianfangfa(positions, todayZero, changdi, "a",textView1);
		
			break;
		case "散客":
			gaibianfangfa(positions, todayZero, changdi,"p",textView1);
			break;
		case "维护":
			gaibianfangfa(positions, todayZero, changdi,"m",textView1);
			break;
		case "线下预定":
			gaibianfangfa(positions, todayZero, changdi,"r",textView1);
			break;
		}
		
	}

	private void gaibianfangfa(int positions, long todayZero2, List<duixiang> changdi,final String string,
			final TextView textView1) {
		
		// Takes the hour from the slot label: "14:00-15:00".split(":") gives 14, 00-15 and 00, so
		// split[0] is 14. Only the first record in changdi is used.
		String[] split = changdi.get(0).getShijianduan().split(":");

		// Sends the id field, the day in shijian, the court id, the hour and the code.
		HttpUtils.get(HttpUtils.gaibianzhuangtai(null, id, shijian, changdi.get(0).getId(), split[0], string), new HttpUtils.OnAsyncCallBack() {
				
				@Override
				public void onOk(JSONObject obj) {
					if (obj.optInt("code")==0) {
						System.out.println("-------string"+string);
						// On success only the tapped view changes, with colours matching
						// fanhuiyans for each code; setlist keeps the old status, so a redraw from
						// setlist before the next reply shows the old one.
						switch (string) {
						case "a":
							textView1.setText("整场");
							textView1.setBackgroundColor(getResources().getColor(R.color.lvse));
							break;
						case "m":
							textView1.setText("维护");
							textView1.setBackgroundColor(getResources().getColor(R.color.weihu));
							break;
						case "p":
							textView1.setText("散客");
							textView1.setBackgroundColor(getResources().getColor(R.color.sanke));
							break;
						case "r":
							textView1.setText("线下预定");
							textView1.setBackgroundColor(getResources().getColor(R.color.baoliu));
							break;

						default:
							break;
						}
						
					}
				}
				
				@Override
				public void onFail(int code) {
					System.out.println("------code"+code);
				}
			});
		
		
	}

	/**
	 * Builds the one-row day strip: the grid is made as wide as all items, 62dp each, with one
	 * column per item, so it never wraps; 30 items give 1860dp.
	 */
	private void iniv() {

		childView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
		gridView = (GridView) childView.findViewById(R.id.changguanxiang_grid);
		int length = 60;
		int size = riqilist.size();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		// 60dp in pixels, truncated; at density 2 it is 120px.
		int itemWidth = (int) (length * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((dip2px(Activiay_ShangPingXiangQing.this, 62)) * size,
				dip2px(Activiay_ShangPingXiangQing.this, 50));

		gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
		gridView.setColumnWidth(itemWidth); // 设置列表项宽
		gridView.setHorizontalSpacing(5); // 设置列表项水平间距
		gridView.setStretchMode(GridView.NO_STRETCH); // 列表项不拉伸
		gridView.setNumColumns(riqilist.size());
		adapter = new ChangguanxiangAdapter(riqilist, Activiay_ShangPingXiangQing.this);
		gridView.setAdapter(adapter);

		groupView.addView(childView);

	}

	/**
	 * Rounds to nearest: 50dp at density 2.0 gives (int) (100 + 0.5) = 100.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same half-unit rounding: 101px at density 2.0 gives (int) (50.5 +
	 * 0.5) = 51.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
