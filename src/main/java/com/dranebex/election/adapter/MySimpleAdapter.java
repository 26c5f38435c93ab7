package com.dranebex.election.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dranebex.election.R;
import com.dranebex.election.util.Utill;

import java.util.List;
import java.util.Map;

/**
 * The review list's SimpleAdapter. Beyond the bound keys each row shows the reviewer's voted
 * candidate (voter_candi_id, an index into Utill.profilePic) and, on a REPLY, whom it answers.
 */
public class MySimpleAdapter extends SimpleAdapter {
    private List<? extends Map<String, ?>> data;

    public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
            String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Map<String, ?> row = data.get(position);
        ImageView profileIv = (ImageView) view.findViewById(R.id.reviewItemProfileIv);
        TextView replyTv = (TextView) view.findViewById(R.id.reviewItemReplyTv);
        profileIv.setImageResource(Utill.profilePic[Integer.valueOf((String) row.get("voter_candi_id"))]);
        if ("REPLY".equals(row.get("com_type"))) {
            replyTv.setVisibility(View.VISIBLE);
            replyTv.setText("");
            // com_reply_to is the answered review's id: the reply names its author and date.
            for (Map<String, ?> answered : data) {
                if (answered.get("idcomment").equals(row.get("com_reply_to"))) {
                    replyTv.setText("@ " + answered.get("com_by") + " " + answered.get("com_date") + ",");
                }
            }
        } else {
            replyTv.setVisibility(View.GONE);
        }
        return view;
    }
}
