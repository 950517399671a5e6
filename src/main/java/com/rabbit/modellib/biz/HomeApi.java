/*
 * Public methods only build a request path; get does the work inside a callable. It returns the
 * stored body for the path when isCache allows; otherwise it fetches the body over HTTP and stores
 * it, then parses the JSON into the asked-for class. Relative paths are joined to the base URL and
 * full URLs pass unchanged. HTTP failures are thrown, so the subscriber's onError receives them.
 */
package com.rabbit.modellib.biz;

import android.net.Uri;

import com.google.gson.Gson;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.PropertiesUtil.SpKey;
import com.rabbit.modellib.data.model.HomeResponse;
import com.rabbit.modellib.data.model.SnClickResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests to the app's server, on the io thread with results on the main thread. The base URL is the
 * BASE_URL preference, read on each request. Every answer is stored under its request, and isCache
 * answers from that stored copy where there is one.
 */
public class HomeApi {
    /**
     * Used while no BASE_URL preference exists; like the preference, it ends in "/" so paths can
     * be appended directly.
     */
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";
    private static final Gson GSON = new Gson();

    /**
     * tab and city are URL-encoded, and numbers and flags are written as Java prints them (offset
     * 20 adds "&offset=20", isNew false adds "&new=false"). The whole path is also the cache key,
     * so any changed argument misses a stored copy.
     */
    public static Flowable<HomeResponse> getHomeList(String tab, int gender, String city, float lat, float lng,
                                                     int offset, int type, int limit, boolean isCache,
                                                     boolean isNew, int spanCount) {
        return get("home/list?tab=" + Uri.encode(tab) + "&gender=" + gender + "&city=" + Uri.encode(city)
                + "&lat=" + lat + "&lng=" + lng + "&offset=" + offset + "&type=" + type + "&limit=" + limit
                + "&new=" + isNew + "&spanCount=" + spanCount, isCache, HomeResponse.class);
    }

    /** url: a full URL, the sn's reportUrl with its click. */
    public static Flowable<SnClickResponse> reportClick(String url) {
        // Never read from storage; a full URL skips the base URL because it contains "://".
        return get(url, false, SnClickResponse.class);
    }

    public static Flowable<Object> greet(String userId, String message) {
        // The message parameter is left out entirely when message is null.
        return get("greet?userId=" + Uri.encode(userId) + (message == null ? "" : "&message=" + Uri.encode(message)),
                false, Object.class);
    }

    static <T> Flowable<T> get(final String path, final boolean isCache, final Class<T> type) {
        return Flowable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                PropertiesUtil properties = PropertiesUtil.getInstance();
                // Without isCache the stored copy is ignored, but the fresh body still replaces it
                // below, so a refresh updates what later cached loads read.
                String body = isCache ? properties.getString(path, null) : null;
                if (body == null) {
                    body = fetch(path.contains("://") ? path
                            : properties.getString(SpKey.BASE_URL.name(), DEFAULT_BASE_URL) + path);
                    // Stored only after fetch returns; an HTTP error throws before this line and
                    // leaves the old copy.
                    properties.setString(path, body);
                }
                // Gson gives null for an empty body, and RxJava 2 turns a null from the callable
                // into an error.
                return GSON.fromJson(body, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // getResponseCode performs the request. Statuses of 400 and above read the error
            // stream, because getInputStream throws for them.
            int code = connection.getResponseCode();
            Scanner body = new Scanner(code < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8");
            // The \A delimiter matches only the start of the input, so next returns the whole
            // body; an empty body gives "".
            String text = body.useDelimiter("\\A").hasNext() ? body.next() : "";
            if (code >= 400) {
                // The server's error body becomes the message, which ApiErrorParser passes on as
                // the toast text; an empty 404 gives "HTTP 404". A refused connection is an
                // IOException instead and gets the network message.
                throw new IllegalStateException(text.isEmpty() ? "HTTP " + code : text);
            }
            return text;
        } finally {
            // Runs on success and on both throwing paths.
            connection.disconnect();
        }
    }
}
