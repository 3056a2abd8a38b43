/*
 * Holds the request addresses the app's web-connection code uses. Almost all of them are formed by
 * joining a path to the single base address in SERVER_URL. The class has no methods or instance
 * state, so callers read these static strings directly and append ids or query text where an
 * address ends open. Protected members are reachable only from this package and from subclasses,
 * while public ones are open to any caller.
 */
package sa.eldarel.matajer.webConnection;

public class URL
{

    /**
     * Ends with a slash, so every suffix below is written without a leading one; for example, the
     * base plus "login" gives the base followed directly by "login".
     */
    public static final String SERVER_URL = "https://api.shop-backend.example/api/v9.1/YOUR_STORE_KEY/";
    protected static final String TEST_URL = SERVER_URL + "test";
    public static final String Website1_URL = "https://www.client-site.example/";
    public static final String Website2_URL = "https://www.client-site.example/services";
    public static final String Website3_URL = "https://www.client-site.example/CustomerPortal#login";
    public static final String IMAGES_URL = "";
    /**
     * Not final, so any class can reassign this at runtime and later readers see the new value;
     * the same holds for the other non-final public fields.
     */
    public static String LEFT_AT_CARD_URL = SERVER_URL + "card-andriod";
    public static String LEFT_AT_URL = SERVER_URL + "card/left-at";

    /**
     * Because SERVER_URL and each suffix are literals, these final strings are compile-time
     * constants, and the compiler copies their values into the classes that reference them.
     */
    protected static final String REGISTER_URL = SERVER_URL + "register",
            LOGIN_URL = SERVER_URL + "login",
            LOGOUT_URL = SERVER_URL + "logout",
			NOTIFICATIONS_URL = SERVER_URL + "notifications",
			NOTIFICATION_URL = SERVER_URL + "notification",
			HOME_TAB_URL = SERVER_URL + "home",
			CITIES_URL = SERVER_URL + "cities",
			Country_Cities_URL = SERVER_URL + "countryCities",
			HOME_PRODUCT_URL = SERVER_URL + "products/",
			ALL_FAVORITES_URL = SERVER_URL + "favorites",
			SEARCH_FAVS_URL = SERVER_URL + "favorites?q=";

    protected static final String CHECK_COUPON_URL = SERVER_URL + "coupon";

    protected static final String ADD_ORDER_REQUIRED_DATA_URL = SERVER_URL + "addOrderRequiredData";

    public static final String CONFIRM_PAYMENT_URL = SERVER_URL + "confirmOrderPayment";

    protected static final String GET_ALL_NOTIFICATIONS_URL = SERVER_URL + "allNotifications",
            UNREAD_NOTIFICATIONS_URL = SERVER_URL + "unreadNotifications",
            RATINGS_URL = SERVER_URL + "ratings",
            DELIVERY_ADDRESSES_URL = SERVER_URL + "deliveryAddresses",
            RESET_PASSWORD_URL = SERVER_URL + "password/reset",
            FORGET_PASSWORD_URL = SERVER_URL + "password/forgot",
            CONTACT_US_URL = SERVER_URL + "contactUs",
            SHIPPING_METHODS_URL = SERVER_URL + "shippingMethods";

    public static final String shippingMethodsByCity_URL = SERVER_URL + "shippingMethodsByCity";


    protected static final String BANKS_ACCOUNTS_URL = SERVER_URL + "banksAccounts",
            PRODUCTS_URL = SERVER_URL + "products/",
            FILTER_ITEMS_URL = SERVER_URL + "filterItems",
            SEARCH_URL = SERVER_URL + "search?q=",
            PRODUCTS_FILTER_URL = SERVER_URL + "productsFilter",
            MAIN_CATEGORIES_URL = SERVER_URL + "mainCategories/",
            TRADE_MARKS_URL = SERVER_URL + "tradeMarks/",
            ORDERS_URL = SERVER_URL + "orders",
            REORDER_URL = SERVER_URL + "reorder",
            PUBLIC_NOTIFICATIONS_URL = SERVER_URL + "publicNotifications";


    /**
     * This path carries no SERVER_URL prefix, so whoever uses it must join it to a base address.
     */
    protected static final String MY_BANKS_ACCOUNTS_URL = "/bankTransfer",
            UPDATE_PROFILE_URL = SERVER_URL + "profile";

    public static final String RATE_STORE_URL = SERVER_URL + "storeRate";

    public static String countries_URL = SERVER_URL + "countries";

    public static String getCategoriesTradeMarks_URL = SERVER_URL + "getCategoriesTradeMarks";

    /**
     * Absolute address of an external checkout service, not a path under SERVER_URL.
     */
    public static String tabby_checkout_URL = "https://api.tabby.ai/api/v2/checkout";
    public static String tabby_info_dialog = "https://checkout.tabby.ai/promos/product-page/installments/";
    public static final String ORDER_URL = SERVER_URL + "order";

    public static String pages_URL =

            SERVER_URL + "pages";
    protected static final String Check_User_Account = SERVER_URL + "check-user-account";
    protected static final String Destroy_Account_URL = SERVER_URL + "account/destroy";
    public static String Neighborhoods_URL =

            SERVER_URL + "getCityNeighborhoods";

    /*******   Edit Mobile number Function  *******************/


    protected static final String updateMobile = SERVER_URL + "updateMobile";

    protected static final String verifyCodeUpdateMobile = SERVER_URL + "verifyCodeUpdateMobile";
    /**
     * Bare path without the base prefix, unlike PRODUCT_URL below.
     */
    public static final String OPTION_CONTENT_URL = "getOptionsContents";
    /**
     * Singular product address, ending in a slash for an appended id, and distinct from the plural
     * "products/" addresses above.
     */
    public static final String PRODUCT_URL = SERVER_URL + "product/";
    protected static final String STORE_CONTENTS_URL = SERVER_URL + "storeContents";
    protected static final String Check_Mobile_Code = SERVER_URL + "check-mobile-code";
    /******************** Complete User Profile *******************************/
    protected static final String CompleteUserProfile = SERVER_URL + "complete-user-profile";
    protected final static String SetCurrency = SERVER_URL + "currency";
    /********************* Shipping, payments and store ratings **********************************/
    public static String freeShippingMethod_URL = SERVER_URL + "freeShippingMethod";
    public static String storeShippingAndPayments_URL = SERVER_URL + "storeShippingAndPayments";
    public static String storeRatings = SERVER_URL + "storeRatings";
}
