/*
 * Immutable holder for one category result: name, count, id and image, all kept as Strings set by
 * the constructor and read through getters.
 */
package com.alvafen.waittimer1.Model;

public class MainCategoryResultModel {

    private String category_name;
    private String category_count;
    private String image;
    private String profile_img;
    private String id;

    /**
     * Argument order puts id before image, unlike the field order.
     */
    public MainCategoryResultModel(String category_name, String category_count, String id, String image) {
        this.category_name = category_name;
        this.category_count = category_count;
        this.image = image;
        this.id = id;
    }

    public String getCategoryName() {
        return category_name;
    }

    public String getCategoryCount() {
        return category_count;
    }

    public String getCategoryID() {
        return id;
    }

    public String getImage() {
        return image;
    }

}
