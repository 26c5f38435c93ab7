/*
 * Binds a list of ResultPojo records to rows showing an area title and the top three candidates,
 * each with photo, party image, name, vote count and percentage. The picture and party fields of
 * each record hold numbers, and those numbers index drawable arrays in Utill. getView reuses a
 * recycled row when one is passed in and resets every field, so nothing from an earlier position
 * stays visible. The list given to the constructor is stored, not copied, and is read on every
 * getCount and getView call.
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

public class ResultListAdapter extends BaseAdapter {
	/**
	 * Fetched from AppController at construction and refetched in getView if it is ever null,
	 * though rows here load images from local drawables.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	private Activity activity;
	private LayoutInflater inflater;
	private List<ResultPojo> ResultPojoList;

	public ResultListAdapter(Activity activity,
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
		// The row position serves as the item id; the record's own id is only displayed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is created lazily from the activity on the first row and kept afterwards.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, and only when the list view offers no recycled row.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.result_item, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		TextView result_id = (TextView) convertView
				.findViewById(R.id.resultIdTv);
		TextView area_title = (TextView) convertView
				.findViewById(R.id.resultCityTitleTv);

		ImageView profile_pic_1 = (ImageView) convertView
				.findViewById(R.id.result1stIv);
		ImageView party_pic_1 = (ImageView) convertView
				.findViewById(R.id.result1stPartyIv);
		TextView name1 = (TextView) convertView
				.findViewById(R.id.result1stNameTv);
		TextView vote1 = (TextView) convertView
				.findViewById(R.id.result1stVotesTv);
		TextView presentage1 = (TextView) convertView
				.findViewById(R.id.result1stPresenTv);

		ImageView profile_pic_2 = (ImageView) convertView
				.findViewById(R.id.result2ndIv);
		ImageView party_pic_2 = (ImageView) convertView
				.findViewById(R.id.result2ndPartyIv);
		TextView name2 = (TextView) convertView
				.findViewById(R.id.result2ndNameTv);
		TextView vote2 = (TextView) convertView
				.findViewById(R.id.result2ndVotesTv);
		TextView presentage2 = (TextView) convertView
				.findViewById(R.id.result2ndPresenTv);

		ImageView profile_pic_3 = (ImageView) convertView
				.findViewById(R.id.result3rdIv);
		ImageView party_pic_3 = (ImageView) convertView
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
		// The third percentage uses getFont1 while the first two use getFont2.
		presentage3.setTypeface(Utill.getFont1(activity));

		// get data from the LIST having at Given position
		ResultPojo resultPojo = ResultPojoList.get(position);

		result_id.setText(resultPojo.getId());
		area_title.setText(resultPojo.getAreaTitle());
		
		// Each picture value is parsed to an index into Utill.profilePic, so a first-place value
		// of "4" shows profilePic[4]. A non-numeric value throws NumberFormatException out of
		// getView.
		int PROFILE_ID1 =  Integer.valueOf(resultPojo.getPicUrl1st());
		int PROFILE_ID2 =  Integer.valueOf(resultPojo.getPicUrl2nd());
		int PROFILE_ID3 =  Integer.valueOf(resultPojo.getPicUrl3rd());
		
		// Party indexes are parsed apart from profile indexes, so a candidate's photo and party
		// image can come from different positions in their arrays. An index past an array's end
		// throws ArrayIndexOutOfBoundsException.
		int PARTY_ID1 = Integer.valueOf(resultPojo.getPartyUrl1st());
		int PARTY_ID2 = Integer.valueOf(resultPojo.getPartyUrl2nd());
		int PARTY_ID3 = Integer.valueOf(resultPojo.getPartyUrl3rd());

		profile_pic_1.setImageResource(Utill.profilePic[PROFILE_ID1]);
		party_pic_1.setImageResource(Utill.partyPic[PARTY_ID1]);
		name1.setText(resultPojo.getName1st());
		// Vote counts pass through Utill.numFormat, while percentages are shown as stored with "%"
		// appended, so "42.5" becomes "42.5%".
		vote1.setText(Utill.numFormat(resultPojo.getVote1st()));
		presentage1.setText(resultPojo.getPresentage1st() + "%");
		
		
		profile_pic_2.setImageResource(Utill.profilePic[PROFILE_ID2]);
		party_pic_2.setImageResource(Utill.partyPic[PARTY_ID2]);
		name2.setText(resultPojo.getName2nd());
		vote2.setText(Utill.numFormat(resultPojo.getVote2nd()));
		presentage2.setText(resultPojo.getPresentage2nd() + "%");
		
		profile_pic_3.setImageResource(Utill.profilePic[PROFILE_ID3]);
		party_pic_3.setImageResource(Utill.partyPic[PARTY_ID3]);
		name3.setText(resultPojo.getName3rd());
		vote3.setText(Utill.numFormat(resultPojo.getVote3rd()));
		presentage3.setText(resultPojo.getPresentage3rd() + "%");
		

		// The same row view may be handed back again for another position, which is why every
		// field above is set on each call.
		return convertView;
	}

}
