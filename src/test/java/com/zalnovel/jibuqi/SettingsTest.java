/*
 * Checks SettingActivity: clearing data behind a confirm dialog, the screen or action behind each
 * item, the exit result that closes home, and the copy items of the donate screen.
 */
package com.zalnovel.jibuqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.mobads.appoffers.OffersManager;
import com.bit.pedometer.service.StepDetector;
import com.zalnovel.jibuqi.model.StepModel;

import org.junit.Before;
import org.junit.Test;

/** Settings and the screens it opens, and the donate screen. */
public class SettingsTest extends AppTest {

	@Before
	public void savePlan() {
		prefs().edit().putInt("step", 2000).commit();
	}

	@Test
	public void clearDataAsksFirst() {
		db().addShouCang(new StepModel(300, "2015/03/07"));
		StepDetector.CURRENT_SETP = 77;
		SettingActivity a = start(SettingActivity.class);
		click(a, R.id.rl_clearcache);
		// Cancelling keeps both the rows and the counter.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, db().getShouCang().size());
		assertEquals(77, StepDetector.CURRENT_SETP);
		click(a, R.id.rl_clearcache);
		// Confirming empties the table and also zeroes the static counter.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, db().getShouCang().size());
		assertEquals(0, StepDetector.CURRENT_SETP);
		assertEquals("数据已清空!", toast());
	}

	@Test
	public void itemsOpenTheirScreens() throws Exception {
		OffersManager.setPointsForTest(7);
		MainActivity home = start(MainActivity.class);
		// main_btn_menu opens the settings screen, which shows the current points.
		click(home, R.id.main_btn_menu);
		Activity a = follow(home);
		assertEquals("积分:7", text(a, R.id.tv_score));
		click(a, R.id.rl_userdata);
		assertEquals(UserDataActivity.class.getName(), opened(a));
		click(a, R.id.rl_hotlsit);
		assertEquals(HotlistActivity.class.getName(), opened(a));
		click(a, R.id.rl_haoping);
		// Rating opens the store page for the app's own package as an ACTION_VIEW intent.
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.zalnovel.jibuqi", store.getDataString());
		click(a, R.id.rl_updata);
		// The update item only shows a toast.
		assertEquals("已经是最新版本!", toast());
		click(a, R.id.rl_about);
		Activity about = follow(a);
		click(about, R.id.tv_back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void exitClosesHomeButBackClosesSettingsAlone() throws Exception {
		MainActivity home = start(MainActivity.class);
		click(home, R.id.btn_setting);
		// Peeking leaves the intent queued for follow and keeps the request for receiveResult.
		Intent request = shadowOf(home).peekNextStartedActivity();
		Activity back = follow(home);
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.isFinishing());
		// Hands back whatever result the back press set; home must stay open.
		shadowOf(home).receiveResult(request, shadowOf(back).getResultCode(), null);
		assertFalse(home.isFinishing());

		click(home, R.id.main_btn_menu);
		request = shadowOf(home).peekNextStartedActivity();
		Activity exit = follow(home);
		click(exit, R.id.rl_exit);
		assertTrue(exit.isFinishing());
		// Exit finishes with result code 100, and home finishes when that result is delivered.
		assertEquals(100, shadowOf(exit).getResultCode());
		shadowOf(home).receiveResult(request, 100, null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void donateItemsCopyTheirAccounts() {
		Intent intent = new Intent(app(), ShangActivity.class);
		// A non-null result shows that ShangActivity is declared in the manifest.
		assertNotNull(app().getPackageManager().resolveActivity(intent, 0));
		ShangActivity a = start(ShangActivity.class, intent);
		ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		int[] items = { R.id.tv_zhifubao, R.id.tv_qq, R.id.tv_qq_gourp };
		// These must match exactly, including the trailing space in the second value.
		String[] copied = { "donate@mail.example", "1000000001 ", "100000002" };
		String[] toasts = { "支付宝号码已复制", "QQ号码已复制", "QQ群号码已复制" };
		for (int i = 0; i < items.length; i++) {
			click(a, items[i]);
			// Reads the text of the first item of the primary clip.
			assertEquals(copied[i], clip.getPrimaryClip().getItemAt(0).getText().toString());
			assertEquals(toasts[i], toast());
		}
		click(a, R.id.ib_back);
		assertTrue(a.isFinishing());
	}
}
