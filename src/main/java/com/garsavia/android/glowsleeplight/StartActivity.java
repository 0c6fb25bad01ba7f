/*
 * Launch activity; it inherits the tabbed, sliding-menu layout unchanged.
 */
package com.garsavia.android.glowsleeplight;

public class StartActivity extends BaseTabActivity {

}
