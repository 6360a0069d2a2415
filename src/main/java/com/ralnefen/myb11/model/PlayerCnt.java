/*
 * Describes one formation by id, name, number of field players and per-position x and y
 * coordinates, all fixed in the constructor and read through getters.
 */
package com.ralnefen.myb11.model;

public class PlayerCnt {
    int player_cnt_id; // 포메이션 아이디
    String player_cnt_name; // 포메이션 이름
    int player_cnt_cnt; //필드 선수 수
    int[] xList; // 포지션 별 X좌표
    int[] yList; // 포지션 별 Y좌표

    /**
     * The arrays are kept as given, not copied, so later changes show through the getters; nothing
     * checks their lengths against player_cnt_cnt.
     */
    public PlayerCnt(int player_cnt_id, String player_cnt_name, int player_cnt_cnt, int[] xList, int[] yList) {
        this.player_cnt_id = player_cnt_id;
        this.player_cnt_name = player_cnt_name;
        this.player_cnt_cnt = player_cnt_cnt;
        this.xList = xList;
        this.yList = yList;
    }

    public int getPlayerCntId() {
        return player_cnt_id;
    }

    public String getPlayerCntName() {
        return player_cnt_name;
    }

    public int getPlayerCntCnt() {
        return player_cnt_cnt;
    }

    public int[] getXList() {
        return xList;
    }

    public int[] getYList() {
        return yList;
    }
}
