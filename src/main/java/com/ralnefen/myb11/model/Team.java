/*
 * Holds a team's ids, names and layout choices. The full constructor sets every field except
 * team_list_position, cup_id and cup_name, which have their own setters. The empty constructor
 * leaves every field at its default. The is_gk flag can be read two ways: isGk returns a boolean
 * and getIsGk returns 0 or 1.
 */
package com.ralnefen.myb11.model;

public class Team {

    /**
     * A position in a list, separate from team_id. Only setTeamListPosition sets it; neither
     * constructor touches it.
     */
    int team_list_position;
    int team_id;
    int cup_id;
    String cup_name;
    String team_name;
    String team_sub_name;
    int client_shirts_id;
    int stadium_id;
    int formation_id;
    int player_cnt_id;
    boolean is_gk;

    public Team(){

    }

    /**
     * cup_id and cup_name stay 0 and null here, so callers needing them must call setCupId and
     * setCupName afterward.
     */
    public Team(int team_id, String team_name, String team_sub_name, int client_shirts_id, int stadium_id, int formation_id, int player_cnt_id, boolean is_gk){
        this.team_id = team_id;
        this.team_name = team_name;
        this.team_sub_name = team_sub_name;
        this.client_shirts_id = client_shirts_id;
        this.stadium_id = stadium_id;
        this.formation_id = formation_id;
        this.player_cnt_id = player_cnt_id;
        this.is_gk = is_gk;
    }

    public void setCupId(int cup_id){
        this.cup_id = cup_id;
    }

    public void setCupName(String cup_name){
        this.cup_name = cup_name;
    }

    public void setTeamId(int team_id){
        this.team_id = team_id;
    }

    public void setTeamName(String team_name){
        this.team_name = team_name;
    }

    public void setTeamSubName(String team_sub_name){
        this.team_sub_name = team_sub_name;
    }

    public void setClientShirtsId(int client_shirts_id){
        this.client_shirts_id = client_shirts_id;
    }

    public void setStadiumId(int stadium_id){
        this.stadium_id = stadium_id;
    }

    public void setFormationId(int formation_id){
        this.formation_id = formation_id;
    }

    public void setPlayerCntId(int player_cnt_id){
        this.player_cnt_id = player_cnt_id;
    }

    public void setIsGk(boolean is_gk){
        this.is_gk = is_gk;
    }

    public int getTeamId(){
        return team_id;
    }

    public String getTeamName(){
        return team_name;
    }

    public String getTeamSubName(){
        return team_sub_name;
    }

    public int getClientShirtsId(){
        return client_shirts_id;
    }

    public int getStadiumId(){
        return stadium_id;
    }

    public int getFormationId(){
        return formation_id;
    }

    public int getPlayerCntId(){
        return player_cnt_id;
    }

    /**
     * Converts the flag to an int: true gives 1 and false gives 0. isGk returns the same flag as a
     * boolean.
     */
    public int getIsGk(){
        int is_gk_int = 0;
        if(is_gk){ is_gk_int = 1; }
        else{ is_gk_int = 0; }
        return is_gk_int;
    }

    public boolean isGk(){
        return is_gk;
    }

    public void setTeamListPosition(int list_position){
        this.team_list_position = list_position;
    }

    public int getTeamListPosition(){
        return team_list_position;
    }

    public String getCupName(){ return cup_name; }

    public int getCupId(){ return cup_id; }

}
