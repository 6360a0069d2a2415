/*
 * Runs the app's navigation bar as a two-page ViewFlipper. Child 0 is the main icon bar, and child
 * 1 is a single slot that navOpen refills with the stadium list, the shirts list or the share
 * panel before flipping to it. init inflates every layout and then calls setting() and setClick().
 * setting() loads both lists from DatabaseHandler, colours the bar from the current team's stadium
 * and adds the two children; setClick() then wires the buttons and adapter callbacks to
 * nav_listener and shirts_listener. Those handlers call both listeners directly, so both must be
 * set before the user can tap anything; onResume rebuilds the lists while keeping the clicked
 * selections.
 */
package com.ralnefen.myb11.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.adapter.ShirtsNavAdapter;
import com.ralnefen.myb11.adapter.StadiumNavAdapter;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;

import java.util.List;

public class NavView extends ViewFlipper {

	private LinearLayout linMain;
	private LinearLayout linShirts;
	private LinearLayout linStadium;
	private FrameLayout frmShare;

	ImageView imvTeam;
	ImageView imvStadium;
	ImageView imvShirts;
	ImageView imvSquad;
	ImageView imvSetting;

	ImageView imvStoreShirts;
	ImageView imvCloseShirts;
	ImageView imvStoreStadium;
	ImageView imvCloseStadium;
	ImageView imvCloseShare;

	TextView txvShare;

	StadiumNavAdapter adapterStadium;
	ShirtsNavAdapter adapterShirts;
	List<LeagueDetail> leagueDetailList;
	List<StadiumGroup2> stadiumGroupList;
	TextView txvShareTitle;

	HorizontalListView listViewStadium;
	HorizontalListView listViewShirts;

	/**
	 * Kept so navOpen and navClose can load their flip animations after construction.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	NavClickListener nav_listener;
	NavShirtsClickListener shirts_listener;

	/**
	 * Ids of the last clicked league detail and stadium group. They stay -1 until an icon is
	 * clicked, so until then onResume flags an item only if its id equals -1.
	 */
	int selected_league_detail_id = -1;
	int selected_stadium_group_id = -1;

	/**
	 * Fallback colours that setColor uses when the team has no stadium or a stadium colour string
	 * fails to parse.
	 */
	int default_nav_color = Color.parseColor("#ffffff");
	int default_share_color = Color.parseColor("#d9433c");
	int default_share_txt_color = Color.parseColor("#ffffff");
	int default_icon_color = Color.parseColor("#343D5B");

	DatabaseHandler db;

	/**
	 * Codes passed to the listeners. navOpen uses TYPE_STADIUM, TYPE_SHIRTS and TYPE_SHARE to
	 * choose which panel goes into child slot 1.
	 */
	public final static int TYPE_CLOSE = 1;
	public final static int TYPE_TEAM = 2;
	public final static int TYPE_STADIUM = 3;
	public final static int TYPE_SHIRTS = 4;
	public final static int TYPE_SETTING = 5;
	public final static int TYPE_SHARE = 6;
	public final static int TYPE_STORE_SHIRTS = 7;
	public final static int TYPE_STORE_STADIUM = 8;
	public final static int TYPE_SQUAD = 9;
	public final static int TYPE_SHIRTS_SELECT = 44;
	public final static int TYPE_STADIUM_SELECT = 33;

	/**
	 * Set by navOpen, cleared by navClose, read by backPressed.
	 */
	public boolean is_open = false;

	public NavView(Context context) {
		super(context);
		init(context);
	}

	public NavView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The order matters: every layout must be inflated before setting() looks up its views, and
	 * setting() must build the views and adapters before setClick() attaches listeners to them.
	 */
	public void init(Context context) {
		Log.d("navView", "!");
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		db = AppController.getDB();
		// Inflated without a parent. Each page is attached later through addView, and linStadium
		// and frmShare are attached only when navOpen first asks for them.
		linMain = (LinearLayout) mInflater.inflate(R.layout.view_nav_main,
				null);
		linShirts = (LinearLayout) mInflater.inflate(R.layout.view_nav_shirts,
				null);
		// the stadium panel reuses the shirts layout
		linStadium = (LinearLayout) mInflater.inflate(R.layout.view_nav_shirts,
				null);
		frmShare = (FrameLayout) mInflater
				.inflate(R.layout.view_nav_share, null);
		setBackgroundResource(R.color.navy);

		setting();
		setClick();
	}

