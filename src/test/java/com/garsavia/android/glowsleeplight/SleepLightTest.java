/*
 * Checks the light page through what a user does: the colour fade between the stored colours, the
 * wake lock that follows the activity's pause and resume, the double-tap colour picker, the
 * settings and timer dialogs, and the share item. Each test starts from the fresh app that
 * AppTestBase builds. Stored values are read back through the light fragment's own getters.
 */
package com.garsavia.android.glowsleeplight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelrevio.android.corelibrary.BaseSherlockSlidingFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

public class SleepLightTest extends AppTestBase {

    private int lightColour() {
        return ((ColorDrawable) lightView().getBackground()).getColor();
    }

    private static PowerManager.WakeLock wakeLock() {
        // Robolectric records the wake lock created most recently, and the tests take it to be the
        // light's.
        return ShadowPowerManager.getLatestWakeLock();
    }

    @Test
    public void startShowsTheLightPageInTheSlidingMenuActivity() {
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(activity instanceof BaseSherlockSlidingFragmentActivity);
        assertTrue(lightView().isShown());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void lightFadesBetweenStoredColoursWhileTheScreenStaysOn() {
        int from = light.getSharedPreferencesBackgroundColorFrom();
        int to = light.getSharedPreferencesBackgroundColorTo();
        assertNotEquals(from, to);
        assertEquals(from, lightColour());
        // The duration is in milliseconds and idleFor takes whole seconds, so 5000 becomes 5; a
        // duration such as 5500 would also truncate to 5 and stop short of the end.
        idleFor(light.getSharedPreferencesBackgroundColorDuration() / 1000);
        assertEquals(to, lightColour());
        assertTrue(wakeLock().isHeld());

        controller.pause();
        assertFalse(wakeLock().isHeld());
        controller.resume();
        assertTrue(wakeLock().isHeld());
        // After resume the fade starts again from the from colour rather than carrying on from
        // where it stopped.
        assertEquals(from, lightColour());
    }

    @Test
    public void doubleTapPicksTheFromColour() {
        long t = SystemClock.uptimeMillis();
        View view = lightView();
        // A down, an up 50 ms later and a second down at 150 ms fall inside the 300 ms double-tap
        // timeout, which opens the list dialog.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        // Item 0 chooses the from colour and opens the colour picker dialog.
        pick(0);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // Touching halfway down the hue bar changes the hue, so the stored value must differ from
        // the default from colour.
        hue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, hue.getHeight() / 2f, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        int stored = light.getSharedPreferencesBackgroundColorFrom();
        assertNotEquals(0xFF1A0A33, stored);
        // The light shows the new colour right after the dialog closes.
        assertEquals(stored, lightColour());
    }

    @Test
    public void settingsStoresTheFadeTimeAndRepeatedTapsShowOneDialog() {
        tapMenu(R.id.menu_settings);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // A second tap while the first dialog is up removes it through the shared tag, so only one
        // dialog stays on screen.
        tapMenu(R.id.menu_settings);
        assertFalse(first.isShowing());
        pick(5);
        // Item 5 stores 30000 ms, written as a long.
        assertEquals(30000L, light.getSharedPreferencesBackgroundColorDuration());
        idleFor(5);
        // Five seconds into a thirty-second fade the colour lies between the two ends, so it
        // matches neither.
        assertNotEquals(light.getSharedPreferencesBackgroundColorTo(), lightColour());
        assertNotEquals(light.getSharedPreferencesBackgroundColorFrom(), lightColour());
    }

    @Test
    public void sleepTimerReleasesTheWakeLockAndANewPickReplacesIt() {
        tapMenu(R.id.menu_set_timer);
        pick(0);
        // The second pick comes 30 s after the first; the lock must still be held 60 s after it
        // and be gone 300 s after it, so the second pick's timer is the one that ends it.
        idleFor(30);
        tapMenu(R.id.menu_set_timer);
        pick(1);
        idleFor(60);
        assertTrue(wakeLock().isHeld());
        idleFor(240);
        assertFalse(wakeLock().isHeld());
    }

    @Test
    public void shareItemCarriesTheShareIntent() throws Exception {
        // ActionBarSherlock keeps one ActivityChooserModel per history file, and share_history.xml
        // is the file ShareActionProvider uses by default, so this reaches the intent that
        // prepareShareIntent set.
        Class<?> model = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel");
        java.lang.reflect.Method get = model.getMethod("get", Context.class, String.class);
        // setAccessible lets the test call members that are not public API.
        get.setAccessible(true);
        java.lang.reflect.Method getIntent = model.getMethod("getIntent");
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(get.invoke(null, activity, "share_history.xml"));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }
}
