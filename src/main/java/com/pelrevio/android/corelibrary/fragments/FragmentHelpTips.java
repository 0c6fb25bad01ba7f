/*
 * Shows a help screen with a support button and HTML tips. The button builds an ACTION_SEND email
 * intent addressed to the support address from resources, with a subject of the submission prefix,
 * app name and "Support", and hands it to a chooser. The tips HTML is read from a raw resource and
 * loaded into a WebView.
 */
package com.pelrevio.android.corelibrary.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.pelrevio.android.corelibrary.BaseCoreFragment;
import com.pelrevio.android.corelibrary.R;

public class FragmentHelpTips extends BaseCoreFragment {

	public FragmentHelpTips() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setHasOptionsMenu(false);
		View view = inflater.inflate(R.layout.fragment_helptips, container,
				false);

		ImageButton btnContactSupport = (ImageButton) view
				.findViewById(R.id.btnContactSupport);
		btnContactSupport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// let the user pick an email application to contact support
				Intent iEmailSupport = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type narrows the chooser to apps that handle email messages.
				iEmailSupport.setType("message/rfc822");
				iEmailSupport.putExtra(
						Intent.EXTRA_EMAIL,
						new String[] { getResources().getString(
								R.string.app_support_email_address) });
				iEmailSupport
						.putExtra(Intent.EXTRA_SUBJECT, getAppSubmissionPrefix()
								+ getResources().getString(R.string.app_name)
								+ " Support");
				iEmailSupport.putExtra(Intent.EXTRA_TEXT, getResources()
						.getString(R.string.support_text));

				// If no activity can take the chooser, a short toast is shown instead of letting
				// the exception escape the click handler.
				try {
					startActivity(Intent
							.createChooser(
									iEmailSupport,
									getResources().getString(
											R.string.support_send)));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getSherlockActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		WebView mWebView = (WebView) view.findViewById(R.id.webviewTips);
		String htmlString = readRawByResourceID(R.raw.tips);
		// When the raw read yields null the WebView is left empty.
		if (htmlString != null) {
			// Loaded as text with a base URL, not as a data: URL, so a '#' or '%' in the tips stays
			// text and non-ASCII text renders as UTF-8.
			mWebView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
		}

		return view;

	}

}
