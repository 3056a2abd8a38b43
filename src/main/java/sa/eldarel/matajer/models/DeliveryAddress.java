/*
 * A delivery address read by Gson. Several JSON names differ from the Java names, and there are
 * only getters, so instances come from deserialization.
 */
package sa.eldarel.matajer.models;

import com.google.gson.annotations.SerializedName;

/**
 * A shopper's delivery address, as Gson fills it from the server's JSON.
 */
public class DeliveryAddress {
    private Integer id;
    private String title;
    /**
     * Called region in Java but read as city_id; the address tests also expect it sent as city_id.
     */
    @SerializedName("city_id")
    private Integer region;
    private String details;
    private String lat;
    private String lng;
    private String phone;
    /**
     * An Integer flag (1 in the tests), not a boolean.
     */
    @SerializedName("is_default")
    private Integer isDefault;
    private String type;
    @SerializedName("country_id")
    private Integer countryID;
    /**
     * A String while the other ids are Integer; Gson still reads a JSON number here as its text.
     */
    @SerializedName("neighborhood_id")
    private String neighborhoodString;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getRegion() {
        return region;
    }

    public String getDetails() {
        return details;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public String getType() {
        return type;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public String getNeighborhoodString() {
        return neighborhoodString;
    }
}
