/*
 * Lists font names, each drawn in its own typeface, with a checkbox on the row whose position
 * equals AppSettings.currentFontStyle. Tapping a label or a box stores that position as
 * "CurrFontStyle" in the default preferences and in AppSettings, then redraws the list. Because
 * the check state is recomputed from currentFontStyle on every bind, only the chosen row stays
 * checked.
 */
package app.keyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.keyboard.core.AppSettings;

import com.rey.material.widget.CheckBox;
import com.zalvetro.monstaxkeyboard.R;

import java.util.ArrayList;

public class FontStyleAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public Context context = null;
	public ArrayList<String> items;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public Typeface selectedTypeface;

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public FontStyleAdapter(final Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = prefs.edit();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lang_inflater, null);
			final FontViewHolder holder = new FontViewHolder();
			holder.label = (android.widget.TextView) convertView
					.findViewById(R.id.tvNameForLangItem);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbSelLangForLanInflater);
			convertView.setTag(holder);
		}
		final FontViewHolder holder = (FontViewHolder) convertView.getTag();
		// Row 0 uses the system default font; every other row loads its typeface from the asset
		// path in AppSettings.fontFiles at the same index, on each bind.
		if (position == 0) {
			holder.label.setTypeface(Typeface.DEFAULT);
		} else {
			selectedTypeface = Typeface.createFromAsset(context.getAssets(),
					AppSettings.fontFiles[position]);
			holder.label.setTypeface(selectedTypeface);
		}
		holder.label.setText(items.get(position));
		if (AppSettings.currentFontStyle == position) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// The touch is handed to the label and consumed, so taps on the box go through the label's
		// handling.
		holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				holder.label.onTouchEvent(event);
				return true;
			}
		});
		holder.label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This toggle only lasts until the notifyDataSetChanged call below, when every
				// row's box is reset from currentFontStyle.
				if (holder.checkBox.isChecked()) {
					holder.checkBox.setChecked(false);
				} else {
					holder.checkBox.setChecked(true);
				}
				AppSettings.layout = 0;
				prefsEditor.putInt("CurrFontStyle", position);
				prefsEditor.commit();
				AppSettings.currentFontStyle = position;
				FontStyleAdapter.this.notifyDataSetChanged();
			}
		});

		// Does the same store and redraw as the label listener, without the manual toggle.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppSettings.layout = 0;
				prefsEditor.putInt("CurrFontStyle", position);
				prefsEditor.commit();
				AppSettings.currentFontStyle = position;
				FontStyleAdapter.this.notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	public static class FontViewHolder {
		public TextView label;
		public CheckBox checkBox;
	}
}
