/*
 * A product line filled by Gson, either from server JSON or from a cart row built by DbOperation;
 * it only has getters.
 */
package sa.eldarel.matajer.models;

import com.google.gson.annotations.SerializedName;

import sa.eldarel.matajer.models.ProductDetails.Variant;

/**
 * A product line, as Gson fills it from the server's JSON or from a cart row.
 */
public class Product {
    private Integer id;
    private Integer count;
    /**
     * A primitive int, so it is 0 when the JSON has no variant_id. That is the case for cart rows,
     * which put the variant id inside the variant object instead.
     */
    @SerializedName("variant_id")
    private int varientId;
    /**
     * For cart rows it holds only the id, and it is null when the row had no variant.
     */
    private Variant variant;
    @SerializedName("reservation_date")
    private String reservationDate;
    @SerializedName("reservation_time")
    private String reservationTime;
    @SerializedName("attached_text_value")
    private String attached_text_value;

    public Integer getId() {
        return id;
    }

    public Integer getCount() {
        return count;
    }

    public int getVarientId() {
        return varientId;
    }

    public Variant getVariant() {
        return variant;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public String getAttached_text_value() {
        return attached_text_value;
    }
}
