/*
 * Builds the menu list in onCreate and hands it to the sliding menu as the view behind the
 * content; each item's position decides which screen opens.
 */
package com.pelrevio.android.corelibrary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.fragments.FragmentHelpTips;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Activity base with the sliding menu of the core library's screens, Help & tips and About.
 * Picking one closes the menu and shows that screen over the content; Back returns. The home
 * button opens and closes the menu.
 */
public class BaseSherlockSlidingFragmentActivity extends SlidingFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ListView menuList = new ListView(this);
		menuList.setBackgroundColor(0xFF202028);
		menuList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.menu_help_tips), getString(R.string.menu_about) }));
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The menu is open when an item is tapped, so toggle() closes it before the screen
				// appears.
				toggle();
				// Position 0 matches the first label, Help & tips; any other position gives About.
				Fragment screen = position == 0 ? new FragmentHelpTips() : new FragmentAbout();
				// Replacing android.R.id.content covers the activity's own views, and
				// addToBackStack lets Back pop the screen and show those views again.
				getSupportFragmentManager().beginTransaction()
						.replace(android.R.id.content, screen).addToBackStack(null).commit();
			}
		});
		setBehindContentView(menuList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true keeps other handlers from also acting on the home item; any other item
		// goes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
