/*
 * Robolectric tests of the court booking grid on the home courts tab and on the court detail
 * screen. They check that each cell shows its slot's state text and colour, and that only open
 * slots take a tap. A state change is checked on screen and read back from the service's day_price
 * data. The tests also check that the grid follows the day picked in the date strip and that slot
 * heights follow the grid's height. Cells are hour-major: one row per hour from 9 to 22 and one
 * column per court.
 */
package com.example.android_shanghuiqqo;

import static com.ralbevex.qqo.stubs.VenueService.NO_COURTS;
import static com.ralbevex.qqo.stubs.VenueService.ONE_VENUE;
import static com.ralbevex.qqo.stubs.VenueService.PASSWORD;
import static com.ralbevex.qqo.stubs.VenueService.TWO_VENUES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.android_shanghuiqqo.Fragment.Activiay_Home;
import com.ralbevex.qqo.R;
import com.ralbevex.qqo.stubs.VenueService;

import org.json.JSONObject;
import org.junit.Test;

public class CourtGridTest extends AppTestBase {

	/** Waits for the grid of slots, 14 hours a court. */
	private GridView grid(int courts) {
		GridView grid = view(R.id.data_gridview);
		// Both the adapter and the laid-out children must hold 14 cells per court, so the helpers
		// never read from a grid still showing an earlier load.
		waitFor("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 14 * courts
				&& grid.getChildCount() == 14 * courts);
		return grid;
	}

	/** The cell of a court (from 0) and an hour, 9 to 22. */
	private TextView cell(int courts, int court, int hour) {
		// With 5 courts, court 2 at 12:00 is child (12 - 9) * 5 + 2 = 17.
		return grid(courts).getChildAt((hour - 9) * courts + court).findViewById(R.id.textView1);
	}

	private void pickDay(int index) {
		GridView days = view(R.id.changguanxiang_grid);
		assertTrue(days.getChildAt(index).performClick());
	}

	/** Taps the cell and chooses an entry of the change-state sheet. */
	private void changeState(TextView cell, int entry) {
		assertTrue(cell.performClick());
		// The entry index picks the new state in the sheet; in these tests 1, 2 and 3 give 散客,
		// 线下预定 and 维护.
		shadowOf(dialog()).clickOnItem(entry);
	}

	/** The state that the service keeps for a court (key from 1) and hour, on a day from today. */
	private static String stateOnService(String mid, int court, int hour, int day) throws Exception {
		// Day key is today's midnight plus 86400 per day, so day 1 is tomorrow in seconds.
		JSONObject prices = getJson("http://www.venue-booking.example/api/mch/day_price?day="
				+ (VenueService.todayZero() + day * 86400) + "&mid=" + mid);
		// Court keys start at 1 while cell columns start at 0, and prx is indexed by hour itself,
		// so hour 12 is element 12.
		return prices.getJSONObject("data").getJSONObject("courts").getJSONObject(String.valueOf(court))
				.getJSONArray("prx").getJSONObject(hour).getString("s");
	}

	private int color(int id) {
		return host.app.getResources().getColor(id);
	}

	private void openCourtDetail() {
		logIn(TWO_VENUES, PASSWORD);
		waitForScreen(Activiay_XuanZheChangGuangGuanLi.class);
		host.start(new Intent(host.app, Activiay_ShangPingXiangQing.class)
				.putExtra("changguanmingcheng", "星光羽毛球馆").putExtra("mid", "1"));
	}

	@Test
	public void courtsTabChangesAFreeSlotAndAReloadShowsIt() throws Exception {
		logIn(ONE_VENUE, PASSWORD);
		waitForScreen(Activiay_Home.class);
		// Court 2 at 12:00 starts free. Entry 1 turns it into 散客 in the sanke colour, and the
		// service then holds p for court key 3.
		assertEquals("整场", cell(5, 2, 12).getText().toString());
		changeState(cell(5, 2, 12), 1);
		waitFor("the new state", () -> cell(5, 2, 12).getText().toString().equals("散客"));
		assertEquals(color(R.color.sanke), ((ColorDrawable) cell(5, 2, 12).getBackground()).getColor());
		assertEquals("p", stateOnService("3", 3, 12, 0));

		// Tomorrow shows the slot free and today shows it changed, so the change was stored for
		// today only.
		pickDay(1);
		waitFor("tomorrow", () -> cell(5, 2, 12).getText().toString().equals("整场"));
		pickDay(0);
		waitFor("today again", () -> cell(5, 2, 12).getText().toString().equals("散客"));
		assertEquals("线上预定", cell(5, 1, 19).getText().toString());
	}

