/*
 * Small working replacement for the third-party screen-entry animation helper: startAnimation
 * scales in each view under the root, one after another, delay ms apart, each over duration ms.
 */
package com.dk.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.List;

public class SwitchAnimationUtil {

	public enum AnimationType {
		SCALE
	}

	private final int delay;
	private final int duration;

	/** The callers pass false for the last argument; this replacement gives it no meaning. */
	public SwitchAnimationUtil(int delay, int duration, boolean unused) {
		this.delay = delay;
		this.duration = duration;
	}

	public void startAnimation(View root, AnimationType type) {
		List<View> views = new ArrayList<View>();
		collect(root, views);
		for (int i = 0; i < views.size(); i++) {
			Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(duration);
			animation.setStartOffset((long) i * delay);
			views.get(i).startAnimation(animation);
		}
	}

	private void collect(View view, List<View> views) {
		if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), views);
			}
		} else if (view.getVisibility() == View.VISIBLE) {
			views.add(view);
		}
	}
}
