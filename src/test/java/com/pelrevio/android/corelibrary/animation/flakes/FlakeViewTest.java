/*
 * Checks that the light page's flakes move over one second while the activity runs and stay put
 * once it is paused.
 */
package com.pelrevio.android.corelibrary.animation.flakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garsavia.android.glowsleeplight.AppTestBase;

import org.junit.Test;

import java.util.Arrays;

public class FlakeViewTest extends AppTestBase {

    private float[] positions(FlakeView view) {
        // Flake i's x sits at index 2i and its y at 2i + 1.
        float[] positions = new float[view.flakes.length * 2];
        for (int i = 0; i < view.flakes.length; i++) {
            positions[2 * i] = view.flakes[i].x;
            positions[2 * i + 1] = view.flakes[i].y;
        }
        return positions;
    }

    @Test
    public void fourSheepMoveWhileResumedAndStopOnPause() {
        FlakeView flakes = find(lightView(), FlakeView.class);
        // The light page draws four flakes.
        assertEquals(4, flakes.flakes.length);
        float[] before = positions(flakes);
        idleFor(1);
        assertFalse(Arrays.equals(before, positions(flakes)));

        controller.pause();
        before = positions(flakes);
        idleFor(1);
        // Pausing cancels the animator, so no frame runs and every position stays unchanged.
        assertEquals(Arrays.toString(before), Arrays.toString(positions(flakes)));
    }
}
