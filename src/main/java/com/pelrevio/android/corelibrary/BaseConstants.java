/*
 * Holds the store choice that the rest of the code reads at call time.
 */
package com.pelrevio.android.corelibrary;

/**
 * Settings shared by the core library and the apps built on it. mAppTypeEnum names the store the
 * build is for; it chooses the store links, the other-apps list and the support subject prefix.
 */
public class BaseConstants {

	public enum AppTypeEnum {
		GOOGLE, AMAZON, BLACKBERRY, SAMSUNG, GENERIC
	}

	/**
	 * It is static and writable, so setting it before a screen opens changes that screen's store
	 * behaviour.
	 */
	public static AppTypeEnum mAppTypeEnum = AppTypeEnum.GOOGLE;

}
