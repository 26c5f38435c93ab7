/*
 * Binds a list of ResultPojo records to list rows. Each row shows an area title and the top three
 * candidates, each with photo, party image, name, vote count and percentage. Images load from URLs
 * through the Volley ImageLoader held by AppController. getView reuses a recycled row when the
 * list view passes one in and rewrites every field, so no data from another position is left
 * showing. The list given to the constructor is stored, not copied, and is read again on every
 * getCount and getView call.
 */
package com.dranebex.election.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dranebex.election.R;
import com.dranebex.election.appvolley.AppController;
import com.dranebex.election.pojo.ResultPojo;
import com.dranebex.election.util.Utill;

import java.util.List;

public class PastResultListAdapter extends BaseAdapter {
	/**
	 * Taken from AppController when the adapter is built; getView fetches it again if it is ever
	 * null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	private Activity activity;
	private LayoutInflater inflater;
	private List<ResultPojo> ResultPojoList;

	public PastResultListAdapter(Activity activity,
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
		// The row position serves as the item id; the record's own id is only displayed, never
		// returned here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Created lazily from the activity on the first row and kept for all later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, and only when the list view has no recycled row to hand back;
		// otherwise the old row's views are reused.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.result_item_past, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		TextView result_id = (TextView) convertView
				.findViewById(R.id.resultIdTv);
		TextView area_title = (TextView) convertView
				.findViewById(R.id.resultCityTitleTv);

		NetworkImageView profile_pic_1 = (NetworkImageView) convertView
				.findViewById(R.id.result1stIv);
		NetworkImageView party_pic_1 = (NetworkImageView) convertView
				.findViewById(R.id.result1stPartyIv);
		TextView name1 = (TextView) convertView
				.findViewById(R.id.result1stNameTv);
		TextView vote1 = (TextView) convertView
				.findViewById(R.id.result1stVotesTv);
		TextView presentage1 = (TextView) convertView
				.findViewById(R.id.result1stPresenTv);

		NetworkImageView profile_pic_2 = (NetworkImageView) convertView
				.findViewById(R.id.result2ndIv);
		NetworkImageView party_pic_2 = (NetworkImageView) convertView
				.findViewById(R.id.result2ndPartyIv);
		TextView name2 = (TextView) convertView
				.findViewById(R.id.result2ndNameTv);
		TextView vote2 = (TextView) convertView
				.findViewById(R.id.result2ndVotesTv);
		TextView presentage2 = (TextView) convertView
				.findViewById(R.id.result2ndPresenTv);

		NetworkImageView profile_pic_3 = (NetworkImageView) convertView
				.findViewById(R.id.result3rdIv);
		NetworkImageView party_pic_3 = (NetworkImageView) convertView
				.findViewById(R.id.result3rdPartyIv);
		TextView name3 = (TextView) convertView
				.findViewById(R.id.result3rdNameTv);
		TextView vote3 = (TextView) convertView
				.findViewById(R.id.result3rdVotesTv);
		TextView presentage3 = (TextView) convertView
				.findViewById(R.id.result3rdPresenTv);

		area_title.setTypeface(Utill.getFont4(activity));

		name1.setTypeface(Utill.getFont4(activity));
		vote1.setTypeface(Utill.getFont5(activity));
		presentage1.setTypeface(Utill.getFont2(activity));

		name2.setTypeface(Utill.getFont4(activity));
		vote2.setTypeface(Utill.getFont5(activity));
		presentage2.setTypeface(Utill.getFont2(activity));

		name3.setTypeface(Utill.getFont4(activity));
		vote3.setTypeface(Utill.getFont5(activity));
		// The third percentage uses getFont1 while the first two use getFont2, so the third-place
		// figure is styled differently.
		presentage3.setTypeface(Utill.getFont1(activity));

		// get data from the LIST having at Given position
		ResultPojo resultPojo = ResultPojoList.get(position);

		result_id.setText(resultPojo.getId());
		area_title.setText(resultPojo.getAreaTitle());

		// Each NetworkImageView loads its picture from the record's URL through the shared loader
		// instead of from a local drawable.
		profile_pic_1.setImageUrl(resultPojo.getPicUrl1st(), imageLoader);
		party_pic_1.setImageUrl(resultPojo.getPartyUrl1st(), imageLoader);
		name1.setText(resultPojo.getName1st());
		// Vote counts go through Utill.numFormat for display, while percentages are shown as
		// stored.
		vote1.setText(Utill.numFormat(resultPojo.getVote1st()));
		// The stored percentage gets a percent sign appended, so "42.5" is shown as "42.5%".
		presentage1.setText(resultPojo.getPresentage1st() + "%");
		
		profile_pic_2.setImageUrl(resultPojo.getPicUrl2nd(), imageLoader);
		party_pic_2.setImageUrl(resultPojo.getPartyUrl2nd(), imageLoader);
		name2.setText(resultPojo.getName2nd());
		vote2.setText(Utill.numFormat(resultPojo.getVote2nd()));
		presentage2.setText(resultPojo.getPresentage2nd() + "%");
		
		profile_pic_3.setImageUrl(resultPojo.getPicUrl3rd(), imageLoader);
		party_pic_3.setImageUrl(resultPojo.getPartyUrl3rd(), imageLoader);
		name3.setText(resultPojo.getName3rd());
		vote3.setText(Utill.numFormat(resultPojo.getVote3rd()));
		presentage3.setText(resultPojo.getPresentage3rd() + "%");
		

		return convertView;
	}

}
