/*
 * Immutable holder for one wait-list entry: id, business name, category, waiting number, waiting
 * time, party size and seating area, each a String set once by the constructor and returned
 * unchanged.
 */
package com.alvafen.waittimer1.Model;

public class WaitListModel {

    private String name;
    private String cat_name;
    private String id;
    /**
     * Numbers and times are text, so arithmetic or sorting on them needs parsing by the caller.
     */
    private String waiting_no;
    private String waiting_time;
    private String numberofpeople;
    private String sittingarea;

    /**
     * Arguments are positional Strings in the order id, name, cat_name, waiting_no, waiting_time,
     * numberofpeople, sittingarea; a misordered call still compiles.
     */
    public WaitListModel(String id, String name, String cat_name,String waiting_no,String waiting_time,String numberofpeople,String sittingarea) {
        this.id=id;
        this.name = name;
        this.cat_name = cat_name;
        this.waiting_no=waiting_no;
        this.waiting_time=waiting_time;
        this.numberofpeople=numberofpeople;
        this.sittingarea=sittingarea;

    }
    public String getID() {
        return id;
    }
    public String getName() {
        return name;
    }

    public String getCategory() {
        return cat_name;
    }

    public String getWaitingNo() {
        return waiting_no;
    }

    public String getWaitingTime() {
        return waiting_time;
    }
    public String getNumberofpeople() {
        return numberofpeople;
    }
    public String getSittingarea() {
        return sittingarea;
    }

}
