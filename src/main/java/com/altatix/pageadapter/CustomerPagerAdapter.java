/*
 * Supplies a fragment pager with one page per entry in categoryModels, creating each page's
 * fragment when the pager asks for it. Position 0 gets a HomeFragment and position 1 a
 * CategoryFragment; each receives that entry's id and name as the "fid" and "title" string
 * arguments. Positions 2 and beyond get a TrendingFragment with no arguments. Page titles come
 * from the same list, so its size and order set both the page count and the labels.
 */
package com.altatix.pageadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altatix.fragment.CategoryFragment;
import com.altatix.fragment.HomeFragment;
import com.altatix.fragment.TrendingFragment;
import com.altatix.model.GeneralModel;
import com.altatix.netutils.MyPreferences;
import com.altatix.support.GoogleAds;

import java.util.ArrayList;
import java.util.List;

public class CustomerPagerAdapter extends FragmentPagerAdapter {
    Fragment currentFragment;
    List<Fragment> mFragmentList = new ArrayList<>();
    ArrayList<GeneralModel> categoryModels = new ArrayList<>();
    MyPreferences myPreferences;
    Context context;
    String type;
    GoogleAds googleAds;

    public CustomerPagerAdapter(FragmentManager fm, ArrayList<GeneralModel> categoryModels, Context context) {
        super(fm);
        this.categoryModels = categoryModels;
        this.context = context;
        googleAds = new GoogleAds(context);
    }

    @Override
    public int getCount() {
        return categoryModels.size();
    }


    @Override
    public Fragment getItem(final int position) {
        myPreferences = new MyPreferences(context);
        type = myPreferences.getPreferences(MyPreferences.type);
        if (position == 0) {
            // Pages 0 to 2 each call caclulateIntersialAds on the shared GoogleAds instance
            // whenever their fragment is created; later positions do not.
            googleAds.caclulateIntersialAds();
            currentFragment = new HomeFragment();
            Bundle bundle = new Bundle();
            // Appending "" turns the id into a string, so a null id becomes the text "null".
            bundle.putString("fid", categoryModels.get(position).getId() + "");
            bundle.putString("title", categoryModels.get(position).getName() + "");
            currentFragment.setArguments(bundle);
        }  else if (position == 1) {
            googleAds.caclulateIntersialAds();
            currentFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fid", categoryModels.get(position).getId() + "");
            bundle.putString("title", categoryModels.get(position).getName() + "");
            currentFragment.setArguments(bundle);
        }else if (position == 2) {
            googleAds.caclulateIntersialAds();
            currentFragment = new TrendingFragment();
        }else {
            currentFragment = new TrendingFragment();
        }
        // Each created fragment is appended, so the list grows by one on every getItem call.
        mFragmentList.add(currentFragment);
        return currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null name gives the title "null" because of the string concatenation.
        return categoryModels.get(position).getName() + "";
    }
}
