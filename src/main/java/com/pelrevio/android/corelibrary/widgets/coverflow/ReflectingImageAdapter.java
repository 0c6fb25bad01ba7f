/*
 * Draws the wrapped adapter's drawable and its reflection into one new bitmap, then puts that
 * bitmap back into the ImageView the wrapped adapter made.
 */
package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The wrapped adapter's images, each with its mirror image fading out below it.
 */
public class ReflectingImageAdapter extends BaseAdapter {

	private final BaseAdapter mAdapter;

	public ReflectingImageAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
	}

	public int getCount() {
		return mAdapter.getCount();
	}

	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The wrapped adapter must return an ImageView with a drawable. convertView is not passed
		// on, so every call builds a new view and a new bitmap.
		ImageView imageView = (ImageView) mAdapter.getView(position, null, parent);
		Drawable drawable = imageView.getDrawable();
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// The bitmap is half again as tall as the image: for a 100 px image, rows 0 to 99 hold the
		// image and rows 100 to 149 the reflection. The drawable needs a positive intrinsic size
		// for createBitmap.
		int reflectionBottom = height * 3 / 2;

		Bitmap bitmap = Bitmap.createBitmap(width, reflectionBottom, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		// Mirrored about the image's bottom edge; the bitmap keeps the upper half of the mirror.
		canvas.save();
		canvas.scale(1f, -1f, 0f, height);
		drawable.draw(canvas);
		canvas.restore();
		Paint fade = new Paint();
		fade.setShader(new LinearGradient(0, height, 0, reflectionBottom, 0x70FFFFFF, 0x00FFFFFF,
				Shader.TileMode.CLAMP));
		// DST_IN keeps the pixels already drawn and multiplies their alpha by the gradient's, so
		// the reflection starts at 0x70 of full opacity and fades to nothing at the bottom.
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// The rectangle starts at the image's bottom edge, so the image itself keeps its full
		// alpha.
		canvas.drawRect(0, height, width, reflectionBottom, fade);

		imageView.setImageBitmap(bitmap);
		return imageView;
	}

}
