/*
 * Adapts a map of bank names for a ListView. Rows are looked up by the keys "1" to "n", and each
 * is shown in a simple one-line text row.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/**
 * 银行列表，行按键 "1".."n" 的顺序显示
 */
public class BankListAdapter extends BaseAdapter {
	private Map<String, String> data;

	public BankListAdapter(Map<String, String> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null map counts as empty, so no rows are asked for.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int i) {
		// Row i reads key i + 1, so row 0 shows the value under "1". If a key in that run is
		// missing, that row gets null.
		return data.get(String.valueOf(i + 1));
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			// Recycled rows are reused as they are, because the root of the built-in layout is the
			// TextView itself.
			view = View.inflate(viewGroup.getContext(), android.R.layout.simple_list_item_1, null);
		}
		((TextView) view).setText((String) getItem(i));
		return view;
	}
}
