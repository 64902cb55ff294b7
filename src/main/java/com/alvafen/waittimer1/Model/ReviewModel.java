/*
 * Immutable holder for one review: username, text, profile image and review date, all Strings set
 * by the constructor and read back unchanged.
 */
package com.alvafen.waittimer1.Model;

public class ReviewModel {

    private String username;
    private String description;
    private String profileimg;
    private String reviewdate;

    public ReviewModel(String username, String description, String profileimg, String reviewdate) {
        this.username = username;
        this.description=description;
        this.profileimg=profileimg;
        this.reviewdate=reviewdate;

    }

    public String getUsername() {
        return username;
    }
    public String getDescription() {
        return description;
    }
    public String getImage() {
        return profileimg;
    }
    /**
     * The date is returned as given, with no parsing or formatting.
     */
    public String getReviewdate() {
        return reviewdate;
    }

}
