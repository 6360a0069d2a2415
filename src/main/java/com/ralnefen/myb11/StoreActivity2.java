/*
 * Shows the store as one ListView whose adapter is swapped by mode. With "type" equal to "STADIUM"
 * it lists stadium groups; any other value lists leagues, and after a league tap that league's
 * details. Each list is filled from a ListRequest response into a list field that its adapter
 * holds, so responses clear and refill it in place. Taps on a stadium group or a league detail
 * start a detail screen for result, and an OK reply there makes this screen's own result OK. The
 * is_league_detail flag ties the shirts listing to Back.
 */
package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnefen.myb11.adapter.LeagueAdapter;
import com.ralnefen.myb11.adapter.LeagueDetailAdapter;
import com.ralnefen.myb11.adapter.StadiumGroupAdapter;
import com.ralnefen.myb11.inapp.BillingProcessor;
import com.ralnefen.myb11.inapp.SkuDetails;
import com.ralnefen.myb11.model.League;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.StadiumGroup2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store. Extra "type" (String): "SHIRTS" lists the leagues, a league its league details, a
 * detail opens ShirtsDetailActivity; "STADIUM" lists the stadium groups, a group opens
 * StadiumDetailActivity. Returns RESULT_OK once a detail screen installed something.
 */
public class StoreActivity2 extends Activity {

    /**
     * Request code shared by both detail screens; onActivityResult ignores any other code.
     */
    private static final int REQUEST_DETAIL = 1;

    private static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    String type;

    BillingProcessor bp;

    TextView txvTitle;
    ListView listView;

    /**
     * Only the lists of the active mode get an adapter in onCreate, so the other mode's adapter
     * fields stay null.
     */
    List<League> leagueList = new ArrayList<League>();
    LeagueAdapter leagueAdapter;
    List<LeagueDetail> leagueDetailList = new ArrayList<LeagueDetail>();
    LeagueDetailAdapter leagueDetailAdapter;
    List<StadiumGroup2> stadiumGroupList = new ArrayList<StadiumGroup2>();
    StadiumGroupAdapter stadiumGroupAdapter;

