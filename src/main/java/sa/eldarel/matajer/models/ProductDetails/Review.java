package sa.eldarel.matajer.models.ProductDetails;

import com.google.gson.annotations.SerializedName;

/**
 * A shopper's rating of the store with a comment.
 */
public class Review {
    @SerializedName("rate")
    private float rateValue;
    private String comment;

    public float getRateValue() {
        return rateValue;
    }

    public String getComment() {
        return comment;
    }
}
