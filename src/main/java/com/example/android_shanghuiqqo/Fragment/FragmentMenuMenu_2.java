/*
 * Shows the fights for one venue: onCreateView runs initViews, which sets the activity title and
 * starts an asynchronous GET built from the activity's id. The callback turns each entry of
 * data.fights into a YueZhanDemo appended to the adapter, then attaches that adapter to the list,
 * showing either the list or textView1. ListAda then builds each row, formatting the fee code,
 * time and counts into display text. All of this relies on Activiay_Home.instance being set before
 * the fragment is created.
 */
package com.example.android_shanghuiqqo.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android_shanghuiqqo.Dome.YueZhanDemo;
import com.example.android_shanghuiqqo.SmartImageView.RoundImageView;
import com.example.android_shanghuiqqo.Utit.DataString;
import com.example.android_shanghuiqqo.Utit.HttpUtils;
import com.example.android_shanghuiqqo.Utit.Utils;
import com.example.android_shanghuiqqo.ada.ListItemAdapter;
import com.ralbevex.qqo.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentMenuMenu_2 extends Fragment {


	
	private ListView	fragmentmenumenu_4_listview1;

	private long	todayZero;
	private ListAda ada;
	private TextView textView1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_menu_menu_2, null);
		initViews(inflate);
		mContext = inflate.getContext();
		return inflate;
	}

	private Context mContext;

	private void initViews(View view) {
		// A new adapter is made for each created view, and the request callback appends to it
		// rather than replacing items.
		ada = new ListAda();
		textView1 = (TextView) view.findViewById(R.id.textView1);
		// Takes the title from the hosting activity's changguanmingcheng extra, so
		// Activiay_Home.instance must already be set.
		Activiay_Home.instance.setTv_titleBase(Activiay_Home.instance.getStringExtra());
		
		fragmentmenumenu_4_listview1 = (ListView) view.findViewById(R.id.fragmentmenumenu_4_listview1);
		
		loadFightList();
	}
	
	private void loadFightList() {
		//当前凌晨的时间戳
		todayZero = DataString.getTodayZero()/1000;  //秒
		System.out.println("-----todayZero" + todayZero);
		

		

		//全部比赛
		HttpUtils.get(HttpUtils.base_shangjiaxiangqing(Activiay_Home.instance.getId()), 
			new HttpUtils.OnAsyncCallBack() {
				
				@Override
				public void onOk(JSONObject json) {
					// An empty JSON object or a code other than 0 leaves the views at their layout
					// visibility and sets no adapter.
					if (json.length()==0) {
						return;
					}
					if (json.optInt("code") == 0) {
						JSONObject jsonObject = json.optJSONObject("data");
						String addr = jsonObject.optString("addr");   //地址
						String title = jsonObject.optString("title");
						JSONObject services = jsonObject.optJSONObject("services");   
						JSONObject follow = jsonObject.optJSONObject("follow");  
						JSONArray fights = jsonObject.optJSONArray("fights");
						if (fights.length() > 0) {
							fragmentmenumenu_4_listview1.setVisibility(View.VISIBLE);
							textView1.setVisibility(View.GONE);
						}else{
							fragmentmenumenu_4_listview1.setVisibility(View.GONE);
							textView1.setVisibility(View.VISIBLE);
						}
						for (int i = 0; i < fights.length(); i++) {
							JSONObject object = fights.optJSONObject(i);
							String duration = object.optString("duration");  //比赛时长
							String ids = object.optString("id");
							String team_id = object.optString("team_id");
							String team = object.optString("team");  //球队名字
							// optLong gives 0 for a missing d and optString gives an empty string
							// for any missing key, so every entry still produces a row.
							long d = object.optLong("d");  //比赛时间
							String fee_type = object.optString("fee_type");
							String t1 = object.optString("t1");
							String t2 = object.optString("t2");
							String age_grp = object.optString("age_grp");    //年龄段
							String game_scale = object.optString("game_scale");   
				
							// addr and title are read once from data and passed into every fight's
							// YueZhanDemo, so all rows share the venue's values.
							ada.addItem(new YueZhanDemo( team, age_grp, addr, d, duration, fee_type, game_scale, ids, t1, t2, title, team_id));
						}
						// Bound once after the loop; with zero fights the empty adapter is still
						// attached while the list stays hidden.
						fragmentmenumenu_4_listview1.setAdapter(ada);
					}
				}
				
				@Override
				public void onFail(int code) {
					// A failed request shows the list and hides textView1, the reverse of the
					// empty-fights case, and the status code is only printed.
					fragmentmenumenu_4_listview1.setVisibility(View.VISIBLE);
					textView1.setVisibility(View.GONE);
					System.out.println("------code" + code);
				}
			});
		
	}

	
	/**
	 * Row adapter over YueZhanDemo items, using Activiay_Home.instance as its context both for
	 * construction and for inflating rows.
	 */
	class ListAda extends ListItemAdapter<YueZhanDemo>{

		public ListAda() {
			super(Activiay_Home.instance);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused, and every field below is set on each call, so a
			// reused row never keeps text from its earlier item.
			if (convertView == null) {
				convertView = View.inflate(Activiay_Home.instance, R.layout.yue_list_item, null);
			}
			LinearLayout linearlayout_cao = (LinearLayout) convertView.findViewById(R.id.linearlayout_cao);
			//圆形头像
			RoundImageView home_tou = (RoundImageView) convertView.findViewById(R.id.yue_list_item_home_tou);
			TextView yue_list_item_biaoti = (TextView) convertView.findViewById(R.id.yue_list_item_biaoti);
			TextView yue_list_item_shijian = (TextView) convertView.findViewById(R.id.yue_list_item_shijian);//时间
			TextView yue_list_item_duizhanshichang = (TextView) convertView.findViewById(R.id.yue_list_item_duizhanshichang);//对战时长
			TextView yue_list_item_dizi = (TextView) convertView.findViewById(R.id.yue_list_item_dizi);//地址
			TextView yue_list_item_nianling = (TextView) convertView.findViewById(R.id.yue_list_item_nianling);//年龄段
			TextView yue_list_item_fukuanfangs = (TextView) convertView.findViewById(R.id.yue_list_item_fukuanfangs);//付款方式
			TextView yue_list_item_jirenshai = (TextView) convertView.findViewById(R.id.yue_list_item_jirenshai);//几人赛
			TextView yue_list_item_yaoqing = (TextView) convertView.findViewById(R.id.yue_list_item_yaoqing);//邀请
			TextView yue_list_item_yingzhan = (TextView) convertView.findViewById(R.id.yue_list_item_yingzhan);//应战
			
			linearlayout_cao.setBackgroundColor(Activiay_Home.instance.getResources().getColor(R.color.baise));//设置背景色
			// The avatar address is the fixed prefix, then the team id, then /main.jpg.
			home_tou.setImageUrl("http://team-images.example/team/" + getItem(position).getTeam_id() + "/main.jpg");   //设置头像
			yue_list_item_biaoti.setText(getItem(position).getTeam());
			yue_list_item_shijian.setText(Utils.longzhuanshijian(getItem(position).getD()));
			yue_list_item_dizi.setText(getItem(position).getArena());
			yue_list_item_fukuanfangs.setText(fanhuifukuan(getItem(position).getFee_type()));
			
			yue_list_item_yaoqing.setText("邀请"+getItem(position).getT1()+"队");
			yue_list_item_yingzhan.setText("应战"+getItem(position).getT2()+"队");
			
			// Unit text is appended directly, e.g. age_grp "90" shows 90后, game_scale "5" shows
			// 5人赛 and duration "2" shows 2小时.
			yue_list_item_nianling.setText(getItem(position).getAge_grp()+"后");
			yue_list_item_jirenshai.setText(getItem(position).getGame_scale()+"人赛");
			yue_list_item_duizhanshichang.setText(getItem(position).getDuration()+"小时");
			return convertView;
		}

		/**
		 * Maps fee codes "1" to "4" to their labels; any other code, including an empty string,
		 * returns null.
		 */
		private String fanhuifukuan(String fee_type2) {
			String fei = null;
			switch (fee_type2) {
			case "1":
				fei = "AA付款";
				break;
			case "2":
				fei = "我买单";
				break;
			case "3":
				fei = "输方付费";
				break;
			case "4":
				fei = "除胜队均分";
				break;
			default:
				break;
			}
			return fei;
		}
	}
}
