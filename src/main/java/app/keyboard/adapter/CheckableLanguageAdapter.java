/*
 * Shows each language as a row with a checkbox and keeps the chosen ones in
 * AppSettings.selectedLanguages, each entry stored as the language name plus "." plus its row
 * position. Tapping the label or the box adds or removes that entry, but the last remaining entry
 * cannot be removed. After every tap, the newest entry in the list becomes the current language.
 * Its numeric suffix becomes selectedLayout, its list index becomes selectedLangIndex and its name
 * prefix becomes currentLanguageName. All of these are written to the default shared preferences.
 */
package app.keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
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

import org.json.JSONArray;

public class CheckableLanguageAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public Context context = null;

	/** Stores the language name, cut before "(" or else before the first ".". */
	public static void updateLanguageName(CheckableLanguageAdapter adapter, String language) {
		// The input must contain "(" or "." or indexOf returns -1 and substring throws; "English
		// (US).2" contains "(" and gives "English " with its trailing space, while "Hindi.3" gives
		// "Hindi".
		AppSettings.currentLanguageName = language.substring(0,
				language.indexOf(!language.contains("(") ? "." : "(", 0));
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public ArrayList<String> items;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	public CheckableLanguageAdapter(final Context context, ArrayList<String> items) {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The holder is built only when a row is inflated; recycled rows bring theirs back through
		// the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lang_inflater, null);
			final LanguageCheckViewHolder holder = new LanguageCheckViewHolder();
			holder.label = (android.widget.TextView) convertView
					.findViewById(R.id.tvNameForLangItem);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbSelLangForLanInflater);
			convertView.setTag(holder);
		}
		final LanguageCheckViewHolder holder = (LanguageCheckViewHolder) convertView
				.getTag();
		// Selection is matched on name plus row position, so "Hindi" in row 3 is checked only if
		// "Hindi.3" is in the list.
		holder.position = position;
		holder.label.setText(items.get(position));
		if (AppSettings.selectedLanguages.contains(items
				.get(position) + "." + holder.position)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// Returning true stops the checkbox from handling the touch itself; the raw event is
		// handed to the label's own touch handling instead.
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
				// The label does not toggle the box by itself, so the box is flipped here before
				// the list is updated.
				if (holder.checkBox.isChecked()) {
					holder.checkBox.setChecked(false);
				} else {
					holder.checkBox.setChecked(true);
				}
				Log.d("tag",
						"Call : "
								+ holder.checkBox.isChecked());
				AppSettings.layout = 0;
				if (holder.checkBox.isChecked()) {
					AppSettings.selectedLanguages.add(items.get(position) + "."
							+ position);
				} else if (!holder.checkBox.isChecked()) {
					// With one entry left the removal is refused and the box is re-checked, so at
					// least one language always stays selected.
					if (AppSettings.selectedLanguages.size() > 1) {
						AppSettings.selectedLanguages.remove(items
								.get(position) + "." + position);
					} else {
						holder.checkBox.setChecked(true);
					}
				}
				AppSettings.saveLanguages(context);
				if (AppSettings.selectedLanguages.size() == 1) {
					AppSettings.layout = 0;
				}
				// The current language is taken from the last entry in the list, which need not be
				// the row just tapped when a language was removed.
				final String str = AppSettings.selectedLanguages
						.get(AppSettings.selectedLanguages.size() - 1);
				// Keeps the text after the last ".", e.g. "English (US).2" gives "2", which is
				// parsed into selectedLayout and saved as "CurrLang".
				final String substring = str.substring(
						AppSettings.selectedLanguages.get(
								AppSettings.selectedLanguages.size() - 1)
								.lastIndexOf(".") + 1,
						AppSettings.selectedLanguages
								.get(AppSettings.selectedLanguages.size() - 1)
								.length());

				AppSettings.selectedLayout = Integer.parseInt(substring);
				AppSettings.selectedLangIndex = AppSettings.selectedLanguages.size() - 1;
				updateLanguageName(CheckableLanguageAdapter.this,
						AppSettings.selectedLanguages
								.get(AppSettings.selectedLanguages.size() - 1));
				
				AppSettings.layout = 0;
				editor.putInt("layout", AppSettings.layout);
				// The whole list is saved as a JSON array string, next to the layout reset to 0
				// and the chosen index.
				editor.putString("SelectedLanguages", new JSONArray(
						AppSettings.selectedLanguages).toString());
				editor.putInt("CurrLang", Integer.parseInt(substring));
				editor.putInt("SelectLang", AppSettings.selectedLangIndex);
				editor.commit();
				
			}
		});

		// Same update as the label listener but without the manual toggle, since a click on the
		// box has already flipped its state.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Log.d("tag",
						"Call : "
								+ holder.checkBox.isChecked());
				AppSettings.layout = 0;
				if (holder.checkBox.isChecked()) {
					AppSettings.selectedLanguages.add(items.get(position) + "."
							+ position);
				} else if (!holder.checkBox.isChecked()) {
					if (AppSettings.selectedLanguages.size() > 1) {
						AppSettings.selectedLanguages.remove(items
							.get(position) + "." + position);
					} else {
						holder.checkBox.setChecked(true);
					}
				}
				AppSettings.saveLanguages(context);
				if (AppSettings.selectedLanguages.size() == 1) {
					AppSettings.layout = 0;
				}

				final String str = AppSettings.selectedLanguages
						.get(AppSettings.selectedLanguages.size() - 1);
				final String substring = str.substring(
						AppSettings.selectedLanguages.get(
								AppSettings.selectedLanguages.size() - 1)
								.lastIndexOf(".") + 1,
						AppSettings.selectedLanguages
								.get(AppSettings.selectedLanguages.size() - 1)
								.length());

				AppSettings.selectedLayout = Integer.parseInt(substring);
				AppSettings.selectedLangIndex = AppSettings.selectedLanguages.size() - 1;
				updateLanguageName(CheckableLanguageAdapter.this,
						AppSettings.selectedLanguages
								.get(AppSettings.selectedLanguages.size() - 1));
				
				AppSettings.layout = 0;
				editor.putInt("layout", AppSettings.layout);
				editor.putString("SelectedLanguages", new JSONArray(
						AppSettings.selectedLanguages).toString());
				editor.putInt("CurrLang", Integer.parseInt(substring));
				editor.putInt("SelectLang", AppSettings.selectedLangIndex);
				editor.commit();
				
			}
		});
		return convertView;
	}

	public static class LanguageCheckViewHolder {
		public TextView label;
		public CheckBox checkBox;
		public int position;
	}
}
