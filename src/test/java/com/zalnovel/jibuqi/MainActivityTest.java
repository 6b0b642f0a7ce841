/*
 * Covers MainActivity starting, adding today's row once, polling the static step counter into
 * tv_content, stopping its polling thread on destroy, and the double back press that leaves.
 */
package com.zalnovel.jibuqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.bit.pedometer.service.StepDetector;
import com.bit.pedometer.service.StepService;
import com.zalnovel.jibuqi.model.StepModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class MainActivityTest extends AppTest {

	/** The start command: MainActivity from the manifest's launcher intent, with no plan saved. */
	@Test
	public void startsFromLauncher() throws Exception {
		// Uses the manifest's launcher intent, so this also checks that the manifest declares
		// MainActivity as the launcher.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		MainActivity a = start(MainActivity.class, launch);
		assertEquals(StepService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// With no "step" saved, home asks for the plan screen.
		assertEquals(CreateActivity.class.getName(), opened(a));
		// Today's row is added on start even when no plan is saved.
		List<StepModel> rows = db().getShouCang();
		assertEquals(1, rows.size());
		assertEquals(TODAY, rows.get(0).getDate());
		ticks();
		assertEquals("0步", text(a, R.id.tv_content));
	}

	@Test
	public void showsPlanAndCountAndAddsTodaysRowOnce() throws Exception {
		prefs().edit().putInt("step", 3000).commit();
		db().addShouCang(new StepModel(700, "2015/03/01"));
		// A first start and finish comes before the second start. Two rows, the old one and
		// today's, show that today's row is not added twice.
		start(MainActivity.class).finish();
		MainActivity a = start(MainActivity.class);
		assertNull(opened(a));
		List<StepModel> rows = db().getShouCang();
		assertEquals(2, rows.size());
		assertEquals(TODAY, rows.get(1).getDate());
		// Setting the counter directly shows that home displays whatever value it polls.
		StepDetector.CURRENT_SETP = 42;
		ticks();
		assertEquals("42步", text(a, R.id.tv_content));
		assertEquals("\n目标 3000步", text(a, R.id.tv_suncontent));
	}

	/** Destroyed without finishing, as on rotation: its polling thread ends all the same. */
	@Test
	public void destroyedHomeStopsPolling() throws Exception {
		prefs().edit().putInt("step", 2000).commit();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Destroyed without finish(), as on rotation.
		c.pause().stop().destroy();
		assertFalse(c.get().isFinishing());
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Looks for threads whose class is nested in MainActivity. It waits up to 2 s for each
			// and requires it to have ended.
			if (t.getClass().getEnclosingClass() == MainActivity.class) {
				t.join(2000);
				assertFalse(t.isAlive());
			}
		}
	}

	@Test
	public void backTwiceLeaves() {
		MainActivity a = start(MainActivity.class);
		// The first press shows a toast and stays; the second press finishes the screen.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(back);
		assertEquals("再按一次返回桌面", toast());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(back);
		assertTrue(a.isFinishing());
	}
}
