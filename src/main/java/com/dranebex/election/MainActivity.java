/*
 * Hosts the main screen: a navigation drawer, a settings button and a share button around one
 * content frame. onCreate builds the drawer rows, wires the toggle and buttons, calls
 * GcmServices.regGcm and, on a fresh start only, shows the position returned by Utill.getReplyGcm.
 * displayView turns a position into either a fragment swap in the content frame or a separate
 * activity. It keeps the drawer's checked row in step through Utill's last-selection value.
 * onResume repaints the drawer header from the stored vote and restarts the app when that value
 * can't be used.
 */
package com.dranebex.election;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranebex.election.drawer.NavDrawerItem;
import com.dranebex.election.drawer.NavDrawerListAdapter;
import com.dranebex.election.fragment.CandidateFragment;
import com.dranebex.election.fragment.DashboardFragment;
import com.dranebex.election.fragment.MainFragment;
import com.dranebex.election.fragment.MyVoteFragment;
import com.dranebex.election.fragment.ResultNowFragment;
import com.dranebex.election.fragment.ReviewFragment;
import com.dranebex.election.gcm.GcmServices;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {
    private RelativeLayout candidateLayout;
    private ImageView candidateProfileIv;
    private ListView mDrawerList;
    private NavDrawerListAdapter adapter;
    private RelativeLayout linearDrawer;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    private class SlideMenuClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // drawer rows map to view positions starting at 1
            displayView(position + 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        setContentView(R.layout.activity_main);
        this.mDrawerLayout = (DrawerLayout) findViewById(R.id.layoutDrawer);
        this.linearDrawer = (RelativeLayout) findViewById(R.id.linearDrawer);
        this.mDrawerList = (ListView) findViewById(R.id.listDrawer);
        this.candidateLayout = (RelativeLayout) findViewById(R.id.mainProfileLayout);
        this.candidateProfileIv = (ImageView) findViewById(R.id.mainProfileIv);
        ImageButton settingsBtn = (ImageButton) findViewById(R.id.settingsBtn);
        ImageButton shareBtn = (ImageButton) findViewById(R.id.shareBtn);
        this.mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Titles come from a string array and icons from this fixed array, paired by index; list
        // row i later reaches displayView as position i + 1 through SlideMenuClickListener.
        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<>();
        String[] navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        int[] navMenuIcons = {R.drawable.ic_drawer_results, R.drawable.ic_drawer_candidate, R.drawable.ic_drawer_myvote, R.drawable.ic_drawer_past, R.drawable.ic_drawer_review, R.drawable.ic_drawer_msg};
        for (int i = 0; i < navMenuTitles.length; i++) {
            navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons[i], true, null));
        }
        this.mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        this.adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        this.mDrawerList.setAdapter(this.adapter);
        // Both callbacks invalidate the options menu so that it is rebuilt for the drawer's new
        // open or closed state.
        this.mDrawerToggle = new ActionBarDrawerToggle(this, this.mDrawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                MainActivity.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                MainActivity.this.supportInvalidateOptionsMenu();
            }
        };
        // Registering the toggle as the drawer listener is what feeds it the open, close and slide
        // events it needs to track and animate the indicator.
        this.mDrawerLayout.setDrawerListener(this.mDrawerToggle);
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed before leaving, so it is shut when the user comes back from
                // settings.
                MainActivity.this.mDrawerLayout.closeDrawers();
                MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), SettingsActivity.class));
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.mDrawerLayout.closeDrawers();
                // The analytics event is logged before the chooser opens, so a tap counts even if
                // the user then cancels the chooser.
                Utill.setGoogleAnalyticsEvent(MainActivity.this.getApplicationContext(), "UI-ACTION", "SHARE", "MAIN");
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Presidential election of Sri Lanka live results 2015");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Use LIVE ELECTION RESULTS | http://link.vote-app.example/share");
                MainActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share App"));
            }
        });
        GcmServices.regGcm(getApplicationContext(), this);
        // On recreation the fragment manager restores the shown fragment itself, so calling
        // displayView again would replace it a second time; only a fresh start picks the start
        // position.
        if (savedInstanceState == null) {
            displayView(Utill.getReplyGcm(getApplicationContext()));
        }
    }

    /**
     * Shows entry candidateIndex of both image arrays when Utill.isShowMyVote is true, else the
     * fixed entry 19. An index past the arrays' length throws, and onResume catches it.
     */
    private void setupDrawerProfile(int candidateIndex, RelativeLayout candidateLayout, ImageView candidateProfileIv) {
        if (Utill.isShowMyVote(getApplicationContext())) {
            candidateLayout.setBackgroundResource(Utill.partyBackground[candidateIndex]);
            candidateProfileIv.setImageResource(Utill.profilePic[candidateIndex]);
            return;
        }
        candidateLayout.setBackgroundResource(Utill.partyBackground[19]);
        candidateProfileIv.setImageResource(Utill.profilePic[19]);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so the analytics library sees the span in which this
        // screen is visible.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The stored vote is parsed as an int; a null or non-numeric value, or an index
            // outside the image arrays, lands in the catch, which shows a toast and calls
            // Utill.restart with 2.
            setupDrawerProfile(Integer.parseInt(Utill.getEle_voted_to_whome()), this.candidateLayout, this.candidateProfileIv);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Poor Connection!. App Restarted", Toast.LENGTH_SHORT).show();
            Utill.restart(getApplicationContext(), 2);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the app icon to open or close the drawer; every other item
        // falls through to the superclass.
        if (this.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the hardware menu key toggles the drawer
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.mDrawerLayout.isDrawerOpen(this.linearDrawer)) {
            this.mDrawerLayout.closeDrawers();
            return true;
        }
        this.mDrawerLayout.openDrawer(this.linearDrawer);
        return true;
    }

    /**
     * Positions 1, 2, 3 and 5 build a fragment and set a header, 4 and 6 start an activity or show
     * a toast, and 0 or any other value takes the default branch. Positions map to list rows as
     * position - 1, so position 3 checks row 2.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        // Recorded before the switch, so it holds the requested position even for 4 and 6, unlike
        // the last-selection value set further down.
        Utill.setSelectedProfile(position);
        switch (position) {
            case 1:
                fragment = new ResultNowFragment();
                Utill.setHeaderName(getSupportActionBar(), getApplicationContext(), "Presidential Election | 2015", "Results Now");
                break;
            case 2:
                fragment = new CandidateFragment();
                Utill.setHeaderName(getSupportActionBar(), getApplicationContext(), "Presidential Election | 2015", "Candidates");
                break;
            case 3:
                fragment = new MyVoteFragment();
                Utill.setHeaderName(getSupportActionBar(), getApplicationContext(), "Presidential Election | 2015", "My Vote");
                break;
            case 4:
                startActivity(new Intent(getApplicationContext(), PastResultActivity.class));
                break;
            case 5:
                fragment = new ReviewFragment();
                Utill.setHeaderName(getSupportActionBar(), getApplicationContext(), "Presidential Election | 2015", "Speaking of the Nation");
                break;
            case 6:
                // The title "Not Found" means there is no stored message. In that case only a long
                // toast shows and the drawer closes.
                if (Utill.getGcmTitle(getApplicationContext()).equals("Not Found")) {
                    Toast.makeText(getApplicationContext(), "You do not have any messages!", Toast.LENGTH_LONG).show();
                    this.mDrawerLayout.closeDrawer(this.linearDrawer);
                    break;
                } else {
                    startActivity(new Intent(getApplicationContext(), MessageActivity.class));
                    break;
                }
            // Picks the dashboard when Utill.getEle_days() is "0" and the main fragment otherwise;
            // if that call throws, no fragment is made and Utill.restart is called with 1.
            default:
                try {
                    if (Utill.getEle_days().equals("0")) {
                        fragment = new DashboardFragment();
                        Utill.setHeaderName(getSupportActionBar(), getApplicationContext(), "Presidential Election | 2015", "");
                        break;
                    } else {
                        fragment = new MainFragment();
                        Utill.setHeaderName(getSupportActionBar(), getApplicationContext(), "Presidential Election | 2015", "");
                        break;
                    }
                } catch (Exception e) {
                    System.out.println("Main Error " + e.toString());
                    Toast.makeText(getApplicationContext(), "Restrating...", Toast.LENGTH_SHORT).show();
                    Utill.restart(getApplicationContext(), 1);
                    break;
                }
        }
        try {
            // positions 4 and 6 open activities, so the previous drawer selection is restored
            if (position == 4 || position == 6) {
                // Positions 4 and 6 leave fragment null, so they must return here before any
                // transaction. If position 2 was shown last, opening 4 re-checks row 2 - 1 = 1.
                this.mDrawerList.setItemChecked(Utill.getLastSelection() - 1, true);
                this.mDrawerList.setSelection(Utill.getLastSelection() - 1);
                this.mDrawerLayout.closeDrawer(this.linearDrawer);
                return;
            }
            // Set only after the early return, so the last selection is never 4 or 6 and always
            // names a position that went through the fragment path.
            Utill.setLastSelection(position);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Position 0 is replaced without the slide animations that every other fragment
            // position gets.
            if (position == 0) {
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
            } else {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.setCustomAnimations(R.anim.from_left, R.anim.from_right);
                ft.replace(R.id.content_frame, fragment).commit();
            }
            this.mDrawerList.setItemChecked(position - 1, true);
            this.mDrawerList.setSelection(position - 1);
            this.mDrawerLayout.closeDrawer(this.linearDrawer);
        } catch (Exception e2) {
            // A failure in this block is only printed; unlike the default branch above, it
            // triggers no restart.
            System.out.println("MAIN Error " + e2.toString());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the indicator matches whether the drawer came back open or
        // closed.
        this.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can reload its resources for the new configuration.
        this.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Not cancelable, so back or an outside tap can't dismiss it; the user must choose. "No"
        // has no listener and just closes the dialog.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit App").setCancelable(false).setMessage("Are you sure you want to exit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
                // Applies the same transition that onCreate uses when the screen opens, this time
                // to the exit.
                MainActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        }).setNegativeButton("No", null).show();
    }

    /**
     * Takes a View so it can serve as a click handler; position 0 reaches displayView's default
     * branch and the unanimated replace.
     */
    public void showMainView(View v) {
        displayView(0);
    }
}
