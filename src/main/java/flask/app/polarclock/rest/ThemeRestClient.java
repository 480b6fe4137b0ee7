/*
 * Declares the theme server's HTTP endpoints; each method returns the raw response body as a
 * String, and ThemeRestClient_ implements it with RestTemplate.
 */
package flask.app.polarclock.rest;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;

@Rest(rootUrl = ThemeServerAddress.ROOT,
    converters = {StringHttpMessageConverter.class,
        GsonHttpMessageConverter.class })
public interface ThemeRestClient {
  // The uuid argument fills the {uuid} placeholder in the query string; the popular, random and
  // weekly-popular lookups differ only in path.
  @Get("/theme/populars?uuid={uuid}")
  String getPopularTheme(String uuid);

  @Get("/theme/randoms?uuid={uuid}")
  String getRandomTheme(String uuid);

  @Get("/theme/weekly-populars?uuid={uuid}")
  String getWeeklyPopularTheme(String uuid);

  @Post("/theme/{no}/like")
  String likeTheme(int no);

  @Post("/theme/upload")
  String uploadTheme(MultiValueMap theme);
}
