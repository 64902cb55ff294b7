/*
 * Immutable holder for one search hit: business name, category name, profile image value and id.
 * All are Strings set once by the constructor and read through getters.
 */
package com.alvafen.waittimer1.Model;

public class SearchResultModel {

    private String business_name;
    private String cat_name;
    private String profile_img;
    private String id;

    /**
     * Argument order is name, category, image, id.
     */
    public SearchResultModel(String business_name, String cat_name, String profile_img, String id) {
        this.business_name = business_name;
        this.cat_name = cat_name;
        this.profile_img = profile_img;
        this.id = id;
    }

    public String getBusinessName() {
        return business_name;
    }

    public String getBusinessCategory() {
        return cat_name;
    }

    public String getBusinessProfilePicture() {
        return profile_img;
    }

    public String getBusinessID() {
        return id;
    }
}
