/*
 * Holds one clock theme: a title, a name, a server-side number, a like count, a rank and five
 * packed int colors for the background, text, hour, minutes and seconds. The constructor and set
 * fill every field except no, likecnt and rank. Those three have no setters, so they stay 0 unless
 * filled reflectively, as the Gson copy in ThemeUploadService does. Before upload,
 * encodeNameAndTitle rewrites name and title in place.
 */
package flask.app.polarclock.rest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Theme {
  private String title;
  private String name;
  private int no;
  private int likecnt;
  private int rank;

  private int backgroundColor;
  private int textColor;
  private int hourColor;
  private int minutesColor;
  private int secondsColor;

  public Theme() {
  }

  public Theme(String title, String name, int backgroundColor, int textColor, int hourColor, int minutesColor
      , int secondsColor) {
    set(title, name, backgroundColor, textColor, hourColor, minutesColor, secondsColor);
  }

  public void set(String title, String name, int backgroundColor, int textColor, int hourColor, int minutesColor
      , int secondsColor) {
    this.title = title;
    this.name = name;
    this.backgroundColor = backgroundColor;
    this.textColor = textColor;
    this.hourColor = hourColor;
    this.minutesColor = minutesColor;
    this.secondsColor = secondsColor;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public int getTextColor() {
    return textColor;
  }

  public int getHourColor() {
    return hourColor;
  }

  public int getMinutesColor() {
    return minutesColor;
  }

  public int getSecondsColor() {
    return secondsColor;
  }

  public String getName() {
    return name;
  }

  public int getLikecnt() {
    return likecnt;
  }

  public int getRank() {
    return rank;
  }

  public String getTitle() {
    return title;
  }

  public int getNo() {
    return no;
  }

  /**
   * Returns a new array on each call, in fixed order: index 0 background, 1 text, 2 hour, 3
   * minutes, 4 seconds.
   */
  public int[] getColors() {
    return new int[]{backgroundColor, textColor, hourColor, minutesColor, secondsColor};
  }

  @Override
  public String toString() {
    return "Theme{" +
        "title='" + title + '\'' +
        ", name='" + name + '\'' +
        ", no=" + no +
        ", likecnt=" + likecnt +
        ", rank=" + rank +
        ", backgroundColor=" + backgroundColor +
        ", textColor=" + textColor +
        ", hourColor=" + hourColor +
        ", minutesColor=" + minutesColor +
        ", secondColor=" + secondsColor +
        '}';
  }

  /**
   * Replaces both fields with their form-encoded UTF-8 text, so "my theme" becomes "my+theme".
   * Calling it again encodes the result once more, turning "my+theme" into "my%2Btheme". A null
   * name or title makes URLEncoder throw NullPointerException.
   */
  public void encodeNameAndTitle() throws UnsupportedEncodingException {
    setName(URLEncoder.encode(name, "UTF-8"));
    setTitle(URLEncoder.encode(title, "UTF-8"));
  }
}
