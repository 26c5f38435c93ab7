/*
 * Shows a swipeable pager of candidates and a row of nineteen dot images that mark which page is
 * current. onCreateView inflates the layout, finds the pager and the dots, and builds a
 * ViewPagerAdapter from parallel static arrays held in Utill. A page-change listener sends each
 * newly selected position to setIndicator, which fills one dot and empties the rest. Two back
 * handlers step the pager one page back, and onStart/onStop report the host activity to the
 * EasyTracker analytics tracker. The pager and dot fields are set only in onCreateView, so every
 * other method that uses them needs the view to exist first.
 */
package com.dranebex.election.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranebex.election.R;
import com.dranebex.election.pager.anim.ZoomOutPageTransformer;
import com.dranebex.election.util.Utill;
import com.dranebex.election.util.ViewPagerAdapter;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Holds references to views of the current view only. Each call to onCreateView reassigns all
 * twenty fields, so after the view is recreated they point at the new widgets.
 */
public class CandidateFragment extends Fragment {


    /**
     * Assigned in onCreateView and read by both back handlers. It is null until the view is
     * created, so calling onKeyDown or onBackPressed earlier throws NullPointerException.
     */
    private ViewPager vPager;

    /**
     * One dot per pager position handled by setIndicator: pagerIndicatorN stands for position N-1,
     * so pagerIndicator1 is page 0 and pagerIndicator19 is page 18. If the layout lacks one of the
     * ids indicator_1 to indicator_19, findViewById returns null and the first setIndicator call
     * that touches that field throws.
     */
    private ImageView pagerIndicator1, pagerIndicator2, pagerIndicator3, pagerIndicator4, pagerIndicator5,
            pagerIndicator6, pagerIndicator7, pagerIndicator8, pagerIndicator9, pagerIndicator10, pagerIndicator11,
            pagerIndicator12, pagerIndicator13, pagerIndicator14, pagerIndicator15, pagerIndicator16, pagerIndicator17,
            pagerIndicator18, pagerIndicator19;


    /**
     * Keep this constructor public and without arguments. The framework re-creates fragments
     * through it by reflection, for example after a configuration change or process restart, and
     * it fails if no such constructor exists.
     */
    public CandidateFragment() {

    }

    // Creates a new CandidateFragment
    public CandidateFragment newInstance() {
        CandidateFragment cFragment = new CandidateFragment();

        return cFragment;
    }


