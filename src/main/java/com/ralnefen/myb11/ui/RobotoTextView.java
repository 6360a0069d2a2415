/*
 * TextView that applies a Roboto Condensed font from assets. The font is chosen by the
 * robotoTypeface attribute, where "bold" selects Bold, "regular" selects Regular, and anything
 * else selects Light. The context-only constructor uses Light.
 */
package com.ralnefen.myb11.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralnefen.myb11.R;

public class RobotoTextView extends TextView {
	// font/RobotoCondensed-Regular.ttf
	// font/RobotoCondensed-Bold.ttf
	// font/RobotoCondensed-Light.ttf

	String roboto_bold = "font/RobotoCondensed-Bold.ttf";
	/**
	 * Asset paths, relative to the assets folder, that style() passes to Typeface.createFromAsset.
	 */
	String roboto_light = "font/RobotoCondensed-Light.ttf";
	String roboto_regular = "font/RobotoCondensed-Regular.ttf";

	/**
	 * Stays Light when no attributes are given.
	 */
	String font = roboto_light;

	public RobotoTextView(Context context) {
		super(context);
		style(context);
	}

	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.RobotoTextView);
		// Absent or unknown values fall back to light.
		String type = array.getString(R.styleable.RobotoTextView_robotoTypeface);
		
		 // Each comparison calls equals on the literal, so an absent attribute (null) reaches the
		 // final branch without error.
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
	 * Used for inflation with a style attribute: defStyle lets a theme style supply
	 * robotoTypeface.
	 */
	public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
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
	 * Loads the selected asset into a new Typeface on every construction and sets it on the view.
	 */
	private void style(Context context) {
		Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
		setTypeface(tf);
	}
}
