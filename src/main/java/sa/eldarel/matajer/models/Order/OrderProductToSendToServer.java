/*
 * One cart line in the shape of the order request, turned into JSON by Gson under the snake_case
 * names. Product id, quantity and variant come in through the constructor; reservation date,
 * reservation time and attached text come in through setters.
 */
package sa.eldarel.matajer.models.Order;

import com.google.gson.annotations.SerializedName;

/**
 * One line of AddOrder's "products" JSON. Gson leaves a null variant out.
 */
public class OrderProductToSendToServer {
    @SerializedName("product_id")
    private int productId;
    /**
     * An Integer, so a null quantity is left out of the JSON in the same way as a null variant.
     */
    private Integer quantity;
    /**
     * A String, so it is written quoted; for example, variant 7 becomes "variant_id":"7", as the
     * checkout test expects.
     */
    @SerializedName("variant_id")
    private String variantId;
    @SerializedName("reservation_date")
    private String reservationDate;
    @SerializedName("reservation_time")
    private String reservationTime;
    @SerializedName("attached_text")
    private String attached_text;

    public OrderProductToSendToServer(int productId, Integer quantity, String variantId) {
        this.productId = productId;
        this.quantity = quantity;
        this.variantId = variantId;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public void setAttached_text(String attached_text) {
        this.attached_text = attached_text;
    }
}
