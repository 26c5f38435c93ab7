/*
 * Builds a pager of three result pages, division, district and province, each one a fragment that
 * the adapter creates on demand. It then moves to the page that matches the saved result-view
 * type.
 */
package com.dranebex.election.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranebex.election.R;
import com.dranebex.election.util.Utill;

/**
 * Pages through the division, district and province results, opening on the type that the
 * setting prefVoteResultView names ("0" division, "1" district, "2" province).
 */
public class ResultNowFragment extends Fragment {
    private static final String[] TITLES = { "Division", "District", "Province" };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_result_now, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.resultNowPager);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 builds the division page, 1 builds the district page and any other
                // position builds the province page, in the same order as TITLES.
                if (position == 0) {
                    return new ResultDivisionFragment();
                } else if (position == 1) {
                    return new ResultDistrictFragment();
                }
                return new ResultProvinceFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // This is called after the adapter is set, because ViewPager ignores setCurrentItem when
        // it has no adapter. A stored type of 2 opens on "Province".
        pager.setCurrentItem(Utill.getResultViewType(getActivity()));
        return rootView;
    }
}
