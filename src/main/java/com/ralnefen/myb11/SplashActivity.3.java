package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.ui.loading.BallLoadingView;
import com.ralnefen.myb11.util.Resize;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Splash screen that picks the first screen to open, either team setup or main, and also holds the
 * position tables for every formation.
 */
public class SplashActivity extends Activity{

    DatabaseHandler db;
    Resize re;
    LinearLayout linParent;

    /**
     * These offsets are shared by many getters, so editing one moves every formation that reads
     * it. For example, df3_y sets the back line for 343, 352 and 361. The fields are not final, so
     * a change at runtime shows up in every later get call.
     */
    int gk_x = 0;
    int df3_1_x = -240;
    int df3_2_x = 0;
    int df3_3_x = 240;
    int df3_y = 640;
    int gk_y = 840;

    int df4_1_x = -400;
    int df4_2_x = -160;
    int df4_3_x = 160;
    int df4_4_x = 400;
    /**
     * In the four-row getters, the outer two slots read df4_1_y (640) and the inner two read
     * df4_2_y (680).
     */
    int df4_1_y = 640;
    int df4_2_y = 680;



    int df5_1_x = -400;
    int df5_2_x = -200;
    int df5_3_x = 0;
    int df5_4_x = 200;
    int df5_5_x = 400;
    /**
     * In the five-row getters, the outer two slots read df5_1_y (600) and the middle three read
     * df5_2_y (680).
     */
    int df5_1_y = 600;
    int df5_2_y = 680;



    int dmf2_1_x = -160;
    int dmf2_2_x = 160;
    int dmf2_y = 440;
    /**
     * dmf2_y_2 (480) is used in place of dmf2_y (440) only by 4213, 4231 and 424.
     */
    int dmf2_y_2 = 480;


    int dmf1_1_x = 0;
    int dmf1_1_y = 560;

    int amf1_1_x = 0;
    int amf1_1_y = 400;
    /**
     * amf1_1_y_2 (360) is used only by 442d; amf1_1_y (400) serves 4213, 433 and 532.
     */
    int amf1_1_y_2 = 360;

    int amf2_1_x = -160;
    int amf2_2_x = 160;
    int amf2_y = 400;

    int amf3_1_x = -320;
    int amf3_2_x = 0;
    int amf3_3_x = 320;
    int amf3_1_y = 360;
    int amf3_2_y = 400;
    int amf3_3_y = 360;


    int amf4_1_x = -360;
    int amf4_2_x = -160;
    int amf4_3_x = 160;
    int amf4_4_x = 360;
    int amf4_1_y = 400;
    int amf4_2_y = 240;
    /**
     * The _y_2 heights of 400 are used only by 4141; 361 uses the 240 values.
     */
    int amf4_2_y_2 = 400;
    int amf4_3_y = 240;
    int amf4_3_y_2 = 400;
    int amf4_4_y = 400;
    int  fw1_x = 0;
    int fw1_y = 200;
    /**
     * fw1_y_2 (240) is used only by 4141; every other one-slot getter uses fw1_y (200).
     */
    int fw1_y_2 = 240;

    int fw2_1_x = -120;
    int fw2_2_x = 120;
    int fw2_y = 200;

    int fw3_1_x = -240;
    int fw3_2_x = 0;
    int fw3_3_x = 240;
    int fw3_1_y = 240;
    int fw3_2_y = 200;
    int fw3_3_y = 240;




    /**
     * Index i of this array pairs with index i of get22y, so both must keep the same length (11)
     * and order. Only the first 5 slots hold positions; slots 5 to 10 are (0,0) padding.
     */
    public int[] get22x(){


        // Every value passes through re.size, so re must be assigned before any getter runs, or
        // the call throws NullPointerException.
        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-200),
                re.size(200),

                re.size(-200 ),
                re.size(200 ),

                re.size(0),
                re.size(0),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get22y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(560),
                re.size(560),

                re.size(200 ),
                re.size(200 ),