    /**
     * Order matters here. Every view field must be assigned before the listener is registered and
     * before setIndicator(0) runs, because setIndicator dereferences all nineteen dot fields in
     * whichever case it takes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot means container only supplies layout parameters. The
        // fragment manager adds the returned view itself. Attaching here as well would give the
        // view a parent twice, and Android rejects adding a child that already has one.
        View rootView = inflater.inflate(R.layout.fragment_candidate, container, false);

        vPager = (ViewPager) rootView.findViewById(R.id.candidatePager);
        // The true flag tells ViewPager to draw its child pages in reverse order. That order
        // decides which page is on top where pages overlap while ZoomOutPageTransformer transforms
        // them during a swipe.
        vPager.setPageTransformer(true, new ZoomOutPageTransformer());


        // Ids and field numbers line up: indicator_1 goes to pagerIndicator1, and so on to 19.
        // setIndicator depends on that pairing to light the dot that belongs to a given page.
        pagerIndicator1 = (ImageView) rootView.findViewById(R.id.indicator_1);
        pagerIndicator2 = (ImageView) rootView.findViewById(R.id.indicator_2);
        pagerIndicator3 = (ImageView) rootView.findViewById(R.id.indicator_3);
        pagerIndicator4 = (ImageView) rootView.findViewById(R.id.indicator_4);
        pagerIndicator5 = (ImageView) rootView.findViewById(R.id.indicator_5);
        pagerIndicator6 = (ImageView) rootView.findViewById(R.id.indicator_6);
        pagerIndicator7 = (ImageView) rootView.findViewById(R.id.indicator_7);
        pagerIndicator8 = (ImageView) rootView.findViewById(R.id.indicator_8);
        pagerIndicator9 = (ImageView) rootView.findViewById(R.id.indicator_9);
        pagerIndicator10 = (ImageView) rootView.findViewById(R.id.indicator_10);
        pagerIndicator11 = (ImageView) rootView.findViewById(R.id.indicator_11);
        pagerIndicator12 = (ImageView) rootView.findViewById(R.id.indicator_12);
        pagerIndicator13 = (ImageView) rootView.findViewById(R.id.indicator_13);
        pagerIndicator14 = (ImageView) rootView.findViewById(R.id.indicator_14);
        pagerIndicator15 = (ImageView) rootView.findViewById(R.id.indicator_15);
        pagerIndicator16 = (ImageView) rootView.findViewById(R.id.indicator_16);
        pagerIndicator17 = (ImageView) rootView.findViewById(R.id.indicator_17);
        pagerIndicator18 = (ImageView) rootView.findViewById(R.id.indicator_18);
        pagerIndicator19 = (ImageView) rootView.findViewById(R.id.indicator_19);


        // These locals point at Utill's static arrays, not copies, because Java copies only the
        // array reference on assignment. Anything written through them changes the shared arrays
        // every other user of Utill sees.
        String can_id[] = Utill.candidate_ids;
        String fname[] = Utill.candidate_first_names;
        String lname[] = Utill.candidate_last_names;
        String party_name[] = Utill.party_names;
        int profile_pic[] = Utill.profilePic;
        int party_pic[] = Utill.partyPic;
        int party_color[] = Utill.partyColor;


        // getActivity() is passed for both of the first two constructor parameters. It is non-null
        // here because onCreateView runs only while the fragment is attached to an activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), getActivity(), can_id, fname, lname, party_name, profile_pic, party_pic, party_color);
        // The adapter decides how many pages exist. setIndicator only handles positions 0 to 18,
        // so if the adapter offers more pages, selecting one past the nineteenth leaves the dots
        // showing the last page that was handled.
        vPager.setAdapter(adapter);


        // Only onPageSelected does any work. The other two callbacks are required by the
        // OnPageChangeListener interface and are left empty on purpose.
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // ViewPager calls onPageSelected whenever the current item actually changes. That
                // includes user swipes and the setCurrentItem calls in onKeyDown and
                // onBackPressed, so the dots follow every kind of navigation. Example: on page 2,
                // a swipe left selects position 3 and pagerIndicator4 becomes the filled dot.
                setIndicator(position);


            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        // ViewPager does not call onPageSelected for the item it starts on, so the dot for page 0
        // is painted here. Without this call, every dot would keep whatever image the layout gave
        // it until the first swipe.
        setIndicator(0);


        // The returned view becomes this fragment's view. The fields set above keep pointing into
        // it until the next onCreateView.
        return rootView;
    }


    /**
     * Sets all nineteen images on every call, so the dot filled for the previous page is always
     * emptied without tracking which page that was. Position p fills pagerIndicator(p+1); for
     * example, p = 4 fills pagerIndicator5 and empties the other eighteen. There is no default
     * branch, so a negative position or one of 19 or more matches no case and leaves every image
     * as it was. Adding a page therefore means adding a field, a layout id, a lookup in
     * onCreateView and a case here together.
     */
    private void setIndicator(int pos) {
        switch (pos) {
            // Position 0 fills the first dot. This is also the state onCreateView paints at
            // startup and the state after onBackPressed hands page 0 back to the activity.
            case 0:
                pagerIndicator1.setImageResource(R.drawable.full_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            // Position 1, reached by a swipe from page 0, fills pagerIndicator2 and empties
            // pagerIndicator1, which case 0 had filled.
            case 1:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.full_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            // Each case repeats the same shape: one full_10 image at index pos+1 and empty_10
            // everywhere else. Here pos 2 fills pagerIndicator3.
            case 2:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.full_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 3:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.full_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 4:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.full_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            // Position 5 fills pagerIndicator6. Any earlier highlight is cleared by the eighteen
            // empty_10 assignments in this case.
            case 5:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.full_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 6:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.full_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 7:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.full_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 8:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.full_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            // Position 9 fills pagerIndicator10. The mapping stays pos+1 even where the field
            // number reaches two digits.
            case 9:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.full_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 10:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.full_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 11:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.full_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 12:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.full_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 13:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.full_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            // Position 14 fills pagerIndicator15. It is reached by swiping forward from 13 or by a
            // back step from 15.
            case 14:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.full_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 15:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.full_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 16:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.full_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            case 17:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.full_10);
                pagerIndicator19.setImageResource(R.drawable.empty_10);
                break;
            // Position 18 is the highest handled page and fills the last dot, pagerIndicator19. A
            // back step from here leads to case 17.
            case 18:
                pagerIndicator1.setImageResource(R.drawable.empty_10);
                pagerIndicator2.setImageResource(R.drawable.empty_10);
                pagerIndicator3.setImageResource(R.drawable.empty_10);
                pagerIndicator4.setImageResource(R.drawable.empty_10);
                pagerIndicator5.setImageResource(R.drawable.empty_10);
                pagerIndicator6.setImageResource(R.drawable.empty_10);
                pagerIndicator7.setImageResource(R.drawable.empty_10);
                pagerIndicator8.setImageResource(R.drawable.empty_10);
                pagerIndicator9.setImageResource(R.drawable.empty_10);
                pagerIndicator10.setImageResource(R.drawable.empty_10);
                pagerIndicator11.setImageResource(R.drawable.empty_10);
                pagerIndicator12.setImageResource(R.drawable.empty_10);
                pagerIndicator13.setImageResource(R.drawable.empty_10);
                pagerIndicator14.setImageResource(R.drawable.empty_10);
                pagerIndicator15.setImageResource(R.drawable.empty_10);
                pagerIndicator16.setImageResource(R.drawable.empty_10);
                pagerIndicator17.setImageResource(R.drawable.empty_10);
                pagerIndicator18.setImageResource(R.drawable.empty_10);
                pagerIndicator19.setImageResource(R.drawable.full_10);
                // Falling out of the last case ends the method. Any value not listed above skips
                // the whole switch.
                break;
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: on page 5 this selects page 4, onPageSelected(4) follows, and setIndicator
            // fills pagerIndicator5.
            vPager.setCurrentItem(vPager.getCurrentItem() - 1);
            return true;
        } else {
            // Throws NullPointerException if called while the fragment is detached, because
            // getActivity() then returns null.
            return getActivity().onKeyDown(keyCode, keyEvent);
        }
    }


    /**
     * Also not a framework callback, so a caller has to invoke it. Unlike onKeyDown, it leaves the
     * first page's Back to the activity instead of consuming it. Example: on page 3 it selects
     * page 2, the listener receives onPageSelected(2), and pagerIndicator3 becomes the filled dot.
     */
    public void onBackPressed() {

        // Testing for page 0 first means setCurrentItem never receives -1 on this path.
        if (vPager.getCurrentItem() == 0) {
            // On the first page, let the activity handle Back.
            getActivity().onBackPressed();
        } else {
            // Otherwise, select the previous page.
            vPager.setCurrentItem(vPager.getCurrentItem() - 1);
        }
    }


    /**
     * super.onStart() must run; Fragment throws if a subclass skips it. The tracker is then given
     * the host activity, not the fragment, and the call is paired with activityStop in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        // getActivity() is non-null here because onStart only runs while the fragment is attached.
        // The same EasyTracker instance is fetched again in onStop.
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    /**
     * Mirrors onStart: super.onStop() first, as Fragment requires, then the stop report for the
     * same activity, so each start reported in onStart gets a matching stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Reports through the same getInstance lookup as onStart, so the start and stop calls
        // reach the same tracker for this activity.
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }


}
