/*
 * Gson fills the private fields by their JSON names; there are no setters, so values come only
 * from parsing.
 */
package com.pelrevio.android.corelibrary.apps.objects;

/**
 * One entry of the other-apps list, as Gson reads it from the raw JSON.
 */
public class App {

	private String name;
	private String packageName;
	private String resourceName;

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	/** The name of the drawable that shows the app. */
	public String getResourceName() {
		return resourceName;
	}

}
