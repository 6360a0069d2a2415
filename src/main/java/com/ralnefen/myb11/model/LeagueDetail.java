/*
 * Holds one league detail from two sources. setLeagueDetail fills the season, icons, pricing and
 * open flags, and setLeagueDetailForDatabase fills the ids plus stored icon paths. Neither call
 * clears what the other set, so an object can carry both sets of values. is_new and
 * is_icon_selected are only changed by their own setters.
 */
package com.ralnefen.myb11.model;

import java.io.Serializable;

/**
 * All fields are primitives, String or boolean, so the whole object can be written out through
 * Java serialization.
 */
public class LeagueDetail implements Serializable {

    int league_id;  // 리그 ID
    int league_detail_id;   // 디테일 ID
    String league_detail_nm;    // 디테일 이름
    String season;  // 시즌
    String icon_url;    // 아이콘 URL
    String icon_over_url;   // 아이콘 선택됨 이미지 URL
    int is_charged; // 유료 여부
    int is_open;    // 오픈 여부
    String google_inapp_id; // 구글 인앱
    /**
     * Held as a string, not a number; nothing here parses it.
     */
    String price;
    String field_url;

    int is_new = 0;

    String icon_path;   // 아이콘 저장 경로
    String icon_over_path;

    /**
     * Starts false, and no data-loading setter resets it, so it stays at whatever
     * setIsIconSelected last stored.
     */
    boolean is_icon_selected = false;

    /**
     * Takes field_url before is_charged, which differs from the field order above, so callers must
     * follow this order. The icon paths, is_new and is_icon_selected are not touched.
     */
    public void setLeagueDetail(int league_id, int league_detail_id, String league_detail_nm,
                                String season, String icon_url, String icon_over_url, String field_url,
                                int is_charged, int is_open, String google_inapp_id, String price) {
        this.league_id = league_id;
        this.league_detail_id = league_detail_id;
        this.league_detail_nm = league_detail_nm;
        this.season = season;
        this.icon_url = icon_url;
        this.icon_over_url = icon_over_url;
        this.field_url = field_url;
        this.is_charged = is_charged;
        this.is_open = is_open;
        this.google_inapp_id = google_inapp_id;
        this.price = price;
    }

    /**
     * Sets only the two ids and the two paths. On a fresh object the URLs, season and price stay
     * null, and the flags stay 0.
     */
    public void setLeagueDetailForDatabase(int league_id, int league_detail_id, String icon_path,
                                           String icon_over_path) {
        this.league_id = league_id;
        this.league_detail_id = league_detail_id;
        this.icon_path = icon_path;
        this.icon_over_path = icon_over_path;
    }

    /**
     * Returns the value it just stored, so a caller can assign and use the price in one
     * expression.
     */
    public String setPrice(String price) {
        this.price = price;
        return this.price;
    }

    public void setIsNew(int is_new) {
        this.is_new = is_new;
    }

    public int getIsNew() {
        return is_new;
    }

    public void setIconPath(String icon_path) {
        this.icon_path = icon_path;
    }

    public void setIconOverPath(String icon_over_path) {
        this.icon_over_path = icon_over_path;
    }

    public void setIsIconSelected(boolean is_icon_selected) {
        this.is_icon_selected = is_icon_selected;
    }

    public boolean getIsIconSelected() {
        return is_icon_selected;
    }

    public String getIconPath() {
        return icon_path;
    }

    public String getIconOverPath() {
        return icon_over_path;
    }

    public int getLeagueId() {
        return league_id;
    }

    public int getLeagueDetailId() {
        return league_detail_id;
    }

    public String getLeagueDetailName() {
        return league_detail_nm;
    }

    public String getSeason() {
        return season;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public String getIconOverUrl() {
        return icon_over_url;
    }

    public int getIsCharged() {
        return is_charged;
    }

    public int getIsOpen() {
        return is_open;
    }

    public String getGoogleInappId() {
        return google_inapp_id;
    }

    public String getPrice() {
        return price;
    }

    public String getFieldUrl() {
        return field_url;
    }
}
