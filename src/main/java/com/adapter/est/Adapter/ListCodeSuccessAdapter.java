/*
 * RecyclerView adapter that lists code results. Each row shows a numbered label and the item's
 * code, and tapping a row passes its position and item to a listener. setItem replaces the whole
 * list without notifying the adapter, so the RecyclerView redraws only after the caller triggers a
 * notify call.
 */
package com.adapter.est.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adapter.est.Model.ListCodeSuccessResponse;
import com.adapter.est.R;

import java.util.ArrayList;

public class ListCodeSuccessAdapter  extends RecyclerView.Adapter<ListCodeSuccessAdapter.ViewHolder> {
	private Activity activity;
	private Activity mActivity = null;
	private ListCodeSuccessAdapter.OnItemClickListener mOnItemClickListener;
	/**
	 * Starts empty, so getItemCount returns 0 before setItem is called.
	 */
	private ArrayList<ListCodeSuccessResponse> arrLstItem = new ArrayList<>();
	/**
	 * Leaves the click listener unset, so setListenerItemClick must be called before any row is
	 * tapped.
	 */
	public ListCodeSuccessAdapter(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Sets only the listener, and mActivity stays null.
	 */
	ListCodeSuccessAdapter(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public void setListenerItemClick(OnItemClickListener onItemListener){
		mOnItemClickListener = onItemListener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private FrameLayout flRoot;
		private TextView tvNo;
		private TextView tvCodeSuccess;


		ViewHolder(View v) {
			super(v);
			flRoot = v.findViewById(R.id.flRoot);
			tvNo = v.findViewById(R.id.tvNo);
			tvCodeSuccess = v.findViewById(R.id.tvCodeSuccess);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(int position, ListCodeSuccessResponse item);
	}

	public void setItem(ArrayList<ListCodeSuccessResponse> arLstAlbum) {
		// Stores the caller's list itself, so later changes to that list show up in the item count
		// and in later binds.
		this.arrLstItem = arLstAlbum;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.item_code_success, viewGroup, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		if(arrLstItem.size() == 0) return;

		// Positions are zero-based, so the first row shows the prefix followed by 0 and the third
		// row shows the prefix followed by 2.
		holder.tvNo.setText("รหัสที่ " + position);
		// Concatenating with an empty string turns the code into text whatever its type, and a
		// null code shows as "null".
		holder.tvCodeSuccess.setText(arrLstItem.get(position).code + "");
		// The click uses the position captured when this row was bound, but reads the item from
		// the current list at click time.
		holder.flRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(position, arrLstItem.get(position));
			}
		});
	}

	@Override
	public int getItemCount() {
		return this.arrLstItem.size();
	}
}
