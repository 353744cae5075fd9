/*
 * Scales each leaf view under a root (a view with no children) from zero to full size about its
 * own centre, with starts staggered in depth-first order. startAnimation resets the shared counter
 * mOrder, then animate recurses through the tree.
 */
package com.example.zhagnkongISport.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;

/**
 * Entry animation of a screen: every view with no children under root plays the animation, one
 * after another.
 */
public class SwitchAnimationUtil {

	public enum AnimationType {
		SCALE
	}

	private static final long DURATION = 300;
	private static final long DELAY = 40;
	private int mOrder;

	public void startAnimation(View root, AnimationType type) {
		mOrder = 0;
		animate(root, type);
	}

	private void animate(View view, AnimationType type) {
		if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				animate(group.getChildAt(i), type);
			}
			return;
		}
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(DURATION);
		// The nth leaf with VISIBLE status starts after n*40 ms, so the fourth (n=3) waits 120 ms.
		// Hidden leaves return early and never advance the counter.
		animation.setStartOffset(DELAY * mOrder++);
		view.startAnimation(animation);
	}
}
