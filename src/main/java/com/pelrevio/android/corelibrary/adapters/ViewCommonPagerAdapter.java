/*
 * Keeps two parallel lists, the fragment class and the arguments for each tab, whose index is both
 * the tab position and the page position. addTab appends to both lists, registers the adapter as
 * the tab's listener and tells the pager that its count grew. The pager calls getItem only for a
 * position that has no fragment yet.
 */
package com.pelrevio.android.corelibrary.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;

/**
 * Pager adapter with one page per action bar tab. Each page is a new fragment of the class given
 * with its tab, made with that tab's arguments; selecting a tab shows its page.
 */
public class ViewCommonPagerAdapter extends FragmentPagerAdapter implements ActionBar.TabListener {

	private final Context mContext;
	private final ViewPager mViewPager;
	private final ActionBar mActionBar;
	private final ArrayList<Class<?>> mClasses = new ArrayList<Class<?>>();
	private final ArrayList<Bundle> mArgs = new ArrayList<Bundle>();

	public ViewCommonPagerAdapter(SherlockFragmentActivity activity, ViewPager pager, ActionBar actionBar) {
		super(activity.getSupportFragmentManager());
		mContext = activity;
		mViewPager = pager;
		mActionBar = actionBar;
		// The adapter attaches itself to the pager, so callers only construct it and then call
		// addTab.
		mViewPager.setAdapter(this);
	}

	public void addTab(ActionBar.Tab tab, Class<?> clss, Bundle args) {
		mClasses.add(clss);
		mArgs.add(args);
		tab.setTabListener(this);
		mActionBar.addTab(tab);
		// Without this the pager keeps the old count and never shows the new page.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mClasses.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Fragment.instantiate builds the class through its public no-argument constructor and
		// sets the tab's Bundle as its arguments.
		return Fragment.instantiate(mContext, mClasses.get(position).getName(), mArgs.get(position));
	}

	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// A tab added through addTab sits at the same index as its list entries, so the tab
		// position is the page to show.
		mViewPager.setCurrentItem(tab.getPosition());
	}

	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

}
