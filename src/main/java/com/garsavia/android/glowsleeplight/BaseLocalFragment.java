/*
 * Full-screen night light: it inflates a layout, lays falling sheep over it and fades the
 * background back and forth between two colors saved in shared preferences. A double tap or the
 * settings menu item opens a chooser that edits those colors or the fade duration and then
 * rebuilds the animator. A screen-dim wake lock is taken on resume and released on pause. A sleep
 * timer chosen from the menu releases the lock early when it ends, so the screen can turn off.
 * onCreateView must run before onResume, because it creates the view, animator and wake lock that
 * the lifecycle methods use.
 */
package com.garsavia.android.glowsleeplight;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.pelrevio.android.corelibrary.BaseCoreFragment;
import com.pelrevio.android.corelibrary.animation.flakes.FlakeView;
import com.pelrevio.android.corelibrary.dialogs.CoreDialogFragment;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import yuku.ambilwarna.AmbilWarnaDialog;

public abstract class BaseLocalFragment extends BaseCoreFragment {

    ////////////////////
    // Variables
    ////////////////////

    private static final String TAG = "com.garsavia.android.glowsleeplight.BaseLocalFragment.WAKE_LOCK_TAG";

    /**
     * Falling-sheep overlay, paused and resumed along with the fragment.
     */
    FlakeView flakeView;
    View.OnTouchListener gestureListener;
    /**
     * Current background animator; refreshBackgroundAnimator replaces it whole whenever a color or
     * duration changes.
     */
    private ValueAnimator colorAnim;
    private View view;
    private GestureDetector gestureDetector;
    private MyCountDownTimer countDownTimer;
    /**
     * Set true when the first sleep timer is created and never cleared here, so once true,
     * countDownTimer is non-null and can be cancelled.
     */
    private boolean timerHasStarted = false;
    /**
     * Keeps the screen on but dimmed while the fragment is in the foreground; created in
     * onCreateView.
     */
    private PowerManager.WakeLock wakeLock;

