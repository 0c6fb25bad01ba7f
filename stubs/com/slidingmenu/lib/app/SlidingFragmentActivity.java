/*
 * Stand-in for the sliding menu library's activity base, which no package registry serves.
 * Written from this project's callers only. After onCreate the content, or with the sliding action
 * bar enabled the whole window with its action bar, is moved into the SlidingMenu.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu mSlidingMenu;
	private boolean mSlidingActionBarEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// No check that setBehindContentView was called; the library throws in onPostCreate then,
		// while here toggle fails later on the null menu.
		ViewGroup host = (ViewGroup) (mSlidingActionBarEnabled ? getWindow().getDecorView()
				: findViewById(android.R.id.content));
		View content = host.getChildAt(0);
		host.removeView(content);
		mSlidingMenu.setContent(content);
		host.addView(mSlidingMenu, 0);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void setBehindContentView(View view) {
		mSlidingMenu.setMenu(view);
	}

	/** false: the action bar stays fixed and only the content slides. */
	public void setSlidingActionBarEnabled(boolean enabled) {
		mSlidingActionBarEnabled = enabled;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

}
