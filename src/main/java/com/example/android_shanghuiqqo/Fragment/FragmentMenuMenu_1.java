/*
 * Shows one day of a venue's booking board and lets staff change the state of an hourly slot. A
 * horizontal strip of 30 day cells (ChangguanxiangAdapter) picks the day. loadCourts fetches that
 * day's courts; arr keeps 14 hourly states per court in list, court after court; buildSetList
 * reorders them hour by hour into setlist. Two grids are then bound: CellAdapters shows court
 * names and CellAdapter shows one coloured cell per court and hour, with COLUMN_CNTs (the court
 * count) as the column count. Tapping an editable cell goes through dianjijianting, an action
 * sheet and gaibianfangfa, which sends the new state and recolours that cell on success.
 */
package com.example.android_shanghuiqqo.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.example.android_shanghuiqqo.com.example.android_shanghuiqqo.MyApp.App;
import com.ralbevex.qqo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 场馆列表的 布局
 */
public class FragmentMenuMenu_1 extends Fragment{
	
	/**
	 * Court count. Both grids use it as their column count, and every position-to-hour and
	 * position-to-court calculation uses it as the row width. It starts at 4 and is replaced by
	 * the court count once all of a reply's courts are read.
	 */
	private int COLUMN_CNTs = 4;
	
	/**日期 布局*/
	private View childView;
	/**日期要显示的内容*/
	List<ChuanguanXiangDemo> riqilist;
	
	/**
	 * Adapter for the day strip; heightListener reads its selectedIndex to reload the chosen day.
	 */
	private ChangguanxiangAdapter adapter;
	
	private GridView gridView;
	/**场馆列表适配器那个布局*/
	private View childView2;
	
	private Context mContext;
	
	/**日期的布局*/
	private LinearLayout groupView;
	/*场馆+竖向*/private LinearLayout groupView2;

	
	/**
	 * Last height reported by linearLayout1; a reload happens only when a later report differs
	 * from it.
	 */
	private int height;
	/**场地状态格子*/ private GridView data_gridview;
	/**场地名称*/private GridView data_gridview2;
	private CellAdapter cellAdapter;

	/**
	 * Stays 0 until the first height report, which is only recorded and not acted on.
	 */
	private int callbackCount;
	private int groupIndex;
	private laView linearLayout1;
	
	/**
	 * Day timestamp in seconds from the last successful load; state changes are sent for this day,
	 * not for todayZero.
	 */
	private long shijian;
	/**获取 里面的内容的 布局*/private LinearLayout linearlayoutid;
	
