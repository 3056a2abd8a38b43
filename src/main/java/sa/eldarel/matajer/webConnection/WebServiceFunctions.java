/*
 * Wraps each backend endpoint in a static method that builds form parameters and headers, hands
 * them to the UserOperations singleton (once, straight to AndroidNetworking) and forwards the
 * response string or error text to an OnFetchDataListener. Most header maps start from getHeader,
 * which sets Accept, the app language and an optional stored currency. Calls needing a session
 * then add a bearer token read from the global MyApp.USER. Many success paths first pass the raw
 * response to removeUserData, which can post a sticky UserLogout event before the caller's
 * listener runs. A null context makes every public method return with no callback.
 */
package sa.eldarel.matajer.webConnection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import sa.eldarel.matajer.Db.DbOperation;
import sa.eldarel.matajer.R;
import sa.eldarel.matajer.models.BankAccount;
import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Message;
import sa.eldarel.matajer.models.Order.Order;
import sa.eldarel.matajer.models.Order.OrderProductToSendToServer;
import sa.eldarel.matajer.models.Product;
import sa.eldarel.matajer.models.ProductDetails.OptionContent;
import sa.eldarel.matajer.models.ProductDetails.Review;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.AppConst;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.utility.MyPreferences;
import sa.eldarel.matajer.utility.StringHelper;
import sa.eldarel.matajer.utility.language.Language;
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener;
import sa.eldarel.matajer.webConnection.interfaces.OnLoadFinished;

import timber.log.Timber;

// Request method codes passed to sendRequestWithHeader: 0 GET, 1 POST, 2 PUT, 3 DELETE.
public class WebServiceFunctions {

    /**
     * Instance field filled by injection. The static methods below cannot reach it, so those that
     * need the login flag take a MyPreferences argument instead.
     */
    @Inject
    MyPreferences preferences;

