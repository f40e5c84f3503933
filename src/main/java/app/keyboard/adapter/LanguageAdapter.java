/*
 * Lists the chosen languages, given as "name.index" strings, and highlights the row at
 * AppSettings.selectedLangIndex. Tapping a label switches the keyboard to that language. The tap
 * updates the index, layout and name in AppSettings, hides the emoji and candidate views, resets
 * the layout to 0 and reloads the keys. It may also re-run the shift handling, then saves the
 * choice and redraws the list so the highlight moves.
 */
package app.keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import app.keyboard.core.AppSettings;

import com.rey.material.widget.TextView;
import com.zalvetro.monstaxkeyboard.R;
import com.zalvetro.monstaxkeyboard.SimpleIME;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {

	public ArrayList<String> items;
	public LayoutInflater inflater;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	public Context context = null;

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public LanguageAdapter(final Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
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
		// Rows are reused; each label shows its entry without the part after the last ".", so
		// "Hindi.3" shows "Hindi".
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.keypad_lang_item, null);
			LanguageViewHolder holder = new LanguageViewHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.tvLangForKeypadLangItem);
			convertView.setTag(holder);
		}
		((LanguageViewHolder) convertView.getTag()).label.setText(items.get(
				position).substring(0,
				items.get(position).lastIndexOf(".")));

		// Only the row at selectedLangIndex gets the selected background; all others are reset,
		// which clears it from recycled rows.
		convertView.setBackgroundResource(AppSettings.selectedLangIndex==position?
				R.drawable.patti_bg_selected:R.drawable.patti_bg_unselected);
		((LanguageViewHolder) convertView.getTag()).label
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppSettings.selectedLangIndex = position;
						// The suffix after the last "." becomes the layout number, so "English
						// (US).2" gives selectedLayout 2.
						AppSettings.selectedLayout = Integer.parseInt(items
								.get(AppSettings.selectedLangIndex).substring(
										items.get(
												AppSettings.selectedLangIndex)
												.lastIndexOf(".") + 1));
						String language = items.get(position);
						// Unlike the row label, the name here is cut at the first "(" if there is
						// one, else at the first ".", so "English (US).2" gives "English ".
						AppSettings.currentLanguageName = language.substring(0,
								language.indexOf(language.contains("(") ? "(" : "."));
						SimpleIME ime = (SimpleIME) SimpleIME.ime;
						ime.emojiShown = false;
						ime.capsEnabled = false;
						ime.emojiLayout.setVisibility(View.GONE);
						ime.keyboardView.setVisibility(View.VISIBLE);
						ime.contentLayout.removeView(ime.emojiGrid);
						ime.candidateLayout.setVisibility(View.GONE);
						// A new editor is stored in ime.prefsEditor and also held locally; both
						// names point to the same object, so the commit below saves the "layout"
						// value put through imeEditor.
						SharedPreferences.Editor imeEditor = ime.prefsEditor = ime.prefs.edit();
						AppSettings.layout = 0;
						// AppSettings.layout is reset to 0 first, so the reload builds the keys
						// for layout 0.
						ime.keyboardView.reloadKeys();
						imeEditor.putInt("layout", 0);
						ime.prefsEditor.commit();
						// This runs only when capsEnabled is still false at this point and auto
						// caps is on; shift flags are cleared before key code -1 is sent to onKey.
						if (!ime.capsEnabled && AppSettings.autoCapsEnabled) {
							ime.editShiftOn = false;
							ime.autoCapNext = false;
							ime.onKey(-1, new int[] { -1, -1, -1, -1, -1, -1,
									-1, -1, -1, -1, -1, -1 });
						}
						ime.keyboardView.setAnimation(AnimationUtils.loadAnimation(
								ime.getApplicationContext(), R.anim.fadein));
						// These values go to the default preferences held by this adapter, not to
						// ime.prefs.
						editor.putInt("CurrLang", AppSettings.selectedLayout);
						editor.putInt("SelectLang",
								AppSettings.selectedLangIndex);
						editor.commit();
						// Redraws the list so the selected background moves to the tapped row.
						LanguageAdapter.this.notifyDataSetChanged();
					}
				});
		return convertView;
	}

	public static class LanguageViewHolder {
		public android.widget.TextView label;
	}
}
