/*
 * Stand-in for the outside libefx image-effects library, which no package registry serves: a small
 * working replacement with only the members this app calls. Each effect works on one pixel at a time.
 */
package com.libefx.core;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class Effect {

	static Context context;

	public static void setContext(Context context) {
		Effect.context = context;
	}

	/** Returns a new ARGB_8888 bitmap with this effect applied to each pixel of the source. */
	public Bitmap applyEffect(Bitmap source) {
		int width = source.getWidth(), height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int rgb = pixel((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff);
			pixels[i] = (p & 0xff000000) | (rgb & 0xffffff);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/** The new colour of one pixel, as 0xRRGGBB. */
	protected abstract int pixel(int red, int green, int blue);

	static int rgb(int red, int green, int blue) {
		return Math.min(red, 255) << 16 | Math.min(green, 255) << 8 | Math.min(blue, 255);
	}
}
