/*
 * Keeps one fragment per page and batches the pager's add, attach and detach requests into a
 * single FragmentTransaction. instantiateItem and destroyItem only queue work on the shared
 * transaction, opening one if none is open. finishUpdate commits it and runs it at once, so the
 * next update starts a fresh one. Page titles come from the fragments themselves.
 */
package flask.app.polarclock.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages the settings fragments through the platform FragmentManager. A page that leaves the
 * pager's range is detached and attached again when it comes back.
 */
public class SectionsPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final ViewPagerPreferenceFragment[] fragments;
    /**
     * Null until the first instantiateItem or destroyItem of an update, and null again once
     * finishUpdate has committed it.
     */
    private FragmentTransaction transaction;

    public SectionsPagerAdapter(FragmentManager fragmentManager, ViewPagerPreferenceFragment[] fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments[position];
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // A fragment detached by destroyItem is still held by the manager, so it is attached back
        // instead of being added a second time.
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Running the commit now, rather than later on the main loop, gives each attached
            // fragment its view before the pager compares views in isViewFromObject.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments[position].getTitle();
    }
}
