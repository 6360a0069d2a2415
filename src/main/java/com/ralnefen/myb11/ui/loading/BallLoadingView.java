/*
 * Draws four red filled circles in a row centred in the view, each scaled and faded by its own
 * entry in scaleFloats and alphas, which start at SCALE and ALPHA (full size, opaque).
 */
package com.ralnefen.myb11.ui.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;


public class BallLoadingView extends View {

	
	//Constant
	private float[] scaleFloats={SCALE,SCALE,SCALE,SCALE};
	/**
	 * ALPHA is a compile-time constant, so it can be used before its declaration.
	 */
	int[] alphas = {ALPHA,ALPHA,ALPHA,ALPHA};
	public static final int ALPHA = 255;
	public static final float SCALE = 1.0f;
	
		//Constructor -------------------------------------------
		public BallLoadingView(Context context) {
			super(context);
		}

		public BallLoadingView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		//Draw ---------------------------------------------------
		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			 float cirleSpacing=4;
			 // Radius from width: four diameters and three spacings fill it, so a 100px wide view
			 // gives (100 - 12) / 8 = 11.
			 float mRadius=(getWidth()-3*cirleSpacing)/8;
			 // Centre of the first circle, chosen so that the four circles sit evenly around the
			 // middle; with width 100 and radius 11 this gives 50 - 39 = 11.
			 float x = getWidth()/2f-(mRadius*3+cirleSpacing*1.5f);
			 float y=getHeight()/2;
			 
			 for(int i=0;i<4;i++){
				 Paint circlePaint = new Paint();
				 circlePaint.setStyle(Paint.Style.FILL);
				 circlePaint.setColor(Color.RED);
				 canvas.save();
				 // Each centre is one diameter plus one spacing right of the last: 11, 37, 63, 89.
				 float translateX=x+mRadius*2*i+i*cirleSpacing;
				 canvas.translate(translateX,y);
				 // Scaling after the translate shrinks each circle about its own centre.
				 canvas.scale(scaleFloats[i],scaleFloats[i]);
				 circlePaint.setAlpha(alphas[i]);
				 canvas.drawCircle(0,0,mRadius,circlePaint);
				 canvas.restore();
			 }
			 
			 
		}


		
	


}
