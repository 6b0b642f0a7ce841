/*
 * Walks the content screens reached from home: the recipe screen with its three lists, each plan
 * tip screen, the unlocked hot entry and the food chart. Texts are checked against the string
 * arrays, and images are checked by their drawable resource id.
 */
package com.zalnovel.jibuqi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;

/** Diet recipes, plan tips and the food chart. */
public class ContentTest extends AppTest {

	@Before
	public void savePlan() {
		// With a goal saved, MainActivity does not ask for the plan screen. Otherwise follow would
		// pick up that request instead of the clicked one.
		prefs().edit().putInt("step", 2000).commit();
	}

	/** Previous from the first entry shows the last; next from the last shows the first again. */
	private void wraps(Activity a, String[] entries) {
		assertEquals(entries[0], text(a, R.id.tv_shipu));
		click(a, R.id.ib_next);
		assertEquals(entries[1], text(a, R.id.tv_shipu));
		// The first previous click returns to entry 0, and the second wraps to the last index.
		click(a, R.id.ib_pre);
		click(a, R.id.ib_pre);
		assertEquals(entries[entries.length - 1], text(a, R.id.tv_shipu));
		click(a, R.id.ib_next);
		assertEquals(entries[0], text(a, R.id.tv_shipu));
	}

	@Test
	public void recipesStepThroughEachList() throws Exception {
		MainActivity home = start(MainActivity.class);
		click(home, R.id.ib_shipu);
		Activity a = follow(home);
		// The recipe screen opens on the zaocan list.
		wraps(a, array(R.array.jianfei_zaocan));
		click(a, R.id.ib_shuiguo);
		wraps(a, array(R.array.jianfei_shuiguo));
		// Moves off entry 0 first, so the check that follows shows that switching lists resets the
		// screen to the first entry.
		click(a, R.id.ib_next);
		click(a, R.id.ib_shucai);
		wraps(a, array(R.array.jianfei_shucai));
		// Switching back also starts again from the first entry.
		click(a, R.id.ib_zaocan);
		assertEquals(array(R.array.jianfei_zaocan)[0], text(a, R.id.tv_shipu));
	}

	@Test
	public void eachTipButtonOpensItsOwnList() throws Exception {
		MainActivity home = start(MainActivity.class);
		click(home, R.id.ib_jihua);
		Activity plan = follow(home);
		int[] buttons = { R.id.ib_jihua, R.id.ib_changshi, R.id.ib_wuqu, R.id.ib_shoulian, R.id.ib_shoushou,
				R.id.ib_shoufu, R.id.ib_shoutun, R.id.ib_shoutui, R.id.ib_shouquan };
		int[] arrays = { R.array.jianfei_jihua, R.array.jianfei_changshi, R.array.jianfei_wuqu,
				R.array.jianfei_shoulian, R.array.jianfei_shoushou, R.array.jianfei_shoufu,
				R.array.jianfei_shoutun, R.array.jianfei_shoutui, R.array.jianfei_shouquan };
		for (int i = 0; i < buttons.length; i++) {
			// Every button is clicked on the same plan screen, and each click opens a new screen
			// with its own array. Button i pairs with array i.
			click(plan, buttons[i]);
			wraps(follow(plan), array(arrays[i]));
		}
	}

	@Test
	public void unlockedHotEntryShowsItsTipAlone() throws Exception {
		// With isShou set, the hot entry counts as unlocked. It shows btn_hot_enter and opens
		// without spending points.
		prefs().edit().putBoolean("isShou", true).commit();
		Activity plan = start(JihuaActivity.class);
		assertEquals(R.drawable.btn_hot_enter, background(plan, R.id.ib_hot));
		click(plan, R.id.ib_hot);
		showsHotEntryAlone(follow(plan));
	}

	@Test
	public void eachFoodButtonShowsItsImage() throws Exception {
		// With isRe set, the food chart opens directly instead of showing the points countdown.
		prefs().edit().putBoolean("isRe", true).commit();
		MainActivity home = start(MainActivity.class);
		click(home, R.id.ib_reliang);
		Activity a = follow(home);
		// img_wugu is the default image. The buttons then run from 2 to 10 and end on 1, to show
		// that the first image comes back.
		assertEquals(R.drawable.img_wugu, background(a, R.id.iv_hot));
		int[] buttons = { R.id.radiobutton_hot_2, R.id.radiobutton_hot_3, R.id.radiobutton_hot_4,
				R.id.radiobutton_hot_5, R.id.radiobutton_hot_6, R.id.radiobutton_hot_7, R.id.radiobutton_hot_8,
				R.id.radiobutton_hot_9, R.id.radiobutton_hot_10, R.id.radiobutton_hot_1 };
		int[] images = { R.drawable.img_shucai, R.drawable.img_shuiguo, R.drawable.img_rou, R.drawable.img_dan,
				R.drawable.img_shuichan, R.drawable.img_nai, R.drawable.img_yinliao, R.drawable.img_junzao,
				R.drawable.img_youzhi, R.drawable.img_wugu };
		for (int i = 0; i < buttons.length; i++) {
			click(a, buttons[i]);
			assertEquals(images[i], background(a, R.id.iv_hot));
		}
	}
}
