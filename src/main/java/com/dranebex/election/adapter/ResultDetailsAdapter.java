/*
 * Binds ResultPojo records to rows that each show a single candidate: party name, candidate name,
 * vote count, percentage, and local profile and party images. The record's party-name field holds
 * a number, not text. That number indexes three parallel arrays in Utill to get the label and both
 * drawables.
 */
package com.dranebex.election.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.dranebex.election.R;
import com.dranebex.election.appvolley.AppController;
import com.dranebex.election.pojo.ResultPojo;
import com.dranebex.election.util.Utill;

import java.util.List;

public class ResultDetailsAdapter extends BaseAdapter {
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	private Activity activity;
	private LayoutInflater inflater;
	private List<ResultPojo> ResultPojoList;

	public ResultDetailsAdapter(Activity activity,
			List<ResultPojo> resultPojoListItem) {
		this.activity = activity;
		this.ResultPojoList = resultPojoListItem;
	}

	@Override
	public int getCount() {
		return ResultPojoList.size();
	}

	@Override
	public Object getItem(int location) {
		return ResultPojoList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as is, and every field below is overwritten for the new
		// position.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.result_details_item, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		ImageView profile_pic =  (ImageView) convertView
				.findViewById(R.id.resultDetailsProfileIv);
		ImageView party_url =  (ImageView) convertView
				.findViewById(R.id.resultDetailsPartyIv);
		TextView partyName = (TextView) convertView
				.findViewById(R.id.resultDetailsPartyNameTv);
		TextView name = (TextView) convertView
				.findViewById(R.id.resultDetailsNameTv);
		TextView vote = (TextView) convertView
				.findViewById(R.id.resultDetailsVotesTv);
		TextView presentage = (TextView) convertView
				.findViewById(R.id.rresultDetailsPresenTv);

		name.setTypeface(Utill.getFont4(activity));
		vote.setTypeface(Utill.getFont5(activity));
		presentage.setTypeface(Utill.getFont2(activity));
		partyName.setTypeface(Utill.getFont2(activity));

		// get data from the LIST having at Given position
		ResultPojo resultPojo = ResultPojoList.get(position);
		// The field must parse to an int within the bounds of party_names, profilePic and
		// partyPic, so "2" picks entry 2 of each. A non-numeric value throws
		// NumberFormatException, and an out-of-range one throws ArrayIndexOutOfBoundsException;
		// neither is caught here.
		int PARTY_ID = Integer.valueOf(resultPojo.getPartyName());
		partyName.setText(Utill.party_names[PARTY_ID]);
		// Only the record's first-place fields are read, one candidate per row.
		name.setText(resultPojo.getName1st());
		vote.setText(Utill.numFormat(resultPojo.getVote1st()));
		presentage.setText(resultPojo.getPresentage1st() + "%");
		
		// The profile picture is picked by the party index, not by a separate picture field.
		profile_pic.setImageResource(Utill.profilePic[PARTY_ID]);
		party_url.setImageResource(Utill.partyPic[PARTY_ID]);
		
		return convertView;
	}

}
