package com.drataro.sportaccelerator.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.o00o;
import android.view.View;
import android.view.ViewGroup;

class TabPagerAdapter extends o00o {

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
    public int a() {
        return titles.length;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Fragment f = fragments[position];
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.add(container.getId(), f);
        return f;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove((Fragment) object);
    }

    @Override
    public boolean a(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void b(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
        }
    }
}
