/*
 * Turns each child with a Camera rotation, which the Gallery applies as that child's static
 * transformation.
 */
package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose side items turn away around their upright axis, as in a cover flow: the further
 * an item stands from the centre, the more it turns.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

	private static final float MAX_ROTATION = 50f;
	private final Camera mCamera = new Camera();

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this the Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float halfWidth = child.getWidth() / 2f;
		// The offset is the distance of the child's centre from the gallery's centre, measured in
		// child widths; max(..., 1) avoids dividing by zero before layout.
		float offset = (child.getLeft() + halfWidth - getWidth() / 2f) / Math.max(child.getWidth(), 1);
		// For example, a 100 px child centred 50 px right of centre has offset 0.5 and turns -25
		// degrees; from one width out it stays at -50.
		float rotation = Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, -offset * MAX_ROTATION));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(rotation);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Translating by half the child before and after the rotation moves the turning axis from
		// the child's left edge to its centre.
		matrix.preTranslate(-halfWidth, -child.getHeight() / 2f);
		matrix.postTranslate(halfWidth, child.getHeight() / 2f);
		return true;
	}

}
