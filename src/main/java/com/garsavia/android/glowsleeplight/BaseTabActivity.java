/*
 * Hosts the app's single tab in a ViewPager that fills the activity, with an up-enabled action bar
 * and a sliding side menu. onCreate runs the base setup first, then builds the pager and tab, then
 * sets up the sliding menu.
 */
package com.garsavia.android.glowsleeplight;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.pelrevio.android.corelibrary.BaseSherlockSlidingFragmentActivity;
import com.pelrevio.android.corelibrary.adapters.ViewCommonPagerAdapter;

public class BaseTabActivity extends BaseSherlockSlidingFragmentActivity {

    ////////////////////
    // Variables
    ////////////////////

    ViewCommonPagerAdapter mTabsAdapter;
    ViewPager mViewPager;

    ////////////////////
    // Overrides
    ////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup the Tabs
        setupTabs(savedInstanceState);

        // Setup Sliding Menu (touch mode 1: full screen)
        this.getSlidingMenu().setTouchModeAbove(1);
        // Keeps the action bar in place while the sliding menu opens.
        setSlidingActionBarEnabled(false);
    }

    ////////////////////
    // Helpers
    ////////////////////

    private void setupTabs(Bundle savedInstanceState) {

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(true);

        mViewPager = new ViewPager(this);
        // The pager needs an id so the fragment manager can find and restore its page fragments.
        mViewPager.setId(R.id.theViewPager);
        setContentView(mViewPager);

        // The adapter gets both the pager and the action bar so that tabs and pages stay in step.
        mTabsAdapter = new ViewCommonPagerAdapter(this, mViewPager, actionBar);

        // Add the Tabs you need here
        mTabsAdapter.addTab(actionBar.newTab().setText(getString(R.string.tab_1)),    Fragment1.class,    null);
    }






}
