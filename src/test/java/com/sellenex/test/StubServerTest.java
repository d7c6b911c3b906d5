/*
 * Gives each test a fresh stub server and a logged-in user. Before each test it starts the server,
 * points the app at it through the api.base system property, and stores member 1001 with its
 * session key. It then clears three cached singletons by reflection and reloads user 1001's
 * community rows from the server data. After the test the server is stopped. The static helpers
 * pump the main looper, where server replies are delivered, and read texts and started intents
 * from screens.
 */
package com.sellenex.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.DatabaseHelper;
import com.sellenex.bean.bean.Community;
import com.sellenex.bean.bean.utils.dao.ChatUserDao;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.xutlstools.httptools.AppcationHome;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port for each test, points the app at it and logs in as
 * the stand-in's user 1001 with the stand-in's community row.
 */
public abstract class StubServerTest {
    /**
     * A new server per test; subclasses read and edit server.data before opening screens.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which server.port() then reports.
        server = ApiServer.start(0);
        System.setProperty("api.base", "http://127.0.0.1:" + server.port());
        AppcationHome app = AppcationHome.getInstance();
        SharedPreUtils.putString("member_id", "1001", app);
        SharedPreUtils.putString("session_key", "sk-1001", app);
        // Setting each class's static instance field to null makes the next lookup build a new
        // object instead of reusing one cached by an earlier test.
        for (Class<?> c : new Class<?>[]{DatabaseHelper.class, CommunitDao.class, ChatUserDao.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Each community row the server holds for member 1001 is parsed into a Community and
        // inserted, so screens find the user's community.
        for (JsonElement e : server.mine("communities", "1001")) {
            DatabaseHelper.getHelper(app).getDao(Community.class).create(new Gson().fromJson(e, Community.class));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) {
        // Each round idles the main looper, checks the condition, then sleeps 20 ms so background
        // requests can progress. An exception from the condition becomes an AssertionError, and a
        // ten-second timeout fails the test.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Lets pending requests finish and their replies run. */
    public static void settle() {
        // 25 rounds of looper idling with 20 ms sleeps, at least half a second. The final idle()
        // runs anything posted by the last replies.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its subtree, so a visible child of a
        // GONE parent is never listed. Empty texts are left out too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The activity that the given one started last. */
    public static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one, or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
