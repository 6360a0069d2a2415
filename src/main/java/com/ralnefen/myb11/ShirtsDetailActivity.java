/*
 * Shows the kits of one league detail set, taken from a serialized extra and filled in by a GET
 * once the screen is built. The base class's onCreate runs first and sets the layout, the title,
 * grid and get views and billing, so this class only adds the subtitle, the adapter and the
 * request. The three overrides answer the base class's get button from the same LeagueDetail,
 * which is handed whole to DownloadActivity.
 */
package com.ralnefen.myb11;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralnefen.myb11.adapter.ShirtsDetailAdapter;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.Shirts2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The kits of one league detail (extra "leagueDetail") and a button that gets the set (see
 * ItemDetailActivity).
 */
public class ShirtsDetailActivity extends ItemDetailActivity {

    LeagueDetail leagueDetail;

    TextView txvSubTitle;

    List<Shirts2> shirtsList = new ArrayList<Shirts2>();
    ShirtsDetailAdapter adapter;

    public ShirtsDetailActivity() {
        super(R.layout.activity_shirts_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: the title line below reads it at once.
        leagueDetail = (LeagueDetail) getIntent().getSerializableExtra("leagueDetail");

        txvSubTitle = (TextView) findViewById(R.id.txv_sub_title);
        txvTitle.setText(leagueDetail.getLeagueDetailName());
        txvSubTitle.setText(leagueDetail.getSeason());

        // The adapter wraps the same list object, so refilling it and notifying is enough to
        // redraw.
        adapter = new ShirtsDetailAdapter(this, shirtsList);
        gridView.setAdapter(adapter);

        getShirtsList();
    }

    @Override
    boolean isInstalled() {
        return db.isExistLeagueDetail(leagueDetail.getLeagueDetailId());
    }

    @Override
    String getGoogleInappId() {
        return leagueDetail.getGoogleInappId();
    }

    @Override
    void putItem(Intent download) {
        download.putExtra("leagueDetail", leagueDetail);
    }

    void getShirtsList() {
        ListRequest.get("/api/shirts/shirts_list?league_detail_id=" + leagueDetail.getLeagueDetailId(),
                new ListRequest.Listener() {
                    @Override
                    public void onResult(JSONArray arr) throws JSONException {
                        // Cleared so a repeated reply replaces the kits instead of adding to them.
                        shirtsList.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject o = arr.getJSONObject(i);
                            Shirts2 shirts = new Shirts2();
                            // Only the ids and the two picture URLs are read for the grid.
                            shirts.setShirtsForList(o.getInt("league_detail_id"), o.getInt("shirts_id"),
                                    o.getString("field_url"), o.getString("gk_url"));
                            shirtsList.add(shirts);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed request and an unreadable reply show the same message; the grid
                        // keeps what it had.
                        showLoadError();
                    }
                });
    }
}
