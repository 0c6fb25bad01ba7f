/*
 * Gson fills apps from the "apps" array; without that key the list stays null.
 */
package com.pelrevio.android.corelibrary.apps.objects;

import java.util.List;

/**
 * The whole other-apps list: {"apps": [...]}.
 */
public class AppsResponse {

	private List<App> apps;

	public List<App> getApps() {
		return apps;
	}

}