    ////////////////////
    // Overrides
    ////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Let the Fragment know there is an Options Menu
        setHasOptionsMenu(true);

        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_one, container, false);

        RelativeLayout myContainer = (RelativeLayout) view.findViewById(R.id.fragmentRelativeLayout);

        flakeView = new FlakeView(this.getSherlockActivity(), R.drawable.sheep, 4);
        // Added after the layout's other children, so the sheep draw over the animated background.
        myContainer.addView(flakeView);

        // Setup Color Animation
        refreshBackgroundAnimator();

        // Setup Touch Listeners
        this.gestureDetector = new GestureDetector(this.getSherlockActivity(), new GestureListener());
        // Every touch goes to the gesture detector, and its return value decides whether the view
        // consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Created unheld; onResume acquires it, and onPause or a finished sleep timer releases it.
        this.wakeLock = ((PowerManager)getSherlockActivity().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);

        return view;
    }

    /**
     * Opened by a double tap or the settings menu item; each choice is saved to shared preferences
     * and applied at once by rebuilding the animator.
     */
    private void displayColorChooserMenu() {
        // Prepare the (2) color choosers, button animation time options

        prepareFragmentManager("setBackgoundColorChange", this.getSherlockActivity());

        // Order matters: index 0 edits the start color, 1 the end color, and 2 to 5 set fade
        // durations of 3, 5, 10 and 30 seconds, matching the switch cases below.
        final String[] types = new String[]{
                getResources().getString(R.string.utility_color_chooser_from),
                getResources().getString(R.string.utility_color_chooser_to),
                getResources().getString(R.string.utility_color_chooser_time_3),
                getResources().getString(R.string.utility_color_chooser_time_5),
                getResources().getString(R.string.utility_color_chooser_time_10),
                getResources().getString(R.string.utility_color_chooser_time_30)
        };

        CoreDialogFragment dialogFragment = CoreDialogFragment.newInstance(
                getResources().getString(R.string.utility_color_chooser_title),
                types,
                R.drawable.ic_launcher, true, new ResultReceiver(null) {

                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);

                        // The dialog reports the tapped row as selectedIndex; an index outside 0
                        // to 5 matches no case and changes nothing.
                        int selectedIndex = resultData.getInt("selectedIndex");

                        switch (selectedIndex) {

                            case 0:

                                // The picker opens on the saved start color; OK saves the new
                                // color and restarts the fade, while cancel leaves everything as
                                // it was.
                                AmbilWarnaDialog dialogFrom = new AmbilWarnaDialog(getSherlockActivity(),
                                        getSharedPreferencesBackgroundColorFrom(),
                                        new AmbilWarnaDialog.OnAmbilWarnaListener() {

                                            @Override
                                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                                setSharedPreferencesByType("UTILITY_BACKGROUND_COLOR_FROM", color);
                                                refreshBackgroundAnimator();
                                            }

                                            @Override
                                            public void onCancel(AmbilWarnaDialog dialog) { }
                                        });

                                dialogFrom.show();
                                break;

                            case 1:

                                AmbilWarnaDialog dialogTo = new AmbilWarnaDialog(getSherlockActivity(),
                                        getSharedPreferencesBackgroundColorTo(),
                                        new AmbilWarnaDialog.OnAmbilWarnaListener() {

                                            @Override
                                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                                setSharedPreferencesByType("UTILITY_BACKGROUND_COLOR_TO", color);
                                                refreshBackgroundAnimator();
                                            }

                                            @Override
                                            public void onCancel(AmbilWarnaDialog dialog) { }
                                        });

                                dialogTo.show();
                                break;

                            case 2:
                                // Duration covers one direction of the fade: with 3000 ms the
                                // color goes from start to end in 3 s and back in another 3 s.
                                setSharedPreferencesByType("UTILITY_BACKGROUND_COLOR_DURATION", 3000L);
                                refreshBackgroundAnimator();
                                break;

                            case 3:
                                setSharedPreferencesByType("UTILITY_BACKGROUND_COLOR_DURATION", 5000L);
                                refreshBackgroundAnimator();
                                break;

                            case 4:
                                setSharedPreferencesByType("UTILITY_BACKGROUND_COLOR_DURATION", 10000L);
                                refreshBackgroundAnimator();
                                break;

                            case 5:
                                setSharedPreferencesByType("UTILITY_BACKGROUND_COLOR_DURATION", 30000L);
                                refreshBackgroundAnimator();
                                break;

                        }

                    }

                });

        // Shown under the same tag that was handed to prepareFragmentManager above.
        dialogFragment.show(getSherlockActivity().getSupportFragmentManager(), "setBackgoundColorChange");
    }

    /**
     * Builds a new animator from the saved colors and duration, cancelling any running one first
     * so two animators never drive the background at once.
     */
    private void refreshBackgroundAnimator() {

        // Setup Color Animation

        if (this.colorAnim != null && colorAnim.isRunning()) {
            this.colorAnim.cancel();
        }

        // Animates the view's backgroundColor property, which calls setBackgroundColor on each
        // frame.
        this.colorAnim = ObjectAnimator.ofInt(view, "backgroundColor",
                getSharedPreferencesBackgroundColorFrom(),
                getSharedPreferencesBackgroundColorTo());

        this.colorAnim.setDuration(getSharedPreferencesBackgroundColorDuration());
        // ArgbEvaluator blends each color channel on its own; plain int interpolation of the
        // packed color would pass through unrelated colors.
        this.colorAnim.setEvaluator(new ArgbEvaluator());
        // Infinite repeats in REVERSE mode sweep start to end, then back, so one full cycle lasts
        // twice the duration.
        this.colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        this.colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        this.colorAnim.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start animations
        if (this.flakeView != null) { this.flakeView.resume(); }
        // Restarts the fade from the start color, because onPause cancels the animator rather than
        // pausing it.
        if (this.colorAnim != null) { this.colorAnim.start(); }

        this.wakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop animations
        if (this.flakeView != null) { this.flakeView.pause(); }
        if (this.colorAnim != null && this.colorAnim.isRunning()) { this.colorAnim.cancel(); }

        // A finished sleep timer may already have released the lock, and releasing an unheld lock
        // throws, so the release is guarded by isHeld.
        if(this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    ////////////////////
    // Menu Code
    ////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Context context = this.getSherlockActivity();

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menu_settings:
                displayColorChooserMenu();
                break;

            case R.id.menu_set_timer:

                prepareFragmentManager("setTimerDialog", context);

                // Times in milliseconds: ONE_MINUTE is 1000 × 60 = 60000, TWENTY_MINUTES is
                // 1200000.
                final int ONE_MINUTE = 1000 * 60;
                final int FIVE_MINUTES = 1000 * 60 * 5;
                final int TEN_MINUTES = 1000 * 60 * 10;
                final int TWENTY_MINUTES = 1000 * 60 * 20;

                final String[] types = new String[]{
                        getResources().getString(R.string.timer_1min),
                        getResources().getString(R.string.timer_5mins),
                        getResources().getString(R.string.timer_10mins),
                        getResources().getString(R.string.timer_20mins)
                };

                CoreDialogFragment dialogFragment = CoreDialogFragment.newInstance(
                        getResources().getString(R.string.dialogTitleSetTimer),
                        types,
                        R.drawable.ic_launcher, true, new ResultReceiver(null) {

                            @Override
                            protected void onReceiveResult(int resultCode, Bundle resultData) {
                                super.onReceiveResult(resultCode, resultData);

                                int selectedIndex = resultData.getInt("selectedIndex");

                                // Stop the timer that is already running before replacing it
                                if (timerHasStarted) {
                                    // Cancelling first leaves only one timer that can finish and
                                    // release the wake lock; a new choice restarts the countdown
                                    // from its full length.
                                    countDownTimer.cancel();
                                }

                                switch (selectedIndex) {

                                    case 0:
                                        timerHasStarted = true;
                                        // The 10000 ms tick interval only feeds onTick, which does
                                        // nothing, so only the total length has an effect.
                                        countDownTimer = new MyCountDownTimer(ONE_MINUTE, 10000);
                                        break;

                                    case 1:
                                        timerHasStarted = true;
                                        countDownTimer = new MyCountDownTimer(FIVE_MINUTES, 10000);
                                        break;

                                    case 2:
                                        timerHasStarted = true;
                                        countDownTimer = new MyCountDownTimer(TEN_MINUTES, 10000);
                                        break;

                                    case 3:
                                        timerHasStarted = true;
                                        countDownTimer = new MyCountDownTimer(TWENTY_MINUTES, 10000);
                                        break;
                                }

                                countDownTimer.start();


                            }

                        });

                dialogFragment.show(getSherlockActivity().getSupportFragmentManager(), "setTimerDialog");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The inflated menu is then handed to prepareShareIntent from the base class.
        inflater.inflate(R.menu.share_local, menu);

        this.prepareShareIntent(menu);
    }


    ////////////////////
    // Helpers
    ////////////////////

    //Simple gesture listener
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true here is needed; otherwise the detector drops the rest of the gesture and
         * double taps are never reported.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap is consumed without any action.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Touch shortcut to the same chooser as the settings menu item.
            displayColorChooserMenu();
            return true;
        }
    }

    /**
     * Sleep timer: when the chosen time has passed, it releases the wake lock so the screen may
     * dim and turn off while the fragment stays visible.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // A lock already released by onPause is skipped by the isHeld check, and a missing
            // lock is silently ignored by the catch.
            try {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
            catch (NullPointerException exception) {
            }
        }

        @Override
        public void onTick(long millisUntilFinished) { }

    }


}
