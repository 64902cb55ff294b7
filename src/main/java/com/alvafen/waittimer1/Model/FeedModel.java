/*
 * Holds one feed entry's title, description and image string, set once in the constructor and read
 * through getters.
 */
package com.alvafen.waittimer1.Model;

public class FeedModel {

    private String title;
    private String description;
    private String image;

    public FeedModel(String title, String description, String image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
