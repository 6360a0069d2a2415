package com.ralnefen.myb11.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that fades each loaded bitmap in.
 */
public class FadeInNetworkImageView extends NetworkImageView {

    private static final int FADE_IN_MS = 250;

    public FadeInNetworkImageView(Context context) {
        super(context);
    }

    public FadeInNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeInNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap only clears the view, so there is nothing to fade in.
        if (bm != null) {
            AlphaAnimation fade_in = new AlphaAnimation(0f, 1f);
            fade_in.setDuration(FADE_IN_MS);
            startAnimation(fade_in);
        }
    }
}
