/*
 * Holds one squad member's ids, names, user-set shirt number and status id, plus whether and where
 * the player stands on the pitch. setPlayer fills the profile fields together, and separate
 * setters change the pitch state and single fields.
 */
package com.ralnefen.myb11.model;

public class Player {
    public static final int TYPE_SETTING = 1;
    public static final int TYPE_IN_PITCH = 2;

    int player_id; // 선수 아이디
    int team_id; // 팀 아이디
    String player_name; // 선수 이름
    String player_sub_name; // 선수 별명
    int client_shirts_id; // 유저가 설정한 등번호
    /**
     * is_in_pitch starts false and location_id starts at 0. setPlayer leaves both unchanged, so an
     * object reused for another player keeps its old pitch state until setIsInPitch and
     * setLocationId are called.
     */
    boolean is_in_pitch = false; // 해당 선수가 피치 위에 있는지 여부
    int location_id; // 해당 선수가 피치의 어디 위치하고 있는지 여부
    int player_status_id; // 해당 선수의 상태 아이디

    /**
     * player_status_id has no setter of its own, so this method is the only way to change it.
     */
    public void setPlayer(int player_id, int team_id, String player_name, String player_sub_name, int client_shirts_id, int player_status_id) {
        this.player_id = player_id;
        this.team_id = team_id;
        this.player_name = player_name;
        this.player_sub_name = player_sub_name;
        this.client_shirts_id = client_shirts_id;
        this.player_status_id = player_status_id;
    }

    public void setLocationId(int location_id) {
        this.location_id = location_id;
    }

    public void setPlayerId(int player_id) {
        this.player_id = player_id;
    }

    public void setIsInPitch(boolean is_in_pitch) {
        this.is_in_pitch = is_in_pitch;
    }

    public void setTeamId(int team_id) {
        this.team_id = team_id;
    }

    public void setPlayerName(String player_name) {
        this.player_name = player_name;
    }

    public void setPlayerSubName(String player_sub_name) {
        this.player_sub_name = player_sub_name;
    }

    public void setClientShirtsId(int client_shirts_id) {
        this.client_shirts_id = client_shirts_id;
    }

    public int getPlayerId() {
        return player_id;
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

    public int getClientShirtsId() {
        return client_shirts_id;
    }

    public int getPlayerStatusId() {
        return player_status_id;
    }

    public boolean getIsInPitch() {
        return is_in_pitch;
    }

    public int getLocationId() {
        return location_id;
    }

}
