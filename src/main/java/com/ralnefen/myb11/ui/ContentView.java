/*
 * Stacks four panels in one FrameLayout (a default bar, a stadium pager, a shirts pager and a
 * share menu) and shows one at a time through displayView. init inflates the panels and wires the
 * pagers to lists that the adapters share. It then calls setting, which loads both lists and the
 * bar colour from the DatabaseHandler taken from AppController. Each pager keeps a row of dots in
 * step with the selected page. Every click is reported as a (type, num) pair through the single
 * ContentClickListener. That listener is called directly, so setContentClickListener has to run
 * before the user can click anything.
 */
package com.ralnefen.myb11.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.adapter.ShirtsPagerAdapter;
import com.ralnefen.myb11.adapter.StadiumPagerAdapter;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.Team;
import com.ralnefen.myb11.ui.infiniteviewpager.InfinitePagerAdapter;
import com.ralnefen.myb11.ui.infiniteviewpager.InfiniteViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContentView extends FrameLayout {
	private Context mContext;
	private LayoutInflater mInflater;
	private DatabaseHandler db;
		
	View viewMain, viewStadium, viewShirts, viewShare;
	InfiniteViewPager pagerStadium;
	ShirtsPagerAdapter adapterShirts;
	StadiumPagerAdapter adapterStadium;
	
	List<Stadium2> stadiumList;
	List<Shirts2> shirtsList;
	/**
	 * The index of the highlighted dot and the number of dots. The number equals the adapter's
	 * item count after each reload.
	 */
	int dotPosition_stadium = 0;
	int dotCnt_stadium = 0;
	LinearLayout paging_stadium;

	int dotPosition_shirts = 0;
	int dotCnt_shirts = 0;
	LinearLayout linPaging;
	
	ImageView imvClose;
	RelativeLayout relNewItem;
	InfiniteViewPager pagerShirts;
	TextView txvSave, txvFb, txvTwitter, txvInsta, txvShare1, txvMore;
	/**
	 * Used as the bar colour when the current team's stadium is missing or its colour string can't
	 * be parsed.
	 */
	int default_nav_bottom_color = Color.parseColor("#eeeeee");

	/**
	 * Values for the first argument of ContentClickListener.onClick. The 3x values below travel as
	 * the second argument when the first is TYPE_SHARE.
	 */
	public static final int TYPE_STADIUM = 1;
	public static final int TYPE_SHIRTS = 2;
	public static final int TYPE_SHARE = 3;
	public static final int TYPE_NEW = 4;
	public static final int TYPE_CONTACT = 5;
	public static final int TYPE_ADVIEW = 6;
	public static final int TYPE_HOW_TO_USE = 7;
	public static final int TYPE_MAIN_STORE = 8;
	public static final int TYPE_ABOUT = 9;
	public static final int TYPE_SHARE_SAVE = 31;
	public static final int TYPE_SHARE_FB = 32;
	public static final int TYPE_SHARE_TW = 33;
	public static final int TYPE_SHARE_INSTA = 34;
	public static final int TYPE_SHARE_1 = 35;
	public static final int TYPE_SHARE_2 = 36;
	public static final int TYPE_SHARE_EMAIL = 37;
	public static final int TYPE_SHARE_MORE = 38;

	ContentClickListener mListener;

	public ContentView(Context context) {
		super(context);
		init(context);
	}

	public ContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		Log.d("ContentView", "!");
		mContext = context;
		// The steps run in order: inflate each panel, give each pager an empty list wrapped in
		// InfinitePagerAdapter, add the panels, set the listeners, and only then call setting() to
		// fill the lists.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		db = AppController.getDB();
				
		viewMain = mInflater.inflate(R.layout.view_content_default, null);
		relNewItem = (RelativeLayout)viewMain.findViewById(R.id.rel_new_item);
		imvClose = (ImageView) viewMain.findViewById(R.id.imv_close);
		viewStadium = mInflater.inflate(R.layout.view_content_stadium, null);
		paging_stadium = (LinearLayout) viewStadium
				.findViewById(R.id.paging_stadium);
		pagerStadium = (InfiniteViewPager) viewStadium
				.findViewById(R.id.viewPager_stadium);
		// This list object is shared with the adapter. The set methods clear and refill it in
		// place rather than replacing it.
		stadiumList = new ArrayList<Stadium2>();
		adapterStadium = new StadiumPagerAdapter(mContext, stadiumList);
		// The infinite wrapper lets page indexes run past the item count, which is why the page
		// listeners take the index modulo the count.
		pagerStadium.setAdapter(new InfinitePagerAdapter(adapterStadium));

		viewShirts = mInflater.inflate(R.layout.view_content_shirts, null);
		linPaging = (LinearLayout) viewShirts.findViewById(R.id.paging_shirts);

		
		shirtsList = new ArrayList<Shirts2>();
		
		pagerShirts=(InfiniteViewPager)viewShirts.findViewById(R.id.viewPager_shirts);
		adapterShirts=new ShirtsPagerAdapter(mContext, shirtsList);

		pagerShirts.setAdapter(new InfinitePagerAdapter(adapterShirts));
		
		viewShare = mInflater.inflate(R.layout.view_content_share, null);
		txvSave = (TextView)viewShare.findViewById(R.id.txv_save);
		txvFb = (TextView)viewShare.findViewById(R.id.txv_fb);
		txvInsta = (TextView)viewShare.findViewById(R.id.txv_insta);
		txvTwitter = (TextView)viewShare.findViewById(R.id.txv_twitter);
		txvShare1 = (TextView)viewShare.findViewById(R.id.txv_share_1);
		txvMore = (TextView)viewShare.findViewById(R.id.txv_more);
		
		// Children added later draw above earlier ones. Only viewMain starts visible.
		addView(viewMain);
		addView(viewStadium);
		addView(viewShirts);
		addView(viewShare);
		viewMain.setVisibility(View.VISIBLE);
		viewStadium.setVisibility(View.GONE);
		viewShirts.setVisibility(View.GONE);
		viewShare.setVisibility(View.GONE);
		
		// Swallow clicks so they don't reach views underneath
		viewMain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// The pager adapters report a client id, which is forwarded as num with TYPE_SHIRTS or
		// TYPE_STADIUM.
		adapterShirts.setOnShirtsClickListener(new ShirtsPagerAdapter.OnShirtsClickListener() {
			@Override
			public void onClick(int client_shirts_id) {
				mListener.onClick(ContentView.TYPE_SHIRTS, client_shirts_id);
			}
		});

		adapterStadium.setOnStadiumClickListener(new StadiumPagerAdapter.OnStadiumClickListener() {
			@Override
			public void onClick(int client_stadium_id) {
				mListener.onClick(ContentView.TYPE_STADIUM, client_stadium_id);
			}
		});

		txvSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(ContentView.TYPE_SHARE, ContentView.TYPE_SHARE_SAVE);
			}
		});

		txvFb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(ContentView.TYPE_SHARE, ContentView.TYPE_SHARE_FB);
			}
		});

		txvTwitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(ContentView.TYPE_SHARE, ContentView.TYPE_SHARE_TW);
			}
		});

		txvInsta.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(ContentView.TYPE_SHARE, ContentView.TYPE_SHARE_INSTA);
			}
		});

		txvShare1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(ContentView.TYPE_SHARE, ContentView.TYPE_SHARE_1);
			}
		});

		txvMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(ContentView.TYPE_SHARE, ContentView.TYPE_SHARE_MORE);
			}
		});
		
		// Tapping the banner reports TYPE_NEW with num 0 and then hides the banner. The close icon
		// only hides it.
		relNewItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.onClick(ContentView.TYPE_NEW, 0);
				setNewItemVisible(false);
			}
		});

		imvClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setNewItemVisible(false);
			}
		});
		
		setBackgroundResource(R.color.white);
		setting();

		// Picks a different icon for the first share button for Korean, for Japanese, and for any
		// other default language.
		String lan = Locale.getDefault().getLanguage().toString();
		if (lan.equals("ko")) {
			txvShare1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_kakao,0,0,0);
		} else if (lan.equals("ja")) {
			txvShare1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_line,0,0,0);
		} else {
			txvShare1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tumblr,0,0,0);
		}
	}

	public void setting(){
		// Both loaders get -1 as their id. Passing false keeps the shirts pager on page 0.
		setShirtsList(-1, false);
		setStadiumList(-1);
		setColor();
	}

    /**
     * Follows the chain current team id, then team, then its client stadium id, then the stadium
     * row, and parses that stadium's colour string. Color.parseColor throws on text like "blue2"
     * or on null; the catch keeps the default #eeeeee in those cases.
     */
    public void setColor(){
		int current_team_id = db.getCurrentTeamId();
		Team team = db.getTeam(current_team_id);
		int client_stadium_id = team.getStadiumId();
		Stadium2 stadium = db.getStadiumByClientStadiumId(client_stadium_id);
		int nav_bottom_color = default_nav_bottom_color;
		if(stadium != null){
			try{
				nav_bottom_color = Color.parseColor(stadium.getNavBottomColor());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		viewMain.setBackgroundColor(nav_bottom_color);
    }
	
    
	/**
	 * type is the NavView type the nav bar reports. All panels are hidden first, so at most one is
	 * visible afterwards. A type with no branch leaves every panel hidden.
	 */
	public void displayView(int type) {
		viewMain.setVisibility(View.GONE);
		viewStadium.setVisibility(View.GONE);
		viewShirts.setVisibility(View.GONE);
		viewShare.setVisibility(View.GONE);
		if (type == NavView.TYPE_CLOSE) {
			viewMain.setVisibility(View.VISIBLE);
		} else if (type == NavView.TYPE_STADIUM) {
			viewStadium.setVisibility(View.VISIBLE);
		} else if (type == NavView.TYPE_SHIRTS) {
			viewShirts.setVisibility(View.VISIBLE);
		} else if (type == NavView.TYPE_SHARE) {
			viewShare.setVisibility(View.VISIBLE);
		}
	}
	
	public void setStadiumList(int stadium_group_id){
		// Reloads in a fixed order: refill the shared list, refresh the adapter, take the dot
		// count from it, reset the page and highlight to 0, and then rebuild the dot row.
		stadiumList.clear();
		stadiumList.addAll(db.getStadiumList2(stadium_group_id));
		adapterStadium.refresh(stadiumList);
		dotCnt_stadium = adapterStadium.getCount();
		pagerStadium.setCurrentItem(0);
		dotPosition_stadium = 0;
		initPageMarkStadium();
		// addOnPageChangeListener appends, so listeners registered by earlier calls stay attached
		// and also run on each page change.
		pagerStadium.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int page) {
				// This maps the infinite page index to an item. With 3 stadiums, page 7 gives dot
				// 7 % 3 = 1.
				int position = page % adapterStadium.getCount();
				// Only the new position is checked. The previous dotPosition_stadium is taken to
				// still exist in the row.
				if (paging_stadium.getChildAt(position) != null) {
					paging_stadium.getChildAt(dotPosition_stadium)
							.setBackgroundResource(R.drawable.img_slidedot_n);
					paging_stadium.getChildAt(position).setBackgroundResource(
							R.drawable.img_slidedot_f);
				}

				dotPosition_stadium = position;
			}
		});
	}
	
	public void setShirtsList(int league_detail_id, boolean is_add){
		Log.d("setShirtsList", "!");
		shirtsList.clear();
		shirtsList.addAll(db.getShirtsList2(league_detail_id));
		adapterShirts.refresh(shirtsList);
		dotCnt_shirts = adapterShirts.getCount();
		pagerShirts.setCurrentItem(0);
		dotPosition_shirts = 0;
		initPageMarkShirts();
		pagerShirts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageSelected(int page) {
				// This works the same as the stadium listener. With 4 shirts, page 9 lights dot 1
				// and clears the one lit before.
				int position = page % adapterShirts.getCount();
				if(linPaging.getChildAt(position) != null){
					linPaging.getChildAt(dotPosition_shirts).setBackgroundResource(R.drawable.img_slidedot_n);
					linPaging.getChildAt(position).setBackgroundResource(R.drawable.img_slidedot_f);
				}
				dotPosition_shirts = position;
			}
		});
		// When is_add is set, the pager jumps to the last page, index dotCnt_shirts - 1, where the
		// newly added photo is, instead of staying on page 0.
		if(is_add)
		    pagerShirts.setCurrentItem(dotCnt_shirts - 1);
	}

	public void setContentClickListener(ContentClickListener l) {
		this.mListener = l;
	}
	
	/**
	 * type is one of the TYPE_ constants. num is a client id for stadium and shirts, a TYPE_SHARE_
	 * value for share, or 0 for the new-item banner.
	 */
	public interface ContentClickListener {
		public void onClick(int type, int num);
	}

	public void initPageMarkStadium() {
		if(paging_stadium.getChildCount() != 0){
			paging_stadium.removeAllViews();
		}
		
		// With fewer than two items no dots show. GONE here also frees the row's space, so with 1
		// stadium there is no dot row at all.
		if(dotCnt_stadium < 2)
			paging_stadium.setVisibility(GONE);
		else
			paging_stadium.setVisibility(VISIBLE);
		
		// Dot 0 starts focused because the pager was just reset to page 0.
		for (int i = 0; i < dotCnt_stadium; i++) {
			ImageView img=new ImageView(mContext);
			img.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			if(i==0)img.setBackgroundResource(R.drawable.img_slidedot_f);
			else img.setBackgroundResource(R.drawable.img_slidedot_n);
			paging_stadium.addView(img);
		}
		dotPosition_stadium=0;
	}

	public void initPageMarkShirts() {
		if(linPaging.getChildCount() != 0){
			linPaging.removeAllViews();
		}
		// INVISIBLE, unlike GONE in the stadium row, keeps the empty row's space, so the shirts
		// layout does not shift when there is a single shirt.
		if(dotCnt_shirts<2)linPaging.setVisibility(View.INVISIBLE);
		else linPaging.setVisibility(View.VISIBLE);
		
		for (int i = 0; i < dotCnt_shirts; i++) {
			ImageView img=new ImageView(mContext);
			img.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			if(i==0)img.setBackgroundResource(R.drawable.img_slidedot_f);
			else img.setBackgroundResource(R.drawable.img_slidedot_n);
			linPaging.addView(img);
		}
		dotPosition_shirts=0;
	}

	public void setNewItemVisible(boolean is_show){
		if(is_show){
			// The banner slides down from one banner height above into place over 500 ms.
			// fillAfter keeps it at the end position. If the banner has not been laid out yet, its
			// height is 0 and there is no visible slide.
			TranslateAnimation animate = new TranslateAnimation(0, 0, relNewItem.getHeight()*-1, 0);
			animate.setDuration(500);
			animate.setFillAfter(true);
			relNewItem.startAnimation(animate);
			relNewItem.setVisibility(View.VISIBLE);
			relNewItem.setClickable(true);
		}else{
            // The banner slides up by its own height. Its visibility is set to GONE and clicks are
            // disabled right after the animation starts, not when it ends.
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, relNewItem.getHeight()*-1);
            animate.setDuration(500);
            animate.setFillAfter(true);
            relNewItem.startAnimation(animate);
            relNewItem.setVisibility(View.GONE);
            relNewItem.setClickable(false);
		}
	}
}
