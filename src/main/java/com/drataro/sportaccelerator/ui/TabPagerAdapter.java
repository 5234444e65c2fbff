package com.drataro.sportaccelerator.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TabPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private final String[] titles;
    private final Fragment[] fragments;

    TabPagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        fragmentManager = fm;
        transaction = fm.beginTransaction();
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = fragments[position];
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.add(container.getId(), f);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
        }
    }
}
