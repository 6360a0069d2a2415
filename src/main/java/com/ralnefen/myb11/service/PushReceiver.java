/*
 * Turns an incoming Parse push into a custom notification that opens a shirts or stadium detail
 * screen. onPushReceive reads the JSON payload from the intent and builds either a LeagueDetail or
 * a StadiumGroup2 from it, looking up a store price through BillingProcessor. It puts that object
 * into detailIntent, then asks Volley's ImageLoader for the push icon. The loader callbacks, which
 * run after onPushReceive returns, read the type, title and text fields and detailIntent stored by
 * that method. They hand them to showNotificationMessage.
 */
package com.ralnefen.myb11.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.parse.ParsePushBroadcastReceiver;
import com.ralnefen.myb11.AppController;
import com.ralnefen.myb11.R;
import com.ralnefen.myb11.ShirtsDetailActivity;
import com.ralnefen.myb11.StadiumDetailActivity;
import com.ralnefen.myb11.inapp.BillingProcessor;
import com.ralnefen.myb11.inapp.SkuDetails;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.util.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends ParsePushBroadcastReceiver {
    /**
     * Starts as the incoming push intent and is then replaced by an intent to the detail screen.
     * Its extras are what showNotificationMessage copies into the notification's intent.
     */
    private Intent detailIntent;
    private NotificationUtils notificationUtils;
    private Context mContext;
	BillingProcessor bp;
    Intent intent = null;
    /**
     * Filled in onPushReceive and read later by the ImageLoader callbacks, so they hold the values
     * of the most recently parsed push.
     */
    String title, message, sub_message, type, icon;
    private Bitmap bitmap_icon;
    
    @Override
    protected void onPushReceive(Context context, Intent intent) {
        super.onPushReceive(context, intent);
        mContext = context;
        bp = new BillingProcessor(mContext, "YOUR_GOOGLE_PLAY_LICENSE_KEY", null);
        if (intent != null) {
            try {
                // The payload is a JSON string under "com.parse.Data". A missing key or wrong type
                // throws JSONException, which skips straight to the catch, so no notification is
                // built for that push.
                JSONObject object = new JSONObject(intent.getExtras().getString(
                        "com.parse.Data"));
                Log.d("pushJson", object.toString(4));
                detailIntent = intent;
                type = object.getString("push_type");
                title = object.getString("push_title");
                // The notification text comes from string resources, not from the payload. Only
                // the title comes from the push.
                message = mContext.getResources().getString(R.string.push_message);
                sub_message = mContext.getResources().getString(R.string.push_sub_message);
                icon = object.getString("push_icon");
                // Any push_type other than exactly "SHIRTS" takes the stadium branch.
                if(type.equals("SHIRTS")){
                    int league_id = object.getInt("league_id");
                    int league_detail_id = object.getInt("league_detail_id");
                    String league_detail_nm = object.getString("league_detail_nm");
                    String season = object.getString("season");
                    String icon_url = object.getString("icon_url");
                    String icon_over_url = object.getString("icon_over_url");
                    String field_url = object.getString("field_url");
                    String google_inapp_id = object.getString("google_inapp_id");
                    // The price stays "" when there is no in-app id, becomes "-" when the listing
                    // lookup returns null, and otherwise holds the store's price text. With
                    // org.json, a JSON null read by getString gives the text "null", which the
                    // first test rejects.
                    String price = "";
                    if(!google_inapp_id.equals("null") && google_inapp_id != null && google_inapp_id.length() > 0){
                		SkuDetails skuDetails = bp.getPurchaseListingDetails(google_inapp_id);
                		if (skuDetails != null) 
                			price = skuDetails.getPriceText();
            			else
            				price = "-";
                    }
                    LeagueDetail leagueDetail = new LeagueDetail();
                    leagueDetail.setLeagueDetail(league_id, league_detail_id, league_detail_nm, season, icon_url, icon_over_url,
                    		field_url, 0, 0, google_inapp_id, price);
                    detailIntent = new Intent(mContext, ShirtsDetailActivity.class);
                	detailIntent.putExtra("leagueDetail", leagueDetail);
                	detailIntent.putExtra("is_notification", true);
                }else{
                    int stadium_group_id = object.getInt("stadium_group_id");
                    String stadium_group_nm = object.getString("stadium_group_nm");
                    String google_inapp_id = object.getString("google_inapp_id");
                    // These two flags are fixed at 1, not read from the push.
                    int is_open = 1;
                    int is_charged = 1;
                    int rand_stadium_id = object.getInt("rand_stadium_id");
                    String pic_url = object.getString("pic_url");
                    String icon_url = object.getString("icon_url");
                    String icon_over_url = object.getString("icon_over_url");
                    // Unlike the shirts branch, the price here starts as null, so a push without
                    // an in-app id passes null rather than "".
                    String price = null;
                    if(!google_inapp_id.equals("null") && google_inapp_id != null && google_inapp_id.length() > 0){
                		SkuDetails skuDetails = bp.getPurchaseListingDetails(google_inapp_id);
                		if (skuDetails != null) 
                			price = skuDetails.getPriceText();
            			else
            				price = "-";
                    }
                	StadiumGroup2 stadiumGroup = new StadiumGroup2();
                	stadiumGroup.setStadiumGroup(stadium_group_id, stadium_group_nm, google_inapp_id, is_open, is_charged,
                				rand_stadium_id, pic_url, price, icon_url, icon_over_url);
                    detailIntent = new Intent(mContext, StadiumDetailActivity.class);
                	detailIntent.putExtra("stadiumGroup", stadiumGroup);
                	detailIntent.putExtra("is_notification", true);
                }
                // Volley's ImageLoader.get calls onResponse at once, and if the icon is not cached
                // it passes a null bitmap with isImmediate true. It calls again once the download
                // finishes. The null case only logs, so the notification normally appears on the
                // second call.
                ImageLoader imageLoader = AppController.getInstance().getImageLoader();
                imageLoader.get(icon, new ImageLoader.ImageListener() {
        			@Override
        			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        				bitmap_icon = response.getBitmap();
        				if(bitmap_icon != null) {
        					Log.d("bitmap_icon", "not_null");
        					if(type.equals("SHIRTS")){
            					Intent resultIntent = new Intent(mContext, ShirtsDetailActivity.class);
            					showNotificationMessage(mContext, title, message, sub_message, bitmap_icon, resultIntent);
        					}else{
            					Intent resultIntent = new Intent(mContext, StadiumDetailActivity.class);
            					showNotificationMessage(mContext, title, message, sub_message, bitmap_icon, resultIntent);
        					}
        					
        				}else
        					Log.d("bitmap_icon", "null");
        			}
        			@Override
        			public void onErrorResponse(VolleyError error) {
        				// On a failed load, bitmap_icon still holds whatever the last onResponse
        				// stored, usually null from the immediate call, and the notification is
        				// shown anyway.
        				if(type.equals("SHIRTS")){
        					Intent resultIntent = new Intent(mContext, ShirtsDetailActivity.class);
        					showNotificationMessage(mContext, title, message, sub_message, bitmap_icon, resultIntent);
        				}else{
        					Intent resultIntent = new Intent(mContext, StadiumDetailActivity.class);
        					showNotificationMessage(mContext, title, message, sub_message, bitmap_icon, resultIntent);
        				}
        			}
        		});
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Both overrides only call the Parse base behaviour.
     */
    @Override
    protected void onPushDismiss(Context context, Intent intent){
        super.onPushDismiss(context, intent);
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        super.onPushOpen(context, intent);
    }

    /**
     * The new intent takes all extras from detailIntent, so the detail screen gets leagueDetail or
     * stadiumGroup plus is_notification. A receiver context can only start an activity with
     * NEW_TASK, and CLEAR_TASK opens the detail screen as the only activity in its task.
     */
    private void showNotificationMessage(Context context, String title, String message,
            String sub_message, Bitmap bitmap_icon, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        intent.putExtras(detailIntent.getExtras());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, sub_message, bitmap_icon, intent);
    }
}
