/*
 * Implements ThemeRestClient on a Spring RestTemplate rooted at ThemeServerAddress.ROOT. Each
 * method joins the root with a path template and lets RestTemplate fill placeholders from a map.
 * It returns the response body as a String. Failures reach the caller as RestTemplate's
 * exceptions.
 */
package flask.app.polarclock.rest;

import android.content.Context;

import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class ThemeRestClient_
    implements ThemeRestClient
{

    private RestTemplate restTemplate;
    private String rootUrl;

    public ThemeRestClient_(Context context) {
        rootUrl = ThemeServerAddress.ROOT;
        restTemplate = new RestTemplate();
        // Appended after the converters RestTemplate installs by default, which are tried first in
        // list order.
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
    }

    @Override
    public String getWeeklyPopularTheme(String uuid) {
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("uuid", uuid);
        // A null request entity sends the GET with no body or extra headers; the {uuid}
        // placeholder is expanded from the map.
        return restTemplate.exchange(rootUrl.concat("/theme/weekly-populars?uuid={uuid}"), HttpMethod.GET, null, String.class, urlVariables).getBody();
    }

    @Override
    public String getPopularTheme(String uuid) {
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("uuid", uuid);
        return restTemplate.exchange(rootUrl.concat("/theme/populars?uuid={uuid}"), HttpMethod.GET, null, String.class, urlVariables).getBody();
    }

    @Override
    public String getRandomTheme(String uuid) {
        HashMap<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("uuid", uuid);
        return restTemplate.exchange(rootUrl.concat("/theme/randoms?uuid={uuid}"), HttpMethod.GET, null, String.class, urlVariables).getBody();
    }

    @Override
    public String uploadTheme(MultiValueMap theme) {
        // The map itself is sent as the request body; no URL variables are passed because this
        // path has no placeholders.
        return restTemplate.exchange(rootUrl.concat("/theme/upload"), HttpMethod.POST, new HttpEntity<MultiValueMap>(theme), String.class).getBody();
    }

    @Override
    public String likeTheme(int no) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("no", no);
        // The int fills {no}, so no = 5 posts to the root plus "/theme/5/like" with an empty body.
        return restTemplate.exchange(rootUrl.concat("/theme/{no}/like"), HttpMethod.POST, null, String.class, urlVariables).getBody();
    }

}
