/*
 * Supplies one mail-detail fragment per page to a ViewPager from a list the caller owns.
 * setFragments swaps in a new list and notifies the pager. Because every existing page is reported
 * as having no position, the notification makes the pager drop and rebuild all pages.
 */
package com.zenrivel.email.ui.detail.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenrivel.email.ui.detail.mail.fragment.MailDetailFragment;

import java.util.ArrayList;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {
    private final String tag = DetailPagerAdapter.class.getSimpleName();

    private Context context;
    private ArrayList<MailDetailFragment> fragments;


    public DetailPagerAdapter(FragmentManager fm, Context context, ArrayList<MailDetailFragment> mailDetails) {
        super(fm);
        this.context = context;
        this.fragments = mailDetails;
    }

    @Override
    public int getCount() {
        // Returns zero for a null list, so the pager never calls getItem in that case.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages. Without this,
        // pages the pager already holds would keep showing their old fragments after setFragments.
        return POSITION_NONE;
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    public void setFragments(ArrayList<MailDetailFragment> mailDetails) {
        this.fragments = mailDetails;
        notifyDataSetChanged();
    }

}
