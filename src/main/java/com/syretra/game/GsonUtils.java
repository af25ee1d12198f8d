/*
 * Keeps one Gson for the whole app; Gson instances are thread-safe, so every caller can share it.
 */
package com.syretra.game;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
