/*
 * Drives CreateActivity, the plan screen. Gender and type choose a step goal, and saving writes
 * height, weight, goal, type, cycle and gender to the preferences and finishes. A new plan screen
 * and home then read these values back.
 */
package com.zalnovel.jibuqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;

/** The plan screen: gender and type set the goal, saving feeds the home goal. */
public class PlanTest extends AppTest {

	private void choose(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// Lets the spinner's posted selection callback run, which sets the goal.
		idle();
	}

	@Test
	public void genderAndTypeSetGoalThatIsSavedAndShownAgain() throws Exception {
		// With no plan saved, home asks for the plan screen, which follow then opens.
		Activity a = follow(start(MainActivity.class));
		click(a, R.id.rb_gril);
		choose(a, R.id.sp_type, 3);
		// Worked goals: girl with type 3 gives 2500, boy with type 3 gives 2000, and boy with type
		// 4 gives 4000.
		assertEquals("2500", text(a, R.id.edit_step));
		click(a, R.id.rb_boy);
		assertEquals("2000", text(a, R.id.edit_step));
		choose(a, R.id.sp_type, 4);
		assertEquals("4000", text(a, R.id.edit_step));
		choose(a, R.id.sp_zhouqi, 2);
		((EditText) a.findViewById(R.id.edit_height)).setText("180");
		((EditText) a.findViewById(R.id.edit_weight)).setText("75");
		click(a, R.id.ib_save);
		assertTrue(a.isFinishing());
		assertEquals(180, prefs().getInt("height", 0));
		assertEquals(75, prefs().getInt("weight", 0));
		assertEquals(4000, prefs().getInt("step", 0));
		assertEquals(4, prefs().getInt("type", 0));
		assertEquals(2, prefs().getInt("zhouqi", 0));
		assertTrue(prefs().getBoolean("isboy", false));

		// The values are changed by hand, so the restored screen has to show what the preferences
		// hold.
		prefs().edit().putBoolean("isboy", false).putInt("type", 3).putInt("step", 2500).commit();
		Activity again = start(CreateActivity.class);
		// Advances the looper 700 ms, so any delayed work the screen posts at start has run before
		// its fields are read.
		idleFor(700);
		assertEquals("180", text(again, R.id.edit_height));
		assertEquals("75", text(again, R.id.edit_weight));
		assertTrue(((RadioButton) again.findViewById(R.id.rb_gril)).isChecked());
		assertEquals(3, ((Spinner) again.findViewById(R.id.sp_type)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) again.findViewById(R.id.sp_zhouqi)).getSelectedItemPosition());
		assertEquals("2500", text(again, R.id.edit_step));

		MainActivity home = start(MainActivity.class);
		ticks();
		// Home's goal line reads the saved step.
		assertEquals("\n目标 2500步", text(home, R.id.tv_suncontent));
	}

	@Test
	public void emptyHeightKeepsThePlanScreenAndSavesNothing() {
		Activity a = start(CreateActivity.class);
		((EditText) a.findViewById(R.id.edit_height)).setText("");
		// An empty height stops the save, so the screen stays and no "step" key is written.
		click(a, R.id.ib_save);
		assertFalse(a.isFinishing());
		assertEquals("请输入身高和体重!", toast());
		assertFalse(prefs().contains("step"));
	}
}
