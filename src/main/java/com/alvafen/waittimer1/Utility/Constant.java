/*
 * Gathers the string constants the app shares: key names for stored and passed values, the full
 * request addresses of the remote service, tag names for fragments, a few mutable static tags, and
 * two HTML description texts. Nothing here runs. Every value is read by other classes;
 * RemoveTaskService in this package reads the remember-me, registration and user id keys through
 * it. Most fields are final, but the block of plain static Strings near the end is process-wide
 * state that any class may overwrite.
 */
package com.alvafen.waittimer1.Utility;

/**
 * Holds only static fields and no methods, so it is used through the class name and never needs an
 * instance.
 */
public class Constant {
    /**
     * These are key names: a writer and a reader find the same value only if both use the same
     * constant, which is why the spellings live in one place.
     */
    public static final String KEY_WAITLIST = "waitlist";
    public static final String KEY_RESERVATION = "reservation";
    /**
     * Some keys are short digit strings rather than words, and several of them (KEY_COMBOCOUPON,
     * OFFICE_USERID, FRAGMENT_WAITLISTSTATUS) hold the same digit. Any store that uses two of them
     * under the same name space therefore keeps only one entry.
     */
    public static final String KEY_COMBOCOUPON = "0";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_NAME = "name";
    public static final String KEY_LASTNAME = "lastname";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_STATE = "state";
    public static final String KEY_CITY = "city";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_REMEMBER_ME = "rememberMe";

    /**
     * Full request addresses, each built from the same host and path that baseUrl holds plus a
     * query whose option and task parameters pick the server-side component and action. Moving the
     * service means changing every one of these strings, not only baseUrl.
     */
    public static final String LOGIN = "https://service.example/app/index.php?option=com_users&task=user.getuser";
    public static final String SIGNUP = "https://service.example/app/index.php?option=com_users&task=user.saveAppUser";
    public static final String GETCOUNTRY = "https://service.example/app/index.php?option=com_users&controller=user&task=user.getAppCountry";
    public static final String GETSTATE = "https://service.example/app/index.php?option=com_users&controller=user&task=user.getAppState";
    public static final String LoginStatus = "https://service.example/app/index.php?option=com_users&task=user.appCheckdevice_token";
    public static final String Authenticate_User = "https://service.example/app/index.php?option=com_users&task=user.authenticate_user";
    public static final String FORGOTPASSWORD = "https://service.example/app/index.php?option=com_users&task=user.reset_password";
    public static final String DEL_NOTIFICATION_LIST = "https://service.example/app/index.php?option=com_business_category&task=dashboard.del_messages";
    public static final String NOTIFICATION_LIST = "https://service.example/app/index.php?option=com_business_category&task=dashboard.get_messages";
    public static final String Logout = "https://service.example/app/index.php?option=com_users&task=user.appUserLogout";
    public static final String FEED = "https://service.example/app/index.php?option=com_business_category&task=dashboard.get_mobile_feed_list";
    public static final String BUSINESS_DETAIL = "https://service.example/app/index.php?option=com_business_category&controller=categorys&task=categorys.business_details";
    public static final String BUSINESS_Gallary = "https://service.example/app/index.php?option=com_business_category&controller=dashboard&task=dashboard.get_galery_app_list";
    public static final String GET_CATEGORY = "https://service.example/app/index.php?option=com_business_category&task=categorys.send_categroy_mobile_search";
    public static final String GET_SUBCATEGORY = "https://service.example/app/index.php?option=com_business_category&task=categorys.send_subcategroy_mobile_search";
    public static final String GET_BUSINESS_CATEGORY = "https://service.example/app/index.php?option=com_business_category&task=categorys.category_business_mobile_search";
    public static final String GET_ALLINONE = "https://service.example/app/index.php?option=com_business_category&controller=categorys&task=option=com_business_category&task=categorys.send_categroy_iphone_mobile_search";

    public static final String GET_FAVORITE = "https://service.example/app/index.php?option=com_business_category&controller=categorys&task=categorys.business_mobile_favorite";
    public static final String GET_FAVORITESTAR = "https://service.example/app/index.php?option=com_business_category&controller=categorys&task=categorys.business_mobile_getfavorite";
    public static final String WAITLIST = "https://service.example/app/index.php?option=com_business_category&task=dashboard.get_mobile_wailist_list";
    public static final String RESERVE = "https://service.example/app/index.php?option=com_business_category&task=reservation.submit_reservation";
    public static final String RESERVE_DATETIME = "https://service.example/app/index.php?option=com_business_category&task=reservation.currentTime";
    /**
     * Plain key names, not addresses, placed among the endpoints.
     */
    public static final String FEED_IMAGE = "feedimage";
    public static final String FEED_TITLE = "feedTitle";
    public static final String FEED_DESCRIPTION = "feedDescription";

