/*
 * Holds one player's team and player ids, names, shirt number and position id with its x and y
 * coordinates, all set at once through setOldPlayer and read through getters.
 */
package com.ralnefen.myb11.model;

public class OldPlayer {
    int team_id; // 팀 아이디
    int player_id; // 선수 아이디
    String player_name; // 선수 이름
    String player_sub_name; // 선수 별명
    int shirts_id; // 등번호
    int loc_id; // 포지션 아이디
    int loc_x; // 포지션 X좌표
    int loc_y; // 포지션 Y좌표

    /**
     * Takes player_id before team_id, the reverse of the field order, so callers must pass the
     * arguments in this parameter order.
     */
    public void setOldPlayer(int player_id, int team_id, String player_name, String player_sub_name, int shirts_id, int loc_id, int loc_x, int loc_y) {
        this.team_id = team_id;
        this.player_id = player_id;
        this.player_name = player_name;
        this.player_sub_name = player_sub_name;
        this.shirts_id = shirts_id;
        this.loc_id = loc_id;
        this.loc_x = loc_x;
        this.loc_y = loc_y;
    }

    /**
     * Only the team id and player name can be changed one at a time; the other fields are set only
     * through setOldPlayer.
     */
    public void setTeamId(int team_id) {
        this.team_id = team_id;
    }

    public void setPlayerName(String player_name) {
        this.player_name = player_name;
    }

    public int getTeamId() {
        return team_id;
    }

    public String getPlayerName() {
        return player_name;
    }

    public String getPlayerSubName() {
        return player_sub_name;
    }

    public int getShirtsId() {
        return shirts_id;
    }

    public int getLocationId() {
        return loc_id;
    }

    public int getLocationX() {
        return loc_x;
    }

    public int getLocationY() {
        return loc_y;
    }
}
