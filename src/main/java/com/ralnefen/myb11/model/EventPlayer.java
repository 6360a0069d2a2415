/*
 * Holds one player's entry in an event team, with its ids, names, club, position and flags. All
 * ten fields are filled in one call to setEventPlayer and read back through getters. Nothing is
 * checked, and strings are kept as passed.
 */
package com.ralnefen.myb11.model;

public class EventPlayer {

    int event_player_id;
    int team_id;
    int event_team_id;
    String player_full_name;
    String player_name;
    String club_name;
    String player_position;
    String player_bn;
    int location_id;
    /**
     * Held as an int rather than a boolean; the code puts no range on it.
     */
    int is_captain;

    /**
     * Takes event_team_id before team_id, which is the reverse of the field order above. Both are
     * ints, so the compiler cannot catch callers that swap them. Every field is replaced on each
     * call.
     */
    public void setEventPlayer(int event_player_id, int event_team_id, int team_id,
                               String player_full_name, String player_name, String club_name, String player_position,
                               String player_bn, int location_id, int is_captain) {
        this.event_player_id = event_player_id;
        this.event_team_id = event_team_id;
        this.team_id = team_id;
        this.player_full_name = player_full_name;
        this.player_name = player_name;
        this.club_name = club_name;
        this.player_position = player_position;
        this.player_bn = player_bn;
        this.location_id = location_id;
        this.is_captain = is_captain;
    }

    public int getEventPlayerId() {
        return event_player_id;
    }

    public int getTeamId() {
        return team_id;
    }

    public int getEventTeamId() {
        return event_team_id;
    }

    public String getPlayerFullName() {
        return player_full_name;
    }

    public String getPlayerName() {
        return player_name;
    }

    public String getClubName() {
        return club_name;
    }

    public String getPlayerPosition() {
        return player_position;
    }

    public String getPlayerBN() {
        return player_bn;
    }

    public int getLocationId() {
        return location_id;
    }

    public int getIsCaptain() {
        return is_captain;
    }
}
