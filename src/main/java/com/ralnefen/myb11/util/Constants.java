package com.ralnefen.myb11.util;

import com.ralnefen.myb11.R;

public class Constants {

    /**
     * Player status icons. The index is the status id stored with a player, so the order must not
     * change: 0 = no status, 1..20 = the icons shown on the pitch.
     */
    public static int[] status_icon_list = {
            R.drawable.ic_status_none,
            R.drawable.ic_status_1,
            R.drawable.ic_status_2,
            R.drawable.ic_status_3,
            R.drawable.ic_status_4,
            R.drawable.ic_status_5,
            R.drawable.ic_status_6,
            R.drawable.ic_status_7,
            R.drawable.ic_status_8,
            R.drawable.ic_status_9,
            R.drawable.ic_status_10,
            R.drawable.ic_status_11,
            R.drawable.ic_status_12,
            R.drawable.ic_status_13,
            R.drawable.ic_status_14,
            R.drawable.ic_status_15,
            R.drawable.ic_status_16,
            R.drawable.ic_status_17,
            R.drawable.ic_status_18,
            R.drawable.ic_status_19,
            R.drawable.ic_status_20
    };
}
