/*
 * Immutable holder for one business's detail record, storing every value as a String exactly as
 * passed in. All fifteen fields are set once by the constructor and only read back through
 * getters. There are no setters, validation or parsing, so null or empty values pass straight
 * through to callers.
 */
package com.alvafen.waittimer1.Model;

public class BusinessDetailModel {

    private String name;
    /**
     * Coordinates are kept as text, so any numeric use needs parsing by the caller.
     */
    private String latitude;
    private String longitude;
    private String business_detail;
    private String company;
    private String business_img;
    private String cat_name;
    private String HoursOfOperation;
    private String Holiday;
    private String website;
    private String Address;
    private String mobile;
    private String totalreview;
    private String totalavg;
    private String totalstar;

    /**
     * Arguments are positional and all Strings, so callers must keep this exact order; swapping
     * latitude and longitude, for example, compiles and stores them in the wrong fields.
     */
    public BusinessDetailModel(String name, String latitude, String longitude, String business_detail, String company, String business_img, String cat_name,
                               String HoursOfOperation,String Holiday,String website,String Address,String mobile,String totalreview,String totalavg,String totalstar) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.business_detail = business_detail;
        this.company=company;
        this.business_img=business_img;
        this.cat_name=cat_name;
        this.HoursOfOperation=HoursOfOperation;
        this.Holiday=Holiday;
        this.website=website;
        this.Address=Address;
        this.mobile=mobile;
        this.totalreview=totalreview;
        this.totalavg=totalavg;
        this.totalstar=totalstar;


    }


    public String getBusinessName() {
        return name;
    }
    public String getBusinessLatitude() {
        return latitude;
    }
    public String getBusinessLongitude() {
        return longitude;
    }
    public String getBusinessDetail() {
        return business_detail;
    }
    public String getBusinessCompany() {
        return company;
    }
    /**
     * Returns the business_img value given as the sixth constructor argument.
     */
    public String getBusinessBernerImage() {
        return business_img;
    }
    public String getBusinessCategory() {
        return cat_name;
    }
    public String getHoursOfOperation() {
        return HoursOfOperation;
    }
    public String getHoliday() {
        return Holiday;
    }
    public String getwebsite() {
        return website;
    }
    public String getAddress() {
        return Address;
    }
    /**
     * Returns the mobile field; there is no separate phone field.
     */
    public String getPhone() {
        return mobile;
    }
    public String getreview()
    {
        return totalreview;
    }
    public String getavg()
    {
        return totalavg;
    }
    public String getstar()
    {
        return totalstar;
    }


}
