/*
 * Shows suggestion strings in cells one third of the given width wide. Each cell's text is colored
 * with the color string at AppSettings.textColors[colorIndex].
 */
package app.keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keyboard.core.AppSettings;

import com.zalvetro.monstaxkeyboard.R;

import java.util.ArrayList;

public class HintAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public ArrayList<String> items = new ArrayList<String>();
	public int itemWidth;
	public int colorIndex;

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public HintAdapter(final Context context, ArrayList<String> contacts2, int colorIndex, int width) {
		this.items = contacts2;
		this.colorIndex = colorIndex;
		// Integer division, so a width of 1000 gives cells 333 wide and drops the remainder.
		this.itemWidth = (width / 3);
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hint_item, null);
			final HintViewHolder holder = new HintViewHolder();
			holder.label = (android.widget.TextView) convertView
					.findViewById(R.id.tvItemForHint);
			convertView.setTag(holder);
		}
		final HintViewHolder holder = (HintViewHolder) convertView.getTag();
		// Width and height are applied again on every bind, so recycled cells pick up the current
		// itemWidth.
		holder.label.setLayoutParams(new LinearLayout.LayoutParams(
				(this.itemWidth), LinearLayout.LayoutParams.MATCH_PARENT));

		holder.label.setText(items.get(position));
		// Color.parseColor throws IllegalArgumentException if the stored string is not a color it
		// can read.
		holder.label.setTextColor(Color.parseColor(AppSettings.textColors[this.colorIndex]));

		// Color 0 is transparent, so the cell shows its parent's background.
		convertView.setBackgroundColor(0);
		return convertView;
	}

	public static class HintViewHolder {
		public TextView label;
	}
}
