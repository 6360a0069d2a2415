/*
 * Holds one shirt record as plain mutable state with no checks. Each setShirts overload fills a
 * different subset of fields, and whatever an overload skips keeps its current value, which is 0
 * or null on a fresh object.
 */
package com.ralnefen.myb11.model;

public class Shirts{

	private int shirts_id;
	private int shirts_group_id;
	private int server_shirts_id;
    private String field_path;
    private String gk_path;
    private String shirts_path;
    private String field_url;
    private String gk_url;

	public Shirts(){
	}

    /**
     * Derives both variant paths from the base path: "a/b" gives field_path "a/b_0" and gk_path
     * "a/b_1". A null path gives "null_0" and "null_1" through string concatenation.
     */
    public void setShirts(int FileNo, int serverShirtsId, int shirtsListId, String path){
        shirts_id = FileNo;
        server_shirts_id = serverShirtsId;
        shirts_group_id = shirtsListId;
        shirts_path = path;
        field_path = shirts_path + "_0";
        gk_path = shirts_path + "_1";
    }

	/**
	 * Fills only the ids and URLs. server_shirts_id and all three paths keep whatever they held
	 * before.
	 */
	public void setShirts(int FileNo, int shirtsListId, String f_url, String g_url){
		shirts_id = FileNo;
		shirts_group_id = shirtsListId;
        field_url = f_url;
        gk_url = g_url;
    }

	/**
	 * Changes only shirts_path. field_path and gk_path keep the values derived earlier, so they no
	 * longer follow the new base path.
	 */
	public void setShirtsPath(String path){
		this.shirts_path = path;
	}

	public int getShirtsGroupId(){
		return shirts_group_id;
	}
	
	public int getShirtsId(){
		return shirts_id;
	}

    public String getShirtsPath(){
        return shirts_path;
    }

    public String getFieldPath(){
        return field_path;
    }

    public String getGkPath(){
        return gk_path;
    }

    public String getFieldUrl(){
        return field_url;
    }

    public String getGkUrl(){
        return gk_url;
    }

    public int getServerShirtsId(){ return server_shirts_id; }
}
