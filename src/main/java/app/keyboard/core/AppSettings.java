/*
 * Keeps the keyboard's settings and shared typing state in static fields that the keyboard
 * service, its adapters and the settings screens read and write directly. attachService must run
 * first, because getSuggestions opens its word list through the context it stores. getSuggestions
 * reads that list from assets on its first call and reuses it afterwards. load copies the saved
 * preferences over the field defaults, falling back to built-in values where nothing is saved or
 * the saved value cannot be parsed. saveLanguages and applyTheme write the matching preference
 * keys back.
 */
package app.keyboard.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import app.keyboard.adapter.HintAdapter;
import app.keyboard.adapter.LanguageAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/** The settings the keyboard and its screens share; load() reads them from SharedPreferences. */
public class AppSettings {

	/**
	 * The preference values for selectedLayout, selectedLangIndex and layout are copied here by
	 * load under the keys "CurrLang", "SelectLang" and "layout".
	 */
	public static int selectedLayout = 0;
	public static int selectedLangIndex = 0;
	public static int layout = 0;
	/**
	 * Each entry is a language name followed by "." and an index, as in the defaults load builds.
	 * load replaces this list with a new one rather than changing it in place.
	 */
	public static ArrayList<String> selectedLanguages = new ArrayList<String>();
	public static String currentLanguageName;
	public static int languageMode;
	public static LanguageAdapter languageAdapter;
	public static int themeIndex = 0;
	public static int currentFontStyle;
	public static boolean isPhotoSet;
	public static boolean portraitImageSaved;

	public static boolean autoCapsEnabled = true;
	public static boolean suggestionEnabled = true;
	public static boolean soundEnabled = true;
	/**
	 * These defaults are also the fallbacks load passes to SharedPreferences, so a fresh install
	 * and a reset field get the same values.
	 */
	public static boolean vibrateEnabled = false;
	public static boolean previewEnabled = true;
	public static float soundLevel = 0.3f;
	public static int soundProgress = 10;

	/**
	 * This stays -1 until a saved value or a height slider sets it. The sliders store a third of
	 * the screen height plus a multiple of 20dp.
	 */
	public static int keyboardHeight = -1;
	public static int landscapeHeight = -1;
	public static int defaultLandHeight;
	/**
	 * This is the slider position the portrait height was derived from, kept beside the height so
	 * the slider can be restored.
	 */
	public static int progressDefault = 2;
	public static int progressDefaultLand = 2;
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * There are nine entries, one for each theme index 0 to 8, to match ThemeActivity's nine
	 * previews. MyKeyboardView picks entry themeIndex, and load may replace the array with a saved
	 * comma-separated list.
	 */
	public static String[] textColors = {"#eceff1", "#ffebee", "#fff3e0", "#fff8e1", "#e8f5e9", "#e0f7fa", "#e3f2fd",
			"#f3e5f5", "#fce4ec"};
	public static String[] previewTextColors = {"#ffeb3b", "#d32f2f", "#00e5ff", "#1565c0", "#76ff03", "#6a1b9a",
			"#ff9100", "#2e7d32", "#ff4081"};
	/**
	 * This is indexed by currentFontStyle. Entry 0 is never opened as an asset, because
	 * MyKeyboardView uses the default typeface for style 0.
	 */
	public static String[] fontFiles = {
			"", "fonts/Serif-Regular.ttf", "fonts/Serif-Bold.ttf", "fonts/Serif-Italic.ttf",
			"fonts/Serif-Bolditalic.ttf", "fonts/Pinyon.ttf", "fonts/Riesling.ttf", "fonts/Charming.ttf",
			"fonts/GentleTouch.ttf", "fonts/Typewritter.ttf", "fonts/AYearWithoutRain.ttf", "fonts/AATypeWritter.ttf",
			"fonts/Abricos.ttf", "fonts/Caesar.ttf", "fonts/KingRichard.ttf", "fonts/AlienoidFlux.ttf",
			"fonts/ConcreteShoes.ttf", "fonts/MaidenOrange.ttf", "fonts/MarketingScript.ttf",
			"fonts/RechtmanScript.ttf", "fonts/Podkova.ttf", "fonts/Play.ttf", "fonts/KGOnly.ttf",
			"fonts/Monitorica-Rg.ttf", "fonts/JohannaItalic.ttf", "fonts/London.ttf", "fonts/Calligraphia.ttf",
			"fonts/SloppyJoes.ttf", "fonts/MyHandwriting.ttf", "fonts/rousseau.ttf", "fonts/Twilight.ttf",
			"fonts/Kenny.ttf", "fonts/Redressed.ttf"};

