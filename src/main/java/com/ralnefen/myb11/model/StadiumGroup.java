/*
 * Describes a stadium group for listing or sale. One setStadiumGroup overload builds it from an
 * id, name and folder path and derives the icon paths. The other takes store data with explicit
 * icon paths and a charged flag but sets no id. Selection state is separate and changes only
 * through setIsSelected.
 */
package com.ralnefen.myb11.model;

public class StadiumGroup{

	private int stadium_group_id;
	private String stadium_group_name;
	private String stadium_group_path;
	private String icon_n_path;
    private String icon_s_path;
    private String season;
    private String stadium_price;
    private String google_inapp_id;
    private int stadium_store_id;
	private boolean is_selected = false;
    private boolean is_charged = false;

	public StadiumGroup(){
	}

	/**
	 * Joins path and name with a slash to build the icon paths: path "p" and name "n" give
	 * "p/n_icon_n" and "p/n_icon_a". stadium_store_id is reset to 0. Season, price and in-app id
	 * are left as they were.
	 */
	public void setStadiumGroup(int stadiumListId, String stadiumListName, String path) {
		this.stadium_group_id = stadiumListId;
		this.stadium_group_name = stadiumListName;
		this.stadium_group_path = path;
		this.icon_n_path = path + "/" + stadiumListName + "_icon_n";
		this.icon_s_path = path + "/" + stadiumListName + "_icon_a";
        this.stadium_store_id = 0;
	}

	/**
	 * Only an is_charged of exactly 1 marks the group as charged; any other value, such as 0 or 2,
	 * clears it. stadium_group_id is not set here, so a fresh object keeps 0.
	 */
	public void setStadiumGroup(String stadiumListName, String season, String stadiumPrice, String google_inapp_id, String path, String icon_n_path, String icon_s_path, int stadium_store_id, int is_charged){
        this.stadium_group_name = stadiumListName;
        this.season = season;
        this.stadium_price = stadiumPrice;
        this.google_inapp_id = google_inapp_id;
        this.stadium_store_id = stadium_store_id;
        this.stadium_group_path = path;
        this.icon_n_path = icon_n_path;
        this.icon_s_path = icon_s_path;
        if (is_charged == 1) {
            this.is_charged = true;
        } else {
            this.is_charged = false;
        }
	}

	public String getStadiumGroupName(){
		return stadium_group_name;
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

    /**
     * Replaces only the price and leaves the charged flag unchanged.
     */
    public void setStadiumPrice(String price) {
        this.stadium_price = price;
    }

    public String getStadiumPrice() {
        return stadium_price;
    }

    public int getStadiumStoreId() {
        return stadium_store_id;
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
	
	public int getStadiumGroupId(){
		return stadium_group_id;
	}
	
	public String getStadiumGroupPath(){
		return stadium_group_path;
	}

}
