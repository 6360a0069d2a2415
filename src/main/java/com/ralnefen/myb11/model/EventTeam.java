/*
 * Holds one team entered in an event, keyed by its own id and linked to a league detail and a team
 * id. All six values are set in one call to setEventTeam and read back through getters.
 */
package com.ralnefen.myb11.model;

public class EventTeam {

    int event_team_id;
    int league_detail_id;
    int team_id;
    String team_name;
    String team_memo;
    /**
     * The formation is kept only as a name string, not as a Formation object.
     */
    String formation_name;

    /**
     * Replaces every field at once without checking any value; before the first call the ints are
     * 0 and the strings null.
     */
    public void setEventTeam(int event_team_id, int league_detail_id, int team_id, String team_name,
                             String team_memo, String formation_name) {
        this.event_team_id = event_team_id;
        this.league_detail_id = league_detail_id;
        this.team_id = team_id;
        this.team_name = team_name;
        this.team_memo = team_memo;
        this.formation_name = formation_name;
    }

    public int getEventTeamId() {
        return event_team_id;
    }

    public int getLeagueDetailId() {
        return league_detail_id;
    }

    public int getTeamId() {
        return team_id;
    }

    public String getTeamName() {
        return team_name;
    }

    public String getTeamMemo() {
        return team_memo;
    }

    public String getFormationName() {
        return formation_name;
    }
}
