/*
 * Abstract Robolectric base for the screen tests. resetStatics clears static state before each
 * test, start builds activities and records them so that finishAll can end them, and the other
 * helpers click views, drive dialogs and lists, and run the main looper. Robolectric records the
 * intents that an activity starts instead of launching them. A test therefore clicks a view and
 * then calls follow to start the requested screen itself.
 */
package com.zalnovel.jibuqi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.mobads.appoffers.OffersManager;
import com.bit.pedometer.service.StepDetector;
import com.zalnovel.jibuqi.data.YeSqliteUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Shared set-up of the screen tests: fresh static state, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Uses the "yyyy/MM/dd" pattern of the saved rows, such as "2015/03/07", and is computed once
	 * when the class loads.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	private final List<Activity> started = new ArrayList<Activity>();

	@Before
	public void resetStatics() throws Exception {
		// The private static field sku is set to null through reflection, because it cannot be
		// reached any other way. Robolectric gives each test a fresh application, so an instance
		// held over from an earlier test would belong to another application.
		java.lang.reflect.Field sku = YeSqliteUtil.class.getDeclaredField("sku");
		sku.setAccessible(true);
		sku.set(null, null);
		// This public static counter outlives each test, so it is reset here.
		StepDetector.CURRENT_SETP = 0;
		// Starting from zero points means the unlock tests see too few points unless they set
		// some.
		OffersManager.setPointsForTest(0);
	}

	/** Finishing MainActivity also ends its polling thread. */
	@After
	public void finishAll() {
		for (Activity a : started) {
			a.finish();
		}
	}

	Application app() {
		return RuntimeEnvironment.getApplication();
	}

	YeSqliteUtil db() {
		return YeSqliteUtil.getInstance(app());
	}

	SharedPreferences prefs() {
		// This is the "jibuqi" preferences file; mode 0 is MODE_PRIVATE.
		return app().getSharedPreferences("jibuqi", 0);
	}

	<T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app(), type));
	}

	<T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() drives the activity through create, start, resume and visible. The activity is
		// recorded so that finishAll can finish it.
		T a = Robolectric.buildActivity(type, intent).setup().get();
		started.add(a);
		return a;
	}

	/** Starts the screen that the activity asked for last, as the host would. */
	Activity follow(Activity a) throws Exception {
		// getNextStartedActivity removes the intent from the queue, so a later follow or opened
		// call sees only newer requests.
		Intent i = shadowOf(a).getNextStartedActivity();
		// Starts the class named by the intent's component and passes the same intent, so its
		// extras reach the new screen.
		return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	String opened(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Gives null when nothing has been started since the queue was last read.
		return i == null ? null : i.getComponent().getClassName();
	}

	void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs the work that the click posted, so assertions see its effect.
		idle();
	}

	String[] array(int id) {
		return app().getResources().getStringArray(id);
	}

	String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	int background(Activity a, int id) {
		// Gives the drawable resource id that the background was inflated from, so tests can
		// compare it with R.drawable ids.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The hot plan entry: its one tip, with previous and next hidden. */
	void showsHotEntryAlone(Activity a) {
		assertEquals(array(R.array.jianfei_shaousanjin)[0], text(a, R.id.tv_shipu));
		assertEquals(View.GONE, a.findViewById(R.id.ib_pre).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ib_next).getVisibility());
	}

	/** The text of view id in row position of the list. */
	String row(Activity a, int list, int position, int id) {
		ListView l = (ListView) a.findViewById(list);
		// Builds the row view straight from the adapter, with no recycled view, so the test does
		// not depend on the ListView having been laid out.
		return ((TextView) l.getAdapter().getView(position, null, l).findViewById(id)).getText().toString();
	}

	/** Opens the year/month dialog from tv_date, turns the month picker to index and confirms. */
	void chooseMonth(Activity a, int index) {
		click(a, R.id.tv_date);
		NumberPicker month = (NumberPicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.np_month);
		month.setValue(index);
		// NumberPicker.setValue does not notify the listener, so the listener is called by hand,
		// with 0 as the old value.
		shadowOf(month).getOnValueChangeListener().onValueChange(month, 0, index);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Presses a button of the dialog shown last, e.g. DialogInterface.BUTTON_POSITIVE. */
	void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void idleFor(long ms) {
		// Advances the paused main looper clock by ms and runs the delayed tasks that fall due in
		// that time; the countdown and restore tests rely on this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets MainActivity's polling thread post at least two ticks, then runs them. */
	void ticks() throws InterruptedException {
		// The polling thread is a real thread, so only real time lets it post. idle() then runs
		// what it posted.
		Thread.sleep(1000);
		idle();
	}
}
