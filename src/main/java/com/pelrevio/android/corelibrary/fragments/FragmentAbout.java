/*
 * Builds an About screen with the app name and version, buttons for a review page, a homepage and
 * a change log, and a cover-flow carousel of apps. onCreateView inflates the layout and wires the
 * buttons, then loads an AppsResponse from a raw JSON resource picked by
 * BaseConstants.mAppTypeEnum into mAppsResponse before setupCoverFlow reads it. setupCoverFlow
 * turns each app's resource name into a drawable ID, feeds those IDs to a reflecting image adapter
 * and attaches listeners: selection updates the name label, and a click opens the app's page for
 * the current store type.
 */
package com.pelrevio.android.corelibrary.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrevio.android.corelibrary.BaseConstants;
import com.pelrevio.android.corelibrary.BaseCoreFragment;
import com.pelrevio.android.corelibrary.R;
import com.pelrevio.android.corelibrary.apps.objects.App;
import com.pelrevio.android.corelibrary.apps.objects.AppsResponse;
import com.pelrevio.android.corelibrary.widgets.coverflow.CoverFlow;
import com.pelrevio.android.corelibrary.widgets.coverflow.ReflectingImageAdapter;
import com.pelrevio.android.corelibrary.widgets.coverflow.ResourceImageAdapter;
import com.inscription.ChangeLogDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentAbout extends BaseCoreFragment {

	/**
	 * Set in onCreateView and read by setupCoverFlow, setAppText and the click listener; its app
	 * order is the carousel's image order.
	 */
	private AppsResponse mAppsResponse;
	private CoverFlow reflectingAboutCoverFlow;
	private TextView appNameTextView;
	private BaseAdapter coverAboutImageAdapter;

	public FragmentAbout() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setHasOptionsMenu(false);
		View view = inflater.inflate(R.layout.fragment_about, container, false);

		TextView theTextAppname = (TextView) view.findViewById(R.id.appname);
		// If the package manager cannot find this package, the label keeps its layout text and the
		// error is only printed.
		try {
			String appname = getResources().getString(R.string.app_name);
			String versionName = getSherlockActivity().getPackageManager()
					.getPackageInfo(getSherlockActivity().getPackageName(), 0).versionName;
			theTextAppname.setText(appname + " v" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ImageButton imageButtonGooglePlusOne = (ImageButton) view
				.findViewById(R.id.googlePlusOne);
		imageButtonGooglePlusOne.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openReviewPage();
			}
		});

		ImageButton imageButtonGooglePlus = (ImageButton) view
				.findViewById(R.id.googlePlus);
		imageButtonGooglePlus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url = getResources().getString(R.string.me_homepage);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		ImageButton imageButtonWhatsNew = (ImageButton) view
				.findViewById(R.id.whatsNew);
		imageButtonWhatsNew.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ChangeLogDialog changeLogDialog = new ChangeLogDialog(getSherlockActivity());
				changeLogDialog.show();
			}
		});

		if (isGoogleCentricApp()) {
			imageButtonGooglePlus.setVisibility(View.VISIBLE);
		} else {
			imageButtonGooglePlus.setVisibility(View.GONE);
		}

		// Has to run before setupCoverFlow, which iterates this response's app list.
		mAppsResponse = getAppsResponse();

		appNameTextView = (TextView) view.findViewById(R.id.appNameText);

		reflectingAboutCoverFlow = (CoverFlow) view
				.findViewById(R.id.coverflowAboutReflect);
		setupCoverFlow(reflectingAboutCoverFlow);

		return view;

	}

	private void setupCoverFlow(CoverFlow mCoverFlow) {

		// Add the app images to show in the coverflow
		ArrayList<Integer> arrayList = new ArrayList<Integer>();

		Iterator<App> itr = mAppsResponse.getApps().iterator();
		while (itr.hasNext()) {
			App app = itr.next();
			// getIdentifier looks up a drawable by name in this package; a name with no match
			// gives 0, which is still added, so positions stay aligned with the app list.
			int resID = getResources().getIdentifier(app.getResourceName(),
					"drawable", getSherlockActivity().getPackageName());
			arrayList.add(resID);
		}

		int[] ints = buildIntArray(arrayList);

		// Create the reflecting image adapter
		coverAboutImageAdapter = new ReflectingImageAdapter(
				new ResourceImageAdapter(getSherlockActivity(), ints));

		mCoverFlow.setAdapter(coverAboutImageAdapter);

		// Selecting the first item and labelling it right away shows a name before any scrolling;
		// setAppText(0) expects at least one app in the list.
		mCoverFlow.setSelection(0, true);
		setAppText(0);

		// Add the listeners so that they can interact with the screen
		setupListeners(mCoverFlow);

	}

	/**
	 * Unboxes the list into an int array in the same order, e.g. [5, 9] becomes {5, 9}, since the
	 * image adapter is built from an int[].
	 */
	private int[] buildIntArray(List<Integer> integers) {
		int[] ints = new int[integers.size()];
		int i = 0;
		for (Integer n : integers) {
			ints[i++] = n;
		}
		return ints;
	}

	private void setAppText(int position) {
		App app = mAppsResponse.getApps().get(position);
		appNameTextView.setText(app.getName());
	}

	private void setupListeners(CoverFlow mCoverFlow) {

		// Listener for when an item is clicked
		mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The item id, cast to int, picks the label, while position picks the app whose
				// page opens.
				int lvPosition = (int) id;

				final App app = mAppsResponse.getApps().get(position);
				setAppText(lvPosition);

				// GOOGLE first tries a market: URI for an installed store app and falls back to a
				// web URL prefix when no activity handles it; AMAZON, BLACKBERRY and SAMSUNG go
				// straight to their own URL prefixes, and GENERIC opens nothing.
				switch (BaseConstants.mAppTypeEnum) {
				case GOOGLE:
					try {
						getSherlockActivity().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id="
												+ app.getPackageName())));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(getResources().getString(
										R.string.app_details_url_prefix)
										+ app.getPackageName())));
					}
					break;
				case AMAZON:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(getResources().getString(
									R.string.app_details_amazon_url_prefix)
									+ app.getPackageName())));
					break;
				case BLACKBERRY:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(getResources().getString(
									R.string.app_details_blackberry_url_prefix)
									+ app.getPackageName())));
					break;
				case SAMSUNG:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(getResources().getString(
									R.string.app_details_samsung_url_prefix)
									+ app.getPackageName())));
					break;
				default:
					break;
				}

			}
		});

		// Listener for when an item is selected
		mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				int lvPosition = (int) id;
				setAppText(lvPosition);

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	public AppsResponse getAppsResponse() {
		// Starts from the Google list, so a type with no case still loads a file; each named store
		// type maps to its own raw JSON resource.
		int resourceID = R.raw.myotherapps_google_json;
		switch (BaseConstants.mAppTypeEnum) {
		case GOOGLE:
			resourceID = R.raw.myotherapps_google_json;
			break;
		case AMAZON:
			resourceID = R.raw.myotherapps_amazon_json;
			break;
		case BLACKBERRY:
			resourceID = R.raw.myotherapps_blackberry_json;
			break;
		case SAMSUNG:
			resourceID = R.raw.myotherapps_samsung_json;
			break;
		case GENERIC:
			resourceID = R.raw.myotherapps_generic_json;
			break;
		default:
			break;
		}
		InputStream is = getResources().openRawResource(
				resourceID);
		return loadAppsResponse(is);
	}

	public AppsResponse loadAppsResponse(InputStream inputStream) {
		AppsResponse appsResponse = null;
		try (inputStream) {
			// The buffer is sized from available() and filled until read returns -1; the bytes are
			// decoded with the platform default charset before Gson maps the JSON onto
			// AppsResponse.
			byte[] buffer = new byte[inputStream.available()];
			while (inputStream.read(buffer) != -1)
				;
			String jsontext = new String(buffer);
			Gson g = new Gson();
			appsResponse = g.fromJson(jsontext, AppsResponse.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return appsResponse;
	}

}
