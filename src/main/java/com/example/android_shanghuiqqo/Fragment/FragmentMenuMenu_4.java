/*
 * Shows a horizontal strip of 30 day cells with, below it, the order records fetched for the
 * selected day and the sum of their px values. onCreateView reads the base time, builds the views
 * (setdata, then iniv, inside initViews) and loads position 0. Tapping a cell moves the red
 * highlight and calls loadOrdersDaysAgo with that position. That method turns the position into a
 * timestamp through shijiancuoba, requests the records through HttpUtils, refills the one ListAda
 * instance and writes either the total or the empty-state text. Three pieces of state must stay in
 * step across taps: the flags on the riqilist items, and the selectedIndex and viewlist fields in
 * the grid adapter.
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

public class FragmentMenuMenu_4 extends Fragment {
    private Context mContext;



    /**
     * Day entries behind the grid; each carries the flag (setBoo/isBoo) that marks the highlighted
     * cell, and their count sets the number of grid columns.
     */
    private List<ChuanguanXiangDemo> riqilist;

    private  View childView;
    private ListView fragmentmenumenu_2_listview1;
    private ListAda listviewada;
    private GridView gridView;
    private LinearLayout groupView;

    private ChangguanxiangAdapter adapter;

    private TextView textView1;//数据为空

    private TextView textview1s;//应缴金额

    private TextView latexe;//总计
    /**
     * DataString.getTodayZero() divided by 1000; shijiancuoba adds multiples of 86400 to it, so
     * both work in the same unit.
     */
    private long todayZero;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the fragment's container are not applied
        // to the root.
        View rootView = inflater.inflate(R.layout.fragment_menu_menu_4, null);
        mContext = rootView.getContext();
        todayZero = DataString.getTodayZero() / 1000;
        textView1 = (TextView) rootView.findViewById(R.id.textView1);
        latexe = (TextView) rootView.findViewById(R.id.latexe);

        textview1s = (TextView) rootView.findViewById(R.id.textview1);
        // Must run before the first load, because loadOrdersDaysAgo calls listviewada, which
        // initViews creates.
        initViews(rootView);

        // 初始化数据
        loadOrdersDaysAgo(0);
        return rootView;
    }


    /**
     * 初始化视图
     */
    private void initViews(View rootView) {
        // The title text is taken from the host activity's own getStringExtra and written back to
        // that activity's title view.
        Activiay_Home.instance.setTv_titleBase(Activiay_Home.instance.getStringExtra());
        groupView = (LinearLayout) rootView.findViewById(R.id.middle_layout);
        fragmentmenumenu_2_listview1 = (ListView) rootView.findViewById(R.id.fragmentmenumenu_2_listview1);
        // One adapter instance is kept for the whole fragment; every load empties and refills it
        // rather than replacing it.
        listviewada = new ListAda();


        // setdata must come before iniv, since iniv reads riqilist.size() and passes riqilist to
        // the grid adapter.
        setdata();
        iniv();

    }

    @SuppressWarnings("unused")
    private double mun = 0;

    /**
     * 按日期下标加载订单记录并计算总计
     */
    private void loadOrdersDaysAgo(int id){
        mun = 0;
        // The rows of the previous day are dropped at once; if the reply never arrives or has a
        // non-zero code, the list stays empty while the visibility of the views is left unchanged.
        listviewada.setmList(null);
        // The request URL is built from the host activity's id and the day timestamp; onOk or
        // onFail then updates the views.
        HttpUtils.get(HttpUtils.xiadanlishi(Activiay_Home.instance.getId(),shijiancuoba(id)), new HttpUtils.OnAsyncCallBack(){
            @Override
            public void onOk(JSONObject obj) {

                int code = obj.optInt("code");
                // Only code 0 is handled; any other code leaves the views exactly as they were.
                if (code == 0) {
                    // Only this reply's day is shown, even when an earlier tap's reply came in
                    // after the request.
                    listviewada.setmList(null);
                    // The records sit in the "o" array inside the "data" object of the reply.
                    JSONArray optJSONArray = obj.optJSONObject("data").optJSONArray("o");
                    // An empty array prints as "[]", so this comparison is the test for "no
                    // records that day".
                    if (!optJSONArray.toString().equals("[]")) {
                        latexe.setText("总计");
                        fragmentmenumenu_2_listview1.setVisibility(View.VISIBLE);
                        textView1.setVisibility(View.GONE);
                        // Each element becomes one LiShiDingDan, built from its amt, px, id, sn, t
                        // and n strings taken in that order.
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject opt = optJSONArray.optJSONObject(i);
                            String amt = opt.optString("amt");
                            String px = opt.optString("px");
                            String id = opt.optString("id");
                            String sn = opt.optString("sn");
                            String t = opt.optString("t");
                            String n = opt.optString("n");
                            listviewada.addItem(new LiShiDingDan(amt, px, id, sn, t, n));
                        }
                        fragmentmenumenu_2_listview1.setAdapter(listviewada);
                        double m = 0;
                        fragmentmenumenu_2_listview1.setAdapter(listviewada);
                        // The total is recomputed from the adapter's list. Example: px values
                        // "12.5" and "7.5" give m = 20.0, and the text shown is "20.0 元".
                        for (int i = 0; i < listviewada.getList().size(); i++) {
                            LiShiDingDan liShiDingDan = listviewada.getItem(i);
                            // Each px must parse as a number; Double.parseDouble throws
                            // NumberFormatException on text it cannot read.
                            double parseDouble = Double.parseDouble(liShiDingDan.getPx());
                            m = m +parseDouble;
                        }
                        textview1s.setText(m + " 元");
                    }else{
                        // An empty day hides the list, shows the "no data" text and blanks both
                        // the amount and the "总计" label.
                        fragmentmenumenu_2_listview1.setVisibility(View.GONE);
                        textView1.setVisibility(View.VISIBLE);
                        textview1s.setText("");
                        latexe.setText("");
                    }
                }
            }
            @Override
            public void onFail(int code) {
                System.out.println("------code"+code);
                // A failed request shows the same empty state as a day with no records.
                fragmentmenumenu_2_listview1.setVisibility(View.GONE);
                textView1.setVisibility(View.VISIBLE);
                textview1s.setText("");
                latexe.setText("");
            }
        });
    }
    /**
     * 计算今天零点加上a天后的时间戳(秒)
     * @return
     */
    private long shijiancuoba(int a){
        long shijiancuo =0;
        // The cases for 0 and 1 give the same result as the default formula; for example, a = 2
        // gives todayZero + 172800. For positions 0 to 29 the int product stays well within range.
        switch (a) {
            case 0:
                shijiancuo = todayZero;
                break;
            case 1:
                shijiancuo = todayZero+(60*60*24);
                break;
            default:
                shijiancuo =todayZero+(60*60*24)*a;
                break;
        }
        return shijiancuo;
    }


    /**
     * 初始化日期
     */
    private void iniv() {
        // Builds the day strip in its own inflated layout and appends it to middle_layout, so each
        // call adds one more strip.
        childView = LayoutInflater.from(Activiay_Home.instance).inflate(R.layout.activity_main, null);
        gridView = (GridView) childView.findViewById(R.id.changguanxiang_grid);
        // 计算每个item宽度
        int length = 60;
        // With setdata's list this is 30, so there are 30 columns in one row.
        int size = riqilist.size();
        //获取分辨率 宽、高
        DisplayMetrics dm = new DisplayMetrics();
        Activiay_Home.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 屏幕密度(0.75/1.0/1.5)
        // Column width in pixels is 60 dp scaled by the screen density; for example, a density of
        // 1.5 gives 90 px.
        int itemWidth = (int) (length * density);

        // The grid is made wide enough for every column (62 dp each, so 30 × 62 dp) and 50 dp
        // tall, letting it lay out as a single row inside a wider parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                Utils.dip2px(Activiay_Home.instance, 62) * size,
                Utils.dip2px(Activiay_Home.instance, 50));
        gridView.setLayoutParams(params); // 重点
        gridView.setColumnWidth(itemWidth); // 重点
        gridView.setHorizontalSpacing(5); // 间距
        // NO_STRETCH keeps each column at itemWidth instead of spreading the columns to fill the
        // width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(riqilist.size()); // 重点
        adapter = new ChangguanxiangAdapter(riqilist, Activiay_Home.instance);
        gridView.setAdapter(adapter);
        // 添加每页的数据GridView到总的ViewGroup中


        groupView.addView(childView);

    }




    private void setdata() {

        // Always 30 entries; the two string arguments are both the index as text, and every entry
        // starts unflagged.
        riqilist = new ArrayList<ChuanguanXiangDemo>();
        for (int i = 0; i < 30; i++) {
            riqilist.add(new ChuanguanXiangDemo( i + "", i + "", false));

        }


    }

    /**
     * Grid adapter for the day cells. It keeps the highlight in three places (the item flags,
     * selectedIndex and the red or black text colour of the stored TextViews) and changes all
     * three together on each tap.
     */
    class ChangguanxiangAdapter extends BaseAdapter {


        List<ChuanguanXiangDemo> list;
        Context context;
        private View view;
        /**
         * -1 means no cell has been tapped yet; in that state cell 0 is highlighted by default.
         */
        private int selectedIndex = -1;// 默认值-1
        private int weizi;
        /**
         * Filled as cells are inflated and then read by position, so index i matches position i
         * only while each cell is inflated once and in position order.
         */
        private List<TextViews> viewlist= new ArrayList<TextViews>();

        public ChangguanxiangAdapter(List<ChuanguanXiangDemo> list, Context context) {
            super();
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


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Cells are built, and their click handlers attached, only when no view is supplied
            // for reuse; a supplied view is returned as it is.
            if (convertView == null) {
                // The labels below come from DataString helpers keyed by position, not from the
                // ChuanguanXiangDemo fields.
                view = View.inflate(context, R.layout.child_layout, null);
               System.out.println("------arg0"+position);
                TextView child_name = (TextView) view.findViewById(R.id.child_name);
                TextView child_img = (TextView) view.findViewById(R.id.child_img);
                child_name.setText(DataString.StringData(position));
                child_img.setText(DataString.fanhuishijian(position));

                viewlist.add(new TextViews(child_img, child_name));
                // Before any tap, cell 0 is both flagged and coloured red, which is the state the
                // first tap undoes.
                if(position==0 && selectedIndex==-1){
                    getItem(position).setBoo(true);
                    child_img.setTextColor(context.getResources().getColor(R.color.hongse));
                    child_name.setTextColor(context.getResources().getColor(R.color.hongse));
                }
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // First tap: if the tapped cell is not cell 0, cell 0 is unflagged and
                        // turned black, the tapped cell is flagged and turned red, and its day is
                        // loaded. Tapping cell 0 again only passes its position text to
                        // Utils.tushi.
                        if (selectedIndex == -1) {
                            // 第一次点击
                            if (getItem(position).isBoo() == false) {
                                // 第一次选中的当前的
                                getItem(0).setBoo(false);
                                // 修改item中的选中标志
                                viewlist.get(0)
                                        .getChild_img()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.heise));
                                viewlist.get(0)
                                        .getChild_name()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.heise));
                                // 修改当前选中的item状态
                                getItem(position).setBoo(true);
                                viewlist.get(position).getChild_name()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.hongse));
                                viewlist.get(position).getChild_img()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.hongse));

                                // 将点击的位置，设置为被选中位置
                                selectedIndex = position;
                                //点击执行任务
                                loadOrdersDaysAgo(position);
                            } else {
                                // 点击的已是选中的位置时，不切换，只调用提示
                                Utils.tushi(mContext, position + "");
                            }
                        } else if (selectedIndex != -1) {
                            // 再次点击
                            if (getItem(position).isBoo() == false) {
                                // 之前选中的位置不为当前点击的位置，之前选中的位置设置为false,当前点击的位置设置为true
                                getItem(selectedIndex).setBoo(false);
                                // 之前的选中的设置为false
                                viewlist.get(selectedIndex)
                                        .getChild_img()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.heise));
                                // Example: with cell 3 selected, a tap on cell 7 unflags and
                                // blackens cell 3, then flags and reddens cell 7 and loads day 7.
                                viewlist.get(selectedIndex)
                                        .getChild_name()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.heise));

                                // 当前点击的设置为true，并且设置字体颜色变红
                                getItem(position).setBoo(true);
                                viewlist.get(position).getChild_name()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.hongse));
                                viewlist.get(position).getChild_img()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.hongse));


                                // 将点击的位置，设置为被选中位置
                                selectedIndex = position;
                                //点击执行任务
                                loadOrdersDaysAgo(position);
                            } else {
                                // 之前选中的位置与当前点击的位置是同一个时，设置为false
                                getItem(selectedIndex).setBoo(false);
                                // 之前的选中的设置为false
                                viewlist.get(selectedIndex)
                                        .getChild_img()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.heise));
                                // When the selected cell is tapped again, it is cleared and then
                                // set again, so it ends up still red and its day is reloaded.
                                viewlist.get(selectedIndex)
                                        .getChild_name()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.heise));

                                // 当前点击的设置为true
                                getItem(position).setBoo(true);
                                viewlist.get(position).getChild_name()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.hongse));
                                viewlist.get(position).getChild_img()
                                        .setTextColor(
                                                mContext.getResources().getColor(
                                                        R.color.hongse));


                                // 将点击的位置，设置为被选中位置
                                selectedIndex = position;
                                //点击执行任务
                                loadOrdersDaysAgo(position);
                            }
                        }
                    }
                });
               }
            // Returns the newly built cell, or the supplied view unchanged.
            return convertView == null ? view : convertView;
        }

    }
    /**
     * Order list adapter. Its list is filled by loadOrdersDaysAgo through setmList, addItem and
     * getList from ListItemAdapter.
     */
    class ListAda extends ListItemAdapter<LiShiDingDan> {
        public ListAda() {
            super(Activiay_Home.instance);
        }
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, which is what the
            // ViewHolder lint suppression covers.
            View rootView = View.inflate(Activiay_Home.instance, R.layout.fragmentmenumenu_4_item, null);
            ViewHolder houv = new ViewHolder(rootView);
            // The t field must be a whole number for Long.parseLong; it is formatted by
            // Utils.longzhuanshijiansh and shown before the sn.
            long t = Long.parseLong(listviewada.getItem(position).getT());
            houv.textview1.setText(Utils.longzhuanshijiansh(t)+"  "+listviewada.getItem(position).getSn());
            // The second line of each row is the n value followed by the price, for example "name
            // 12.5元".
            houv.textview2.setText(listviewada.getItem(position).getN()+"  "+listviewada.getItem(position).getPx()+"元");
            double parseDouble = Double.parseDouble(listviewada.getItem(position).getPx());
            mun =mun+parseDouble;
            return rootView;
        }
        /**
         * Holds the two text views of one row; a new holder is created for every row built.
         */
        class ViewHolder{
            private TextView textview1;
            private TextView textview2;
            public ViewHolder(View houv) {
                textview1 = (TextView) houv.findViewById(R.id.textview1);
                textview2 = (TextView) houv.findViewById(R.id.textview2);
            }
        }
    }
}
