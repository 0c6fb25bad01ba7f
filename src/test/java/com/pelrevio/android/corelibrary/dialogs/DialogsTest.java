/*
 * Shows the text-entry and time-picker dialog fragments in the test activity, presses their
 * buttons, and checks what each sends back through one shared ResultReceiver whose last Bundle is
 * kept in a field.
 */
package com.pelrevio.android.corelibrary.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.garsavia.android.glowsleeplight.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The library's dialogs, shown from an activity as a caller shows them. */
public class DialogsTest extends AppTestBase {

    /**
     * Stays null until the receiver is called, so null after a button press means nothing was
     * sent.
     */
    private Bundle result;

    /**
     * Built with a null Handler, so onReceiveResult runs directly inside send, during the click
     * itself.
     */
    private final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            result = resultData;
        }
    };

    private AlertDialog showTextDialog() {
        EditTextDialogFragment.newInstance("Name", "  night  ", 0, true, receiver)
                .show(activity.getSupportFragmentManager(), "text");
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void editTextOkSendsTheTrimmedTextAndCloseSendsNothing() {
        showTextDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(result);
        showTextDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The text was passed with spaces on both sides, so this checks they are trimmed.
        assertEquals("night", result.getString("dialogEditText"));
    }

    @Test
    public void timePickerSendsTheHourAndMinute() {
        TimePickerDialogFragment.newInstance("Wake", null, 7, 30, 0, true, receiver)
                .show(activity.getSupportFragmentManager(), "time");
        idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Moves the time away from the initial 7:30 so the result must come from the picker, not
        // the arguments.
        dialog.updateTime(22, 15);
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(22, result.getInt("HOUR"));
        assertEquals(15, result.getInt("MINUTE"));
    }
}
