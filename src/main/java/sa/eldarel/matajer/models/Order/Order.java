/*
 * An order as the server describes it, filled by Gson, with a nested DeliveryAddress,
 * ShippingDetails and a list of Product lines. The checkout test shows the ids that order calls
 * take from it: the address id is sent as user_address_id, the shipping id as shipping_method_id
 * and couponValue as coupon_id.
 */
package sa.eldarel.matajer.models.Order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Product;

/**
 * An order, as Gson fills it from the server's JSON.
 */
public class Order {
    private Integer id;
    @SerializedName("payment_method")
    private String paymentMethod;
    /**
     * Holds the coupon code rather than an amount; the checkout test sends this value as
     * coupon_id.
     */
    @SerializedName("coupon_value")
    private String couponValue;
    private DeliveryAddress address;
    @SerializedName("shipping_details")
    private ShippingDetails shippingDetails;
    @SerializedName("tap_id")
    private String tapId;
    @SerializedName("payment_id")
    private String payment_id;
    /**
     * Null when the JSON has no products array.
     */
    private List<Product> products;
    private String note;

    public Integer getId() {
        return id;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public DeliveryAddress getAddress() {
        return address;
    }

    public ShippingDetails getShippingDetails() {
        return shippingDetails;
    }

    public String getTapId() {
        return tapId;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getNote() {
        return note;
    }
}
