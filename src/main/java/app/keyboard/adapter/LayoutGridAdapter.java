/*
 * Shows a grid of keyboard layout buttons and applies the layout tapped. Position 0 and position 1
 * hand off to the keyboard's showDefaultLayout and showAltLayout. Positions 2 to 4 store their own
 * position as AppSettings.layout, hide the emoji and candidate views, reload the keys and save
 * "layout". After any of these five, the custom menu's views are removed.
 */
package app.keyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;

import app.keyboard.core.AppSettings;

import com.zalvetro.monstaxkeyboard.R;
import com.zalvetro.monstaxkeyboard.SimpleIME;

import java.util.ArrayList;

public class LayoutGridAdapter extends BaseAdapter {
	public LayoutInflater inflater;

	public ArrayList<String> items;

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public LayoutGridAdapter(Context context, ArrayList<String> contacts2) {
		this.items = contacts2;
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
			convertView = inflater.inflate(R.layout.cutom_grid_item, null);
			ButtonViewHolder holder = new ButtonViewHolder();
			holder.button = (Button) convertView
					.findViewById(R.id.btnItemForCustomGrid);
			convertView.setTag(holder);
		}
		final ButtonViewHolder holder = (ButtonViewHolder) convertView.getTag();

		// Only positions 0 to 4 have images; any other position keeps the background from
		// inflation or from a recycled cell.
		switch (position) {
		case 0:
			holder.button.setBackgroundResource(R.drawable.lay1);
			break;
		case 1:
			holder.button.setBackgroundResource(R.drawable.lay2);
			break;
		case 2:
			holder.button.setBackgroundResource(R.drawable.lay3);
			break;
		case 3:
			holder.button.setBackgroundResource(R.drawable.lay4);
			break;
		case 4:
			holder.button.setBackgroundResource(R.drawable.lay5);
			break;
		}

		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SimpleIME ime = (SimpleIME) SimpleIME.ime;
				switch (position) {
				case 0:
					ime.customMenuLayout.setAnimation(AnimationUtils.loadAnimation(
							ime.getApplicationContext(), R.anim.fadeout));
					ime.showDefaultLayout();
					break;
				case 1:
					ime.customMenuLayout.setAnimation(AnimationUtils.loadAnimation(
							ime.getApplicationContext(), R.anim.fadeout));
					ime.showAltLayout();
					break;
				case 2:
				case 3:
				case 4:
					// The remaining layouts are stored by their grid position
					ime.customMenuLayout.setAnimation(AnimationUtils.loadAnimation(
							ime.getApplicationContext(), R.anim.fadeout));
					// Caps are cleared before key code -2830 is sent to onKey.
					ime.capsEnabled = false;
					ime.onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1,
							-1, -1, -1, -1, -1 });
					ime.emojiLayout.setVisibility(View.GONE);
					ime.keyboardView.setVisibility(View.VISIBLE);
					ime.contentLayout.removeView(ime.emojiGrid);
					ime.candidateLayout.setVisibility(View.GONE);
					SharedPreferences.Editor imeEditor = ime.prefsEditor = ime.prefs.edit();
					// Set before reloadKeys so the reload builds the keys for this layout.
					AppSettings.layout = position;
					ime.keyboardView.reloadKeys();
					imeEditor.putInt("layout", position);
					ime.prefsEditor.commit();
					// This runs only when capsEnabled is still false after the calls above and
					// auto caps is on.
					if (!ime.capsEnabled && AppSettings.autoCapsEnabled) {
						ime.editShiftOn = false;
						ime.autoCapNext = false;
						ime.onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1,
								-1, -1, -1, -1, -1 });
					}
					ime.keyboardView.setAnimation(AnimationUtils.loadAnimation(
							ime.getApplicationContext(), R.anim.fadein));
					break;
				// Positions past 4 return here, so the menu is left in place.
				default:
					return;
				}
				// Reached for positions 0 to 4 once their layout is applied, emptying the custom
				// menu.
				ime.customMenuLayout.removeAllViews();
			}
		});
		return convertView;
	}

	public static class ButtonViewHolder {
		public Button button;
	}
}