    /**
     * Key names for the FastLane fields; most values carry a FastLane suffix so they stay apart
     * from similar keys, but price_FastLane below does not.
     */
    public static final String profile_img_FastLane = "profile_img_FastLane";
    public static final String Originalprice_FastLane = "originalprice_Fastlane";
    public static final String Coupencode_FastLane = "Coupencode_FastLane";
    public static final String Description_FastLane = "Description_FastLane";
    public static final String Noofcoupen_FastLane = "Noofcoupen_FastLane";
    public static final String perdayremaining_FastLane = "perdayremaining_FastLane";

    public static final String id_FastLane = "id_FastLane";
    public static final String businessuserid_FastLane = "businessuserid_FastLane";
    public static final String business_name_FastLane = "business_name_FastLane";
    public static final String from_date_FastLane = "from_date_FastLane";
    public static final String to_date_FastLane = "to_date_FastLane";
    public static final String from_time_FastLane = "from_time_FastLane";
    public static final String to_time_FastLane = "to_time_FastLane";
    /**
     * price_FastLane and price hold the same string, so anything stored under one is read back
     * under the other.
     */
    public static final String price_FastLane = "price";
    public static final String price = "price";
    public static final String createdate_FastLane = "createdate_FastLane";

    /**
     * More full addresses with the same host and path prefix as those above.
     */
    public static final String DISASTERLIST = "https://service.example/app/index.php?option=com_business_category&task=dashboard.get_mobile_disasterlist";
    public static final String DRUGLIST = "https://service.example/app/index.php?option=com_business_category&task=dashboard.get_mobile_druglist";
    public static final String CARLIST = "https://service.example/app/index.php?option=com_business_category&task=dashboard.get_mobile_carlist";
    public static final String FASTLANE_LIST = "https://service.example/app/index.php?option=com_business_category&task=dashboard.get_fastlane";
    public static final String FASTLANE_PAYMENT = "https://service.example/app/index.php?option=com_business_category&task=fastlane_dashboard.fastlane_payment";
    /**
     * Unlike the other addresses, this one adds a further tmpl parameter after the task, which the
     * server receives as part of the query.
     */
    public static final String RESERVATION = "https://service.example/app/index.php?option=com_business_category&task=reservation.getInstruction_template&tmpl=component";
    /**
     * A relative query prefix ending in "task=", meant to have a task name appended and to sit
     * after baseUrl. For example, baseUrl + index + "user.getuser" yields exactly the LOGIN
     * address.
     */
    public static final String index = "index.php?option=com_users&task=";
    /**
     * Session key names. RemoveTaskService reads REGIDTRATIONID and KEY_USERID, together with
     * KEY_REMEMBER_ME, from SessionManager when it is restarted without an intent.
     */
    public static final String REGIDTRATIONID = "RegistrationID";
    public static final String LOGEDIN = "Logedin";
    public static final String KEY_USERID = "userID";
    public static final String KEY_USERSESSION = "1";
    public static final String OFFICE_USERID = "0";
    public static final String OFFICE_BUSINESSNAME = "Company";
    /**
     * Addresses for searching, favourites and ratings; they follow the same host, path and query
     * shape as the rest.
     */
    public static final String SEARCH_KEYWORD="https://service.example/app/index.php?option=com_business_category&controller=categorys&task=categorys.business_mobile_search";
    public static final String SEARCH_LOCATION="https://service.example/app/index.php?option=com_business_category&controller=categorys&task=categorys.search_map";
    public static final String ADD_FAVORITE="https://service.example/app/index.php?option=com_business_category&controller=categorys&task=categorys.business_mobile_addfavorite";
    public static final String REVIEW_DETAIL="https://service.example/app/index.php?option=com_business_category&controller=categorys&task=categorys.review_details";
    public static final String ADD_RATING="https://service.example/app/index.php?option=com_business_category&controller=categorys&task=categorys.business_mobile_addrating";

    public static final String WAITLIST_DELETE="https://service.example/app/index.php?option=com_business_category&task=dashboard.waiting_mobile_cancle";
    public static final String WAITLIST_ADD="https://service.example/app/index.php?option=com_business_category&task=dashboard.submit_mobile_wailist";

