/*
 * Logs in as sample merchants and checks a venue's screens against the data VenueService seeds. It
 * covers the venue list and back navigation, the confirmed logout, fights with team avatars, and
 * orders day by day with their totals. Days are picked by their index in each tab's date grid.
 */
package com.example.android_shanghuiqqo;

import static com.ralbevex.qqo.stubs.VenueService.ONE_VENUE;
import static com.ralbevex.qqo.stubs.VenueService.PASSWORD;
import static com.ralbevex.qqo.stubs.VenueService.TWO_VENUES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android_shanghuiqqo.Fragment.Activiay_Home;
import com.example.android_shanghuiqqo.SmartImageView.RoundImageView;
import com.example.android_shanghuiqqo.Utit.Utils;
import com.ralbevex.qqo.R;
import com.ralbevex.qqo.stubs.AppHost;
import com.ralbevex.qqo.stubs.VenueService;

import org.junit.Test;

import java.util.List;

public class VenueScreensTest extends AppTestBase {

	/** Logs in as the merchant with two venues and picks venue 0 or 1 from the list. */
	private void openVenue(int index) {
		// TWO_VENUES owns 星光羽毛球馆 (id 1) and 阳光篮球馆 (id 2), listed in that order, so index 0 opens
		// venue 1.
		logIn(TWO_VENUES, PASSWORD);
		waitForScreen(Activiay_XuanZheChangGuangGuanLi.class);
		ListView venues = view(R.id.listView1);
		// The rows only appear once the request is answered, so the click has to wait for both of
		// them.
		waitFor("the venues", () -> venues.getChildCount() == 2);
		shadowOf(venues).performItemClick(index);
		waitForScreen(Activiay_Home.class);
	}

	/** A view of the shown tab, not of the title bar. */
	private <T extends View> T inTab(int id) {
		// R.id.textView1 is used both for the title bar's logout and for a tab's empty message, so
		// lookups start at the tab content.
		return view(R.id.ll_menu_content).findViewById(id);
	}

	/** Taps a tab and waits for its view that has the id. */
	private void openTab(int tab, int id) {
		click(tab);
		waitFor("the tab", () -> inTab(id) != null);
	}

	private List<String> rows(int listId) {
		return AppHost.texts(inTab(listId));
	}

	/** The total beside 总计; the order rows hold views of the same id. */
	private String total() {
		// Reached through the parent of the 总计 label, whose second child holds the sum.
		return ((TextView) ((ViewGroup) inTab(R.id.latexe).getParent()).getChildAt(1)).getText().toString();
	}

	private void pickDay(int index) {
		GridView days = inTab(R.id.changguanxiang_grid);
		// performClick returns true only when a click listener is set, so the assert also checks
		// that the cell can be tapped.
		assertTrue(days.getChildAt(index).performClick());
	}

	@Test
	public void venueChoiceListsTheVenuesAndOpensTheTappedOne() {
		openVenue(1);
		assertEquals("阳光篮球馆", text(R.id.tv_titleBase));
		assertEquals("2", ((Activiay_Home) host.current()).getId());
		click(R.id.iv_backBase);
		waitForScreen(Activiay_XuanZheChangGuangGuanLi.class);
		assertEquals(List.of("选择场馆", "星光羽毛球馆", "阳光篮球馆"), AppHost.texts(host.current().getWindow().getDecorView()));
	}

