package com.ralnefen.myb11.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads the shirt, stadium and icon images the app stores by group id and path.
 * Negative groups (built-in sets) and the league-0 tiles name drawables; every other path is an
 * image file (a photo shirt or downloaded content). A missing image gives null.
 */
public class BitmapMaker {

    // Images asked for with a size code are shown as tiles or shirts, far below screen size, so a
    // file is decoded at the smallest power-of-two scale that keeps at least this many pixels.
    private static final int SMALL_SIDE = 512;

    Context mContext;

    public BitmapMaker(Context context) {
        mContext = context;
    }

    /**
     * Full-size image (stadium pictures, group and league icons).
     */
    public Bitmap getBitmapNew(int groupId, String path) {
        return load(groupId, path, false);
    }

    /**
     * Image for a smaller view; code is the caller's size code (1, 2, 3, 41, 42).
     */
    public Bitmap getBitmapNew(int groupId, String path, int code) {
        return load(groupId, path, true);
    }

    private Bitmap load(int groupId, String path, boolean is_small) {
        if (path == null || path.length() == 0) {
            return null;
        }
        if (isDrawable(groupId, path)) {
            int res_id = mContext.getResources().getIdentifier(path, "drawable", mContext.getPackageName());
            if (res_id == 0) {
                return null;
            }
            // Pixels as stored, like the downloaded files: the app sizes its views in pixels
            // itself, so the density scaling of decodeResource is turned off.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            return BitmapFactory.decodeResource(mContext.getResources(), res_id, options);
        }

        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (is_small) {
            options.inSampleSize = getSampleSize(path);
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private boolean isDrawable(int groupId, String path) {
        if (groupId < 0) {
            return true;
        }
        return groupId == 0 && (path.equals("img_addphoto") || path.equals("ic_shirts_photo_n")
                || path.equals("ic_shirts_photo_f"));
    }

    /**
     * Reads only the bounds and halves the scale while both sides stay at or above SMALL_SIDE.
     * Example: a 3000x4000 photo gives 4 (750x1000).
     */
    private int getSampleSize(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);

        int sample_size = 1;
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        while (width / (sample_size * 2) >= SMALL_SIDE && height / (sample_size * 2) >= SMALL_SIDE) {
            sample_size *= 2;
        }
        return sample_size;
    }
}