	/**
	 * On a grid of the venue mid, whose court busy is booked online at 19:00 today only: a slot
	 * tapped while tomorrow loads, a new grid height, a slot changed tomorrow, the date strip laid
	 * out again before today is picked again, and a cell view that the grid hands back for another
	 * slot.
	 */
	private void gridKeepsToTheShownDay(String mid, int courts, int busy, int free) throws Exception {
		// Taken from today's grid before tomorrow is picked; tapping it while the new day loads
		// must still open a sheet.
		TextView shown = cell(courts, 0, 9);
		pickDay(1);
		assertTrue(shown.performClick());
		dialog().dismiss();
		waitFor("tomorrow", () -> cell(courts, busy, 19).getText().toString().equals("整场"));

		View layout = view(R.id.linearLayout1);
		View slots = view(R.id.middle_layout2);
		// Grows the grid by 700 px. Each row is then expected to be the slots area height less
		// 226, divided by 14 with integer division.
		layout.getLayoutParams().height = layout.getHeight() + 700;
		layout.requestLayout();
		waitFor("slots of the new height", () -> grid(courts).getChildAt(courts).getLayoutParams().height
				== (slots.getHeight() - 226) / 14 && cell(courts, busy, 19).getText().toString().equals("整场"));
		changeState(cell(courts, free, 14), 2);
		waitFor("the new state", () -> cell(courts, free, 14).getText().toString().equals("线下预定"));
		// The change lands on tomorrow only: tomorrow's slot reads r and today's stays a.
		assertEquals("r", stateOnService(mid, free + 1, 14, 1));
		assertEquals("a", stateOnService(mid, free + 1, 14, 0));

		// The date strip is laid out again before index 0 is tapped, and today must still load.
		view(R.id.changguanxiang_grid).requestLayout();
		host.run(300);
		pickDay(0);
		waitFor("today again", () -> cell(courts, busy, 19).getText().toString().equals("线上预定"));

		GridView grid = grid(courts);
		// Asks for the busy court's 19:00 slot (row 19 - 9 = 10) while handing over child 0 to
		// reuse. Whatever child 0 showed, the cell must show the online booking and refuse taps.
		TextView reused = grid.getAdapter().getView(10 * courts + busy, grid.getChildAt(0), grid)
				.findViewById(R.id.textView1);
		assertEquals("线上预定", reused.getText().toString());
		assertFalse(reused.isClickable());
	}

	@Test
	public void courtsTabKeepsToTheShownDay() throws Exception {
		logIn(ONE_VENUE, PASSWORD);
		waitForScreen(Activiay_Home.class);
		// ONE_VENUE is mid 3 with 5 courts: court 1 is booked online at 19:00 today, and court 3
		// is free.
		gridKeepsToTheShownDay("3", 5, 1, 3);
	}

	@Test
	public void courtDetailScreenKeepsToTheShownDay() throws Exception {
		openCourtDetail();
		// Venue mid 1 has 4 courts: court 0 is booked online at 19:00 today, and court 2 is free.
		gridKeepsToTheShownDay("1", 4, 0, 2);
	}

	@Test
	public void aVenueWithoutCourtsShowsAnEmptyGrid() {
		logIn(NO_COURTS, PASSWORD);
		waitForScreen(Activiay_Home.class);
		// Zero courts gives a grid of zero cells, on the tab and on the detail screen.
		grid(0);
		host.start(new Intent(host.app, Activiay_ShangPingXiangQing.class)
				.putExtra("changguanmingcheng", "新建网球馆").putExtra("mid", "4"));
		grid(0);
	}

	@Test
	public void slotsShowTheirStateAndOnlyOpenOnesTakeATap() {
		openCourtDetail();
		// Each row holds court, hour and expected text, paired with colours by index. The first
		// four states take a tap; 线上预定 and 支付中 do not.
		String[][] cells = { { "0", "9", "整场" }, { "1", "10", "散客" }, { "1", "11", "线下预定" },
				{ "2", "15", "维修" }, { "0", "19", "线上预定" }, { "0", "20", "支付中" } };
		int[] colors = { R.color.lvse, R.color.sanke, R.color.baoliu, R.color.weihu, R.color.hongse, R.color.huangse };
		for (int i = 0; i < cells.length; i++) {
			TextView cell = cell(4, Integer.parseInt(cells[i][0]), Integer.parseInt(cells[i][1]));
			assertEquals(cells[i][2], cell.getText().toString());
			assertEquals(color(colors[i]), ((ColorDrawable) cell.getBackground()).getColor());
			assertEquals(i < 4, cell.isClickable());
		}
		// A false result means no click listener is set, so these cells ignore taps.
		assertFalse(cell(4, 0, 19).performClick());
		assertFalse(cell(4, 0, 20).performClick());
	}

	@Test
	public void courtDetailScreenChangesASlotAndLogsOut() throws Exception {
		openCourtDetail();
		assertEquals("星光羽毛球馆", text(R.id.tv_titleBase));
		// Entry 3 gives 维护 on screen, and the service then holds m for court key 4 at 22:00.
		changeState(cell(4, 3, 22), 3);
		waitFor("the new state", () -> cell(4, 3, 22).getText().toString().equals("维护"));
		assertEquals("m", stateOnService("1", 4, 22, 0));

		click(R.id.textView1);
		// Confirming logout returns to the login screen and empties every saved preference.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForScreen(Activiay_DengLuJieMian.class);
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void aNewGridHeightLaysTheSlotsOutAgain() {
		openCourtDetail();
		View grid = view(R.id.linearLayout1);
		View slots = view(R.id.middle_layout2);
		int before = slots.getHeight();
		// Row height is (slots height - 226) / 14 with integer division; for example, 1626 gives
		// 100.
		assertEquals((before - 226) / 14, grid(4).getChildAt(5).getLayoutParams().height);
		grid.getLayoutParams().height = grid.getHeight() + 700;
		grid.requestLayout();
		// Waits for the slots area to grow by the full 700 before checking the new row height.
		waitFor("slots of the new height", () -> slots.getHeight() == before + 700
				&& grid(4).getChildAt(5).getLayoutParams().height == (before + 700 - 226) / 14);
		assertEquals("线上预定", cell(4, 0, 19).getText().toString());
	}
}
