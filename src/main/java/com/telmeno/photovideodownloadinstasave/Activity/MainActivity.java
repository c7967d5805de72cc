/*
 * Hosts the main three-page screen: a toolbar, a ViewPager showing DownloadFragment,
 * DownloadedFragment and DemoFragment, and a TabLayout whose tabs carry only icons, white when
 * selected and grey otherwise. The layout must be set before init, and init links pager, adapter
 * and tabs in that order. The adapter records weak references to the fragments it has
 * instantiated, keyed by position. refreshList, the callback declared in DownloadFragment, uses
 * them to reach the page-1 fragment and call its refresh. Ad containers from the layout are handed
 * to CommonAds once the views exist.
 */
package com.telmeno.photovideodownloadinstasave.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telmeno.photovideodownloadinstasave.AD.CommonAds;
import com.telmeno.photovideodownloadinstasave.Fragment.DemoFragment;
import com.telmeno.photovideodownloadinstasave.Fragment.DownloadFragment;
import com.telmeno.photovideodownloadinstasave.Fragment.DownloadedFragment;
import com.telmeno.photovideodownloadinstasave.R;

import java.lang.ref.WeakReference;

public class MainActivity extends AppCompatActivity implements DownloadFragment.OnPostDownload {
    /**
     * Kept as a field, not a local, because refreshList looks up live fragments through it.
     */
    private SimpleFragmentPagerAdapter adapter;
    public CoordinatorLayout coordinate_layout;
    public TabLayout tabLayout;
    Toolbar toolbar;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById in init and below needs this layout set first.
        setContentView(R.layout.activity_main);
        init();

        CommonAds.NativeBannerAdd120(this,(FrameLayout) findViewById(R.id.nativeBannerAd),(LinearLayout) findViewById(R.id.customLL));
        CommonAds.adaptiveBanner(this,(FrameLayout) findViewById(R.id.adaptiveContainer));

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.native_add);
        FrameLayout native_ad_layout = (FrameLayout) findViewById(R.id.MainContainer);
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager1);
        adapter = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        if (viewPager != null) {
            // With three pages, a limit of 2 keeps every page alive whichever one is shown; for
            // example, on page 0 the pages 1 and 2 are both within two steps. This keeps page 1 in
            // the adapter's map for refreshList.
            viewPager.setOffscreenPageLimit(2);
        }
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        if (tabLayout != null) {
            // Creates one tab per adapter page (three, from getCount), so getTabAt(0..2) in
            // setupTabIcons1 only returns tabs if this runs first.
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons1();
        }
    }
    private void setupTabIcons1() {
        // The cast requires the root view of custom_tab to be an ImageView.
        ImageView tab1tv = (ImageView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab1tv.setImageResource(R.drawable.ic_download);
        // Tab 0 gets no grey filter because it is the page shown at start; tabs 1 and 2 start
        // grey.
        tabLayout.getTabAt(0).setCustomView(tab1tv);

        ImageView tab2tv = (ImageView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab2tv.setImageResource(R.drawable.ic_history);
        tab2tv.setColorFilter(Color.parseColor("#FFC4C2C2"));
        tabLayout.getTabAt(1).setCustomView(tab2tv);

        ImageView tab3tv = (ImageView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab3tv.setImageResource(R.drawable.ic_how_download);
        tabLayout.getTabAt(2).setCustomView(tab3tv);
        tab3tv.setColorFilter(Color.parseColor("#FFC4C2C2"));


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the page order in getItem, so reordering pages means changing
                // both places.
                if (tab.getPosition() == 0) {
                    tab1tv.setColorFilter(Color.parseColor("#FFFFFF"));
                }
                if (tab.getPosition() == 1) {
                    tab2tv.setColorFilter(Color.parseColor("#FFFFFF"));
                }
                if (tab.getPosition() == 2) {
                    tab3tv.setColorFilter(Color.parseColor("#FFFFFF"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the grey tint that the unselected tabs had when they were set up.
                if (tab.getPosition() == 0) {
                    tab1tv.setColorFilter(Color.parseColor("#FFC4C2C2"));
                }
                if (tab.getPosition() == 1) {
                    tab2tv.setColorFilter(Color.parseColor("#FFC4C2C2"));
                }
                if (tab.getPosition() == 2) {
                    tab3tv.setColorFilter(Color.parseColor("#FFC4C2C2"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Treats page 1 as a DownloadedFragment and asks it to reload. It depends on getItem keeping
     * that class at position 1 and on the page currently being instantiated.
     */
    @Override
    public void refreshList() {
        ((DownloadedFragment) adapter.getFragment(1)).refresh();
    }

    public interface FragmentRefresh {
        void refresh();
    }

    public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references let the map point at live fragments without keeping fragments alive that
         * the FragmentManager has dropped.
         */
        private final SparseArray<WeakReference<Fragment>> instantiatedFragments = new SparseArray<>();
        private Context mContext;

        // POSITION_NONE: pages are recreated on every data set change
        public int getItemPosition(@NonNull Object obj) {
            return POSITION_NONE;
        }

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.mContext = context;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass either returns a fragment restored from saved state or builds a new
            // one through getItem. Recording the result here means the map also covers restored
            // fragments, not only new ones.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            instantiatedFragments.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the entry before the page is torn down, so getFragment returns null for
            // destroyed pages.
            instantiatedFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Only called for positions below getCount, so the null return is not reached with the
         * current three pages.
         */
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new DownloadFragment();
                case 1:
                    return new DownloadedFragment();
                case 2:
                    return new DemoFragment();
            }
            return null;
        }

        @Nullable
        public CharSequence getPageTitle(int position) {
            // No titles are given: each tab shows only the custom icon view set in setupTabIcons1.
            return null;
        }

        @Nullable
        public Fragment getFragment(int position) {
            // Returns null both when the position was never instantiated or was destroyed, and
            // when the weak reference has been cleared.
            final WeakReference<Fragment> wr = instantiatedFragments.get(position);
            if (wr != null) {
                return wr.get();
            } else {
                return null;
            }
        }

        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
