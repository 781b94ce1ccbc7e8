package com.example.android_shanghuiqqo.ada;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapters' base: holds the items; subclasses write getView.
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {
	protected Context context;
	private List<T> mList = new ArrayList<T>();

	public ListItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Shows the given list; null empties the adapter.
	 */
	public void setmList(List<T> list) {
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mList;
	}

	public void addItem(T item) {
		mList.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
