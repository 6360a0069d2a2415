/*
 * Holds a stadium id, its group id and a path, all set together by setStadium. Before that call
 * the ids are 0 and the path is null.
 */
package com.ralnefen.myb11.model;

public class Stadium{
	
	private int stadium_id;
    private int stadium_group_id;
	private String stadium_path;

	public Stadium(){

	}

	public void setStadium(int FileNo, int stadiumListId, String path){
		this.stadium_id = FileNo;
        this.stadium_group_id = stadiumListId;
		stadium_path = path;
	}

    public int getStadiumGroupId(){
        return stadium_group_id;
    }

	public int getStadiumId(){
		return stadium_id;
	}
	
	public String getStadiumPath(){
		return stadium_path;
	}
}
