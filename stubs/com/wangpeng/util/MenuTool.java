/*
 * Small working replacement for the third-party MenuTool helper: hide the keyboard, open this
 * app's store page, copy text to the clipboard.
 */
package com.wangpeng.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class MenuTool {

	/** Hides the soft keyboard of the field and clears its focus. */
	public static void deleteEditFcous(EditText edit, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.clearFocus();
	}

	/** Opens the app store page of this app. */
	public static void goAppPlay(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Puts the text on the clipboard. */
	public static void CopyContent(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(text, text));
	}
}
