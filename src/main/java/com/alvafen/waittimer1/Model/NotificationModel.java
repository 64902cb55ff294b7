/*
 * Immutable holder for one notification: id, title, message, date and type, each a String set once
 * by the constructor and read back unchanged.
 */
package com.alvafen.waittimer1.Model;

public class NotificationModel {

    private String title;
    private String id;
    private String date;
    private String msg;
    private String type;

    /**
     * Arguments run id, title, msg, date, type; all are Strings, so a misordered call still
     * compiles.
     */
    public NotificationModel(String id, String title, String msg,String date,String type) {
        this.title = title;
        this.id=id;
        this.date=date;
        this.msg=msg;
        this.type=type;
    }

    public String getTitle() {
        return title;
    }
    public String getID() {
        return id;
    }
    public String getDate() {
        return date;
    }
    public String getMsg() {
        return msg;
    }
    public String getType() {
        return type;
    }
}
