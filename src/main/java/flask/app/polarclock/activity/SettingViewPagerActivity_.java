/*
 * The activity is started as this subclass. Its onCreate runs init_ first, so the parent's
 * onCreate already sees the five strings, userInteractor and themeService set.
 */
package flask.app.polarclock.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import flask.app.polarclock.R;
import flask.app.polarclock.activity.util.DefaultUserInteractor_;
import flask.app.polarclock.rest.ThemeFetchService_;

/**
 * Fills the annotated fields of SettingViewPagerActivity: the string resources and beans before
 * onCreate, the pager once the layout is set, then calls onBindCompleted.
 */
public final class SettingViewPagerActivity_ extends SettingViewPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, which looks up the pager only after this layout is
        // inflated. Any later setContentView call binds the pager again and repeats
        // onBindCompleted.
        setContentView(R.layout.viewpagertest);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        TEXT = resources_.getString(R.string.TEXT);
        SHAPE = resources_.getString(R.string.SHAPE);
        COLOR = resources_.getString(R.string.COLOR);
        INDEX = resources_.getString(R.string.INDEX);
        ANIMATION = resources_.getString(R.string.ANIMATION);
        userInteractor = DefaultUserInteractor_.getInstance_(this);
        themeService = ThemeFetchService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChanged_();
    }

    private void onViewChanged_() {
        // Null if the inflated layout has no view with the id pager.
        viewPager = (ViewPager) findViewById(R.id.pager);
        onBindCompleted();
    }
}
