/*
 * Keeps an array of flakes, each an x, y and speed in pixels per second. onSizeChanged scatters
 * them over the view. Once per frame, the animator's update callback moves each flake down and
 * asks for a redraw, and onDraw then paints the same drawable at each flake's position. resume()
 * must run before frames are wanted, since it resets the frame clock.
 */
package com.pelrevio.android.corelibrary.animation.flakes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.Random;

/**
 * Draws a number of flakes, each the given drawable, falling over the view at their own speeds. A
 * flake that leaves the bottom edge starts again above the top at a new place. resume() starts
 * the frames and pause() stops them.
 */
public class FlakeView extends View {

	static class Flake {
		/**
		 * x and y are the top-left corner of the drawable; all three stay zero until the view
		 * first gets a size.
		 */
		float x, y, speed;
	}

	final Flake[] flakes;
	private final Drawable drawable;
	private final Random random = new Random();
	private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
	private long lastFrameTime;

	public FlakeView(Context context, int drawableID, int count) {
		super(context);
		drawable = context.getResources().getDrawable(drawableID);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		flakes = new Flake[count];
		for (int i = 0; i < count; i++) {
			flakes[i] = new Flake();
		}
		// The animator only paces the frames; each frame moves the flakes by the time it took.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				long now = SystemClock.uptimeMillis();
				// Moving by elapsed time keeps the speed the same at any frame rate: at 60 px/s, a
				// 16 ms frame moves a flake about 0.96 px.
				float seconds = (now - lastFrameTime) / 1000f;
				lastFrameTime = now;
				for (Flake flake : flakes) {
					flake.y += flake.speed * seconds;
					// A flake is wholly out of view only once its top passes the bottom edge;
					// placing it one drawable height above the top makes it enter from outside.
					if (flake.y > getHeight()) {
						place(flake, -drawable.getBounds().height());
					}
				}
				invalidate();
			}
		});
	}

	private void place(Flake flake, float y) {
		// The span is the width the drawable fits in, at least 1, so a view narrower than the
		// drawable still gives an x in [0, 1).
		flake.x = random.nextFloat() * Math.max(getWidth() - drawable.getBounds().width(), 1);
		flake.y = y;
		// Speeds run from 20 to 60 dp per second; at density 2 that is 40 to 120 px per second.
		flake.speed = getResources().getDisplayMetrics().density * (20 + random.nextFloat() * 40);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		for (Flake flake : flakes) {
			// Flakes start anywhere within the new height rather than above the top, so the view
			// is filled at once.
			place(flake, random.nextFloat() * h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Flake flake : flakes) {
			canvas.save();
			canvas.translate(flake.x, flake.y);
			drawable.draw(canvas);
			canvas.restore();
		}
	}

	public void resume() {
		// Without resetting the clock, the first frame after a pause would add the whole paused
		// time and throw every flake down at once.
		lastFrameTime = SystemClock.uptimeMillis();
		animator.start();
	}

	public void pause() {
		animator.cancel();
	}

}
