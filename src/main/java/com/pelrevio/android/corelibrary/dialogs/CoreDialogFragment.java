/*
 * Shows a titled list dialog of string choices and reports the tapped index back through a
 * ResultReceiver. newInstance packs every setting, including the receiver, into the fragment's
 * arguments Bundle, and onCreateDialog reads them back to build an AlertDialog, so the settings
 * survive the fragment being recreated. Tapping an item dismisses the dialog and sends RESULT_OK
 * with the index under "selectedIndex"; the close button only dismisses and sends nothing.
 */
package com.pelrevio.android.corelibrary.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.pelrevio.android.corelibrary.R;

public class CoreDialogFragment extends SherlockDialogFragment {

	/**
	 * Each key written here must match the one read in onCreateDialog; the receiver is stored as a
	 * Parcelable so it can live in the arguments Bundle.
	 */
	public static CoreDialogFragment newInstance(String title, String[] types,
			int iconResouceID, boolean isCancelable, ResultReceiver resultReceiver) {
		CoreDialogFragment frag = new CoreDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("resultReceiver", resultReceiver);
		args.putString("title", title);
		args.putStringArray("types", types);
		args.putInt("iconResouceID", iconResouceID);
		args.putBoolean("isCancelable", isCancelable);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getSherlockActivity());

		String title = getArguments().getString("title");
		String[] types = getArguments().getStringArray("types");
		int iconResouceID = getArguments().getInt("iconResouceID");
		boolean isCancelable = getArguments().getBoolean("isCancelable");
		final ResultReceiver resultReceiver = (ResultReceiver) getArguments()
				.getParcelable("resultReceiver");

		
		builder.setTitle(title);
		builder.setIcon(iconResouceID);
		builder.setCancelable(isCancelable);
		builder.setItems(types, new DialogInterface.OnClickListener() {
			// The 'which' argument contains the index position
			// of the selected item
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
				Bundle b = new Bundle();
				b.putInt("selectedIndex", which);
				// The dialog is dismissed first, then the index goes to the caller, e.g. 2 when
				// the third string in types is tapped.
				resultReceiver.send(Activity.RESULT_OK, b);
			}
		});

		builder.setNegativeButton(getResources().getString(R.string.dialog_close),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dismiss();
					}
				});

		return builder.create();
	}

}
