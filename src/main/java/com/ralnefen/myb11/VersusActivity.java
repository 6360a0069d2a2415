/*
 * Shows a match lineup screen: the home team's stadium picture as the backdrop, with the home
 * side's player markers in the lower half and the away side's mirrored into the upper half, under
 * an editable title bar. onCreate loads both teams from the database. Then setStadium and setColor
 * pick the image and colours, setPlayer inflates one draggable view per pitch slot, and setTeam
 * fills the title; setStadium must run before setPlayer because setColor sets the name colour that
 * the player labels use. Each drag snaps its view to a grid and records the result in
 * locationXList and locationYList, which onSaveInstanceState writes and onCreate reads back to
 * rebuild the layout. The share panel captures frmGround as a PNG, saves it to public storage and
 * hands it to another app, showing an interstitial ad when ads have not been bought.
 */
package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Player;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.ShirtsInPitch;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.ui.CircleImageView;
import com.ralnefen.myb11.util.BitmapMaker;
import com.ralnefen.myb11.util.Constants;
import com.ralnefen.myb11.util.LocationUtils;
import com.ralnefen.myb11.util.Resize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VersusActivity extends Activity{

	/**
	 * Selects which BitmapMaker overload getBitmap calls.
	 */
	public static final int TYPE_STADIUM = 1;
	public static final int TYPE_SHIRTS = 2;
	
	DatabaseHandler db;
	
	FrameLayout frmGround;
	ImageView imvGround;
	
	LinearLayout linFakeTitle;
	LinearLayout linTitle;
	TextView txvTeamName;
	TextView txvTeamMemo;
	LinearLayout linFakeTeamName;
	TextView txvFakeTeamName;
	TextView txvFakeTeamMemo;
	TextView txvShare;
	
	LinearLayout linShare;
	ImageView imvClose;
	
	FrameLayout frmLogo;
	ImageView imvLogo;
	TextView txvSave;
	TextView txvFb;
	TextView txvInsta;
	TextView txvTwitter;
	TextView txvShare1;
	TextView txvMore;
	
	/**
	 * Read from the launching intent; 0 when the extra is absent.
	 */
	int home_team_id;
	int away_team_id;
	Team homeTeam;
	Team awayTeam;
	
	/**
	 * Player view sizes in the units of the 1080 by 1920 ground, converted by re.size before use;
	 * shirts_size and the shadow pair apply to square shirt images, while league_detail_id 0 uses
	 * a fixed 120 size instead.
	 */
	int shirts_size = 162;
	int name_size = 33;
	int memo_size = 27;
	
	int shadow_width = 162;
	int shadow_height = 175;
	int status_size = 54;
	
	/**
	 * Set by setColor and read by every setPlayer call for the name and sub-name text, so setColor
	 * must run before any player view is built.
	 */
	int name_color;
	
	// reload
	public String teamName;
	public String teamMemo;
	
	/**
	 * True when onCreate received a saved state; then positions and title come from the bundle,
	 * and a missing stadium image does not reopen the download dialog.
	 */
	public boolean is_reload = false;
	/**
	 * Request codes told apart in onActivityResult: the title edit dialog and the missing-image
	 * dialog.
	 */
	public static final int REQUEST_VS_TEAM = 1;
	public static final int REQUEST_VS_REDOWNLOAD = 2;
	
	/**
	 * Fallback colours and types that setColor uses when the stadium's values fail to parse.
	 */
	int default_title_color = Color.parseColor("#32405e");
	int default_name_color = Color.parseColor("#ffffff");
	int default_nav_color = Color.parseColor("#ffffff");
	int default_nav_bottom_color = Color.parseColor("#eeeeee");
	int default_share_color = Color.parseColor("#d9433c");
	int default_icon_color = Color.parseColor("#343d5b");
	int default_share_txt_color = Color.parseColor("#ffffff");
	int default_aboard_type = 1;
	int default_logo_type = 1;

	/**
	 * Snap grid step in ground units; onCreate replaces move_magnet with the scaled value, so the
	 * drag code works in screen pixels.
	 */
	int move_magnet_px = 40;
	int move_magnet = move_magnet_px;
	
	InterstitialAd interstitial_share;
	
	Resize re;
	
	public int[] locXList ;
	public int[] locYList ;
	
	/**
	 * Drag positions indexed by location id (1 to 11 home, 12 to 22 away, index 0 unused), with x
	 * kept as the view's centre rather than its left edge.
	 */
	public List<Integer> locationXList;
	public List<Integer> locationYList;
	
	/**
	 * Whether the share panel is out; onBackPressed closes it instead of leaving the screen.
	 */
	public boolean is_open = false;
	
	Tracker mTracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_versus);
		
		mTracker = AppController.getInstance().getDefaultTracker();
		
		// Both lists start with 23 entries, one per location id 0 to 22, so setPlayer and the
		// touch handler can index them by id.
		locationXList = new ArrayList<Integer>();
		locationYList = new ArrayList<Integer>();
		locationYList = new ArrayList<Integer>();
		
		if(savedInstanceState != null){
			is_reload = true;
			// player_location
			teamName = savedInstanceState.getString("team_name");
			teamMemo = savedInstanceState.getString("team_memo");
			
			// Each slot was saved under its index as a string key holding an {x, y} pair.
			for(int i=0;i<23;i++){
				int[] loc = savedInstanceState.getIntArray(i+"");
				locationXList.add(loc[0]);
				locationYList.add(loc[1]);
				Log.d("loc_id : " + i, "x - " + loc[0] + " // y - " + loc[1]);
			}
			
		}else{
			is_reload = false;
			
			for(int i=0;i<23;i++){
				locationXList.add(0);
				locationYList.add(0);
			}
		}
		
		Intent i = getIntent();
		home_team_id = i.getIntExtra("home_team_id", 0);
		away_team_id = i.getIntExtra("away_team_id", 0);
		
		re = new Resize();
		db = AppController.getDB();
		
		
		move_magnet = re.size(move_magnet_px);
		
		
		frmGround = (FrameLayout)findViewById(R.id.frm_ground);
		imvGround = (ImageView)findViewById(R.id.imv_ground);
		
		linFakeTitle = (LinearLayout)findViewById(R.id.lin_fake_title);
		linTitle = (LinearLayout)findViewById(R.id.lin_title);
		txvTeamName = (TextView)findViewById(R.id.txv_team_name);
		txvTeamMemo = (TextView)findViewById(R.id.txv_team_memo);
		linFakeTeamName = (LinearLayout)findViewById(R.id.lin_fake_team_name);
		txvFakeTeamName = (TextView)findViewById(R.id.txv_fake_team_name);
		txvFakeTeamMemo = (TextView)findViewById(R.id.txv_fake_team_memo);
		txvShare = (TextView)findViewById(R.id.txv_share);
		
		linShare = (LinearLayout)findViewById(R.id.lin_share);
		imvClose = (ImageView)findViewById(R.id.imv_share_close);
		
		frmLogo = (FrameLayout)findViewById(R.id.frm_logo);
		imvLogo = (ImageView)findViewById(R.id.imv_logo);
		txvSave = (TextView)findViewById(R.id.txv_save);
		txvFb = (TextView)findViewById(R.id.txv_fb);
		txvInsta = (TextView)findViewById(R.id.txv_insta);
		txvTwitter = (TextView)findViewById(R.id.txv_twitter);
		txvShare1 = (TextView)findViewById(R.id.txv_share_1);
		txvMore = (TextView)findViewById(R.id.txv_more);
		
		// Sizes the ground to 1080 by 1920 units, the frame that every position and drag bound
		// below is measured in.
		imvGround.getLayoutParams().width = re.size(1080);
		imvGround.getLayoutParams().height = re.size(1920);
		
		linFakeTitle.getLayoutParams().height = re.size(180);
		txvFakeTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(48));
		txvFakeTeamMemo.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(39));
		
		linTitle.getLayoutParams().height = re.size(180);
		txvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(48));
		txvTeamMemo.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(39));
		
		imvLogo.getLayoutParams().width = re.size(228);
		imvLogo.getLayoutParams().height = re.size(36);
		frmLogo.setPadding(0, 0, re.size(30), re.size(30));
		
		
		// Both teams must be loaded here because setStadium, setPlayer and setTeam all read them.
		homeTeam = db.getTeam(home_team_id);
		awayTeam = db.getTeam(away_team_id);
		
		// Hides the logo overlay once the watermark purchase is recorded.
		if(db.getIsPurchaseWaterMark()){
			frmLogo.setVisibility(View.GONE);
		}else{
			frmLogo.setVisibility(View.VISIBLE);
		}
		
		// Order matters: setStadium runs before setPlayer so that name_color is set, and setTeam
		// runs last, after both teams are loaded.
		setAd();
		setClickListener();
		
		setStadium();
		setPlayer();
		setTeam();
		
	}
	
	public void setStadium(){
		
		// The backdrop always comes from the home team's stadium.
		Stadium2 stadium = db.getStadiumByClientStadiumId(homeTeam.getStadiumId());
		int stadium_group_id = stadium.getStadiumGroupId();
		String stadium_path = stadium.getPicPath();
		
		// Builds the path of the versus variant. A negative group id keeps the path as is and
		// appends _vs; otherwise the last four characters are treated as the extension, so a path
		// ending in b.png becomes b_vs.png.
		if(stadium_group_id < 0){
			stadium_path = stadium_path + "_vs";
		}else{
			String path_without_ext = stadium_path.substring(0, stadium_path.length()-4);
			stadium_path = path_without_ext + "_vs.png";
		}
		
		boolean is_default = false;
		
		
		Bitmap bitmap = getBitmap(stadium_group_id, stadium_path, TYPE_STADIUM);
		// When no image loads on a fresh start, the default colours are used and a dialog offers
		// to download the image again; on a reload the dialog is not repeated.
		if(bitmap != null){
			imvGround.setImageBitmap(bitmap);
		}else{
			if(!is_reload){
				is_default = true;
				
				Intent i = new Intent(VersusActivity.this, DialogActivity.class);
				i.putExtra("type", DialogActivity.TYPE_VS_IMAGE);
				startActivityForResult(i, REQUEST_VS_REDOWNLOAD);
			} 
		}
		
		setColor(stadium, is_default);
		
	}
	
	/**
	 * Colours the title, the fake title bar and the edit icon, and picks the logo image;
	 * name_color is stored in the field for setPlayer to read.
	 */
	public void setColor(Stadium2 stadium, boolean is_default){
		int title_color = default_title_color;
		name_color = default_name_color;
		
		int nav_bottom_color = default_nav_bottom_color;
		int nav_color = default_nav_color;
		
		int icon_color = default_icon_color;
		
		int Aboard_type = default_aboard_type;
		int logo_type = default_logo_type;
		
		if(!is_default){
			// Color.parseColor throws on a null or unparsable string, which the catch turns into
			// the default values.
			try{
				title_color = Color.parseColor(stadium.getTitleColor());
				name_color = Color.parseColor(stadium.getNameColor());
				nav_bottom_color = Color.parseColor(stadium.getNavBottomColor());
				nav_color = Color.parseColor(stadium.getNavColor());
				
				icon_color = Color.parseColor(stadium.getIconColor());
				
				Aboard_type = stadium.getAboardType();
				logo_type = stadium.getLogoType();
			}catch(Exception e){
				e.printStackTrace();
				title_color = default_title_color;
				name_color = default_name_color;
				nav_bottom_color = default_nav_bottom_color;
				nav_color = default_nav_color;
				
				Aboard_type = default_aboard_type;
				logo_type = default_logo_type;
			}
		}
		
		// the stadium's colors are applied in any case, falling back to the defaults
		try{
			title_color = Color.parseColor(stadium.getTitleColor());
			name_color = Color.parseColor(stadium.getNameColor());
			nav_bottom_color = Color.parseColor(stadium.getNavBottomColor());
			nav_color = Color.parseColor(stadium.getNavColor());
			
			icon_color = Color.parseColor(stadium.getIconColor());
			
			Aboard_type = stadium.getAboardType();
			logo_type = stadium.getLogoType();
		}catch(Exception e){
			e.printStackTrace();
			title_color = default_title_color;
			name_color = default_name_color;
			nav_bottom_color = default_nav_bottom_color;
			nav_color = default_nav_color;
			
			icon_color = default_icon_color;
			
			Aboard_type = default_aboard_type;
			logo_type = default_logo_type;
		}
		
		txvTeamName.setTextColor(title_color);
		txvTeamMemo.setTextColor(title_color);
		txvFakeTeamName.setTextColor(icon_color);
		txvFakeTeamMemo.setTextColor(icon_color);
		
		linFakeTitle.setBackgroundColor(nav_color);
		
		Drawable d = getResources().getDrawable(R.drawable.ic_edit);
		d.setColorFilter(icon_color, PorterDuff.Mode.SRC_ATOP);
		
		// The relative-drawable call exists only from API 17, so older devices get the plain
		// right-side placement.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			txvFakeTeamName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, d, null);
		}else{
			txvFakeTeamName.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
		}
		
		// Logo types outside 1 to 3 leave the logo image as the layout set it.
		if(logo_type == 1){
			imvLogo.setImageResource(R.drawable.img_logo_1);
		}else if(logo_type == 2){
			imvLogo.setImageResource(R.drawable.img_logo_2);
		}else if(logo_type == 3){
			imvLogo.setImageResource(R.drawable.img_logo_3);
		}
	}
	
	/**
	 * On a fresh start the title is "home v away" with the home team's sub name as the memo; on a
	 * reload it is whatever was saved.
	 */
	public void setTeam(){
		
		String team_name = "";
		String team_memo = "";
		
		if(is_reload){
			team_name = teamName ;
			team_memo = teamMemo;
			
		}else{
			team_name = homeTeam.getTeamName() + " v " + awayTeam.getTeamName();
			team_memo = homeTeam.getTeamSubName() ;
		}
		
		setTeam(team_name, team_memo);
		
	}
	
	/**
	 * An empty or null memo hides the memo line and clears both memo texts, and the name grows
	 * from 48 to 54 to fill the bar.
	 */
	public void setTeam(String team_name, String team_memo){
		if(team_memo == null || team_memo.length() < 1){
			txvTeamMemo.setVisibility(View.GONE);
			txvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(54));
		}else{
			txvTeamMemo.setVisibility(View.VISIBLE);
			txvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(48));
		}
		
		txvTeamMemo.setText(team_memo);
		txvFakeTeamMemo.setText(team_memo);
		
		txvTeamName.setText(team_name);
		txvFakeTeamName.setText(team_name);
	}
	
	/**
	 * Builds one view per slot for each team. The slot count comes from the team's player count
	 * record. Index 0 of the shirts-in-pitch list, the goalkeeper slot, is skipped when the team
	 * plays without a goalkeeper.
	 */
	public void setPlayer(){
		List<ShirtsInPitch> homeSipList = db.getShirtsInPitchList(home_team_id);
		List<ShirtsInPitch> awaySipList = db.getShirtsInPitchList(away_team_id);

		int home_player_cnt = db.getPlayerCnt(homeTeam.getPlayerCntId()).getPlayerCntCnt();
		int away_player_cnt = db.getPlayerCnt(awayTeam.getPlayerCntId()).getPlayerCntCnt();

		int i_home = 0;
		int i_away = 0;
		
		if(!homeTeam.isGk())
			i_home = 1;
		if(!awayTeam.isGk())
			i_away = 1;
		
		// Home slots become location ids i + 1, so 1 up to the player count; the list must hold at
		// least that many entries.
		for (int i = i_home; i < home_player_cnt; i++) {
			ShirtsInPitch sip = homeSipList.get(i);
			Player player = null;
			
			// A player id of 0 marks an empty slot, shown with the team's own shirt and no name.
			if(sip.getPlayerId() != 0)
				player = db.getPlayer(sip.getPlayerId());
			setPlayer(i + 1, sip, player, false);
		}
		
		for (int i = i_away; i < away_player_cnt; i++) {
			ShirtsInPitch sip = awaySipList.get(i);
			Player player = null;
			
			if(sip.getPlayerId() != 0)
				player = db.getPlayer(sip.getPlayerId());
			
			// Away views are passed the same ids as home ones; the per-view method adds 11.
			setPlayer(i + 1, sip, player, true);
		}
	}

	/**
	 * Inflates one player marker, places it, fills in the shirt, name and status, attaches the
	 * drag handler and adds it to frmGround. location_id is the slot within the team. The view's
	 * tag is the global id, offset by 11 for the away side, which the touch handler uses to index
	 * the position lists.
	 */
	public void setPlayer(final int location_id, ShirtsInPitch sip, Player player, boolean is_away){
		
		int loc_id = location_id;
		if(is_away){
			loc_id = loc_id + 11;
		}
		
		View v = getLayoutInflater().inflate(R.layout.view_player_in_ground, null);
		v.setTag(loc_id);
		v.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		FrameLayout layout = (FrameLayout)v.findViewById(R.id.frm_player);
		CircleImageView imvPlayer = (CircleImageView)v.findViewById(R.id.imv_player);
		ImageView imvShadow = (ImageView)v.findViewById(R.id.imv_shadow);
		CircleImageView imvStatus = (CircleImageView)v.findViewById(R.id.imv_status);
		TextView txvPlayer = (TextView)v.findViewById(R.id.txv_player);
		TextView txvSubPlayer = (TextView)v.findViewById(R.id.txv_sub_player);
		
		// Set first; the setImageBitmap call below overwrites it with the shirt bitmap.
		imvPlayer.setImageResource(R.drawable.ic_kakao);
		
		Team team;
		
		if(is_away)
			team = awayTeam;
		else
			team = homeTeam;

		// On a reload the saved centre x and top y are applied directly; the global layout
		// listener in setClickListener later moves x left by half the width.
		if(is_reload){
			int location_x = locationXList.get(loc_id);
			int location_y = locationYList.get(loc_id);
			v.setX(location_x);
			v.setY(location_y);
			
		}else{
			// Slot offsets are relative to the pitch centre at 540. Home views go to the lower
			// half (y + 840), and away views are mirrored through both axes into the upper half.
			// If re.size returns its argument, a slot at (0, 200) gives a home view at (540, 1040)
			// and an away view at (540, 860).
			int location_x = sip.getLocationX() + re.size(540);
			int location_y = sip.getLocationY();
			
			if(is_away){
				location_y = re.size(960) - (location_y - re.size(100));
				location_x = re.size(1080) - location_x;
			}else{
				location_y = location_y + re.size(840);
			}
			
			v.setX(location_x);
			v.setY(location_y);
			
			locationXList.add(loc_id, location_x);
			locationYList.add(loc_id, location_y);
		}
		
		
		String player_name = "";
		String player_sub_name = "";
		int league_detail_id;
		int status_id = 0;
		
		Shirts2 shirts;
		String shirts_path;
		
		// Without a player the team's shirt is shown; with one, the player's own shirt, names and
		// status.
		if(player == null) {
			shirts = db.getShirtsByClientShirtsId(team.getClientShirtsId());
			league_detail_id = shirts.getLeagueDetailId();
			
		}else{
			shirts = db.getShirtsByClientShirtsId(player.getClientShirtsId());
			league_detail_id = shirts.getLeagueDetailId();

			player_name = player.getPlayerName();
			player_sub_name = player.getPlayerSubName();
			status_id = player.getPlayerStatusId();
		}
		
		txvPlayer.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(name_size));
		txvSubPlayer.setTextSize(TypedValue.COMPLEX_UNIT_PX, re.size(memo_size));
		
		imvStatus.getLayoutParams().width = re.size(status_size);
		imvStatus.getLayoutParams().height = re.size(status_size);
		
		// League detail id 0 marks an image drawn as a circle at 120 units with a taller shadow;
		// any other id gets a square shirt.
		if(league_detail_id == 0){
			imvPlayer.setIsCircle(true);
			
			imvPlayer.getLayoutParams().width = re.size(120);
			imvPlayer.getLayoutParams().height = re.size(120);
			
			imvShadow.getLayoutParams().width = re.size(120);
			imvShadow.getLayoutParams().height = re.size(135);

		}else{
			imvPlayer.setIsCircle(false);
			
			imvPlayer.getLayoutParams().width = re.size(shirts_size);
			imvPlayer.getLayoutParams().height = re.size(shirts_size);
			
			imvShadow.getLayoutParams().width = re.size(shadow_width);
			imvShadow.getLayoutParams().height = re.size(shadow_height);
		}
		
		// Only location 1 uses the goalkeeper shirt. Because the test reads location_id before the
		// away offset, the away goalkeeper gets it too.
		if(location_id == 1){
			shirts_path = shirts.getGkPath();
		}else{
			shirts_path = shirts.getFieldPath();
		}
		
		Bitmap bitmap = getBitmap(league_detail_id, shirts_path, TYPE_SHIRTS);
		
		imvPlayer.setImageBitmap(bitmap);
		
		txvPlayer.setText(player_name);
		
		// An empty sub name hides its line, so the name stands alone.
		if(player_sub_name.length() > 0){
			txvSubPlayer.setText(player_sub_name);
		}else{
			txvSubPlayer.setVisibility(View.GONE);
		}
		
		// The status id indexes Constants.status_icon_list directly, so a positive id must be
		// within its length; zero or less hides the badge.
		if(status_id <= 0){
			imvStatus.setVisibility(View.GONE);
		}else{
			int status_icon = Constants.status_icon_list[status_id];
			imvStatus.setVisibility(View.VISIBLE);
			imvStatus.setImageResource(status_icon);
		}
		txvPlayer.setTextColor(name_color);
		txvSubPlayer.setTextColor(name_color);

		// Drag handler. It returns true for every event, so the view receives the whole gesture.
		v.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Stops parent views from intercepting the gesture; ACTION_UP gives this back.
				view.getParent().requestDisallowInterceptTouchEvent(true);
				
				switch(event.getAction()&MotionEvent.ACTION_MASK){
				case MotionEvent.ACTION_DOWN :
					// 처음 터치 좌표													
					touch_x = event.getRawX(); // 상하좌우 모든 화면기준
					touch_y = event.getRawY();
					
					// dx and dy are the finger's offset inside the view, so the view keeps the
					// same grip point while it moves instead of jumping its corner to the finger.
					dx = touch_x - view.getX();
					dy = touch_y - view.getY();
					
					before_x = (int) view.getX();
					before_y = (int) view.getY();
					is_dragged = false;
					
					break;
					
				case MotionEvent.ACTION_MOVE :
					int shirtsWidth = view.getWidth();
					int shirtsHeight = view.getHeight();
					
					move_x = (int) (event.getRawX() - dx);

					move_y = (int) (event.getRawY() - dy);
					is_dragged = true;
					
					after_x = event.getRawX();
					after_y = event.getRawY();
					
					// 최소최대 이동 가능 픽셀 (x, y)
					int min_x = 0 - move_magnet;
					// x may go one magnet step past the left edge but must keep the view fully
					// inside the right edge. Moves outside these open ranges are ignored, so the
					// view stays where it last was on that axis.
					int max_x = re.size(1080) - shirtsWidth;
					
					// y must stay below the 180-unit title bar, less one step, and keep the view
					// fully above the bottom edge.
					int min_y = re.size(180) - move_magnet;
					int max_y = re.size(1920)  - shirtsHeight;
					
					// Snaps x to a grid whose lines fall on centerWidth, the left edge that
					// centres this view on the pitch. With magnet 40 and width 162: centerWidth =
					// 540 - 81 = 459, grid_offset = 19, usuri = 21. For move_x 300, the loop leaves
					// remainder_x = 20, so add_x = 20 and value_x = 300 - 21 + 20 = 299, and
					// 299 % 40 = 19 = grid_offset, matching 459.
					if(move_x > min_x && move_x < max_x){
						int center_x = re.size(540);
						int centerWidth = center_x - shirtsWidth/2;
						int grid_offset = centerWidth % move_magnet;
						int usuri = move_magnet - grid_offset;
						
						int value_x = move_x;
						int remainder_x = value_x;
						
						int i = 0;
						// Reduces remainder_x to the range (0, magnet]. The cap of 50 steps is enough
						// because the ground is 1080 wide and 1080 / 40 = 27 steps. Any move_x of
						// magnet or less skips the loop and ends at value_x = 0 below.
						while(i < 50 && remainder_x > move_magnet){
							remainder_x = remainder_x - move_magnet;
							i++;
						}
						int add_x = move_magnet - remainder_x;
						
						value_x = value_x - usuri;
						value_x = value_x + add_x;
						
						// Positions at or under grid_offset, which is magnet - usuri, snap to the left
						// edge, because the first grid line lies grid_offset pixels in.
						if(value_x <= (move_magnet-usuri)){
							value_x = 0;
						}
						
						view.setX(value_x);
						
						Log.d("set_x", value_x+"");
						Log.d("centerWidth", centerWidth+"");
						Log.d("shirtsWidth", shirtsWidth+"");
						Log.d("e", grid_offset+"");
						Log.d("usuri", usuri+"");
						
					}
					
					// Rounds y up to the next multiple of the step. With step 40, move_y 205 has
					// remainder 5 and becomes 240; an exact multiple stays as it is.
					if(move_y > min_y && move_y < max_y){
						int value_y = move_y;
						int remainder_y = move_y % move_magnet;
						if(remainder_y > 0){
							int add = move_magnet - remainder_y;
							value_y = move_y + add;
						}
						
						
						// Anything landing less than one step below the title bar, that is under
						// 220 with step 40, is pinned to 180, the bar's bottom edge.
						if(value_y < re.size(180) + move_magnet){
							value_y = re.size(180);
						}
						
						view.setY(value_y);
					}
					
					break;
					
				// Second-finger events are ignored; the handler follows only the raw position of
				// the first pointer.
				case MotionEvent.ACTION_POINTER_DOWN :
					break;
					
				case MotionEvent.ACTION_POINTER_UP :
					break;
					
				case MotionEvent.ACTION_UP :
					int loc_id = (Integer) view.getTag();
					
					// Stores the spot the view was snapped to, with x turned into the view
					// centre to match the convention above. These values are what
					// onSaveInstanceState writes. A tap without a drag stores nothing, because
					// the view has not moved.
					if(is_dragged){
						int loc_x = (int) view.getX() + view.getWidth()/2;
						int loc_y = (int) view.getY();

						locationXList.set(loc_id, loc_x);
						locationYList.set(loc_id, loc_y);
					}
					
					view.getParent().requestDisallowInterceptTouchEvent(false);
					
					break;
						
				}
				
				return true;
			}

		});
		// Each view is appended to frmGround; the global layout listener in setClickListener finds
		// the player views by child index.
		frmGround.addView(v);
	}

	/**
	 * Loads a stadium or shirt image through BitmapMaker, with shirts using the overload that
	 * takes an extra argument of 1. Any other type returns null. setStadium treats a null result
	 * as a missing image.
	 */
	public Bitmap getBitmap(int group_id, String path, int type){
		Bitmap bitmap = null;
		
		BitmapMaker bm = new BitmapMaker(getApplicationContext());
		
		if(type == TYPE_STADIUM){
			bitmap = bm.getBitmapNew(group_id, path);
		}else if(type == TYPE_SHIRTS){
			bitmap = bm.getBitmapNew(group_id, path, 1);
		}
		
		return bitmap;
	}
	
	public void setClickListener(){
		
		// Runs once, after the first layout, because view widths are 0 until then. It removes
		// itself first, using the API 16 method name where available. Then it moves each child
		// from index 3 on left by half its width, turning the centre x set by setPlayer into a
		// left edge.
		ViewTreeObserver ob = frmGround.getViewTreeObserver();
		ob.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					frmGround.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				else
					frmGround.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				
				int child_count = frmGround.getChildCount();
				for(int i=0;i<child_count;i++){
					if(i > 2){
						View view = frmGround.getChildAt(i);
						int x = (int) view.getX()  - view.getWidth()/2;
						view.setX(x);
					}
				}
				
			}
		});
		
		txvShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Sends an analytics event for function 4 only while the database reports it as
				// not yet known; the save button and share do the same with getUseFunction.
				if(!db.getKnowFunction(4)) {
					mTracker.send(new HitBuilders.EventBuilder().setCategory("기능")
				                .setAction("인지")
				                .setLabel("공유기능(전체경기장)")
				                .build());
				}
				
				openShare();
			}
		});
		
		imvClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeShare();
			}
		});
		
		txvSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(!db.getUseFunction(4)) {
					mTracker.send(new HitBuilders.EventBuilder().setCategory("기능")
			                .setAction("사용")
			                .setLabel("공유기능(전체경기장)")
			                .build());
				}
				
				// Captures frmGround by drawing it into a new ARGB_8888 bitmap of its measured
				// size, so the picture holds the ground, the players and anything else inside that
				// frame.
				View share_image =frmGround;
				share_image.setDrawingCacheEnabled(true);
				share_image.buildDrawingCache(true);
				Bitmap bitmap = Bitmap.createBitmap(share_image.getMeasuredWidth(),
						share_image.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas screenShot = new Canvas(bitmap);
				share_image.draw(screenShot);
				
				// The toast appears only when saveImage returns a uri; the drawing cache is turned
				// off in both cases.
				if(saveImage(bitmap) != null)
					Toast.makeText(VersusActivity.this, getResources().getString(R.string.toast_photo_saved), Toast.LENGTH_SHORT).show();
				share_image.setDrawingCacheEnabled(false);
				
			}
		});
		
		txvFb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each app button passes a label string, the not-installed message and the target
				// package to share.
				String flurry_title = "[NEW]FullShare - Facebook";
				String app_name = getResources().getString(R.string.toast_not_installed_facebook);
				String package_name = "com.facebook.katana";
				share(flurry_title, app_name, package_name);
			}
		});
		
		txvTwitter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String flurry_title = "[NEW]FullShare - Twitter";
				String app_name = getResources().getString(R.string.toast_not_installed_twitter);
				String package_name = "com.twitter.android";
				share(flurry_title, app_name, package_name);
			}
		});
		
		txvInsta.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String flurry_title = "[NEW]FullShare - Instagram";
				String app_name = getResources().getString(R.string.toast_not_installed_instagram);
				String package_name = "com.instagram.android";
				share(flurry_title, app_name, package_name);
			}
		});
		
		txvShare1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String app_name = getResources().getString(R.string.toast_not_installed_share1);
				String flurry_title = "";
				String package_name = "";
				
				// Picks the target app by the language of the default locale: one package for ko,
				// another for ja, a third otherwise; the not-installed message is the same for all
				// three.
				String lan = Locale.getDefault().getLanguage().toString();
				
				if(lan.equals("ko")){
					flurry_title = "[NEW]FullShare - KakaoTalk";
					package_name = "com.kakao.talk";
				}else if(lan.equals("ja")){
					flurry_title = "[NEW]FullShare - Line";
					package_name = "jp.naver.line.android";
					
				}else{ 
					flurry_title = "[NEW]FullShare - Tumblr";
					package_name = "com.tumblr";
					
				}
				
				share(flurry_title, app_name, package_name);
			}
		});
		
		txvMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same capture as Save, but the image goes to the system chooser with no fixed
				// package.
				View share_image =frmGround;
				share_image.setDrawingCacheEnabled(true);
				share_image.buildDrawingCache(true);
				Bitmap bitmap = Bitmap.createBitmap(share_image.getMeasuredWidth(),
						share_image.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas screenShot = new Canvas(bitmap);
				share_image.draw(screenShot);
				
				Uri uri = saveImage(bitmap);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.setType("image/png");
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
				
				share_image.setDrawingCacheEnabled(false);
			}
		});
		
		linFakeTeamName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the current title and memo to the edit dialog; the result comes back to
				// onActivityResult under REQUEST_VS_TEAM.
				String team_name = txvTeamName.getText().toString();
				String team_memo = txvTeamMemo.getText().toString();
				
				Intent i = new Intent(VersusActivity.this, DialogActivity.class);
				i.putExtra("type", DialogActivity.TYPE_VS_TITLE);
				i.putExtra("team_name", team_name);
				i.putExtra("team_memo", team_memo);
				startActivityForResult(i, REQUEST_VS_TEAM );
			}
		});
		
	}
	
	/**
	 * Sends the captured ground to one app. When the package is missing, only a toast is shown and
	 * nothing is saved. Otherwise the image is saved first so that its file uri can go in
	 * EXTRA_STREAM, with a fixed hashtag as EXTRA_TEXT.
	 */
	public void share(String flurry_title, String not_installed, String package_name ){
		if(isPackageInstalled(package_name)){
			
			if(!db.getUseFunction(4)) {
				mTracker.send(new HitBuilders.EventBuilder().setCategory("기능")
			                .setAction("사용")
			                .setLabel("공유기능(전체경기장)")
			                .build());
			}
			
			View share_image =frmGround;
			share_image.setDrawingCacheEnabled(true);
			share_image.buildDrawingCache(true);
			Bitmap bitmap = Bitmap.createBitmap(share_image.getMeasuredWidth(),
					share_image.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas screenShot = new Canvas(bitmap);
			share_image.draw(screenShot);
			Uri uri = saveImage(bitmap);
			
			Intent i = new Intent();
			i.setAction(Intent.ACTION_SEND);
			i.setPackage(package_name);
			i.putExtra(Intent.EXTRA_TEXT, "#lineup11");
			i.putExtra(Intent.EXTRA_STREAM, uri);
			i.setType("image/png");
			startActivity(i);
			share_image.setDrawingCacheEnabled(false);
			
		}else{
			
			Toast.makeText(VersusActivity.this, not_installed, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Creates and loads an interstitial only when ads have not been bought. The close listener
	 * loads the next one, so openShare can show a fresh ad the next time.
	 */
	public void setAd(){
		if(!db.getIsPurchaseAds()){
			interstitial_share = new InterstitialAd(this); // 전면 광고
			interstitial_share.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	      
			interstitial_share.setAdListener(new AdListener() {
				
				@Override
				public void onAdClosed() {
					requestAd();
				}
			});
			
			requestAd();
				
		}
	}
	
	/**
	 * Each request carries targeting data: a fixed gender and the location from LocationUtils.
	 */
	public void requestAd(){
		AdRequest req = new AdRequest.Builder()
                .setGender(AdRequest.GENDER_MALE)
                .setLocation(LocationUtils.getLocation(VersusActivity.this))
                .build();
		interstitial_share.loadAd(req);
	}
	
	/**
	 * Uses getPackageInfo as an existence test, since it throws NameNotFoundException for an
	 * absent package.
	 */
	private boolean isPackageInstalled(String packagename) {
	    PackageManager packageManager = getApplicationContext().getPackageManager();
	    try {
	        packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (NameNotFoundException e) {
	        return false;
	    }
	}
	
	/**
	 * Writes a PNG named with a millisecond timestamp under the public Pictures/LINEUP11 folder.
	 * The quality argument has no effect for PNG. The scan broadcast makes the file visible to
	 * gallery apps. Returns null when the file can't be opened.
	 */
	public Uri saveImage(Bitmap inImage) {
		String file_name = "LINEUP11" + Long.toString(System.currentTimeMillis()) + ".png";
		// The target folder under the public Pictures directory, created together with its parents
		// if absent.
		String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "LINEUP11";
    	File dir = new File(file_path);
		if(!dir.exists()) {
		    dir.mkdirs();
		}
		File file = new File(dir, file_name);
    	FileOutputStream out = null;

    	try {
    	    out = new FileOutputStream(file);
    	    Log.d("try", "!");
    	} catch (FileNotFoundException e) {
    	    e.printStackTrace();
    	    Log.d("catch", "!");
    	    return null;
    	}
    	// Writes at full quality, then flushes and closes; errors from flush and close are printed
    	// and do not change the returned uri.
    	inImage.compress(Bitmap.CompressFormat.PNG, 100, out);
    	try {
    	    out.flush();
    	} catch (IOException e1) {
    	    e1.printStackTrace();
    	}
    	try {
    	    out.close();
    	} catch (IOException e) {
    	    e.printStackTrace();
    	}
    	
    	File saved_file = new File(file_path + "/" + file_name);
    	Uri uri = Uri.fromFile(saved_file);
    	
    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    	
		return uri;
	}
	
	/**
	 * Makes the panel visible and slides it back to translationY 0 only when going from closed to
	 * open, undoing the offset closeShare set. Each call then shows the interstitial if one has
	 * loaded and ads are not bought.
	 */
	public void openShare() {
		linShare.setVisibility(View.VISIBLE);

		if(!is_open){
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)  {
				linShare.animate().translationY(0);
			}
		}
		is_open = true;
		
		if(!db.getIsPurchaseAds()){
			if (interstitial_share.isLoaded()) {
				interstitial_share.show();
			}
		}
		
	}
	
	/**
	 * Above Honeycomb the panel slides down by its own height and stays VISIBLE; older versions
	 * simply hide it.
	 */
	public void closeShare() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			linShare.animate().translationY(linShare.getHeight());
		} else
			linShare.setVisibility(View.GONE);
		is_open = false;
	}
	
	@Override
	public void onBackPressed() {
		
		// Back first closes an open share panel and leaves the screen only when the panel is
		// already closed.
		if(is_open){
			closeShare();
		}else{
			super.onBackPressed();
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled dialogs change nothing. An edited title is applied directly; confirming the
		// missing-image dialog opens the stadium store and closes this screen.
		if (resultCode == RESULT_OK) {
			if(requestCode == REQUEST_VS_TEAM){
				String name = data.getStringExtra("team_name");
				String memo = data.getStringExtra("team_memo");
				
				setTeam(name, memo);
			}else if (requestCode == REQUEST_VS_REDOWNLOAD) {
				Intent i = new Intent(VersusActivity.this, StoreActivity2.class);
				i.putExtra("type", "STADIUM");
				startActivity(i);
				finish();
			}
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		// The title is read from the visible text views, so edits made through the dialog survive
		// recreation.
		savedInstanceState.putBoolean("is_reload", true);
		
		
		// team
		savedInstanceState.putString("team_name", txvTeamName.getText().toString());
		savedInstanceState.putString("team_memo", txvTeamMemo.getText().toString());
		
		
		// player_location
		for(int i=0;i<locationXList.size();i++){
			int loc_x = locationXList.get(i);
			int loc_y = locationYList.get(i);
			
			int[] loc = { loc_x, loc_y };
			
			savedInstanceState.putIntArray(i+"", loc);
		}
		
		
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reports a screen view on every resume, including returns from dialogs and from share
		// targets.
		String screenName = "전체경기장";
		mTracker.setScreenName(screenName);
		
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
    
	
	/**
	 * Drag state shared by every player view's touch listener. It is set on ACTION_DOWN and read
	 * on ACTION_MOVE and ACTION_UP. is_dragged is reset on ACTION_DOWN and set on ACTION_MOVE, so
	 * ACTION_UP knows whether move_x and move_y belong to this gesture.
	 */
	boolean is_dragged;
	int move_x, move_y;
	int before_x, before_y;
	float after_x, after_y;
	float touch_x, touch_y;
	float dx, dy;
}
