/*
 * The single tab's page; all behavior comes from the night-light base fragment.
 */
package com.garsavia.android.glowsleeplight;

public class Fragment1 extends BaseLocalFragment {

}