	public void setting() {
		imvTeam = (ImageView) linMain.findViewById(R.id.btn_nav_main_team);
		imvStadium = (ImageView) linMain
				.findViewById(R.id.btn_nav_main_stadium);
		imvShirts = (ImageView) linMain.findViewById(R.id.btn_nav_main_shirts);
		imvSetting = (ImageView) linMain
				.findViewById(R.id.btn_nav_main_setting);
		imvSquad = (ImageView) linMain.findViewById(R.id.btn_nav_main_squad);
		txvShare = (TextView) linMain.findViewById(R.id.txv_nav_main_share);

		// The list must hold at least one group, because get(0) marks the first group as selected
		// and throws on an empty list; the same holds for leagueDetailList below.
		stadiumGroupList = db.getStadiumGroupList2();
		stadiumGroupList.get(0).setIsIconSelected(true);
		listViewStadium = (HorizontalListView) linStadium
				.findViewById(R.id.listView);
		adapterStadium = new StadiumNavAdapter(mContext, stadiumGroupList);
		// The stadium panel looks up its store and close buttons by the shirts layout's ids and
		// then swaps in the stadium store icon.
		imvStoreStadium = (ImageView) linStadium
				.findViewById(R.id.imv_nav_shirts_store);
		imvCloseStadium = (ImageView) linStadium
				.findViewById(R.id.imv_nav_shirts_close);
		listViewStadium.setAdapter(adapterStadium);
		imvStoreStadium.setImageResource(R.drawable.ic_store_stadium);

		leagueDetailList = db.getLeagueDetailList();
		leagueDetailList.get(0).setIsIconSelected(true);
		listViewShirts = (HorizontalListView) linShirts
				.findViewById(R.id.listView);
		adapterShirts = new ShirtsNavAdapter(mContext, leagueDetailList);
		imvStoreShirts = (ImageView) linShirts
				.findViewById(R.id.imv_nav_shirts_store);
		imvCloseShirts = (ImageView) linShirts
				.findViewById(R.id.imv_nav_shirts_close);
		listViewShirts.setAdapter(adapterShirts);
		imvStoreShirts.setImageResource(R.drawable.ic_store_shirt);

		txvShareTitle = (TextView) frmShare
				.findViewById(R.id.txv_nav_share_title);
		imvCloseShare = (ImageView) frmShare
				.findViewById(R.id.imv_nav_share_close);

		// Runs once, at construction, so a later change of team or stadium does not recolour the
		// bar on its own.
		setColor();

		// Child 1 must exist before the first navOpen, which always removes it. The shirts panel
		// is only the initial occupant. Appended without an index: ViewAnimator moves its displayed
		// child past a view added at or before it, which would leave the main bar hidden.
		addView(linMain);
		addView(linShirts);
	}

	/**
	 * Follows the current team id to the team, then to its client stadium id, then to the Stadium2
	 * record, and takes the bar, share and icon colours from that record.
	 */
	public void setColor() {
		int nav_color;
		int share_color;
		int share_txt_color;
		int icon_color;

		int team_id = db.getCurrentTeamId();
		int client_stadium_id = db.getTeam(team_id).getStadiumId();
		Stadium2 stadium = db.getStadiumByClientStadiumId(client_stadium_id);
		if (stadium != null) {
			try {
				nav_color = Color.parseColor(stadium.getNavColor());
				share_color = Color.parseColor(stadium.getShareColor());
				share_txt_color = Color.parseColor(stadium.getShareTextColor());
				// An icon colour of "1" is mapped to #343D5B, the same value as
				// default_icon_color; any other value is parsed as a colour string.
				if (stadium.getIconColor().equals("1")) {
					icon_color = Color.parseColor("#343D5B");
				} else {
					icon_color = Color.parseColor(stadium.getIconColor());
				}
			} catch (Exception e) {
				e.printStackTrace();
				nav_color = default_nav_color;
				share_color = default_share_color;
				share_txt_color = default_share_txt_color;
				icon_color = default_icon_color;
			}

		} else {
			nav_color = default_nav_color;
			share_color = default_share_color;
			share_txt_color = default_share_txt_color;
			icon_color = default_icon_color;
		}

		// Only linMain, the share button and the five icons are recoloured; the shirts, stadium
		// and share panels keep their layout colours.
		linMain.setBackgroundColor(nav_color);
		txvShare.setBackgroundColor(share_color);
		txvShare.setTextColor(share_txt_color);
		imvTeam.setColorFilter(icon_color);
		imvShirts.setColorFilter(icon_color);
		imvStadium.setColorFilter(icon_color);
		imvSquad.setColorFilter(icon_color);
		imvSetting.setColorFilter(icon_color);
	}

