/*
 * Adapts a list of payment methods to a list view, one plain TextView per row.
 */
package com.renritix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritix.model.PayData;

import java.util.List;

/**
 * 支付方式列表，每项显示支付方式名
 */
public class PaymethodAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Kept by reference, not copied, so changes to the caller's list appear after
	 * notifyDataSetChanged.
	 */
	private final List<PayData> list;

	public PaymethodAdapter(Context context, List<PayData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is cast back to TextView, which holds because getView never returns
		// another view type.
		TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
		view.setText(list.get(position).getPayname());
		return view;
	}
}