    // true while the details of one league are shown; Back then returns to the leagues.
    boolean is_league_detail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_store);

        txvTitle = (TextView) findViewById(R.id.txv_store_title);
        listView = (ListView) findViewById(R.id.listView_store);

        // Only used to look up price listings.
        bp = new BillingProcessor(this, LICENSE_KEY, null);

        type = getIntent().getStringExtra("type");
        // Any other type, null included, falls through to the shirts branch.
        if ("STADIUM".equals(type)) {
            txvTitle.setText(R.string.store_stadium_title);
            stadiumGroupAdapter = new StadiumGroupAdapter(this, stadiumGroupList);
            stadiumGroupAdapter.setOnStadiumGroupClickListener(new StadiumGroupAdapter.OnStadiumGroupClickListener() {
                @Override
                public void onClick(StadiumGroup2 stadiumGroup) {
                    Intent i = new Intent(StoreActivity2.this, StadiumDetailActivity.class);
                    i.putExtra("stadiumGroup", stadiumGroup);
                    // Started for result so that an install on the detail screen reaches
                    // onActivityResult.
                    startActivityForResult(i, REQUEST_DETAIL);
                }
            });
            listView.setAdapter(stadiumGroupAdapter);
            getStadiumGroupList();
        } else {
            txvTitle.setText(R.string.store_shirts_title);
            leagueAdapter = new LeagueAdapter(this, leagueList);
            leagueAdapter.setOnShirtsGroupClickListener(new LeagueAdapter.OnShirtsGroupClickListener() {
                @Override
                public void onClick(int league_id, String league_nm) {
                    // The tap only starts the request; the view switches to the details once they
                    // arrive.
                    getLeagueDetailList(league_id, league_nm);
                }
            });
            // The details adapter is made now but attached only when getLeagueDetailList gets a
            // response.
            leagueDetailAdapter = new LeagueDetailAdapter(this, leagueDetailList);
            leagueDetailAdapter.setOnLeagueDetailClickListener(new LeagueDetailAdapter.OnLeagueDetailClickListener() {
                @Override
                public void onClick(LeagueDetail leagueDetail) {
                    Intent i = new Intent(StoreActivity2.this, ShirtsDetailActivity.class);
                    i.putExtra("leagueDetail", leagueDetail);
                    startActivityForResult(i, REQUEST_DETAIL);
                }
            });
            listView.setAdapter(leagueAdapter);
            getLeagueList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen answers OK when it installed its item: the caller reloads its panels.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            // Once set, RESULT_OK stays even if a later detail screen is cancelled, since a non-OK
            // reply never resets it.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onBackPressed() {
        // Set only after a details response arrives; while that request is pending, Back still
        // leaves the store.
        if (is_league_detail) {
            showLeagueList();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The league adapter still holds the last league list, so going back needs no reload.
     */
    void showLeagueList() {
        is_league_detail = false;
        txvTitle.setText(R.string.store_shirts_title);
        listView.setAdapter(leagueAdapter);
    }

    /**
     * Price text of an item: "free" without an in-app id, else the store listing's price, "-" when
     * the store has no listing.
     */
    String getPrice(String google_inapp_id) {
        // getString turns a JSON null into the text "null", so that text also counts as having no
        // id.
        if (google_inapp_id == null || google_inapp_id.length() == 0 || google_inapp_id.equals("null")) {
            return getString(R.string.free);
        }
        // A fresh lookup on each call, made once per row while a response is parsed.
        SkuDetails skuDetails = bp.getPurchaseListingDetails(google_inapp_id);
        if (skuDetails != null) {
            return skuDetails.getPriceText();
        }
        return "-";
    }

    void getLeagueList() {
        ListRequest.get("/api/shirts/league_list", new ListRequest.Listener() {
            @Override
            public void onResult(JSONArray arr) throws JSONException {
                // Cleared before the refill so a repeated load does not duplicate rows; a missing
                // key throws JSONException out of onResult and leaves the list partly filled.
                leagueList.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    League league = new League();
                    league.setLeague(o.getInt("league_group_id"), o.getInt("league_id"),
                            o.getString("league_nm"), o.getInt("is_open"), o.getString("icon_url"));
                    league.setIsNew(o.getInt("is_new"));
                    leagueList.add(league);
                }
                leagueAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                showLoadError();
            }
        });
    }

    /**
     * league_nm is final so the callback can put it in the title.
     */
    void getLeagueDetailList(int league_id, final String league_nm) {
        ListRequest.get("/api/shirts/league_detail_list?league_id=" + league_id, new ListRequest.Listener() {
            @Override
            public void onResult(JSONArray arr) throws JSONException {
                leagueDetailList.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    // Read once and used twice: stored on the row and turned into its price text.
                    String google_inapp_id = o.getString("google_inapp_id");
                    LeagueDetail leagueDetail = new LeagueDetail();
                    leagueDetail.setLeagueDetail(o.getInt("league_id"), o.getInt("league_detail_id"),
                            o.getString("league_detail_nm"), o.getString("season"), o.getString("icon_url"),
                            o.getString("icon_over_url"), o.getString("field_url"), o.getInt("is_charged"),
                            o.getInt("is_open"), google_inapp_id, getPrice(google_inapp_id));
                    leagueDetail.setIsNew(o.getInt("is_new"));
                    leagueDetailList.add(leagueDetail);
                }
                // The mode flag, title and adapter change together and only on success, so a
                // failed load leaves the league list showing.
                is_league_detail = true;
                txvTitle.setText(league_nm);
                // Attaching the adapter makes the list draw from the refilled data, so no
                // notifyDataSetChanged is needed here.
                listView.setAdapter(leagueDetailAdapter);
            }

            @Override
            public void onError(Exception e) {
                showLoadError();
            }
        });
    }

    void getStadiumGroupList() {
        ListRequest.get("/api/stadium/stadium_group_list", new ListRequest.Listener() {
            @Override
            public void onResult(JSONArray arr) throws JSONException {
                stadiumGroupList.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    // The id is read first because getPrice turns it into the row's price text.
                    String google_inapp_id = o.getString("google_inapp_id");
                    StadiumGroup2 stadiumGroup = new StadiumGroup2();
                    stadiumGroup.setStadiumGroup(o.getInt("stadium_group_id"), o.getString("stadium_group_nm"),
                            google_inapp_id, o.getInt("is_open"), o.getInt("is_charged"),
                            o.getInt("rand_stadium_id"), o.getString("pic_url"), getPrice(google_inapp_id),
                            o.getString("icon_url"), o.getString("icon_over_url"));
                    stadiumGroup.setIsNew(o.getInt("is_new"));
                    stadiumGroupList.add(stadiumGroup);
                }
                // The groups adapter is attached from onCreate, so it only needs telling that its
                // list changed.
                stadiumGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                showLoadError();
            }
        });
    }

    /**
     * Shared failure path of all three loads; the screen keeps whatever list it already showed.
     */
    void showLoadError() {
        Toast.makeText(this, R.string.store_load_failed, Toast.LENGTH_SHORT).show();
    }
}
