/*
 * Holds a stadium group both as it arrives from a listing and as it is stored locally.
 * setStadiumGroup sets the listing fields, including remote icon URLs. setStadiumGroupForDatabase
 * sets only the id, name and local icon paths, and neither setter clears what the other set. The
 * flags is_open, is_charged and is_new stay ints exactly as given, with no mapping to booleans.
 * The class implements Serializable and declares no transient fields, so every field, selection
 * state included, is part of its serialized form.
 */
package com.ralnefen.myb11.model;

import java.io.Serializable;

public class StadiumGroup2 implements Serializable {
    int stadium_group_id;
    String stadium_group_nm;
    String icon_url;
    String icon_over_url;
    String icon_path;
    String icon_over_path;
    /**
     * Defaults to false. Neither bulk setter touches it; only setIsIconSelected changes it.
     */
    boolean is_icon_selected = false;
    String google_inapp_id;
    int is_open;
    int is_charged;
    int rand_stadium_id;
    String pic_url;
    String price;
    int is_new;

    public void setStadiumGroup(int stadium_group_id, String stadium_group_nm, String google_inapp_id, int is_open, int is_charged, int rand_stadium_id, String pic_url, String price, String icon_url, String icon_over_url){
        this.stadium_group_id = stadium_group_id;
        this.stadium_group_nm = stadium_group_nm;
        this.google_inapp_id = google_inapp_id;
        this.is_open = is_open;
        this.is_charged = is_charged;
        this.rand_stadium_id = rand_stadium_id;
        this.pic_url = pic_url;
        this.price = price;
        this.icon_url = icon_url;
        this.icon_over_url = icon_over_url;
    }

    /**
     * Leaves the URLs, price and flags as they were, so data from setStadiumGroup stays when local
     * paths are added.
     */
    public void setStadiumGroupForDatabase(int stadium_group_id, String stadium_group_nm, String icon_path, String icon_over_path){
        this.stadium_group_id = stadium_group_id;
        this.stadium_group_nm = stadium_group_nm;
        this.icon_path = icon_path;
        this.icon_over_path = icon_over_path;
    }

    public void setIsNew(int is_new){
        this.is_new = is_new;
    }

    public int getIsNew(){
        return is_new;
    }

    /**
     * Together with setIconOverPath, fills one local icon path at a time without resetting the id
     * or name, as setStadiumGroupForDatabase would.
     */
    public void setIconPath(String path){
        icon_path = path;
    }

    public void setIconOverPath(String path){
        icon_over_path = path;
    }

    public void setIsIconSelected(boolean is_select){
        is_icon_selected = is_select;
    }

    public boolean getIsIconSelected(){
        return is_icon_selected;
    }
    public int getStadiumGroupId(){
        return stadium_group_id;
    }

    public String getStadiumGroupName(){
        return stadium_group_nm;
    }

    public String getGoogleInAppId(){
        return google_inapp_id;
    }

    public int getIsOpen(){
        return is_open;
    }

    public int getIsCharged() {
        return is_charged;
    }

    public int getRandStadiumId(){
        return rand_stadium_id;
    }

    public String getPicUrl(){
        return pic_url;
    }

    public String getStadiumGroupPrice(){
        return price;
    }

    public String getIconUrl(){
        return icon_url;
    }

    public String getIconOverUrl(){
        return icon_over_url;
    }

    public String getIconPath(){
        return icon_path;
    }

    public String getIconOverPath(){
        return icon_over_path;
    }

}
