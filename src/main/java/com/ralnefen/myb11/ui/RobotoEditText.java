/*
 * Material edit text whose typeface is a Roboto Condensed font loaded from the app's assets. The
 * two constructors that receive attributes map the XML value "bold", "light" or "regular" to an
 * asset path and fall back to light otherwise. The context-only constructor always uses light.
 */
package com.ralnefen.myb11.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ralnefen.myb11.R;

/**
 * Material edit text that sets a Roboto Condensed typeface from assets. The font is picked by the
 * robotoTypeface attribute of the RobotoTextView styleable, so one XML attribute serves both widgets.
 */
public class RobotoEditText extends MaterialEditText {
	/**
	 * Paths relative to the assets folder, as Typeface.createFromAsset expects.
	 */
	String roboto_bold = "font/RobotoCondensed-Bold.ttf";
	String roboto_light = "font/RobotoCondensed-Light.ttf";
	String roboto_regular = "font/RobotoCondensed-Regular.ttf";
 
    /**
     * Default for the context-only constructor, which reads no attributes.
     */
    String font = roboto_light;
 
    public RobotoEditText(Context context) {
            super(context);
            style(context);
    }
 
    public RobotoEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray array = context.obtainStyledAttributes(attrs,
                            R.styleable.RobotoTextView);
            // getString returns null when the attribute is absent. Calling equals on the literal
            // keeps null safe and sends it to the light branch.
            String type = array.getString(R.styleable.RobotoTextView_robotoTypeface);
            if ("bold".equals(type))
            {
            	font = roboto_bold;
            }
            else if ("light".equals(type))
            {
            	font = roboto_light;
            }
            else if ("regular".equals(type))
            {
            	font = roboto_regular;
            }
            else 
            {
            	font = roboto_light;
            }
            // Recycled once the value has been read and before the typeface is applied.
            array.recycle();    
            style(context);
    }
 
    /**
     * defStyle is passed as the default style attribute, so a theme style can also supply
     * robotoTypeface.
     */
    public RobotoEditText(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            TypedArray array = context.obtainStyledAttributes(attrs,
                            R.styleable.RobotoTextView, defStyle, 0);
            String type = array.getString(R.styleable.RobotoTextView_robotoTypeface);
            if ("bold".equals(type))
            {
            	font = roboto_bold;
            }
            else if ("light".equals(type))
            {
            	font = roboto_light;
            }
            else if ("regular".equals(type))
            {
            	font = roboto_regular;
            }
            else
            {
            	font = roboto_light;
            }  
            array.recycle();
            style(context);
    }
 
    /**
     * Builds a new Typeface from the asset on every construction and applies it through
     * setTypeface.
     */
    private void style(Context context) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
            setTypeface(tf);
    }
}
