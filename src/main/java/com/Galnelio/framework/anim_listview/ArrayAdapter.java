/*
 * Base list adapter that keeps its own ArrayList of items, so subclasses only supply the row
 * views. getCount and getItem read that list. Each method that changes it calls
 * notifyDataSetChanged, so an attached list or grid redraws after every single change.
 */
package com.Galnelio.framework.anim_listview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class ArrayAdapter<T> extends BaseAdapter {
	private List<T> mItems = new ArrayList<T>();

	public ArrayAdapter() {
		this(null);
	}

	/**
	 * A null list gives an empty adapter, and a non-null list is copied, so later changes to the
	 * caller's list do not reach the adapter.
	 */
	public ArrayAdapter(List<T> items) {
		if (items != null) {
			mItems.addAll(items);
		}
	}

	public int getCount() {
		return mItems.size();
	}

	public T getItem(int position) {
		return mItems.get(position);
	}

	/**
	 * The id is simply the position, so an item's id changes whenever items before it are added or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public void add(T item) {
		mItems.add(item);
		notifyDataSetChanged();
	}

	public void add(int location, T object) {
		mItems.add(location, object);
		notifyDataSetChanged();
	}

	public void addAll(Collection<? extends T> collection) {
		mItems.addAll(collection);
		notifyDataSetChanged();
	}

	public void addAll(T... items) {
		Collections.addAll(mItems, items);
		notifyDataSetChanged();
	}

	public void addAll(int loaction, Collection<? extends T> collection) {
		mItems.addAll(loaction, collection);
		notifyDataSetChanged();
	}

	/**
	 * Items are inserted one by one at consecutive indexes; for example, location 2 with items a
	 * and b puts a at 2 and b at 3, keeping their order.
	 */
	public void addAll(int loaction, T... items) {
		for (int i = loaction; i < items.length + loaction; i++) {
			mItems.add(i, items[i - loaction]);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		mItems.clear();
		notifyDataSetChanged();
	}

	public void set(int position, T item) {
		mItems.set(position, item);
		notifyDataSetChanged();
	}

	public void remove(T object) {
		mItems.remove(object);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		mItems.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Positions are sorted and then reversed so that the highest index is removed first; for {1,
	 * 3}, removing 1 first would move the old item 3 to index 2 and the wrong item would go.
	 */
	public void removePositions(Collection<Integer> positions) {
		final ArrayList<Integer> p = new ArrayList<Integer>(positions);
		Collections.sort(p);
		Collections.reverse(p);
		// The loop variable is an unboxed int, so remove(int) deletes by index rather than looking
		// for an equal Integer object.
		for (int position : p) {
			mItems.remove(position);
		}
		notifyDataSetChanged();
	}

	public void removeAll(Collection<T> collection) {
		mItems.removeAll(collection);
		notifyDataSetChanged();
	}

	public void retainAll(Collection<T> collection) {
		mItems.retainAll(collection);
		notifyDataSetChanged();
	}

	public int indexOf(T object) {
		return mItems.indexOf(object);
	}
}
