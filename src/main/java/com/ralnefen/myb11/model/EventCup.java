/*
 * Holds three values for one event cup, set together through setEventCup and read back through
 * getters, with no checks on any value.
 */
package com.ralnefen.myb11.model;

public class EventCup {

    int event_cup_id;
    int league_detail_id;
    String league_detail_name;

    /**
     * Overwrites all three fields in one call; before the first call the ids read 0 and the name
     * reads null.
     */
    public void setEventCup(int event_cup_id, int league_detail_id, String league_detail_name) {
        this.event_cup_id = event_cup_id;
        this.league_detail_id = league_detail_id;
        this.league_detail_name = league_detail_name;
    }

    public int getEventCupId() {
        return event_cup_id;
    }

    public int getLeagueDetailId() {
        return league_detail_id;
    }

    public String getLeagueDetailName() {
        return league_detail_name;
    }
}