    /**
     * Common prefix of every full address in this class, so a relative part such as index can be
     * appended to it to form a complete request address.
     */
    public static final String baseUrl = "https://service.example/app/";

    /**
     * Key names whose values use mixed case; a store sees the value, not the field name, so the
     * case of the value is what must match.
     */
    public static final String BUSINESS_NAME = "businessName";
    public static final String BUSINESS_ID = "businessID";
    public static final String Selected_Option = "Selected_Option";
    public static final String Quantity = "Quantity";
    public static final String SelectedTime = "SelectedTime";

    //Fragment TAG
    public static final String FRAGMENT_LIST = "List";
    /**
     * Tag strings for fragments. Each should stay distinct from the other tags used with the same
     * fragment manager, or a lookup by tag may return a different fragment than intended.
     */
    public static final String FRAGMENT_SETTING = "Setting";
    public static final String FRAGMENT_ACCOUNT = "Account";
    public static final String FRAGMENT_PRIVACYPOLICY = "PrivacyPolicy";
    public static final String FRAGMENT_HOWITWORKS = "HowItWorks";
    public static final String FRAGMENT_ABOUT = "About";
    public static final String FRAGMENT_BUSINESSDETAIL = "Businessdetail";
    public static final String FRAGMENT_FASTLANE = "Fastlane";
    public static final String FRAGMENT_DISASTER = "DisasterNotification";
    public static final String FRAGMENT_VERSIONINFORMATION = "VersionInformation";
    public static final String FRAGMENT_FEED = "Feed";
    public static final String FRAGMENT_FEEDDETAIL = "FeedDetail";
    public static final String FRAGMENT_RESERVATION = "Reservation";
    public static final String FRAGMENT_NOTIFICATION = "Notification";
    public static final String FRAGMENT_WAITLIST = "WaitList";
    public static final String FRAGMENT_PROFILE = "profile";
    public static final String FRAGMENT_PAYMENT = "FastlanePayment";
    public static final String FRAGMENT_FASTLANE_DETAIL ="FastlaneDetail" ;
    /**
     * Unlike the other tags, this one holds a digit rather than a name.
     */
    public static final String FRAGMENT_WAITLISTSTATUS = "0";

    /**
     * Not final: these are process-wide mutable fields, so a value written by one screen is seen
     * by every other until it is written again. They go back to these starting values only when
     * the process restarts.
     */
    public static String SEARCH_TAG = "Search_List";
    /**
     * Several tags start empty, so code reading them before any write gets an empty string rather
     * than null.
     */
    public static String FEED_TAG = "";
    public static String NOTIFICATION_TAG = "";
    public static String Setting_TAG = "";
    /**
     * Holds the text "false" rather than a boolean, so code using it compares strings, not boolean
     * values.
     */
    public static String NODATAFOUND = "false";
    public static String TAG_OnScreenFragment = "";
    public static String TAG_CURRENTLANGUAGE = "";

    /**
     * HTML text, not plain text: paragraphs and line breaks are marked with tags, so it must be
     * shown through something that renders HTML or the tags appear literally.
     */
    public static final String Description = "<p>Waitimer was formed by professionals to help businesses, clients, consumers, and customers manage their time when they are attending a venue that requires waiting. Waitimer serves as a notification platform for businesses that always or sometimes send notifications / reminders to their customers.</p>" +
            "<br /><br />" +
            "<p>Waitimer web and mobile application is an application that provides an advertising medium to the business enterprise, bringing the business closer to the customer.Waitimer mobile application will be free forever, but the web application will be subject to a minimal annual fee.</p>";

    /**
     * Same markup structure as Description, with the text in Japanese.
     */
    public static final String Description_ja = "<p>待ちタイマは、彼らが待っている必要が会場に参加しているときに、企業、顧客、消費者、顧客が自分の時間を管理するために専門家によって形成されました。 Waitimerは、常に時には顧客に通知/通知を送信企業のための通知プラットフォームとして機能します。</p>" +
            "<br /><br />" +
            "<p>タイマーウェブを待ってから、モバイルアプリケーションは、近い顧客にビジネスをもたらし、企業の広告媒体を提供するアプリケーションです。永久に無料になりますタイマーモバイルアプリケーションを待ちますが、 Webアプリケーションは、最小限の年会費の対象となります。</p>";

}
