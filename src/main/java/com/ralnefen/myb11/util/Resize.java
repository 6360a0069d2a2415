package com.ralnefen.myb11.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ralnefen.myb11.model.DatabaseHandler;

public class Resize{
	
	// deviceWidth and base width
    public static double ratio = 1;
    /**
     * Static fields are shared, so the last constructor called sets the ratio for every caller.
     */
    public static int mDeviceWidth = 1080;
    public static int mDeviceHeight = 0;
    int mBaseWidth = 1080;
    public Resize(){
        ratio = (double) mDeviceWidth/mBaseWidth;
    }
    
    // Get resolution of the screen the first time
    public Resize(Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDeviceWidth = metrics.widthPixels;
        ratio = (double) mDeviceWidth/mBaseWidth;
        
        // Stock the value of the resolution
        DatabaseHandler db = new DatabaseHandler(context);
        db.setDeviceWidth(mDeviceWidth);
    }
    
    // Function to get the new pixel value (screen 1080)
    public int size(int width){
        // On a 720px wide screen the ratio is 0.667, so size(100) gives 66.67, floored to 66.
        return (int) Math.floor(width*ratio);
    }

}
