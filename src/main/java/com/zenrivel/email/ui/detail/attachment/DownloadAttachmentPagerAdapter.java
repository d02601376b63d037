/*
 * Serves a list of prebuilt attachment fragments to a view pager, one page for each fragment, in
 * list order.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class DownloadAttachmentPagerAdapter extends FragmentStatePagerAdapter {
    private final String TAG = DownloadAttachmentPagerAdapter.class.getSimpleName();
    private ArrayList<DownloadAttachmentFragment> fragments;
    private Context context;

    public DownloadAttachmentPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<DownloadAttachmentFragment> fragments) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an exception.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged drop and re-request every page, so
        // setFragments replaces pages even at unchanged positions.
        return POSITION_NONE;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(ArrayList<DownloadAttachmentFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
