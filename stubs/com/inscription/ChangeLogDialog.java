/*
 * Stand-in for the change-log dialog library, which no package registry serves. Written from this
 * project's one caller: show() shows the app's own raw "changelog" resource (HTML) in a dialog.
 */
package com.inscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.text.Html;

import java.util.Scanner;

public class ChangeLogDialog {

	private final Activity mActivity;

	public ChangeLogDialog(Activity activity) {
		mActivity = activity;
	}

	public void show() {
		Resources resources = mActivity.getResources();
		int id = resources.getIdentifier("changelog", "raw", mActivity.getPackageName());
		String html;
		try (Scanner scanner = new Scanner(resources.openRawResource(id), "UTF-8")) {
			html = scanner.useDelimiter("\\A").next();
		}
		new AlertDialog.Builder(mActivity).setTitle("Change log").setMessage(Html.fromHtml(html))
				.setPositiveButton(android.R.string.ok, null).show();
	}

}
