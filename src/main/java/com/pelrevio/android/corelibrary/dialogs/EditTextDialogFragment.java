/*
 * Asks the user for one line of text in an AlertDialog and returns it through a ResultReceiver.
 * newInstance stores the title, starting text, icon, cancelability and receiver in the arguments
 * Bundle. onCreateDialog reads them back, builds an EditText prefilled with the starting text and
 * wires OK and close buttons. Only OK reports a result, as RESULT_OK with the trimmed text under
 * "dialogEditText".
 */
package com.pelrevio.android.corelibrary.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.pelrevio.android.corelibrary.R;

public class EditTextDialogFragment extends SherlockDialogFragment {

	public static EditTextDialogFragment newInstance(String title, String text,
			int iconResouceID, boolean isCancelable, ResultReceiver resultReceiver) {
		EditTextDialogFragment frag = new EditTextDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("resultReceiver", resultReceiver);
		args.putString("title", title);
		args.putString("text", text);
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
		String text = getArguments().getString("text");
		int iconResouceID = getArguments().getInt("iconResouceID");
		boolean isCancelable = getArguments().getBoolean("isCancelable");
		final ResultReceiver resultReceiver = (ResultReceiver) getArguments()
				.getParcelable("resultReceiver");

		// The EditText is final so the OK listener can read it when tapped; with a null starting
		// text it stays empty.
		final EditText inputView = new EditText(getSherlockActivity());
		if (text != null) {
			inputView.setText(text);
		}
		
		builder.setTitle(title);
		builder.setView(inputView);
		builder.setIcon(iconResouceID);
		builder.setCancelable(isCancelable);
		// Set up the buttons
		builder.setPositiveButton(getResources().getString(R.string.dialog_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dismiss();
						// Trimming turns input such as "  milk " into "milk", and all-blank input
						// into an empty string, which is still sent.
						String theValue = inputView.getText()
								.toString().trim();
						Bundle b = new Bundle();
						b.putString("dialogEditText", theValue);
						resultReceiver.send(Activity.RESULT_OK, b);
					}
				});

		builder.setNegativeButton(getResources().getString(R.string.dialog_close),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Closing sends nothing, so the caller gets no result at all on this path.
						dismiss();
					}
				});

		return builder.create();
	}

}
