/*
 * Checks TodayKgActivity, the weight log. It keeps one int per day in the preferences under a
 * "yyyy-MM-dd" key, lists the chosen month's entries and shows the lightest and heaviest.
 */
package com.zalnovel.jibuqi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The weight log. */
public class WeightTest extends AppTest {
	/**
	 * The current month, used to build keys that fall inside the month the screen opens on.
	 */
	private static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());

	private int rows(Activity a) {
		return ((ListView) a.findViewById(R.id.today_list)).getAdapter().getCount();
	}

	@Test
	public void savesTodaysWeightButNotAnEmptyField() throws Exception {
		prefs().edit().putInt("step", 2000).commit();
		MainActivity home = start(MainActivity.class);
		click(home, R.id.ib_todaykg);
		Activity a = follow(home);
		click(a, R.id.tv_ok);
		// An empty field saves nothing and shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(0, rows(a));
		((EditText) a.findViewById(R.id.et_daykg)).setText("65");
		click(a, R.id.tv_ok);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Today's weight is stored under today's date as the key.
		assertEquals(65, prefs().getInt(today, 0));
		assertEquals(today.substring(5), row(a, R.id.today_list, 0, R.id.item_tv_date));
		assertEquals("65kg", row(a, R.id.today_list, 0, R.id.item_tv_kg));
		assertEquals("今日体重已保存!", toast());
	}

	@Test
	public void showsLightestHeaviestAndChosenMonth() {
		prefs().edit().putInt(MONTH + "-03", 70).putInt(MONTH + "-20", 60).putInt("2015-03-07", 55).commit();
		Activity a = start(TodayKgActivity.class);
		assertEquals("最轻 60kg", text(a, R.id.tv_zuiqing));
		assertEquals("最重 70kg", text(a, R.id.tv_zuizhong));
		// The 2015-03 entry is not listed and is not counted as the lightest.
		assertEquals(2, rows(a));
		chooseMonth(a, 2);
		assertEquals("2015-03", text(a, R.id.tv_date));
		assertEquals(1, rows(a));
		// Choosing month index 2 lists 2015-03 with its one entry.
		assertEquals("03-07", row(a, R.id.today_list, 0, R.id.item_tv_date));
		assertEquals("55kg", row(a, R.id.today_list, 0, R.id.item_tv_kg));
	}
}
