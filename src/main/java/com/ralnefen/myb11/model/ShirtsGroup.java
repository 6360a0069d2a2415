/*
 * Describes a group of shirts through several setters: create, list, download, store and replace.
 * Some setters derive the two icon paths from the group path and name, while others take them as
 * given or leave them alone. Several setters reset or overwrite the league ids, so the setter
 * called last decides which values are current. Selection and charged state start false; they
 * change only through setIsSelected and setShirtsGroupForStore.
 */
package com.ralnefen.myb11.model;

public class ShirtsGroup{

	private int shirts_group_id;
	private String shirts_group_name;
	private String shirts_group_path;
	private String icon_n_path;
    private String icon_s_path;
    private String shirts_url;
    private String shirts_price;
    private String season;
    private String shirts_group_url;
    private String google_inapp_id;
    private int league_id;
    private int league_detail_id;
	private boolean is_selected = false;
    private boolean is_charged = false;
    private String icon_url;
    private String icon_over_url;

	public ShirtsGroup(){
	}

	/**
	 * Joins path and name with a slash to build the icon paths: path "p" and name "n" give
	 * "p/n_icon_n" and "p/n_icon_a". shirts_group_id is not set, so a fresh object keeps 0. Both
	 * league ids are reset to 0.
	 */
	public void setShirtsGroupForCreate(String shirtsListName, String path) {
		this.shirts_group_name = shirtsListName;
		this.shirts_group_path = path;
		this.icon_n_path = path + "/" + shirtsListName + "_icon_n";
		this.icon_s_path = path + "/" + shirtsListName + "_icon_a";
        this.league_id = 0;
        this.league_detail_id = 0;
	}

	/**
	 * Uses the same icon path derivation as setShirtsGroupForCreate and also sets the id. Both
	 * league ids go back to 0, even if they were set before.
	 */
	public void setShirtsGroupForList(int shirtsListId, String shirtsListName, String path) {
		this.shirts_group_id = shirtsListId;
		this.shirts_group_name = shirtsListName;
		this.shirts_group_path = path;
		this.icon_n_path = path + "/" + shirtsListName + "_icon_n";
		this.icon_s_path = path + "/" + shirtsListName + "_icon_a";
        this.league_id = 0;
        this.league_detail_id = 0;
	}

	/**
	 * Sets no local group path or icon path; those stay as they were, null on a fresh object. The
	 * URLs go into shirts_url and icon_url, not shirts_group_url.
	 */
	public void setShirtsGroupForDownload(String shirtsListName, String season, String shirtsUrl, String iconUrl, String iconOverUrl, int league_id, int league_detail_id){
        this.league_id = league_id;
        this.league_detail_id = league_detail_id;
        this.shirts_group_name = shirtsListName;
        this.season = season;
        this.shirts_url = shirtsUrl;
        this.icon_url = iconUrl;
        this.icon_over_url = iconOverUrl;
	}

    /**
     * Turns the int flag into is_charged: only exactly 1 gives true, so 0, 2 or -1 all give false.
     * The icon paths are stored as passed, not derived from the name.
     */
    public void setShirtsGroupForStore(String shirtsListName, String season, String shirtsPrice, String google_inapp_id, String shirtsGroupUrl, String icon_n_path, String icon_s_path, int league_id, int league_detail_id, int is_charged){
        this.shirts_group_name = shirtsListName;
        this.season = season;
        this.shirts_price = shirtsPrice;
        this.google_inapp_id = google_inapp_id;
        this.league_id = league_id;
        this.league_detail_id = league_detail_id;
        this.shirts_group_url = shirtsGroupUrl;
        this.icon_n_path = icon_n_path;
        this.icon_s_path = icon_s_path;
        if (is_charged == 1) {
            this.is_charged = true;
        } else {
            this.is_charged = false;
        }
    }

	/**
	 * Does not recompute the icon paths from the new name or path, so they keep their earlier
	 * values.
	 */
	public void setShirtsGroupForReplace(String shirtsListName, String path, int league_id, int league_detail_id) {
		this.shirts_group_name = shirtsListName;
		this.shirts_group_path = path;
        this.league_id = league_id;
        this.league_detail_id = league_detail_id;
	}

	public void setShirtsGroupPath(String path){
		this.shirts_group_path = path;
	}
	
	/**
	 * Appends the suffixes with no separator: "p/n" gives "p/n_icon_n" and "p/n_icon_a". The
	 * caller must pass the full prefix, including any slash.
	 */
	public void setIconPath(String shirtsIconPath){
		this.icon_n_path = shirtsIconPath + "_icon_n";
		this.icon_s_path = shirtsIconPath + "_icon_a";
	}

    public void setIconPath(String icon_n_path, String icon_s_path){
        this.icon_n_path = icon_n_path;
        this.icon_s_path = icon_s_path;
    }

    public void setLeagueDetailId(int league_detail_id) {
        this.league_detail_id = league_detail_id;
    }

	public String getShirtsGroupName(){
		return shirts_group_name;
	}

    public String getSeason() {
        return season;
    }

    public String getGoogleInAppId() {
        return google_inapp_id;
    }

    public boolean getIsCharged() {
        return is_charged;
    }

    public void setShirtsPrice(String price) {
        this.shirts_price = price;
    }

    public String getShirtsPrice() {
        return shirts_price;
    }

    public int getLeagueId() {
        return league_id;
    }
    public int getLeagueDetailId() {
        return league_detail_id;
    }

    public String getIconPathN(){
		return icon_n_path;
	}

    public String getIconPathS(){
		return icon_s_path;
	}
	
	public void setIsSelected(boolean isSelect){
		this.is_selected = isSelect;
	}
	
	public boolean getIsSelected(){
		return is_selected;
	}
	
	public int getShirtsGroupId(){
		return shirts_group_id;
	}
	
	public String getShirtsGroupPath(){
		return shirts_group_path;
	}

    public String getShirtsGroupUrl() {
        return shirts_group_url;
    }

    public String getShirtsUrl() {
        return shirts_url;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public String getIconOverUrl() {
        return icon_over_url;
    }

}
