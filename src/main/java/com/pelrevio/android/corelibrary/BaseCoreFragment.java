/*
 * Gives fragments one place for the light's three stored settings and for the store-dependent
 * helpers. Each setting is read from the activity's default SharedPreferences, with a fallback
 * when it has not been written. The store helpers read BaseConstants.mAppTypeEnum on every call.
 * The preference and share helpers need the fragment attached, since they go through
 * getSherlockActivity(). Callers that show a dialog call prepareFragmentManager with the same tag
 * first.
 */
package com.pelrevio.android.corelibrary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.widget.ShareActionProvider;

import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Base of the core library's and the app's fragments: the stored light settings, dialog
 * housekeeping, sharing, store links and raw resources.
 */
public class BaseCoreFragment extends SherlockFragment {

	/**
	 * These are the fallbacks until the matching key has been written; the duration is in
	 * milliseconds, so 5000L is five seconds.
	 */
	private static final int DEFAULT_BACKGROUND_COLOR_FROM = 0xFF1A0A33;
	private static final int DEFAULT_BACKGROUND_COLOR_TO = 0xFF00222B;
	private static final long DEFAULT_BACKGROUND_COLOR_DURATION = 5000L;

	/**
	 * Removes any fragment still shown under the tag, so a dialog about to be shown under it never
	 * stacks on an older one.
	 */
	public void prepareFragmentManager(String tag, Context context) {
		// The context must be a FragmentActivity, or the cast throws ClassCastException.
		FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
		Fragment previous = fragmentManager.findFragmentByTag(tag);
		if (previous != null) {
			// commit() queues the removal, and it runs before any transaction committed after it.
			fragmentManager.beginTransaction().remove(previous).commit();
		}
	}

	private SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
	}

	public int getSharedPreferencesBackgroundColorFrom() {
		return getSharedPreferences().getInt("UTILITY_BACKGROUND_COLOR_FROM", DEFAULT_BACKGROUND_COLOR_FROM);
	}

	public int getSharedPreferencesBackgroundColorTo() {
		return getSharedPreferences().getInt("UTILITY_BACKGROUND_COLOR_TO", DEFAULT_BACKGROUND_COLOR_TO);
	}

	public long getSharedPreferencesBackgroundColorDuration() {
		return getSharedPreferences().getLong("UTILITY_BACKGROUND_COLOR_DURATION", DEFAULT_BACKGROUND_COLOR_DURATION);
	}

	/**
	 * The value's type picks the overload, and it must match the getter. The duration is read with
	 * getLong, so store it as a long such as 30000L, because a key written as an int makes getLong
	 * throw ClassCastException.
	 */
	public void setSharedPreferencesByType(String key, int value) {
		// commit() saves before returning, so a getter called next sees the new value.
		getSharedPreferences().edit().putInt(key, value).commit();
	}

	public void setSharedPreferencesByType(String key, long value) {
		getSharedPreferences().edit().putLong(key, value).commit();
	}

	/**
	 * Gives the menu's share item a plain-text intent that names the app and its store page.
	 */
	public void prepareShareIntent(Menu menu) {
		// The menu must hold R.id.menu_share backed by a ShareActionProvider; otherwise findItem
		// or the cast fails.
		ShareActionProvider provider = (ShareActionProvider) menu.findItem(R.id.menu_share).getActionProvider();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The share text gets two arguments: the app name, and the web details prefix followed by
		// the package name.
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, getString(R.string.app_name),
				getString(R.string.app_details_url_prefix) + getSherlockActivity().getPackageName()));
		provider.setShareIntent(intent);
	}

	/**
	 * Opens this app's page in the store app, or its web page when no store app is installed.
	 */
	public void openReviewPage() {
		String packageName = getSherlockActivity().getPackageName();
		try {
			// The market: scheme resolves only when a store app is installed; without one,
			// startActivity throws ActivityNotFoundException and the web page opens instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.app_details_url_prefix) + packageName)));
		}
	}

	public boolean isGoogleCentricApp() {
		return BaseConstants.mAppTypeEnum == BaseConstants.AppTypeEnum.GOOGLE;
	}

	/** Starts the support e-mail's subject, so support sees which store's build wrote. */
	public String getAppSubmissionPrefix() {
		// For AMAZON this gives "[AMAZON] ", with a trailing space before the subject text.
		return "[" + BaseConstants.mAppTypeEnum.name() + "] ";
	}

	/**
	 * The raw resource's text read as UTF-8, or null when it cannot be read.
	 */
	public String readRawByResourceID(int resourceID) {
		// Try-with-resources closes the scanner, and with it the resource stream, on both return
		// paths.
		try (Scanner scanner = new Scanner(getResources().openRawResource(resourceID), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// text as one token.
			return scanner.useDelimiter("\\A").next();
		} catch (Resources.NotFoundException | NoSuchElementException e) {
			return null;
		}
	}

}
