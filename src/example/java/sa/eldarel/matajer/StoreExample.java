/*
 * Runs one shopper session end to end against a live server inside Robolectric and prints each
 * answer: it registers a fresh account, signs in, calls home and favorites, logs out, then asks
 * for favorites again. Every call goes through show, which hands WebServiceFunctions a listener
 * and drives the main looper until that listener fills a one-slot array, so each step ends before
 * the next starts. Between Login and the calls that follow, the data object of the login answer is
 * copied into MyApp.USER. The last favorites call and the sticky-event check show what the session
 * looks like after logout.
 */
package sa.eldarel.matajer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.webConnection.UserLogout;
import sa.eldarel.matajer.webConnection.WebServiceFunctions;
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener;

/**
 * Starts the app in its host, Robolectric, and runs a shopper's session against the server at
 * api.host (see README, "Run"). Not one of the tests: the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreExample {

    /**
     * The Robolectric application, passed as the Context of every call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shopperSession() throws Exception {
        // The timestamp makes the email differ on each run, so repeated runs do not reuse one
        // address.
        String email = "shopper" + System.currentTimeMillis() + "@example.com";
        // Built through Gson from JSON, so the private fields get their serialized names without
        // setters; user_fcm_token becomes a nested UserFcmToken.
        User newUser = new Gson().fromJson("{\"name\":\"Sara\",\"email\":\"" + email + "\",\"password\":\"secret\","
                + "\"operation_type\":\"email\",\"country_id\":1,\"user_fcm_token\":{\"fcm_token\":\"device-1\"}}", User.class);
        show("Register", l -> WebServiceFunctions.Register(context, newUser, l));
        String login = show("Login", l -> WebServiceFunctions.Login(context, newUser, l));
        // Login's answer must be JSON with a data object. A failed login makes show return a
        // "failed: ..." text, and then JSONObject throws and the run stops here.
        MyApp.USER = new Gson().fromJson(new JSONObject(login).getJSONObject("data").toString(), User.class);
        show("getHome", l -> WebServiceFunctions.getHome(context, 1, l));
        show("addToFavorites", l -> WebServiceFunctions.addToFavorites(context, 9, l));
        show("getFavorites", l -> WebServiceFunctions.getFavorites(1, context, l));
        show("Logout", l -> WebServiceFunctions.Logout(context, l));
        show("getFavorites", l -> WebServiceFunctions.getFavorites(1, context, l));
        // True means a sticky UserLogout is held by the default bus, which is the event posted
        // when the server answers with status_code 401.
        System.out.println("UserLogout posted: " + (EventBus.getDefault().getStickyEvent(UserLogout.class) != null));
    }

    /** Makes a call, lets the main looper run until its answer arrives, and prints it. */
    private static String show(String name, Consumer<OnFetchDataListener> call) throws InterruptedException {
        // A one-slot array lets the anonymous listener write a value that this method reads; null
        // means no answer yet.
        String[] answer = new String[1];
        call.accept(new OnFetchDataListener() {
            @Override
            public void onSuccess(String response) {
                answer[0] = response;
            }

            @Override
            public void onFail(String error) {
                // The prefix keeps a failure from staying null, so the loop below still stops.
                answer[0] = "failed: " + error;
            }
        });
        // Waits at most about 10 seconds (1000 rounds of 10 ms), running the tasks queued on the
        // main looper each round. On timeout answer[0] stays null, and null is printed and
        // returned.
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(name + ": " + answer[0]);
        return answer[0];
    }
}
