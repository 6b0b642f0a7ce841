/*
 * Feeds accelerometer samples through Robolectric's shadow sensor manager to the StepDetector that
 * StepService registers. It then checks the static counter, the saved rows and the home screen.
 * Timing is real: swings sleep between samples, and quickOrSmallSwingsAreNoSteps shows that
 * closely spaced swings are not all counted.
 */
package com.zalnovel.jibuqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageButton;

import com.bit.pedometer.service.StepDetector;
import com.bit.pedometer.service.StepService;
import com.zalnovel.jibuqi.model.StepModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

/** StepService and StepDetector fed through the sensor manager, as the host would. */
public class StepCountingTest extends AppTest {
	private Sensor sensor;
	private ShadowSensorManager sensors;

	@Before
	public void addAccelerometer() {
		prefs().edit().putInt("step", 2000).commit();
		// The sensor must be added before the service is created, so that getDefaultSensor finds
		// it.
		sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(sensor);
	}

	private ServiceController<StepService> service() {
		// create() runs onCreate, which registers the detector.
		return Robolectric.buildService(StepService.class).create();
	}

	private void sample(float a) {
		// Gives all three axes the same value.
		sensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { a, a, a }).build());
	}

	/** n swings of a high then a low sample, each after a pause of gap ms; two with no pause set a new detector up. */
	private void swings(int n, float low, float high, long gap) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(gap);
			sample(high);
			sample(low);
		}
	}

	private void walk(int steps) throws InterruptedException {
		// Each step is a swing from 15 down to 5, 410 ms after the one before.
		swings(steps, 5f, 15f, 410);
	}

	@Test
	public void walkingCountsStepsSavesEveryFifthAndHomeShowsIt() throws Exception {
		MainActivity home = start(MainActivity.class);
		ServiceController<StepService> c = service();
		swings(2, 5f, 15f, 0);
		// After the two unpaused swings, four paced swings count 4 steps. No row is saved yet.
		walk(4);
		assertEquals(4, StepDetector.CURRENT_SETP);
		assertEquals(0, db().getShouCang().get(0).getStep());
		walk(1);
		// The fifth step writes 5 to the row.
		assertEquals(5, db().getShouCang().get(0).getStep());
		ticks();
		assertEquals("5步", text(home, R.id.tv_content));
		// The listener is taken before destroy, so its removal can be checked afterwards.
		SensorEventListener detector = sensors.getListeners().get(0);
		c.destroy();
		assertFalse(sensors.hasListener(detector));
	}

	@Test
	public void quickOrSmallSwingsAreNoSteps() throws Exception {
		service();
		// Four small swings between 9.5 and 10.1 count nothing.
		swings(4, 9.5f, 10.1f, 410);
		assertEquals(0, StepDetector.CURRENT_SETP);
		swings(2, 5f, 15f, 0);
		swings(3, 5f, 15f, 50);
		// Of the three swings 50 ms apart, only one counts.
		assertEquals(1, StepDetector.CURRENT_SETP);
	}

	/** The detector starts from the last row; a fifth step with no row for today starts it at 5. */
	@Test
	public void newDayRowStartsAtFive() throws Exception {
		db().addShouCang(new StepModel(9, "2015/03/01"));
		service();
		assertEquals(9, StepDetector.CURRENT_SETP);
		swings(2, 5f, 15f, 0);
		walk(1);
		assertEquals(5, StepDetector.CURRENT_SETP);
		List<StepModel> rows = db().getShouCang();
		assertEquals(9, rows.get(0).getStep());
		assertEquals(TODAY, rows.get(1).getDate());
		assertEquals(5, rows.get(1).getStep());
	}

	@Test
	public void pauseFreezesCountResumeGoesOnAndClearZeroes() throws Exception {
		MainActivity home = start(MainActivity.class);
		service();
		swings(2, 5f, 15f, 0);
		walk(1);
		// ib_start pauses counting: its image becomes btn_start, and the next step leaves the
		// counter at 1.
		click(home, R.id.ib_start);
		ImageButton ib = (ImageButton) home.findViewById(R.id.ib_start);
		assertEquals(R.drawable.btn_start, shadowOf(ib.getDrawable()).getCreatedFromResId());
		walk(1);
		ticks();
		assertEquals(1, StepDetector.CURRENT_SETP);
		assertEquals("1步", text(home, R.id.tv_content));
		// Resuming switches the image back to btn_pause, and counting goes on from 1.
		click(home, R.id.ib_start);
		assertEquals(R.drawable.btn_pause, shadowOf(ib.getDrawable()).getCreatedFromResId());
		walk(1);
		ticks();
		assertEquals("2步", text(home, R.id.tv_content));
		// Clear zeroes the count shown on home.
		click(home, R.id.ib_clear);
		ticks();
		assertEquals("0步", text(home, R.id.tv_content));
	}
}
