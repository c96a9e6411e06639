/*
 * Builds the launcher screen. On creation it binds the views, wires the toolbar to the drawer and
 * shows the app's version name. It then loads a banner ad and gives the ViewPager a
 * CustomerPagerAdapter built from three tab entries. After that, work is event-driven: a submitted
 * search query or a drawer item leaves this screen through an Intent. The two drawer list entries
 * reuse one activity and tell it apart by the "from" extra. ButterKnife.bind has to run after
 * setContentView and before any bound field is touched.
 */
package com.altatix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.video.status.app.R;
import com.altatix.model.GeneralModel;
import com.altatix.pageadapter.CustomerPagerAdapter;
import com.altatix.support.GoogleAds;

import java.util.ArrayList;

/**
 * The launcher: the Home, Category and Trending tabs, the search box, the banner and the drawer
 * with Downloads, Favourites and the privacy policy.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spacer_to_bottom)
    LinearLayout spacerToBottom;
    @BindView(R.id.version_txt)
    TextView versionTxt;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.searchview)
    SearchView searchview;

    /**
     * Created once per onCreate and used only to load the banner into adView.
     */
    GoogleAds googleAds;
    /**
     * Tab ids and titles in pager order. The pager adapter receives this same list object.
     */
    ArrayList<GeneralModel> tabs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Until this call every @BindView field is null. Each later line in onCreate depends on
        // them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Both accessibility strings are the app name. syncState then draws the indicator to match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        try {
            // Queries the app's own package. If the lookup throws, the label keeps the text from
            // the layout. For version name 1.0 it reads "Version 1.0".
            versionTxt.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        googleAds = new GoogleAds(this);
        googleAds.bannerAds(adView);

        // Ids "1" to "3" pair with the titles shown on the tabs.
        tabs.add(new GeneralModel("1", "Home"));
        tabs.add(new GeneralModel("2", "Category"));
        tabs.add(new GeneralModel("3", "Trending"));
        viewPager.setAdapter(new CustomerPagerAdapter(getSupportFragmentManager(), tabs, this));
        // Builds one tab per adapter page, titled from the adapter's page titles. It also keeps
        // tab taps and page swipes in step, which is why it follows setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query travels as the "searchtext" extra. Returning true tells SearchView the
                // submit was handled.
                Intent intent = new Intent(MainActivity.this, SearchViewActivity.class);
                intent.putExtra("searchtext", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default behaviour. Nothing is
                // searched until submit.
                return false;
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id not listed here starts nothing, but the drawer still closes and true is still
        // returned.
        switch (item.getItemId()) {
            case R.id.nav_downloads:
                // DownloadedListActivity reads "from": "1" lists downloads, and "2" (the next
                // case) lists favourites.
                startActivity(new Intent(this, DownloadedListActivity.class).putExtra("from", "1"));
                break;
            case R.id.nav_favourites:
                startActivity(new Intent(this, DownloadedListActivity.class).putExtra("from", "2"));
                break;
            case R.id.nav_privacy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
