/*
 * Draws a team's line-up on a square pitch. It inflates the pitch layout and scales every child
 * from 1080-unit design sizes through Resize. It then fills the pitch from the database with the
 * current team's stadium image, colours and board style, its name, the slots its player count and
 * goalkeeper flag leave visible, and each slot's position, shirt, name and status. setting() must
 * run its loaders in order, because setStadium stores Aboard_type2 and setTeam reads it. Dragging
 * a slot frame moves it on a snapping grid and saves its centre-relative position on release; a
 * touch that barely moved reports a single or double tap through PlayerClickListener.
 */
package com.ralnefen.myb11.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.NewDatabaseHandler;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.ShirtsInPitch;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.ui.loading.BallLoadingView;
import com.ralnefen.myb11.util.BitmapMaker;
import com.ralnefen.myb11.util.Constants;
import com.ralnefen.myb11.util.Resize;

import java.util.List;

/**
 * The whole ground lives in one inflated FrameLayout, v, which setItem replaces wholesale, so
 * every view field below points into whichever copy setItem built last.
 */
public class GroundView extends LinearLayout {
	/**
	 * Main database handle from AppController. It supplies the current team id, team, stadium,
	 * shirts, players and slot positions, and it receives the positions saved after a drag.
	 */
	private DatabaseHandler db;
	/**
	 * Second handle, used only to check whether the current team was created for a cup event and
	 * to load that event team for the hashtag.
	 */
	private NewDatabaseHandler new_db;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Converts design units, in which the pitch is 1080 wide, into pixels for this device; every
	 * size, margin and padding in the class passes through re.size.
	 */
	private Resize re;
	/**
	 * Inflated square root that getSaveImage returns; each setItem replaces it.
	 */
	FrameLayout v;

	FrameLayout frmLoading, player1, player2, player3, player4, player5, player6, player7, player8, player9, player10,
			player11, frmLogo;
	CircleImageView imvPlayer1, imvPlayer2, imvPlayer3, imvPlayer4, imvPlayer5, imvPlayer6, imvPlayer7, imvPlayer8,
			imvPlayer9, imvPlayer10, imvPlayer11;
	ImageView imvLogo, imvGround, imvCupLogo, imvLoading, imvVs, imvAboardLeft1, imvAboardLeft2, imvAboardRight1,
			imvAboardRight2;
	ImageView imvShadow1, imvShadow2, imvShadow3, imvShadow4, imvShadow5, imvShadow6, imvShadow7, imvShadow8, imvShadow9,
			imvShadow10, imvShadow11;
	CircleImageView imvStatus1, imvStatus2, imvStatus3, imvStatus4, imvStatus5, imvStatus6, imvStatus7, imvStatus8,
			imvStatus9, imvStatus10, imvStatus11;
	BallLoadingView loadingView;
	TextView txvTeamName, txvTeamMemo, txvPlayer1, txvPlayer2, txvPlayer3, txvPlayer4, txvPlayer5, txvPlayer6,
			txvPlayer7, txvPlayer8, txvPlayer9, txvPlayer10, txvPlayer11, txvHashTag;
	TextView txvPlayerSub1, txvPlayerSub2, txvPlayerSub3, txvPlayerSub4, txvPlayerSub5, txvPlayerSub6, txvPlayerSub7,
			txvPlayerSub8, txvPlayerSub9, txvPlayerSub10, txvPlayerSub11;
	/**
	 * Receives the click codes TYPE_PLAYER, TYPE_TEAM, TYPE_BOARD_LEFT, TYPE_BOARD_RIGHT,
	 * TYPE_DOUBLE_CLICK, TYPE_VS and TYPE_MOVE. Only the team-name click and the tap path check it
	 * for null, so the other handlers require it to be set before the user touches the view.
	 */
	PlayerClickListener player_listener;
	/**
	 * Receives only TYPE_HASHTAG with the hashtag text, and must be set before the hashtag can be
	 * tapped.
	 */
	OnGroundClickListener ground_listener;
	LinearLayout linName;
	/**
	 * Push-up in and out animations that setAboard installs on the board flipper.
	 */
	Animation from, to;
	ViewFlipper viewFlipper;

	/**
	 * Default design-unit sizes that setting() applies to every slot. setPlayer then overrides
	 * shirt and shadow sizes per slot: 120 for a shirt with league detail id 0, or 144 for a
	 * placed player's other shirts.
	 */
	int shirts_size = 162;
	int name_size = 33;
	int memo_size = 27;
	int shadow_width = 162;
	int shadow_height = 175;
	int status_size = 54;
	int inSampleSize = 8;
	/**
	 * Fallbacks for the stadium's title, name and loading-overlay colours, used when there is no
	 * stadium or any of its values fails to read.
	 */
	int default_title_color = Color.parseColor("#32405d");
	int default_name_color = Color.parseColor("#ffffff");
	int default_nav_color = Color.parseColor("#ffffff");
	/**
	 * Board and logo types used when the stadium is missing or its values fail; type 1 selects the
	 * first board drawables and the first logo.
	 */
	int default_aboard_type = 1;
	int default_logo_type = 1;
	int default_aboard_type2 = 1;
	/**
	 * Board type from the last setStadium. Values 1 and 2 show the flipper and let startFlipping,
	 * stopFlipping and capture act on it; any other value hides the flipper.
	 */
	int Aboard_type = default_aboard_type;
	/**
	 * Second board type from the last setStadium. Values above 100 select the taller name block
	 * and larger text in both setStadium and setTeam.
	 */
	int Aboard_type2 = default_aboard_type2;
	/**
	 * Set during ACTION_MOVE once the finger has travelled more than 5 raw pixels on either axis
	 * from its ACTION_DOWN point. ACTION_UP reads it to choose between saving a position and
	 * treating the touch as a tap.
	 */
	boolean is_move;
	/**
	 * Shared by all slot frames and read by the delayed single-tap runnable, which fires
	 * TYPE_PLAYER only if no second tap set this flag within 200 ms.
	 */
	boolean is_double_click;
	/**
	 * lastPressTime holds the time of the previous tap on any slot frame. The local pressTime
	 * inside move() shadows this field.
	 */
	long pressTime = 0l, lastPressTime = 0l;
	/**
	 * Grid step in design units. init scales it into move_magnet, the pixel step used both for
	 * snapping and as the left and top slack allowed while dragging.
	 */
	int move_magnet_px = 40;
	int move_magnet = move_magnet_px;
	int thisTime = 0;
	int lastTouchTime = -1;
	int move_x, move_y;
	/**
	 * touch_x and touch_y hold the raw screen point of ACTION_DOWN, and after_x and after_y the
	 * latest raw point. dx and dy are the finger's offset from the frame's position, so the raw
	 * point minus that offset keeps the same spot of the frame under the finger.
	 */
	float touch_x, touch_y, after_x, after_y, dx, dy;
	int before_x, before_y;

	/**
	 * TYPE_STADIUM and TYPE_SHIRTS pick the bitmap kind in getBitmap; the rest are click codes for
	 * the listeners. The two sets share the values 1 and 2, so a code has meaning only together
	 * with the method that receives it.
	 */
	public final static int TYPE_STADIUM = 1;
	public final static int TYPE_TEAM = 2;
	public final static int TYPE_PLAYER = 1;
	public final static int TYPE_SHIRTS = 2;
	public final static int TYPE_BOARD_LEFT = 3;
	public final static int TYPE_BOARD_RIGHT = 4;
	public final static int TYPE_DOUBLE_CLICK = 5;
	public final static int TYPE_VS = 6;
	public final static int TYPE_MOVE = 7;
	public final static int TYPE_HASHTAG = 8;

	/**
	 * Constructor used for inflation from XML; it builds the whole ground at once through init.
	 */
	public GroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Programmatic constructor with the same setup as the XML one.
	 */
	public GroundView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Must run before any other method. It fills in the inflater, scaler and database handles that
	 * setItem and setting use, scales the grid step, and builds the first ground with the loading
	 * overlay shown.
	 */
	public void init(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		re = new Resize();
		db = AppController.getDB();
		new_db = AppController.getNewDb();
		// Scaling the 40-unit step through re.size makes both the snap grid and the drag slack
		// follow the device scale.
		move_magnet = re.size(move_magnet_px);

		setItem(true);

	}

	/**
	 * Rebuilds the ground from scratch. With is_change_team true, the loading overlay covers it
	 * for two seconds and the board stays still; with false, the board starts flipping at once.
	 */
	public void setItem(boolean is_change_team) {
		// Drops the previous pitch so that repeated calls never stack copies; setting() then
		// re-binds every view field to the new one.
		this.removeAllViews();
		// v is inflated without a parent, so the XML root's layout size is not applied, and
		// addView then gives it default LinearLayout params. addView must come before setting(),
		// because setting writes v.getLayoutParams() and finds the flipper, board images and logo
		// frame through this view's own findViewById, which searches only attached children.
		v = (FrameLayout) mInflater.inflate(R.layout.view_ground, null, false);
		addView(v);
		setting();
		if (is_change_team) {
			changeTeam();
		} else
			startFlipping();
	}

