/*
 * Holds one league row with its group, id, name, open flag and icon URL, plus a separate is_new
 * marker. setLeague fills the row fields, and setIsNew is its own call.
 */
package com.ralnefen.myb11.model;

public class League {
    private int league_group_id;
    private int league_id;
    private String league_nm;
    private int is_open;
    private String icon_url;
    /**
     * Starts at 0 and is left alone by setLeague. A later setLeague call therefore keeps whatever
     * setIsNew stored before.
     */
    private int is_new = 0;

    public void setLeague(int league_group_id, int league_id, String league_nm, int is_open, String icon_url){
        this.league_group_id = league_group_id;
        this.league_id = league_id;
        this.league_nm = league_nm;
        this.is_open = is_open;
        this.icon_url = icon_url;
    }

    public void setIsNew(int is_new) {
        this.is_new = is_new;
    }

    public int getIsNew() {
        return is_new;
    }

    public int getLeagueGroupId() {
        return league_group_id;
    }

    public int getLeagueId() {
        return league_id;
    }

    public String getLeagueName() {
        return league_nm;
    }

    public int getIsOpen() {
        return is_open;
    }

    public String getIconUrl() {
        return icon_url;
    }
}