	@Test
	public void homeLogsOutOnlyWhenConfirmed() {
		logIn(ONE_VENUE, PASSWORD);
		waitForScreen(Activiay_Home.class);
		assertEquals("绿茵足球场", text(R.id.tv_titleBase));
		click(R.id.textView1);
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(200);
		assertTrue(host.current() instanceof Activiay_Home);
		assertTrue(prefs().getBoolean("boo", false));
		click(R.id.textView1);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForScreen(Activiay_DengLuJieMian.class);
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void matchesTabListsTheVenuesFightsWithTeamAvatars() {
		logIn(ONE_VENUE, PASSWORD);
		waitForScreen(Activiay_Home.class);
		openTab(R.id.rb_menu_menu_2, R.id.fragmentmenumenu_4_listview1);
		ListView fights = inTab(R.id.fragmentmenumenu_4_listview1);
		waitFor("the fights", () -> fights.getChildCount() == 1);
		// Seeded fight 103 of venue 3 is three days on at 10:00, given in seconds, and that value
		// is formatted into the row's time.
		long d = VenueService.todayZero() + 3 * 86400 + 10 * 3600;
		assertEquals(List.of("雷霆队", Utils.longzhuanshijian(d), "体育中心东门", "00后", "11人赛", "2小时", "我买单",
				"邀请1队", "应战1队"), rows(R.id.fragmentmenumenu_4_listview1));
		RoundImageView avatar = fights.getChildAt(0).findViewById(R.id.yue_list_item_home_tou);
		// The avatar loads after the row appears, so the test waits until a drawable is set.
		waitFor("the avatar", () -> avatar.getDrawable() != null);
	}

	@Test
	public void matchesTabShowsTheEmptyMessageForAVenueWithoutFights() {
		openVenue(1);
		openTab(R.id.rb_menu_menu_2, R.id.fragmentmenumenu_4_listview1);
		waitFor("the empty message", () -> inTab(R.id.textView1).getVisibility() == View.VISIBLE);
		assertEquals("暂无约战", ((TextView) inTab(R.id.textView1)).getText().toString());
		assertFalse(inTab(R.id.fragmentmenumenu_4_listview1).isShown());
	}

	@Test
	public void historyTabShowsEachPastDaysOrdersAndTotal() {
		openVenue(0);
		openTab(R.id.rb_menu_menu_3, R.id.latexe);
		// The history grid opens on 30 days ago, at index 0: a single order with count 1 at 100,
		// giving 100.
		waitFor("30 days ago", () -> total().equals("100.0 元"));
		assertEquals("总计", ((TextView) inTab(R.id.latexe)).getText().toString());
		// Each order row shows two texts, so one order gives 2 here and two orders give 4 in the
		// orders tab.
		assertEquals(2, rows(R.id.fragmentmenumenu_2_listview1).size());
		// Index 27 is three days ago: count 1 + 3 % 2 = 2, so 2 × 100 = 200.
		pickDay(27);
		waitFor("3 days ago", () -> total().equals("200.0 元"));
		assertTrue(rows(R.id.fragmentmenumenu_2_listview1).get(1).startsWith("2  200元"));
		pickDay(28);
		waitFor("the empty message", () -> inTab(R.id.textView1).isShown());
		assertEquals("", total());
		assertFalse(inTab(R.id.fragmentmenumenu_2_listview1).isShown());
	}

	@Test
	public void ordersTabShowsTodayAndTheComingDaysWithTheirTotal() {
		openVenue(0);
		openTab(R.id.rb_menu_menu_4, R.id.latexe);
		// Today holds the seeded orders numbered 4 and 5, at 100 each, and the first row is at
		// 19:00.
		waitFor("today", () -> total().equals("200.0 元"));
		List<String> today = rows(R.id.fragmentmenumenu_2_listview1);
		assertEquals(4, today.size());
		assertEquals(Utils.longzhuanshijiansh(VenueService.todayZero() + 19 * 3600) + "  SN00000004", today.get(0));
		// Index 1 is tomorrow, which has no order; index 2 has one order of 100.
		pickDay(1);
		waitFor("the empty message", () -> inTab(R.id.textView1).isShown());
		pickDay(2);
		waitFor("in two days", () -> total().equals("100.0 元"));
	}

	/** Two days picked before the first one's orders arrive show only one day. */
	@Test
	public void orderTabsShowOnlyOneOfTwoQuicklyPickedDays() {
		openVenue(0);
		openTab(R.id.rb_menu_menu_3, R.id.latexe);
		waitFor("30 days ago", () -> total().equals("100.0 元"));
		pickDay(27);
		// Index 29 is yesterday, which also has 200 in one order; showing both days together would
		// give 400.
		pickDay(29);
		host.run(1000);
		assertEquals("200.0 元", total());
		assertEquals(2, rows(R.id.fragmentmenumenu_2_listview1).size());

		View history = inTab(R.id.latexe);
		click(R.id.rb_menu_menu_4);
		// Waits for a latexe view other than the history tab's, so that total() reads the orders
		// tab.
		waitFor("the orders tab", () -> inTab(R.id.latexe) != history && total().equals("200.0 元"));
		pickDay(2);
		pickDay(0);
		host.run(1000);
		// Index 2 gives 100 and index 0 gives 200, and either may win but not their sum; total()
		// is also the failure message.
		assertTrue(total(), List.of("200.0 元", "100.0 元").contains(total()));
	}
}
