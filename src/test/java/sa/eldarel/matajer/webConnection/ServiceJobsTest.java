package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static sa.eldarel.matajer.webConnection.WebServiceFunctions.*;

import android.database.sqlite.SQLiteDatabase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import sa.eldarel.matajer.Db.DbOperation;
import sa.eldarel.matajer.models.Message;
import sa.eldarel.matajer.models.ProductDetails.Review;
import sa.eldarel.matajer.utility.AppConst;
import sa.eldarel.matajer.utility.MyPreferences;

/** Reviews, notifications, contact, where the shopper left and the server check. */
public class ServiceJobsTest extends ServerTest {

    @Test
    public void reviews() throws Exception {
        signIn("tok");
        Review review = model("{\"rate\":4.5,\"comment\":\"good\"}", Review.class);
        RecordedRequest request = call(l -> addReview(context, review, l));
        assertRoute("POST storeRate", request);
        assertEquals(map("rate", "4.5", "comment", "good"), form(request));
        assertRoute("GET ratings", call(l -> getRatings(context, l)));
        assertRoute("GET storeRatings?page=2", call(l -> getAllReviews(2, context, l)));
    }

    @Test
    public void notifications() throws Exception {
        signIn("tok");
        AppConst.getPreferences(context).edit().putBoolean(MyPreferences.USER_LOGIN_KEY, true).commit();
        MyPreferences preferences = new MyPreferences(context);
        RecordedRequest request = call(l -> getAllNotifications(preferences, context, 2, l));
        assertRoute("GET allNotifications?page=2", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertRoute("GET unreadNotifications", call(l -> getUnreadNotifications(preferences, context, l)));
        assertRoute("PUT notification/5", call(l -> readNotifications(preferences, context, 5, l)));
    }

    @Test
    public void contactUs() throws Exception {
        Message message = model("{\"user\":{\"full_name\":\"Ali\",\"mobile\":\"055\",\"email\":\"a@b.c\",\"country_id\":1},"
                + "\"content\":\"hello\"}", Message.class);
        RecordedRequest request = call(l -> WebServiceFunctions.contactUs(context, message, l));
        assertRoute("POST contactUs", request);
        assertEquals(map("full_name", "Ali", "phone", "055", "email", "a@b.c", "content", "hello", "country_id", "1"),
                form(request));
    }

    @Test
    public void whereTheShopperLeft() throws Exception {
        setWhereUserLeft(context, LEFT_LOCATION.PAYMENT);
        RecordedRequest request = take();
        assertRoute("POST card/left-at", request);
        assertEquals(map("section", "طريقة الدفع"), form(request));

        new DbOperation(context).getCartProducts();
        SQLiteDatabase db = context.openOrCreateDatabase(DbOperation.DATABASE_NAME, 0, null);
        db.execSQL("INSERT INTO cart VALUES (12, 2, NULL), (5, 1, 3)");
        sendCartData(context);
        request = take();
        assertRoute("POST card-andriod", request);
        assertEquals("{\"card\":[{\"product_id\":\"12\",\"quantity\":2,\"variant_id\":0},"
                + "{\"product_id\":\"5\",\"quantity\":1,\"variant_id\":3}] }", request.getBody().readUtf8());
    }

    @Test
    public void serverCheckPostsWithoutTheUsualHeaders() throws Exception {
        RecordedRequest request = call(l -> Test(context, l));
        assertRoute("POST test", request);
        assertNull(request.getHeader("Accept"));
        assertNull(request.getHeader("Accept-Language"));
    }
}
