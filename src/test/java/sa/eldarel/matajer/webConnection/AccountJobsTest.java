/*
 * Checks the route, form fields and Authorization header of each account call in
 * WebServiceFunctions against a mock HTTP server. Each test builds its inputs with model from JSON
 * and runs one call through call, which returns the request the server recorded. It then compares
 * method and path with assertRoute and the form body with form and map. Tests that call signIn
 * first then expect that token as a Bearer header.
 */
package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static sa.eldarel.matajer.webConnection.WebServiceFunctions.*;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.AppConst;
import sa.eldarel.matajer.utility.language.Language;

/** Sign-up, sign-in, password recovery, ending the session, profile and session expiry. */
public class AccountJobsTest extends ServerTest {

    @Test
    public void signUpAndSignIn() throws Exception {
        // The expected form below shows each field's sent name: fcm_token is taken out of the
        // nested object and device_type android is added.
        User user = model("{\"name\":\"Ali\",\"email\":\"a@b.c\",\"mobile\":\"055\",\"password\":\"pw\","
                + "\"operation_type\":\"email\",\"country_id\":1,\"user_fcm_token\":{\"fcm_token\":\"f\"}}", User.class);
        RecordedRequest request = call(l -> Register(context, user, l));
        assertRoute("POST register", request);
        assertEquals(map("email", "a@b.c", "mobile", "055", "password", "pw", "operation_type", "email",
                "name", "Ali", "fcm_token", "f", "device_type", "android", "country_id", "1"), form(request));

        // The same user signs in with the email as username and no country_id, even though the
        // JSON had country_id 1.
        request = call(l -> Login(context, user, l));
        assertRoute("POST login", request);
        assertEquals(map("username", "a@b.c", "password", "pw", "fcm_token", "f", "device_type", "android"), form(request));
        // A user with no operation_type and a number in email does get country_id sent, here 2;
        // the empty user_fcm_token gives a null token.
        User mobileUser = model("{\"email\":\"055\",\"password\":\"pw\",\"country_id\":2,\"user_fcm_token\":{}}", User.class);
        assertEquals("2", form(call(l -> Login(context, mobileUser, l))).get("country_id"));

        request = call(l -> checkUserAccount(context, "055", 2, l));
        assertRoute("POST check-user-account", request);
        assertEquals(map("username", "055", "country_id", "2"), form(request));
        // device_type android is added to the map the caller passes.
        request = call(l -> checkMobileCode(context, map("code", "12"), l));
        assertRoute("POST check-mobile-code", request);
        assertEquals(map("code", "12", "device_type", "android"), form(request));
        // This map is sent unchanged, with no device_type.
        request = call(l -> completeUserProfile(context, map("name", "Ali"), l));
        assertRoute("POST complete-user-profile", request);
        assertEquals(map("name", "Ali"), form(request));
    }

    @Test
    public void passwordRecovery() throws Exception {
        RecordedRequest request = call(l -> ForgetPassword(context, "a@b.c", l));
        assertRoute("POST password/forgot", request);
        assertEquals(map("email", "a@b.c"), form(request));
        // The confirmation is its own argument, so differing values such as new and new2 are both
        // sent as given.
        request = call(l -> ResetPassword(context, "a@b.c", "99", "new", "new2", l));
        assertRoute("PUT password/reset", request);
        assertEquals(map("email", "a@b.c", "code", "99", "password", "new", "password_confirmation", "new2"), form(request));
    }

    @Test
    public void endingTheSession() throws Exception {
        // Both session-ending calls must carry the Bearer token set here.
        signIn("tok");
        RecordedRequest request = call(l -> Logout(context, l));
        assertRoute("GET logout", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        request = call(l -> DeleteAccount(context, l));
        // Account deletion is a DELETE, not a POST.
        assertRoute("DELETE account/destroy", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
    }

    @Test
    public void profileAndSettings() throws Exception {
        signIn("tok");
        // Stores en as the app language; the expected profile form below then includes lang en.
        AppConst.getPreferences(context).edit().putString(Language.KEY(), "en").commit();
        User user = model("{\"name\":\"Ali\",\"gender\":\"m\",\"country_id\":1,\"mobile\":\"055\",\"email\":\"a@b.c\","
                + "\"birthday\":\"2000-01-01\",\"last_password\":\"old\",\"password\":\"new\","
                + "\"user_fcm_token\":{\"fcm_token\":\"f\"},\"allow_notifi\":\"1\"}", User.class);
        // The expected form traces the mapping: last_password goes as old_password, password
        // appears again as password_confirmation, and device_type is added.
        RecordedRequest request = call(l -> updateProfile(context, user, l));
        assertRoute("PUT profile", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals(map("name", "Ali", "gender", "m", "country_id", "1", "mobile", "055", "email", "a@b.c",
                "birthday", "2000-01-01", "old_password", "old", "password", "new", "password_confirmation", "new",
                "fcm_token", "f", "device_type", "android", "allow_notifi", "1", "lang", "en"), form(request));

        request = call(l -> updateMobile(context, map("mobile", "056"), l));
        assertRoute("PUT updateMobile", request);
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals(map("mobile", "056"), form(request));
        // The int 3 arrives as the string "3", as every form value does.
        request = call(l -> setCurrency(context, 3, l));
        assertRoute("PUT currency", request);
        assertEquals(map("country_id", "3"), form(request));
    }

    @Test
    public void sessionExpiryPostsUserLogoutBeforeTheCallerHearsOfIt() throws Exception {
        signIn("old");
        // A 401 whose JSON body also says status_code 401; next is the answer the mock server
        // gives to the following request.
        next = new MockResponse().setResponseCode(401).setBody("{\"status\":false,\"status_code\":401,\"message\":\"x\"}");
        // The override checks that the sticky UserLogout already exists when onSuccess runs, which
        // proves the event is posted before the caller hears of the answer.
        Answer answer = new Answer() {
            @Override
            public void onSuccess(String response) {
                assertNotNull(EventBus.getDefault().getStickyEvent(UserLogout.class));
                super.onSuccess(response);
            }
        };
        getHome(context, 1, answer);
        take();
        // A 401 still comes through onSuccess with its body and never through onFail, because
        // UserOperations passes every answer that has a status to onSuccess.
        assertNull(answer.error);
        assertEquals("{\"status\":false,\"status_code\":401,\"message\":\"x\"}", answer.await());
    }
}
