/*
 * Application entry point that turns on crash reporting, runs the base application setup, then
 * creates the app singleton. Crashes are reported with a toast showing the crash_toast_text
 * string.
 */
package com.garsavia.android.glowsleeplight;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY",
        mode =  ReportingInteractionMode.TOAST,
        resToastText = R.string.crash_toast_text)
public class MyApplication extends com.pelrevio.android.corelibrary.MyApplication {

    ////////////////////
    // Overrides
    ////////////////////

	@Override
	public void onCreate() {
		// The following line triggers the initialization of ACRA
		ACRA.init(this);
		// ACRA.init comes before the base onCreate so that crashes during the base setup are
		// reported too.
		super.onCreate();

        this.initSingletons();
	}

    ////////////////////
    // Helpers
    ////////////////////

    protected void initSingletons() {
        MySingleton.initInstance();
    }
}
