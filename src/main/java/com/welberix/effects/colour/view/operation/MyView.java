/*
 * A zoomable, pannable view for the bitmap in bmp. The caller assigns bmp and then calls
 * setImageBitmap, which derives the zoom range in setScaleZoom and the pan bounds in setLimits.
 * Touches go to the scale detector first, and to the gesture detector only while no pinch is
 * active. Scroll and fling move curX/curY inside the bounds, and pinching changes scaleFactor and
 * recomputes the bounds. The view's size comes from static fields of PicResizeActivity.
 */
package com.welberix.effects.colour.view.operation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.welberix.effects.colour.PicResizeActivity;

public class MyView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener
{
	public Bitmap bmp;
	
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;
	
	float max_limit_x,max_limit_y;
	float min_limit_x,min_limit_y;
	
	float curX,curY;
	
	/**
	 * These defaults hold only until setScaleZoom replaces them from the bitmap's size.
	 */
	float min_zoom=0.25f,max_zoom=1f,scaleFactor;
	
	boolean scaling=false,scrolling=false;	
	
	float availableWidth,availableHeight;

    public MyView(Context context) 
    {
       super(context);   
       gestureDetector=new GestureDetector(context,this);
       scaleGestureDetector=new ScaleGestureDetector(context,this);
       initializePositions();
    }
    
    void initializePositions(){
    	availableHeight=PicResizeActivity.myImageheight;
    	availableWidth=PicResizeActivity.screenWidth;
    	scaleFactor=1f;
    }
    
	/**
	 * The measure specs are ignored, so the view always takes the size read in
	 * initializePositions.
	 */
	public void onMeasure(int wSpec,int hSpec){
		setMeasuredDimension((int)availableWidth, (int)availableHeight);
	}
    @Override
    public void onDraw(Canvas c)
    {
    	super.onDraw(c);  
         
    	// A recycled bitmap is dropped instead of drawn, because drawing a recycled Bitmap throws.
    	if(bmp!=null) 	   
    	if(bmp.isRecycled()){
			Log.w("ResizeView", "I got a recycled Bitmap to Draw");
			bmp=null;
		}else{
        	// Scaling comes before drawing, so curX/curY are in bitmap pixels, not screen pixels.
        	c.scale(scaleFactor, scaleFactor);
			c.drawBitmap(bmp, curX, curY, null); 
		}
    	
    }
    
    
    /**
     * Bounds for the draw offset, in bitmap pixels; bmp must be non-null. With view width 1000,
     * scale 2, bitmap width 800 and padding 10: max is -10 and min is 1000/2-800+10 = -290. A
     * bitmap narrower than the view makes min exceed max, so min is pinned to max and the image
     * cannot move on that axis.
     */
    void setLimits(){
    	
		max_limit_x=-PicResizeActivity.padding; 
		max_limit_y=-PicResizeActivity.padding;
	
		min_limit_x=availableWidth/scaleFactor-bmp.getWidth()-max_limit_x;
		min_limit_y=availableHeight/scaleFactor-bmp.getHeight()-max_limit_y;
		
		if(min_limit_x>max_limit_x)
			min_limit_x=max_limit_x;

		if(min_limit_y>max_limit_y)
			min_limit_y=max_limit_y;
    	
		// The current offset is pulled back inside the new bounds, since zooming changes them.
		curX=Math.min(Math.max(min_limit_x,curX),max_limit_x);
    	curY=Math.min(Math.max(curY,min_limit_y),max_limit_y);
    			
    }

    public boolean onTouchEvent(MotionEvent e)
    {
    	super.onTouchEvent(e);
    	    	
    	// Returning false on ACTION_DOWN tells Android not to send the rest of that gesture here
    	// while there is no bitmap.
    	if(e.getAction()==MotionEvent.ACTION_DOWN && bmp==null)
    		return false;
    		
        scaleGestureDetector.onTouchEvent(e);
       // Panning is suppressed during a pinch so the two gestures don't fight over curX/curY.
       if(!scaling)
        gestureDetector.onTouchEvent(e);
        if(e.getAction()==MotionEvent.ACTION_UP)
        { scaling=false;  scrolling=false;}
       	return true;
    }

