/*
 * Stand-in for the sliding menu library, which no package registry serves. Written from this
 * project's callers only: the menu ("behind") view lies under the content, and opening the menu
 * slides the content aside to show it.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private final FrameLayout mAbove;
	private View mBehind;
	private int mTouchModeAbove;
	private boolean mShowing;
	private float mDownX;

	public SlidingMenu(Context context) {
		super(context);
		mAbove = new FrameLayout(context);
		addView(mAbove);
	}

	public void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view);
	}

	public void setMenu(View view) {
		if (mBehind != null) {
			removeView(mBehind);
		}
		mBehind = view;
		mBehind.setVisibility(mShowing ? VISIBLE : GONE);
		addView(mBehind, 0);
	}

	/** 1: a swipe anywhere on the content opens or closes the menu; else only from the left edge. */
	public void setTouchModeAbove(int mode) {
		// Mode 2 still allows edge swipes here; in the library that mode, TOUCHMODE_NONE, disables
		// swiping.
		mTouchModeAbove = mode;
	}

	public void toggle() {
		showMenu(!mShowing);
	}

	private void showMenu(boolean show) {
		mShowing = show;
		mBehind.setVisibility(show ? VISIBLE : GONE);
		// Jumps at once to a fixed 80% of width; the library animates and its offset is
		// configurable.
		mAbove.setTranslationX(show ? getWidth() * 0.8f : 0f);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - mDownX;
			boolean allowed = mTouchModeAbove == 1 || mShowing || mDownX < getWidth() / 10f;
			if (allowed && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& (dx > 0) != mShowing) {
				showMenu(dx > 0);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Takes the rest of a swipe it has intercepted.
		return true;
	}

}