	public static ArrayList<String> templates = new ArrayList<String>();
	public static ArrayList<String> userWords = new ArrayList<String>();
	/**
	 * The template filter stores the typed prefix here, and a template tap deletes that many
	 * characters before it commits.
	 */
	public static String currentWord = "";
	public static boolean wordEnded;
	public static boolean userTyped;
	public static boolean needsKeyReset;
	public static boolean menuOpened;
	public static int panelIndex;
	public static boolean searchEnabled;
	public static View inputView;
	public static boolean inputViewCreated;

	public static Context context;
	/**
	 * This is null until the first getSuggestions call and then holds every line of words.txt.
	 */
	public static ArrayList<String> words;

	/**
	 * The application context is stored so that later asset reads do not depend on the service
	 * object passed in.
	 */
	public static void attachService(Context service) {
		context = service.getApplicationContext();
		languageAdapter = new LanguageAdapter(service, selectedLanguages);
	}

	/** The words of the word list and of userWords that start with word, ignoring case. */
	public static ArrayList<String> getSuggestions(String word) throws IOException {
		// The file is read once. If opening or reading it throws, the IOException reaches the
		// caller and words stays null, so the next call tries again.
		if (words == null) {
			ArrayList<String> list = new ArrayList<String>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("words.txt")));
			for (String line; (line = reader.readLine()) != null;) {
				list.add(line);
			}
			reader.close();
			words = list;
		}
		String prefix = word.toLowerCase();
		ArrayList<String> found = new ArrayList<String>();
		// Word-list matches come before user words. For example, with prefix "he", words ["Hello",
		// "help"] and userWords ["hello", "Hello"], the result is ["Hello", "help", "hello"]. An
		// empty word matches every entry.
		for (ArrayList<String> list : Arrays.asList(words, userWords)) {
			for (String candidate : list) {
				// The contains check drops only exact repeats, so entries that differ only in case
				// are both kept. Each check scans the whole result so far.
				if (candidate.toLowerCase().startsWith(prefix) && !found.contains(candidate)) {
					found.add(candidate);
				}
			}
		}
		return found;
	}

	public static HintAdapter createSuggestionAdapter(Context context, ArrayList<String> words, int theme, int width) {
		return new HintAdapter(context, words, theme, width);
	}

	/**
	 * This appends to the list and does not clear it, so load calls it only while templates is
	 * empty.
	 */
	public static void loadDefaultTemplates() {
		templates.add("Hello!");
		templates.add("How are you?");
		templates.add("Thank you.");
		templates.add("I am on my way.");
		templates.add("Call me later.");
	}

	/**
	 * The list is stored as a JSON array string under the same key that load parses back.
	 */
	public static void saveLanguages(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("SelectedLanguages", new JSONArray(selectedLanguages).toString()).commit();
	}

	/** Loads the saved settings from SharedPreferences; the keyboard and the launcher screen call it. */
	public static void load(Context context) {
		// The application context's default preferences are the same file that the settings
		// screens' editors commit to.
		SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		int i;
		AppSettings.suggestionEnabled = prefs2.getBoolean("suggestionEnable", true);
		AppSettings.themeIndex = prefs2.getInt("theme_no", 0);
		AppSettings.soundEnabled = prefs2.getBoolean("soundEnable", true);
		AppSettings.vibrateEnabled = prefs2.getBoolean("vibEnable", false);
		AppSettings.previewEnabled = prefs2.getBoolean("prevEnable", true);
		AppSettings.autoCapsEnabled = prefs2.getBoolean("capsEnable", true);
		AppSettings.soundProgress = prefs2.getInt("progress", 10);
		AppSettings.soundLevel = prefs2.getFloat("soundLevel", 0.3f);
		AppSettings.keyboardHeight = prefs2.getInt("keyboardHeight", -1);
		AppSettings.progressDefault = prefs2.getInt("progressDefault", 2);
		AppSettings.landscapeHeight = prefs2.getInt("keyboardHeightLand", -1);
		AppSettings.progressDefaultLand = prefs2.getInt("progressDefaultLand", 2);
		AppSettings.currentFontStyle = prefs2.getInt("CurrFontStyle", 0);
		AppSettings.selectedLanguages = new ArrayList<>();
		ArrayList<String> preSelectedLanguages = new ArrayList<>();
		String noPrefsSaved = prefs2.getString("SelectedLanguages", "NOPREFSAVED");
		// matches() compares against a regular expression, but this literal has no special
		// characters, so the test behaves like an exact whole-string equality check.
		if (noPrefsSaved.matches("NOPREFSAVED")) {
			preSelectedLanguages = new ArrayList<>();
			preSelectedLanguages.add("English.0");
			preSelectedLanguages.add("English(AZERTY).1");
			preSelectedLanguages.add("English(QWERTZ).2");
		} else {
			try {
				JSONArray jsonArray = new JSONArray(noPrefsSaved);
				ArrayList<String> stringsOfLanguages = new ArrayList<>();
				for (i = 0; i < jsonArray.length(); i++) {
					stringsOfLanguages.add(jsonArray.getString(i));
				}
				preSelectedLanguages = stringsOfLanguages;
			} catch (JSONException e2) {
				preSelectedLanguages = new ArrayList<>();
				preSelectedLanguages.add("English.0");
				preSelectedLanguages.add("English(AZERTY).1");
				preSelectedLanguages.add("English(QWERTZ).2");
			}
		}
		AppSettings.selectedLanguages = preSelectedLanguages;
		AppSettings.selectedLayout = prefs2.getInt("CurrLang", 0);
		AppSettings.selectedLangIndex = prefs2.getInt("SelectLang", 0);
		AppSettings.layout = prefs2.getInt("layout", 0);
		AppSettings.isPhotoSet = prefs2.getBoolean("isPhotoSet", false);
		prefs2.getBoolean("fiveMinNoti", false);
		prefs2.getLong("CurrentMiliSeconds", System.currentTimeMillis());
		prefs2.getLong("tomorrowMili", 86400000L);
		StringBuilder setTemplate = new StringBuilder();
		// The default is the current colours joined with a trailing comma. split drops the
		// trailing empty piece, so nine colours come back as nine entries, and "#eceff1,#ffebee,"
		// gives two.
		for (String setTemplate2 : AppSettings.textColors) {
			setTemplate.append(setTemplate2).append(",");
		}
		String getData1 = prefs2.getString("textcolor", setTemplate.toString());
		AppSettings.textColors = new String[10];
		AppSettings.textColors = getData1.split(",");
		StringBuilder setTemplate2 = new StringBuilder();
		for (String setTemplate3 : AppSettings.previewTextColors) {
			setTemplate2.append(setTemplate3).append(",");
		}
		String getData2 = prefs2.getString("previewtextcolor", setTemplate2.toString());
		AppSettings.previewTextColors = new String[10];
		AppSettings.previewTextColors = getData2.split(",");
		Set<String> getValues = new HashSet<>();
		// The defaults go in only while the list is empty, so calling load again does not add them
		// twice.
		if (AppSettings.templates.size() <= 0) {
			AppSettings.loadDefaultTemplates();
		}
		getValues.addAll(AppSettings.templates);
		// A saved set under "templates" replaces the defaults entirely. Passing through a HashSet
		// removes duplicates and gives no guaranteed order, so the template order can differ from
		// the order they were added.
		getValues = prefs2.getStringSet("templates", getValues);
		AppSettings.templates = null;
		AppSettings.templates = new ArrayList<>(getValues);
		Set<String> getImageset = prefs2.getStringSet("addBanner", null);
		if (getImageset != null) {
			new ArrayList<>(getImageset);
		}
		prefs2.getBoolean("pkgload", false);
	}

	/** Makes theme current and drops the saved photo background, so the theme's own look shows. */
	public static void applyTheme(Context context, int theme) {
		// "theme_no" is committed synchronously. Deleting either image returns false without
		// throwing when the file is absent.
		themeIndex = theme;
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt("theme_no", theme).commit();
		new File(context.getFilesDir(), "keyboard_image.png").delete();
		new File(context.getFilesDir(), "keyboard_image_land.png").delete();
	}

	public static int dpToPx(Context context, int dp) {
		// Example: 20dp at density 2.625 gives 52.5, which rounds to 53px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** The power-of-two sample size that decodes the image no smaller than reqWidth x reqHeight. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// outWidth and outHeight are read from options, so they must already be filled by a decode
		// of the image. A non-positive request returns 1, which means no downsampling.
		int sampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return sampleSize;
		}
		// The size doubles while halving again still meets both minimums. For a 4000x3000 image
		// with a 1000x700 request, 2 and 4 both pass (1000 >= 1000 and 750 >= 700), but 8 gives
		// 500 < 1000, so the result is 4.
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