	/**
	 * Team, setting, both store buttons and squad report to nav_listener without flipping.
	 * Stadium, shirts and share open a panel through navOpen, and each close button calls
	 * navClose.
	 */
	public void setClick() {
		imvTeam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nav_listener.onClick(TYPE_TEAM);
			}
		});

		imvCloseStadium.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navClose();
			}
		});

		imvCloseShirts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navClose();
			}
		});

		imvCloseShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navClose();
			}
		});

		imvStadium.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navOpen(TYPE_STADIUM);

			}
		});

		imvShirts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navOpen(TYPE_SHIRTS);
			}
		});

		txvShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navOpen(TYPE_SHARE);
			}
		});

		imvSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nav_listener.onClick(TYPE_SETTING);
			}
		});

		imvStoreShirts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nav_listener.onClick(TYPE_STORE_SHIRTS);
			}
		});
		imvStoreStadium.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				nav_listener.onClick(TYPE_STORE_STADIUM);
			}
		});

		imvSquad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				nav_listener.onClick(TYPE_SQUAD);
			}
		});
		// The adapter reports the previous and the new position. For example, a move from position
		// 0 to position 2 clears the flag on item 0, sets it on item 2, records the id for
		// onResume, reports TYPE_SHIRTS_SELECT with that id, and then redraws.
		adapterShirts
				.setOnLeagueDetailIconClickListener(new ShirtsNavAdapter.OnLeagueDetailIconClickListener() {

					@Override
					public void onClick(int league_detail_id,
							int before_position, int position) {
						selected_league_detail_id = league_detail_id;
						leagueDetailList.get(before_position).setIsIconSelected(
								false);
						leagueDetailList.get(position).setIsIconSelected(true);
						shirts_listener.onClick(TYPE_SHIRTS_SELECT,
								league_detail_id);
						adapterShirts.notifyDataSetChanged();
					}
				});
		// Same flow for stadium groups, reporting TYPE_STADIUM_SELECT with the group id, and also
		// through shirts_listener.
		adapterStadium
				.setOnStadiumGroupIconClickListener(new StadiumNavAdapter.OnStadiumGroupIconClickListener() {

					@Override
					public void onClick(int stadium_group_id,
							int before_position, int position) {
						selected_stadium_group_id = stadium_group_id;
						stadiumGroupList.get(before_position)
								.setIsIconSelected(false);
						stadiumGroupList.get(position).setIsIconSelected(true);
						shirts_listener.onClick(TYPE_STADIUM_SELECT,
								stadium_group_id);
						adapterStadium.notifyDataSetChanged();
					}
				});
	}

	/**
	 * The animations are loaded on every call because navClose replaces them with the push-up
	 * pair.
	 */
	public void navOpen(int type) {
		is_open = true;
		setInAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_down_in));
		setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_down_out));
		// swap the second page for the panel being opened
		removeViewAt(1);
		// Any type other than these three leaves the flipper with only the main bar as a child.
		if (type == TYPE_STADIUM)
			addView(linStadium, 1);
		else if (type == TYPE_SHIRTS)
			addView(linShirts, 1);
		else if (type == TYPE_SHARE)
			addView(frmShare, 1);
		// Moves from child 0 to the newly inserted panel at index 1, and only then reports the
		// type to nav_listener.
		showNext();
		nav_listener.onClick(type);
	}

	/**
	 * Flips back to child 0. The panel stays at index 1 until the next navOpen replaces it.
	 */
	public void navClose() {
		is_open = false;
		setInAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_up_in));
		setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_up_out));
		showPrevious();

		nav_listener.onClick(TYPE_CLOSE);
	}

	/**
	 * Returns true only when a panel was open and has just been closed, so the caller can skip its
	 * own back handling. When the bar is already closed it returns false and does nothing.
	 */
	public boolean backPressed() {
		boolean was_open = is_open;
		if (is_open)
			navClose();
		return was_open;
	}

	/**
	 * Receives one of the TYPE_ codes, including TYPE_CLOSE after every navClose.
	 */
	public interface NavClickListener {
		public void onClick(int type);
	}

	/**
	 * Receives TYPE_SHIRTS_SELECT with a league detail id, or TYPE_STADIUM_SELECT with a stadium
	 * group id.
	 */
	public interface NavShirtsClickListener {
		public void onClick(int type, int group_id);
	}

	public void setNavClickListener(NavClickListener l) {
		this.nav_listener = l;
	}

	public void setNavShirtsClickListener(NavShirtsClickListener l) {
		this.shirts_listener = l;
	}

	/**
	 * Rebuilds the contents of the same list objects that were given to the adapters in setting(),
	 * then redraws. An item is flagged only when its id matches the stored selection, and unlike
	 * setting() the first item is not forced on.
	 */
	public void onResume() {
		leagueDetailList.clear();
		for (LeagueDetail detail : db.getLeagueDetailList()) {
			if (detail.getLeagueDetailId() == selected_league_detail_id) {
				detail.setIsIconSelected(true);
			} else {
				detail.setIsIconSelected(false);
			}
			leagueDetailList.add(detail);
		}
		adapterShirts.notifyDataSetChanged();

		stadiumGroupList.clear();
		for (StadiumGroup2 group : db.getStadiumGroupList2()) {
			if (group.getStadiumGroupId() == selected_stadium_group_id) {
				group.setIsIconSelected(true);
			} else {
				group.setIsIconSelected(false);
			}
			stadiumGroupList.add(group);
		}
		adapterStadium.notifyDataSetChanged();
	}
}
