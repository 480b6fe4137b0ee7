package flask.app.polarclock.rest;

import com.google.gson.Gson;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

/**
 * Fetches theme lists from the theme server in the background and hands each answer to call on the
 * main thread. Every request carries the uuid set through setUuid.
 */
@EBean
public class ThemeFetchService {

    @RestService
    ThemeRestClient themeRestClient;

    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * An empty answer parses to null, which the callback takes as "no list for this user today".
     */
    @UiThread
    public void call(OnFetchCallback callback, String json) {
        callback.onFetch(new Gson().fromJson(json, Theme[].class));
    }

    @Background
    public void getPopulars(OnFetchCallback callback) {
        try {
            call(callback, themeRestClient.getPopularTheme(uuid));
        } catch (RestClientException e) {
            callback.onFail();
        }
    }

    @Background
    public void getWeeklyPopular(OnFetchCallback callback) {
        try {
            call(callback, themeRestClient.getWeeklyPopularTheme(uuid));
        } catch (RestClientException e) {
            callback.onFail();
        }
    }

    @Background
    public void getRandoms(OnFetchCallback callback) {
        try {
            call(callback, themeRestClient.getRandomTheme(uuid));
        } catch (RestClientException e) {
            callback.onFail();
        }
    }

    /**
     * callback may be null when nobody waits for the answer.
     */
    @Background
    public void like(int no, OnFetchCallback callback) {
        try {
            themeRestClient.likeTheme(no);
            if (callback != null) {
                callback.onFetch(null);
            }
        } catch (RestClientException e) {
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * Sends the theme's JSON as the form field "theme". The server answers "ok" when it stored it.
     */
    @Background
    public void upload(Theme theme, OnFetchCallback callback) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        form.add("theme", new Gson().toJson(theme));
        try {
            if ("ok".equalsIgnoreCase(themeRestClient.uploadTheme(form))) {
                callback.onFetch(null);
            } else {
                callback.onFail();
            }
        } catch (RestClientException e) {
            callback.onFail();
        }
    }
}
