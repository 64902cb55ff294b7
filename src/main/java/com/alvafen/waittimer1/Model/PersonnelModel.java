/*
 * Immutable holder for one staff entry with title, profession, profile image, licensed value and
 * description, all Strings assigned once and returned unchanged.
 */
package com.alvafen.waittimer1.Model;

public class PersonnelModel {

    private String title;
    private String description;
    private String profileimg;
    private String profession;
    private String licensed;

    /**
     * Argument order is title, profession, profileimg, licensed, description, which differs from
     * the field order; a swap compiles silently.
     */
    public PersonnelModel(String title, String profession, String profileimg, String licensed, String description) {
        this.title = title;
        this.description=description;
        this.profileimg=profileimg;
        this.profession=profession;
        this.licensed=licensed;

    }

    public String getTitle() {
        return title;
    }
    public String getDescription() {
        return description;
    }
    public String getImage() {
        return profileimg;
    }
    public String getProfession() {
        return profession;
    }
    public String getLicensed() {
        return licensed;
    }
}
