/*
 * Each test begins from a fresh StartActivity taken through setup(), which creates, starts,
 * resumes and shows it. The main looper then runs until idle so that posted work finishes. The
 * helpers reach the app only through its views, menus and dialogs, and after each action they idle
 * the looper so its effects are in place before a test checks them.
 */
package com.garsavia.android.glowsleeplight;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Starts the real app as a user does, and taps through it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<StartActivity> controller;
    protected StartActivity activity;
    protected Fragment1 light;

    @Before
    public void startApp() {
        // Clears animations left from a previous test, so they do not run during this one.
        ValueAnimator.clearAllAnimations();
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
        idle();
        // FragmentPagerAdapter tags each page's fragment "android:switcher:" plus the pager id and
        // the position; position 0 is the light page.
        light = (Fragment1) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.theViewPager + ":0");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused main looper's clock, running everything scheduled within that many
     * seconds.
     */
    protected static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected View lightView() {
        return light.getView().findViewById(R.id.fragmentRelativeLayout);
    }

    /** The options menu the action bar shows. */
    protected Menu optionsMenu() {
        // This assumes the action bar shows an ActionMenuView; find returns null otherwise.
        return find(activity.getWindow().getDecorView(), ActionMenuView.class).getMenu();
    }

    protected void tapMenu(int id) {
        optionsMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Taps an item of the list dialog shown last. */
    protected static void pick(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The index counts the dialog's list items from 0.
        shadowOf(dialog).clickOnItem(index);
        idle();
    }

    /**
     * Searches depth-first and returns the first match in pre-order, the view itself before its
     * children, or null when nothing matches.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
