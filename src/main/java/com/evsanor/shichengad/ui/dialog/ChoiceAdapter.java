/*
 * Feeds a dialog's option list. Each row shows an item's text and a divider under every row but
 * the last. Unless radios are hidden, each row also has a radio button, checked only on the row
 * whose position equals selectedIndex. The one-argument constructor leaves selectedIndex at 0, so
 * the first row is checked while radios are shown.
 */
package com.evsanor.shichengad.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evsanor.shichengad.R;

public class ChoiceAdapter extends BaseAdapter {
	private CharSequence[] items;
	private int selectedIndex;
	private boolean showRadio = true;

	public ChoiceAdapter(CharSequence[] elements, int selectedIndex) {
		items = elements;
		this.selectedIndex = selectedIndex;
	}

	public ChoiceAdapter(CharSequence[] elements) {
		items = elements;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public String getItem(int position) {
		// A null array entry throws here, because toString is called on it.
		return items[position].toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Rows are recycled through the holder stored as the view's tag. Every row field is reset
		// on each call, so no text, divider or check state carries over from a reused row.
		if (convertView == null) {
			holder = new ItemViewHolder();
			View container = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_cell_dialog, null, false);

			holder.titleView = (TextView) container.findViewById(R.id.title_tv);
			holder.divider = container.findViewById(R.id.list_divider);
			holder.radioButton = (RadioButton) container
					.findViewById(R.id.rb_select);
			convertView = container;
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.titleView.setText(getItem(position));
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		if (showRadio) {
			holder.radioButton.setVisibility(View.VISIBLE);
			if (selectedIndex == position) {
				holder.radioButton.setChecked(true);
			} else {
				holder.radioButton.setChecked(false);
			}
		} else {
			holder.radioButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	public boolean isRadioVisible() {
		return showRadio;
	}

	/**
	 * Only getView reads this, and setting it does not notify the list, so it takes effect on rows
	 * drawn after the change.
	 */
	public void setRadioVisible(boolean visible) {
		showRadio = visible;
	}

	private class ItemViewHolder {
		public TextView titleView;
		public View divider;
		public RadioButton radioButton;
	}
}
