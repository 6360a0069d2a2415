/*
 * Holds a named formation with its id and two coordinate arrays, set once in the constructor and
 * read through getters.
 */
package com.ralnefen.myb11.model;

public class Formation {

    int formation_id;
    String formation_name;
    int[] xList;
    int[] yList;

    public Formation(int formation_id, String formation_name, int[] xList, int[] yList) {
        this.formation_id = formation_id;
        this.formation_name = formation_name;
        // The arrays are stored by reference, so later changes by the caller show through getXList
        // and getYList. Their lengths are not checked against each other.
        this.xList = xList;
        this.yList = yList;
    }

    public int getFormationId() {
        return formation_id;
    }

    public String getFormationName() {
        return formation_name;
    }

    public int[] getXList() {
        return xList;
    }

    public int[] getYList() {
        return yList;
    }

}
