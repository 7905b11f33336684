/*
 * Handles taps on the filter list. Position 0 puts the activity's unfiltered applyEffectBitmap
 * back into its colour view at once. Any other position runs the library effect at that index on a
 * background task behind a progress dialog, then copies the result into the activity and redraws.
 * The context must be the ColorProcessImageActivity, because every result is written into that
 * activity's fields.
 */
package com.welberix.effects.colour.view.operation;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.libefx.core.ApplyEffect;
import com.libefx.core.Effect;
import com.welberix.effects.colour.ColorProcessImageActivity;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class FilterListener implements AdapterView.OnItemClickListener{



	private ColorProcessImageActivity process_image_activity;
	public static Bitmap currentBitmapFromDrawable;			
	public View viewclick;
	private Context context;
	private HashMap<Integer, Effect> mapLibraryFilterType;
	
	
	public 	FilterListener(Bitmap bitmap,Resources res,ImageView colorView,Context context){
		Log.i("check", "texture file length "+FilterAdapter.textureFileNameList.size());
		this.context=context;
		// The cast throws ClassCastException if the context is any other kind of object. Effect
		// gets the context here, before any effect can run.
		process_image_activity=(ColorProcessImageActivity) context;
		mapLibraryFilterType=new HashMap<Integer, Effect>();
		Effect.setContext(context);
		
		
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
		viewclick=v;
		click(v, position);
		
	}
	
	
	
	public void click(View v,int position){
		Log.i("check", "click"+position);
		// Position 0 bypasses the effect library and restores the source bitmap directly.
		if(position!=0){
			applyLibraryFilter(position);
		}else{
			
			process_image_activity.currentBitmapFromView=process_image_activity.applyEffectBitmap;
			process_image_activity.color.updateMyCanvas();
			process_image_activity.color.invalidate();

		}
	}
	
	private void applyLibraryFilter(int position){
		
		
		new ApplyLibraryEffect().execute(position);
	}
	
	private class ApplyLibraryEffect extends AsyncTask<Integer, Void, Bitmap>{
		
		ProgressDialog pd ;
	
	    @Override
	    protected void onPreExecute() {
	            super.onPreExecute();
	            pd=ProgressDialog.show(context, "", "Applying Filter...");
	            pd.setMessage("Applying...");
	    }
	    
	    @Override
	    protected Bitmap  doInBackground(Integer... params) {	        
	    	
	    	int position=params[0];
	        // The list position indexes ApplyEffect.effects directly, so the adapter order must
	        // match that array. The input is always applyEffectBitmap, so choosing a second filter
	        // replaces the first instead of stacking on it.
	        return ApplyEffect.effects[position].applyEffect(process_image_activity.applyEffectBitmap);
	        
	        
	    }
	    

	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	
	            if(pd.isShowing()){
	                    pd.dismiss();
	            }
	            // Bitmap.copy with isMutable true gives an ARGB_8888 bitmap the colour view can
	            // draw on, separate from the effect's output.
	            process_image_activity.currentBitmapFromView=result.copy(Bitmap.Config.ARGB_8888, true);
				process_image_activity.color.updateMyCanvas();
				process_image_activity.color.invalidate();

	            
	    }
	    
		
	}

	/**
	 * Limits a channel value to 0..255, so 300 becomes 255 and -4 becomes 0.
	 */
	int clamp(int a)
	{
		if(a>0xff)a=0xff;else if(a<0)a=0;
		return a;
	}


}