                re.size(0),
                re.size(0),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Pairs with get23y by index. The first 6 slots are used: slot 5 has x 0 and y 270, and the
     * rest are (0,0).
     */
    public int[] get23x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-160),
                re.size(160),

                re.size(-270 ),
                re.size(270 ),

                re.size(0),
                re.size(0),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get23y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(610),
                re.size(610),

                re.size(360 ),
                re.size(360 ),

                re.size(270),
                re.size(0),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Pairs with get312y by index. The first 7 slots are used, and slots 7 to 10 are (0,0).
     */
    public int[] get312x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-320),
                re.size(0),
                re.size(320),

                re.size(0),

                re.size(-170 ),
                re.size(170 ),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get312y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(610),
                re.size(640),
                re.size(610 ),
                re.size(430 ),

                re.size(200),
                re.size(200),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Pairs with get322y by index. The first 8 slots are used, with slot 7 at (0,170); the last
     * three are (0,0).
     */
    public int[] get322x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-320),
                re.size(0),
                re.size(320),

                re.size(-320),
                re.size(0 ),
                re.size(320 ),

                re.size(0),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get322y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(610),
                re.size(640),
                re.size(610 ),
                re.size(360 ),

                re.size(400),
                re.size(360),

                re.size(170),
                re.size(0),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Pairs with get341y by index. The first 9 slots are used, with slot 8 at (0,200); the last
     * two are (0,0).
     */
    public int[] get341x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-320),
                re.size(0),
                re.size(320),

                re.size(-140 ),
                re.size(140 ),

                re.size(-360),
                re.size(360),

                re.size(0),
                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get341y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(610),
                re.size(640),
                re.size(610 ),
                re.size(440 ),

                re.size(440),
                re.size(360),

                re.size(360),
                re.size(200),

                re.size(0 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * Pairs with get441y by index. The first 10 slots are used, with slot 9 at (0,150); only slot
     * 10 is (0,0).
     */
    public int[] get441x(){


        int[] player_cnt_list = new int[]{re.size(0), //1

                re.size(-400),
                re.size(-160),
                re.size(160),
                re.size(400 ),
                re.size(-170 ),

                re.size(170 ),
                re.size(-280),
                re.size(280),

                re.size(0),
                re.size(0 )};

        return player_cnt_list;
    }
    public int[] get441y(){


        int[] player_cnt_list = new int[]{re.size(845), //1

                re.size(600),
                re.size(680),
                re.size(680 ),
                re.size(600 ),
                re.size(460 ),

                re.size(460),
                re.size(280),
                re.size(280),

                re.size(150 ),
                re.size(0 )};

        return player_cnt_list;
    }
    /**
     * From here on, all 11 slots are filled from the named fields. Slot 0 is always gk_x/gk_y, and
     * each x getter must list its fields in the same order as its y partner.
     */
    public int[] get343x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df3_1_x),
                re.size(df3_2_x),
                re.size(df3_3_x),
                re.size(amf4_1_x),
                re.size(dmf2_1_x),
                re.size(dmf2_2_x),
                re.size(amf4_4_x),
                re.size(fw3_1_x),
                re.size(fw3_2_x),
                re.size(fw3_3_x) };
        return formation_list;
    }
    public int[] get343y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(amf4_1_y),
                re.size(dmf2_y),
                re.size(dmf2_y),
                re.size(amf4_4_y),
                re.size(fw3_1_y),
                re.size(fw3_2_y),
                re.size(fw3_3_y) };
        return formation_list;
    }
    public int[] get352x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df3_1_x),
                re.size(df3_2_x),
                re.size(df3_3_x),
                re.size(amf3_1_x),
                re.size(dmf2_1_x),
                re.size(amf3_2_x),
                re.size(dmf2_2_x),
                re.size(amf3_3_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x) };
        return formation_list;
    }
    public int[] get352y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(amf3_1_y),
                re.size(dmf2_y),
                re.size(amf3_2_y),
                re.size(dmf2_y),
                re.size(amf3_1_y),
                re.size(fw2_y),
                re.size(fw2_y) };
        return formation_list;
    }

    public int[] get361x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df3_1_x),
                re.size(df3_2_x),
                re.size(df3_3_x),
                re.size(amf4_1_x),
                re.size(dmf2_1_x),
                re.size(amf4_2_x),
                re.size(amf4_3_x),
                re.size(dmf2_2_x),
                re.size(amf4_4_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get361y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(df3_y),
                re.size(amf4_1_y),
                re.size(dmf2_y),
                re.size(amf4_2_y),
                re.size(amf4_3_y),
                re.size(dmf2_y),
                re.size(amf4_4_y),
                re.size(fw1_y) };
        return formation_list;
    }
    public int[] get4141x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf4_1_x),
                re.size(amf4_2_x),
                re.size(dmf1_1_x),
                re.size(amf4_3_x),
                re.size(amf4_4_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get4141y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf4_1_y),
                re.size(amf4_2_y_2),
                re.size(dmf1_1_y),
                re.size(amf4_3_y_2),
                re.size(amf4_4_y),
                re.size(fw1_y_2) };
        return formation_list;
    }
    public int[] get4123x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf2_1_x),
                re.size(dmf1_1_x),
                re.size(amf2_2_x),
                re.size(fw3_1_x),
                re.size(fw3_2_x),
                re.size(fw3_3_x) };
        return formation_list;
    }
    public int[] get4123y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf2_y),
                re.size(dmf1_1_y),
                re.size(amf2_y),
                re.size(fw3_1_y),
                re.size(fw3_2_y),
                re.size(fw3_3_y) };
        return formation_list;
    }
    /**
     * Returns the same x list as get433x; the two formations differ only in the midfield height
     * (dmf2_y_2 = 480 here, dmf2_y = 440 there).
     */
    public int[] get4213x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(dmf2_1_x),
                re.size(amf1_1_x),
                re.size(dmf2_2_x),
                re.size(fw3_1_x),
                re.size(fw3_2_x),
                re.size(fw3_3_x) };
        return formation_list;
    }
    public int[] get4213y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(dmf2_y_2),
                re.size(amf1_1_y),
                re.size(dmf2_y_2),
                re.size(fw3_1_y),
                re.size(fw3_2_y),
                re.size(fw3_3_y) };
        return formation_list;
    }
    /**
     * get4231x, get4321x and get451x return identical x lists, so only their y getters tell them
     * apart.
     */
    public int[] get4231x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf3_1_x),
                re.size(dmf2_1_x),
                re.size(amf3_2_x),
                re.size(dmf2_2_x),
                re.size(amf3_3_x),
                re.size(fw1_x) };
        return formation_list;
    }
    /**
     * Differs from get451y only in slots 6 and 8, which read dmf2_y_2 (480) instead of dmf2_y
     * (440).
     */
    public int[] get4231y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf3_1_y),
                re.size(dmf2_y_2),
                re.size(amf3_2_y),
                re.size(dmf2_y_2),
                re.size(amf3_3_y),
                re.size(fw1_y) };
        return formation_list;
    }
    public int[] get424x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(dmf2_1_x),
                re.size(dmf2_2_x),
                re.size(amf4_1_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x),
                re.size(amf4_4_x) };
        return formation_list;
    }
    public int[] get424y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(dmf2_y_2),
                re.size(dmf2_y_2),
                re.size(amf4_1_y),
                re.size(fw2_y),
                re.size(fw2_y),
                re.size(amf4_4_y) };
        return formation_list;
    }
    public int[] get4321x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf3_1_x),
                re.size(dmf2_1_x),
                re.size(amf3_2_x),
                re.size(dmf2_2_x),
                re.size(amf3_3_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get4321y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf3_1_y),
                re.size(dmf2_y),
                re.size(dmf1_1_y),
                re.size(dmf2_y),
                re.size(amf3_3_y),
                re.size(fw1_y) };
        return formation_list;
    }
    public int[] get433x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(dmf2_1_x),
                re.size(amf1_1_x),
                re.size(dmf2_2_x),
                re.size(fw3_1_x),
                re.size(fw3_2_x),
                re.size(fw3_3_x) };
        return formation_list;
    }
    public int[] get433y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(dmf2_y),
                re.size(amf1_1_y),
                re.size(dmf2_y),
                re.size(fw3_1_y),
                re.size(fw3_2_y),
                re.size(fw3_3_y) };
        return formation_list;
    }
    /**
     * Differs from get442x in that slots 5 to 8 take two dmf2 slots, dmf1_1 and amf1_1 instead of
     * the amf4 wide pair, all centred near x 0.
     */
    public int[] get442dx(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(dmf2_1_x),
                re.size(dmf1_1_x),
                re.size(dmf2_2_x),
                re.size(amf1_1_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x) };
        return formation_list;
    }
    public int[] get442dy(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(dmf2_y),
                re.size(dmf1_1_y),
                re.size(dmf2_y),
                re.size(amf1_1_y_2),
                re.size(fw2_y),
                re.size(fw2_y) };
        return formation_list;
    }
    public int[] get442x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf4_1_x),
                re.size(dmf2_1_x),
                re.size(dmf2_2_x),
                re.size(amf4_4_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x) };
        return formation_list;
    }
    public int[] get442y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf4_1_y),
                re.size(dmf2_y),
                re.size(dmf2_y),
                re.size(amf4_4_y),
                re.size(fw2_y),
                re.size(fw2_y) };
        return formation_list;
    }
    public int[] get451x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df4_1_x),
                re.size(df4_2_x),
                re.size(df4_3_x),
                re.size(df4_4_x),
                re.size(amf3_1_x),
                re.size(dmf2_1_x),
                re.size(amf3_2_x),
                re.size(dmf2_2_x),
                re.size(amf3_3_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get451y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df4_1_y),
                re.size(df4_2_y),
                re.size(df4_2_y),
                re.size(df4_1_y),
                re.size(amf3_1_y),
                re.size(dmf2_y),
                re.size(amf3_2_y),
                re.size(dmf2_y),
                re.size(amf3_3_y),
                re.size(fw1_y) };
        return formation_list;
    }
    public int[] get532x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df5_1_x),
                re.size(df5_2_x),
                re.size(df5_3_x),
                re.size(df5_4_x),
                re.size(df5_5_x),
                re.size(dmf2_1_x),
                re.size(amf1_1_x),
                re.size(dmf2_2_x),
                re.size(fw2_1_x),
                re.size(fw2_2_x) };
        return formation_list;
    }
    public int[] get532y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df5_1_y),
                re.size(df5_2_y),
                re.size(df5_2_y),
                re.size(df5_2_y),
                re.size(df5_1_y),
                re.size(dmf2_y),
                re.size(amf1_1_y),
                re.size(dmf2_y),
                re.size(fw2_y),
                re.size(fw2_y) };
        return formation_list;
    }
    public int[] get541x(){


        int[] formation_list = new int[]{re.size(gk_x),
                re.size(df5_1_x),
                re.size(df5_2_x),
                re.size(df5_3_x),
                re.size(df5_4_x),
                re.size(df5_5_x),
                re.size(amf4_1_x),
                re.size(dmf2_1_x),
                re.size(dmf2_2_x),
                re.size(amf4_4_x),
                re.size(fw1_x) };
        return formation_list;
    }
    public int[] get541y(){


        int[] formation_list = new int[]{re.size(gk_y),
                re.size(df5_1_y),
                re.size(df5_2_y),
                re.size(df5_2_y),
                re.size(df5_2_y),
                re.size(df5_1_y),
                re.size(amf4_1_y),
                re.size(dmf2_y),
                re.size(dmf2_y),
                re.size(amf4_4_y),
                re.size(fw1_y) };
        return formation_list;
    }


    // 스플래시 화면에서는 뒤로 가기를 막는다.
    @Override
    public void onBackPressed() {
    }



    /**
     * Runs setDefaultItem off the UI thread, then routes to the next screen. db and linParent must
     * be assigned before execute is called.
     */
    public class TestTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) { // 쓰레드로 실행할 작업을 작성

            // Runs on a worker thread, so it must not touch views.
            setDefaultItem();


            return null;
        }

        @Override
        protected void onPostExecute(Void a) { // doInBackground작업이 끝난 후 호출된다.

            // Runs on the UI thread after doInBackground returns, which is why it can read a
            // view's height and start activities.
            db.setDeviceHeight(linParent.getHeight());
            // When a team exists, goMain opens MainActivity after a delay. Otherwise team setup
            // opens with request code 1, which onActivityResult matches.
            if(db.isExistTeam()) {
                goMain();
            }else{

                Intent i = new Intent(SplashActivity.this,
                        TeamSettingActivity.class);
                startActivityForResult(i, 1);
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request 1 opens MainActivity. Any other result still finishes the
        // splash through the close() below, so a cancelled team setup leaves the app without
        // opening the main screen.
        if(resultCode==RESULT_OK){
            switch(requestCode) {
                case 1:
                    Intent i = new Intent(SplashActivity.this,
                            MainActivity.class);
                    startActivity(i);
                    close();
                    break;
            }

        }
        // Reached on every result, including after the case 1 branch has already called close().
        close();



    }

    /**
     * Paths are used as given, so a relative path resolves against the process working directory.
     */
    public void reName(String old_name, String new_name)
    {
        File file_old_name = new File(old_name);
        File file_new_name = new File(new_name);
        file_old_name.renameTo(file_new_name);
    }

    /**
     * 지정한 파일(또는 디렉토리)을 지정한 디렉토리 아래에 같은 이름으로 복사한다.
     * 디렉토리는 하위 항목까지 재귀적으로 복사한다.
     * @param oldPath 복사할 원본 파일 경로명
     * @param newPath 원본 파일을 복사할 대상 디렉토리 경로명
     * @return 성공 시 0, 실패 시 -1
     */
    public int copyToDirectory(String oldPath, String newPath) {
        File f_old_name = new File(oldPath);
        File f_new_dir = new File(newPath);
        // Each read copies at most 2048 bytes.
        byte[] line = new byte[2048]; /* 한번에 읽어올 바이트만큼의 배열을 생성한다. */
        int len = 0; /* 임시저장값 */

        // Each branch requires the target to be an existing, writable directory.
        if( (f_old_name.isFile() == true) && (f_new_dir.isDirectory() == true) && (f_new_dir.canWrite() == true) ) {

            /* 원본 파일명을 추출한다. */
            String fileName = oldPath.substring( oldPath.lastIndexOf("/"), oldPath.length() );

            // The extracted name keeps its leading "/", so for oldPath "/a/b.txt" and newPath "/c"
            // the copy goes to "/c/b.txt". oldPath must therefore contain a "/".
            File f_copy = new File(newPath + fileName);

            try {
                BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(f_copy) );
                BufferedInputStream bis = new BufferedInputStream( new FileInputStream(f_old_name) );

                while(true) {
                    // Only len bytes are written, because the last read can fill the buffer only
                    // partly.
                    len = bis.read(line, 0, line.length);
                    if(len == -1) { break; } /* 파일 끝에 도달하면 복사를 마친다. */
                    else { bos.write(line, 0, len); }
                }

                // The output is flushed before closing so buffered bytes reach the file.
                bos.flush();
                bis.close();
                bos.close();

            } catch(FileNotFoundException e) {
                Log.e("FileNotFoundException", e.getMessage());
                return -1;
            } catch(IOException e) {
                Log.e("IOException", e.getMessage());
                return -1;
            }

        } else if( (f_old_name.isDirectory() == true) && (f_new_dir.isDirectory() == true) && (f_new_dir.canWrite() == true) ) {

            /* 원본 디렉토리의 항목 목록을 가져온다. */
            String[] fileName = f_old_name.list();
            // For oldPath "/a/dir" and newPath "/c", this gives "/c/dir".
            String dirName = newPath + oldPath.substring( oldPath.lastIndexOf("/"), oldPath.length() );
            int dirCount = fileName.length;

            // mkdir also returns false when the directory already exists, so copying onto an
            // existing folder of the same name gives -1.
            if( (new File(dirName).mkdir() == false ) ) {
                return -1;
            }

            /* 하위 항목을 재귀적으로 복사한다. */
            for(int i = 0; i < dirCount; i++) {
                // Each child is copied into the newly made dirName, not into newPath, so the tree
                // keeps its shape.
                copyToDirectory(oldPath + "/" + fileName[i], dirName);
            }

        } else if (f_new_dir.canWrite() == false) {
            // Reached only when neither copy branch matched and the target cannot be written.
            return -1;
        }

        return 0;
    }



    /**
     * Keeps the splash on screen for 2000 ms, then opens MainActivity and finishes this activity.
     */
    public void goMain(){

        // A Handler built with no arguments binds to the calling thread's Looper. This method is
        // reached from onPostExecute, so the runnable runs on the UI thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                BallLoadingView blv = (BallLoadingView)findViewById(R.id.loadingView);

                Intent i = new Intent(SplashActivity.this,
                        MainActivity.class);

                startActivity(i);
                close();
                return;

            }
        }, 2000);
    }


    /**
     * All exits from the splash go through here, so the splash does not stay on the back stack
     * behind the next screen.
     */
    public void close(){
        finish();
    }
}
