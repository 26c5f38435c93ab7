/*
 * Fills the message screen when it is created. After the slide-in transition and the header, it
 * gives the title and the text two app fonts and sets the title, text and picture from values that
 * Utill keeps. The picture loads through the shared AppController image loader. The home button
 * finishes the activity, and onStart and onStop mark the visible span for the analytics tracker.
 */
package com.dranebex.election;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dranebex.election.appvolley.AppController;
import com.dranebex.election.util.Utill;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows the last stored news message: its title, text and picture.
 */
public class MessageActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.from_left, R.anim.from_right);
        setContentView(R.layout.activity_message);
        Utill.setHeaderName(getSupportActionBar(), getApplicationContext(), "Presidential Election | 2015", "Messages");
        TextView titleTv = (TextView) findViewById(R.id.messageTitleTv);
        TextView messageTv = (TextView) findViewById(R.id.messageTextTv);
        NetworkImageView picIv = (NetworkImageView) findViewById(R.id.messagePicIv);
        titleTv.setTypeface(Utill.getFont4(this));
        messageTv.setTypeface(Utill.getFont3(this));
        titleTv.setText(Utill.getGcmTitle(this));
        messageTv.setText(Utill.getGcmMessage(this));
        // NetworkImageView fetches the URL through the shared request queue and reuses a bitmap
        // already held in the loader's 20-entry cache.
        picIv.setImageUrl(Utill.getGcmPicUrl(this), AppController.getInstance().getImageLoader());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's home icon, and finishing here returns to whichever
        // screen opened this one.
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
