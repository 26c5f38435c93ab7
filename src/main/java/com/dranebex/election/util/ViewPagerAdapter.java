/*
 * Builds one swipeable page per candidate for a ViewPager, filling a profile layout from parallel
 * arrays indexed by page position. It also shows or hides a vote checkbox depending on whether a
 * vote is already recorded, and opens the candidate's manifesto. instantiateItem inflates the
 * page, binds data, wires listeners and adds the view to the container. It returns that same view
 * as the page key, which isViewFromObject and destroyItem then cast and compare. The id, name,
 * party, image and colour arrays are read together by position, so each must hold at least
 * getCount() entries.
 */
package com.dranebex.election.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranebex.election.R;
import com.dranebex.election.services.DetectConnection;

public class ViewPagerAdapter extends PagerAdapter {
    Activity viewActivity;
    Context context;
    /**
     * Parallel arrays: index i of each describes the same candidate.
     */
    String[] can_id, firstName,lastName, partyName;
    private int[] candidateProfiles, partyLogo, partyColor;
    /**
     * Reassigned on every instantiateItem, so after several pages it holds only the last inflated
     * button; listeners capture position instead of reading this field later.
     */
    private ImageButton moreBtn;

    LayoutInflater inflater;
    public ViewPagerAdapter(Context context, Activity activity, String[] id, String[] fName, String[] lName, String[] partyName, int[] profilesLogo, int[] partyLogo, int[] partyColor) {
        this.context = context;
        this.viewActivity = activity;
        this.can_id = id;
        this.firstName = fName;
        this.lastName = lName;
        this.partyName = partyName;
        this.candidateProfiles = profilesLogo;
        this.partyLogo = partyLogo;
        this.partyColor = partyColor;
    }

    @Override
    public int getCount() {
        // Page count is one less than the id array length, so positions run from 0 to
        // can_id.length-2 and the last id never gets a page.
        return can_id.length-1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself, so the key object is the page
        // view; the cast relies on that root being a RelativeLayout.
        return view == ((RelativeLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
//        Show data
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.fragment_candidate_profile,container,false);
        TextView id = (TextView) itemView.findViewById(R.id.profileId);
        TextView fname = (TextView) itemView.findViewById(R.id.profileFirstNameTv);
        TextView lname = (TextView) itemView.findViewById(R.id.profileLastNameTv);
        TextView party = (TextView) itemView.findViewById(R.id.profilePartyNameTv);
        ImageView profile_pic = (ImageView) itemView.findViewById(R.id.profileIv);
        ImageView party_pic = (ImageView) itemView.findViewById(R.id.profilePartyLogoIv);
        final ImageView candidateVote_iv = (ImageView) itemView.findViewById(R.id.candidateVotedIv);
        final CheckBox voteChkBx = (CheckBox) itemView.findViewById(R.id.profileVoteChkBx);
        moreBtn = (ImageButton) itemView.findViewById(R.id.profileMoreIb);


        // The shown id is the page position, not the value in can_id.
        id.setText(String.valueOf(position));
        fname.setText(firstName[position].toUpperCase());
        lname.setText(lastName[position]);
        party.setText(partyName[position]);
        profile_pic.setImageResource(candidateProfiles[position]);
        party_pic.setImageResource(partyLogo[position]);



        try{
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the name and the position are passed, and showMore builds its address
                    // from the position only.
                    showMore(firstName[position],String.valueOf(position));
                    Utill.setGoogleAnalyticsEvent(context,"UI-ACTION","CANDIDATES","Show candidate aims");

                }
            });
        }catch (Exception e){
            System.out.println("VIEW PAGER ERROR "+e.toString());
        }

        // Once a vote is recorded, voting is hidden on every page. The marker only appears on the
        // page whose position equals the stored vote target, and only when showing one's vote is
        // enabled.
        if (Utill.getEle_voted().equals("YES")){
            voteChkBx.setVisibility(View.GONE);
            // The stored vote target is parsed as an integer; a non-numeric value would throw
            // here.
            if (Utill.isShowMyVote(context) && Integer.valueOf(Utill.getEle_voted_to_whome()) == position){
                candidateVote_iv.setVisibility(View.VISIBLE);
            }else {
                candidateVote_iv.setVisibility(View.GONE);
            }


        }else {
            voteChkBx.setVisibility(View.VISIBLE);
            candidateVote_iv.setVisibility(View.GONE);
        }


        voteChkBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking does nothing here, so the setChecked(false) call below re-enters this
                // listener harmlessly.
                if (isChecked) {
                    if (DetectConnection.isNetworkAvailable(viewActivity)){
                        // The checkbox and position go to the confirmation helper, so it can act
                        // on this page's box and candidate.
                        Utill.voteConfirmBox(context,"Please Confirm","You can not change your vote again. Please confirm your vote!",voteChkBx,String.valueOf(position));
                        System.out.println("ID "+position);
                    }else{
                        // Reverts the tick, so the page does not show a vote that was never sent,
                        // then points the user to the wireless settings screen.
                        voteChkBx.setChecked(false);
                        Toast.makeText(context,"No internet connection",Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }

                }
            }
        });


//        Add the item view to the viewpager
        container.addView(itemView);

        return itemView;

    }//object create

    // Opens the candidate's manifesto PDF through the Google Docs viewer
    public void showMore(String name, String id){
        // The manifesto file name is built from the position id, and the resulting address is
        // wrapped as the url parameter of an embedded document viewer.
        Intent browserIntent= new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.google.com/gview?embedded=true&url="+"http://vote-site.example/vote/pdf/manifesto_"+id+".pdf"));
        viewActivity.startActivity(browserIntent);

    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, using the returned key.
        container.removeView((RelativeLayout) object);
    }
}
