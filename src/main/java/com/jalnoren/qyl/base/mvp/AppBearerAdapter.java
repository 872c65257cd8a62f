/*
 * Feeds a ViewPager with pages from a fragment list and optional tab titles. Both lists are copied
 * into the adapter's own lists at construction and replaced through SetData. The page count comes
 * only from the fragment list, so there may be fewer titles than pages, and a missing title falls
 * back to the superclass title. Each time the pager sets its primary item, the adapter stores that
 * fragment in currentFragment and reports the position to the registered listener.
 */
package com.jalnoren.qyl.base.mvp;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:FragmentPagerAdapter
 */

public class AppBearerAdapter extends FragmentPagerAdapter {

    /**
     * Titles by position; this list may be empty or shorter than mlist.
     */
    private List<String> TabLst = new ArrayList<>();
    /**
     * Fragments by position; the size of this list is the page count.
     */
    private List<Fragment> mlist = new ArrayList<>();

    private OnFragmentChangedListener onFragmentChangedListener;
    public AppBearerAdapter(FragmentManager fm,List<Fragment> mlist) {
        super(fm);
        this.mlist.addAll(mlist);
    }
    public AppBearerAdapter(FragmentManager fm,List<Fragment> mlist,List<String> TabLst) {
        super(fm);
        this.TabLst.addAll(TabLst);
        this.mlist.addAll(mlist);
    }
    /**
     * 重新刷新fragment
     * @param flist
     * @param TabLst
     */
    public void SetData(List<Fragment> flist,List<String> TabLst) {
        // Replaces both lists, so the same fragments can be handed in again.
        this.TabLst.clear();
        this.TabLst.addAll(TabLst);

        this.mlist.clear();
        this.mlist.addAll(flist);
        notifyDataSetChanged();
    }
    /**
     * 重新刷新fragment
     * @param TabLst
     */
    public void SetData(List<String> TabLst) {
        // Only titles are replaced here; the page count stays as it was because getCount reads
        // the fragment list.
        this.TabLst.clear();
        this.TabLst.addAll(TabLst);

        notifyDataSetChanged();
    }


    public Fragment currentFragment;

    public void setOnFragmentChangedListener(OnFragmentChangedListener onFragmentChangedListener) {
        this.onFragmentChangedListener = onFragmentChangedListener;
    }

    public interface OnFragmentChangedListener {
        void onFragmentChanged(int position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // The pager can call setPrimaryItem again for the same position, so the listener may fire
        // more than once for one page.
        currentFragment = (Fragment) object;
        if (onFragmentChangedListener != null) {
            onFragmentChangedListener.onFragmentChanged(position);
        }

        super.setPrimaryItem(container, position, object);

    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with 3 fragments and titles [A, B], position 1 returns B, and position 2 falls
        // back to the superclass, which returns null.
        if(TabLst.size()!=0&&position<TabLst.size())
            return TabLst.get(position);
        else
            return super.getPageTitle(position);
    }
}
