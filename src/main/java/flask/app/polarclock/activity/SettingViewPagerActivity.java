/*
 * Hosts five settings pages in a ViewPager, with the screen locked to portrait. After
 * AndroidAnnotations has bound the views, it generates a UUID and gives it to the theme service.
 * It then builds each page fragment with a title bundle and the shared user interactor, and passes
 * the ordered array to SectionsPagerAdapter. Pressing back on any page but the first returns to
 * the first page; only on the first page does back leave the activity.
 */
package flask.app.polarclock.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import flask.app.polarclock.R;
import flask.app.polarclock.activity.fragment.AnimationSettingFragment;
import flask.app.polarclock.activity.fragment.ColorSettingFragment;
import flask.app.polarclock.activity.fragment.GeneralSettingFragment;
import flask.app.polarclock.activity.fragment.ShapeSettingFragment;
import flask.app.polarclock.activity.fragment.TextSettingFragment;
import flask.app.polarclock.activity.util.DefaultUserInteractor;
import flask.app.polarclock.activity.util.UUIDGenerator;
import flask.app.polarclock.rest.ThemeFetchService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.viewpagertest)
public class SettingViewPagerActivity extends Activity {
  @ViewById(R.id.pager)
  ViewPager viewPager;

  SectionsPagerAdapter sectionsPagerAdapter;

  @StringRes
  String TEXT;
  @StringRes
  String SHAPE;
  @StringRes
  String COLOR;
  @StringRes
  String INDEX;
  @StringRes
  String ANIMATION;

  /**
   * Array order is page order; index 0 is the page onBackPressed treats as home.
   */
  private ViewPagerPreferenceFragment[] fragments;

  @Bean
  DefaultUserInteractor userInteractor;
  @Bean
  ThemeFetchService themeService;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set in onCreate, before the views are bound, so the pages are only ever laid out in
    // portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }


  @AfterViews
  void onBindCompleted() {
    // The UUID must reach themeService before the color page is handed that service.
    final String uuid = UUIDGenerator.generate(getBaseContext()).toString();
    themeService.setUuid(uuid);

    final ColorSettingFragment colorSettingFragment = new ColorSettingFragment();
    colorSettingFragment.setThemeService(themeService);
    colorSettingFragment.setArguments(createBundle(COLOR));
    colorSettingFragment.setUserInteractor(userInteractor);

    final GeneralSettingFragment generalSettingFragment = new GeneralSettingFragment();
    // Only the general page gets the pager itself; the other pages get just their title and the
    // interactor.
    generalSettingFragment.setViewPager(viewPager);
    generalSettingFragment.setArguments(createBundle(INDEX));
    generalSettingFragment.setUserInteractor(userInteractor);

    final ShapeSettingFragment shapeSettingFragment = new ShapeSettingFragment();
    shapeSettingFragment.setArguments(createBundle(SHAPE));
    shapeSettingFragment.setUserInteractor(userInteractor);

    final TextSettingFragment textSettingFragment = new TextSettingFragment();
    textSettingFragment.setArguments(createBundle(TEXT));
    textSettingFragment.setUserInteractor(userInteractor);

    final AnimationSettingFragment animationSettingFragment = new AnimationSettingFragment();
    animationSettingFragment.setArguments(createBundle(ANIMATION));
    animationSettingFragment.setUserInteractor(userInteractor);

    // General comes first, so it is page 0; reordering this array changes which page back returns
    // to.
    fragments  = new ViewPagerPreferenceFragment[] { generalSettingFragment, shapeSettingFragment, colorSettingFragment, textSettingFragment, animationSettingFragment};
    sectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager(), fragments);
    viewPager.setAdapter(sectionsPagerAdapter);
  }

  /**
   * Wraps a section name under the key "title" in a fresh Bundle that becomes the fragment's
   * arguments.
   */
  private Bundle createBundle(final String title) {
    Bundle args = new Bundle();
    args.putString("title", title);
    return args;
  }

  @Override
  public void onBackPressed() {
    // For example, back on page 3 scrolls smoothly to page 0, and a second back then finishes
    // through the default handling.
    if (viewPager.getCurrentItem() == 0) {
      super.onBackPressed();
    } else {
      viewPager.setCurrentItem(0, true);
    }
  }


}
