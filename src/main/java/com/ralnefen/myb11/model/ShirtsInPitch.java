/*
 * Holds one shirt placement: its id, a location id with x and y coordinates, a team id and a
 * player id. setShirtsInPitch fills every field at once. Only the coordinates have their own
 * setters, so moving a placement changes x and y while all ids stay fixed.
 */
package com.ralnefen.myb11.model;

public class ShirtsInPitch {
    int shirts_in_pitch_id;
    int team_id;
    int location_id;
    int location_x;
    int location_y;
    int player_id;

    public ShirtsInPitch(){

    }

    /**
     * The parameter order differs from the field order: the three location values come before
     * team_id, so the team id is the fifth argument.
     */
    public void setShirtsInPitch(int shirts_in_pitch_id, int location_id, int location_x, int location_y, int team_id, int player_id){
        this.shirts_in_pitch_id = shirts_in_pitch_id;
        this.location_id = location_id;
        this.location_x = location_x;
        this.location_y = location_y;
        this.team_id = team_id;
        this.player_id = player_id;
    }

    public void setLocationX(int location_x){ this.location_x = location_x; }

    public void setLocationY(int location_y){ this.location_y = location_y; }

    public int getShirtsInPitchId(){ return shirts_in_pitch_id; }

    public int getLocationId(){ return location_id; }

    public int getLocationX(){ return location_x; }

    public int getLocationY(){ return location_y; }

    public int getTeamId(){ return team_id; }

    public int getPlayerId(){
        return player_id;
    }

}
