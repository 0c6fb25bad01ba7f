/*
 * Drives the sliding menu with the home button and with a swipe, then opens Help & tips and About.
 * It checks their contents, the intents they start, and the lists and links that change with the
 * store. Tests that change BaseConstants.mAppTypeEnum rely on the @After reset, because the field
 * is static and would otherwise carry into later tests.
 */
package com.pelrevio.android.corelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavia.android.glowsleeplight.AppTestBase;
import com.pelrevio.android.corelibrary.BaseConstants.AppTypeEnum;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.fragments.FragmentHelpTips;
import com.pelrevio.android.corelibrary.widgets.coverflow.CoverFlow;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The sliding menu and the two screens it hands on: Help & tips and About. */
public class CoreScreensTest extends AppTestBase {

    @After
    public void resetStore() {
        BaseConstants.mAppTypeEnum = AppTypeEnum.GOOGLE;
    }

    private boolean menuShown() {
        // The first ListView in the window is taken to be the sliding menu list; isShown is true
        // only while it and all its parents are visible.
        return find(activity.getWindow().getDecorView(), ListView.class).isShown();
    }

    private void tapHome() {
        ((View) activity.findViewById(android.R.id.home).getParent().getParent()).performClick();
        idle();
    }

    /** Opens the sliding menu with the home button and picks one of its screens. */
    private Fragment openScreen(int position) {
        // The menu is opened only when it is closed, since another tap on home would toggle it
        // shut.
        if (!menuShown()) {
            tapHome();
        }
        ListView menu = find(activity.getWindow().getDecorView(), ListView.class);
        // Position 0 opens Help & tips and position 1 opens About; the screen replaces
        // android.R.id.content, so the fragment found there is the new one.
        menu.performItemClick(null, position, position);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private Intent nextStarted() {
        // Each call takes the next intent that Robolectric recorded from startActivity, in the
        // order the intents were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeAndSwipeOpenTheMenuAndBackLeavesTheScreen() {
        tapHome();
        assertTrue(menuShown());
        tapHome();
        assertFalse(menuShown());

        long t = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        // A 100 px drag to the right from x 150 opens the menu without any home tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 300, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        assertTrue(menuShown());

        Fragment about = openScreen(1);
        assertTrue(about instanceof FragmentAbout);
        assertTrue(about.getView().isShown());
        assertFalse(menuShown());
        activity.onBackPressed();
        idle();
        // Back pops the screen's back stack entry, which leaves no fragment in
        // android.R.id.content and shows the light page again.
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertTrue(light.getView().isShown());
    }

    @Test
    public void aboutShowsVersionAppsChangeLogAndStoreLinks() {
        View about = openScreen(1).getView();
        TextView appName = (TextView) about.findViewById(R.id.appNameText);
        assertEquals("Glow Sleep Light v1.0", ((TextView) about.findViewById(R.id.appname)).getText());
        assertEquals(View.VISIBLE, about.findViewById(R.id.googlePlus).getVisibility());
        CoverFlow apps = (CoverFlow) about.findViewById(R.id.coverflowAboutReflect);
        // The GOOGLE list holds three apps, and the name text under the cover flow follows the
        // selected item.
        assertEquals(3, apps.getAdapter().getCount());
        assertEquals("Night Clock (google)", appName.getText());
        apps.setSelection(1);
        idle();
        assertEquals("White Noise (google)", appName.getText());
        apps.performItemClick(null, 2, 2);
        // The third entry points at this app's own package and opens through the market: scheme.
        assertEquals("market://details?id=com.garsavia.android.glowsleeplight", nextStarted().getDataString());

        about.findViewById(R.id.googlePlusOne).performClick();
        // The plus-one button opens this app's store page through openReviewPage.
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());
        about.findViewById(R.id.whatsNew).performClick();
        // What's new shows the change log text in an alert dialog.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("First release"));
    }

    @Test
    public void eachStoreReadsItsOwnListAndOnlyGoogleShowsTheHomePage() {
        BaseConstants.mAppTypeEnum = AppTypeEnum.AMAZON;
        FragmentAbout about = (FragmentAbout) openScreen(1);
        // Only GOOGLE shows the home-page row; AMAZON hides it with GONE.
        assertEquals(View.GONE, about.getView().findViewById(R.id.googlePlus).getVisibility());
        ((CoverFlow) about.getView().findViewById(R.id.coverflowAboutReflect)).performItemClick(null, 0, 0);
        // With the store set to AMAZON, store links use an amzn: link instead of market:.
        assertEquals("amzn://apps/android?p=com.example.nightclock", nextStarted().getDataString());
        for (AppTypeEnum store : AppTypeEnum.values()) {
            BaseConstants.mAppTypeEnum = store;
            // The same fragment returns a different list after each change, so the list is chosen
            // from the store at the time of the call. Each store's names end with its lower-case
            // name in brackets, such as (samsung).
            String name = about.getAppsResponse().getApps().get(0).getName();
            assertTrue(name, name.endsWith("(" + store.name().toLowerCase() + ")"));
        }
    }

    @Test
    public void helpShowsTipsAndContactsSupport() {
        FragmentHelpTips helpTips = (FragmentHelpTips) openScreen(0);
        View help = helpTips.getView();
        WebView tips = (WebView) help.findViewById(R.id.webviewTips);
        String html = helpTips.readRawByResourceID(R.raw.tips);
        assertTrue(html.contains("color:#333333"));
        // The WebView's data must be exactly the raw tips text, loaded with loadDataWithBaseURL.
        assertEquals(html, shadowOf(tips).getLastLoadDataWithBaseURL().data);
        help.findViewById(R.id.btnContactSupport).performClick();
        // Contact support starts a chooser, so the e-mail intent is the chooser's EXTRA_INTENT.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject starts with the getAppSubmissionPrefix value, here "[GOOGLE] ".
        assertEquals("[GOOGLE] Glow Sleep Light Support", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.support_text), email.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity handles, so the screen shows its no-e-mail toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        help.findViewById(R.id.btnContactSupport).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
