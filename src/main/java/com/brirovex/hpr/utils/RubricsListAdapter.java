/*
 * Feeds rubric strings to an Android list and narrows them by a search query. The constructor
 * keeps the caller's list as the displayed list and copies it into a backup list. filter clears
 * the displayed list, refills it from the backup with matching entries and notifies the view.
 * getView then colours the first match of the query in each row blue, and view holders stored in
 * row tags spare recycled rows the findViewById lookup.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovex.hpr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RubricsListAdapter extends BaseAdapter {
	
	Context mContext;
	LayoutInflater inflater;
	private List<RubricsList> rubricsLists = null;
	private ArrayList<RubricsList> arrayList;
	String currentFilter = "";

	public RubricsListAdapter(Context context, List<RubricsList> lists) {
		mContext = context;
		// The caller's list itself is displayed and is cleared and refilled by filter, so the
		// caller sees it change.
		this.rubricsLists = lists;
		inflater = LayoutInflater.from(mContext);
		this.arrayList = new ArrayList<>();
		this.arrayList.addAll(rubricsLists);
	}

	public class ViewHolder {
		TextView txtRubric;
	}

	@Override
	public int getCount() {
		return rubricsLists.size();
	}

	@Override
	public RubricsList getItem(int position) {
		return rubricsLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {

			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_item, null);

			holder.txtRubric = view.findViewById(R.id.txt_list_word);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		String checkString = rubricsLists.get(position).getRubric().toLowerCase(Locale.getDefault());

		// The stored query is compared unchanged against the lowercased rubric. For "Head pain"
		// with filter "pain", startPos is 5 and endPos is 9, so "pain" is coloured. An empty
		// filter matches at 0 with a zero-length span.
		if (checkString.contains(currentFilter)) {
			int startPos = checkString.indexOf(currentFilter);
			int endPos = startPos + currentFilter.length();
			Spannable spanText = Spannable.Factory.getInstance().newSpannable(rubricsLists.get(position).getRubric());
			spanText.setSpan(new ForegroundColorSpan(Color.BLUE), startPos,
					endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.txtRubric.setText(spanText, TextView.BufferType.SPANNABLE);
		} else {
			holder.txtRubric.setText(rubricsLists.get(position).getRubric());
		}

		return view;
	}

	public void filter(String query) {

		currentFilter = query;
		String charText = query.toLowerCase(Locale.getDefault());
		rubricsLists.clear();
		if (charText.length() == 0) {
			rubricsLists.addAll(arrayList);
		} else {
			for (RubricsList wp : arrayList) {
				if (wp.getRubric().toLowerCase().contains(charText)) {
					rubricsLists.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

}
