/*
 * A shopper's account filled by Gson. It is used both to read the server's user data and as the
 * input of sign-up, sign-in and profile calls. The tests show how fields map onto each call: email
 * goes as username at sign-in, and last_password goes as old_password in a profile update.
 */
package sa.eldarel.matajer.models.User;

import com.google.gson.annotations.SerializedName;

/**
 * A shopper's account, as Gson fills it from the server's JSON.
 */
public class User {
    /**
     * The JSON key is name; firstName is only the Java name.
     */
    @SerializedName("name")
    private String firstName;
    @SerializedName("full_name")
    private String fullName;
    private String email;
    private String mobile;
    /**
     * The profile test expects this value twice: as password and as password_confirmation.
     */
    private String password;
    @SerializedName("last_password")
    private String last_password;
    private String gender;
    private String birthday;
    @SerializedName("operation_type")
    private String operationType;
    @SerializedName("country_id")
    private Integer countryID;
    @SerializedName("api_token")
    private String apiToken;
    /**
     * A String sent as it is; it is "1" in the profile test.
     */
    @SerializedName("allow_notifi")
    private String allowNotifi;
    /**
     * A nested object. An empty {} gives a UserFcmToken whose token is null.
     */
    @SerializedName("user_fcm_token")
    private UserFcmToken userFcmToken;

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getLast_password() {
        return last_password;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getOperationType() {
        return operationType;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getAllowNotifi() {
        return allowNotifi;
    }

    public UserFcmToken getUserFcmToken() {
        return userFcmToken;
    }
}
