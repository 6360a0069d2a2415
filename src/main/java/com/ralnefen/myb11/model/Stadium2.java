/*
 * Stores a stadium's picture location and its display colors and type codes. setStadium fills only
 * the group id and picture URL. The two setStadiumForDatabase overloads fill everything else and
 * differ only in whether client_stadium_id is set. Single-field setters change the id, picture
 * URL, picture path or aboard_type2 afterward. With no declared constructor, the default one
 * leaves ints at 0 and strings null until a setter runs.
 */
package com.ralnefen.myb11.model;

public class Stadium2 {
    int client_stadium_id;
    int stadium_id;
    int stadium_group_id;
    String pic_url;
    String pic_path;

    /**
     * The colors are kept as strings exactly as passed; nothing here parses or checks their
     * format.
     */
    String title_color;
    String name_color;
    String nav_color;
    String nav_bottom_color;
    String share_color;
    String share_txt_color;
    int aboard_type;
    int aboard_type2;
    String icon_color;
    int logo_type;

    /**
     * Leaves stadium_id, pic_path and every color and type field as they were; setStadiumId and
     * setPicPath fill the first two on their own.
     */
    public void setStadium(int stadium_group_id, String pic_url){
        this.stadium_group_id = stadium_group_id;
        this.pic_url = pic_url;
    }

    /**
     * pic_url is not set here, so a URL set earlier by setStadium or setPicUrl survives this call.
     * aboard_type2 is the last parameter, far from aboard_type, so argument order needs care.
     */
    public void setStadiumForDatabase(int client_stadium_id, int stadium_id, String title_color, String name_color, String nav_color, String nav_bottom_color, String share_color, String share_txt_color, int aboard_type, String icon_color, int logo_type, int stadium_group_id, String pic_path, int aboard_type2){
        this.client_stadium_id = client_stadium_id;
        this.stadium_id = stadium_id;
        this.title_color = title_color;
        this.name_color = name_color;
        this.nav_color = nav_color;
        this.nav_bottom_color = nav_bottom_color;
        this.share_color = share_color;
        this.share_txt_color = share_txt_color;
        this.aboard_type = aboard_type;
        this.icon_color = icon_color;
        this.logo_type = logo_type;
        this.stadium_group_id = stadium_group_id;
        this.pic_path = pic_path;
        this.aboard_type2 = aboard_type2;
    }

    /**
     * Matches the overload above except for client_stadium_id, which keeps its current value, 0 on
     * a fresh object.
     */
    public void setStadiumForDatabase(int stadium_id, String title_color, String name_color, String nav_color, String nav_bottom_color, String share_color, String share_txt_color, int aboard_type, String icon_color, int logo_type, int stadium_group_id, String pic_path, int aboard_type2){
        this.stadium_id = stadium_id;
        this.title_color = title_color;
        this.name_color = name_color;
        this.nav_color = nav_color;
        this.nav_bottom_color = nav_bottom_color;
        this.share_color = share_color;
        this.share_txt_color = share_txt_color;
        this.aboard_type = aboard_type;
        this.icon_color = icon_color;
        this.logo_type = logo_type;
        this.stadium_group_id = stadium_group_id;
        this.pic_path = pic_path;
        this.aboard_type2 = aboard_type2;
    }

    public void setAboardType2(int aboard_type2){
        this.aboard_type2 = aboard_type2;
    }

    public void setStadiumId(int stadium_id){
        this.stadium_id = stadium_id;
    }

    public void setPicUrl(String pic_url){
        this.pic_url = pic_url;
    }

    public void setPicPath(String pic_path){
        this.pic_path = pic_path;
    }

    public int getClientStadiumId(){ return client_stadium_id; }

    public int getStadiumId(){
        return stadium_id;
    }

    public String getTitleColor(){
        return title_color;
    }

    public String getNameColor(){
        return name_color;
    }

    public String getNavColor(){
        return nav_color;
    }

    public String getNavBottomColor(){
        return nav_bottom_color;
    }

    public String getShareColor(){
        return share_color;
    }

    public String getShareTextColor(){
        return share_txt_color;
    }

    public int getAboardType(){
        return aboard_type;
    }

    public String getIconColor(){
        return icon_color;
    }

    public int getLogoType(){
        return logo_type;
    }

    public int getStadiumGroupId(){
        return stadium_group_id;
    }

    public String getPicUrl(){
        return pic_url;
    }

    public String getPicPath(){
        return pic_path;
    }

    public int getAboardType2() { return aboard_type2; }
}
