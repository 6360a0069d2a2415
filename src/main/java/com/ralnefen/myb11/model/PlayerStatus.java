/*
 * Holds a player status's id, type and resource name, set together by setPlayerStatus and read
 * through getters.
 */
package com.ralnefen.myb11.model;

public class PlayerStatus {
    int player_status_id; // 상태 아이디
    int player_status_type; // 상태 타입
    String player_status_res_name; // 상태 리소스 이름

    /**
     * There are no single-field setters, so a status is changed only as a whole through this
     * method.
     */
    public void setPlayerStatus(int player_status_id, int player_status_type, String player_status_res_name){
        this.player_status_id = player_status_id;
        this.player_status_type = player_status_type;
        this.player_status_res_name = player_status_res_name;
    }

    public int getPlayerStatusId(){
        return player_status_id;
    }

    public int getPlayerStatusType(){
        return player_status_type;
    }

    public String getPlayerStatusResName(){
        return player_status_res_name;
    }
}
