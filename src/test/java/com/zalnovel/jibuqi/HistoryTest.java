/*
 * Checks the day detail screen, the month history list and user data against rows written straight
 * to the database. A 2000-step goal is saved first, so the percentages have a base and home does
 * not ask for the plan screen.
 */
package com.zalnovel.jibuqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zalnovel.jibuqi.model.StepModel;

import org.junit.Before;
import org.junit.Test;

/** Day detail, history by month and user data. */
public class HistoryTest extends AppTest {

	@Before
	public void savePlan() {
		prefs().edit().putInt("step", 2000).commit();
	}

	private int bar(Activity a, int id) {
		return ((ProgressBar) a.findViewById(id)).getProgress();
	}

	@Test
	public void dayDetailOpensFromHomeForLastAndPreviousRow() throws Exception {
		// The old row is added before home starts, and home then adds today's row after it.
		// upShouCang then sets that row to 1500.
		db().addShouCang(new StepModel(800, "2015/03/01"));
		MainActivity home = start(MainActivity.class);
		db().upShouCang(new StepModel(1500, TODAY));
		click(home, R.id.ib_right);
		Activity day = follow(home);
		assertEquals(TODAY, text(day, R.id.tv_date));
		assertEquals("今日", text(day, R.id.tv_title));
		assertEquals("1500步", text(day, R.id.tv_count));
		// 1500 of the 2000 goal gives 75.00%. The km and ka texts equal 1500 × 0.0006 and 1500 ×
		// 0.033.
		assertEquals("75.00%", text(day, R.id.tv_lv));
		assertEquals("0.90km", text(day, R.id.tv_km));
		assertEquals("49.50卡", text(day, R.id.tv_ka));
		assertEquals(1500, bar(day, R.id.pro_count));
		assertEquals(75, bar(day, R.id.pro_lv));
		// The bars take whole numbers, so 0.90 shows as 0 and 49.50 as 49.
		assertEquals(0, bar(day, R.id.pro_km));
		assertEquals(49, bar(day, R.id.pro_ka));
		// ib_left opens the row before the last one, here the old row, under a different title
		// from today's.
		click(home, R.id.ib_left);
		Activity before = follow(home);
		assertEquals("2015/03/01", text(before, R.id.tv_date));
		assertEquals("800步", text(before, R.id.tv_count));
		assertEquals("历史", text(before, R.id.tv_title));
	}

	@Test
	public void previousDayNeedsTwoRows() {
		MainActivity home = start(MainActivity.class);
		// With only today's row there is no previous row, so a toast appears and no screen opens.
		click(home, R.id.ib_left);
		assertEquals("无更新记录!", toast());
		assertNull(opened(home));
	}

	@Test
	public void historyListsChosenMonthAndOpensTappedDay() throws Exception {
		db().addShouCang(new StepModel(300, "2015/03/07"));
		db().addShouCang(new StepModel(400, "2015/04/01"));
		db().addShouCang(new StepModel(1000, TODAY));
		LishiActivity a = start(LishiActivity.class);
		ListView list = (ListView) a.findViewById(R.id.lishi_list);
		// The list starts on the current month, so only today's row of the three is listed.
		assertEquals(1, list.getAdapter().getCount());
		// The date column drops the year, which is substring(5) of a "yyyy/MM/dd" date.
		assertEquals(TODAY.substring(5), row(a, R.id.lishi_list, 0, R.id.tv_lishi_date));
		assertEquals("1000", row(a, R.id.lishi_list, 0, R.id.tv_lishi_step));

		chooseMonth(a, 2);
		assertEquals("2015/03", text(a, R.id.tv_date));
		// Only the 2015/03/07 row appears; 2015/04/01 is in another month.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("03/07", row(a, R.id.lishi_list, 0, R.id.tv_lishi_date));

		shadowOf(list).performItemClick(0);
		Activity day = follow(a);
		assertEquals("2015/03/07", text(day, R.id.tv_date));
		assertEquals("300步", text(day, R.id.tv_count));
	}

	@Test
	public void userDataShowsLastRowAndPercent() {
		UserDataActivity empty = start(UserDataActivity.class);
		// With no rows the screen shows zeros.
		assertEquals("0", text(empty, R.id.today_data));
		assertEquals("0.0%", text(empty, R.id.project_percent));
		db().addShouCang(new StepModel(900, "2015/03/07"));
		db().addShouCang(new StepModel(1333, TODAY));
		UserDataActivity a = start(UserDataActivity.class);
		assertEquals("1333", text(a, R.id.today_data));
		// The last row is used: 1333 of 2000 is 66.65%.
		assertEquals("66.65%", text(a, R.id.project_percent));
	}
}
