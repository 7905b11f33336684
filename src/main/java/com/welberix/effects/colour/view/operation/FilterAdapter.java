/*
 * Supplies one ImageView per name in textureFileNameList to the filter grid, decoding the
 * thumbnail from the app's assets each time a cell is bound.
 */
package com.welberix.effects.colour.view.operation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

	// Thumbnails in the assets: position 0 is the original, then one for each ApplyEffect.effects
	// entry in the same order.
	public static List<String> textureFileNameList = Arrays.asList("original.png", "grey.png", "sepia.png", "negative.png");

	private Context context;

	public FilterAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return textureFileNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return textureFileNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when the grid offers one; the cast holds because this adapter
		// only returns ImageViews.
		ImageView thumbnail = convertView == null ? new ImageView(context) : (ImageView) convertView;
		// try-with-resources closes the asset stream. When an asset cannot be opened, only a log
		// line is written, and a recycled cell keeps its previous picture.
		try (InputStream in = context.getAssets().open(textureFileNameList.get(position))) {
			thumbnail.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			Log.w("FilterAdapter", "No thumbnail " + textureFileNameList.get(position), e);
		}
		return thumbnail;
	}
}
