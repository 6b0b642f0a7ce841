/*
 * Stand-in for the Baidu banner ad view (an ad service, not rebuilt here): a plain empty View so
 * that layouts can inflate it and screens can hide it. It loads and shows no ad.
 */
package com.baidu.mobads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
