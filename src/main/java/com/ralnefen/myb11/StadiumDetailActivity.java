/*
 * Shows the pictures of one stadium group passed in the "stadiumGroup" extra, using
 * ItemDetailActivity's title, grid, database and error toast. It answers that base class's three
 * hooks with the install check, the in-app id and the download extra. onCreate reads the group,
 * builds an adapter over stadiumList, then requests the list; the response refills that same list
 * in place.
 */
package com.ralnefen.myb11;

import android.content.Intent;
import android.os.Bundle;

import com.ralnefen.myb11.adapter.StadiumDetailAdapter;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one stadium group (extra "stadiumGroup") and a button that gets the pack (see
 * ItemDetailActivity).
 */
public class StadiumDetailActivity extends ItemDetailActivity {

    StadiumGroup2 stadiumGroup;

    List<Stadium2> stadiumList = new ArrayList<Stadium2>();
    StadiumDetailAdapter adapter;

    public StadiumDetailActivity() {
        super(R.layout.activity_stadium_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required: without a group the setText below throws.
        stadiumGroup = (StadiumGroup2) getIntent().getSerializableExtra("stadiumGroup");

        txvTitle.setText(stadiumGroup.getStadiumGroupName());

        // The adapter keeps stadiumList itself, which is why getStadiumList clears and refills the
        // list instead of replacing it.
        adapter = new StadiumDetailAdapter(this, stadiumList);
        gridView.setAdapter(adapter);

        getStadiumList();
    }

    @Override
    boolean isInstalled() {
        // Installed means the local database already holds this group's id.
        return db.isExistStadiumGroup(stadiumGroup.getStadiumGroupId());
    }

    @Override
    String getGoogleInappId() {
        return stadiumGroup.getGoogleInAppId();
    }

    @Override
    void putItem(Intent download) {
        download.putExtra("stadiumGroup", stadiumGroup);
    }

    void getStadiumList() {
        ListRequest.get("/api/stadium/stadium_list?stadium_group_id=" + stadiumGroup.getStadiumGroupId(),
                new ListRequest.Listener() {
                    @Override
                    public void onResult(JSONArray arr) throws JSONException {
                        // Clearing first stops a repeated response from doubling rows; a missing
                        // key throws JSONException out of onResult and leaves the list partly
                        // filled.
                        stadiumList.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject o = arr.getJSONObject(i);
                            Stadium2 stadium = new Stadium2();
                            stadium.setStadium(o.getInt("stadium_group_id"), o.getString("pic_url"));
                            stadiumList.add(stadium);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        showLoadError();
                    }
                });
    }
}