	int counter = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main_xiangqing,null);
		mContext  = view.getContext();
		initViews(view);
		return view;
	}

	
	private void initViews(View view) {
		Activiay_Home.instance.setTv_titleBase(Activiay_Home.instance.getStringExtra()); 
		System.out.println("----s-asda");
		// riqilist must exist before iniv builds the day adapter over it.
		setdata();
		// Dividing by 1000 gives seconds, the unit in which shijiancuoba adds whole days. This
		// must run before loadCourts(0) builds its URL.
		todayZero = DataString.getTodayZero()/1000;
		groupView = (LinearLayout) view.findViewById(R.id.middle_layout);
		groupView2 = (LinearLayout) view.findViewById(R.id.middle_layout2);
		//时间列表布局
	 childView2 = LayoutInflater.from(mContext)
	.inflate(R.layout.xiangqing_layout_item,null);
	// childView2 holds both grids; loadCourts removes it and adds it back on every load.
	groupView2.addView(childView2);
		data_gridview2 = (GridView) childView2.findViewById(R.id.data_gridview2);
		data_gridview = (GridView) childView2.findViewById(R.id.data_gridview);
		
		linearlayoutid = (LinearLayout) childView2.findViewById(R.id.linearlayout);
		// The height listener registered next lets a size change run loadCourts again, because
		// cell heights are derived from groupView2's height.
		linearLayout1 = (laView) view.findViewById(R.id.linearLayout1);
		//监听 布局高度 
		linearLayout1.huidiao(heightListener);
		// Created once and reused across loads; onOk binds it to data_gridview again after
		// refilling setlist.
		cellAdapter = new CellAdapter();
		// Builds the day strip; the first load that follows requests day 0.
		iniv();

		//数据加载
		loadCourts(0);

		data_gridview.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				//禁用长按 弹出菜单
				return false;
			}
		});
		data_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置selector为透明色  

		data_gridview2.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置selector为透明色  
	}
	
	List<TextView> inivbclist = new ArrayList<TextView>();
	
	
	boolean opop;
	
	/**按行排列的场地状态*/ private List<FanHuiZhuangTai> setlist = new ArrayList<FanHuiZhuangTai>();
	/**
	 * Per-array element counter that arr uses to keep only elements 10 to 23; arr resets it to 0
	 * after each court.
	 */
	int itemCounter = 0;


	/**
	 * Fills 30 placeholder day entries, all unselected. The strip shows one column per entry, and
	 * its labels come from DataString by position, not from these values.
	 */
	private void setdata() {
		riqilist = new ArrayList<ChuanguanXiangDemo>();
		for (int i = 0; i < 30; i++) {
			riqilist.add(new ChuanguanXiangDemo(i+"",i+"",false));
		}
	}


	class LabelItem {

		private String aa;
		
		private boolean bb;
		
		public String getAa() {
			return aa;
		}

		public void setAa(String aa) {
			this.aa = aa;
		}

		public boolean isBb() {
			return bb;
		}

		public void setBb(boolean bb) {
			this.bb = bb;
		}

		public LabelItem(String aa, boolean bb) {
			this.aa = aa;
			this.bb = bb;
		}

		public LabelItem() {
		}
	}

	/**
	 * Sizes the day grid so that all days sit in one row: 62 dp of width per day and one column
	 * per day, each column 60 dp (60 × density px) with 5 px spacing. For 30 days the grid is 1860
	 * dp wide.
	 */
	private void iniv() {

		childView = LayoutInflater.from(mContext).inflate(R.layout.activity_main, null);	
		gridView = (GridView)childView.findViewById(R.id.changguanxiang_grid);
		int size = riqilist.size();
		int length = 60;
		DisplayMetrics dm = new DisplayMetrics();
		Activiay_Home.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int itemWidth = (int) (length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Utils.dip2px(mContext, 62)*size, Utils.dip2px(mContext, 50));
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(riqilist.size());
		adapter = new ChangguanxiangAdapter(riqilist, mContext);
		gridView.setAdapter(adapter);
		groupView.addView(childView); 
	}
	/**
	 * Selection count checked by the click rule in CellAdapter; loadCourts resets it to 0 on every
	 * load.
	 */
	private int number;
	private long todayZero;
	
	/**
	 * Slot-state grid over setlist, laid out row by row: position p is court p % COLUMN_CNTs in
	 * hour row p / COLUMN_CNTs.
	 */
	class CellAdapter extends BaseAdapter{
		/**
		 * Redraws every cell after setlist has been refilled.
		 */
		public 	void setclickTemp1() {
			this.notifyDataSetChanged();
		}
		
		
		@Override
		public int getCount() {
			
			return setlist.size();
		}

		@Override
		public FanHuiZhuangTai getItem(int arg0) {

			return setlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			getRow(position);
			getColumn(position);
			// A view is only built, and the content widened, when no recycled view is passed in.
			// Either way it is bound to this position.
			if ( convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.abss, parent,false);
						
				// The content width is forced to 79 dp per court only when there are fewer than 8
				// or more than 15 courts; from 8 to 15 courts it keeps its current width. With 4
				// courts it becomes 316 dp.
				if (COLUMN_CNTs>15) {
					linearlayoutid.setLayoutParams(new LinearLayout.LayoutParams(
							Utils.dip2px(mContext,
								 COLUMN_CNTs*79),Utils.dip2px(mContext, 50)));	
							
				}
				if (COLUMN_CNTs<8) {
					linearlayoutid.setLayoutParams(new LinearLayout.LayoutParams(
							Utils.dip2px(mContext,
								COLUMN_CNTs*79),Utils.dip2px(mContext, 50)));	
							
				}
			}
				
				
					// Cell size is worked out on each bind. Width is content width / courts − 5
					// px; height is (groupView2 height − 226) / 14 hour rows. Example: 1000 px and
					// 4 courts give 245 px; a height of 1200 px gives 69 px. Both read live view
					// sizes, which are 0 before layout, so heightListener reloads when the height
					// changes.
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(linearlayoutid.getWidth()/COLUMN_CNTs-5,(groupView2.getHeight()-226)/14);
					convertView.setLayoutParams(param);
				final TextView textView1 = (TextView)convertView.findViewById(R.id.textView1);
				textView1.setBackgroundColor(fanhuiyans(position));
				textView1.setText(fanhuiyansneirong(position));
				textView1.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View arg0) {
						//禁用长按 弹出菜单
						return false;
					}
				});
				listtext.add(textView1);
				
				// Cells whose p is "0" or whose state is o, n or w are locked. The same test below
				// decides whether the cell is clickable.
				if (getItem(position).getP().equals("0")||getItem(position).getS().equals("o") ||getItem(position).getS().equals("n") ||getItem(position).getS().equals("w")) {
				}else
				if (groupIndex%2 ==0&&groupIndex<11) {
					palala.add(position);
					listtexts.add(textView1);
				}
				// The else branch clears the listener, so a recycled view that came from an
				// editable cell does not stay clickable when it shows a locked one.
				if (!(getItem(position).getP().equals("0")||getItem(position).getS().equals("o") ||getItem(position).getS().equals("n") ||getItem(position).getS().equals("w"))) {
					//只有这些状态之外的格子能点
					textView1.setClickable(true);
					textView1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// When number is below 4, any tap goes through. When it is exactly 4,
							// only a cell whose isApo() differs from opop goes through. Otherwise
							// the toast says at most 4. Both inner branches call the same method.
							if (number<4) {
								if (getItem(position).isApo()!=opop) {
									
									dianjijianting(position, textView1);
									
								}else {
									dianjijianting(position, textView1);
								}
							}else
								if(number==4&&getItem(position).isApo()!=opop){
									dianjijianting(position, textView1);
								
								}else {
									Toast.makeText(mContext, "最多选4个", Toast.LENGTH_SHORT).show();
								}
						}
					});
				} else {
					textView1.setOnClickListener(null);
					textView1.setClickable(false);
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
	 * Label for a cell's state code, one each for w, p, a, n, o, m and r; any other code returns
	 * null. The ifs are independent, but each tests a different code, so at most one assignment
	 * runs.
	 */
	private String fanhuiyansneirong(int position) {
		String nama=null;
		if (TextUtils.equals(setlist.get(position).getS(), "w")) {
			nama = "支付中";
		}if (TextUtils.equals(setlist.get(position).getS(), "p")) {
			nama = "散客";
		}if (TextUtils.equals(setlist.get(position).getS(), "a")) {
			nama = "整场";
		}if (TextUtils.equals(setlist.get(position).getS(), "n")) {
			nama = "不可用";
		}if (TextUtils.equals(setlist.get(position).getS(), "o")) {
			nama = "线上预定";
		}if (TextUtils.equals(setlist.get(position).getS(), "m")) {
			nama = "维修";
		}if (TextUtils.equals(setlist.get(position).getS(), "r")) {
			nama = "线下预定";
		}
		return nama;
		
		
	}

	/**
	 * Maps a state code to a colour. An unknown code returns Color.TRANSPARENT.
	 */
	private int fanhuiyans(int position) {
		// Uses the same codes as fanhuiyansneirong, so a cell's label and its colour follow the
		// same state.
		int yanse = Color.TRANSPARENT;
		if (TextUtils.equals(setlist.get(position).getS(), "w")) {
			yanse = mContext.getResources().getColor(R.color.huangse);
		}if (TextUtils.equals(setlist.get(position).getS(), "p")) {
			yanse = mContext.getResources().getColor(R.color.sanke);
		}if (TextUtils.equals(setlist.get(position).getS(), "a")) {
			yanse = mContext.getResources().getColor(R.color.lvse);
		}if (TextUtils.equals(setlist.get(position).getS(), "n")) {
			yanse = mContext.getResources().getColor(R.color.huise);
		}if (TextUtils.equals(setlist.get(position).getS(), "o")) {
			yanse = mContext.getResources().getColor(R.color.hongse);
		}if (TextUtils.equals(setlist.get(position).getS(), "m")) {
			yanse = mContext.getResources().getColor(R.color.weihu);
		}if (TextUtils.equals(setlist.get(position).getS(), "r")) {
			yanse = mContext.getResources().getColor(R.color.baoliu);
		}
		
		return yanse;
	
			
		
	}
		int[] slotStarts = new int[] { 
				(COLUMN_CNTs *  0) == 0 ? COLUMN_CNTs : COLUMN_CNTs * 0 , COLUMN_CNTs * 2, COLUMN_CNTs * 3,
				COLUMN_CNTs * 4, COLUMN_CNTs * 5, COLUMN_CNTs * 6, COLUMN_CNTs * 7 , 
				COLUMN_CNTs * 8, 	COLUMN_CNTs * 9, COLUMN_CNTs * 10, COLUMN_CNTs * 11 , 
				COLUMN_CNTs * 12, 	COLUMN_CNTs * 13
		};
		
	private String id;
	/**
	 * Day strip adapter: the chosen day is drawn in hongse and the others in heise. boo on each
	 * entry marks the selected day. selectedIndex stays -1 until the user first picks a day; until
	 * then day 0 is highlighted by default.
	 */
	class ChangguanxiangAdapter extends BaseAdapter{
		private int selectedIndex=-1;
		List<ChuanguanXiangDemo> list;
		/**List[TextViews]装载的 是 星期日期的View*/private List<TextViews> viewlist = new ArrayList<TextViews>();
		public ChangguanxiangAdapter(List<ChuanguanXiangDemo> list,Context context) {
			super();
			this.list = list;
			this.context = context;
		}
		Context context;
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
		private View view;
		private int weizi;
		@Override
		public View getView(final int arg0, View contentview, ViewGroup arg2) {
			if (contentview==null) {
				view = View.inflate(context, R.layout.child_layout, null);
				System.out.println("------arg0"+arg0);
				TextView child_name = (TextView) view.findViewById(R.id.child_name);
				TextView child_img = (TextView) view.findViewById(R.id.child_img);
				child_name.setText(DataString.StringData(arg0));//时间日期
				child_img.setText(DataString.fanhuishijian(arg0));//几号
				// viewlist is appended in build order and later indexed by position. Indexing by
				// position matches only while each position is built once, and in order.
				viewlist.add(new TextViews(child_img,child_name));
				// Day 0 is highlighted by default while nothing has been picked yet.
				if (arg0==0 && selectedIndex==-1) {
					getItem(arg0).setBoo(true);
					child_img.setTextColor(context.getResources().getColor(R.color.hongse));
					child_name.setTextColor(context.getResources().getColor(R.color.hongse));
				}
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
								// With nothing picked yet, the tap clears the default day 0; after
								// that it clears the day picked before. Tapping the day that is
								// already highlighted only shows a notice and does not reload.
								if (selectedIndex==-1) {
										if (!getItem(arg0).isBoo()) {
											getItem(0).setBoo(false);
												viewlist.get(0).getChild_img().setTextColor(mContext.getResources().getColor(R.color.heise));
												viewlist.get(0).getChild_name().setTextColor(mContext.getResources().getColor(R.color.heise));
											getItem(arg0).setBoo(true);
												viewlist.get(arg0).getChild_name().setTextColor(mContext.getResources().getColor(R.color.hongse));
												viewlist.get(arg0).getChild_img().setTextColor(mContext.getResources().getColor(R.color.hongse));
											selectedIndex = arg0;
											// The grids keep the shown day until the reply
											// replaces them.
										loadCourts(arg0);
									}else {
										Utils.tushi(mContext, "当前场馆就是 此场馆!");
									}
								}else if (selectedIndex!=-1) {
									if (!getItem(arg0).isBoo()) {
										getItem(selectedIndex).setBoo(false);
											viewlist.get(selectedIndex).getChild_img().setTextColor(mContext.getResources().getColor(R.color.heise));
											viewlist.get(selectedIndex).getChild_name().setTextColor(mContext.getResources().getColor(R.color.heise));
										getItem(arg0).setBoo(true);
											viewlist.get(arg0).getChild_name().setTextColor(mContext.getResources().getColor(R.color.hongse));
											viewlist.get(arg0).getChild_img().setTextColor(mContext.getResources().getColor(R.color.hongse));
										selectedIndex = arg0;
										System.out.println("------arg0"+arg0);
										loadCourts(arg0);
									}else {
										Utils.tushi(mContext, "当前场馆就是 此场馆!");
									}
								}
						}
					
				});
					
			}
			// A recycled view that is passed in is returned as it is, without being bound again.
			return contentview==null ? view : contentview;
		}
	}
	
	/**
	 * Resets the parse counters, which are kept in fields between loads. Without this,
	 * hasMoreCourts would stay false after the first reply and the court loop would never run
	 * again.
	 */
	private void chongziZJ() {
		
		
		courtIndex =0;
		courtCount =0;
		hasMoreCourts = true;
		counter =0;
	}
	/**第a天零点的时间戳(秒)*/
	private long shijiancuoba(int a) {
		long adpao = 0;
		
		// Example: a = 2 gives todayZero + 172800. Cases 0 and 1 give the same result as the
		// default formula. With a at most 29 from the strip, 86400 * a stays well within int
		// range.
		switch (a) {
		case 0:
			adpao = todayZero;
			break;
		case 1:
			adpao = todayZero + 86400L;
			break;
		default:
			adpao = todayZero + 86400 * a;
			break;
		}
		return adpao;
	}
	private JSONObject obj2;
	/**全部 的场馆 的 场地集合 */
	private List<XuanZheChangCi> listat = new ArrayList<XuanZheChangCi>();
	private List<FanHuiZhuangTai> list = new ArrayList<FanHuiZhuangTai>();

	/**
	 * Requests the courts and hourly states for day i (0 is todayZero's day) and rebuilds both
	 * grids from the reply. Each call resets number, so selections do not carry over between days.
	 * A reply whose code is not 0, or a failed request, leaves the grids as they were.
	 */
	private void loadCourts(final int i) {
		number =0;
		// Removing childView2 and adding it back keeps the grids' container as the last child of
		// groupView2.
		groupView2.removeView(childView2);
		groupView2.addView(childView2);
		System.out.println("-----时间"+shijiancuoba(i));
		System.out.println("-----mid"+Activiay_Home.instance.getId());
		System.out.println("------");
		/**网址*/
		String url ="http://www.venue-booking.example/api/mch/day_price?sid="
				+App.getApp().getSid()+"&day="+shijiancuoba(i)+"&mid="+Activiay_Home.instance.getId()+"&svc=6";
		HttpUtils.get(url, new HttpUtils.OnAsyncCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				if (obj.optInt("code") == 0) {
					// shijian changes only on success, so later state changes target the day whose
					// data is shown.
					shijian = shijiancuoba(i);
					// Each reply is parsed from scratch, so only its own day is shown.
					chongziZJ();
					// list, listat and setlist are cleared together and must stay in step, since
					// setlist positions map back to listat by column.
					list.clear();
					listat.clear();
					setlist.clear();
					JSONObject data = obj.optJSONObject("data");
					obj2 = data.optJSONObject("courts");
					
					System.out.println("------14"+(obj2 == null ? 0 : obj2.length()*14));

					data.optInt("unpaid");

					// Courts are read in the order of their keys until as many have been found as
					// the object has keys, or the keys run out.
					if (obj2 != null && obj2.length() >= courtCount) {
									//场地按 key 的顺序逐个读取
									JSONArray keys = obj2.names();
									// courtIndex advances on every key, but courtCount only on
									// keys whose value is an object. Example with 3 court objects:
									// after the third, courtCount is 3, which equals the length,
									// so COLUMN_CNTs becomes 3 and hasMoreCourts turns false,
									// ending the loop. If some key's value is not an object,
									// courtCount stays below the length, the loop ends when the
									// keys run out, and COLUMN_CNTs keeps its previous value.
									while (hasMoreCourts && keys != null && courtIndex < keys.length()) {
										
										JSONObject obj3 = obj2.optJSONObject(keys.optString(courtIndex++));

										if (obj3 != null) {

										courtCount++;

										if (courtCount == obj2.length()) {
											COLUMN_CNTs = courtCount;
											hasMoreCourts = !hasMoreCourts;
										}
									//绘制场馆的布局
										String aprice = obj3.optString("aprice");
										String pprice = obj3.optString("pprice");
										String id = obj3.optString("id");
										String n = obj3.optString("n");
										String plistprice = obj3.optString("plistprice");
										String alistprice = obj3.optString("alistprice");
										String indoor = obj3.optString("indoor");
										JSONArray jsonArr = obj3.optJSONArray("prx");
										// listat and list each get entries for courts in the same
										// order, so grid column c is court listat[c].
										listat.add(new XuanZheChangCi(alistprice, aprice, id, indoor, n, pprice, plistprice));
										arr(jsonArr);
										}
									}
					}
					
					// Order matters here: setlist is built from list before the adapters are bound
					// and the column count is set.
					buildSetList();
					
					data_gridview2.setAdapter(new CellAdapters());
					data_gridview.setAdapter(cellAdapter);
					
					data_gridview2.setNumColumns(COLUMN_CNTs);
					data_gridview.setNumColumns(COLUMN_CNTs);
					cellAdapter.setclickTemp1();
					
				}
			}
			@Override
			public void onFail(int code) {
				System.out.println("-------code"+code);
			}
		});
	}
	private List<TextView> listtext = new ArrayList<TextView>();  
	private List<Integer> palala = new ArrayList<Integer>();
	private List<TextView> listtexts = new ArrayList<TextView>();
	/**场地名称*/
	class CellAdapters extends BaseAdapter{
			
		@Override
		public View getView(final int arg0, View convertView, ViewGroup arg2) {
				TextView textViewOne;
				if (convertView==null) {
					convertView = mInflater.inflate(R.layout.abs,null);
					textViewOne = (TextView) convertView.findViewById(R.id.te1);
					convertView.setTag(textViewOne);
				}else {
					textViewOne = (TextView) convertView.getTag();
				}
					textViewOne.setText(getItem(arg0));
				return convertView;
		}
		
		 private LayoutInflater mInflater;
		    public CellAdapters() {
				mInflater = LayoutInflater.from(mContext);
			}
		@Override
		public String getItem(int arg0) {

			return listat.get(arg0).getN();
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public int getCount() {
			return listat.size();
		}

	}


	/**每个场地14个时段，转为按时段逐行排列*/
	private void buildSetList() {
		// Turns list, which holds 14 states per court court by court, into hour rows: row i takes
		// every entry at i + 14k. Example with 2 courts (28 entries): row 0 is entries 0 and 14,
		// row 1 is entries 1 and 15. The offsets stop at i + 420, so at most 31 courts are placed.
		// The grouping holds only if every court gave exactly 14 states, and it appends, so
		// setlist must be cleared first.
		for (int i = 0; i < 14; i++) {
			for (int j = 0; j < list.size(); j++) {
				if (j == i||j == i + 14||j == i + 28||j == i + 42||j == i + 56||j == i + 70
					||j == i + 84||j == i + 98||j == i + 112||j == i + 126||j == i + 140||
					j == i + 154||j == i + 168||j == i + 182||j == i + 196||j == i + 210||j == i + 224
					||j == i + 238||j == i + 252|| j == i + 266||j == i + 280||j == i + 294
					||j == i + 308||j == i + 322||j == i + 336||j == i + 350||j == i + 364
					||j == i + 378||j == i + 392||j == i + 406||j == i + 420) {
					setlist.add(new FanHuiZhuangTai(list.get(j).getP(),list.get(j).getS(),false));
				}
			}
		}
		System.out.println("--------setlist"+setlist.size());
	}
	/**只取第10到23个时段*/
	private void arr(final JSONArray array){
		// itemCounter counts from 1, so the elements kept are those at array indexes 9 to 22: 14
		// entries, one per hour row. A shorter array yields fewer than 14 entries, which shifts
		// buildSetList's grouping.
		for (int j = 0; j < array.length(); j++) {
			itemCounter++;
			JSONObject obj = array.optJSONObject(j);
			
			if (itemCounter>23) {
			} else if (itemCounter < 10){}
			else{
				String p = obj.optString("p");
				String s = obj.optString("s");
				list.add(new FanHuiZhuangTai(p, s));
			}
		}
		// Reset here so the next court's array starts counting from 1 again.
		itemCounter=0;
	}
		
		/**点击位置对应的场地*/
		private List<duixiang> changdi(int[] position) {
			
			List<duixiang> xuanzhechangchiList= new ArrayList<duixiang>();
	
			for (int i = 0; i < position.length; i++) {
				int no = position[i] % COLUMN_CNTs;
				xuanzhechangchiList.add(new duixiang(listat.get(no).getId(), listat.get(no).getN(), timeSlotLabel(position[i])));
			}
			
			
			return xuanzhechangchiList;
		}
	private void dianjijianting(final int positions,final TextView textView1) {
		List<duixiang> changdi = changdi(new int[]{positions});
		
		for (int i = 0; i < changdi.size(); i++) {
			System.out.println("------changdi"+changdi.get(i).getId() + changdi.get(i).getShijianduan());
		}
			String shijianduan = timeSlotLabel(positions);
		
				// Each of the 14 hour labels leads to the same action sheet; only the "null"
				// label, for a position past the 14th row, does nothing.
				switch (shijianduan) {
				case "12:00-13:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "11:00-12:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "10:00-11:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "9:00-10:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "22:00-23:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "21:00-22:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "20:00-21:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "19:00-20:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "18:00-19:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "17:00-18:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "16:00-17:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "15:00-16:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "14:00-15:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				case "13:00-14:00":
					xuanzhezhuangtai(positions,changdi,textView1);
					break;
				default:
					break;
				}
		
	}


	private void xuanzhezhuangtai(final int positions,final List<duixiang> changdi,final TextView textView1) {
		//"a":"整场","p":"散客","m":"维护","r":"线下预定"
		// Options are looked up by the tapped index, so this array's order must match the sheet's
		// buttons.
		final String[] a = {"整场","散客","线下预定","维护"};
		AlertView alertView = new AlertView("改变状态", null, "取消", null,a,mContext,AlertView.Style.ActionSheet,
							new OnItemClickListener() {

								@Override
								public void onItemClick(Object o,int position) {
									// Only a non-negative index is looked up in a; a negative one
									// is ignored.
									if (position>=0) {

										gaibianzhuangtai(positions,todayZero,a[position],changdi,textView1);
									}
									}
								
							});
				alertView.show();
		
	}

	/**
	 * Turns the chosen label back into the state code read by fanhuiyans: 整场 gives a, 散客 gives p,
	 * 维护 gives m and 线下预定 gives r. Any other label sends nothing.
	 */
	private void gaibianzhuangtai(int positions,long todayZero,String p,
			List<duixiang> changdi,TextView textView1) {
		String code = null;
		switch (p) {
					case "整场":
						code = "a";
 						gaibianfangfa(positions,todayZero,changdi, code,textView1);
						break;
					case "散客":
						code = "p";
 						gaibianfangfa(positions,todayZero,changdi, code,textView1);
						
						break;
					case "维护":
						code = "m";
 						gaibianfangfa(positions,todayZero,changdi, code,textView1);
						
						break;
					case "线下预定":
						code = "r";
 						gaibianfangfa(positions,todayZero,changdi, code,textView1);
						break;

					default:
						break;
					}
					
	}
	
	/*
	 * 点击颜色切换  --- 数据切换
	 */
	private void gaibianfangfa(int positions, final long todayZero2, final List<duixiang> changdi,final String string,final TextView textView1) {
			// Only the first entry of changdi is sent. The hour is the part of its label before
			// the first colon, so "13:00-14:00" gives "13". The day sent is shijian, the day last
			// loaded.
			String[] split = changdi.get(0).getShijianduan().split(":");
			HttpUtils.get(HttpUtils.gaibianzhuangtai(null, Activiay_Home.instance.getId(), shijian, changdi.get(0).getId(),split[0], string), new HttpUtils.OnAsyncCallBack() {
				@Override
				public void onOk(JSONObject obj) {
					// On success only the tapped TextView is restyled and setlist is left
					// unchanged. The cell shows the new state until it is bound again, and a
					// reload shows whatever the server returns.
					if (obj.optInt("code")==0) {
						System.out.println("-------string"+string);
						switch (string) {
						case "a":
							textView1.setText("整场");
							textView1.setBackgroundColor(mContext.getResources().getColor(R.color.lvse));
							break;
						case "m":
							textView1.setText("维护");
							textView1.setBackgroundColor(mContext.getResources().getColor(R.color.weihu));
							break;
						case "p":
							textView1.setText("散客");
							textView1.setBackgroundColor(mContext.getResources().getColor(R.color.sanke));
							break;
						case "r":
							textView1.setText("线下预定");
							textView1.setBackgroundColor(mContext.getResources().getColor(R.color.baoliu));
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
	
	
	/**接口回调 布局高度变化后重新加载*/laView.HuaWeiXuNijian heightListener = new laView.HuaWeiXuNijian() {
		
		@Override
		public void huaweihuidiao(Boolean bool, int a) {
			// The first report only records the height. Later reports reload only when the height
			// has changed, using the selected day, or day 0 if no day has been picked yet.
			if (callbackCount == 0) {
				callbackCount++;
				height = a;
			} else if (height != a) {
				height = a;
				System.out.println("--------回调");
				loadCourts(Math.max(adapter.selectedIndex, 0));
			}
		}
	};

	
	/**
	 * Parse counters for the court loop in loadCourts; chongziZJ resets them before each reply is
	 * read.
	 */
	private int courtCount = 0;
	private int courtIndex = 0;
	private boolean hasMoreCourts = true;
	
	
	private int[] columnFlags = new int[COLUMN_CNTs];
	/**
	 * The row is slot / COLUMN_CNTs, and row r is labelled (9+r):00-(10+r):00 for r from 0 to 13;
	 * later rows get the string "null". Example with 4 courts: slot 9 is row 2, so 11:00-12:00. It
	 * reads the current COLUMN_CNTs, so it must match the grid that was last bound.
	 */
	private String timeSlotLabel(int slot) {
		String shijianduan;
		if (slot == 0 || slot < COLUMN_CNTs)
			shijianduan = "9:00-10:00";
		else if (slot >= COLUMN_CNTs && slot < (COLUMN_CNTs*2))
			shijianduan = "10:00-11:00";
		else if (slot >= COLUMN_CNTs*2 && slot < (COLUMN_CNTs*3))
			shijianduan = "11:00-12:00";
		else if (slot >= COLUMN_CNTs*3 && slot < (COLUMN_CNTs*4))
			shijianduan = "12:00-13:00";
		else if (slot >= COLUMN_CNTs*4 && slot < (COLUMN_CNTs*5))
			shijianduan = "13:00-14:00";
		else if (slot >= COLUMN_CNTs*5 && slot < (COLUMN_CNTs*6))
			shijianduan = "14:00-15:00";
		else if (slot >= COLUMN_CNTs*6 && slot < (COLUMN_CNTs*7))
			shijianduan = "15:00-16:00";
		else if (slot >= COLUMN_CNTs*7 && slot < (COLUMN_CNTs*8))
			shijianduan = "16:00-17:00";
		else if (slot >= COLUMN_CNTs*8 && slot < (COLUMN_CNTs*9))
			shijianduan = "17:00-18:00";
		else if (slot >= COLUMN_CNTs*9 && slot < (COLUMN_CNTs*10))
			shijianduan = "18:00-19:00";
		else if (slot >= COLUMN_CNTs*10 && slot < (COLUMN_CNTs*11))
			shijianduan = "19:00-20:00";
		else if (slot >= COLUMN_CNTs*11 && slot < (COLUMN_CNTs*12))
			shijianduan = "20:00-21:00";
		else if (slot >= COLUMN_CNTs* 12 && slot < (COLUMN_CNTs*13))
			shijianduan = "21:00-22:00";
		else if (slot >= COLUMN_CNTs* 13 && slot < (COLUMN_CNTs*14))
			shijianduan = "22:00-23:00";
		else
			shijianduan = "null";
		return shijianduan;
	}


	
	
}
