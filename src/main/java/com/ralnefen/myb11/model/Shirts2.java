/*
 * Carries shirt data, and each setter fills a different subset of it: a list entry with URLs, a
 * stored row with local paths, or an event-team entry that adds team, season, icon and in-app
 * fields. No setter clears fields it does not name, so one object reused across setters keeps
 * older values. The fields are package-private, so code in the same package can also read and
 * write them directly.
 */
package com.ralnefen.myb11.model;

public class Shirts2{

	int client_shirts_id;
	int shirts_id;
	int league_detail_id;
    String field_path;
    String gk_path;
    String field_url;
    String gk_url;

    int team_id;
    String season;
    String icon_url;
    String icon_over_url;
    String google_inapp_id;
    String team_name;

	public Shirts2(){
	}

    public void setShirtsForList(int league_detail_id, int shirts_id, String field_url, String gk_url){
        this.league_detail_id = league_detail_id;
        this.shirts_id = shirts_id;
        this.field_url = field_url;
        this.gk_url = gk_url;
    }

	/**
	 * This overload also sets client_shirts_id. The overload below skips it, which leaves it at 0
	 * on a fresh object or at its earlier value on a reused one.
	 */
	public void setShirtsForDatabase(int client_shirts_id, int shirts_id, int league_detail_id, String field_path, String gk_path){
        this.client_shirts_id = client_shirts_id;
        this.shirts_id = shirts_id;
        this.league_detail_id = league_detail_id;
        this.field_path = field_path;
        this.gk_path = gk_path;
    }

    /**
     * Sets no URLs, so any field_url or gk_url from setShirtsForList or setShirtsForEventTeam
     * stays beside the new paths.
     */
    public void setShirtsForDatabase(int shirts_id, int league_detail_id, String field_path, String gk_path){
        this.shirts_id = shirts_id;
        this.league_detail_id = league_detail_id;
        this.field_path = field_path;
        this.gk_path = gk_path;
    }

    /**
     * Sets the same four fields as setShirtsForList, plus team id, season, icon URLs and in-app
     * id. It does not set team_name, which only setTeamName sets.
     */
    public void setShirtsForEventTeam(int league_detail_id, int shirts_id, String field_url, String gk_url, int team_id, String season, String icon_url, String icon_over_url, String google_inapp_id){
        this.league_detail_id = league_detail_id;
        this.shirts_id = shirts_id;
        this.field_url = field_url;
        this.gk_url = gk_url;
        this.team_id = team_id;
        this.season = season;
        this.icon_url = icon_url;
        this.icon_over_url = icon_over_url;
        this.google_inapp_id = google_inapp_id;
    }

    public void setTeamName(String team_name){ this.team_name = team_name; }

    public String getTeamName(){ return team_name; }

    public int getClientShirtsId(){
        return client_shirts_id;
    }

	public int getShirtsId(){
		return shirts_id;
	}

    public int getLeagueDetailId(){
        return league_detail_id;
    }

    public String getFieldPath(){
        return field_path;
    }

    public String getGkPath(){
        return gk_path;
    }

    public String getFieldUrl(){
        return field_url;
    }

    public String getGkUrl(){
        return gk_url;
    }

    public String getSeason(){
        return season;
    }

    public String getIconUrl(){
        return icon_url;
    }

    public String getIconOverUrl(){
        return icon_over_url;
    }

    public String getGoogleInAppId(){
        return google_inapp_id;
    }

    public int getTeamId(){ return team_id; }
}
