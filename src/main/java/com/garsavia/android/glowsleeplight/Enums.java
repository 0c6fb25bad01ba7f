/*
 * Empty holder class; it declares no enum types.
 */
package com.garsavia.android.glowsleeplight;

public class Enums {

}
