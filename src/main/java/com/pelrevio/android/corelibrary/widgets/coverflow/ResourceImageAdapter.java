/*
 * Maps each position to the drawable id at that index of the array.
 */
package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * An image for each drawable id, in the order given.
 */
public class ResourceImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final int[] mResourceIds;

	public ResourceImageAdapter(Context context, int[] resourceIds) {
		mContext = context;
		mResourceIds = resourceIds;
	}

	public int getCount() {
		return mResourceIds.length;
	}

	public Object getItem(int position) {
		// The item is the drawable id itself, boxed as an Integer; the item id is just the
		// position.
		return mResourceIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Makes a fresh ImageView on every call and ignores convertView; ReflectingImageAdapter
		// casts the result to ImageView and reads its drawable.
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(mResourceIds[position]);
		return imageView;
	}

}