	/**
	 * Shows the loading overlay and hides it after 2000 ms through a Handler bound to the calling
	 * thread's looper, so it must be called on a thread that has one, such as the UI thread. It
	 * neither rebuilds anything nor starts the board flipping.
	 */
	public void changeTeam() {
		frmLoading.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				frmLoading.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * Binds every view of the freshly inflated pitch, sizes it from design units, then loads the
	 * data. The closing calls run in a fixed order: setStadium comes before setTeam, because
	 * setTeam reads Aboard_type2 and replaces the team-name text size that setStadium sets.
	 * setShirtsInPitch runs last and positions and fills all 11 slots, hidden ones included.
	 */
	public void setting() {
		frmLoading = (FrameLayout) v.findViewById(R.id.frm_loading);
		imvLoading = (ImageView) v.findViewById(R.id.imv_loading);
		loadingView = (BallLoadingView) v.findViewById(R.id.loadingView);

		imvGround = (ImageView) v.findViewById(R.id.imv_ground);
		linName = (LinearLayout) v.findViewById(R.id.lin_team_name);
		imvCupLogo = (ImageView) v.findViewById(R.id.imv_cup_logo);
		txvTeamName = (TextView) v.findViewById(R.id.txv_team_name);
		txvTeamMemo = (TextView) v.findViewById(R.id.txv_team_memo);
		txvHashTag = (TextView) v.findViewById(R.id.txv_hashtag);
		player1 = (FrameLayout) v.findViewById(R.id.frm_player1);
		player2 = (FrameLayout) v.findViewById(R.id.frm_player2);
		player3 = (FrameLayout) v.findViewById(R.id.frm_player3);
		player4 = (FrameLayout) v.findViewById(R.id.frm_player4);
		player5 = (FrameLayout) v.findViewById(R.id.frm_player5);
		player6 = (FrameLayout) v.findViewById(R.id.frm_player6);
		player7 = (FrameLayout) v.findViewById(R.id.frm_player7);
		player8 = (FrameLayout) v.findViewById(R.id.frm_player8);
		player9 = (FrameLayout) v.findViewById(R.id.frm_player9);
		player10 = (FrameLayout) v.findViewById(R.id.frm_player10);
		player11 = (FrameLayout) v.findViewById(R.id.frm_player11);
		imvPlayer1 = (CircleImageView) v.findViewById(R.id.imv_player1);
		imvPlayer2 = (CircleImageView) v.findViewById(R.id.imv_player2);
		imvPlayer3 = (CircleImageView) v.findViewById(R.id.imv_player3);
		imvPlayer4 = (CircleImageView) v.findViewById(R.id.imv_player4);
		imvPlayer5 = (CircleImageView) v.findViewById(R.id.imv_player5);
		imvPlayer6 = (CircleImageView) v.findViewById(R.id.imv_player6);
		imvPlayer7 = (CircleImageView) v.findViewById(R.id.imv_player7);
		imvPlayer8 = (CircleImageView) v.findViewById(R.id.imv_player8);
		imvPlayer9 = (CircleImageView) v.findViewById(R.id.imv_player9);
		imvPlayer10 = (CircleImageView) v.findViewById(R.id.imv_player10);
		imvPlayer11 = (CircleImageView) v.findViewById(R.id.imv_player11);

		imvShadow1 = (ImageView) v.findViewById(R.id.imv_shadow1);
		imvShadow2 = (ImageView) v.findViewById(R.id.imv_shadow2);
		imvShadow3 = (ImageView) v.findViewById(R.id.imv_shadow3);
		imvShadow4 = (ImageView) v.findViewById(R.id.imv_shadow4);
		imvShadow5 = (ImageView) v.findViewById(R.id.imv_shadow5);
		imvShadow6 = (ImageView) v.findViewById(R.id.imv_shadow6);
		imvShadow7 = (ImageView) v.findViewById(R.id.imv_shadow7);
		imvShadow8 = (ImageView) v.findViewById(R.id.imv_shadow8);
		imvShadow9 = (ImageView) v.findViewById(R.id.imv_shadow9);
		imvShadow10 = (ImageView) v.findViewById(R.id.imv_shadow10);
		imvShadow11 = (ImageView) v.findViewById(R.id.imv_shadow11);

		imvStatus1 = (CircleImageView) v.findViewById(R.id.imv_status1);
		imvStatus2 = (CircleImageView) v.findViewById(R.id.imv_status2);
		imvStatus3 = (CircleImageView) v.findViewById(R.id.imv_status3);
		imvStatus4 = (CircleImageView) v.findViewById(R.id.imv_status4);
		imvStatus5 = (CircleImageView) v.findViewById(R.id.imv_status5);
		imvStatus6 = (CircleImageView) v.findViewById(R.id.imv_status6);
		imvStatus7 = (CircleImageView) v.findViewById(R.id.imv_status7);
		imvStatus8 = (CircleImageView) v.findViewById(R.id.imv_status8);
		imvStatus9 = (CircleImageView) v.findViewById(R.id.imv_status9);
		imvStatus10 = (CircleImageView) v.findViewById(R.id.imv_status10);
		imvStatus11 = (CircleImageView) v.findViewById(R.id.imv_status11);

		txvPlayer1 = (TextView) v.findViewById(R.id.txv_player1);
		txvPlayer2 = (TextView) v.findViewById(R.id.txv_player2);
		txvPlayer3 = (TextView) v.findViewById(R.id.txv_player3);
		txvPlayer4 = (TextView) v.findViewById(R.id.txv_player4);
		txvPlayer5 = (TextView) v.findViewById(R.id.txv_player5);
		txvPlayer6 = (TextView) v.findViewById(R.id.txv_player6);
		txvPlayer7 = (TextView) v.findViewById(R.id.txv_player7);
		txvPlayer8 = (TextView) v.findViewById(R.id.txv_player8);
		txvPlayer9 = (TextView) v.findViewById(R.id.txv_player9);
		txvPlayer10 = (TextView) v.findViewById(R.id.txv_player10);
		txvPlayer11 = (TextView) v.findViewById(R.id.txv_player11);
		txvPlayerSub1 = (TextView) v.findViewById(R.id.txv_player_sub1);
		txvPlayerSub2 = (TextView) v.findViewById(R.id.txv_player_sub2);
		txvPlayerSub3 = (TextView) v.findViewById(R.id.txv_player_sub3);
		txvPlayerSub4 = (TextView) v.findViewById(R.id.txv_player_sub4);
		txvPlayerSub5 = (TextView) v.findViewById(R.id.txv_player_sub5);
		txvPlayerSub6 = (TextView) v.findViewById(R.id.txv_player_sub6);
		txvPlayerSub7 = (TextView) v.findViewById(R.id.txv_player_sub7);
		txvPlayerSub8 = (TextView) v.findViewById(R.id.txv_player_sub8);
		txvPlayerSub9 = (TextView) v.findViewById(R.id.txv_player_sub9);
		txvPlayerSub10 = (TextView) v.findViewById(R.id.txv_player_sub10);
		txvPlayerSub11 = (TextView) v.findViewById(R.id.txv_player_sub11);
		// These lookups go through this view rather than v. They find the same children only
		// because setItem attached v before setting() ran.
		viewFlipper = (ViewFlipper) findViewById(R.id.vf_aboard);
		imvAboardLeft1 = (ImageView) findViewById(R.id.imv_aboard_left_1);
		imvAboardLeft2 = (ImageView) findViewById(R.id.imv_aboard_left_2);
		imvAboardRight1 = (ImageView) findViewById(R.id.imv_aboard_right_1);
		imvAboardRight2 = (ImageView) findViewById(R.id.imv_aboard_right_2);

		frmLogo = (FrameLayout) findViewById(R.id.frm_logo);
		imvLogo = (ImageView) v.findViewById(R.id.imv_board_logo);
		imvVs = (ImageView) v.findViewById(R.id.imv_vs);

		// resize
		v.getLayoutParams().width = re.size(1080);
		// The root and the ground image form a square of re.size(1080) pixels, the same extent
		// that move() uses as its drag limit.
		v.getLayoutParams().height = re.size(1080);
		imvGround.getLayoutParams().width = re.size(1080);
		imvGround.getLayoutParams().height = re.size(1080);
		frmLoading.getLayoutParams().width = re.size(1080);
		frmLoading.getLayoutParams().height = re.size(1080);
		imvVs.getLayoutParams().width = re.size(114);
		imvVs.getLayoutParams().height = re.size(114);
		// Left and bottom padding of 30 units insets the VS image inside its 114-unit box.
		imvVs.setPadding(re.size(30), 0, 0, re.size(30));
		imvVs.setVisibility(VISIBLE);
		// Reports TYPE_VS with id 0.
		imvVs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				player_listener.onClick(TYPE_VS, 0);
			}
		});
		imvCupLogo.getLayoutParams().width = re.size(64);
		imvCupLogo.getLayoutParams().height = re.size(64);
		// Every text size in this class is in raw pixels.
		txvHashTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(36));
		txvHashTag.setPadding(re.size(33), 0, re.size(33), 0);
		txvHashTag.getLayoutParams().height = re.size(56);
		// Every shirt image starts at shirts_size; setPlayer later resizes each slot for its kind
		// of shirt.
		imvPlayer1.getLayoutParams().width = re.size(shirts_size);
		imvPlayer1.getLayoutParams().height = re.size(shirts_size);
		imvPlayer2.getLayoutParams().width = re.size(shirts_size);
		imvPlayer2.getLayoutParams().height = re.size(shirts_size);
		imvPlayer3.getLayoutParams().width = re.size(shirts_size);
		imvPlayer3.getLayoutParams().height = re.size(shirts_size);
		imvPlayer4.getLayoutParams().width = re.size(shirts_size);
		imvPlayer4.getLayoutParams().height = re.size(shirts_size);
		imvPlayer5.getLayoutParams().width = re.size(shirts_size);
		imvPlayer5.getLayoutParams().height = re.size(shirts_size);
		imvPlayer6.getLayoutParams().width = re.size(shirts_size);
		imvPlayer6.getLayoutParams().height = re.size(shirts_size);
		imvPlayer7.getLayoutParams().width = re.size(shirts_size);
		imvPlayer7.getLayoutParams().height = re.size(shirts_size);
		imvPlayer8.getLayoutParams().width = re.size(shirts_size);
		imvPlayer8.getLayoutParams().height = re.size(shirts_size);
		imvPlayer9.getLayoutParams().width = re.size(shirts_size);
		imvPlayer9.getLayoutParams().height = re.size(shirts_size);
		imvPlayer10.getLayoutParams().width = re.size(shirts_size);
		imvPlayer10.getLayoutParams().height = re.size(shirts_size);
		imvPlayer11.getLayoutParams().width = re.size(shirts_size);
		imvPlayer11.getLayoutParams().height = re.size(shirts_size);

		// Shadows start at 162 by 175 units, and setPlayer resizes them together with the shirt
		// image.
		imvShadow1.getLayoutParams().width = re.size(shadow_width);
		imvShadow1.getLayoutParams().height = re.size(shadow_height);
		imvShadow2.getLayoutParams().width = re.size(shadow_width);
		imvShadow2.getLayoutParams().height = re.size(shadow_height);
		imvShadow3.getLayoutParams().width = re.size(shadow_width);
		imvShadow3.getLayoutParams().height = re.size(shadow_height);
		imvShadow4.getLayoutParams().width = re.size(shadow_width);
		imvShadow4.getLayoutParams().height = re.size(shadow_height);
		imvShadow5.getLayoutParams().width = re.size(shadow_width);
		imvShadow5.getLayoutParams().height = re.size(shadow_height);
		imvShadow6.getLayoutParams().width = re.size(shadow_width);
		imvShadow6.getLayoutParams().height = re.size(shadow_height);
		imvShadow7.getLayoutParams().width = re.size(shadow_width);
		imvShadow7.getLayoutParams().height = re.size(shadow_height);
		imvShadow8.getLayoutParams().width = re.size(shadow_width);
		imvShadow8.getLayoutParams().height = re.size(shadow_height);
		imvShadow9.getLayoutParams().width = re.size(shadow_width);
		imvShadow9.getLayoutParams().height = re.size(shadow_height);
		imvShadow10.getLayoutParams().width = re.size(shadow_width);
		imvShadow10.getLayoutParams().height = re.size(shadow_height);
		imvShadow11.getLayoutParams().width = re.size(shadow_width);
		imvShadow11.getLayoutParams().height = re.size(shadow_height);

		// Status badges keep this size; setPlayer changes only their image and visibility.
		imvStatus1.getLayoutParams().width = re.size(status_size);
		imvStatus1.getLayoutParams().height = re.size(status_size);
		imvStatus2.getLayoutParams().width = re.size(status_size);
		imvStatus2.getLayoutParams().height = re.size(status_size);
		imvStatus3.getLayoutParams().width = re.size(status_size);
		imvStatus3.getLayoutParams().height = re.size(status_size);
		imvStatus4.getLayoutParams().width = re.size(status_size);
		imvStatus4.getLayoutParams().height = re.size(status_size);
		imvStatus5.getLayoutParams().width = re.size(status_size);
		imvStatus5.getLayoutParams().height = re.size(status_size);
		imvStatus6.getLayoutParams().width = re.size(status_size);
		imvStatus6.getLayoutParams().height = re.size(status_size);
		imvStatus7.getLayoutParams().width = re.size(status_size);
		imvStatus7.getLayoutParams().height = re.size(status_size);
		imvStatus8.getLayoutParams().width = re.size(status_size);
		imvStatus8.getLayoutParams().height = re.size(status_size);
		imvStatus9.getLayoutParams().width = re.size(status_size);
		imvStatus9.getLayoutParams().height = re.size(status_size);
		imvStatus10.getLayoutParams().width = re.size(status_size);
		imvStatus10.getLayoutParams().height = re.size(status_size);
		imvStatus11.getLayoutParams().width = re.size(status_size);
		imvStatus11.getLayoutParams().height = re.size(status_size);

		// Name and sub-name sizes are the same for every slot and are not changed later; only the
		// team name and memo sizes depend on the stadium.
		txvPlayer1.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub1.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer2.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub2.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer3.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub3.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer4.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub4.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer5.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub5.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer6.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub6.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer7.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub7.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer8.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub8.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer9.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub9.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer10.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub10.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		txvPlayer11.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvPlayerSub11.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));

		imvLogo.getLayoutParams().width = re.size(228);
		imvLogo.getLayoutParams().height = re.size(36);
		// The logo frame gets right and bottom padding of 30 units.
		frmLogo.setPadding(0, 0, re.size(30), re.size(30));

		// Replaces imvLoading's params with LinearLayout params in order to carry a 30-unit bottom
		// margin. The next lines overwrite the WRAP_CONTENT sizes with 360 by 57 units.
		LinearLayout.LayoutParams params_loading = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params_loading.setMargins(0, 0, 0, re.size(30));
		imvLoading.setLayoutParams(params_loading);
		imvLoading.getLayoutParams().width = re.size(360);
		imvLoading.getLayoutParams().height = re.size(57);
		frmLoading.getLayoutParams().width = re.size(1080);
		frmLoading.getLayoutParams().height = re.size(1080);

		loadingView.getLayoutParams().width = re.size(75);
		loadingView.getLayoutParams().height = re.size(45);

		// All four board images are 204 by 60 units, matching the 60-unit flipper height that
		// setStadium sets.
		imvAboardLeft1.getLayoutParams().width = re.size(204);
		imvAboardLeft1.getLayoutParams().height = re.size(60);
		imvAboardLeft2.getLayoutParams().width = re.size(204);
		imvAboardLeft2.getLayoutParams().height = re.size(60);
		imvAboardRight1.getLayoutParams().width = re.size(204);
		imvAboardRight1.getLayoutParams().height = re.size(60);
		imvAboardRight2.getLayoutParams().width = re.size(204);
		imvAboardRight2.getLayoutParams().height = re.size(60);

		// setAboard only configures the flipper's animations and interval and never starts it;
		// flipping begins through startFlipping.
		setAboard();
		setTouchNClick();
		setStadium();
		setTeam();
		setShirtsInPitch();

	}

	/**
	 * Shows or hides the logo frame according to the purchase flag in the database. setting() does
	 * not call it, so after a rebuild the frame keeps the visibility the layout gives it until
	 * this runs.
	 */
	public void isPurchasedWatermark() {
		// 判断是否购买了去除水印
		if (db.getIsPurchaseWaterMark()) {
			frmLogo.setVisibility(GONE);
		} else {
			frmLogo.setVisibility(VISIBLE);
		}
	}

	/**
	 * Reads the current team's slot entries and needs at least 11 of them, since it reads indexes
	 * 0 to 10 with no size check. Each entry first moves and tags a frame chosen by its own
	 * location id (0 to 10). Its shirt and player text then go to slot i + 1 by list order, so
	 * both land on the same frame only when entry i carries location id i.
	 */
	public void setShirtsInPitch() {
		List<ShirtsInPitch> sipList = db.getShirtsInPitchList(db.getCurrentTeamId());
		for (int i = 0; i < 11; i++) {
			ShirtsInPitch sip = sipList.get(i);
			// 号码设置对应的游戏设置到相应位置
			setPlayerLocation(sip);
			// A player id of 0 marks an empty slot: it gets the team's own shirt and keeps its
			// name, sub-name and status views as inflated.
			if (sip.getPlayerId() != 0) {
				// A placed player's shirt comes from the player's own shirts id, not the team's.
				Player player = db.getPlayer(sip.getPlayerId());

				setPlayer(i + 1, player);
			} else {
				setPlayer(i + 1);
			}
		}
	}

	/**
	 * Applies the current team's stadium: ground image, text and overlay colours, board and logo
	 * types, the event-cup hashtag, and the geometry of the name block. A missing stadium leaves
	 * the ground image empty and uses every default.
	 */
	public void setStadium() {
		Team team = db.getTeam(db.getCurrentTeamId());
		Stadium2 stadium = db.getStadiumByClientStadiumId(team.getStadiumId());
		// Without a stadium the group id is 0 and no bitmap is decoded, so setImageBitmap receives
		// null and the ground stays empty.
		int stadium_group_id = stadium == null ? 0 : stadium.getStadiumGroupId();
		Bitmap bitmap = stadium == null ? null : getBitmap(stadium_group_id, stadium.getPicPath(), TYPE_STADIUM);
		imvGround.setImageBitmap(bitmap);

		int title_color = default_title_color;
		int name_color = default_name_color;
		int nav_color = default_nav_color;
		// The board types are reset before the stadium is read, so a stadium with no usable values
		// never inherits the previous team's board.
		Aboard_type = default_aboard_type;
		int logo_type = default_logo_type;
		Aboard_type2 = default_aboard_type2;
		if (stadium != null) {
			// Color.parseColor throws IllegalArgumentException for a malformed colour string, and
			// that exception lands in the catch below.
			try {
				title_color = Color.parseColor(stadium.getTitleColor());
				name_color = Color.parseColor(stadium.getNameColor());
				nav_color = Color.parseColor(stadium.getNavColor());
				Aboard_type = stadium.getAboardType();
				logo_type = stadium.getLogoType();

				Aboard_type2 = stadium.getAboardType2();
			} catch (Exception e) {
				// The catch rolls back every value read so far: if the title colour parses but the
				// name colour fails, the title colour also returns to its default. Aboard_type2
				// needs no rollback, because it is assigned last and so changes only when nothing
				// failed.
				e.printStackTrace();

				title_color = default_title_color;
				name_color = default_name_color;
				nav_color = default_nav_color;
				Aboard_type = default_aboard_type;
				logo_type = default_logo_type;
			}
		}

		// The title colour covers both the team name and its memo. The name colour covers the
		// eleven player names but not their sub-names, which keep their layout colour.
		txvTeamName.setTextColor(title_color);
		txvTeamMemo.setTextColor(title_color);
		txvPlayer1.setTextColor(name_color);
		txvPlayer2.setTextColor(name_color);
		txvPlayer3.setTextColor(name_color);
		txvPlayer4.setTextColor(name_color);
		txvPlayer5.setTextColor(name_color);
		txvPlayer6.setTextColor(name_color);
		txvPlayer7.setTextColor(name_color);
		txvPlayer8.setTextColor(name_color);
		txvPlayer9.setTextColor(name_color);
		txvPlayer10.setTextColor(name_color);
		txvPlayer11.setTextColor(name_color);

		// Types 1 and 2 load two left and two right board drawables into the flipper's pages. Any
		// other type hides the flipper, and startFlipping, stopFlipping and capture then skip it
		// as well.
		if (Aboard_type == 1) {
			imvAboardLeft1.setImageResource(R.drawable.img_aboard_1_left);
			imvAboardLeft2.setImageResource(R.drawable.img_aboard_1_left2);
			imvAboardRight1.setImageResource(R.drawable.img_aboard_1_right);
			imvAboardRight2.setImageResource(R.drawable.img_aboard_1_right2);
			viewFlipper.setVisibility(VISIBLE);
		} else if (Aboard_type == 2) {
			imvAboardLeft1.setImageResource(R.drawable.img_aboard_2_left);
			imvAboardLeft2.setImageResource(R.drawable.img_aboard_2_left2);
			imvAboardRight1.setImageResource(R.drawable.img_aboard_2_right);
			imvAboardRight2.setImageResource(R.drawable.img_aboard_2_right2);
			viewFlipper.setVisibility(VISIBLE);
		} else {
			viewFlipper.setVisibility(GONE);
		}
		// The navigation colour becomes the background of the loading overlay.
		frmLoading.setBackgroundColor(nav_color);

		// Logo types 1 to 3 each pick their own drawable; any other value falls back to the first
		// logo, the same as the default.
		if (logo_type == 1) {
			imvLogo.setImageResource(R.drawable.img_logo_1);
		} else if (logo_type == 2) {
			imvLogo.setImageResource(R.drawable.img_logo_2);
		} else if (logo_type == 3) {
			imvLogo.setImageResource(R.drawable.img_logo_3);
		} else {
			imvLogo.setImageResource(R.drawable.img_logo_1);
		}

		// Only teams that the second database reports as event teams show the cup logo and
		// hashtag; for all others, both views are removed from layout with GONE.
		if (new_db.isCreatedEventTeam(db.getCurrentTeamId())) {
			imvCupLogo.setVisibility(VISIBLE);
			txvHashTag.setVisibility(VISIBLE);
			Team event_team = new_db.getCreatedEventTeam(db.getCurrentTeamId());
			// Builds the hashtag from the event team's name with all whitespace removed: a name of
			// "Red Lions" gives "#MyRedLions11". The hashtag click later passes this same text to
			// ground_listener.
			txvHashTag.setText("#My" + event_team.getTeamName().replaceAll("\\s", "") + "11");
			txvHashTag.setTag(event_team.getCupId());
			// The cup id, also stored as the hashtag view's tag, picks the artwork. Id 32 selects
			// the euro-named tag box, cup logo and text colour; every other id selects the
			// copa-named ones.
			if (event_team.getCupId() == 32) {
				txvHashTag.setBackgroundResource(R.drawable.img_tagbox_euro);
				imvCupLogo.setImageResource(R.drawable.img_euro_onstadium);
				txvHashTag.setTextColor(getResources().getColor(R.color.euro_hashtag));
			} else {
				txvHashTag.setBackgroundResource(R.drawable.img_tagbox_copa);
				imvCupLogo.setImageResource(R.drawable.img_copa_onstadium);
				txvHashTag.setTextColor(getResources().getColor(R.color.copa_hashtag));
			}

		} else {
			imvCupLogo.setVisibility(GONE);
			txvHashTag.setVisibility(GONE);
		}

		// Stadium2 Title Name Memo
		if (Aboard_type2 > 100) {
			// A second board type above 100 selects the taller layout: flipper side margins of 198
			// and a top margin of 282, a 261-unit name block and larger text. Otherwise the
			// margins are 210 and 162 and the block is 146 units. setTeam, which runs next in
			// setting(), replaces the team-name size set in either branch.
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					re.size(60));
			p.setMargins(re.size(198), re.size(282), re.size(198), 0);
			viewFlipper.setLayoutParams(p);
			linName.getLayoutParams().height = re.size(261);
			txvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(62));
			txvTeamMemo.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(36));
		} else {
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					re.size(60));
			p.setMargins(re.size(210), re.size(162), re.size(210), 0);
			viewFlipper.setLayoutParams(p);
			linName.getLayoutParams().height = re.size(146);
			txvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(48));
			txvTeamMemo.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(39));
		}

	}

	/**
	 * Writes the current team's name and optional sub-name, sizing the name larger when the
	 * sub-name is absent, then decides which of the 11 slot frames are shown. It reads
	 * Aboard_type2, so it relies on setStadium having already run for the same team.
	 */
	public void setTeam() {
		Team team = db.getTeam(db.getCurrentTeamId());
		txvTeamName.setText(team.getTeamName());
		// A null or empty sub-name hides the memo and enlarges the name to fill the block: 69
		// units in the taller layout or 54 otherwise, against 63 or 48 when a memo is shown.
		if (team.getTeamSubName() == null || team.getTeamSubName().length() < 1) {
			txvTeamMemo.setVisibility(View.GONE);
			if (Aboard_type2 > 100) {
				txvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(69));
			} else {
				txvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(54));
			}

		} else {
			txvTeamMemo.setText(team.getTeamSubName());
			if (Aboard_type2 > 100) {
				txvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(63));
			} else {
				txvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(48));
			}
		}

		// All frames are made visible first so that repeated calls start from a known state; the
		// checks below only ever hide frames.
		player1.setVisibility(View.VISIBLE);
		player2.setVisibility(View.VISIBLE);
		player3.setVisibility(View.VISIBLE);
		player4.setVisibility(View.VISIBLE);
		player5.setVisibility(View.VISIBLE);
		player6.setVisibility(View.VISIBLE);
		player7.setVisibility(View.VISIBLE);
		player8.setVisibility(View.VISIBLE);
		player9.setVisibility(View.VISIBLE);
		player10.setVisibility(View.VISIBLE);
		player11.setVisibility(View.VISIBLE);

		// Without a goalkeeper, slot 1 is hidden on top of any slots the count below hides.
		if (!team.isGk()) {
			player1.setVisibility(View.INVISIBLE);
		}
		// The player count keeps slots 1 up to the count and hides the rest: a count of 7 hides
		// slots 8 to 11, and a count of 2 hides slots 3 to 11. Any count outside 2 to 10,
		// including 11, hides nothing. INVISIBLE keeps hidden frames laid out, so their positions
		// and sizes still hold when they are shown again.
		int player_cnt = db.getPlayerCnt(team.getPlayerCntId()).getPlayerCntCnt();
		if (player_cnt == 10) {
			player11.setVisibility(View.INVISIBLE);
		} else if (player_cnt == 9) {
			player11.setVisibility(View.INVISIBLE);
			player10.setVisibility(View.INVISIBLE);
		} else if (player_cnt == 8) {
			player11.setVisibility(View.INVISIBLE);
			player10.setVisibility(View.INVISIBLE);
			player9.setVisibility(View.INVISIBLE);
		} else if (player_cnt == 7) {
			player11.setVisibility(View.INVISIBLE);
			player10.setVisibility(View.INVISIBLE);
			player9.setVisibility(View.INVISIBLE);
			player8.setVisibility(View.INVISIBLE);
		} else if (player_cnt == 6) {
			player11.setVisibility(View.INVISIBLE);
			player10.setVisibility(View.INVISIBLE);
			player9.setVisibility(View.INVISIBLE);
			player8.setVisibility(View.INVISIBLE);
			player7.setVisibility(View.INVISIBLE);
		} else if (player_cnt == 5) {
			player11.setVisibility(View.INVISIBLE);
			player10.setVisibility(View.INVISIBLE);
			player9.setVisibility(View.INVISIBLE);
			player8.setVisibility(View.INVISIBLE);
			player7.setVisibility(View.INVISIBLE);
			player6.setVisibility(View.INVISIBLE);
		} else if (player_cnt == 4) {
			player11.setVisibility(View.INVISIBLE);
			player10.setVisibility(View.INVISIBLE);
			player9.setVisibility(View.INVISIBLE);
			player8.setVisibility(View.INVISIBLE);
			player7.setVisibility(View.INVISIBLE);
			player6.setVisibility(View.INVISIBLE);
			player5.setVisibility(View.INVISIBLE);
		} else if (player_cnt == 3) {
			player11.setVisibility(View.INVISIBLE);
			player10.setVisibility(View.INVISIBLE);
			player9.setVisibility(View.INVISIBLE);
			player8.setVisibility(View.INVISIBLE);
			player7.setVisibility(View.INVISIBLE);
			player6.setVisibility(View.INVISIBLE);
			player5.setVisibility(View.INVISIBLE);
			player4.setVisibility(View.INVISIBLE);
		} else if (player_cnt == 2) {
			player11.setVisibility(View.INVISIBLE);
			player10.setVisibility(View.INVISIBLE);
			player3.setVisibility(View.INVISIBLE);
			player4.setVisibility(View.INVISIBLE);
			player5.setVisibility(View.INVISIBLE);
			player6.setVisibility(View.INVISIBLE);
			player7.setVisibility(View.INVISIBLE);
			player8.setVisibility(View.INVISIBLE);
			player9.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Puts the team's shirt into all 11 slots without touching positions, names or status badges.
	 * Each slot re-reads the team and its shirts from the database.
	 */
	public void setPlayerShirtsList() {
		for (int i = 0; i < 11; i++) {
			setPlayer(i + 1);
		}

	}

	/**
	 * Shows the team's shirt in one slot numbered 1 to 11; any other number changes no view,
	 * though the bitmap is still decoded. Shirts with league detail id 0 become circles at 120
	 * units with a 120 by 135 shadow. All other shirts become squares at the default 162 units
	 * with a 162 by 175 shadow.
	 */
	public void setPlayer(int location_id) {

		Team team = db.getTeam(db.getCurrentTeamId());
		// The team must have a shirts record: if this lookup returns null, the getLeagueDetailId
		// call on the next line throws a NullPointerException.
		Shirts2 shirts = db.getShirtsByClientShirtsId(team.getClientShirtsId());
		int league_detail_id = shirts.getLeagueDetailId();

		// CircleImageView
		if (league_detail_id == 0) {
			if (location_id == 1) {
				imvPlayer1.setIsCircle(true);
				imvPlayer1.getLayoutParams().width = re.size(120);
				imvPlayer1.getLayoutParams().height = re.size(120);
				imvShadow1.getLayoutParams().width = re.size(120);
				imvShadow1.getLayoutParams().height = re.size(135);
			} else if (location_id == 2) {
				imvPlayer2.setIsCircle(true);
				imvPlayer2.getLayoutParams().width = re.size(120);
				imvPlayer2.getLayoutParams().height = re.size(120);
				imvShadow2.getLayoutParams().width = re.size(120);
				imvShadow2.getLayoutParams().height = re.size(135);
			} else if (location_id == 3) {
				imvPlayer3.setIsCircle(true);
				imvPlayer3.getLayoutParams().width = re.size(120);
				imvPlayer3.getLayoutParams().height = re.size(120);
				imvShadow3.getLayoutParams().width = re.size(120);
				imvShadow3.getLayoutParams().height = re.size(135);
			} else if (location_id == 4) {
				imvPlayer4.setIsCircle(true);
				imvPlayer4.getLayoutParams().width = re.size(120);
				imvPlayer4.getLayoutParams().height = re.size(120);
				imvShadow4.getLayoutParams().width = re.size(120);
				imvShadow4.getLayoutParams().height = re.size(135);
			} else if (location_id == 5) {
				imvPlayer5.setIsCircle(true);
				imvPlayer5.getLayoutParams().width = re.size(120);
				imvPlayer5.getLayoutParams().height = re.size(120);
				imvShadow5.getLayoutParams().width = re.size(120);
				imvShadow5.getLayoutParams().height = re.size(135);
			} else if (location_id == 6) {
				imvPlayer6.setIsCircle(true);
				imvPlayer6.getLayoutParams().width = re.size(120);
				imvPlayer6.getLayoutParams().height = re.size(120);
				imvShadow6.getLayoutParams().width = re.size(120);
				imvShadow6.getLayoutParams().height = re.size(135);
			} else if (location_id == 7) {
				imvPlayer7.setIsCircle(true);
				imvPlayer7.getLayoutParams().width = re.size(120);
				imvPlayer7.getLayoutParams().height = re.size(120);
				imvShadow7.getLayoutParams().width = re.size(120);
				imvShadow7.getLayoutParams().height = re.size(135);
			} else if (location_id == 8) {
				imvPlayer8.setIsCircle(true);
				imvPlayer8.getLayoutParams().width = re.size(120);
				imvPlayer8.getLayoutParams().height = re.size(120);
				imvShadow8.getLayoutParams().width = re.size(120);
				imvShadow8.getLayoutParams().height = re.size(135);
			} else if (location_id == 9) {
				imvPlayer9.setIsCircle(true);
				imvPlayer9.getLayoutParams().width = re.size(120);
				imvPlayer9.getLayoutParams().height = re.size(120);
				imvShadow9.getLayoutParams().width = re.size(120);
				imvShadow9.getLayoutParams().height = re.size(135);
			} else if (location_id == 10) {
				imvPlayer10.setIsCircle(true);
				imvPlayer10.getLayoutParams().width = re.size(120);
				imvPlayer10.getLayoutParams().height = re.size(120);
				imvShadow10.getLayoutParams().width = re.size(120);
				imvShadow10.getLayoutParams().height = re.size(135);
			} else if (location_id == 11) {
				imvPlayer11.setIsCircle(true);
				imvPlayer11.getLayoutParams().width = re.size(120);
				imvPlayer11.getLayoutParams().height = re.size(120);
				imvShadow11.getLayoutParams().width = re.size(120);
				imvShadow11.getLayoutParams().height = re.size(135);
			}
		} else {
			if (location_id == 1) {
				imvPlayer1.setIsCircle(false);
				imvPlayer1.getLayoutParams().width = re.size(shirts_size);
				imvPlayer1.getLayoutParams().height = re.size(shirts_size);
				imvShadow1.getLayoutParams().width = re.size(shadow_width);
				imvShadow1.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 2) {
				imvPlayer2.setIsCircle(false);
				imvPlayer2.getLayoutParams().width = re.size(shirts_size);
				imvPlayer2.getLayoutParams().height = re.size(shirts_size);
				imvShadow2.getLayoutParams().width = re.size(shadow_width);
				imvShadow2.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 3) {
				imvPlayer3.setIsCircle(false);
				imvPlayer3.getLayoutParams().width = re.size(shirts_size);
				imvPlayer3.getLayoutParams().height = re.size(shirts_size);
				imvShadow3.getLayoutParams().width = re.size(shadow_width);
				imvShadow3.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 4) {
				imvPlayer4.setIsCircle(false);
				imvPlayer4.getLayoutParams().width = re.size(shirts_size);
				imvPlayer4.getLayoutParams().height = re.size(shirts_size);
				imvShadow4.getLayoutParams().width = re.size(shadow_width);
				imvShadow4.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 5) {
				imvPlayer5.setIsCircle(false);
				imvPlayer5.getLayoutParams().width = re.size(shirts_size);
				imvPlayer5.getLayoutParams().height = re.size(shirts_size);
				imvShadow5.getLayoutParams().width = re.size(shadow_width);
				imvShadow5.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 6) {
				imvPlayer6.setIsCircle(false);
				imvPlayer6.getLayoutParams().width = re.size(shirts_size);
				imvPlayer6.getLayoutParams().height = re.size(shirts_size);
				imvShadow6.getLayoutParams().width = re.size(shadow_width);
				imvShadow6.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 7) {
				imvPlayer7.setIsCircle(false);
				imvPlayer7.getLayoutParams().width = re.size(shirts_size);
				imvPlayer7.getLayoutParams().height = re.size(shirts_size);
				imvShadow7.getLayoutParams().width = re.size(shadow_width);
				imvShadow7.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 8) {
				imvPlayer8.setIsCircle(false);
				imvPlayer8.getLayoutParams().width = re.size(shirts_size);
				imvPlayer8.getLayoutParams().height = re.size(shirts_size);
				imvShadow8.getLayoutParams().width = re.size(shadow_width);
				imvShadow8.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 9) {
				imvPlayer9.setIsCircle(false);
				imvPlayer9.getLayoutParams().width = re.size(shirts_size);
				imvPlayer9.getLayoutParams().height = re.size(shirts_size);
				imvShadow9.getLayoutParams().width = re.size(shadow_width);
				imvShadow9.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 10) {
				imvPlayer10.setIsCircle(false);
				imvPlayer10.getLayoutParams().width = re.size(shirts_size);
				imvPlayer10.getLayoutParams().height = re.size(shirts_size);
				imvShadow10.getLayoutParams().width = re.size(shadow_width);
				imvShadow10.getLayoutParams().height = re.size(shadow_height);
			} else if (location_id == 11) {
				imvPlayer11.setIsCircle(false);
				imvPlayer11.getLayoutParams().width = re.size(shirts_size);
				imvPlayer11.getLayoutParams().height = re.size(shirts_size);
				imvShadow11.getLayoutParams().width = re.size(shadow_width);
				imvShadow11.getLayoutParams().height = re.size(shadow_height);
			}
		}

		// Slot 1 uses the goalkeeper image path and every other slot the field-player path; both
		// are decoded through getBitmap as shirts.
		if (location_id == 1) {
			Bitmap bitmap;
			if (league_detail_id == 0) {
				bitmap = getBitmap(league_detail_id, shirts.getGkPath(), TYPE_SHIRTS);
			} else {
				bitmap = getBitmap(league_detail_id, shirts.getGkPath(), TYPE_SHIRTS);
			}
			imvPlayer1.setImageBitmap(bitmap);
		} else {
			Bitmap bitmap;
			if (league_detail_id == 0) {
				bitmap = getBitmap(league_detail_id, shirts.getFieldPath(), TYPE_SHIRTS);
			} else {
				bitmap = getBitmap(league_detail_id, shirts.getFieldPath(), TYPE_SHIRTS);
			}
			if (location_id == 2) {
				imvPlayer2.setImageBitmap(bitmap);
			} else if (location_id == 3) {
				imvPlayer3.setImageBitmap(bitmap);
			} else if (location_id == 4) {
				imvPlayer4.setImageBitmap(bitmap);
			} else if (location_id == 5) {
				imvPlayer5.setImageBitmap(bitmap);
			} else if (location_id == 6) {
				imvPlayer6.setImageBitmap(bitmap);
			} else if (location_id == 7) {
				imvPlayer7.setImageBitmap(bitmap);
			} else if (location_id == 8) {
				imvPlayer8.setImageBitmap(bitmap);
			} else if (location_id == 9) {
				imvPlayer9.setImageBitmap(bitmap);
			} else if (location_id == 10) {
				imvPlayer10.setImageBitmap(bitmap);
			} else if (location_id == 11) {
				imvPlayer11.setImageBitmap(bitmap);
			}
		}

	}

	/**
	 * Works like the one-argument overload, but for a placed player. The shirt comes from the
	 * player's own shirts id, and non-circular shirts use 144 units with a 144 by 162 shadow
	 * instead of the defaults. The slot also gets the player's name, sub-name and status badge.
	 */
	public void setPlayer(int location_id, Player player) {

		Shirts2 shirts = db.getShirtsByClientShirtsId(player.getClientShirtsId());
		int league_detail_id = shirts.getLeagueDetailId();
		if (league_detail_id == 0) {
			if (location_id == 1) {
				imvPlayer1.setIsCircle(true);
				imvPlayer1.getLayoutParams().width = re.size(120);
				imvPlayer1.getLayoutParams().height = re.size(120);
				imvShadow1.getLayoutParams().width = re.size(120);
				imvShadow1.getLayoutParams().height = re.size(135);
			} else if (location_id == 2) {
				imvPlayer2.setIsCircle(true);
				imvPlayer2.getLayoutParams().width = re.size(120);
				imvPlayer2.getLayoutParams().height = re.size(120);
				imvShadow2.getLayoutParams().width = re.size(120);
				imvShadow2.getLayoutParams().height = re.size(135);
			} else if (location_id == 3) {
				imvPlayer3.setIsCircle(true);
				imvPlayer3.getLayoutParams().width = re.size(120);
				imvPlayer3.getLayoutParams().height = re.size(120);
				imvShadow3.getLayoutParams().width = re.size(120);
				imvShadow3.getLayoutParams().height = re.size(135);
			} else if (location_id == 4) {
				imvPlayer4.setIsCircle(true);
				imvPlayer4.getLayoutParams().width = re.size(120);
				imvPlayer4.getLayoutParams().height = re.size(120);
				imvShadow4.getLayoutParams().width = re.size(120);
				imvShadow4.getLayoutParams().height = re.size(135);
			} else if (location_id == 5) {
				imvPlayer5.setIsCircle(true);
				imvPlayer5.getLayoutParams().width = re.size(120);
				imvPlayer5.getLayoutParams().height = re.size(120);
				imvShadow5.getLayoutParams().width = re.size(120);
				imvShadow5.getLayoutParams().height = re.size(135);
			} else if (location_id == 6) {
				imvPlayer6.setIsCircle(true);
				imvPlayer6.getLayoutParams().width = re.size(120);
				imvPlayer6.getLayoutParams().height = re.size(120);
				imvShadow6.getLayoutParams().width = re.size(120);
				imvShadow6.getLayoutParams().height = re.size(135);
			} else if (location_id == 7) {
				imvPlayer7.setIsCircle(true);
				imvPlayer7.getLayoutParams().width = re.size(120);
				imvPlayer7.getLayoutParams().height = re.size(120);
				imvShadow7.getLayoutParams().width = re.size(120);
				imvShadow7.getLayoutParams().height = re.size(135);
			} else if (location_id == 8) {
				imvPlayer8.setIsCircle(true);
				imvPlayer8.getLayoutParams().width = re.size(120);
				imvPlayer8.getLayoutParams().height = re.size(120);
				imvShadow8.getLayoutParams().width = re.size(120);
				imvShadow8.getLayoutParams().height = re.size(135);
			} else if (location_id == 9) {
				imvPlayer9.setIsCircle(true);
				imvPlayer9.getLayoutParams().width = re.size(120);
				imvPlayer9.getLayoutParams().height = re.size(120);
				imvShadow9.getLayoutParams().width = re.size(120);
				imvShadow9.getLayoutParams().height = re.size(135);
			} else if (location_id == 10) {
				imvPlayer10.setIsCircle(true);
				imvPlayer10.getLayoutParams().width = re.size(120);
				imvPlayer10.getLayoutParams().height = re.size(120);
				imvShadow10.getLayoutParams().width = re.size(120);
				imvShadow10.getLayoutParams().height = re.size(135);
			} else if (location_id == 11) {
				imvPlayer11.setIsCircle(true);
				imvPlayer11.getLayoutParams().width = re.size(120);
				imvPlayer11.getLayoutParams().height = re.size(120);
				imvShadow11.getLayoutParams().width = re.size(120);
				imvShadow11.getLayoutParams().height = re.size(135);
			}
		} else {

			if (location_id == 1) {
				imvPlayer1.setIsCircle(false);
				imvPlayer1.getLayoutParams().width = re.size(144);
				imvPlayer1.getLayoutParams().height = re.size(144);
				imvShadow1.getLayoutParams().width = re.size(144);
				imvShadow1.getLayoutParams().height = re.size(162);
			} else if (location_id == 2) {
				imvPlayer2.setIsCircle(false);
				imvPlayer2.getLayoutParams().width = re.size(144);
				imvPlayer2.getLayoutParams().height = re.size(144);
				imvShadow2.getLayoutParams().width = re.size(144);
				imvShadow2.getLayoutParams().height = re.size(162);
			} else if (location_id == 3) {
				imvPlayer3.setIsCircle(false);
				imvPlayer3.getLayoutParams().width = re.size(144);
				imvPlayer3.getLayoutParams().height = re.size(144);
				imvShadow3.getLayoutParams().width = re.size(144);
				imvShadow3.getLayoutParams().height = re.size(162);
			} else if (location_id == 4) {
				imvPlayer4.setIsCircle(false);
				imvPlayer4.getLayoutParams().width = re.size(144);
				imvPlayer4.getLayoutParams().height = re.size(144);
				imvShadow4.getLayoutParams().width = re.size(144);
				imvShadow4.getLayoutParams().height = re.size(162);
			} else if (location_id == 5) {
				imvPlayer5.setIsCircle(false);
				imvPlayer5.getLayoutParams().width = re.size(144);
				imvPlayer5.getLayoutParams().height = re.size(144);
				imvShadow5.getLayoutParams().width = re.size(144);
				imvShadow5.getLayoutParams().height = re.size(162);
			} else if (location_id == 6) {
				imvPlayer6.setIsCircle(false);
				imvPlayer6.getLayoutParams().width = re.size(144);
				imvPlayer6.getLayoutParams().height = re.size(144);
				imvShadow6.getLayoutParams().width = re.size(144);
				imvShadow6.getLayoutParams().height = re.size(162);
			} else if (location_id == 7) {
				imvPlayer7.setIsCircle(false);
				imvPlayer7.getLayoutParams().width = re.size(144);
				imvPlayer7.getLayoutParams().height = re.size(144);
				imvShadow7.getLayoutParams().width = re.size(144);
				imvShadow7.getLayoutParams().height = re.size(162);
			} else if (location_id == 8) {
				imvPlayer8.setIsCircle(false);
				imvPlayer8.getLayoutParams().width = re.size(144);
				imvPlayer8.getLayoutParams().height = re.size(144);
				imvShadow8.getLayoutParams().width = re.size(144);
				imvShadow8.getLayoutParams().height = re.size(162);
			} else if (location_id == 9) {
				imvPlayer9.setIsCircle(false);
				imvPlayer9.getLayoutParams().width = re.size(144);
				imvPlayer9.getLayoutParams().height = re.size(144);
				imvShadow9.getLayoutParams().width = re.size(144);
				imvShadow9.getLayoutParams().height = re.size(162);
			} else if (location_id == 10) {
				imvPlayer10.setIsCircle(false);
				imvPlayer10.getLayoutParams().width = re.size(144);
				imvPlayer10.getLayoutParams().height = re.size(144);
				imvShadow10.getLayoutParams().width = re.size(144);
				imvShadow10.getLayoutParams().height = re.size(162);
			} else if (location_id == 11) {
				imvPlayer11.setIsCircle(false);
				imvPlayer11.getLayoutParams().width = re.size(144);
				imvPlayer11.getLayoutParams().height = re.size(144);
				imvShadow11.getLayoutParams().width = re.size(144);
				imvShadow11.getLayoutParams().height = re.size(162);
			}
		}

		if (location_id == 1) {
			Bitmap bitmap;
			if (league_detail_id == 0) {
				bitmap = getBitmap(league_detail_id, shirts.getGkPath(), TYPE_SHIRTS);
			} else {
				bitmap = getBitmap(league_detail_id, shirts.getGkPath(), TYPE_SHIRTS);
			}
			imvPlayer1.setImageBitmap(bitmap);

			// The text is set even when null, but visibility is only ever turned on, so a null
			// name or sub-name leaves its view with whatever visibility it already had.
			txvPlayer1.setText(player.getPlayerName());
			txvPlayerSub1.setText(player.getPlayerSubName());
			if (player.getPlayerName() != null) {
				txvPlayer1.setVisibility(View.VISIBLE);
			}
			if (player.getPlayerSubName() != null) {
				txvPlayerSub1.setVisibility(View.VISIBLE);
			}

			// A status id of 0 or below removes the badge. A positive id indexes
			// Constants.status_icon_list directly, so every stored status id must be a valid index
			// into that array; the same rule holds in every slot below.
			int status_id = player.getPlayerStatusId();
			if (status_id <= 0) {
				imvStatus1.setVisibility(View.GONE);
			} else {
				int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
				imvStatus1.setVisibility(View.VISIBLE);
				imvStatus1.setImageResource(status_icon);
			}
		} else {
			Bitmap bitmap;
			if (league_detail_id == 0) {
				bitmap = getBitmap(league_detail_id, shirts.getFieldPath(), TYPE_SHIRTS);
			} else {
				bitmap = getBitmap(league_detail_id, shirts.getFieldPath(), TYPE_SHIRTS);
			}

			// Slots 2 to 11 repeat the slot 1 steps on their own image, name, sub-name and badge
			// views; a number outside 1 to 11 changes nothing.
			if (location_id == 2) {
				imvPlayer2.setImageBitmap(bitmap);
				txvPlayer2.setText(player.getPlayerName());
				txvPlayerSub2.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer2.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub2.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus2.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus2.setVisibility(View.VISIBLE);
					imvStatus2.setImageResource(status_icon);
				}
			} else if (location_id == 3) {
				imvPlayer3.setImageBitmap(bitmap);
				txvPlayer3.setText(player.getPlayerName());
				txvPlayerSub3.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer3.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub3.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus3.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus3.setVisibility(View.VISIBLE);
					imvStatus3.setImageResource(status_icon);
				}
			} else if (location_id == 4) {
				imvPlayer4.setImageBitmap(bitmap);
				txvPlayer4.setText(player.getPlayerName());
				txvPlayerSub4.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer4.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub4.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus4.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus4.setVisibility(View.VISIBLE);
					imvStatus4.setImageResource(status_icon);
				}
			} else if (location_id == 5) {
				imvPlayer5.setImageBitmap(bitmap);
				txvPlayer5.setText(player.getPlayerName());
				txvPlayerSub5.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer5.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub5.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus5.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus5.setVisibility(View.VISIBLE);
					imvStatus5.setImageResource(status_icon);
				}
			} else if (location_id == 6) {
				imvPlayer6.setImageBitmap(bitmap);
				txvPlayer6.setText(player.getPlayerName());
				txvPlayerSub6.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer6.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub6.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus6.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus6.setVisibility(View.VISIBLE);
					imvStatus6.setImageResource(status_icon);
				}
			} else if (location_id == 7) {
				imvPlayer7.setImageBitmap(bitmap);
				txvPlayer7.setText(player.getPlayerName());
				txvPlayerSub7.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer7.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub7.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus7.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus7.setVisibility(View.VISIBLE);
					imvStatus7.setImageResource(status_icon);
				}
			} else if (location_id == 8) {
				imvPlayer8.setImageBitmap(bitmap);
				txvPlayer8.setText(player.getPlayerName());
				txvPlayerSub8.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer8.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub8.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus8.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus8.setVisibility(View.VISIBLE);
					imvStatus8.setImageResource(status_icon);
				}
			} else if (location_id == 9) {
				imvPlayer9.setImageBitmap(bitmap);
				txvPlayer9.setText(player.getPlayerName());
				txvPlayerSub9.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer9.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub9.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus9.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus9.setVisibility(View.VISIBLE);
					imvStatus9.setImageResource(status_icon);
				}
			} else if (location_id == 10) {
				imvPlayer10.setImageBitmap(bitmap);
				txvPlayer10.setText(player.getPlayerName());
				txvPlayerSub10.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer10.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub10.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus10.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus10.setVisibility(View.VISIBLE);
					imvStatus10.setImageResource(status_icon);
				}
			} else if (location_id == 11) {
				imvPlayer11.setImageBitmap(bitmap);
				txvPlayer11.setText(player.getPlayerName());
				txvPlayerSub11.setText(player.getPlayerSubName());
				if (player.getPlayerName() != null) {
					txvPlayer11.setVisibility(View.VISIBLE);
				}
				if (player.getPlayerSubName() != null) {
					txvPlayerSub11.setVisibility(View.VISIBLE);
				}

				int status_id = player.getPlayerStatusId();
				if (status_id <= 0) {
					imvStatus11.setVisibility(View.GONE);
				} else {
					int status_icon = Constants.status_icon_list[player.getPlayerStatusId()];
					imvStatus11.setVisibility(View.VISIBLE);
					imvStatus11.setImageResource(status_icon);
				}
			}
		}
	}

	/**
	 * Places the frame for an entry's location id, which counts from 0 (0 is player1, 10 is
	 * player11), and stores the entry's id as that frame's tag. The stored x and y go straight
	 * into setX and setY; ids outside 0 to 10 change nothing. move() casts the tag to Integer on
	 * ACTION_UP, so a frame must be tagged here before a touch on it can end.
	 */
	public void setPlayerLocation(ShirtsInPitch sip) {
		int location_id = sip.getLocationId();
		int location_x = sip.getLocationX();
		int location_y = sip.getLocationY();
		int sip_id = sip.getShirtsInPitchId();
		if (location_id == 0) {
			player1.setX(location_x);
			player1.setY(location_y);
			player1.setTag(sip_id);
		} else if (location_id == 1) {
			player2.setX(location_x);
			player2.setY(location_y);
			player2.setTag(sip_id);
		} else if (location_id == 2) {
			player3.setX(location_x);
			player3.setY(location_y);
			player3.setTag(sip_id);
		} else if (location_id == 3) {
			player4.setX(location_x);
			player4.setY(location_y);
			player4.setTag(sip_id);
		} else if (location_id == 4) {
			player5.setX(location_x);
			player5.setY(location_y);
			player5.setTag(sip_id);
		} else if (location_id == 5) {
			player6.setX(location_x);
			player6.setY(location_y);
			player6.setTag(sip_id);
		} else if (location_id == 6) {
			player7.setX(location_x);
			player7.setY(location_y);
			player7.setTag(sip_id);
		} else if (location_id == 7) {
			player8.setX(location_x);
			player8.setY(location_y);
			player8.setTag(sip_id);
		} else if (location_id == 8) {
			player9.setX(location_x);
			player9.setY(location_y);
			player9.setTag(sip_id);
		} else if (location_id == 9) {
			player10.setX(location_x);
			player10.setY(location_y);
			player10.setTag(sip_id);
		} else if (location_id == 10) {
			player11.setX(location_x);
			player11.setY(location_y);
			player11.setTag(sip_id);
		}
	}

	/**
	 * Wires every interactive child. Each slot frame routes all of its touch events to move(),
	 * while the team name, the board images and the hashtag each report one click code; the VS
	 * image is wired in setting.
	 */
	public void setTouchNClick() {

		player1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops ancestors from intercepting the rest of the gesture, so a scrolling parent
				// cannot take over the drag. Returning true consumes the whole event stream, so
				// ACTION_MOVE and ACTION_UP also reach move().
				player1.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 1);
				return true;
			}
		});

		// Slots 2 to 11 repeat slot 1's listener with their own frame and number.
		player2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player2.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 2);
				return true;
			}
		});

		player3.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player3.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 3);
				return true;
			}
		});

		player4.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player4.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 4);
				return true;
			}
		});

		player5.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player5.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 5);
				return true;
			}
		});

		player6.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player6.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 6);
				return true;
			}
		});

		player7.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player7.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 7);
				return true;
			}
		});

		player8.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player8.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 8);
				return true;
			}
		});

		player9.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player9.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 9);
				return true;
			}
		});

		player10.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player10.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 10);
				return true;
			}
		});

		player11.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				player11.getParent().requestDisallowInterceptTouchEvent(true);
				move(v, event, 11);
				return true;
			}
		});

		// A tap on the team name reports TYPE_TEAM with id 0.
		linName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player_listener != null) {
					player_listener.onClick(TYPE_TEAM, 0);
				}
			}
		});

		// Both left board pages report TYPE_BOARD_LEFT and both right pages report
		// TYPE_BOARD_RIGHT, each with id 0, so the listener learns only the side, not the page.
		imvAboardLeft1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				player_listener.onClick(TYPE_BOARD_LEFT, 0);

			}
		});

		imvAboardLeft2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				player_listener.onClick(TYPE_BOARD_LEFT, 0);

			}
		});

		imvAboardRight1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				player_listener.onClick(TYPE_BOARD_RIGHT, 0);

			}
		});

		imvAboardRight2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				player_listener.onClick(TYPE_BOARD_RIGHT, 0);

			}
		});
		// Sends the displayed hashtag text, as built in setStadium, with TYPE_HASHTAG.
		txvHashTag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ground_listener.onClick(TYPE_HASHTAG, txvHashTag.getText().toString());
			}
		});

	}

	/**
	 * Handles one slot frame's gesture in three phases that share fields. ACTION_DOWN records the
	 * start, and ACTION_MOVE drags the frame with snapping. ACTION_UP either saves the new
	 * position and reports TYPE_MOVE, or treats the touch as a tap and reports TYPE_PLAYER or
	 * TYPE_DOUBLE_CLICK with the frame's tag.
	 */
	public void move(final View v, MotionEvent event, final int loc_id) {
		// Masking strips the pointer index bits. Secondary-pointer actions carry codes of their
		// own, so they match none of the cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touch_x = event.getRawX();
			touch_y = event.getRawY();

			// dx and dy are the finger's offset inside the frame. ACTION_MOVE subtracts them from
			// the raw point, so the frame follows the finger without jumping its corner under it.
			dx = touch_x - v.getX();
			dy = touch_y - v.getY();
			// Every gesture starts as a tap until it travels more than 5 pixels.
			is_move = false;
			before_x = (int) v.getX();
			before_y = (int) v.getY();

			break;

		case MotionEvent.ACTION_MOVE:
			// Proposed top-left of the frame, before range checks and snapping.
			move_x = (int) (event.getRawX() - dx);
			move_y = (int) (event.getRawY() - dy);

			after_x = event.getRawX();
			after_y = event.getRawY();

			int pos_x = (int) v.getX();
			int pos_y = (int) v.getY();

			// The allowed range runs from move_magnet pixels left of or above the pitch up to the
			// pitch edge minus the frame size, both ends exclusive. A proposal outside the range
			// is ignored on that axis, so the frame stays at its last accepted spot instead of
			// being clamped.
			int limitMinX = 0 - move_magnet;
			int limitMaxX = re.size(1080) - v.getWidth();
			int limitMinY = 0 - move_magnet;
			int limitMaxY = re.size(1080) - v.getHeight();

			// 範囲内なら..
			if (move_x > limitMinX && move_x < limitMaxX) {
				// snap to the grid aligned on the pitch centre
				int centerWidth = re.size(540) - v.getWidth() / 2;
				// remainder_x is how far the centred position lies past a multiple of move_magnet,
				// and usuri is the distance from there to the next multiple. When centerWidth is
				// itself a multiple, usuri equals move_magnet, a full step.
				int remainder_x = centerWidth % move_magnet;
				int usuri = move_magnet - remainder_x;

				int set_x = move_x;
				int mod_x = move_x;
				int step = 0;
				// Reduces mod_x to move_x modulo move_magnet, but in the range 1..move_magnet
				// instead of 0..move_magnet-1: an exact multiple leaves mod_x equal to move_magnet
				// and round_up_x 0.
				// The loop stops after 50 subtractions, so this holds only while move_x is at most
				// 51 times move_magnet. For move_x at or below move_magnet the loop does not run
				// and mod_x is move_x itself.
				while (step < 50 && mod_x > move_magnet) {
					mod_x = mod_x - move_magnet;
					step++;
				}

				int round_up_x = move_magnet - mod_x;
				// move_x + round_up_x is move_x rounded up to a multiple of move_magnet. Subtracting
				// usuri shifts it onto the centred grid. Example with move_magnet 40 and centerWidth
				// 459: remainder_x 19, usuri 21. For move_x 100, mod_x 20, round_up_x 20, set_x =
				// 100 - 21 + 20 = 99, and 99 ≡ 459 (mod 40).
				set_x = set_x - usuri + round_up_x;
				// The first grid point to the right of 0 lies at move_magnet minus usuri, and
				// anything at or below it is pulled to the left edge instead. With a step of 40
				// and usuri 21 that point is 19. So move_x 5 (set_x 5 - 21 + 35 = 19) and move_x
				// -10 (set_x -10 - 21 + 50 = 19) both end at 0.
				if(set_x <= move_magnet - usuri){
					set_x = 0;
				}
						v.setX(set_x);
				// Logs the offset of the frame's centre from the pitch centre, which is 0 for a
				// frame on the centre grid point: 459 - 540 + 81 with step 40 and width 162.
				int center_offset_x = set_x - re.size(540) + v.getWidth() / 2;
				Log.d("set_xxx", "" + center_offset_x);
			}

			// 範囲内なら..
			if (move_y > limitMinY && move_y < limitMaxY) {
				int set_y = move_y;
				
				// The vertical grid starts at 0, not at the centre: a positive remainder rounds
				// move_y up to the next multiple. Java's % keeps the sign, so for move_y between
				// -move_magnet and 0 the remainder is 0 or negative and set_y stays move_y, which
				// the next check turns into 0. With a step of 40, move_y 95 gives 120, move_y 30
				// gives 40, and move_y -10 gives 0.
				int remainder_y = move_y % move_magnet;
				if (remainder_y > 0) {
					set_y = move_y + (move_magnet - remainder_y);
				}
				if (set_y < move_magnet) {
					set_y = 0;
				}

				v.setY(set_y);
				Log.d("set_yyy", "" + set_y);

			}

			// Travel is measured from the ACTION_DOWN point, not from the previous event, and the
			// 5-pixel threshold is in raw screen pixels, unscaled. Once is_move turns true it
			// stays true until the next ACTION_DOWN.
			float travel_x = touch_x - after_x;
			float travel_y = touch_y - after_y;

			if (travel_x < 0) {
				travel_x = travel_x * (-1);
			}
			if (travel_y < 0) {
				travel_y = travel_y * (-1);
			}

			if (travel_x > 5 || travel_y > 5) {
				is_move = true;
			}

			break;
		case MotionEvent.ACTION_UP:
			// The saved x is the offset of the frame's centre from half of the device width stored
			// in the database, and the saved y is the frame's top. Example: with a device width of
			// 1080, a frame 162 wide at X 459 gives 459 - 540 + 81 = 0.
			final int x = (int) v.getX() - db.getDeviceWidth() / 2 + v.getWidth() / 2;
			final int y = (int) v.getY();
			// The tag is the slot entry id that setPlayerLocation stored.
			final int sip_id = (Integer) v.getTag();

			if (is_move) {
				// Only the entry id, the new x and y, and the current team id are filled in; the
				// other arguments are passed as 0 before the database update receives the object.
				ShirtsInPitch sip = new ShirtsInPitch();
				sip.setShirtsInPitch(sip_id, 0, x, y, db.getCurrentTeamId(), 0);
				db.updateShirtsInPitchSetLocation(sip);
				// TYPE_MOVE carries id 0, so the listener learns that a position changed but not
				// which slot moved.
				player_listener.onClick(TYPE_MOVE, 0);
			} else {
				// Taps are reported only when a listener is set. The double-tap window is 200 ms
				// from the previous tap on any slot frame.
				if (player_listener != null) {
					long pressTime = System.currentTimeMillis();

					// Example: taps at 0 ms and 150 ms. The second falls within 200 ms, so it
					// fires TYPE_DOUBLE_CLICK and sets is_double_click; the runnable posted by the
					// first tap runs at 200 ms, sees the flag and stays silent. A lone tap at 0 ms
					// instead fires TYPE_PLAYER at 200 ms. Because the fields are shared, a tap on
					// one frame followed within 200 ms by a tap on another also counts as a double
					// click, reported with the second frame's tag.
					if (pressTime - lastPressTime <= 200) {
						is_double_click = true;
						lastPressTime = 0;
						player_listener.onClick(TYPE_DOUBLE_CLICK, (Integer) v.getTag());
					} else {
						is_double_click = false;
						// Delays the single-tap report by the same 200 ms window, on the calling
						// thread's looper.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!is_double_click) {
									player_listener.onClick(TYPE_PLAYER, (Integer) v.getTag());
									lastPressTime = 0;
								}
							}
						}, 200);
					}
					// Runs after either branch, so the next tap is timed against this one.
					lastPressTime = pressTime;
				}
			}
			break;
		}
	}

	/**
	 * Gives the board flipper push-up in and out animations and a 2000 ms interval; flipping
	 * starts only through startFlipping.
	 */
	public void setAboard() {
		from = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
		to = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
		viewFlipper.setInAnimation(from);
		viewFlipper.setOutAnimation(to);
		viewFlipper.setFlipInterval(2000);
	}

	/**
	 * Decodes an image through a new BitmapMaker on every call. TYPE_STADIUM uses the two-argument
	 * getBitmapNew and TYPE_SHIRTS the three-argument one with 1. Any other type returns null,
	 * which the callers pass to setImageBitmap, leaving the image empty.
	 */
	public Bitmap getBitmap(int group_id, String path, int type) {
		Bitmap bitmap = null;
		BitmapMaker bm = new BitmapMaker(mContext);
		if (type == TYPE_STADIUM) {
			bitmap = bm.getBitmapNew(group_id, path);
		} else if (type == TYPE_SHIRTS) {
			bitmap = bm.getBitmapNew(group_id, path, 1);
		}
		return bitmap;
	}

	/**
	 * Must be set before the VS image, a board image or a dragged slot can be released, since
	 * those handlers call the listener directly.
	 */
	public void setPlayerClickListener(PlayerClickListener listener) {
		player_listener = listener;
	}

	public void setOnGroundClickListener(OnGroundClickListener listener) {
		ground_listener = listener;
	}

	/**
	 * type is one of the click codes. id is the slot entry id for TYPE_PLAYER and
	 * TYPE_DOUBLE_CLICK, and 0 for every other code.
	 */
	public interface PlayerClickListener {
		void onClick(int type, int id);
	}

	/**
	 * Used only for TYPE_HASHTAG, with the hashtag text as str.
	 */
	public interface OnGroundClickListener {
		void onClick(int type, String str);
	}

	/**
	 * Returns the inflated square pitch root rather than this view. Since setItem replaces that
	 * root, a caller must fetch it again after any rebuild.
	 */
	public View getSaveImage() {
		return v;
	}

	/**
	 * GONE removes the VS image from layout, not just from sight.
	 */
	public void setVsIconVisibility(boolean is_visible) {
		if (is_visible) {
			imvVs.setVisibility(VISIBLE);
		} else {
			imvVs.setVisibility(GONE);
		}
	}

	/**
	 * Acts only when the last setStadium chose board type 1 or 2, the only types that show the
	 * flipper.
	 */
	public void startFlipping() {
		if (Aboard_type == 1 || Aboard_type == 2) {
			viewFlipper.startFlipping();
		}
	}

	public void stopFlipping() {
		if (Aboard_type == 1 || Aboard_type == 2) {
			viewFlipper.stopFlipping();
		}
	}

	/**
	 * Stops the board on its child at index 1 so that it shows a fixed page; startFlipping resumes
	 * from there.
	 */
	public void capture() {
		if (Aboard_type == 1 || Aboard_type == 2) {
			viewFlipper.stopFlipping();
			viewFlipper.setDisplayedChild(1);
		}
	}
}
