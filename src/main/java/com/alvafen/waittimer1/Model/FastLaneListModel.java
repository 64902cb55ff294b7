/*
 * Immutable holder for one coupon offer record, with all sixteen values kept as Strings exactly as
 * passed in. The constructor assigns each field once, and the getters only read them back. Nothing
 * is parsed, validated or computed, so dates, times, prices and counts stay as text for callers to
 * interpret.
 */
package com.alvafen.waittimer1.Model;

public class FastLaneListModel {

    private String couponTitle;
    private String couponImage;
    private String id;
    /**
     * Dates and times of day are held in four separate fields, from_date/to_date and
     * from_time/to_time, with no combined value.
     */
    private String from_date;
    private String Description;
    private String to_date;
    /**
     * price and originalprice are both text, so comparing them needs parsing by the caller.
     */
    private String price;
    private String Noofcoupen;
    private String perdayremaining;
    private String createdate;
    private String businessuserid;
    private String Coupencode;
    private String from_time;
    private String to_time;
    private String businessName;
    private String originalprice;


    /**
     * Arguments are positional and all Strings. id comes first, ahead of the title and image, and
     * businessName and originalprice come last, so any reordering at a call site compiles but
     * stores values in the wrong fields.
     */
    public FastLaneListModel(String id, String couponTitle, String couponImage,String Description,String from_date,String to_date,String price,String Noofcoupen,
                             String perdayremaining,String createdate,String businessuserid,String Coupencode,String from_time,String to_time,String businessName,String originalprice) {
        this.couponTitle = couponTitle;
        this.couponImage = couponImage;
        this.id = id;
        this.from_date = from_date;
        this.Description=Description;
        this.to_date=to_date;
        this.price=price;
        this.Noofcoupen=Noofcoupen;
        this.perdayremaining=perdayremaining;
        this.createdate=createdate;
        this.businessuserid=businessuserid;
        this.Coupencode=Coupencode;
        this.from_time=from_time;
        this.to_time=to_time;
        this.businessName=businessName;
        this.originalprice=originalprice;
    }

    /**
     * Returns couponTitle, which is separate from businessName returned by getBusinessName.
     */
    public String getCouponTitle() {
        return couponTitle;
    }
    public String getBusinessName() {
        return businessName;
    }

    public String getCouponImage() {
        return couponImage;
    }

    /**
     * Returns the id field given as the first constructor argument.
     */
    public String getOfferId() {
        return id;
    }
    public String getDescription() {
        return Description;
    }
    public String getFromdate() {
        return from_date;
    }
    public String getto_date() {
        return to_date;
    }
    public String getprice() {
        return price;
    }

    public String getNoofcoupen()
    {
        return Noofcoupen;
    }

    public String getperdayremaining()
    {
        return perdayremaining;
    }
    public String getcreatedate()
    {
        return createdate;
    }
    public String getbusinessuserid()
    {
        return businessuserid;
    }
    public String getCoupencode()
    {
        return Coupencode;
    }
    public String getfrom_time()
    {
        return from_time;
    }
    public String getto_time()
    {
        return to_time;
    }
    public String getOriginalprice()
    {
        return originalprice;
    }

}
