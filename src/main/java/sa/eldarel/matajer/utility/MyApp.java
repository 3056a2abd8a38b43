package sa.eldarel.matajer.utility;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import sa.eldarel.matajer.models.User.User;

import timber.log.Timber;

/**
 * The app's Application, named in the manifest: sets going what the network calls use.
 */
public class MyApp extends Application {

    /**
     * The signed-in user, or null for a guest.
     */
    public static User USER;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidNetworking.initialize(getApplicationContext());
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        Timber.plant(new Timber.DebugTree());
    }
}