    /**
     * Inspects a response body already returned as a success and never changes what the caller
     * receives: the same string is forwarded right after. Worked cases:
     * {"status":false,"status_code":401} posts UserLogout; {"status":false,"status_code":500} and
     * {"status":true} do nothing. The event is posted sticky, so a subscriber that registers after
     * the post still receives it. A body that is not JSON, or lacks "status", throws inside the
     * try and is swallowed, so no logout is signalled.
     */
    private static void removeUserData(String response, Context context) {
        try {
            JSONObject mainObject = new JSONObject(response);

            // getBoolean throws if "status" is missing or not a boolean, which lands in the empty
            // catch and skips the logout check.
            boolean success = mainObject.getBoolean("status");
            // The logout event fires only when status is false and status_code is exactly 401. Any
            // other failure code leaves the session alone.
            if (!success && mainObject.has("status_code")) {
                int statusCode = mainObject.getInt("status_code");
                if (statusCode == 401)
                    EventBus.getDefault().postSticky(new UserLogout());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new HashMap on every call, so each request method can add its own Authorization
     * header without leaking it into other requests. The language header is "ar" when the app is
     * in Arabic and "en" in every other case.
     */
    protected static Map<String, String> getHeader(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Accept-Language", AppConst.IsArabicLanguage(context) ? "ar" : "en");

        // Currency-En is sent only after it has been stored in Hawk. The stored value must be a
        // String, or reading it throws ClassCastException.
        if (Hawk.contains("Currency-En")) {
            headers.put("Currency-En", Hawk.get("Currency-En"));
        }
        return headers;
    }

    /**
     * Sends a registration request only when both context and user are non-null; otherwise it
     * returns and the listener is never called. Email, mobile and password are added only when
     * non-null, while name and operation_type are always put, even if null. getUserFcmToken() must
     * be non-null or this throws NullPointerException. The + "" conversions turn a null token or
     * country into the text "null".
     */
    public static void Register(Context context, User user, OnFetchDataListener onFetchData_listener) {
        if (context != null && user != null) {
            Map<String, String> params = new HashMap<>();

            if (user.getEmail() != null) {
                params.put("email", user.getEmail());
            }
            if (user.getMobile() != null) {
                params.put("mobile", user.getMobile());
            }
            if (user.getPassword() != null) {
                params.put("password", user.getPassword());
            }
            params.put("operation_type", user.getOperationType());
            params.put("name", user.getFirstName());
            params.put("fcm_token", user.getUserFcmToken().getFcmToken() + "");
            params.put("device_type", "android");
            params.put("country_id", user.getCountryID() + "");

            Map<String, String> headers = getHeader(context);

            // POST with the base headers only; no Authorization is added because there is no
            // session yet.
            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.REGISTER_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * The username field carries whatever getEmail() returns, which may be an email or a mobile
     * number. Only context is checked, so a null user throws NullPointerException. Both getEmail()
     * and getUserFcmToken() must be non-null.
     */
    public static void Login(Context context, User user, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            Log.e("||||| ", "username" + user.getEmail());


            params.put("username", user.getEmail());
            params.put("password", user.getPassword());
            params.put("fcm_token", user.getUserFcmToken().getFcmToken() + "");
            params.put("device_type", "android");
            if (!user.getEmail().contains("@"))
                params.put("country_id", user.getCountryID() + "");

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.LOGIN_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);

                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Asks the server about an account by username. country_id is omitted entirely when countryID
     * is null, rather than sent as "null".
     */
    public static void checkUserAccount(Context context, String userName, Integer countryID, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            params.put("username", userName);

            if (countryID != null)
                params.put("country_id", countryID + "");

            Map<String, String> headers = getHeader(context);

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.Check_User_Account, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Adds device_type into the caller's own map before sending, so the map must be mutable, and
     * the caller sees the extra key afterwards.
     */
    public static void checkMobileCode(Context context, Map<String, String> params, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            params.put("device_type", "android");

            Map<String, String> headers = getHeader(context);

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.Check_Mobile_Code, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Sends the caller-built params unchanged as a POST, with only the base headers and no bearer
     * token.
     */
    public static void completeUserProfile(Context context, Map<String, String> params, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.CompleteUserProfile, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Sends a PUT with a bearer token. MyApp.USER is dereferenced without a check, so it must be
     * set before calling or this throws NullPointerException.
     */
    public static void updateMobile(Context context, Map<String, String> params, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            UserOperations.getInstance(context).sendRequestWithHeader(2, URL.updateMobile, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Unlike the other methods, this one calls AndroidNetworking directly with HIGH priority and a
     * JSON-object listener. So removeUserData is not applied. Any failure, HTTP or parsing,
     * reaches the listener only as the localized errorFromServer text, and the server's own
     * message is only printed. MyApp.USER must be non-null.
     */
    public static void verifyCodeUpdateMobile(Context context, Map<String, String> params, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            AndroidNetworking.put(URL.verifyCodeUpdateMobile)
                    .addBodyParameter(params)
                    .setPriority(Priority.HIGH)
                    .addHeaders(headers)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Logger.e("verifyCodeUpdateMobile");
                            Logger.json(response.toString());

                            // The parsed JSONObject is serialized back with toString(), so the
                            // listener gets re-encoded JSON rather than the exact raw body; key
                            // order and spacing may differ.
                            onFetchData_listener.onSuccess(response.toString());
                        }

                        @Override
                        public void onError(ANError error) {
                            error.printStackTrace();
                            onFetchData_listener.onFail(context.getString(R.string.errorFromServer));
                        }
                    });
        }
    }

    /**
     * PUTs the chosen country id with the base headers only. The response is forwarded without the
     * removeUserData check.
     */
    public static void setCurrency(Context context, int countryID, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();

            params.put("country_id", countryID + "");

            Map<String, String> headers = getHeader(context);

            UserOperations.getInstance(context).sendRequestWithHeader(2, URL.SetCurrency, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Does nothing, with no callback, when no user is cached. The GET response goes through
     * removeUserData before the listener, so a 401 body posts UserLogout first and the listener
     * runs second.
     */
    public static void Logout(final Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.LOGOUT_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Uses the DELETE code with an empty body and the bearer token. Like Logout, it runs
     * removeUserData on the response before notifying the listener.
     */
    public static void DeleteAccount(final Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(3, URL.Destroy_Account_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * POSTs only the email with the base headers. Null context returns silently.
     */
    public static void ForgetPassword(Context context, String email, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            params.put("email", email);

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.FORGET_PASSWORD_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * PUT with email, code, password and its confirmation, each as passed in. Any equality check
     * between the two passwords is not made here and is left to the server.
     */
    public static void ResetPassword(Context context, String email, String code, String newPassword, String confirmNewPassword, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            params.put("email", email);
            params.put("code", code);
            params.put("password", newPassword);
            params.put("password_confirmation", confirmNewPassword);

            UserOperations.getInstance(context).sendRequestWithHeader(2, URL.RESET_PASSWORD_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Appends the page as a query string, for example page 2 gives HOME_TAB_URL + "?page=2".
     * Guests get the same request without Authorization. A logged-in user's response is checked
     * for the 401 logout condition.
     */
    public static void getHome(Context context, int page, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.HOME_TAB_URL + "?page=" + page, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * The id is concatenated straight onto PRODUCT_URL with no separator added, so productId 15
     * requests PRODUCT_URL + "15". Authorization is added only when a user is cached. The response
     * skips removeUserData.
     */
    public static void getProductDetails(Context context, int productId, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.PRODUCT_URL + productId, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {

                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * POSTs to PRODUCT_URL + id + "/getReservationDayPeriod?", with the trailing '?' kept as is.
     * nextPeriodTime must be non-null because isEmpty() is called on it, and it is sent as time
     * only when non-empty. A null reservationDate becomes the text "null".
     */
    public static void getReservationDayPeriod(Context context, int productId, String reservationDate, String nextPeriodTime, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            params.put("date", reservationDate + "");
            if (!nextPeriodTime.isEmpty())
                params.put("time", nextPeriodTime);

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.PRODUCT_URL + productId + "/getReservationDayPeriod?", params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * orderBy must be non-null. Example: key "new", orderBy "price", page 2 gives HOME_PRODUCT_URL
     * + "new?orderBy=price&page=2"; an empty orderBy gives "new?page=2". No encoding is applied to
     * key or orderBy here.
     */
    public static void getHomeProducts(Context context, String key, String orderBy, int page, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            String extra = "";
            if (!orderBy.isEmpty())
                extra = "?orderBy=" + orderBy + "&page=" + page;
            else
                extra = "?page=" + page;


            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.HOME_PRODUCT_URL + key + extra, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Removing and adding a favorite target the same PRODUCT_URL + id + "/favorite" path and
     * differ only in method: this one uses DELETE, addToFavorites uses POST. It returns silently
     * when no user is cached.
     */
    public static void removeFromFavorites(Context context, int productId, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            Log.e("////0**before", "removeFromFavorites_" + URL.PRODUCT_URL + productId + "/favorite");
            UserOperations.getInstance(context).sendRequestWithHeader(3, URL.PRODUCT_URL + productId + "/favorite", params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * POST counterpart of removeFromFavorites on the same path. Both run removeUserData so an
     * expired session triggers the logout event.
     */
    public static void addToFavorites(Context context, int productId, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            Log.e("////0**before", "AddToFavorites" + URL.PRODUCT_URL + productId + "/favorite");
            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.PRODUCT_URL + productId + "/favorite", params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }


    /**
     * Paged GET with the base headers only, for example page 3 gives TRADE_MARKS_URL + "?page=3".
     */
    public static void getTradeMarks(Context context, int page, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);

            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.TRADE_MARKS_URL + "?page=" + page, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * orderBy must be non-null. When it is non-empty it is rewritten into a query fragment ending
     * in '&', so the URL stays valid either way. Example: mainCategoryId "7", tradeMarkId 4,
     * orderBy "price", page 1 gives PRODUCTS_URL + "7/4?orderBy=price&page=1"; an empty orderBy
     * gives "7/4?page=1".
     */
    public static void getProducts(Context context, int tradeMarkId, String mainCategoryId, int page, String orderBy, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            Map<String, String> params = new HashMap<>();

            if (!orderBy.isEmpty()) {
                orderBy = "orderBy=" + orderBy + "&";
            }

            // Logs a fixed label, not the URL actually built on the next line.
            Timber.d("////0**before %s", "TRADE_MARK_PRODUCT_URL");
            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.PRODUCTS_URL + mainCategoryId + "/" + tradeMarkId + "?" + orderBy + "page=" + page, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }


    /**
     * GET with an optional bearer token, so guests and logged-in users both get a result. The
     * response is forwarded without the logout check.
     */
    public static void getMainCategories(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.MAIN_CATEGORIES_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * GET with the base headers only and an empty params map.
     */
    public static void getStoreContents(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.STORE_CONTENTS_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Needs a cached user; otherwise it returns with no callback. isGiftUserAddress and
     * order.getProducts() must be non-null. The empty string means "not a gift", and any other
     * value is sent as the gift recipient data. The product list is turned into a JSON array
     * string in the "products" form field, not sent as a nested form.
     */
    public static void AddOrder(Context context, Order order, String isGiftUserAddress, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            params.put("payment_method", order.getPaymentMethod());

            // A coupon value of "0" is treated like a missing coupon, so coupon_id is left out
            // rather than sent as zero.
            if (order.getCouponValue() != null) {
                if (!order.getCouponValue().equals("0")) {
                    params.put("coupon_id", order.getCouponValue());
                }
            }

            if (order.getAddress() != null) {
                params.put("user_address_id", order.getAddress().getId() + "");
            }

            if (order.getShippingDetails() != null) {
                params.put("shipping_method_id", order.getShippingDetails().getId() + "");
            }

            params.put("device_type", "android");

            if (order.getTapId() != null) {
                params.put("tap_id", order.getTapId() + "");
            }

            if (!isGiftUserAddress.equals("")) {
                params.put("is_gift", "1");
                params.put("gift_recipient_data", isGiftUserAddress);
            }

            Gson gson = new Gson();
            ArrayList<OrderProductToSendToServer> orderProducts = new ArrayList<>();
            // Each cart product is mapped to one OrderProductToSendToServer entry in the same
            // order. getId() is unboxed with intValue(), so a null id throws NullPointerException.
            for (int i = 0; i < order.getProducts().size(); i++) {
                Product currentProduct = order.getProducts().get(i);

                Timber.d("currentProduct %s", currentProduct);

                OrderProductToSendToServer currentOrderProduct;
                // Only a positive variant id is sent, as text. Zero or negative passes null, which
                // Gson's default settings leave out of the JSON.
                if (currentProduct.getVarientId() > 0) {
                    currentOrderProduct = new OrderProductToSendToServer(currentProduct.getId().intValue(), currentProduct.getCount(), String.valueOf(currentProduct.getVarientId()));
                } else {
                    currentOrderProduct = new OrderProductToSendToServer(currentProduct.getId().intValue(), currentProduct.getCount(), null);
                }
                // The reservation time is copied whenever the date is present, even if the time
                // itself is empty or null.
                if (!TextUtils.isEmpty(currentProduct.getReservationDate())) {
                    currentOrderProduct.setReservationDate(currentProduct.getReservationDate());
                    currentOrderProduct.setReservationTime(currentProduct.getReservationTime());
                }
                Log.e("++++++ ", "getAttached_text_value: " + currentProduct.getAttached_text_value());
                // Attached text is kept only for gift orders. Every other case, including a gift
                // with no text, stores "" so the field is always present.
                if (!isGiftUserAddress.equals("")) {
                    if (currentProduct.getAttached_text_value() != null) {
                        currentOrderProduct.setAttached_text(currentProduct.getAttached_text_value());
                    } else {
                        currentOrderProduct.setAttached_text("");

                    }
                } else {
                    currentOrderProduct.setAttached_text("");

                }
                orderProducts.add(currentOrderProduct);
            }

            Logger.json(gson.toJson(orderProducts));

            // The server receives products as one JSON array string, and notes as given, possibly
            // null.
            params.put("products", gson.toJson(orderProducts));
            params.put("notes", order.getNote());

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.ORDER_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Confirms payment for an existing order id after checkout. payment_method + "" sends the text
     * "null" when no method is set, while tap_id and payment_id are left out when null. The
     * response runs through removeUserData before the listener.
     */
    public static void AddConfirmPayment(Context context, Order order, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


            params.put("device_type", "android");
            params.put("order_id", order.getId() + "");

            params.put("payment_method", order.getPaymentMethod() + "");

            if (order.getTapId() != null) {
                params.put("tap_id", order.getTapId() + "");
            }

            if (order.getPayment_id() != null) {
                params.put("payment_id", order.getPayment_id() + "");
            }
            Gson gson = new Gson();
            Log.e("**** ", "params: " + gson.toJson(params));

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.CONFIRM_PAYMENT_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    Log.e("**** ", "response: AddConfirmPayment \n " + response);

                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Sends the contact form with the base headers only, so it works without a login.
     * message.getUser() must be non-null because each field reads from it.
     */
    public static void contactUs(Context context, Message message, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            params.put("full_name", message.getUser().getFullName());
            params.put("phone", message.getUser().getMobile());
            params.put("email", message.getUser().getEmail());
            params.put("content", message.getContent());
            params.put("country_id", message.getUser().getCountryID() + "");

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.CONTACT_US_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * When no user is cached, no fields and no bearer token are added, yet the PUT is still sent
     * with empty params. Each profile field is sent only when non-null and non-empty, so blanks
     * leave server values untouched. The response runs through removeUserData.
     */
    public static void updateProfile(Context context, User user, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

                if (user.getFirstName() != null && !user.getFirstName().isEmpty()) {
                    params.put("name", user.getFirstName());
                }

                if (user.getGender() != null && !user.getGender().isEmpty()) {
                    params.put("gender", user.getGender());
                }

                if (user.getCountryID() != null) {
                    params.put("country_id", user.getCountryID() + "");
                }

                if (user.getMobile() != null && !user.getMobile().isEmpty()) {
                    params.put("mobile", user.getMobile());
                }

                if (user.getEmail() != null && !user.getEmail().isEmpty()) {
                    params.put("email", user.getEmail());
                }

                if (user.getBirthday() != null && !user.getBirthday().isEmpty()) {
                    params.put("birthday", user.getBirthday());
                }

                // A non-empty previous password switches on a password change. The new password is
                // sent twice, as password and as password_confirmation, so the server's
                // confirmation check always sees matching values.
                if (user.getLast_password() != null && !user.getLast_password().isEmpty()) {
                    params.put("old_password", user.getLast_password());
                    params.put("password", user.getPassword());
                    params.put("password_confirmation", user.getPassword());

                }

                // The FCM token and device_type are sent together only when the token holder
                // exists. A null token inside it is still put as null.
                if (user.getUserFcmToken() != null) {
                    params.put("fcm_token", user.getUserFcmToken().getFcmToken());
                    params.put("device_type", "android");
                }
                if (user.getAllowNotifi() != null && !user.getAllowNotifi().isEmpty()) {
                    params.put("allow_notifi", user.getAllowNotifi() + "");

                }

                // A missing key and a stored empty string both read back as "", so both send lang
                // "ar". Only a non-empty stored code is sent as is.
                if(TextUtils.isEmpty(AppConst.getPreferences(context).getString(Language.KEY(), ""))){
                    params.put("lang", "ar");
                }
                else {
                    params.put("lang", AppConst.getPreferences(context).getString(Language.KEY(), "ar"));

                }
            }

            UserOperations.getInstance(context).sendRequestWithHeader(2, URL.UPDATE_PROFILE_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Every field is converted with + "", so a null value reaches the server as the text "null"
     * rather than being omitted. city_id takes the region value. neighborhood_id is the only
     * optional field and is sent only when non-empty.
     */
    public static void addDeliveryAddresses(Context context, DeliveryAddress deliveryAddress, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            params.put("title", deliveryAddress.getTitle() + "");
            params.put("city_id", deliveryAddress.getRegion() + "");
            params.put("details", deliveryAddress.getDetails() + "");
            params.put("lat", deliveryAddress.getLat() + "");
            params.put("lng", deliveryAddress.getLng() + "");
            params.put("phone", deliveryAddress.getPhone() + "");
            params.put("is_default", deliveryAddress.getIsDefault() + "");
            params.put("type", deliveryAddress.getType() + "");
            params.put("country_id", deliveryAddress.getCountryID() + "");

            if (!TextUtils.isEmpty(deliveryAddress.getNeighborhoodString())) {
                params.put("neighborhood_id", deliveryAddress.getNeighborhoodString() + "");
            }

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.DELIVERY_ADDRESSES_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Sends the same field set as addDeliveryAddresses, but as a PUT to DELIVERY_ADDRESSES_URL +
     * "/" + id. A change to the field list must be made in both methods to keep them matching.
     */
    public static void updateDeliveryAddresses(Context context, DeliveryAddress deliveryAddress, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            params.put("title", deliveryAddress.getTitle() + "");
            params.put("city_id", deliveryAddress.getRegion() + "");
            params.put("details", deliveryAddress.getDetails() + "");
            params.put("lat", deliveryAddress.getLat() + "");
            params.put("lng", deliveryAddress.getLng() + "");
            params.put("phone", deliveryAddress.getPhone() + "");
            params.put("is_default", deliveryAddress.getIsDefault() + "");
            params.put("type", deliveryAddress.getType() + "");
            params.put("country_id", deliveryAddress.getCountryID() + "");

            if (!TextUtils.isEmpty(deliveryAddress.getNeighborhoodString())) {
                params.put("neighborhood_id", deliveryAddress.getNeighborhoodString() + "");
            }

            UserOperations.getInstance(context).sendRequestWithHeader(2, URL.DELIVERY_ADDRESSES_URL + "/" + deliveryAddress.getId(), params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * DELETE to DELIVERY_ADDRESSES_URL + "/" + id. Only the address id is read from
     * deliveryAddress, and params stay empty.
     */
    public static void deleteDeliveryAddresses(Context context, DeliveryAddress deliveryAddress, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            UserOperations.getInstance(context).sendRequestWithHeader(3, URL.DELIVERY_ADDRESSES_URL + "/" + deliveryAddress.getId(), params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Paged GET of the user's addresses, for example page 1 gives DELIVERY_ADDRESSES_URL +
     * "?page=1". It returns silently when no user is cached.
     */
    public static void getDeliveryAddresses(Context context, int page, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.DELIVERY_ADDRESSES_URL + "?page=" + page, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * orderId is appended as given after a '/', so "105" requests ORDER_URL + "/105".
     */
    public static void getOrderDetails(Context context, String orderId, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.ORDER_URL + "/" + orderId, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * The photo field is built as a data URI by prefixing "data:image/png;base64,", so getImg()
     * must hold bare base64 text without its own prefix. The POST goes to ORDER_URL + "/" +
     * orderId + "/base64BankTransfer". The other fields are sent as returned, possibly null.
     */
    public static void addBankTransfer(Context context, BankAccount bankAccount, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            params.put("bank_account_id", bankAccount.getBank_account_id());
            params.put("number", bankAccount.getNumber());
            params.put("amount", bankAccount.getAmount());
            params.put("account_owner_name", bankAccount.getAccount_owner_name());
            params.put("date", bankAccount.getDate());
            params.put("photo", "data:image/png;base64," + bankAccount.getImg());

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.ORDER_URL + "/" + bankAccount.getOrderId() + "/base64BankTransfer", params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Authenticated GET with no params, and the response is checked for the logout condition.
     */
    public static void getAddOrderRequiredData(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.ADD_ORDER_REQUIRED_DATA_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Only a null neighborhoodId drops the query. An empty string still appends
     * "?neighborhood_id=". Example: city "3", neighborhood "12" gives shippingMethodsByCity_URL +
     * "/3?neighborhood_id=12"; a null neighborhood gives "/3".
     */
    public static void shippingMethodsByCity(Context context, String city_id, String neighborhoodId, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            String shippingMethodsUrl = URL.shippingMethodsByCity_URL + "/";
            String url = "";
            if (neighborhoodId != null)
                url = shippingMethodsUrl + city_id + "?neighborhood_id=" + neighborhoodId;
            else
                url = shippingMethodsUrl + city_id;

            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            UserOperations.getInstance(context).sendRequestWithHeader(0, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Note the page comes before the context in this signature. It makes a paged authenticated
     * GET, for example page 2 gives ALL_FAVORITES_URL + "?page=2".
     */
    public static void getFavorites(int page, Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.ALL_FAVORITES_URL + "?page=" + page, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Maps orderStatus to a path: 1 new, 2 processing, 3 completed, and any other value, including
     * 0 or 4, rejected. Example: orderStatus 2 and page 3 give ORDERS_URL + "/processing?page=3".
     */
    public static void getOrder(Context context, int page, int orderStatus, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            String url = "";

            if (orderStatus == 1)
                url = URL.ORDERS_URL + "/new";
            else if (orderStatus == 2)
                url = URL.ORDERS_URL + "/processing";
            else if (orderStatus == 3)
                url = URL.ORDERS_URL + "/completed";
            else
                url = URL.ORDERS_URL + "/rejected";

            UserOperations.getInstance(context).sendRequestWithHeader(0, url + "?page=" + page, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Authenticated GET with no params, and the response is checked for the logout condition.
     */
    public static void getRatings(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.RATINGS_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * orderBy must be non-null. The extra part starts with '&', so SEARCH_URL is expected to
     * already open the query string before the query text. No URL encoding happens in this method.
     * Example: query "shoes", empty orderBy, page 2 gives SEARCH_URL + "shoes&page=2".
     */
    public static void getSearchResults(Context context, String query, String orderBy, int pageNumber, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            String extra = "";
            if (!orderBy.isEmpty())
                extra = "&orderBy=" + orderBy + "&page=" + pageNumber;
            else
                extra = "&page=" + pageNumber;


            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            Map<String, String> params = new HashMap<>();
            String url = URL.SEARCH_URL + query + extra;
            UserOperations.getInstance(context).sendRequestWithHeader(0, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Same URL scheme as getSearchResults, built on SEARCH_FAVS_URL. For example query "bag",
     * orderBy "price", page 1 gives "bag&orderBy=price&page=1" after the base URL.
     */
    public static void getFavsSearchResults(Context context, String query, String orderBy, int pageNumber, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            String extra = "";
            if (!orderBy.isEmpty()) {
                extra = "&orderBy=" + orderBy + "&page=" + pageNumber;
            } else {
                extra = "&page=" + pageNumber;
            }


            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            Map<String, String> params = new HashMap<>();
            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.SEARCH_FAVS_URL + query + extra, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * GET with the base headers only and no params.
     */
    public static void getBanksAccounts(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.BANKS_ACCOUNTS_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * MyApp.USER is dereferenced without a check, so a user must be cached. The URL is ORDER_URL +
     * "/" + orderId followed directly by MY_BANKS_ACCOUNTS_URL.
     */
    public static void getMyBanksAccounts(Context context, String orderId, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            Map<String, String> params = new HashMap<>();
            String url = URL.ORDER_URL + "/" + orderId + URL.MY_BANKS_ACCOUNTS_URL;
            UserOperations.getInstance(context).sendRequestWithHeader(0, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }



    /**
     * GET with the base headers only. The response is forwarded without the logout check.
     */
    public static void getCities(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.CITIES_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * The country id is appended as a path segment, for example 2 gives Country_Cities_URL + "/2".
     */
    public static void getCountryCities(int countryID, Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();

            String url = URL.Country_Cities_URL + "/" + countryID;

            UserOperations.getInstance(context).sendRequestWithHeader(0, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * The region id is sent as the city_id query value, for example 9 gives Neighborhoods_URL +
     * "?city_id=9".
     */
    public static void getNeighborhoods(int select_region_id, Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.Neighborhoods_URL + "?city_id=" + select_region_id, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Both values are built with "" + ..., so a null comment is sent as the text "null". The POST
     * goes to the store-rating endpoint, and its response is checked for the logout condition.
     */
    public static void addReview(Context context, Review review, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            params.put("rate", "" + review.getRateValue());
            params.put("comment", "" + review.getComment());

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.RATE_STORE_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * The price total is sent as the string the caller formatted, with no parsing here. The
     * response skips removeUserData.
     */
    public static void checkCoupon(Context context, String promoCode, String grand_products_prices, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            params.put("promo_code", promoCode);
            params.put("grand_products_prices", grand_products_prices);
            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.CHECK_COUPON_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * The id list is sent as one JSON array string, so [1, 5] becomes "[1,5]". A null list
     * serializes to "null".
     */
    public static void getCategoriesTradeMarks(List<Integer> mainCategories, Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();
            Timber.d("main_categories %s", mainCategories);

            params.put("main_categories", new Gson().toJson(mainCategories));

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.getCategoriesTradeMarks_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Only a positive category id adds the filter, for example 6 gives FILTER_ITEMS_URL +
     * "?mainCategoryId=6". Zero or negative requests the unfiltered list.
     */
    public static void getFilterItems(int mainCategoryId, Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();
            String url = URL.FILTER_ITEMS_URL;
            if (mainCategoryId > 0) {
                url = URL.FILTER_ITEMS_URL + "?mainCategoryId=" + mainCategoryId;
            }

            UserOperations.getInstance(context).sendRequestWithHeader(0, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * POSTs the caller's filter map unchanged, with the page carried in the query string rather
     * than the body. Authorization is added only for a cached user.
     */
    public static void getProductsFromFilter(Context context, int pageNumber, Map<String, String> params, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.PRODUCTS_FILTER_URL + "?page=" + pageNumber, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Uses sendPostRequest, so no headers at all are attached, not even the base ones from
     * getHeader.
     */
    public static void Test(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            HashMap<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendPostRequest(URL.TEST_URL, params, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }


    /**
     * Joins the ids into bracketed comma lists. Example: productIds [3, 8] and attrIds [5] send
     * products_ids "[3,8]" and variants_ids "[5]". An empty attrIds leaves variants_ids out.
     * productIds must not be empty, because trimming the last comma from "" calls substring(0, -1)
     * and throws StringIndexOutOfBoundsException.
     */
    public static void reorder(Context context, ArrayList<Integer> productIds, ArrayList<Integer> attrIds, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }
            String attrs = "";
            String products = "";
            for (int i = 0; i < productIds.size(); i++) {
                products += String.valueOf(productIds.get(i)) + ",";
            }
            // Drops the trailing comma left by the loop, turning "3,8," into "3,8".
            products = products.substring(0, products.length() - 1);

            for (int i = 0; i < attrIds.size(); i++) {
                attrs += String.valueOf(attrIds.get(i)) + ",";
            }
            if (!attrs.isEmpty()) {
                attrs = attrs.substring(0, attrs.length() - 1);
                params.put("variants_ids", "[" + attrs + "]");
            }

            params.put("products_ids", "[" + products + "]");

            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.REORDER_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }


    /**
     * The token is added only when both the preference flag and MyApp.USER agree. A guest still
     * gets the request, sent without Authorization.
     */
    public static void getAllNotifications(MyPreferences preferences,Context context, int page, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            if (preferences.isUserLogin()&&MyApp.USER!=null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            }


            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.GET_ALL_NOTIFICATIONS_URL + "?page=" + page, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Needs a cached user to send at all, but adds the bearer token only when the preference flag
     * also reports a login. It PUTs to NOTIFICATION_URL + "/" + id.
     */
    public static void readNotifications(MyPreferences preferences,Context context, int notificationId, OnFetchDataListener onFetchData_listener) {
        if (context != null&&MyApp.USER!=null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            if (preferences.isUserLogin()) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            UserOperations.getInstance(context).sendRequestWithHeader(2,
                    URL.NOTIFICATION_URL + "/" + notificationId,
                    params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Same guard as readNotifications: it requires MyApp.USER, and the token depends on the login
     * flag. The response is checked for the logout condition.
     */
    public static void getUnreadNotifications(MyPreferences preferences ,Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null&&MyApp.USER!=null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            if (preferences.isUserLogin()) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }


            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.UNREAD_NOTIFICATIONS_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {

                    removeUserData(response, context);

                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Collects the selected option ids into a JSON array string, so selections with ids 2 and 9
     * send "[2,9]" and an empty selection sends "[]". The POST goes to PRODUCT_URL + productId +
     * "/" + OPTION_CONTENT_URL.
     */
    public static void getOptionsContents(Context context, int productId, List<OptionContent> selectedContents, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            List<Integer> contentIds = new ArrayList<>();
            for (OptionContent optionContent : selectedContents) {
                contentIds.add(optionContent.getId());
            }
            params.put("options_contents_ids", new Gson().toJson(contentIds));

            UserOperations.getInstance(context).sendRequestWithHeader(1,
                    URL.PRODUCT_URL + productId + "/" + URL.OPTION_CONTENT_URL, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String error) {
                            onFetchData_listener.onFail(error);
                        }
                    });
        }
    }

    /**
     * GET with the base headers only and no params.
     */
    public static void getStoreShippingAndPayments(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            UserOperations.getInstance(context).sendRequestWithHeader(0,
                    URL.storeShippingAndPayments_URL,
                    params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String error) {
                            onFetchData_listener.onFail(error);
                        }
                    });
        }
    }

    /**
     * When the login flag is true, MyApp.USER must already be set, or building the token throws
     * NullPointerException.
     */
    public static void getFreeShippingMethod(MyPreferences preferences, Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            if (preferences.isUserLogin()) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            UserOperations.getInstance(context).sendRequestWithHeader(0,
                    URL.freeShippingMethod_URL,
                    params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String error) {
                            onFetchData_listener.onFail(error);
                        }
                    });
        }
    }

    /**
     * The page comes first in the signature. It is appended as a query to storeRatings, for
     * example page 4 gives "?page=4".
     */
    public static void getAllReviews( int page,Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            UserOperations.getInstance(context).sendRequestWithHeader(0,
                    URL.storeRatings+"?page="+page,
                    params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String error) {
                            onFetchData_listener.onFail(error);
                        }
                    });
        }
    }

    /**
     * GET with the base headers only. The response is forwarded unchanged.
     */
    public static void getCountries(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.countries_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Posts a caller-built raw JSON body with sendPostBodyWithHeader. The only header is the
     * bearer token passed in; getHeader is not used, so no Accept, language or currency headers
     * are sent, and the cached user's token is not involved.
     */
    public static void checkoutTabbyPayment(Context context, String tabbyToken, String json, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer "+tabbyToken);

            Logger.e("Json Body");
            Logger.json(json);

            UserOperations.getInstance(context).sendPostBodyWithHeader(URL.tabby_checkout_URL, headers, json, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * GET with the base headers only and no params.
     */
    public static void getPages(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();

            UserOperations.getInstance(context).sendRequestWithHeader(0, URL.pages_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String error) {
                    onFetchData_listener.onFail(error);
                }
            });
        }
    }

    /**
     * Reports the checkout step the user was on. No listener is taken, so the result is only
     * logged and callers cannot react to failure. leftLocation must be non-null.
     */
    public static void setWhereUserLeft(Context context, LEFT_LOCATION leftLocation) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER!=null){
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }


            // Each location maps to a fixed Arabic section label that the server stores as-is. The
            // strings must stay unchanged to match existing records. A null leftLocation throws
            // NullPointerException at the switch.
            switch (leftLocation) {
                case CART:
                    params.put("section", "سلة المشتريات");
                    break;
                case ADDRESS:
                    params.put("section", "إختيار العنوان");
                    break;
                case DELIVERY:
                    params.put("section", "طريقة التوصيل");
                    break;
                case PAYMENT:
                    params.put("section", "طريقة الدفع");
                    break;
            }

            // The outcome is only logged, with no callback.
            UserOperations.getInstance(context).sendRequestWithHeader(1, URL.LEFT_AT_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    Logger.json(response);
                }

                @Override
                public void onFail(String error) {
                    Logger.e(error);
                }
            });
        }
    }

    /**
     * Reads the cart from the local database and hand-builds the JSON body. Each item carries
     * product_id as a quoted string, quantity as an int, and variant_id, which is 0 when there is
     * no variant. getCount() must be non-null. An empty cart sends {"card": null}.
     */
    public static void sendCartData(Context context) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            ArrayList<Product> cartProducts = new DbOperation(context).getCartProducts();
            String json = "";
            if (!cartProducts.isEmpty()) {
                String main = "";
                for (Product product : cartProducts) {
                    if (product.getVariant() != null) {
                        main = main.concat("{\n        \"product_id\": \"" + product.getId() +
                                "\",\n        \"quantity\": " + product.getCount().intValue() +
                                ",\n        \"variant_id\": " + product.getVariant().getId() + "\n    },\n");
                    } else {
                        main = main.concat("{\n        \"product_id\": \"" + product.getId() +
                                "\",\n        \"quantity\": " + product.getCount().intValue() + ",\n        \"variant_id\": 0" + " \n    },\n");
                    }
                }

                // Order matters: all whitespace is stripped before ",]" is replaced, because each
                // item text ends in "},\n" and the last comma only touches the closing bracket
                // once the newline is gone. Stripping is safe here since every value written is
                // numeric.
                main = StringHelper.Companion.addStartEnd(main, "[", "]");
                main = main.replaceAll("\\s", "");
                main = main.replace(",]", "]");

                main = StringHelper.Companion.addStartEnd(main, "\"card\":", " ");
                main = StringHelper.Companion.addStartEnd(main, "{", "}");

                json = main.trim();
            } else {
                json = "{\"card\": null}";
            }

            Logger.json(json);
            Log.d("TAG", "json \n: " + json);
            // Fire-and-forget POST of the raw JSON. Success and failure are only logged.
            UserOperations.getInstance(context).sendPostBodyWithHeader(URL.LEFT_AT_CARD_URL, headers, json, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    Logger.e("SUCCESS");
                    Logger.json(response);
                }

                @Override
                public void onFail(String error) {
                    Logger.e("FAIL");

                    Logger.e(error);
                }
            });
        }
    }
}
