/*
 * Builds the Gson lazily on first request; synchronized, so racing first callers share one
 * instance.
 */
package com.sellenex.util;

import com.google.gson.Gson;

/** The app's one Gson. */
public class GGson {

    private static Gson gson;

    public static synchronized Gson getInstance() {
        if (gson == null) gson = new Gson();
        return gson;
    }
}
