/*
 * Lets the user pick a time of day in a TimePickerDialog and sends the chosen hour and minute
 * through a ResultReceiver. newInstance stores the settings in the arguments Bundle.
 * onCreateDialog reads them, keeps the receiver in a field and registers this fragment as the
 * dialog's OnTimeSetListener, so onTimeSet can reach the receiver later; onCreateDialog therefore
 * has to run before onTimeSet.
 */
package com.pelrevio.android.corelibrary.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.TimePicker;

import com.actionbarsherlock.app.SherlockDialogFragment;

public class TimePickerDialogFragment extends SherlockDialogFragment implements TimePickerDialog.OnTimeSetListener {

	/**
	 * Assigned only in onCreateDialog and read by onTimeSet.
	 */
	private ResultReceiver mResultReceiver;
	
	public static TimePickerDialogFragment newInstance(String title, String message, int hour, int minute,
			int iconResouceID, boolean isCancelable, ResultReceiver resultReceiver) {
		TimePickerDialogFragment frag = new TimePickerDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("resultReceiver", resultReceiver);
		args.putString("title", title);
		args.putString("message", message);
		args.putInt("hour", hour);
		args.putInt("minute", minute);
		args.putInt("iconResouceID", iconResouceID);
		args.putBoolean("isCancelable", isCancelable);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		String title = getArguments().getString("title");
		String message = getArguments().getString("message");
		
		int hour = getArguments().getInt("hour");
		int minute = getArguments().getInt("minute");
		int iconResouceID = getArguments().getInt("iconResouceID");
		boolean isCancelable = getArguments().getBoolean("isCancelable");
		mResultReceiver = (ResultReceiver) getArguments()
				.getParcelable("resultReceiver");

		// The final argument true gives a 24-hour view; the starting hour and minute come from the
		// arguments.
		TimePickerDialog dialog = new TimePickerDialog(getSherlockActivity(), this, hour, minute, true);
		dialog.setTitle(title);
		if(message!=null){
			dialog.setMessage(message);
		}
		dialog.setIcon(iconResouceID);
		dialog.setCancelable(isCancelable);
		
		return dialog;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		//the time has been set
		Bundle b = new Bundle();
		// Keys here are upper-case "HOUR" and "MINUTE"; picking 14:05 sends HOUR 14 and MINUTE 5.
		b.putInt("HOUR", hourOfDay);
		b.putInt("MINUTE", minute);
		mResultReceiver.send(Activity.RESULT_OK, b);
	}

}
