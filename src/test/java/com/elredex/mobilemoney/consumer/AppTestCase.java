package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.Login;
import com.elredex.mobilemoney.consumer.model.LoginRequest;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import retrofit2.Response;

import standin.server.StandInServer;

/**
 * Base of the app's tests: the stand-in server runs in-process on the port app_base_url names, and
 * the paused main looper is idled while the network thread answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StandInServer server;

    /**
     * Starts the server once per test class, on the port that app_base_url names, and has this JVM
     * trust its self-signed certificate.
     */
    @Before
    public void startServer() {
        if (server == null) {
            String baseUrl = context().getString(R.string.app_base_url);
            server = StandInServer.start(Integer.parseInt(baseUrl.substring(baseUrl.indexOf(':') + 1)));
            System.setProperty("javax.net.ssl.trustStore", StandInServer.KEY_STORE.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.KEY_STORE_PASSWORD);
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static DataController app() {
        return (DataController) RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Creates an account on the server and caches its login, as signing in does. */
    protected static Login signedIn(String email, String referralCode) throws Exception {
        server.createConsumer(email, "secret1", "Ann", "Lee", "0123456789", referralCode);
        Login login = signIn(email, "secret1").body();
        CacheHelper.setLogin(context(), login);
        return login;
    }

    /** The server's answer to consumer_login with this email and password. */
    protected static Response<Login> signIn(String email, String password) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setUsername(email);
        request.setPassword(password);
        return API.getRetrofitObject(context()).create(API.LoginAPI.class).authenticate(request).execute();
    }

    /** Waits for a CustomAlertDialog to show, taps its button and returns its message. */
    protected static String closeAlert() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.txt_dialog_content)).getText().toString();
        dialog.findViewById(R.id.btn_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Pulls to refresh as a user does: the spinner shows and the layout's refresh listener runs. */
    protected static void pullToRefresh(View swipeRefreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) swipeRefreshLayout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    /** The activity the given one started last, now created, started and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
