package com.garderix.partime.NetWork;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Reads the answers of the app's servers.
 */
public final class Answer {

    private Answer() {
    }

    /**
     * The bean that body holds, or null when the answer has an error status or its body is not
     * JSON of that type; callers treat null as a failed request.
     */
    public static <T> T parse(Response response, String body, Type type) {
        if (!response.isSuccessful()) {
            return null;
        }
        try {
            return new Gson().fromJson(body, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
