/*
 * Checks the delivery-address, checkout, order and bank-transfer calls of WebServiceFunctions
 * against the mock server. Models are built from JSON so that each test can trace field names
 * through to the form the server receives. The checkout test follows an order from its JSON to the
 * products array sent as one JSON string. The external checkout test posts a raw JSON body.
 */
package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static sa.eldarel.matajer.webConnection.WebServiceFunctions.*;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import sa.eldarel.matajer.models.BankAccount;
import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Order.Order;
import sa.eldarel.matajer.utility.AppConst;
import sa.eldarel.matajer.utility.MyPreferences;

/** Delivery addresses, checkout, Tabby checkout, orders and bank transfer. */
public class OrderJobsTest extends ServerTest {

    /**
     * Left open after coupon_value, so that each test appends its own coupon value and products
     * array.
     */
    static final String ORDER = "{\"id\":12,\"payment_method\":\"cod\",\"address\":{\"id\":5},\"shipping_details\":{\"id\":2},"
            + "\"tap_id\":\"t1\",\"payment_id\":\"p1\",\"note\":\"n\",\"coupon_value\":";

    @Test
    public void deliveryAddresses() throws Exception {
        signIn("tok");
        // The expected form below uses the same names as this JSON, without the id.
        DeliveryAddress address = model("{\"id\":5,\"title\":\"Home\",\"city_id\":3,\"details\":\"d\",\"lat\":\"1.5\","
                + "\"lng\":\"2.5\",\"phone\":\"055\",\"is_default\":1,\"type\":\"home\",\"country_id\":1,"
                + "\"neighborhood_id\":\"11\"}", DeliveryAddress.class);
        RecordedRequest request = call(l -> addDeliveryAddresses(context, address, l));
        assertRoute("POST deliveryAddresses", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals(map("title", "Home", "city_id", "3", "details", "d", "lat", "1.5", "lng", "2.5", "phone", "055",
                "is_default", "1", "type", "home", "country_id", "1", "neighborhood_id", "11"), form(request));
        // Update and delete put the address id, 5, in the path instead of the form.
        request = call(l -> updateDeliveryAddresses(context, address, l));
        assertRoute("PUT deliveryAddresses/5", request);
        assertEquals("Home", form(request).get("title"));
        assertRoute("DELETE deliveryAddresses/5", call(l -> deleteDeliveryAddresses(context, address, l)));
        assertRoute("GET deliveryAddresses?page=2", call(l -> getDeliveryAddresses(context, 2, l)));
    }

    @Test
    public void checkout() throws Exception {
        signIn("tok");
        // getFreeShippingMethod receives a MyPreferences, so the stored signed-in flag is set to
        // true before it runs.
        AppConst.getPreferences(context).edit().putBoolean(MyPreferences.USER_LOGIN_KEY, true).commit();
        assertRoute("GET addOrderRequiredData", call(l -> getAddOrderRequiredData(context, l)));
        // The city id goes in the path and the neighborhood id in the query.
        assertRoute("GET shippingMethodsByCity/3?neighborhood_id=11", call(l -> shippingMethodsByCity(context, "3", "11", l)));
        assertRoute("GET storeShippingAndPayments", call(l -> getStoreShippingAndPayments(context, l)));
        RecordedRequest request = call(l -> getFreeShippingMethod(new MyPreferences(context), context, l));
        assertRoute("GET freeShippingMethod", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        // The code and the products total go as promo_code and grand_products_prices; the total is
        // passed as a string.
        request = call(l -> checkCoupon(context, "C1", "100", l));
        assertRoute("POST coupon", request);
        assertEquals(map("promo_code", "C1", "grand_products_prices", "100"), form(request));

        // One product line with count 2, variant_id 7, reservation fields and an attached text.
        Order order = model(ORDER + "\"C1\",\"products\":[{\"id\":9,\"count\":2,\"variant_id\":7,\"reservation_date\":"
                + "\"2026-12-20\",\"reservation_time\":\"10:00\",\"attached_text_value\":\"hi\"}]}", Order.class);
        // The expected form traces the mapping: count 2 becomes quantity 2, variant 7 becomes the
        // quoted "7", address 5 becomes user_address_id, shipping 2 becomes shipping_method_id and
        // note becomes notes. attached_text is expected empty.
        request = call(l -> AddOrder(context, order, "", l));
        assertRoute("POST order", request);
        assertEquals(map("payment_method", "cod", "coupon_id", "C1", "user_address_id", "5", "shipping_method_id", "2",
                "device_type", "android", "tap_id", "t1", "notes", "n", "products", "[{\"product_id\":9,\"quantity\":2,"
                        + "\"variant_id\":\"7\",\"reservation_date\":\"2026-12-20\",\"reservation_time\":\"10:00\","
                        + "\"attached_text\":\"\"}]"), form(request));
        // Confirmation sends order id 12 with the payment method, tap_id and payment_id, and no
        // products.
        request = call(l -> AddConfirmPayment(context, order, l));
        assertRoute("POST confirmOrderPayment", request);
        assertEquals(map("device_type", "android", "order_id", "12", "payment_method", "cod", "tap_id", "t1",
                "payment_id", "p1"), form(request));
    }

    @Test
    public void tabbyCheckoutPostsTheJsonUnchangedWithOnlyItsToken() throws Exception {
        // The token and the JSON are passed as strings; this call needs no signIn.
        RecordedRequest request = call(l -> checkoutTabbyPayment(context, "tt", "{\"amount\": \"10.00\"}", l));
        // The method and full path are compared directly instead of through assertRoute.
        assertEquals("POST /api/v2/checkout", request.getMethod() + " " + request.getPath());
        assertEquals("Bearer tt", request.getHeader("Authorization"));
        // Only the given token is sent as a header; no Accept-Language header is added.
        assertNull(request.getHeader("Accept-Language"));
        // The body is compared character for character, spacing included, so the JSON goes out
        // exactly as given.
        assertEquals("{\"amount\": \"10.00\"}", request.getBody().readUtf8());
    }

    @Test
    public void orders() throws Exception {
        signIn("tok");
        // With 1 as the third argument the path segment is new, and page 2 goes in the query.
        assertRoute("GET orders/new?page=2", call(l -> getOrder(context, 2, 1, l)));
        RecordedRequest request = call(l -> getOrderDetails(context, "12", l));
        assertRoute("GET order/12", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        // Each list becomes a JSON array in its own field, and the lengths may differ: two
        // products and one variant here.
        request = call(l -> reorder(context, new ArrayList<>(Arrays.asList(4, 9)), new ArrayList<>(Arrays.asList(7)), l));
        assertRoute("POST reorder", request);
        assertEquals(map("products_ids", "[4,9]", "variants_ids", "[7]"), form(request));
    }

    @Test
    public void bankTransfer() throws Exception {
        signIn("tok");
        assertRoute("GET banksAccounts", call(l -> getBanksAccounts(context, l)));
        // The order id goes in the path.
        assertRoute("GET order/12/bankTransfer", call(l -> getMyBanksAccounts(context, "12", l)));
        BankAccount bank = model("{\"order_id\":\"12\",\"bank_account_id\":\"3\",\"number\":\"SA1\",\"amount\":\"50\","
                + "\"account_owner_name\":\"Ali\",\"date\":\"2026-12-01\",\"img\":\"AAA\"}", BankAccount.class);
        // The order id moves out of the form into the path, and img is sent as photo with a PNG
        // data-URL prefix.
        RecordedRequest request = call(l -> addBankTransfer(context, bank, l));
        assertRoute("POST order/12/base64BankTransfer", request);
        assertEquals(map("bank_account_id", "3", "number", "SA1", "amount", "50", "account_owner_name", "Ali",
                "date", "2026-12-01", "photo", "data:image/png;base64,AAA"), form(request));
    }
}
