/*
 * Hosts four radio buttons that choose which of four menu fragments fills ll_menu_content.
 * onCreateView stores this fragment in the static instance field, wires the buttons to onClick,
 * checks the first one and shows tab 1. onClick maps a button id to a tab key, and toChangeTab
 * does nothing when that tab is already current. Otherwise changeTab replaces the content with a
 * newly built fragment, so switching back to a tab always starts it fresh.
 */
package com.example.android_shanghuiqqo.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ralbevex.qqo.R;

public class HomeFragmentMenuTab extends Fragment implements View.OnClickListener{
    /**
     * Tab keys 1 to 4. mTabIndex starts at 0, so no key matches it before the first switch.
     */
    private static final int TAB_MENU_MENU_1 = 0x1;
    private static final int TAB_MENU_MENU_2 = 0x2;
    private static final int TAB_MENU_MENU_3 = 0x3;
    private static final int TAB_MENU_MENU_4 = 0x4;
    private int mTabIndex;
    private RadioButton mRb_menu_menu_1,mRb_menu_menu_2,mRb_menu_menu_3,mRb_menu_menu_4;

    private FragmentMenuMenu_1 mMenu_Menu_1;
    private FragmentMenuMenu_2 mMenu_Menu_2;
    private FragmentMenuMenu_3 mMenu_Menu_3;
    private FragmentMenuMenu_4 mMenu_Menu_4;

    public LinearLayout mLl_base;
    /**
     * Returns the key of the tab shown now, or 0 before the first switch.
     */
    public int getmTabIndex() {
        return mTabIndex;
    }

    /**
     * Static, and overwritten each time a view is created, so it points to the most recently
     * created instance.
     */
    public static HomeFragmentMenuTab instance;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	// Set first because the listener calls below pass instance, which at that point is this
    	// fragment.
    	instance = this;
        View rootView = inflater.inflate(R.layout.home_fragment_menu_tab, container,
                false);

        mRb_menu_menu_1 = (RadioButton) rootView.findViewById(R.id.rb_menu_menu_1);
        mRb_menu_menu_2 = (RadioButton) rootView.findViewById(R.id.rb_menu_menu_2);
        mRb_menu_menu_3 = (RadioButton) rootView.findViewById(R.id.rb_menu_menu_3);
        mRb_menu_menu_4 = (RadioButton) rootView.findViewById(R.id.rb_menu_menu_4);
        mLl_base = (LinearLayout) rootView.findViewById(R.id.ll_fragment);

        mRb_menu_menu_1.setOnClickListener(instance);
        mRb_menu_menu_2.setOnClickListener(instance);
        mRb_menu_menu_3.setOnClickListener(instance);
        mRb_menu_menu_4.setOnClickListener(instance);

        // Checking the first button does not fire onClick, so tab 1 is shown explicitly.
        mRb_menu_menu_1.setChecked(true);
        toChangeTab(TAB_MENU_MENU_1);
        return rootView;
    }

    /**
     * Example: tapping tab 2 twice replaces the content once and stores 2; the second tap finds 2
     * already stored and does nothing.
     */
    private void toChangeTab(int index) {
        if (mTabIndex != index) {
            changeTab(index);
            mTabIndex = index;
        }
    }

    @SuppressWarnings("unused")
	private void changeTab(int index) {
        // With no FragmentManager the switch is skipped, yet toChangeTab still records the new
        // index.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            @SuppressWarnings("deprecation")
			FragmentTransaction ft = fm.beginTransaction();
            // 替换容器中的fragment
            switch (index) {
                // Every switch builds a new fragment, so returning to tab 4, for example, reloads
                // day 0 of FragmentMenuMenu_4.
                case TAB_MENU_MENU_1:
                    mMenu_Menu_1 = new FragmentMenuMenu_1();
                    ft.replace(R.id.ll_menu_content, mMenu_Menu_1);
                    break;
                case TAB_MENU_MENU_2:
                    mMenu_Menu_2 = new FragmentMenuMenu_2();
                    ft.replace(R.id.ll_menu_content, mMenu_Menu_2);
                    break;
                case TAB_MENU_MENU_3:
                    mMenu_Menu_3 = new FragmentMenuMenu_3();
                    ft.replace(R.id.ll_menu_content, mMenu_Menu_3);
                    break;
                case TAB_MENU_MENU_4:
                    mMenu_Menu_4 = new FragmentMenuMenu_4();
                    ft.replace(R.id.ll_menu_content, mMenu_Menu_4);
                    break;
            }
            // commit schedules the replacement, so it runs after this method returns rather than
            // at once.
            ft.commit();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the four button ids are handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.rb_menu_menu_1:
                toChangeTab(TAB_MENU_MENU_1);
                break;
            case R.id.rb_menu_menu_2:
                toChangeTab(TAB_MENU_MENU_2);
                break;
            case R.id.rb_menu_menu_3:
                toChangeTab(TAB_MENU_MENU_3);
                break;
            case R.id.rb_menu_menu_4:
                toChangeTab(TAB_MENU_MENU_4);
                break;
        }

    }

}