    /**
     * A null or recycled bmp clears the field and leaves zoom and bounds unchanged; otherwise the
     * zoom must be set before setLimits, which divides by scaleFactor.
     */
    public synchronized void setImageBitmap() {
    	if(bmp==null || bmp.isRecycled()){
    		
    		if(bmp!=null && bmp.isRecycled()){
				bmp=null;
    		}
			
    	}else{	    	
    		setScaleZoom();
    		setLimits();
        	invalidate();	
    	}
    }
    
    void setScaleZoom(){
    	
		float bmpWidth=bmp.getWidth();
		float bmpHeight=bmp.getHeight();		
		float scaleWidth=PicResizeActivity.screenWidth/bmpWidth;
		float scaleHeight=PicResizeActivity.myImageheight/bmpHeight;		
		// The larger ratio makes the bitmap cover the whole area at minimum zoom. Screen 1080x1200
		// with a 540x800 bitmap gives ratios 2 and 1.5, so min 2, max 4 and a starting scale of 3.
		min_zoom=Math.max(scaleWidth,scaleHeight);
		max_zoom=min_zoom*2;
		scaleFactor=min_zoom+max_zoom;
    	scaleFactor/=2;
    	invalidate();
    	
    }

    
	public boolean onDown(MotionEvent e) {		
		return true;
	}
	public boolean onFling(MotionEvent e1,MotionEvent e2,float velX,float velY) {

		scrolling=true;
		float time = e2.getEventTime();

		// Each value is divided by ten until it is at most 1 in magnitude. A velocity of 2500
		// becomes 0.25 and an event time of 123456 becomes 0.123456, so a fling moves at most
		// about one bitmap pixel per axis.
		for(;time>1f;)time/=10f;
		for(;Math.abs(velX)>1;)velX/=10;
		for(;Math.abs(velY)>1;)velY/=10;
		velX*=time;	velY*=time;
		// Only the bound lying in the direction of travel needs checking.
		if(velX<0)
			curX=Math.max(min_limit_x,curX+velX);
		else
			curX=Math.min(max_limit_x,curX+velX);

		if(velY<0)
			curY=Math.max(min_limit_y,curY+velY);
		else
			curY=Math.min(max_limit_y,curY+velY);

		invalidate();
		
		return true;
		
	}
	public void onLongPress(MotionEvent e) 
	{
        if(bmp==null)
        	return;
                
        if(scrolling)
        	return;
        
        if(scaling)
        	return;
        
        if(!scaling){
        	
        }
       
	}


	public boolean onScroll(MotionEvent e1,MotionEvent e2,float distX,float distY) 
	{	
		
		scrolling=true;
		// distX/distY are the previous position minus the current one, so subtracting makes the
		// image follow the finger.
		if(distX>0)
			curX=Math.max(min_limit_x,curX-distX);
		else
			curX=Math.min(max_limit_x,curX-distX);
		if(distY>0)
			curY=Math.max(min_limit_y,curY-distY);
		else
			curY=Math.min(max_limit_y,curY-distY);

		invalidate();

		return true;
	}
    public void onShowPress(MotionEvent e) { }
	public boolean onSingleTapUp(MotionEvent e) { return false;}
	
	public boolean onScale(ScaleGestureDetector detector) 
	{
		scaleFactor*=detector.getScaleFactor();
		// A scale of 3 times a pinch factor of 1.5 gives 4.5, which is clamped to a max of 4.
		scaleFactor=Math.max(min_zoom,Math.min(scaleFactor,max_zoom));
		setLimits();
		invalidate();
		return true;
	}
	public boolean onScaleBegin(ScaleGestureDetector detector) 
	{scaling=true;  return true; }
	public void onScaleEnd(ScaleGestureDetector detector) 
	{ scaling=false; }

	public void animateStart()
    {
    	
    }
    
    public void onFinish()
    {
    	
    	
    }


}
