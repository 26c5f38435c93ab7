/*
 * Shows past election results as swipeable pages, one fragment per year, titled from YEARS. On
 * creation it copies the saved result-view type into Utill and then attaches an adapter whose
 * getItem builds each year's page. The home button finishes the activity, and onStart and onStop
 * report visibility to the analytics tracker.
 */
package com.dranebex.election;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.dranebex.election.fragment.PastResult1982Fragment;
import com.dranebex.election.fragment.PastResult1988Fragment;
import com.dranebex.election.fragment.PastResult1994Fragment;
import com.dranebex.election.fragment.PastResult1999Fragment;
import com.dranebex.election.fragment.PastResult2005Fragment;
import com.dranebex.election.fragment.PastResult2010Fragment;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * One page per past election. The area type the pages list comes from the setting
 * prefVoteResultView (0 division, 1 district, 2 province), set before any page loads.
 */
public class PastResultActivity extends ActionBarActivity {
    /**
     * Titles are in page order, and each index must match its case in getItem: position 3 is
     * titled "1999" and builds PastResult1999Fragment. Adding a year needs a title here and a case
     * below, or the new last position falls to the default and shows 2010.
     */
    private static final String[] YEARS = { "1982", "1988", "1994", "1999", "2005", "2010" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.from_left, R.anim.from_right);
        setContentView(R.layout.activity_past_result);
        Utill.setHeaderName(getSupportActionBar(), getApplicationContext(), "Presidential Election | 2015", "Past Results");
        // This runs before the adapter is attached, so the type is in place before any page can be
        // built.
        Utill.setSelectedTypeId(Utill.getResultViewType(this));
        ViewPager pager = (ViewPager) findViewById(R.id.pastResultPager);
        // FragmentPagerAdapter keeps each built fragment in the support fragment manager and calls
        // getItem only for a position it has not yet built.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new PastResult1982Fragment();
                    case 1:
                        return new PastResult1988Fragment();
                    case 2:
                        return new PastResult1994Fragment();
                    case 3:
                        return new PastResult1999Fragment();
                    case 4:
                        return new PastResult2005Fragment();
                    // The default covers position 5, the last of the six that getCount reports.
                    default:
                        return new PastResult2010Fragment();
                }
            }

            @Override
            public int getCount() {
                return YEARS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return YEARS[position];
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
