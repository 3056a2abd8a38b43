package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static sa.eldarel.matajer.webConnection.WebServiceFunctions.*;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import sa.eldarel.matajer.R;
import sa.eldarel.matajer.models.Order.Order;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.AppConst;
import sa.eldarel.matajer.utility.language.Language;

/** The rules and branches the jobs rest on. */
public class RulesTest extends ServerTest {

    private String answerTo(String body) throws Exception {
        next = new MockResponse().setBody(body);
        Answer answer = new Answer();
        getHome(context, 1, answer);
        take();
        return answer.await();
    }

    @Test
    public void headersFollowTheStoredLanguageAndCurrency() {
        Map<String, String> first = getHeader(context);
        assertEquals("ar", first.get("Accept-Language"));
        AppConst.getPreferences(context).edit().putString(Language.KEY(), "en").commit();
        Hawk.put("Currency-En", "SAR");
        Map<String, String> second = getHeader(context);
        assertEquals("en", second.get("Accept-Language"));
        assertEquals("SAR", second.get("Currency-En"));
        assertFalse(first.containsKey("Currency-En"));
    }

    @Test
    public void theTokenGoesOnlyWithASignedInUser() throws Exception {
        getFavorites(1, context, new Answer());
        RecordedRequest request = call(l -> getHome(context, 1, l));
        assertRoute("GET home?page=1", request);
        assertNull(request.getHeader("Authorization"));
        request = call(l -> updateProfile(context, model("{\"name\":\"Ali\"}", User.class), l));
        assertRoute("PUT profile", request);
        assertNull(request.getHeader("Authorization"));
        assertEquals(map(), form(request));
    }

    @Test
    public void otherFailuresAndNonJsonLeaveTheSessionAlone() throws Exception {
        signIn("tok");
        assertEquals("{\"status\":false,\"status_code\":500}", answerTo("{\"status\":false,\"status_code\":500}"));
        assertEquals("<html>", answerTo("<html>"));
        assertNull(EventBus.getDefault().getStickyEvent(UserLogout.class));
    }

    @Test
    public void queriesWithAndWithoutTheirOptions() throws Exception {
        signIn("tok");
        assertRoute("GET products/5/7?page=1", call(l -> getProducts(context, 7, "5", 1, "", l)));
        assertRoute("GET products/k?orderBy=price&page=2", call(l -> getHomeProducts(context, "k", "price", 2, l)));
        assertRoute("GET search?q=shoe&orderBy=price&page=1", call(l -> getSearchResults(context, "shoe", "price", 1, l)));
        assertRoute("GET shippingMethodsByCity/3", call(l -> shippingMethodsByCity(context, "3", null, l)));
        assertRoute("GET filterItems", call(l -> getFilterItems(0, context, l)));
    }

    @Test
    public void orderStatusesMapToTheirLists() throws Exception {
        signIn("tok");
        assertRoute("GET orders/processing?page=1", call(l -> getOrder(context, 1, 2, l)));
        assertRoute("GET orders/completed?page=1", call(l -> getOrder(context, 1, 3, l)));
        assertRoute("GET orders/rejected?page=1", call(l -> getOrder(context, 1, 0, l)));
    }

    @Test
    public void addOrderLeavesOutNoCouponAndNoVariantAndKeepsGiftText() throws Exception {
        signIn("tok");
        Order gift = model(OrderJobsTest.ORDER + "\"0\",\"products\":[{\"id\":9,\"count\":1,\"variant_id\":0,"
                + "\"reservation_time\":\"10:00\",\"attached_text_value\":\"hi\"},{\"id\":4,\"count\":1}]}", Order.class);
        Map<String, String> fields = form(call(l -> AddOrder(context, gift, "Sara", l)));
        assertFalse(fields.containsKey("coupon_id"));
        assertEquals("1", fields.get("is_gift"));
        assertEquals("Sara", fields.get("gift_recipient_data"));
        assertEquals("[{\"product_id\":9,\"quantity\":1,\"attached_text\":\"hi\"},"
                + "{\"product_id\":4,\"quantity\":1,\"attached_text\":\"\"}]", fields.get("products"));
        Order noCoupon = model(OrderJobsTest.ORDER + "null,\"products\":[]}", Order.class);
        assertFalse(form(call(l -> AddOrder(context, noCoupon, "", l))).containsKey("coupon_id"));
    }

    @Test
    public void optionalFieldsStayOut() throws Exception {
        signIn("tok");
        assertEquals(map("products_ids", "[4]"),
                form(call(l -> reorder(context, new ArrayList<>(Arrays.asList(4)), new ArrayList<>(), l))));
        User user = model("{\"name\":\"Ali\",\"password\":\"x\"}", User.class);
        assertEquals(map("name", "Ali", "lang", "ar"), form(call(l -> updateProfile(context, user, l))));
        sendCartData(context);
        assertEquals("{\"card\": null}", take().getBody().readUtf8());
    }

    @Test
    public void noAnswerReachesOnFailWithErrorFromServer() throws Exception {
        signIn("tok");
        server.shutdown();
        String expected = "fail: " + context.getString(R.string.errorFromServer);
        Answer answer = new Answer();
        getCities(context, answer);
        assertEquals(expected, answer.await());
        answer = new Answer();
        verifyCodeUpdateMobile(context, map("code", "1"), answer);
        assertEquals(expected, answer.await());
    }
}
