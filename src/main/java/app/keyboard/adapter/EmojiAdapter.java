/*
 * Fills a grid with emoji strings and writes an emoji into the keyboard's current input connection
 * when a cell is released. The text committed is looked up by position in one of five AppConstants
 * arrays, picked by the category given to the constructor. The items list only supplies what each
 * cell shows, so it must follow the same order as that array.
 */
package app.keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.keyboard.core.AppConstants;

import com.zalvetro.monstaxkeyboard.R;
import com.zalvetro.monstaxkeyboard.SimpleIME;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public ArrayList<String> items = null;
	public android.widget.TextView emojiText;
	public int category = 0;

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public EmojiAdapter(final Context context, ArrayList<String> items, int category) {
		this.items = items;
		this.category = category;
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
		EmojiViewHolder holder;
		if (convertView == null) {
			holder = new EmojiViewHolder();
			convertView = inflater.inflate(R.layout.emoji_item, null);
			convertView.setTag(holder);
		} else {
			holder = (EmojiViewHolder) convertView.getTag();
		}
		// Reassigned on every bind, so this field ends up holding the text view of the last cell
		// bound.
		emojiText = (android.widget.TextView) convertView
				.findViewById(R.id.ivItemForEmoji);
		holder.background = (RelativeLayout) convertView
				.findViewById(R.id.rlBgForEmoji);
		// Background color 0 is fully transparent, clearing any highlight left on a recycled cell.
		holder.background.setBackgroundColor(0);
		emojiText.setText(items.get(position));
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(android.view.View v, MotionEvent event) {
				// ACTION_DOWN is ignored, but every event is consumed by the return below, so the
				// matching ACTION_UP reaches this listener.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;

				case MotionEvent.ACTION_UP:
					// Categories 0 to 4 map to people, flowers, bells, cars and symbols; any other
					// value commits nothing.
					if (category == 0) {
						((SimpleIME) SimpleIME.ime).getCurrentInputConnection()
								.commitText(
										AppConstants.people[position], 1);
					} else if(category == 1) {
						((SimpleIME) SimpleIME.ime).getCurrentInputConnection()
						.commitText(
								AppConstants.flowers[position], 1);
					} else if(category == 2) {
						((SimpleIME) SimpleIME.ime).getCurrentInputConnection()
						.commitText(
								AppConstants.bells[position], 1);
					} else if(category == 3) {
						((SimpleIME) SimpleIME.ime).getCurrentInputConnection()
						.commitText(
								AppConstants.cars[position], 1);
					} else if(category == 4) {
						((SimpleIME) SimpleIME.ime).getCurrentInputConnection()
						.commitText(
								AppConstants.symbols[position], 1);
					}

					break;
				}
				return true;
			}
		});
		return convertView;
	}

	/**
	 * Holds only the background; the text view is looked up again on every bind.
	 */
	public class EmojiViewHolder {
		public RelativeLayout background;
	}
}
