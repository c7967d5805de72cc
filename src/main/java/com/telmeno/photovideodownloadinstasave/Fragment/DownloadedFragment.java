package com.telmeno.photovideodownloadinstasave.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telmeno.photovideodownloadinstasave.Activity.MainActivity;
import com.telmeno.photovideodownloadinstasave.R;

public class DownloadedFragment extends Fragment implements MainActivity.FragmentRefresh {

    HistoryFragment historyFragment = new HistoryFragment();
    VideoDownloadFragment videoDownloadFragment = new VideoDownloadFragment();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_downloaded, container, false);
        ViewPager viewPager = v.findViewById(R.id.downloaded_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return i == 0 ? historyFragment : videoDownloadFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return i == 0 ? "Photos" : "Videos";
            }
        });
        ((TabLayout) v.findViewById(R.id.downloaded_tabs)).setupWithViewPager(viewPager);
        return v;
    }

    @Override
    public void refresh() {
        historyFragment.refresh();
        videoDownloadFragment.refresh();
    }
}
