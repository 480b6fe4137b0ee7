/*
 * Uploads a Theme to the server's upload path on an AsyncTask, using Apache HttpClient. On the
 * main thread, onPreExecute URL-encodes name and title on a private copy. doInBackground then
 * posts that copy as JSON in one "theme" form field. Back on the main thread, a body of "ok" in
 * any case triggers onFetch(null); anything else, including a network error or cancellation,
 * triggers onFail.
 */
package flask.app.polarclock.rest;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ThemeUploadService {
  private String URL = ThemeServerAddress.ROOT.concat("/theme/upload");

  public void upload(Theme theme, OnFetchCallback callback) {
    // AsyncTask.execute must be called on the main thread, and each upload needs a fresh task
    // because a task instance runs only once.
    new PostMessageTask(theme, callback).execute();
  }

  private class PostMessageTask extends AsyncTask<Void, Void, String> {
    private OnFetchCallback callback;
    private Theme theme;
    private MultiValueMap<String, String> formData;

    public PostMessageTask(Theme theme, OnFetchCallback callback) {
      // A copy, so encoding below leaves the caller's Theme as it was.
      this.theme = new Gson().fromJson(new Gson().toJson(theme), Theme.class);
      this.callback = callback;
    }

    @Override
    protected void onPreExecute() {

      formData = new LinkedMultiValueMap<String, String>();
      try {
        // Encodes this task's copy, so each upload of the same Theme encodes name and title once.
        theme.encodeNameAndTitle();
      } catch (Exception e) {
        // Thrown on the caller's thread from inside execute, for instance for a null name, so no
        // request is sent and the callback is not called.
        throw new RuntimeException(e);
      }
      String json = new Gson().toJson(theme);
      formData.add("theme", json);

    }

    @Override
    protected String doInBackground(Void... vParams) {
      HttpClient client = null;
      try {
        client = new DefaultHttpClient();

        HttpPost post = new HttpPost(URL);


        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Name and title get encoded twice: once by encodeNameAndTitle and again by the form
        // entity. A title "a b" is "a+b" inside the JSON and "a%2Bb" in the sent body.
        params.add(new BasicNameValuePair("theme", new Gson().toJson(theme)));

        //Encoding POST data
        UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
        post.setEntity(ent);

        HttpResponse responsePOST = client.execute(post);
        HttpEntity resEntity = responsePOST.getEntity();

        return EntityUtils.toString(resEntity);

      } catch (Exception e) {
        e.printStackTrace();
        // A null result from any exception makes onPostExecute report failure.
        return null;
      }
    }

    @Override
    protected void onPostExecute(String result) {
      // Matching ignores case, so "OK" counts as success, but any other text, such as "ok"
      // followed by a newline, fails.
      if (callback != null && result != null && result.equalsIgnoreCase("ok")) {

        callback.onFetch(null);//ok
      } else if (callback != null) {

        callback.onFail();//fail
      }
    }

    @Override
    protected void onCancelled(String result) {

      if (callback != null) {
        callback.onFail();//fail
      }
    }
  }

}
