package com.sellenex.util;

import android.os.Handler;

import com.sellenex.control.Futil;
import com.sellenex.xutlstools.httptools.AppcationHome;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the server call a request makes, and asks the server for save tokens.
 */
public class Encrypt {

    /** Puts the call's app, controller and action into the request's params. */
    public static void setMap(Map<String, String> map, String app, String ctrl, String action) {
        map.put("app", app);
        map.put("ctl", ctrl);
        map.put("act", action);
    }

    /** Asks for a one-time save token; the reply reaches the handler under what. */
    public static void GetSaveToken(String member_id, Handler handler, int what) {
        HashMap<String, String> map = new HashMap<>();
        setMap(map, "ml_api", "user", "save_token");
        map.put("user_id", member_id);
        map.put("session_key", SharedPreUtils.getString("session_key", "", AppcationHome.getInstance()));
        Futil.xutils("https://api.example/", map, handler, what);
    }

    /** The id the save-token request names: the logged-in member's id. */
    public static String getSaveString() {
        return SharedPreUtils.getString("member_id", "", AppcationHome.getInstance());
    }
}
