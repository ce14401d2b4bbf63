/*
 * Gives models one helper that turns a Map into a JSON string through Gson.
 */
package com.ap.astronomy.base;

import com.google.gson.Gson;

import java.util.Map;

public abstract class BaseModel {
    public String createAesBody(Map map) {
        return new Gson().toJson(map);
    }
}
