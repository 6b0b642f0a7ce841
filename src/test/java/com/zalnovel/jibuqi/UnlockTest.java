/*
 * Checks the points unlock shared by home's food chart button and the plan screen's hot entry.
 * With too few points a countdown dialog appears. With enough points, ten are spent, a flag is
 * saved and the screen opens.
 */
package com.zalnovel.jibuqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.mobads.appoffers.OffersManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The points unlock of the food chart (home) and of the hot plan entry. */
public class UnlockTest extends AppTest {

	@Before
	public void savePlan() {
		prefs().edit().putInt("step", 2000).commit();
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Counts 3, 2, 1, 0 a second apart and closes; a second try is stopped by its button, in or before the first second. */
	private void countsDown(Activity a, int button) {
		click(a, button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		for (int second = 3; second >= 0; second--) {
			idleFor(1000);
			// Each second the message shows the next number, from 3 down to 0.
			assertTrue(message(dialog), message(dialog).contains("\n" + second + "秒钟之后"));
		}
		assertFalse(dialog.isShowing());
		// Once the countdown ends the dialog closes, and no activity has been started.
		assertEquals(null, opened(a));

		click(a, button);
		idleFor(1000);
		// Cancelling after one second stops the countdown, so four more seconds change nothing.
		press(DialogInterface.BUTTON_NEGATIVE);
		idleFor(4000);
		assertFalse(dialog.isShowing());
		// The checks still use the first dialog object, so the screen reuses one dialog and resets
		// it to 3 on each try.
		assertTrue(message(dialog).contains("\n3秒钟之后"));

		click(a, button);
		press(DialogInterface.BUTTON_NEGATIVE);
		idleFor(5000);
		assertTrue(message(dialog), message(dialog).contains("\n3秒钟之后"));
	}

	@Test
	public void tooFewPointsCountDownToTheOfferWall() {
		countsDown(start(MainActivity.class), R.id.ib_reliang);
		countsDown(start(JihuaActivity.class), R.id.ib_hot);
	}

	@Test
	public void homeUnlocksFoodChartWithTenPoints() {
		// 25 points minus the 10 spent on the unlock leaves 15.
		OffersManager.setPointsForTest(25);
		MainActivity home = start(MainActivity.class);
		assertEquals("25", text(home, R.id.tv_score));
		click(home, R.id.ib_reliang);
		assertEquals("解锁成功!", toast());
		assertTrue(prefs().getBoolean("isRe", false));
		assertEquals(HotlistActivity.class.getName(), opened(home));
		assertEquals("15", text(home, R.id.tv_score));
		// Once unlocked, a second click opens the chart without spending points.
		click(home, R.id.ib_reliang);
		assertEquals(HotlistActivity.class.getName(), opened(home));
		MainActivity again = start(MainActivity.class);
		assertEquals("15", text(again, R.id.tv_score));
		// A new home reads the flag and shows the pressed background.
		assertEquals(R.drawable.btn_reliang_pressed, background(again, R.id.ib_reliang));
	}

	@Test
	public void planUnlocksHotEntryWithTenPoints() throws Exception {
		OffersManager.setPointsForTest(25);
		JihuaActivity a = start(JihuaActivity.class);
		click(a, R.id.ib_hot);
		assertEquals("解锁成功!", toast());
		assertTrue(prefs().getBoolean("isShou", false));
		showsHotEntryAlone(follow(a));
	}
}
