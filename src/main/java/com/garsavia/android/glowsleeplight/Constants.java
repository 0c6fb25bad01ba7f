/*
 * App-level constants; it adds nothing to the inherited base constants.
 */
package com.garsavia.android.glowsleeplight;

import com.pelrevio.android.corelibrary.BaseConstants;

public class Constants extends BaseConstants {

}
