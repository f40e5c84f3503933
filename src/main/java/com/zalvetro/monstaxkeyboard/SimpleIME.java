/*
 * Runs a soft keyboard as an Android input method service that also receives keyboard-view and
 * speech-recognizer callbacks. onCreateInputView inflates one of nine themed layouts, sizes the
 * keys from stored height settings and builds the letter keyboard from parallel per-language XML
 * arrays chosen by AppSettings.layout and AppSettings.selectedLayout. onStartInputView calls
 * onCreateInputView again each time input starts. Each key goes first to onPress for preview,
 * sound and vibration, then to onKey, which commits text, swaps between lowercase, shift, caps-on,
 * symbol, number and editor keyboards, and drives auto-capitalization through the autoCapNext,
 * capsEnabled and capsLock flags. Typed text also feeds a background suggestion lookup and a
 * template filter, and inner listeners open the emoji grid, the menu panel, the layout picker and
 * settings activities. Most state sits in public fields and in the static AppSettings, both shared
 * with the inner listener classes.
 */
package com.zalvetro.monstaxkeyboard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import app.keyboard.core.EditKeyboard;
import app.keyboard.adapter.TemplateAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.Toast;
import app.keyboard.adapter.EmojiAdapter;
import app.keyboard.adapter.LayoutGridAdapter;
import app.keyboard.core.AppConstants;
import app.keyboard.core.AppSettings;
import app.keyboard.core.SensorHelper;
import app.keyboard.core.VibrationHelper;

import java.util.ArrayList;
import java.util.Map;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives key events through OnKeyboardActionListener, where onPress runs before onKey and
 * onRelease runs after, and speech callbacks through RecognitionListener. The keyboard view calls
 * these methods on the main thread, so the many mutable fields below are read and written without
 * locking.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener
{
	/**
	 * Holds the most recently constructed service; the constructor assigns it, so a later instance
	 * replaces an earlier one.
	 */
	public static InputMethodService ime;
	/**
	 * True while the template panel (rootLayout) is showing; the template button sets it and the
	 * emoji, search and template-add paths clear it.
	 */
	public static boolean keyboardReady;
	/**
	 * Frame of the template panel, looked up again by bindViews each time a view is inflated; its
	 * visibility decides whether typed characters filter the template list.
	 */
	public static FrameLayout rootLayout;
	public static boolean keyboardAvailable = true;
	public static ArrayList<String> templateItems;
	/**
	 * Set to true right after a template is saved; the next character key sees it, empties
	 * currentText and clears it, so filtering restarts from nothing.
	 */
	public static boolean isRecording;
	/**
	 * Characters typed while the template panel is visible, used as the filter string for
	 * templateAdapter; backspace trims its last character and other keys empty it when the panel
	 * is hidden.
	 */
	public static String currentText = "";
	public static boolean isEmojiText;

	/**
	 * Themed special-key drawables, loaded in onCreateInputView from the nine-entry icon arrays by
	 * theme number and put back on the special keys whenever a keyboard is rebuilt.
	 */
	public Drawable enterIcon;
	/**
	 * Reassigned from prefs.edit() before each save, so it holds the editor of the latest write
	 * only.
	 */
	public SharedPreferences.Editor prefsEditor;
	public Drawable shiftIcon;
	public LinearLayout candidateLayout;
	public RelativeLayout customMenuLayout;
	public LinearLayout emojiLayout;
	/**
	 * Horizontal suggestion bar; WordLoadTask replaces its adapter after each lookup and
	 * itemClickListener handles taps.
	 */
	public HorizontalListView suggestionList;
	/**
	 * Checked by onStartInputView before rebuilding the view; it is reset to false there after
	 * each rebuild.
	 */
	public boolean inputViewSet;
	public boolean buttonsVisible;
	/**
	 * Swapped with hintLayout: the hint bar shows while letters of a word sit before the cursor,
	 * the action bar shows once a separator is reached or a non-letter key is pressed.
	 */
	public LinearLayout actionBar;
	public ListView dictionaryList;
	public ListView templateList;
	public LinearLayout hintLayout;
	/**
	 * Container that receives the emoji GridView; every onKey call removes the grid from it before
	 * handling the key.
	 */
	public RelativeLayout contentLayout;
	/**
	 * Default shared preferences, created on the first onCreateInputView and reused afterwards;
	 * theme_no, layout and templates are stored here.
	 */
	public SharedPreferences prefs;
	public Drawable altIcon;
	public Drawable altShiftIcon;
	public ListView candidateListView;
	public Drawable deleteIcon;
	public RelativeLayout bannerLayout;
	public Drawable spaceIcon;
	public TemplateAdapter templateAdapter;
	/**
	 * Theme number 0 to 8 from the theme_no preference, passed to the suggestion adapter so its
	 * items match the theme.
	 */
	public int themeIndex;
	public ImageView bannerLeftImage;
	public View inputView;
	public ImageView bannerRightImage;
	public View candidateView;
	/**
	 * Keyboard last built by any of the rebuild paths; the view shows it only after
	 * keyboardView.setKeyboard is called with it.
	 */
	public EditKeyboard currentKeyboard;
	public MyKeyboardView keyboardView;
	public AudioManager audioManager;
	/**
	 * Cleared by several editor keys; filled elsewhere, since no shown code adds to it.
	 */
	public Map<Keyboard.Key, View> keyViews;
	public RelativeLayout emptyCandidateView;
	/**
	 * Target of the custom background image loaded from the app's files directory.
	 */
	public RelativeLayout contentsLayout;
	public ArrayList<String> pendingWords = null;
	/**
	 * Gates suggestion lookups and the auto-capital after a period; it is set true in
	 * onCreateInputView.
	 */
	public boolean enabled = true;
	/**
	 * Selection mode of the editor keyboard: when true, the start, end and shift editor keys
	 * extend a selection instead of only moving the cursor.
	 */
	public boolean editShiftOn = false;
	/**
	 * Adapter of the emoji grid most recently built, replaced whenever a category tab is chosen.
	 */
	public app.keyboard.adapter.EmojiAdapter candidateAdapter = null;
	/**
	 * The five emoji category buttons in tab order people, flower, bell, car, symbol; bindViews
	 * rebuilds the list, and updateKeyBackgrounds walks it.
	 */
	public ArrayList<ImageButton> buttonList = new ArrayList<ImageButton>();

	// Shift layouts of the 3-key-row variant, one per language
	public int[] capsLayouts = {com.zalvetro.monstaxkeyboard.R.xml.caps_eng_default_querty3key0,
			com.zalvetro.monstaxkeyboard.R.xml.caps_eng_default_querty3key1,
			com.zalvetro.monstaxkeyboard.R.xml.caps_eng_default_querty3key2,
			com.zalvetro.monstaxkeyboard.R.xml.caps_arabic_default_querty3key7,
			com.zalvetro.monstaxkeyboard.R.xml.caps_bulgarian_default_querty3key4,
			com.zalvetro.monstaxkeyboard.R.xml.caps_catalan_default_querty3key12,
			com.zalvetro.monstaxkeyboard.R.xml.caps_croatian_default_querty3key17,
			com.zalvetro.monstaxkeyboard.R.xml.caps_czech_default_querty3key41,
			com.zalvetro.monstaxkeyboard.R.xml.caps_danish_default_querty3key13,
			com.zalvetro.monstaxkeyboard.R.xml.caps_dutch_default_querty3key23,
			com.zalvetro.monstaxkeyboard.R.xml.caps_dutch1_default_querty3key43,
			com.zalvetro.monstaxkeyboard.R.xml.caps_french_default_querty3key16,
			com.zalvetro.monstaxkeyboard.R.xml.caps_finnish_default_querty3key29,
			com.zalvetro.monstaxkeyboard.R.xml.caps_georgian_default_querty10,
			com.zalvetro.monstaxkeyboard.R.xml.caps_german_default_querty3key14,
			com.zalvetro.monstaxkeyboard.R.xml.caps_greek_default_querty3key3,
			com.zalvetro.monstaxkeyboard.R.xml.caps_hebrew_default_querty3key9,
			com.zalvetro.monstaxkeyboard.R.xml.caps_hindi_default_querty3key8,
			com.zalvetro.monstaxkeyboard.R.xml.caps_hun_default_querty3key21,
			com.zalvetro.monstaxkeyboard.R.xml.caps_indonesian_default_querty3key18,
			com.zalvetro.monstaxkeyboard.R.xml.caps_italian_default_querty3key19,
			com.zalvetro.monstaxkeyboard.R.xml.caps_japanese_default_querty3key39,
			com.zalvetro.monstaxkeyboard.R.xml.caps_korean_default_querty3key11,
			com.zalvetro.monstaxkeyboard.R.xml.caps_korean1_default_querty3key45,
			com.zalvetro.monstaxkeyboard.R.xml.caps_lithu_default_querty3key20,
			com.zalvetro.monstaxkeyboard.R.xml.caps_malay_default_querty3key22,
			com.zalvetro.monstaxkeyboard.R.xml.caps_norwe_default_querty3key24,
			com.zalvetro.monstaxkeyboard.R.xml.caps_persian_default_querty3key34,
			com.zalvetro.monstaxkeyboard.R.xml.caps_polish_default_querty3key25,
			com.zalvetro.monstaxkeyboard.R.xml.caps_portug_default_querty3key26,
			com.zalvetro.monstaxkeyboard.R.xml.caps_roman_default_querty3key27,
			com.zalvetro.monstaxkeyboard.R.xml.caps_russian_default_querty3key5,
			com.zalvetro.monstaxkeyboard.R.xml.caps_serbian_default_querty3key33,
			com.zalvetro.monstaxkeyboard.R.xml.caps_spanish_default_querty3key15,
			com.zalvetro.monstaxkeyboard.R.xml.caps_slovak_default_querty3key28,
			com.zalvetro.monstaxkeyboard.R.xml.caps_swedish_default_querty3key30,
			com.zalvetro.monstaxkeyboard.R.xml.caps_tagalog_default_querty3key31,
			com.zalvetro.monstaxkeyboard.R.xml.caps_thai_default_querty3key35,
			com.zalvetro.monstaxkeyboard.R.xml.caps_turkish_default_querty3key37,
			com.zalvetro.monstaxkeyboard.R.xml.caps_turkishfkey_default_querty3key42,
			com.zalvetro.monstaxkeyboard.R.xml.caps_ukrai_default_querty3key32,
			com.zalvetro.monstaxkeyboard.R.xml.caps_urdu_default_querty3key6,
			com.zalvetro.monstaxkeyboard.R.xml.caps_viet_default_querty3key40,
			com.zalvetro.monstaxkeyboard.R.xml.caps_chai1_default_querty3key36,
			com.zalvetro.monstaxkeyboard.R.xml.caps_chai2_default_querty3key38,
			com.zalvetro.monstaxkeyboard.R.xml.caps_chai3_default_querty3key44};

	// Caps-on layouts of the 3-key-row variant, one per language
	public int[] capsOnLayouts = {com.zalvetro.monstaxkeyboard.R.xml.capson_eng_default_querty3key0,
			com.zalvetro.monstaxkeyboard.R.xml.capson_eng_default_querty3key1,
			com.zalvetro.monstaxkeyboard.R.xml.capson_eng_default_querty3key2,
			com.zalvetro.monstaxkeyboard.R.xml.capson_arabic_default_querty3key7,
			com.zalvetro.monstaxkeyboard.R.xml.capson_bulgarian_default_querty3key4,
			com.zalvetro.monstaxkeyboard.R.xml.capson_catalan_default_querty3key12,
			com.zalvetro.monstaxkeyboard.R.xml.capson_croatian_default_querty3key17,
			com.zalvetro.monstaxkeyboard.R.xml.capson_czech_default_querty3key41,
			com.zalvetro.monstaxkeyboard.R.xml.capson_danish_default_querty3key13,
			com.zalvetro.monstaxkeyboard.R.xml.capson_dutch_default_querty3key23,
			com.zalvetro.monstaxkeyboard.R.xml.capson_dutch1_default_querty3key43,
			com.zalvetro.monstaxkeyboard.R.xml.capson_french_default_querty3key16,
			com.zalvetro.monstaxkeyboard.R.xml.capson_finnish_default_querty3key29,
			com.zalvetro.monstaxkeyboard.R.xml.capson_georgian_default_querty10,
			com.zalvetro.monstaxkeyboard.R.xml.capson_german_default_querty3key14,
			com.zalvetro.monstaxkeyboard.R.xml.capson_greek_default_querty3key3,
			com.zalvetro.monstaxkeyboard.R.xml.capson_hebrew_default_querty3key9,
			com.zalvetro.monstaxkeyboard.R.xml.capson_hindi_default_querty3key8,
			com.zalvetro.monstaxkeyboard.R.xml.capson_hun_default_querty3key21,
			com.zalvetro.monstaxkeyboard.R.xml.capson_indonesian_default_querty3key18,
			com.zalvetro.monstaxkeyboard.R.xml.capson_italian_default_querty3key19,
			com.zalvetro.monstaxkeyboard.R.xml.capson_japanese_default_querty3key39,
			com.zalvetro.monstaxkeyboard.R.xml.capson_korean_default_querty3key11,
			com.zalvetro.monstaxkeyboard.R.xml.capson_korean1_default_querty3key45,
			com.zalvetro.monstaxkeyboard.R.xml.capson_lithu_default_querty3key20,
			com.zalvetro.monstaxkeyboard.R.xml.capson_malay_default_querty3key22,
			com.zalvetro.monstaxkeyboard.R.xml.capson_norwe_default_querty3key24,
			com.zalvetro.monstaxkeyboard.R.xml.capson_persian_default_querty3key34,
			com.zalvetro.monstaxkeyboard.R.xml.capson_polish_default_querty3key25,
			com.zalvetro.monstaxkeyboard.R.xml.capson_portug_default_querty3key26,
			com.zalvetro.monstaxkeyboard.R.xml.capson_roman_default_querty3key27,
			com.zalvetro.monstaxkeyboard.R.xml.capson_russian_default_querty3key5,
			com.zalvetro.monstaxkeyboard.R.xml.capson_serbian_default_querty3key33,
			com.zalvetro.monstaxkeyboard.R.xml.capson_spanish_default_querty3key15,
			com.zalvetro.monstaxkeyboard.R.xml.capson_slovak_default_querty3key28,
			com.zalvetro.monstaxkeyboard.R.xml.capson_swedish_default_querty3key30,
			com.zalvetro.monstaxkeyboard.R.xml.capson_tagalog_default_querty3key31,
			com.zalvetro.monstaxkeyboard.R.xml.capson_thai_default_querty3key35,
			com.zalvetro.monstaxkeyboard.R.xml.capson_turkish_default_querty3key37,
			com.zalvetro.monstaxkeyboard.R.xml.capson_turkishfkey_default_querty3key42,
			com.zalvetro.monstaxkeyboard.R.xml.capson_ukrai_default_querty3key32,
			com.zalvetro.monstaxkeyboard.R.xml.capson_urdu_default_querty3key6,
			com.zalvetro.monstaxkeyboard.R.xml.capson_viet_default_querty3key40,
			com.zalvetro.monstaxkeyboard.R.xml.capson_chai1_default_querty3key36,
			com.zalvetro.monstaxkeyboard.R.xml.capson_chai2_default_querty3key38,
			com.zalvetro.monstaxkeyboard.R.xml.capson_chai3_default_querty3key44};

	// Caps-on layouts, one per language
	public int[] capsOnAltLayouts = {com.zalvetro.monstaxkeyboard.R.xml.capson_eng_default_querty0,
			com.zalvetro.monstaxkeyboard.R.xml.capson_eng_default_querty1,
			com.zalvetro.monstaxkeyboard.R.xml.capson_eng_default_querty2,
			com.zalvetro.monstaxkeyboard.R.xml.capson_arabic_default_querty7,
			com.zalvetro.monstaxkeyboard.R.xml.capson_bulgarian_default_querty4,
			com.zalvetro.monstaxkeyboard.R.xml.capson_catalan_default_querty12,
			com.zalvetro.monstaxkeyboard.R.xml.capson_croatian_default_querty17,
			com.zalvetro.monstaxkeyboard.R.xml.capson_czech_default_querty41,
			com.zalvetro.monstaxkeyboard.R.xml.capson_danish_default_querty13,
			com.zalvetro.monstaxkeyboard.R.xml.capson_dutch_default_querty23,
			com.zalvetro.monstaxkeyboard.R.xml.capson_dutch1_default_querty43,
			com.zalvetro.monstaxkeyboard.R.xml.capson_french_default_querty16,
			com.zalvetro.monstaxkeyboard.R.xml.capson_finnish_default_querty29,
			com.zalvetro.monstaxkeyboard.R.xml.capson_georgian_default_querty10,
			com.zalvetro.monstaxkeyboard.R.xml.capson_german_default_querty14,
			com.zalvetro.monstaxkeyboard.R.xml.capson_greek_default_querty3,
			com.zalvetro.monstaxkeyboard.R.xml.capson_hebrew_default_querty9,
			com.zalvetro.monstaxkeyboard.R.xml.capson_hindi_default_querty8,
			com.zalvetro.monstaxkeyboard.R.xml.capson_hun_default_querty21,
			com.zalvetro.monstaxkeyboard.R.xml.capson_indonesian_default_querty18,
			com.zalvetro.monstaxkeyboard.R.xml.capson_italian_default_querty19,
			com.zalvetro.monstaxkeyboard.R.xml.capson_japanese_default_querty39,
			com.zalvetro.monstaxkeyboard.R.xml.capson_korean_default_querty11,
			com.zalvetro.monstaxkeyboard.R.xml.capson_korean1_default_querty45,
			com.zalvetro.monstaxkeyboard.R.xml.capson_lithu_default_querty20,
			com.zalvetro.monstaxkeyboard.R.xml.capson_malay_default_querty22,
			com.zalvetro.monstaxkeyboard.R.xml.capson_norwe_default_querty24,
			com.zalvetro.monstaxkeyboard.R.xml.capson_persian_default_querty34,
			com.zalvetro.monstaxkeyboard.R.xml.capson_polish_default_querty25,
			com.zalvetro.monstaxkeyboard.R.xml.capson_portug_default_querty26,
			com.zalvetro.monstaxkeyboard.R.xml.capson_roman_default_querty27,
			com.zalvetro.monstaxkeyboard.R.xml.capson_russian_default_querty5,
			com.zalvetro.monstaxkeyboard.R.xml.capson_serbian_default_querty33,
			com.zalvetro.monstaxkeyboard.R.xml.capson_spanish_default_querty15,
			com.zalvetro.monstaxkeyboard.R.xml.capson_slovak_default_querty28,
			com.zalvetro.monstaxkeyboard.R.xml.capson_swedish_default_querty30,
			com.zalvetro.monstaxkeyboard.R.xml.capson_tagalog_default_querty31,
			com.zalvetro.monstaxkeyboard.R.xml.capson_thai_default_querty35,
			com.zalvetro.monstaxkeyboard.R.xml.capson_turkish_default_querty37,
			com.zalvetro.monstaxkeyboard.R.xml.capson_turkishfkey_default_querty42,
			com.zalvetro.monstaxkeyboard.R.xml.capson_ukrai_default_querty32,
			com.zalvetro.monstaxkeyboard.R.xml.capson_urdu_default_querty6,
			com.zalvetro.monstaxkeyboard.R.xml.capson_viet_default_querty40,
			com.zalvetro.monstaxkeyboard.R.xml.capson_chai1_default_querty36,
			com.zalvetro.monstaxkeyboard.R.xml.capson_chai2_default_querty38,
			com.zalvetro.monstaxkeyboard.R.xml.capson_chai3_default_querty44};

	// Shift layouts, one per language
	public int[] capsGapLayouts = {com.zalvetro.monstaxkeyboard.R.xml.caps_eng_gap_default_querty0,
			com.zalvetro.monstaxkeyboard.R.xml.caps_eng_default_querty1,
			com.zalvetro.monstaxkeyboard.R.xml.caps_eng_default_querty2,
			com.zalvetro.monstaxkeyboard.R.xml.caps_arabic_default_querty7,
			com.zalvetro.monstaxkeyboard.R.xml.caps_bulgarian_default_querty4,
			com.zalvetro.monstaxkeyboard.R.xml.caps_catalan_default_querty12,
			com.zalvetro.monstaxkeyboard.R.xml.caps_croatian_default_querty17,
			com.zalvetro.monstaxkeyboard.R.xml.caps_czech_default_querty41,
			com.zalvetro.monstaxkeyboard.R.xml.caps_danish_default_querty13,
			com.zalvetro.monstaxkeyboard.R.xml.caps_dutch_default_querty23,
			com.zalvetro.monstaxkeyboard.R.xml.caps_dutch1_default_querty43,
			com.zalvetro.monstaxkeyboard.R.xml.caps_french_default_querty16,
			com.zalvetro.monstaxkeyboard.R.xml.caps_finnish_default_querty29,
			com.zalvetro.monstaxkeyboard.R.xml.caps_georgian_default_querty10,
			com.zalvetro.monstaxkeyboard.R.xml.caps_german_default_querty14,
			com.zalvetro.monstaxkeyboard.R.xml.caps_greek_default_querty3,
			com.zalvetro.monstaxkeyboard.R.xml.caps_hebrew_default_querty9,
			com.zalvetro.monstaxkeyboard.R.xml.caps_hindi_default_querty8,
			com.zalvetro.monstaxkeyboard.R.xml.caps_hun_default_querty21,
			com.zalvetro.monstaxkeyboard.R.xml.caps_indonesian_default_querty18,
			com.zalvetro.monstaxkeyboard.R.xml.caps_italian_default_querty19,
			com.zalvetro.monstaxkeyboard.R.xml.caps_japanese_default_querty39,
			com.zalvetro.monstaxkeyboard.R.xml.caps_korean_default_querty11,
			com.zalvetro.monstaxkeyboard.R.xml.caps_korean1_default_querty45,
			com.zalvetro.monstaxkeyboard.R.xml.caps_lithu_default_querty20,
			com.zalvetro.monstaxkeyboard.R.xml.caps_malay_default_querty22,
			com.zalvetro.monstaxkeyboard.R.xml.caps_norwe_default_querty24,
			com.zalvetro.monstaxkeyboard.R.xml.caps_persian_default_querty34,
			com.zalvetro.monstaxkeyboard.R.xml.caps_polish_default_querty25,
			com.zalvetro.monstaxkeyboard.R.xml.caps_portug_default_querty26,
			com.zalvetro.monstaxkeyboard.R.xml.caps_roman_default_querty27,
			com.zalvetro.monstaxkeyboard.R.xml.caps_russian_default_querty5,
			com.zalvetro.monstaxkeyboard.R.xml.caps_serbian_default_querty33,
			com.zalvetro.monstaxkeyboard.R.xml.caps_spanish_default_querty15,
			com.zalvetro.monstaxkeyboard.R.xml.caps_slovak_default_querty28,
			com.zalvetro.monstaxkeyboard.R.xml.caps_swedish_default_querty30,
			com.zalvetro.monstaxkeyboard.R.xml.caps_tagalog_default_querty31,
			com.zalvetro.monstaxkeyboard.R.xml.caps_thai_default_querty35,
			com.zalvetro.monstaxkeyboard.R.xml.caps_turkish_default_querty37,
			com.zalvetro.monstaxkeyboard.R.xml.caps_turkishfkey_default_querty42,
			com.zalvetro.monstaxkeyboard.R.xml.caps_ukrai_default_querty32,
			com.zalvetro.monstaxkeyboard.R.xml.caps_urdu_default_querty6,
			com.zalvetro.monstaxkeyboard.R.xml.caps_viet_default_querty40,
			com.zalvetro.monstaxkeyboard.R.xml.caps_chai1_default_querty36,
			com.zalvetro.monstaxkeyboard.R.xml.caps_chai2_default_querty38,
			com.zalvetro.monstaxkeyboard.R.xml.caps_chai3_default_querty44};
    /**
     * Shift layouts for AppSettings.layout 3, indexed by AppSettings.selectedLayout; only index 0
     * has its own left file, every other entry is the shared caps file used by the gap and right
     * variants too.
     */
    public int[] capsLeftLayouts = new int[]{
            R.xml.caps_eng_left_default_querty0,//=0
            R.xml.caps_eng_default_querty1,//=1
            R.xml.caps_eng_default_querty2,//=2
            R.xml.caps_arabic_default_querty7,//=3
            R.xml.caps_bulgarian_default_querty4,//=4
            R.xml.caps_catalan_default_querty12,//=5
            R.xml.caps_croatian_default_querty17,//=6
            R.xml.caps_czech_default_querty41,//=7
            R.xml.caps_danish_default_querty13,//=8
            R.xml.caps_dutch_default_querty23,//=9
            R.xml.caps_dutch1_default_querty43,//=10
            R.xml.caps_french_default_querty16,//=11
            R.xml.caps_finnish_default_querty29,//=12
            R.xml.caps_georgian_default_querty10,//=13
            R.xml.caps_german_default_querty14,//=14
            R.xml.caps_greek_default_querty3,//=15
            R.xml.caps_hebrew_default_querty9,//=16
            R.xml.caps_hindi_default_querty8,//=17
            R.xml.caps_hun_default_querty21,//=18
            R.xml.caps_indonesian_default_querty18,//=19
            R.xml.caps_italian_default_querty19,//=20
            R.xml.caps_japanese_default_querty39,//=21
            R.xml.caps_korean_default_querty11,//=22
            R.xml.caps_korean1_default_querty45,//=23
            R.xml.caps_lithu_default_querty20,//=24
            R.xml.caps_malay_default_querty22,//=25
            R.xml.caps_norwe_default_querty24,//=26
            R.xml.caps_persian_default_querty34,//=27
            R.xml.caps_polish_default_querty25,//=28
            R.xml.caps_portug_default_querty26,//=29
            R.xml.caps_roman_default_querty27,//=30
            R.xml.caps_russian_default_querty5,//=31
            R.xml.caps_serbian_default_querty33,//=32
            R.xml.caps_spanish_default_querty15,//=33
            R.xml.caps_slovak_default_querty28,//=34
            R.xml.caps_swedish_default_querty30,//=35
            R.xml.caps_tagalog_default_querty31,//=36
            R.xml.caps_thai_default_querty35,//=37
            R.xml.caps_turkish_default_querty37,//=38
            R.xml.caps_turkishfkey_default_querty42,//=39
            R.xml.caps_ukrai_default_querty32,//=40
            R.xml.caps_urdu_default_querty6,//=41
            R.xml.caps_viet_default_querty40,//=42
            R.xml.caps_chai1_default_querty36,//=43
            R.xml.caps_chai2_default_querty38,//=44
            R.xml.caps_chai3_default_querty44//=45
    };
    /**
     * Shift layouts for AppSettings.layout 4; as with the left array, only index 0 names a
     * right-specific file.
     */
    public int[] capsRightLayouts = new int[]{
            R.xml.caps_eng_right_default_querty0,//=0
            R.xml.caps_eng_default_querty1,//=1
            R.xml.caps_eng_default_querty2,//=2
            R.xml.caps_arabic_default_querty7,//=3
            R.xml.caps_bulgarian_default_querty4,//=4
            R.xml.caps_catalan_default_querty12,//=5
            R.xml.caps_croatian_default_querty17,//=6
            R.xml.caps_czech_default_querty41,//=7
            R.xml.caps_danish_default_querty13,//=8
            R.xml.caps_dutch_default_querty23,//=9
            R.xml.caps_dutch1_default_querty43,//=10
            R.xml.caps_french_default_querty16,//=11
            R.xml.caps_finnish_default_querty29,//=12
            R.xml.caps_georgian_default_querty10,//=13
            R.xml.caps_german_default_querty14,//=14
            R.xml.caps_greek_default_querty3,//=15
            R.xml.caps_hebrew_default_querty9,//=16
            R.xml.caps_hindi_default_querty8,//=17
            R.xml.caps_hun_default_querty21,//=18
            R.xml.caps_indonesian_default_querty18,//=19
            R.xml.caps_italian_default_querty19,//=20
            R.xml.caps_japanese_default_querty39,//=21
            R.xml.caps_korean_default_querty11,//=22
            R.xml.caps_korean1_default_querty45,//=23
            R.xml.caps_lithu_default_querty20,//=24
            R.xml.caps_malay_default_querty22,//=25
            R.xml.caps_norwe_default_querty24,//=26
            R.xml.caps_persian_default_querty34,//=27
            R.xml.caps_polish_default_querty25,//=28
            R.xml.caps_portug_default_querty26,//=29
            R.xml.caps_roman_default_querty27,//=30
            R.xml.caps_russian_default_querty5,//=31
            R.xml.caps_serbian_default_querty33,//=32
            R.xml.caps_spanish_default_querty15,//=33
            R.xml.caps_slovak_default_querty28,//=34
            R.xml.caps_swedish_default_querty30,//=35
            R.xml.caps_tagalog_default_querty31,//=36
            R.xml.caps_thai_default_querty35,//=37
            R.xml.caps_turkish_default_querty37,//=38
            R.xml.caps_turkishfkey_default_querty42,//=39
            R.xml.caps_ukrai_default_querty32,//=40
            R.xml.caps_urdu_default_querty6,//=41
            R.xml.caps_viet_default_querty40,//=42
            R.xml.caps_chai1_default_querty36,//=43
            R.xml.caps_chai2_default_querty38,//=44
            R.xml.caps_chai3_default_querty44//=45
    };
    /**
     * Caps-on layouts for AppSettings.layout 2, read by updateKeyboard; only index 0 differs from
     * the caps-on array used for layout 0.
     */
    public int[] capsOnLayouts2 = new int[]{
            R.xml.capson_eng_gap_default_querty0,//=0
            R.xml.capson_eng_default_querty1,//=1
            R.xml.capson_eng_default_querty2,//=2
            R.xml.capson_arabic_default_querty7,//=3
            R.xml.capson_bulgarian_default_querty4,//=4
            R.xml.capson_catalan_default_querty12,//=5
            R.xml.capson_croatian_default_querty17,//=6
            R.xml.capson_czech_default_querty41,//=7
            R.xml.capson_danish_default_querty13,//=8
            R.xml.capson_dutch_default_querty23,//=9
            R.xml.capson_dutch1_default_querty43,//=10
            R.xml.capson_french_default_querty16,//=11
            R.xml.capson_finnish_default_querty29,//=12
            R.xml.capson_georgian_default_querty10,//=13
            R.xml.capson_german_default_querty14,//=14
            R.xml.capson_greek_default_querty3,//=15
            R.xml.capson_hebrew_default_querty9,//=16
            R.xml.capson_hindi_default_querty8,//=17
            R.xml.capson_hun_default_querty21,//=18
            R.xml.capson_indonesian_default_querty18,//=19
            R.xml.capson_italian_default_querty19,//=20
            R.xml.capson_japanese_default_querty39,//=21
            R.xml.capson_korean_default_querty11,//=22
            R.xml.capson_korean1_default_querty45,//=23
            R.xml.capson_lithu_default_querty20,//=24
            R.xml.capson_malay_default_querty22,//=25
            R.xml.capson_norwe_default_querty24,//=26
            R.xml.capson_persian_default_querty34,//=27
            R.xml.capson_polish_default_querty25,//=28
            R.xml.capson_portug_default_querty26,//=29
            R.xml.capson_roman_default_querty27,//=30
            R.xml.capson_russian_default_querty5,//=31
            R.xml.capson_serbian_default_querty33,//=32
            R.xml.capson_spanish_default_querty15,//=33
            R.xml.capson_slovak_default_querty28,//=34
            R.xml.capson_swedish_default_querty30,//=35
            R.xml.capson_tagalog_default_querty31,//=36
            R.xml.capson_thai_default_querty35,//=37
            R.xml.capson_turkish_default_querty37,//=38
            R.xml.capson_turkishfkey_default_querty42,//=39
            R.xml.capson_ukrai_default_querty32,//=40
            R.xml.capson_urdu_default_querty6,//=41
            R.xml.capson_viet_default_querty40,//=42
            R.xml.capson_chai1_default_querty36,//=43
            R.xml.capson_chai2_default_querty38,//=44
            R.xml.capson_chai3_default_querty44//=45
    };
    /**
     * Caps-on layouts for AppSettings.layout 3; index 0 is the left file, the other 45 entries
     * match the shared caps-on files.
     */
    public int[] capsOnLeftLayouts = new int[]{
            R.xml.capson_eng_left_default_querty0,//=0
            R.xml.capson_eng_default_querty1,//=1
            R.xml.capson_eng_default_querty2,//=2
            R.xml.capson_arabic_default_querty7,//=3
            R.xml.capson_bulgarian_default_querty4,//=4
            R.xml.capson_catalan_default_querty12,//=5
            R.xml.capson_croatian_default_querty17,//=6
            R.xml.capson_czech_default_querty41,//=7
            R.xml.capson_danish_default_querty13,//=8
            R.xml.capson_dutch_default_querty23,//=9
            R.xml.capson_dutch1_default_querty43,//=10
            R.xml.capson_french_default_querty16,//=11
            R.xml.capson_finnish_default_querty29,//=12
            R.xml.capson_georgian_default_querty10,//=13
            R.xml.capson_german_default_querty14,//=14
            R.xml.capson_greek_default_querty3,//=15
            R.xml.capson_hebrew_default_querty9,//=16
            R.xml.capson_hindi_default_querty8,//=17
            R.xml.capson_hun_default_querty21,//=18
            R.xml.capson_indonesian_default_querty18,//=19
            R.xml.capson_italian_default_querty19,//=20
            R.xml.capson_japanese_default_querty39,//=21
            R.xml.capson_korean_default_querty11,//=22
            R.xml.capson_korean1_default_querty45,//=23
            R.xml.capson_lithu_default_querty20,//=24
            R.xml.capson_malay_default_querty22,//=25
            R.xml.capson_norwe_default_querty24,//=26
            R.xml.capson_persian_default_querty34,//=27
            R.xml.capson_polish_default_querty25,//=28
            R.xml.capson_portug_default_querty26,//=29
            R.xml.capson_roman_default_querty27,//=30
            R.xml.capson_russian_default_querty5,//=31
            R.xml.capson_serbian_default_querty33,//=32
            R.xml.capson_spanish_default_querty15,//=33
            R.xml.capson_slovak_default_querty28,//=34
            R.xml.capson_swedish_default_querty30,//=35
            R.xml.capson_tagalog_default_querty31,//=36
            R.xml.capson_thai_default_querty35,//=37
            R.xml.capson_turkish_default_querty37,//=38
            R.xml.capson_turkishfkey_default_querty42,//=39
            R.xml.capson_ukrai_default_querty32,//=40
            R.xml.capson_urdu_default_querty6,//=41
            R.xml.capson_viet_default_querty40,//=42
            R.xml.capson_chai1_default_querty36,//=43
            R.xml.capson_chai2_default_querty38,//=44
            R.xml.capson_chai3_default_querty44//=45
    };
    /**
     * Caps-on layouts for AppSettings.layout 4; index 0 is the right file, the rest are shared.
     */
    public int[] capsOnRightLayouts = new int[]{
            R.xml.capson_eng_right_default_querty0,//=0
            R.xml.capson_eng_default_querty1,//=1
            R.xml.capson_eng_default_querty2,//=2
            R.xml.capson_arabic_default_querty7,//=3
            R.xml.capson_bulgarian_default_querty4,//=4
            R.xml.capson_catalan_default_querty12,//=5
            R.xml.capson_croatian_default_querty17,//=6
            R.xml.capson_czech_default_querty41,//=7
            R.xml.capson_danish_default_querty13,//=8
            R.xml.capson_dutch_default_querty23,//=9
            R.xml.capson_dutch1_default_querty43,//=10
            R.xml.capson_french_default_querty16,//=11
            R.xml.capson_finnish_default_querty29,//=12
            R.xml.capson_georgian_default_querty10,//=13
            R.xml.capson_german_default_querty14,//=14
            R.xml.capson_greek_default_querty3,//=15
            R.xml.capson_hebrew_default_querty9,//=16
            R.xml.capson_hindi_default_querty8,//=17
            R.xml.capson_hun_default_querty21,//=18
            R.xml.capson_indonesian_default_querty18,//=19
            R.xml.capson_italian_default_querty19,//=20
            R.xml.capson_japanese_default_querty39,//=21
            R.xml.capson_korean_default_querty11,//=22
            R.xml.capson_korean1_default_querty45,//=23
            R.xml.capson_lithu_default_querty20,//=24
            R.xml.capson_malay_default_querty22,//=25
            R.xml.capson_norwe_default_querty24,//=26
            R.xml.capson_persian_default_querty34,//=27
            R.xml.capson_polish_default_querty25,//=28
            R.xml.capson_portug_default_querty26,//=29
            R.xml.capson_roman_default_querty27,//=30
            R.xml.capson_russian_default_querty5,//=31
            R.xml.capson_serbian_default_querty33,//=32
            R.xml.capson_spanish_default_querty15,//=33
            R.xml.capson_slovak_default_querty28,//=34
            R.xml.capson_swedish_default_querty30,//=35
            R.xml.capson_tagalog_default_querty31,//=36
            R.xml.capson_thai_default_querty35,//=37
            R.xml.capson_turkish_default_querty37,//=38
            R.xml.capson_turkishfkey_default_querty42,//=39
            R.xml.capson_ukrai_default_querty32,//=40
            R.xml.capson_urdu_default_querty6,//=41
            R.xml.capson_viet_default_querty40,//=42
            R.xml.capson_chai1_default_querty36,//=43
            R.xml.capson_chai2_default_querty38,//=44
            R.xml.capson_chai3_default_querty44//=45
    };

    /**
     * Menu-panel handler that opens the keypad settings screen and empties the menu panel it was
     * pressed from.
     */
    public class KeypadSettingClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            buttonsVisible = false;
            Intent mIntent = new Intent(getApplicationContext(),KeypadSettingActivity.class);
            // An activity started from a service context has no task to join, so
            // FLAG_ACTIVITY_NEW_TASK is needed here and in every other startActivity of this
            // class.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("backflg",true);
            startActivity(mIntent);

            // Only the panel's children are removed; its visibility is left as it was.
            customMenuLayout.removeAllViews();

        }
    }
    /**
     * Menu-panel handler that opens the font screen with the fontflg extra set and then empties
     * the menu panel.
     */
    public class FontClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            buttonsVisible = false;
            Intent mIntent = new Intent(getApplicationContext(),FontActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("fontflg",true);
            startActivity(mIntent);

            customMenuLayout.removeAllViews();

        }
    }

    public boolean caps = false;

    // Layout XML resources, one per language, in the same index order in every layout array
    public int[] capsLayouts2=new int[]{
            R.xml.caps_eng_default_querty0,
            R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2,
            R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4,
            R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17,
            R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13,
            R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43,
            R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10,
            R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3,
            R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8,
            R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18,
            R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39,
            R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45,
            R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22,
            R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34,
            R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26,
            R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5,
            R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15,
            R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30,
            R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35,
            R.xml.caps_turkish_default_querty37,
            R.xml.caps_turkishfkey_default_querty42,
            R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6,
            R.xml.caps_viet_default_querty40,
            R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38,
            R.xml.caps_chai3_default_querty44};

    /**
     * True while a symbol or number keyboard is showing; the return-to-letters keys set it false,
     * and backspace skips its auto-capital step while it is true.
     */
    public boolean symbolsShown = false;

    /**
     * Lowercase layouts for AppSettings.layout 1, read by rebuildKeyboard, prepareKeyboard and the
     * return-to-letters keys.
     */
    public int[] threeKeyLayouts=new int[]{
            R.xml.eng_default_querty3key0,
            R.xml.eng_default_querty3key1,
            R.xml.eng_default_querty3key2,
            R.xml.arabic_default_querty3key7,
            R.xml.bulgarian_default_querty3key4,
            R.xml.catalan_default_querty3key12,
            R.xml.croatian_default_querty3key17,
            R.xml.czech_default_querty3key41,
            R.xml.danish_default_querty3key13,
            R.xml.dutch_default_querty3key23,
            R.xml.dutch1_default_querty3key43,
            R.xml.french_default_querty3key16,
            R.xml.finnish_default_querty3key29,
            R.xml.georgian_default_querty10,
            R.xml.german_default_querty3key14,
            R.xml.greek_default_querty3key3,
            R.xml.hebrew_default_querty3key9,
            R.xml.hindi_default_querty3key8,
            R.xml.hun_default_querty3key21,
            R.xml.indonesian_default_querty3key18,
            R.xml.italian_default_querty3key19,
            R.xml.japanese_default_querty3key39,
            R.xml.korean_default_querty3key11,
            R.xml.korean1_default_querty3key45,
            R.xml.lithu_default_querty3key20,
            R.xml.malay_default_querty3key22,
            R.xml.norwe_default_querty3key24,
            R.xml.persian_default_querty3key34,
            R.xml.polish_default_querty3key25,
            R.xml.portug_default_querty3key26,
            R.xml.roman_default_querty3key27,
            R.xml.russian_default_querty3key5,
            R.xml.serbian_default_querty3key33,
            R.xml.spanish_default_querty3key15,
            R.xml.slovak_default_querty3key28,
            R.xml.swedish_default_querty3key30,
            R.xml.tagalog_default_querty3key31,
            R.xml.thai_default_querty3key35,
            R.xml.turkish_default_querty3key37,
            R.xml.turkishfkey_default_querty3key42,
            R.xml.ukrai_default_querty3key32,
            R.xml.urdu_default_querty3key6,
            R.xml.viet_default_querty3key40,
            R.xml.chai1_default_querty3key36,
            R.xml.chai2_default_querty3key38,
            R.xml.chai3_default_querty3key44};

    /**
     * Lowercase layouts for AppSettings.layout 0; entry i must describe the same language as entry
     * i of every other layout array, because one selectedLayout indexes all of them.
     */
    public int[] qwertyLayouts=new int[]{
            R.xml.eng_default_querty0,
            R.xml.eng_default_querty1,
            R.xml.eng_default_querty2,
            R.xml.arabic_default_querty7,
            R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12,
            R.xml.croatian_default_querty17,
            R.xml.czech_default_querty41,
            R.xml.danish_default_querty13,
            R.xml.dutch_default_querty23,
            R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16,
            R.xml.finnish_default_querty29,
            R.xml.georgian_default_querty10,
            R.xml.german_default_querty14,
            R.xml.greek_default_querty3,
            R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8,
            R.xml.hun_default_querty21,
            R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19,
            R.xml.japanese_default_querty39,
            R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45,
            R.xml.lithu_default_querty20,
            R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24,
            R.xml.persian_default_querty34,
            R.xml.polish_default_querty25,
            R.xml.portug_default_querty26,
            R.xml.roman_default_querty27,
            R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33,
            R.xml.spanish_default_querty15,
            R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30,
            R.xml.tagalog_default_querty31,
            R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37,
            R.xml.turkishfkey_default_querty42,
            R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6,
            R.xml.viet_default_querty40,
            R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38,
            R.xml.chai3_default_querty44};

    /**
     * True after the editor keyboard is loaded; the emoji, layout and menu toggles check it and
     * rebuild the letter keyboard when closing so the editor keys do not come back.
     */
    public boolean editKeyboardShown = false;

    /**
     * Open or closed state toggled by the emoji key (-5000) and by the layout picker, which both
     * use it to decide whether a press opens or closes.
     */
    public boolean emojiMode = false;

    /**
     * Grid currently attached to contentLayout, if any; every category tab and loadEmojiGrid drop
     * the old grid and build a new one.
     */
    public GridView emojiGrid = null;

    /**
     * Refilled with 49 drawable ids on each onCreateInputView.
     */
    public ArrayList<Integer> emojiIds = new ArrayList<Integer>();
    public ArrayList<String> emojiList = new ArrayList<String>();

    /**
     * Pixel height passed to every EditKeyboard built here, set in onCreateInputView from the
     * stored portrait or landscape height.
     */
    public int keyboardHeight = 0;

    /**
     * Lowercase layouts for AppSettings.layout 2; only index 0 names a gap file, the rest are the
     * same files as the layout 0 array.
     */
    public int[] gapLayouts=new int[]{
            R.xml.eng_gap_default_querty0,
            R.xml.eng_default_querty1,
            R.xml.eng_default_querty2,
            R.xml.arabic_default_querty7,
            R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12,
            R.xml.croatian_default_querty17,
            R.xml.czech_default_querty41,
            R.xml.danish_default_querty13,
            R.xml.dutch_default_querty23,
            R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16,
            R.xml.finnish_default_querty29,
            R.xml.georgian_default_querty10,
            R.xml.german_default_querty14,
            R.xml.greek_default_querty3,
            R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8,
            R.xml.hun_default_querty21,
            R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19,
            R.xml.japanese_default_querty39,
            R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45,
            R.xml.lithu_default_querty20,
            R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24,
            R.xml.persian_default_querty34,
            R.xml.polish_default_querty25,
            R.xml.portug_default_querty26,
            R.xml.roman_default_querty27,
            R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33,
            R.xml.spanish_default_querty15,
            R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30,
            R.xml.tagalog_default_querty31,
            R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37,
            R.xml.turkishfkey_default_querty42,
            R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6,
            R.xml.viet_default_querty40,
            R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38,
            R.xml.chai3_default_querty44};


    /**
     * Lowercase layouts for AppSettings.layout 3; only index 0 names a left file.
     */
    public int[] leftLayouts=new int[]{
            R.xml.eng_left_default_querty0,
            R.xml.eng_default_querty1,
            R.xml.eng_default_querty2,
            R.xml.arabic_default_querty7,
            R.xml.bulgarian_default_querty4,
            R.xml.catalan_default_querty12,
            R.xml.croatian_default_querty17,
            R.xml.czech_default_querty41,
            R.xml.danish_default_querty13,
            R.xml.dutch_default_querty23,
            R.xml.dutch1_default_querty43,
            R.xml.french_default_querty16,
            R.xml.finnish_default_querty29,
            R.xml.georgian_default_querty10,
            R.xml.german_default_querty14,
            R.xml.greek_default_querty3,
            R.xml.hebrew_default_querty9,
            R.xml.hindi_default_querty8,
            R.xml.hun_default_querty21,
            R.xml.indonesian_default_querty18,
            R.xml.italian_default_querty19,
            R.xml.japanese_default_querty39,
            R.xml.korean_default_querty11,
            R.xml.korean1_default_querty45,
            R.xml.lithu_default_querty20,
            R.xml.malay_default_querty22,
            R.xml.norwe_default_querty24,
            R.xml.persian_default_querty34,
            R.xml.polish_default_querty25,
            R.xml.portug_default_querty26,
            R.xml.roman_default_querty27,
            R.xml.russian_default_querty5,
            R.xml.serbian_default_querty33,
            R.xml.spanish_default_querty15,
            R.xml.slovak_default_querty28,
            R.xml.swedish_default_querty30,
            R.xml.tagalog_default_querty31,
            R.xml.thai_default_querty35,
            R.xml.turkish_default_querty37,
            R.xml.turkishfkey_default_querty42,
            R.xml.ukrai_default_querty32,
            R.xml.urdu_default_querty6,
            R.xml.viet_default_querty40,
            R.xml.chai1_default_querty36,
            R.xml.chai2_default_querty38,
            R.xml.chai3_default_querty44};



    /**
     * Lowercase layouts for AppSettings.layout 4; only index 0 names a right file.
     */
    public int[] rightLayouts = new int[]{
            R.xml.eng_right_default_querty0,//0
            R.xml.eng_default_querty1,//1
            R.xml.eng_default_querty2,//2
            R.xml.arabic_default_querty7,//3
            R.xml.bulgarian_default_querty4,//4
            R.xml.catalan_default_querty12,//5
            R.xml.croatian_default_querty17,//6
            R.xml.czech_default_querty41,//7
            R.xml.danish_default_querty13,//8
            R.xml.dutch_default_querty23,//9
            R.xml.dutch1_default_querty43,//10
            R.xml.french_default_querty16,//11
            R.xml.finnish_default_querty29,//12
            R.xml.georgian_default_querty10,//13
            R.xml.german_default_querty14,//14
            R.xml.greek_default_querty3,//15
            R.xml.hebrew_default_querty9,//16
            R.xml.hindi_default_querty8,//17
            R.xml.hun_default_querty21,//18
            R.xml.indonesian_default_querty18,//19
            R.xml.italian_default_querty19,//20
            R.xml.japanese_default_querty39,//21
            R.xml.korean_default_querty11,//22
            R.xml.korean1_default_querty45,//23
            R.xml.lithu_default_querty20,//24
            R.xml.malay_default_querty22,//25
            R.xml.norwe_default_querty24,//26
            R.xml.persian_default_querty34,//27
            R.xml.polish_default_querty25,//28
            R.xml.portug_default_querty26,//29
            R.xml.roman_default_querty27,//30
            R.xml.russian_default_querty5,//31
            R.xml.serbian_default_querty33,//32
            R.xml.spanish_default_querty15,//33
            R.xml.slovak_default_querty28,//34
            R.xml.swedish_default_querty30,//35
            R.xml.tagalog_default_querty31,//36
            R.xml.thai_default_querty35,//37
            R.xml.turkish_default_querty37,//38
            R.xml.turkishfkey_default_querty42,//39
            R.xml.ukrai_default_querty32,//40
            R.xml.urdu_default_querty6,//41
            R.xml.viet_default_querty40,//42
            R.xml.chai1_default_querty36,//43
            R.xml.chai2_default_querty38,//44
            R.xml.chai3_default_querty44,//45

    };
    public boolean isListening = false;
    /**
     * Last list shown in the suggestion bar; SuggestionClickListener checks it for the Touch to
     * add entry to tell an unknown word from real suggestions.
     */
    public ArrayList<String> suggestionList2 = null;
    /**
     * Marks the emoji grid as showing, and MenuClickListener also uses it as its own open flag, so
     * opening the menu sets it true and the next menu press closes.
     */
    public boolean emojiShown = false;
    /**
     * Snapshot of all text before the cursor taken at the first backspace of a run; cleared when
     * the keyboard closes or a key is released to the system.
     */
    public String composingText = "";
    /**
     * True from the first backspace of a run until the next character key, so the composingText
     * snapshot is taken once per run.
     */
    public boolean isCapsLocked = false;
    /**
     * Manual shift state used only when auto-caps is off: each shift press flips it between the
     * caps layout with capsLock set and the caps-on layout.
     */
    public boolean shiftOn = false;
    /**
     * Word before the cursor as last collected by updateCurrentWord, read by WordLoadTask and by
     * the suggestion tap handler.
     */
    public String currentWord = "";
    public boolean isEmojiPanelOpen = false;
    /**
     * When true the next letter key is committed in upper case; the shift paths and the period and
     * enter handling set it.
     */
    public boolean autoCapNext = false;
    /**
     * Nine entries indexed by theme number 0 to 8; all point at the same drawable, as do the enter
     * and shift arrays.
     */
    public int[] backspaceIcons = new int[]{
            (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back)
    };

    public int[] enterIcons = new int[]{
            (R.drawable.btn_enter),(R.drawable.btn_enter), (R.drawable.btn_enter), (R.drawable.btn_enter),(R.drawable.btn_enter),(R.drawable.btn_enter),(R.drawable.btn_enter),(R.drawable.btn_enter),(R.drawable.btn_enter)

    };
    /**
     * Negative means use the view's haptic feedback; zero or more is passed to the vibrator as
     * milliseconds.
     */
    public long vibrationDuration = -1;
    /**
     * Pressed category icons for theme 0, in tab order people, flower, bell, car, symbol, so a tab
     * number 0 to 4 indexes them.
     */
    public int[] pressedEmojiIconsTheme0 = new int[]{
            (R.drawable.emoji_presedtheme0),(R.drawable.flower_presed0),(R.drawable.bell_presed0),(R.drawable.car_presed0),(R.drawable.sign_presed0)
    };
    public int[] pressedEmojiIconsTheme1 = new int[]{
            (R.drawable.emoji_presedtheme1),(R.drawable.flower_presed1),(R.drawable.bell_presed1),(R.drawable.car_presed1),(R.drawable.sign_presed1)

    };
    public int[] pressedEmojiIconsTheme2 = new int[]{
            (R.drawable.emoji_presedtheme2),(R.drawable.flower_presed2),(R.drawable.bell_presed2),(R.drawable.car_presed2),(R.drawable.sign_presed2)

    };
    public int[] pressedEmojiIconsTheme3 = new int[]{
            (R.drawable.emoji_presedtheme3),(R.drawable.flower_presed3),(R.drawable.bell_presed3),(R.drawable.car_presed3),(R.drawable.sign_presed3)
    };
    public int[] pressedEmojiIconsTheme4 = new int[]{
            (R.drawable.emoji_presedtheme4),(R.drawable.flower_presed4),(R.drawable.bell_presed4),(R.drawable.car_presed4),(R.drawable.sign_presed4)
    };
    public int[] pressedEmojiIconsTheme5 = new int[]{
            (R.drawable.emoji_presedtheme5),(R.drawable.flower_presed5),(R.drawable.bell_presed5),(R.drawable.car_presed5),(R.drawable.sign_presed5)
    };
    public int[] pressedEmojiIconsTheme6 = new int[]{
            (R.drawable.emoji_presedtheme6),(R.drawable.flower_presed6),(R.drawable.bell_presed6),(R.drawable.car_presed6),(R.drawable.sign_presed6)
    };
    public int[] pressedEmojiIconsTheme7 = new int[]{
            (R.drawable.emoji_presedtheme7),(R.drawable.flower_presed7),(R.drawable.bell_presed7),(R.drawable.car_presed7),(R.drawable.sign_presed7)
    };
    public int[] pressedEmojiIconsTheme8 = new int[]{
            (R.drawable.emoji_presedtheme8),(R.drawable.flower_presed8),(R.drawable.bell_presed8),(R.drawable.car_presed8),(R.drawable.sign_presed8)
    };
    /**
     * Unpressed category icons for theme 0, in the same five-tab order as the pressed arrays.
     */
    public int[] unpressedEmojiIconsTheme0 = new int[]{
            (R.drawable.emoji_unpresedtheme0),(R.drawable.flower_unpresed0),(R.drawable.bell_unpresed0),(R.drawable.car_unpresed0),(R.drawable.sign_unpresed0)

    };
    public int[] unpressedEmojiIconsTheme1 = new int[]{
            (R.drawable.emoji_unpresedtheme1),(R.drawable.flower_unpresed1),(R.drawable.bell_unpresed1),(R.drawable.car_unpresed1),(R.drawable.sign_unpresed1)

    };
    public int[] unpressedEmojiIconsTheme2 = new int[]{
            (R.drawable.emoji_unpresedtheme2),(R.drawable.flower_unpresed2),(R.drawable.bell_unpresed2),(R.drawable.car_unpresed2),(R.drawable.sign_unpresed2)

    };
    public int[] unpressedEmojiIconsTheme3 = new int[]{
            (R.drawable.emoji_unpresedtheme3),(R.drawable.flower_unpresed3),(R.drawable.bell_unpresed3),(R.drawable.car_unpresed3),(R.drawable.sign_unpresed3)
    };
    public int[] unpressedEmojiIconsTheme4 = new int[]{
            (R.drawable.emoji_unpresedtheme4),(R.drawable.flower_unpresed4),(R.drawable.bell_unpresed4),(R.drawable.car_unpresed4),(R.drawable.sign_unpresed4)
    };
    public int[] unpressedEmojiIconsTheme5 = new int[]{
            (R.drawable.emoji_unpresedtheme5),(R.drawable.flower_unpresed5),(R.drawable.bell_unpresed5),(R.drawable.car_unpresed5),(R.drawable.sign_unpresed5)
    };
    public int[] unpressedEmojiIconsTheme6 = new int[]{
            (R.drawable.emoji_unpresedtheme6),(R.drawable.flower_unpresed6),(R.drawable.bell_unpresed6),(R.drawable.car_unpresed6),(R.drawable.sign_unpresed6)
    };
    public int[] unpressedEmojiIconsTheme7 = new int[]{
            (R.drawable.emoji_unpresedtheme7),(R.drawable.flower_unpresed7),(R.drawable.bell_unpresed7),(R.drawable.car_unpresed7),(R.drawable.sign_unpresed7)
    };
    public int[] unpressedEmojiIconsTheme8 = new int[]{
            (R.drawable.emoji_unpresedtheme8),(R.drawable.flower_unpresed8),(R.drawable.bell_unpresed8),(R.drawable.car_unpresed8),(R.drawable.sign_unpresed8)
    };

    /**
     * Shift drawable used by the lowercase keyboards, via applyKeyIcons.
     */
    public int[] shiftIcons = new int[]{
            R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift
    };
    /**
     * Shift drawable loaded as altIcon and shown by rebuildKeyboardWithIcons on the caps layouts.
     */
    public int[] shiftOffIcons = new int[]{
            R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off
    };
    /**
     * Shift drawable loaded as altShiftIcon and shown by updateKeyboard on the caps-on layouts.
     */
    public int[] shiftOnIcons = new int[]{
            R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on
    };
    /**
     * Space bar drawables, one per theme 0 to 8; unlike the other icon arrays each theme has its
     * own.
     */
    public int[] spaceIcons = new int[]{
            R.drawable.btn_space, R.drawable.btn_space1, R.drawable.btn_space2, R.drawable.btn_space3, R.drawable.btn_space4, R.drawable.btn_space5, R.drawable.btn_space6, R.drawable.btn_space7, R.drawable.btn_space8
    };

    // Marks the emoji category button tagged pressedTag as pressed and all others as unpressed,
    // using the icon set of the given theme.
    public static void updateKeyBackgrounds(SimpleIME ime, int pressedTag, int state) {
        // state is the theme number passed by setEmojiListeners; a value outside 0 to 8 matches no
        // branch and leaves every background unchanged.
        if (state == 0 ) {
            for (ImageButton button : ime.buttonList) {
                // Each button's tag must be a numeric string from 0 to 4, since it indexes the
                // five-entry icon arrays; a non-numeric tag throws NumberFormatException.
                int tag = Integer.parseInt((String) button.getTag());
                if (tag == pressedTag) {
                    // Pressed state
                    button.setBackgroundResource(ime.pressedEmojiIconsTheme0[pressedTag]);

                } else {
                    // Unpressed state
                    button.setBackgroundResource(ime.unpressedEmojiIconsTheme0[tag]);
                }
            }
        }


        else if(state == 1 )
        {
            for (ImageButton button : ime.buttonList) {
                int tag = Integer.parseInt((String) button.getTag());
                if (tag == pressedTag) {
                    // Pressed state
                    button.setBackgroundResource(ime.pressedEmojiIconsTheme1[pressedTag]);

                } else {
                    // Unpressed state
                    button.setBackgroundResource(ime.unpressedEmojiIconsTheme1[tag]);
                }
            }
        }
        else if(state == 2 )
        {
            for (ImageButton button : ime.buttonList) {
                int tag = Integer.parseInt((String) button.getTag());
                if (tag == pressedTag) {
                    // Pressed state
                    button.setBackgroundResource(ime.pressedEmojiIconsTheme2[pressedTag]);

                } else {
                    // Unpressed state
                    button.setBackgroundResource(ime.unpressedEmojiIconsTheme2[tag]);
                }
            }
        }
        else if(state == 3 )
        {
            for (ImageButton button : ime.buttonList) {
                int tag = Integer.parseInt((String) button.getTag());
                if (tag == pressedTag) {
                    // Pressed state
                    button.setBackgroundResource(ime.pressedEmojiIconsTheme3[pressedTag]);

                } else {
                    // Unpressed state
                    button.setBackgroundResource(ime.unpressedEmojiIconsTheme3[tag]);
                }
            }
        }
        else if(state == 4 )
        {
            for (ImageButton button : ime.buttonList) {
                int tag = Integer.parseInt((String) button.getTag());
                if (tag == pressedTag) {
                    // Pressed state
                    button.setBackgroundResource(ime.pressedEmojiIconsTheme4[pressedTag]);

                } else {
                    // Unpressed state
                    button.setBackgroundResource(ime.unpressedEmojiIconsTheme4[tag]);
                }
            }
        }
        else if(state == 5 )
        {
            for (ImageButton button : ime.buttonList) {
                int tag = Integer.parseInt((String) button.getTag());
                if (tag == pressedTag) {
                    // Pressed state
                    button.setBackgroundResource(ime.pressedEmojiIconsTheme5[pressedTag]);

                } else {
                    // Unpressed state
                    button.setBackgroundResource(ime.unpressedEmojiIconsTheme5[tag]);
                }
            }
        }
        else if(state == 6 )
        {
            for (ImageButton button : ime.buttonList) {
                int tag = Integer.parseInt((String) button.getTag());
                if (tag == pressedTag) {
                    // Pressed state
                    button.setBackgroundResource(ime.pressedEmojiIconsTheme6[pressedTag]);

                } else {
                    // Unpressed state
                    button.setBackgroundResource(ime.unpressedEmojiIconsTheme6[tag]);
                }
            }
        }
        else if(state == 7 )
        {
            for (ImageButton button : ime.buttonList) {
                int tag = Integer.parseInt((String) button.getTag());
                if (tag == pressedTag) {
                    // Pressed state
                    button.setBackgroundResource(ime.pressedEmojiIconsTheme7[pressedTag]);

                } else {
                    // Unpressed state
                    button.setBackgroundResource(ime.unpressedEmojiIconsTheme7[tag]);
                }
            }
        }
        else if(state == 8 )
        {
            for (ImageButton button : ime.buttonList) {
                int tag = Integer.parseInt((String) button.getTag());
                if (tag == pressedTag) {
                    // Pressed state
                    button.setBackgroundResource(ime.pressedEmojiIconsTheme8[pressedTag]);

                } else {
                    // Unpressed state
                    button.setBackgroundResource(ime.unpressedEmojiIconsTheme8[tag]);
                }
            }
        }
    }

    /**
     * Cleared by no shown code; onPress shows its own key preview only while it is true.
     */
    public static boolean keyboardReady2 = true;
    /**
     * Height of the emoji category tab bar in pixels; emoji grids are sized to the keyboard height
     * minus this.
     */
    public int tabBarHeight;
    /**
     * True once a caps state has been applied; a letter typed with autoCapNext set schedules the
     * return to lowercase only when this is still false.
     */
    public boolean capsEnabled = false;

    /**
     * Opens the font screen like FontClickListener, written with explicit outer-instance
     * references.
     */
    public class FontButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SimpleIME.this.buttonsVisible = false;
            Intent intent = new Intent(SimpleIME.this.getApplicationContext(), FontActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fontflg", true);
            SimpleIME.this.startActivity(intent);
            SimpleIME.this.customMenuLayout.removeAllViews();
        }
    }

    /**
     * Opens the theme screen with the flgbool extra and then empties the menu panel.
     */
    public class ThemeButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SimpleIME.this.buttonsVisible = false;
            Intent intent = new Intent(SimpleIME.this.getApplicationContext(), ThemeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("flgbool", true);
            SimpleIME.this.startActivity(intent);
            SimpleIME.this.customMenuLayout.removeAllViews();
        }
    }

    /**
     * Builds the whole input view: resets typing state, works out the keyboard height, builds the
     * letter keyboard, inflates the themed layout, binds its views and listeners, applies the
     * background image and puts the themed icons on the special keys.
     */
    @Override
    public View onCreateInputView() {
        Bitmap mBitmap2;
        // The id list is rebuilt from scratch on each call, so repeated calls never append
        // duplicates.
        this.emojiIds = null;
        this.emojiIds = new ArrayList<>();
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_001));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_002));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_003));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_004));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_005));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_006));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_007));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_008));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_009));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_010));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_011));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_012));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_013));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_014));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_015));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_016));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_017));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_018));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_019));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_020));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_021));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_022));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_023));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_024));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_025));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_026));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_027));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_028));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_029));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_030));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_031));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_032));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_033));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_034));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_035));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_036));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_037));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_038));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_039));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_040));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_041));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_042));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_043));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_044));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_045));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_046));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_047));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_048));
        this.emojiIds.add(Integer.valueOf(R.drawable.emoji_049));
        new ArrayList<>();
        // Every flag that tracks caps, emoji and template state is reset, because this method runs
        // again at each start of input and must not inherit the previous field's state.
        keyboardReady2 = true;
        isRecording = false;
        // Converts 40 dp to pixels; on a screen with density 2.75 that is 110 px.
        this.tabBarHeight = AppSettings.dpToPx(getApplicationContext(), 40);
        this.enabled = true;
        this.capsEnabled = false;
        this.emojiMode = false;
        this.isEmojiPanelOpen = false;
        this.isCapsLocked = false;
        this.composingText = "";
        AppSettings.inputViewCreated = true;
        this.emojiShown = false;
        currentText = "";
        // Created once and kept across rebuilds of the view.
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // A missing theme_no preference gives theme 0.
        int themeNo = this.prefs.getInt("theme_no", 0);
        // AppSettings must be loaded before the height, layout and selectedLayout values below are
        // read from it.
        AppSettings.load(this);
        Display defaultDisplay = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        int checkHeight;
        // A stored height of -1 means none was chosen: portrait then uses a third of the screen
        // height and landscape half, for example a 2400 px tall portrait screen gives 800 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            checkHeight = AppSettings.keyboardHeight;
            if (checkHeight == -1) {
                checkHeight = outMetrics.heightPixels / 3;
            }
            this.keyboardHeight = checkHeight;
        } else {
            checkHeight = AppSettings.landscapeHeight;
            if (checkHeight == -1) {
                checkHeight = outMetrics.heightPixels / 2;
                // The computed landscape default is kept in AppSettings so other code can read the
                // height actually in use.
                AppSettings.defaultLandHeight = checkHeight;
            }
            this.keyboardHeight = checkHeight;
        }
        // The keyboard is built only after keyboardHeight is set, since EditKeyboard takes the
        // height as an argument, and before the icon loop at the end of this method.
        prepareKeyboard();
        this.themeIndex = themeNo;
        AppSettings.themeIndex = themeNo;
        // The icon arrays hold nine entries, so themeNo must be 0 to 8 or these lookups throw
        // ArrayIndexOutOfBoundsException.
        this.shiftIcon = getResources().getDrawable(shiftIcons[themeNo]);
        this.altIcon = getResources().getDrawable(shiftOffIcons[themeNo]);
        this.altShiftIcon = getResources().getDrawable(shiftOnIcons[themeNo]);
        this.spaceIcon = getResources().getDrawable(spaceIcons[themeNo]);
        this.enterIcon = getResources().getDrawable(enterIcons[themeNo]);
        this.deleteIcon = getResources().getDrawable(backspaceIcons[themeNo]);
        // A fresh map per view, so entries from an earlier view are dropped.
        this.keyViews = new HashMap<>();
        this.editShiftOn = false;
        AppSettings.attachService(this);
        this.symbolsShown = false;
        // Every case inflates the matching mykeyboard layout and finds the same ids in it; the
        // cases differ only in the layout resource and the theme number passed to
        // setEmojiListeners.
        switch (themeNo) {
            case 0:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                // bindViews reads the inputView field, which is why it is assigned before this
                // call.
                bindViews(this.inputView);
                setEmojiListeners(0);
                break;
            case 1:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard1, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                bindViews(this.inputView);
                setEmojiListeners(1);
                break;
            case 2:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard2, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                bindViews(this.inputView);
                setEmojiListeners(2);
                break;
            case 3:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard3, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                bindViews(this.inputView);
                setEmojiListeners(3);
                break;
            case 4:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard4, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                bindViews(this.inputView);
                setEmojiListeners(4);
                break;
            case 5:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard5, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                bindViews(this.inputView);
                setEmojiListeners(5);
                break;
            case 6:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard6, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                bindViews(this.inputView);
                setEmojiListeners(6);
                break;
            case 7:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard7, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                bindViews(this.inputView);
                setEmojiListeners(7);
                break;
            case 8:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard8, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
                bindViews(this.inputView);
                setEmojiListeners(8);
                break;
            default:
                break;
        }
        // The image file is read on every view build; decodeFile returns null when the file is
        // absent or unreadable, and the layout's own background is then kept.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Bitmap mBitmap = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
            if (mBitmap != null) {
                this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(mBitmap));
            }
        } else {
            mBitmap2 = BitmapFactory.decodeFile(this.getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
            if (mBitmap2 != null) {
                this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(mBitmap2));
            }
        }

        // Special keys get the themed icons; any other key code hits continue and keeps the icon
        // from its XML.
        List<Keyboard.Key> keys = this.currentKeyboard.getKeys();
        for (Keyboard.Key key : keys) {
            Drawable newIcon;
            // Converting the code to a string and back gives codes[0] unchanged.
            switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                case -5:
                    //Delete
                    newIcon = this.deleteIcon;
                    break;
                case -4:
                    //Enter
                    newIcon = this.enterIcon;
                    break;
                // This code also gets the delete icon, and onKey sends it as a delete key event.
                case -2264:
                    newIcon = this.deleteIcon;
                    break;
                case -1:
                    //Shift
                    newIcon = this.shiftIcon;
                    break;
                case 32:
                    //Space
                    newIcon = this.spaceIcon;
                    break;
                // This code gets the shift icon as well; onKey treats it as a caps-lock press.
                case -978903:
                    newIcon = this.shiftIcon;
                    break;
                default:
                    continue;
            }
            key.icon = newIcon;
        }
        // An empty BitmapDrawable draws nothing, so the key area stays see-through over the
        // contentsLayout background.
        this.keyboardView.setBackgroundDrawable(new BitmapDrawable());
        this.keyboardView.setKeyboard(this.currentKeyboard);
        this.keyboardView.setOnKeyboardActionListener(this);
        this.keyboardView.invalidate();
        // The inflated view is also published through AppSettings for code outside this class.
        AppSettings.inputView = this.inputView;
        return this.inputView;
    }

    public VibrationHelper vibrationHelper;

    /**
     * Stores the new instance in the static ime field before any callback can run.
     */
    public SimpleIME() {
        super();
        ime = this;
    }




    /**
     * Deletes one character before the cursor, or two when that character is the low half of a
     * surrogate pair; any exception, such as charAt on an empty result at the start of the field,
     * is swallowed and nothing is deleted.
     */
    public static void deleteCharBeforeCursor(SimpleIME ime2) {
        try {
            int delLen = 1;
            // Asks for one character with no style flags; at the start of a field the result is
            // empty and charAt throws into the catch below.
            char c = ime2.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLowSurrogate(c)) {
                // A surrogate pair (such as an emoji) is removed whole
                delLen = 2;
                ime2.getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0);
            }
            // delLen is 1 or 2 and nothing after the cursor is removed.
            ime2.getCurrentInputConnection().deleteSurroundingText(delLen, 0);
        } catch (Exception e) {
        }
    }


    /**
     * Looks up the shared child views of a freshly inflated layout and wires the close, layout,
     * menu, search and template buttons; the parameter is used only for the emoji tab buttons,
     * while every other lookup goes through the inputView field, so both must be the same view.
     */
    public final void bindViews(final View candidateViews) {



        hintLayout = (LinearLayout) inputView.findViewById(R.id.hintword);

        // The suggestion bar is shown at once and its taps go to the SuggestionClickListener
        // created with the service.
        suggestionList = (HorizontalListView) inputView.findViewById(R.id.horizontalListView1);
        suggestionList.setVisibility(View.VISIBLE);
        suggestionList.setOnItemClickListener(itemClickListener);
        rootLayout = (FrameLayout) inputView.findViewById(R.id.fl_template);
        emptyCandidateView = (RelativeLayout) inputView.findViewById(R.id.templateLayout);
        customMenuLayout = (RelativeLayout) inputView.findViewById(R.id.customMenulay);
        bannerLayout = (RelativeLayout) inputView.findViewById(R.id.customText_option_pad);


        // The close button hides the keyboard and tears down the search screen and the
        // accelerometer listener.
        final View closeButton = inputView.findViewById(R.id.closeImeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Flag 0 asks the framework to hide this input method unconditionally.
                requestHideSelf(0);
                isRecording = false;
                // Dismisses any popup or preview the keyboard view still shows.
                keyboardView.closing();
                // SearchActivity keeps a static reference to its live instance; it is null when no
                // search screen is open.
                Activity searchActivity = SearchActivity.currentActivity;
                if (searchActivity != null) {
                    searchActivity.finish();
                }
                // Releasing only when registered avoids unregistering a listener that was never
                // added.
                if (SensorHelper.registered) {
                    SensorHelper.release();
                }
                composingText = "";

            }
        });
        // The two layout buttons switch between AppSettings.layout 0 and 1 and store the choice.
        View setKeyboardLay1Btn = inputView.findViewById(R.id.setKeyboardLay1Btn);
        setKeyboardLay1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultLayout();
            }
        });
        View setKeyboardLay2Btn = inputView.findViewById(R.id.setKeyboardLay2Btn);
        setKeyboardLay2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAltLayout();

            }
        });


        // The theme button opens the menu panel through MenuClickListener.
        View setTemplateBtn = inputView.findViewById(R.id.btnTheme);
        setTemplateBtn.setOnClickListener(buttonClickListener);


        // A new list replaces the old one so buttons of a previous inflation are not kept.
        buttonList = null;
        buttonList = new ArrayList<ImageButton>();
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_people));
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_flower));
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_bell));
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_car));
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_symbol));

        // The shared VibrationHelper gets its Vibrator only once; later binds reuse it.
        vibrationHelper = VibrationHelper.instance;
        if (vibrationHelper.vibrator == null) {
            vibrationHelper.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        actionBar = (LinearLayout) inputView
                .findViewById(R.id.mainMenuLay);
        // The search button hides the template panel and opens the search screen only when search
        // mode is not already on.
        View searchbtn = inputView.findViewById(R.id.btn_Search);
        searchbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardReady2 = true;
                rootLayout.setVisibility(rootLayout.GONE);
                keyboardReady = false;
                buttonsVisible = false;


                if (!AppSettings.searchEnabled) {
                    Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                    // CLEAR_TASK together with NEW_TASK starts the search screen in a fresh task,
                    // ending any earlier one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("fontflg", true);
                    startActivity(intent);
                }
            }
        });
        // Saves the text typed in the template panel as a new template, stores the whole list in
        // preferences and shows the refreshed list.
        View templateAddBtn = inputView.findViewById(R.id.addTemplate);
        templateAddBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only one leading space is removed; a text starting with two spaces keeps the
                // second.
                if (currentText.startsWith(" ")) {
                    currentText = currentText.substring(1, currentText.length());
                }

                prefsEditor = prefs.edit();
                // Templates are stored as a string set, so duplicate texts collapse into one and
                // the stored order is not kept.
                Set<String> s = new HashSet<String>();
                // The raw text is added to the in-memory list even when it is empty or already
                // there.
                AppSettings.templates.add(currentText);
                currentText = "";
                // Makes the next character key start a new filter string.
                isRecording = true;
                keyboardReady2 = true;
                emptyCandidateView.setVisibility(View.GONE);
                rootLayout.setVisibility(rootLayout.GONE);
                keyboardReady = false;
                // templateList is assigned only by the template button below, so that button must
                // have been pressed in this view before this one.
                templateList.setVisibility(View.VISIBLE);
                s.addAll(AppSettings.templates);
                prefsEditor.putStringSet("templates", s);
                prefsEditor.commit();
                templateAdapter = new TemplateAdapter(getApplicationContext(), AppSettings.templates);
                templateList.setAdapter(templateAdapter);
                templateList.setTextFilterEnabled(true);
                // The space is committed into the editor after the template is saved.
                getCurrentInputConnection().commitText(" ", 1);
                Toast.makeText(getApplicationContext(), "Successfully Template Added", Toast.LENGTH_LONG).show();
            }
        });

        // Opens the template panel: hides emoji and candidate views, shows the letter keyboard and
        // binds the template list to AppSettings.templates.
        View templateBtn = inputView.findViewById(R.id.btn_template);
        templateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                templateItems = null;
                templateItems = new ArrayList<>();
                keyboardReady2 = true;
                emojiShown = false;
                buttonsVisible = false;
                isRecording = false;
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                }
                // removeView ignores a child that is not attached, so these calls are harmless
                // when no grid or candidate view is present.
                contentLayout.removeView(emojiGrid);

                contentLayout.removeView(candidateView);
                contentLayout.removeView(candidateListView);
                candidateLayout.setVisibility(View.GONE);
                customMenuLayout.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                keyboardReady = true;
                // The letter keyboard is rebuilt so the panel opens over letters even when symbols
                // or the editor were showing.
                prepareKeyboard();
                keyboardView.setKeyboard(currentKeyboard);
                keyboardView.setVisibility(View.VISIBLE);
                templateList = (ListView) inputView.findViewById(R.id.list_view);
                templateAdapter = new TemplateAdapter(getApplicationContext(), AppSettings.templates);
                templateList.setAdapter(templateAdapter);
                // Text filtering lets the typed characters narrow the list through the adapter's
                // filter.
                templateList.setTextFilterEnabled(true);

            }
        });
    }

    /**
     * Menu-panel handler wired by MenuClickListener; opens the theme screen and empties the menu
     * panel.
     */
    public class ThemeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            buttonsVisible = false;

            Intent intent = new Intent(getApplicationContext(), ThemeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("flgbool", true);
            startActivity(intent);
            customMenuLayout.removeAllViews();
        }
    }

    /**
     * Stops the accelerometer listener when the service is destroyed so it is not left registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (SensorHelper.registered) {
            SensorHelper.release();
        }
        composingText = "";
    }


    /**
     * Forwards a back key release to the open search screen when search mode is on, then releases
     * the sensor and clears the backspace snapshot before normal handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The two action tests together reduce to an ACTION_UP event, so the back action fires
        // once on release and not on press or repeat.
        if (SearchActivity.currentActivity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0)
                && event.getAction() == KeyEvent.ACTION_UP && AppSettings.searchEnabled) {
            SearchActivity.currentActivity.onBackPressed();
        }

        if (SensorHelper.registered) {
            SensorHelper.release();
        }
        composingText = "";
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Maps each SpeechRecognizer error constant to a position in pendingWords: 0 audio, 1 client,
     * 2 permissions, 3 network, 4 network timeout, 5 no match, 6 busy, 7 server, 8 speech timeout
     * and 9 any other code, so that list must hold ten entries.
     */
    @Override
    public void onError(int error) {
        String errorMessage;
        ArrayList<String> arrayList;

        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                arrayList = pendingWords;
                errorMessage = arrayList.get(4);
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                arrayList = pendingWords;
                errorMessage = arrayList.get(3);
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                arrayList = pendingWords;
                errorMessage = arrayList.get(0);
                break;
            case SpeechRecognizer.ERROR_SERVER:
                arrayList = pendingWords;
                errorMessage = arrayList.get(7);
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                arrayList = pendingWords;
                errorMessage = arrayList.get(1);
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                arrayList = pendingWords;
                errorMessage = arrayList.get(8);
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                arrayList = pendingWords;
                errorMessage = arrayList.get(5);
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                arrayList = pendingWords;
                errorMessage = arrayList.get(6);
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                arrayList = pendingWords;
                errorMessage = arrayList.get(2);
                break;
            default:
                arrayList = pendingWords;
                errorMessage = arrayList.get(9);
                break;
        }
        throw null;
    }

    /**
     * Runs when a key goes down, before onKey: draws the custom preview for character keys, plays
     * the key sound and gives tactile feedback.
     */
    @Override
    public void onPress(int primaryCode) {
            // The built-in preview is turned off in both branches; when previews are enabled the
            // keyboard view's own showKeyPreview draws one instead.
            if (AppSettings.previewEnabled && keyboardReady2 == true) {
                keyboardView.setPreviewEnabled(false);
                // Function keys get no preview
                if (primaryCode != -1 && primaryCode != -5 && primaryCode != -978903 && primaryCode != -4
                        && primaryCode != 32 && primaryCode != -2830 && primaryCode != -2831
                        && primaryCode != -6002 && primaryCode != -6003 && primaryCode != -1762
                        && primaryCode != -1763 && primaryCode != -1764 && primaryCode != -1765
                        && primaryCode != -97890 && primaryCode != -9789001 && primaryCode != -972550
                        && primaryCode != -978901 && primaryCode != -978902 && primaryCode != -9789020
                        && primaryCode != -99255 && primaryCode != -97255 && primaryCode != -2250
                        && primaryCode != -2251 && primaryCode != -2252 && primaryCode != -2264
                        && primaryCode != -2253 && primaryCode != -2254 && primaryCode != -2255
                        && primaryCode != -2256 && primaryCode != -2257 && primaryCode != -2258
                        && primaryCode != -2259 && primaryCode != -2260 && primaryCode != -2261
                        && primaryCode != -2262 && primaryCode != -2263 && keyboardView.keys != null) {
                    // Every key whose first code equals the pressed code gets a preview, so a
                    // layout with two keys of the same code previews both.
                    try {
                        Log.d("key", "pressEvent IF");
                        for (Keyboard.Key key : keyboardView.keys) {
                            if (key.codes[0] == primaryCode) {
                                keyboardView.showKeyPreview(key);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                keyboardView.setPreviewEnabled(false);
            }
            // Delete, done and space get their own system sound and every other key the standard
            // click, played at the stored level.
            if (AppSettings.soundEnabled) {
                int sound;
                switch (primaryCode) {
                    case Keyboard.KEYCODE_DELETE:
                        sound = AudioManager.FX_KEYPRESS_DELETE;
                        break;
                    case Keyboard.KEYCODE_DONE:
                        sound = AudioManager.FX_KEYPRESS_RETURN;
                        break;
                    case 32:
                        sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                        break;
                    default:
                        sound = AudioManager.FX_KEYPRESS_STANDARD;
                        break;
                }
                audioManager.playSoundEffect(sound, AppSettings.soundLevel);
            }
        // With the default duration of -1 the view's haptic feedback is used, ignoring the global
        // setting; a non-negative duration drives the vibrator directly.
        if (AppSettings.vibrateEnabled) {
            if (vibrationDuration < 0) {
                if (keyboardView != null) {
                    keyboardView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
            } else if (vibrationHelper != null) {
                vibrationHelper.vibrator.vibrate(vibrationDuration);
            }
        }
    }

    /**
     * Loads the caps-on layout for the current style and language and puts the caps-on shift icon
     * on the shift keys; autoCapNext is cleared first, so letters typed afterwards are committed
     * as the layout gives them.
     */
    public void updateKeyboard() {
        autoCapNext = false;

        // A style outside 0 to 4 matches no case and the existing keyboard stays in place.
        switch (AppSettings.layout) {

            case 0:
                currentKeyboard = new EditKeyboard(this, capsOnAltLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;

            case 1:
                currentKeyboard = new EditKeyboard(this, capsOnLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;

            case 2:
                currentKeyboard = new EditKeyboard(this, capsOnLayouts2[AppSettings.selectedLayout], keyboardHeight, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;

            case 3:
                currentKeyboard = new EditKeyboard(this, capsOnLeftLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;

            case 4:
                currentKeyboard = new EditKeyboard(this, capsOnRightLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;
        }

        // Special keys get their icons
        for (Keyboard.Key key : currentKeyboard.getKeys()) {

            switch (Integer.parseInt(String.valueOf(key.codes[0]))) {

                // Both shift codes show the caps-on shift icon here, which is how this layout is
                // told apart from the other two letter states.
                case -1:
                case -978903:
                    key.icon = altShiftIcon;
                    break;

                case 32:
                    key.icon = spaceIcon;
                    break;

                case -5:
                case -2264:
                    key.icon = deleteIcon;
                    break;

                case -4:
                    key.icon = enterIcon;
                    break;
            }
        }
        // The view redraws every key so the new icons appear.
        keyboardView.invalidateAllKeys();
    }

    /**
     * Runs at each start of input: registers the accelerometer listener, rebuilds the input view
     * and, with auto-caps on and an empty field before the cursor, starts with a capital.
     */
    @SuppressLint("NewApi")
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);

        // The sensor helper is given this service as its context before anything else uses it.
        SensorHelper.context = this;
        // Whether an accelerometer exists is checked once and cached in a static Boolean for later
        // starts.
        if (SensorHelper.sensorAvailable == null) {
            SensorHelper.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            SensorHelper.sensorAvailable = new Boolean(
                    SensorHelper.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0);
        }
        if (SensorHelper.sensorAvailable) {
            SensorHelper.sensorManager = (SensorManager) SensorHelper.context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensorList = SensorHelper.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (sensorList.size() > 0) {
                SensorHelper.sensor = sensorList.get(0);
                // registerListener returns whether the listener was added, which the release paths
                // read later.
                SensorHelper.registered = SensorHelper.sensorManager.registerListener(SensorHelper.listener,
                        SensorHelper.sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
        // inputViewSet is put back to false right after, so the view is rebuilt on every start of
        // input and re-reads theme, height and layout settings.
        if (!this.inputViewSet) {
            setInputView(onCreateInputView());
            this.inputViewSet = false;
        }
        // getTextBeforeCursor returns an empty sequence at the start of a field, and
        // TextUtils.isEmpty also treats null as empty.
        if (AppSettings.autoCapsEnabled && TextUtils.isEmpty(getCurrentInputConnection().getTextBeforeCursor(1, 0))) {
            capsEnabled = false;
            autoCapNext = true;
            rebuildKeyboard();
        }
    }

	public boolean keyboardActive = true;
	/**
	 * Created during construction, since field initializers of an inner class need the outer
	 * instance that already exists at that point.
	 */
	public View.OnClickListener buttonClickListener = new MenuClickListener();
	public AdapterView.OnItemClickListener itemClickListener = new SuggestionClickListener();
	/**
	 * True while the manual caps lock or the caps-lock key is active; auto-capital resets and the
	 * enter reset are skipped while it is set.
	 */
	public boolean capsLock = false;
	public boolean menuOpen = false;

	/**
	 * Wires the emoji tab bar: the emoji button toggles the panel through onKey, the delete tab
	 * removes one character, and each category tab builds a new grid; tab is the theme number and
	 * picks the icon set for updateKeyBackgrounds.
	 */
	public final void setEmojiListeners(final int tab) {

		inputView.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The people tab is marked pressed before the panel opens, since the panel always
				// starts on people.
				updateKeyBackgrounds(SimpleIME.this, 0, tab);
				// -5000 is the emoji toggle handled in onKey; the twelve -1 entries stand in for
				// the key code array the keyboard view normally passes.
				onKey(-5000, new int[]{
						-1, -1, -1, -1,
						-1, -1, -1, -1,
						-1, -1, -1, -1
				});

				// Cleared after the toggle so no pending auto-capital survives opening the emoji
				// panel.
				autoCapNext = false;
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes surrogate pairs whole, so one press removes a whole emoji of two chars.
				deleteCharBeforeCursor(SimpleIME.this);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				// Copies the first 110 flower entries, so AppConstants.flowers must hold at least
				// that many or the loop throws.
				for (int i=0;i<110;i++){
					emojiList.add(AppConstants.flowers[i]);
				}
				emojiGrid = null;
				// A new grid per press; the old one was removed from contentLayout above.
				emojiGrid = new GridView(SimpleIME.this);		
				emojiGrid.setNumColumns(8);
				// The grid fills the keyboard area below the tab bar
				RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tabBarHeight);
				emojiGrid.setLayoutParams(gridParams);			
				// The last argument tells the adapter the category: 1 flowers here, 3 cars, 4
				// symbols, 2 bells, and 0 people in loadEmojiGrid.
				candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 1);
				emojiGrid.setAdapter(candidateAdapter);
				contentLayout.addView(emojiGrid);
				// The tab's tag selects which category icon is drawn pressed.
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				// Seventy car entries are copied, so AppConstants.cars needs at least 70.
				for (int i=0;i<70;i++){
					emojiList.add(AppConstants.cars[i]);
				}
				emojiGrid = null;
				emojiGrid = new GridView(SimpleIME.this);		
				emojiGrid.setNumColumns(8);
				// The grid fills the keyboard area below the tab bar
				RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tabBarHeight);
				emojiGrid.setLayoutParams(gridParams);			
				candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 3);
				emojiGrid.setAdapter(candidateAdapter);
				contentLayout.addView(emojiGrid);
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);

			}
		});
		inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				// Seventy-two symbol entries are copied, so AppConstants.symbols needs at least
				// 72.
				for (int i=0;i<72;i++){
					emojiList.add(AppConstants.symbols[i]);
				}
				emojiGrid = null;
				emojiGrid = new GridView(SimpleIME.this);		
				emojiGrid.setNumColumns(8);
				// The grid fills the keyboard area below the tab bar
				RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tabBarHeight);
				emojiGrid.setLayoutParams(gridParams);			
				candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 4);
				emojiGrid.setAdapter(candidateAdapter);
				contentLayout.addView(emojiGrid);
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				// One hundred twenty bell entries are copied, so AppConstants.bells needs at least
				// 120.
				for (int i=0;i<120;i++){
					emojiList.add(AppConstants.bells[i]);
				}
				emojiGrid = null;
				emojiGrid = new GridView(SimpleIME.this);		
				emojiGrid.setNumColumns(8);
				// The grid fills the keyboard area below the tab bar
				RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tabBarHeight);
				emojiGrid.setLayoutParams(gridParams);			
				candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 2);
				emojiGrid.setAdapter(candidateAdapter);
				contentLayout.addView(emojiGrid);
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				// The people tab builds its grid through loadEmojiGrid, which does not attach it,
				// so the grid is added here.
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);
				loadEmojiGrid();
				emojiGrid.setVisibility(View.VISIBLE);
				contentLayout.addView(emojiGrid);

			}
		});
	}

	/**
	 * Collect the word before the cursor, walking back over the text and
	 * starting the lookup at the first separator met
	 */
	public final void updateCurrentWord(InputConnection ic) {
		// The word is built backwards one character at a time and reversed at the end.
		currentWord = "";
		int characters = 0;
		// Integer.MAX_VALUE asks for all text before the cursor; a null result, when the
		// connection cannot supply text, is treated as length 0.
		CharSequence cs = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
		int word_length = cs == null ? 0 : cs.toString().length();
		// With nothing before the cursor no lookup is started and the suggestion bar keeps its old
		// contents.
		if(word_length >= 1) {
				for(int i=word_length; i!=0; i--) {
					switch(cs.toString().charAt(i-1)) {
					// A newline, comma or period ends the word just like a space; both branches
					// mark the word ended and start the lookup.
					case '\n': case ',': case '.':
						AppSettings.wordEnded = true;
					if (AppSettings.suggestionEnabled) {
						// characters stays 0 only when the separator sits directly before the
						// cursor, which is when the hint bar gives way to the action bar.
						if (characters == 0) {
							hintLayout.setVisibility(View.GONE);
							actionBar.setVisibility(View.VISIBLE);
						}
					}
					// For the text hi there with the cursor at the end, the loop collected e, r,
					// e, h, t and reversing gives there.
					currentWord = new StringBuilder(currentWord).reverse().toString();
					new WordLoadTask ().execute(new Void[0]);
					return;
					case ' ':
						AppSettings.wordEnded = true;

						if (AppSettings.suggestionEnabled) {
							if (characters == 0) {
								hintLayout.setVisibility(View.GONE);
								actionBar.setVisibility(View.VISIBLE);
							}
						}
						currentWord = new StringBuilder(currentWord).reverse().toString();
						new WordLoadTask ().execute(new Void[0]);
						return;
					default:
						// Any non-separator, including digits and symbols, is counted as part of
						// the word.
						currentWord += cs.toString().charAt(i-1);
						if (AppSettings.suggestionEnabled) {
							hintLayout.setVisibility(View.VISIBLE);
							actionBar.setVisibility(View.GONE);
							// Marks that at least one word character was read.
							characters = 1;
						}
						break;
					}
				} 
			// Reached when the whole text is one word with no separator, for example hello, which
			// is reversed back from olleh.
			currentWord = new StringBuilder(currentWord).reverse().toString();
			new WordLoadTask ().execute(new Void[0]);
		}
	}

	/**
	 * Rebuilds the lowercase layout for the current style and language, puts the normal shift icon
	 * on, and redraws; a style outside 0 to 4 keeps the previous keyboard but still reapplies
	 * icons.
	 */
	public final void rebuildKeyboard() {
		if (AppSettings.layout == 0) {
			currentKeyboard = new EditKeyboard(this, qwertyLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 1) {
			currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 2) {
			currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 3) {
			currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 4) {
			currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		}
		// New Keyboard objects carry the XML icons, so the themed icons must be reapplied after
		// every rebuild.
		applyKeyIcons();
		keyboardView.invalidateAllKeys();
	}

	/**
	 * Rebuilds the caps layout for the current style and language and gives the shift keys
	 * altIcon, the icon that marks this state.
	 */
	public final void rebuildKeyboardWithIcons() {
		if (AppSettings.layout == 0) {
			currentKeyboard = new EditKeyboard(this, capsLayouts2[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 1) {
			currentKeyboard = new EditKeyboard(this, capsLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 2) {
			currentKeyboard = new EditKeyboard(this, capsGapLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 3) {
			currentKeyboard = new EditKeyboard(this, capsLeftLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 4) {
			currentKeyboard = new EditKeyboard(this, capsRightLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		}

		List<Keyboard.Key> keys = currentKeyboard.getKeys(); 
		for(Keyboard.Key key : keys) {
			switch(Integer.parseInt(String.valueOf(key.codes[0]))) {
			case 32:
				key.icon = spaceIcon;
			break;
			case -2264:
			case -5:
				key.icon = deleteIcon;
			break;
			case -4:
				key.icon = enterIcon;
			break;
			case -978903:
			case -1:
				// The shift keys get altIcon here; rebuildKeyboard uses shiftIcon and
				// updateKeyboard altShiftIcon, one icon per letter state.
				key.icon = altIcon;
			break;
			default:
				break;	
			}
		}
		keyboardView.invalidateAllKeys();
	}

	/**
	 * Build the keyboard for the current layout without showing it
	 */
	public final void prepareKeyboard() {
		// Only currentKeyboard is replaced; callers that want it shown must pass it to
		// keyboardView.setKeyboard themselves.
		if (AppSettings.layout == 0) {
			currentKeyboard = new EditKeyboard(this, qwertyLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
		} else if (AppSettings.layout == 1) {
			currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
		} else if (AppSettings.layout == 2) {
			currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
		} else if (AppSettings.layout == 3) {
			currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
		} else if (AppSettings.layout == 4) {
			currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
		}
	}

	/**
	 * Switches to style 0, hides the emoji and candidate views, stores the choice in the layout
	 * preference, and with auto-caps on starts the next letter as a capital.
	 */
	public void showDefaultLayout() {
		emojiShown = false;
		capsEnabled = false;
		emojiLayout.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contentLayout.removeView(emojiGrid);
		candidateLayout.setVisibility(View.GONE);
		
		// AppSettings.layout is updated before rebuildKeyboard because the rebuild reads it.
		prefsEditor = prefs.edit();
		AppSettings.layout = 0;
		rebuildKeyboard();
		prefsEditor.putInt("layout", 0);
		prefsEditor.commit();	
		
		// capsEnabled was just set false, so with auto-caps on this branch always runs.
		if (!capsEnabled && AppSettings.autoCapsEnabled) {
			editShiftOn = false;
			autoCapNext = false;
			// With autoCapNext false, the simulated shift press flips it to true and rebuilds the
			// lowercase layout, so only the next letter is capitalized.
			onKey(Keyboard.KEYCODE_SHIFT, new int[]{
					-1, -1, -1, -1,
					-1, -1, -1, -1,
					-1, -1, -1, -1
			});
		}
		// The fade animation is attached to the view and runs on its next draw.
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		keyboardView.setAnimation((Animation) animation);
	}
	/**
	 * Same as showDefaultLayout but for style 1; it first sends -2830, the return-to-letters key,
	 * so symbol state is cleared before the switch.
	 */
	public void showAltLayout() {
		emojiShown = false;
		capsEnabled = false;
		onKey(-2830, new int[]{
				-1, -1, -1, -1,
				-1, -1, -1, -1,
				-1, -1, -1, -1
		});
		
		emojiLayout.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contentLayout.removeView(emojiGrid);
		candidateLayout.setVisibility(View.GONE);
		
		prefsEditor = prefs.edit();
		AppSettings.layout = 1;
		rebuildKeyboard();
		prefsEditor.putInt("layout", 1);
		prefsEditor.commit();	
		
		if (!capsEnabled && AppSettings.autoCapsEnabled) {
			editShiftOn = false;
			autoCapNext = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[]{
					-1, -1, -1, -1,
					-1, -1, -1, -1,
					-1, -1, -1, -1
			});
		}
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		keyboardView.setAnimation((Animation) animation);
	}


	/**
	 * Attach key icons to keyboard keys
	 */
	public final void applyKeyIcons() {		
		// Sets the themed icons on the current keyboard's special keys but does not redraw; every
		// caller invalidates the keys afterwards.
		List<Keyboard.Key> keys = currentKeyboard.getKeys(); 
		for(Keyboard.Key key : keys) {
			
			switch(Integer.parseInt(String.valueOf(key.codes[0]))) {
			case 32:
				key.icon = spaceIcon;
			break;
			case -2264:
			case -5:
				key.icon = deleteIcon;
			break;
			case -4:
				key.icon = enterIcon;
			break;
			case -978903:
			case -1:
				// The lowercase shift icon is used even when the keyboard is a symbol or number
				// layout.
				key.icon = shiftIcon;
			break;
			default:
				break;	
			}
		}
	}
	/**
	 * Load up a grid of emoji options
	 */
	public final void loadEmojiGrid() {
		// Builds the people grid with the first 133 AppConstants.people entries but does not
		// attach it; callers add emojiGrid to contentLayout.
		emojiList = null;
		emojiList = new ArrayList<>();
		for (int i=0;i<133;i++){
			emojiList.add(AppConstants.people[i]);
		}
		contentLayout.removeView(emojiGrid);
		emojiGrid = null;
		GridView view = new GridView(this);
		view.setVisibility(View.VISIBLE);	//Show the gridview
		emojiGrid = view;
		view.setNumColumns(8);				//Set number of columns
		// Centers the grid's items horizontally within the view.
		emojiGrid.setGravity(Gravity.CENTER);	//Gravity in the center
		// The grid fills the keyboard area below the tab bar
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				keyboardView.getHeight() - tabBarHeight);
		emojiGrid.setLayoutParams(gridParams);			//Set the layout parameters

		// Category 0 is people.
		candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 0);
		emojiGrid.setAdapter(candidateAdapter);
	}

	@Override
	public void onBeginningOfSpeech() {
		throw null;
	}

	@Override
	public void onBufferReceived(byte[] buffer) {}

	@Override
	public void onEndOfSpeech() {
		throw null;
	}

	/**
	 * Reloads the background image each time the framework decides whether to show the input view,
	 * so a newly saved image appears without restarting the keyboard.
	 */
	@Override
	public boolean onEvaluateInputViewShown() {
		// inputView is null until the first onCreateInputView, and contentsLayout is only bound
		// after that.
		if (inputView != null) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
				if (bitmap != null) {
					contentsLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
				if (bitmap != null) {
					contentsLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
		}
		// The parent's decision about showing the view is returned unchanged.
		return super.onEvaluateInputViewShown();
	}

	@Override
	public void onEvent(int eventType, Bundle params) {}

	/**
	 * Releases the accelerometer listener when the editor connection ends.
	 */
	@Override
	public void onFinishInput() {
		super.onFinishInput();
		if (SensorHelper.registered) {
			SensorHelper.release();
		}
	}

    public ArrayList<String> autoSuggestions = null;
    /**
     * Set true by the first backspace of a run.
     */
    public boolean deleteStarted = false;

    /**
     * Handles every key after onPress: it resets emoji and candidate views, then by key code
     * switches keyboards, edits text through the input connection, or commits a character and
     * updates caps, suggestions and the template filter.
     */
    @Override
    @SuppressLint("NewApi")
    public void onKey(int primaryCode, int[] keyCodes) {
        // Read once here; several cases call getCurrentInputConnection again, which returns the
        // same connection during one key event.
        InputConnection inputConnection = getCurrentInputConnection();
        emojiShown = false;
        // Any key closes the emoji grid and shows the keys; the emoji toggle below re-adds the
        // grid when opening.
        contentLayout.removeView(emojiGrid);


        keyboardView.setVisibility(View.VISIBLE);

        if (candidateLayout.getVisibility() == View.VISIBLE) {
            candidateLayout.setVisibility(View.GONE);
        }
	    // When a previous backspace failed and set this flag, this key press only redraws the keys
	    // and the switch below is skipped, so its action is dropped.
	    if (AppSettings.needsKeyReset) {
            keyboardView.invalidateAllKeys();
            AppSettings.needsKeyReset = false;
        }else {


        switch (primaryCode) {
            // Codes -9789020 and -9789001 both load sym_querty2; like every symbol and number
            // layout it is built with mode 1 and marks symbolsShown.
            case -9789020:
                AppSettings.userTyped = true;
                symbolsShown = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty2, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                break;
            case -9789001:
                AppSettings.userTyped = true;
                symbolsShown = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty2, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                break;
            // Emoji key: the first press opens the people grid in place of the keys, the next
            // press closes it.
            case -5000:
                    keyboardReady2 = true;
                    rootLayout.setVisibility(View.GONE);
                    keyboardReady = false;
                    isRecording = false;
                    // The top of onKey already removed the grid and showed the keys, so closing
                    // only resets flags and, when the editor keyboard was up, restores the letter
                    // keyboard.
                    if (emojiMode) {
                        if (this.bannerLayout.getVisibility() == View.VISIBLE) {
                            this.bannerLayout.removeAllViews();
                            this.bannerLayout.setVisibility(View.GONE);
                        }
                        emojiMode = false;
                        emojiShown = false;
                        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                        if (editKeyboardShown) {
                            prepareKeyboard();
                            keyboardView.setKeyboard(currentKeyboard);
                        }
                        return;
                    }
                    emojiMode = true;
                    emojiShown = true;
                    AppSettings.userTyped = true;
                    if (actionBar.getVisibility() == View.GONE) {
                    hintLayout.setVisibility(View.GONE);
                    actionBar.setVisibility(View.VISIBLE);
                    }
                    if (emojiLayout.getVisibility() == View.VISIBLE) {
                        emojiLayout.setVisibility(View.GONE);
                    }
                    if (customMenuLayout.getVisibility() == View.VISIBLE) {
                        customMenuLayout.setVisibility(View.GONE);
                    }
                    if (this.bannerLayout.getVisibility() == View.VISIBLE) {
                        this.bannerLayout.removeAllViews();
                        this.bannerLayout.setVisibility(View.GONE);
                    }
                    candidateLayout.setVisibility(View.VISIBLE);

                    // The panel always opens on people, index 0.
                    AppSettings.panelIndex = 0;
                    loadEmojiGrid();
                    keyboardView.setVisibility(View.GONE);
                    contentLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    // Added after the keyboard view is hidden so the grid takes the freed space.
                    contentLayout.addView(emojiGrid);

                break;
                // Caps-lock key: loads the caps layout and sets capsLock, which stops the
                // one-letter auto reset.
                case -978903:
                    AppSettings.userTyped = true;
                    rebuildKeyboardWithIcons();
                    autoCapNext = true;
                    capsEnabled = true;
                    capsLock = true;
                    break;
                // Codes -978902 and -97890 both load sym_querty1.
                case -978902:
                    AppSettings.userTyped = true;
                    symbolsShown = true;
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty1, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
            case -97890:
                AppSettings.userTyped = true;
                symbolsShown = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty1, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                break;
            // Codes -978901 and -99255 both load sym_querty, as does -1762 below.
            case -978901:
                AppSettings.userTyped = true;
                symbolsShown = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();

                break;
            case -99255:
                AppSettings.userTyped = true;
                symbolsShown = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                break;
                // Codes -972550 and -97255 both load sym_querty3.
                case -972550:
                    AppSettings.userTyped = true;
                    symbolsShown = true;
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty3, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -97255:
                    AppSettings.userTyped = true;
                    symbolsShown = true;
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty3, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;

            // Shift key: with auto-caps on it toggles autoCapNext; with auto-caps off it toggles
            // shiftOn between the caps layout with capsLock and the caps-on layout.
            case -1:
                AppSettings.userTyped = true;
                if (AppSettings.autoCapsEnabled) {
                    capsLock = false;
                    // autoCapNext false to true shows the lowercase layout with the next letter to
                    // be capitalized; true to false loads the caps-on layout and sets capsEnabled.
                    this.autoCapNext = !this.autoCapNext;
                    if (this.autoCapNext) {
                        rebuildKeyboard();
                        capsEnabled = false;
                        keyboardView.invalidateAllKeys();
                        return;
                    }
                    updateKeyboard();
                    capsEnabled = true;

                    keyboardView.invalidateAllKeys();
                    break;
                }else {
                // With auto-caps off a second shift press clears capsLock and loads the caps-on
                // layout.
                if (shiftOn) {
                    shiftOn = false;
                    updateKeyboard();
                    autoCapNext = false;
                    capsEnabled = true;
                    capsLock = false;
                    keyboardView.invalidateAllKeys();
                    break;
                } else {
                    // The first shift press loads the caps layout and sets capsLock, so letters
                    // stay capitalized until shift is pressed again.
                    shiftOn = true;
                    rebuildKeyboardWithIcons();
                    autoCapNext = true;
                    capsEnabled = true;
                    capsLock = true;
                    break;
                }
            }

            // Enter: runs the field's editor action when it has one, otherwise sends an enter key
            // and, with auto-caps on and no caps lock, arms a capital for the next line.
            case -4: {
                AppSettings.userTyped = true;
                if (actionBar.getVisibility() == View.GONE) {
                    hintLayout.setVisibility(View.GONE);
                    actionBar.setVisibility(View.VISIBLE);
                }
                // IME_FLAG_NO_ENTER_ACTION stays in the masked value, so a search field with that
                // flag gives IME_ACTION_SEARCH plus the flag bit, matches none of the actions, and
                // gets a plain enter key instead.
                int imeOptions = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                if (imeOptions == EditorInfo.IME_ACTION_GO) {
                    // In search mode the field's whole text is URL-encoded into a web search
                    // address and opened in a viewer in a new task, after closing the search
                    // screen.
                    if (AppSettings.searchEnabled) {
                        if (SearchActivity.currentActivity != null) {
                            SearchActivity.currentActivity.finish();
                        }
                        String url = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=" + Uri.encode(getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString());
                        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.setData(Uri.parse(url));
                        startActivity(launchIntent);
                    } else {
                        inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
                    }
                } else if (imeOptions == EditorInfo.IME_ACTION_SEARCH) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                } else if (imeOptions == EditorInfo.IME_ACTION_SEND) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
                } else if (imeOptions == EditorInfo.IME_ACTION_NEXT) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                } else if (imeOptions == EditorInfo.IME_ACTION_DONE) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
                } else {
                    // Only the down event is sent.
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    if (!this.capsLock && AppSettings.autoCapsEnabled) {
                        capsEnabled = false;
                        this.autoCapNext = true;
                        // The word before the cursor is forgotten because a new line starts a new
                        // word.
                        this.currentWord = "";
                        rebuildKeyboard();
                    }
                }
                break;
            }
            // Inserts five spaces with shift and symbol meta states cleared; flag 5 is
            // META_SHIFT_ON plus META_SYM_ON.
            case -2263:
                editShiftOn = false;
                getCurrentInputConnection().clearMetaKeyStates(5);
                getCurrentInputConnection().commitText("     ", 1);
                keyViews.clear();
                break;
            // Editor key to the start: in selection mode it selects from the cursor back to
            // position 0, for example setSelection(5, 0) after hello; otherwise it moves the
            // cursor to 0.
            case -2257:
                if (editShiftOn) {
                    editShiftOn = true;
                    CharSequence str = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                    if (str.length() > 0) {
                      getCurrentInputConnection().setSelection(str.length(), 0);
                    }
                } else {
                    getCurrentInputConnection().setSelection(0, 0);
                }
                keyViews.clear();
                break;
            // Clears the field by selecting everything and committing an empty string over it.
            case -2252:
                editShiftOn = false;
                getCurrentInputConnection().clearMetaKeyStates(5);
                inputConnection.performContextMenuAction(android.R.id.selectAll);
                inputConnection.commitText("", 1);
                break;
            // Moves the cursor up a line only when a newline lies before it; the key never reaches
            // the redraw below.
            case -2251:
                if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().contains("\n")) {
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                    return;
                }
                return;
            // Selects all text of the field, from 0 to its extracted length.
            case -2250:
                inputConnection.setSelection(0, inputConnection.getExtractedText(new ExtractedTextRequest(), 1).text.length());
                break;
            // Editor key to the end: in selection mode it extends the selection from its start to
            // the end of the text; otherwise it moves the cursor to the end.
            case -2259: {
                keyViews.clear();
                if (editShiftOn) {
                    editShiftOn = true;
                    inputConnection = getCurrentInputConnection();
                    ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 1);
                    inputConnection.setSelection(extractedText.selectionStart, extractedText.text.length());
                    break;
                }
                InputConnection currentInputConnection = getCurrentInputConnection();
                if (currentInputConnection != null) {
                    CharSequence after = currentInputConnection.getTextAfterCursor(1024, 0);
                    if (!TextUtils.isEmpty(after) && after.length() != 0) {
                        // Moves the cursor to the end of the text
                        int end = 1;
                        if (1 < after.length()) {
                            end = after.length();
                        }
                        try {
                            CharSequence before = currentInputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                            if (!TextUtils.isEmpty(before)) {
                                end += before.length();
                            }
                            currentInputConnection.setSelection(end, end);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            // Copy, cut and paste go through the editor's context menu actions after clearing meta
            // states and selection mode.
            case -2260:
                getCurrentInputConnection().clearMetaKeyStates(5);
                editShiftOn = false;
                getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                break;
            case -2261:
                editShiftOn = false;
                getCurrentInputConnection().clearMetaKeyStates(5);
                getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                break;
            // Toggles selection mode; turning it on also sends a left shift down event to the
            // editor.
            case -2254:
                if (!editShiftOn) {
                    editShiftOn = true;
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                    Toast.makeText(getApplicationContext(), "Shift on", 100).show();
                    break;
                } else if (editShiftOn) {
                    editShiftOn = false;
                    keyViews.clear();
                    getCurrentInputConnection().clearMetaKeyStates(5);
                    Toast.makeText(getApplicationContext(), "Shift off", 100).show();
                    break;
                }
                break;
            case -2262:
                getCurrentInputConnection().clearMetaKeyStates(5);
                editShiftOn = false;
                getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                break;
            // Closes the editor keyboard and any menu or banner and returns to the lowercase
            // letter keyboard.
            case -2256:
                getCurrentInputConnection().clearMetaKeyStates(5);
                editShiftOn = false;
                customMenuLayout.setVisibility(View.GONE);
                customMenuLayout.removeAllViews();
                bannerLayout.setVisibility(View.GONE);
                bannerLayout.removeAllViews();
                emojiLayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                prepareKeyboard();
                keyboardView.setKeyboard(currentKeyboard);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                // Cleared so the emoji and menu toggles stop restoring the letter keyboard.
                editKeyboardShown = false;
                break;
            // Sends a delete key event to the editor and returns before any caps handling.
            case -2264:
                if (actionBar.getVisibility() == View.GONE) {
                    hintLayout.setVisibility(View.GONE);
                    actionBar.setVisibility(View.VISIBLE);
                }
                editShiftOn = false;
                getCurrentInputConnection().clearMetaKeyStates(5);
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return;
            // Moves the cursor one line down with a key event; any exception is ignored.
            case -2258:
                try {
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                    keyViews.clear();
                } catch (Exception e2) {
                }
                break;
            // Moves right only when the text before the cursor is shorter than the whole text,
            // that is when the cursor is not at the end.
            case -2255:
                try {
                    String beforetext = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString();
                    if (beforetext.length() != inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                        keyViews.clear();
                    }
                } catch (Exception e3) {
                }
                break;
            // Moves left only when some text lies before the cursor.
            case -2253:
                try {
                    if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                        keyViews.clear();
                    }
                } catch (Exception e4) {
                }
                break;
            // Number keyboard for the current style: styles 0, 2, 3 and 4 each have their own
            // file.
            case -6003: {
                symbolsShown = true;
                AppSettings.userTyped = true;
                int layoutStyle = AppSettings.layout;
                if (layoutStyle == 0) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.numeric_querty, keyboardHeight, 1);
                } else if (layoutStyle == 2) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.layout3_numeric_querty, keyboardHeight, 1);
                } else if (layoutStyle == 4) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.right_numeric_querty, keyboardHeight, 1);
                } else if (layoutStyle == 3) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.left_numeric_querty, keyboardHeight, 1);
                }
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                autoCapNext = false;
                break;
            }
            // A second number keyboard, the same for every style.
            case -6002:
                AppSettings.userTyped = true;
                symbolsShown = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.num_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                autoCapNext = false;
                break;
            // Shifted number keyboard for styles 0, 2, 3 and 4.
            case -1763: {
                symbolsShown = true;
                AppSettings.userTyped = true;
                int layoutStyle = AppSettings.layout;
                if (layoutStyle == 0) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.numeric_shift_querty, keyboardHeight, 1);
                } else if (layoutStyle == 2) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.layout3_numeric_shift_querty, keyboardHeight, 1);
                } else if (layoutStyle == 3) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.left_numeric_shift_querty, keyboardHeight, 1);
                } else if (layoutStyle == 4) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.right_numeric_shift_querty, keyboardHeight, 1);
                }
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                autoCapNext = false;
                break;
            }
            case -1762:
                AppSettings.userTyped = true;
                symbolsShown = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                autoCapNext = false;
                break;
            // Return to letters: rebuilds the lowercase layout for the current style, then
            // restores caps lock or arms a capital from the character before the cursor.
            case -2831: {
                AppSettings.userTyped = true;
                symbolsShown = false;
                int layoutStyle = AppSettings.layout;
                if (layoutStyle == 0) {
                    if (layoutStyle == 1) {
                        currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                    }
                    if (AppSettings.layout == 2) {
                        currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                    }
                    if (AppSettings.layout == 3) {
                        currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                    }
                    if (AppSettings.layout == 4) {
                        currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                    }
                    currentKeyboard = new EditKeyboard(this, qwertyLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                }
                if (layoutStyle == 1) {
                    currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                }
                if (AppSettings.layout == 2) {
                    currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                }
                if (AppSettings.layout == 3) {
                    currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                }
                if (AppSettings.layout == 4) {
                    currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                }
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                try{
                    // With caps lock on, the caps layout replaces the lowercase one just built.
                    if (capsLock){
                        rebuildKeyboardWithIcons();
                        capsEnabled = true;
                        autoCapNext = true;
                    }
                    // At the start of the field charAt(0) throws on the empty result, and the
                    // catch below then arms a capital for the first letter.
                    char prevchar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(prevchar) && Character.isUpperCase(prevchar) && !capsLock && AppSettings.autoCapsEnabled){
                        autoCapNext = false;
                        // An upper-case letter before the cursor with autoCapNext false makes the
                        // simulated shift flip it to true, so the next letter is capitalized too.
                        onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }

                }catch (Exception e){
                    if (!capsLock){
                        autoCapNext = true;
                        capsEnabled = false;
                        rebuildKeyboard();
                    }
                }
                break;
            }
            // Same return to letters as -2830 above, with the lowercase layout chosen in one
            // if-else chain by style.
            case -2830: {
                AppSettings.userTyped = true;
                symbolsShown = false;
                int layoutStyle = AppSettings.layout;
                if (layoutStyle != 0) {
                    if (layoutStyle == 1) {
                        currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                    }
                    if (AppSettings.layout == 2) {
                        currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                    }
                    if (AppSettings.layout == 3) {
                        currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                    }
                    if (AppSettings.layout == 4) {
                        currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                    }
                } else {
                    currentKeyboard = new EditKeyboard(this, qwertyLayouts[AppSettings.selectedLayout], keyboardHeight, 0);
                }
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                try{
                    if (capsLock){
                        rebuildKeyboardWithIcons();
                        capsEnabled = true;
                        autoCapNext = true;
                    }
                    char prevchar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(prevchar) && Character.isUpperCase(prevchar) && !capsLock && AppSettings.autoCapsEnabled){
                        capsEnabled = false;
                        autoCapNext = false;
                        onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }
                }catch (Exception e){
                    if (!capsLock){
                        autoCapNext = true;
                        capsEnabled = false;
                        rebuildKeyboard();
                    }
                }
                break;
            }
            // Key code 66 is handled like backspace
            case 66:
            // Backspace: deletes an emoji pair whole and anything else one char at a time, and
            // trims the template filter when the template panel is open.
            case -5:
                AppSettings.userTyped = true;
                if (actionBar.getVisibility() == View.GONE) {
                    hintLayout.setVisibility(View.GONE);
                    actionBar.setVisibility(View.VISIBLE);
                }
                try {
                    // At the start of the field the result is empty and nothing is deleted.
                    String text = inputConnection.getTextBeforeCursor(1, 0).toString();
                    if (text.length() >= 1) {
                        char before2text = inputConnection.getTextBeforeCursor(1, 0).charAt(0);
                        // The full text before the cursor is saved once per run of backspaces; any
                        // character key ends the run.
                        if (!this.isCapsLocked) {
                            this.deleteStarted = true;
                            this.composingText = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                            this.isCapsLocked = true;
                        }
                        // The filter is shortened by one character in step with the deleted text,
                        // for example hello becomes hell.
                        if (this.templateAdapter != null && rootLayout.getVisibility() == View.VISIBLE && currentText.length() > 0) {
                            this.templateList.setVisibility(View.VISIBLE);
                            this.emptyCandidateView.setVisibility(View.GONE);
                            currentText = currentText.substring(0, currentText.length() - 1);
                            this.templateAdapter.getFilter().filter(currentText);
                        }
                        if (Character.isLetter(before2text)) {
                            inputConnection.deleteSurroundingText(1, 0);
                            int imeOptions = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                            if (imeOptions == EditorInfo.IME_ACTION_GO || imeOptions == EditorInfo.IME_ACTION_SEARCH || imeOptions == EditorInfo.IME_ACTION_SEND || imeOptions == EditorInfo.IME_ACTION_NEXT || imeOptions == EditorInfo.IME_ACTION_DONE || this.capsLock || this.symbolsShown || !AppSettings.autoCapsEnabled) {
                                return;
                            }
                            inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                            return;
                        } else if (Character.isHighSurrogate(inputConnection.getTextBeforeCursor(2, 0).charAt(0))) {
                            inputConnection.deleteSurroundingText(2, 0);
                            return;
                        } else {
                            inputConnection.deleteSurroundingText(1, 0);
                            return;
                        }
                    }
                    return;
                } catch (Exception e7) {
                    // The next key press will only redraw the keys, see the check at the top of
                    // onKey.
                    AppSettings.needsKeyReset = true;
                    return;
                }

            // Character keys: commits the key's code as a char, capitalizing a letter when
            // autoCapNext is set, then updates the template filter, caps state and suggestions.
            default: {
                Log.e("Called","Called");

                // The first key after saving a template starts a new filter string.
                if (isRecording) {
                    currentText = "";
                    isRecording = false;
                }


                // The cast keeps only the low 16 bits, so only codes up to 0xFFFF commit as
                // themselves.
                char code = (char) primaryCode;
                // Ends any backspace run so the next backspace takes a new snapshot.
                isCapsLocked = false;
                if (Character.isLetter(code) && this.autoCapNext) {
                    code = Character.toUpperCase(code);
                    inputConnection.commitText(String.valueOf(code), 1);


                    // A one-shot capital: the first capital sets capsEnabled and posts a simulated
                    // shift, which flips autoCapNext back off and loads the caps-on layout; in
                    // style 1 without caps lock the shift waits 800 ms, otherwise it runs on the
                    // next message loop pass.
                    if (!capsEnabled) {
                        int delay1 = AppSettings.layout == 1 && !capsLock ? 800 : 0;
                        capsEnabled = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Auto-caps is checked again when the task runs, since it may have
                                // been turned off during the delay.
                                if (AppSettings.autoCapsEnabled){
                                    onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                                }
                            }
                        }, (long) delay1);
                    }
                    if (AppSettings.suggestionEnabled && this.enabled) {
                        updateCurrentWord(inputConnection);
                    }
                    if (this.templateAdapter != null && rootLayout.getVisibility() == View.VISIBLE) {
                        currentText += code;
                        this.templateAdapter.getFilter().filter(currentText);
                        return;
                    }
                    currentText = "";
                    return;
                }
                inputConnection.commitText(String.valueOf(code), 1);


                if (this.templateAdapter != null && rootLayout.getVisibility() == View.VISIBLE) {
                    currentText += code;
                    this.templateAdapter.getFilter().filter(currentText);
                } else {
                    currentText = "";
                }
                int imeOptions = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                // A period typed in a field with no editor action and with auto-caps on arms a
                // capital for the next letter and shows the lowercase layout.
                if (!(imeOptions == EditorInfo.IME_ACTION_GO || imeOptions == EditorInfo.IME_ACTION_SEARCH || imeOptions == EditorInfo.IME_ACTION_SEND || imeOptions == EditorInfo.IME_ACTION_NEXT || imeOptions == EditorInfo.IME_ACTION_DONE || primaryCode != '.' || !AppSettings.autoCapsEnabled)) {
                    if (this.enabled) {
                        this.autoCapNext = true;
                        this.capsEnabled = false;
                        rebuildKeyboard();
                    }
                }
                if (AppSettings.suggestionEnabled && this.enabled) {
                    updateCurrentWord(inputConnection);
                }
                // Codes 97 to 122 are the ASCII letters a to z.
                if (primaryCode >= 97 && primaryCode <= 122) {
                    this.capsEnabled = true;
                }
                break;
            }
        }

        }
    }

    public ArrayList<String> wordList = null;

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    /**
     * Clears the pressed look of the keys 22 ms after release, on the main thread through a new
     * Handler.
     */
    @Override
    public void onRelease(int i) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardView.resetKeyState();
                keyboardView.invalidate();
            }
        }, 22);
    }

    @Override
    public void onResults(Bundle results) {
        Iterator<String> matches = results.getStringArrayList("results_recognition").iterator();
        if (matches.hasNext()) {
            String word = matches.next();
        }
        throw null;
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        throw null;
    }

    @Override
    public void onText(CharSequence charSequence) {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Loads suggestions for the current word and shows them in the suggestion bar.
     */
    public class WordLoadTask extends AsyncTask<Void, Void, Void> {
        // The word is taken and the list handed over on the main thread
        String word = currentWord;
        /**
         * Starts empty, so an empty word or a failed lookup leaves an empty list.
         */
        ArrayList<String> found = new ArrayList<String>();

        /**
         * Runs off the main thread and reads only the word copied at construction.
         */
        @Override
        public Void doInBackground(Void... params) {
            try {
                if (!word.equals(""))
                    found = AppSettings.getSuggestions(word);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread and fills the suggestion bar: a blank item when the current word
         * is empty, the found words sorted without case, or the word itself followed by Touch to
         * add when nothing was found.
         */
        @Override
        public void onPostExecute(Void result) {
            suggestionList2 = found;
            // Checks the field as it is now, not the word the lookup used, so a word cleared
            // meanwhile gives a blank bar.
            if (currentWord.equals("")) {
                ArrayList<String> tmpsuggestionList = new ArrayList<String>();
                tmpsuggestionList.add("");
                suggestionList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(),
                        tmpsuggestionList,
                        themeIndex, suggestionList.getWidth()));
            }
            else
            if (suggestionList2.size() >= 1) {
                // Sorting is case-insensitive, so Apple and apple sit next to each other.
                Collections.sort(suggestionList2, new WordComparator());
                suggestionList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(),
                        suggestionList2, themeIndex, suggestionList.getWidth()));
            } else if (suggestionList2.size() > 0) {
            } else {
                // The Touch to add entry is what SuggestionClickListener checks to offer adding
                // the word to the user dictionary.
                suggestionList2 = null;
                suggestionList2 = new ArrayList<String>();
                suggestionList2.add(currentWord);
                suggestionList2.add("Touch to add");

                suggestionList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(),
                        suggestionList2, themeIndex, suggestionList.getWidth()));
            }

            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Compares the list entries as strings without regard to case.
         */
        public class WordComparator implements Comparator<Object> {
            @Override
            public int compare(Object word1, Object word2) {
                return ((String) word1).compareToIgnoreCase((String) word2);
            }
        }

    }

    /**
     * Toggles the keyboard layout picker.
     */
    public class GridPopupListener implements View.OnClickListener {

        /**
         * Toggles the layout picker in place of the keys, using emojiMode as its open flag;
         * closing restores the keys and, after the editor keyboard, the letter keyboard.
         */
        @Override
        public void onClick(View param1View) {
            if (emojiMode) {
                emojiMode = false;
                emojiShown = false;
                if (emojiLayout.getVisibility() == View.VISIBLE)
                    emojiLayout.setVisibility(View.GONE);
                contentLayout.removeView(emojiGrid);
                contentLayout.removeView(candidateView);
                contentLayout.removeView(candidateListView);
                candidateLayout.setVisibility(View.GONE);
                customMenuLayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                if (editKeyboardShown) {
                    prepareKeyboard();
                    keyboardView.setKeyboard(currentKeyboard);
                }
                return;
            }
            // Opening sets the same flags the emoji toggle uses, so an emoji key press next will
            // close this picker.
            emojiMode = true;
            emojiShown = true;
            AppSettings.menuOpened = true;
            keyboardView.setVisibility(View.GONE);
            if (emojiLayout.getVisibility() == View.VISIBLE)
                emojiLayout.setVisibility(View.GONE);
            contentLayout.removeView(emojiGrid);
            contentLayout.removeView(candidateView);
            contentLayout.removeView(candidateListView);
            candidateLayout.setVisibility(View.GONE);
            customMenuLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            bannerLayout.removeAllViews();
            customMenuLayout.removeAllViews();
            LinearLayout linearLayout = new LinearLayout(getApplicationContext());

            RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Margins in pixels: 10 left, 0 top, 10 right, 15 bottom.
            layoutparam.setMargins(10, 0, 10, 15);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setBackgroundResource(R.drawable.popup_box_bg);
            linearLayout.setLayoutParams(layoutparam);
            GridView gridView = new GridView(getApplicationContext());
            gridView.setNumColumns(3);

            gridView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            gridView.setVerticalSpacing(15);

            ArrayList<String> arrayList = new ArrayList<String>();
            // Language index 0 offers five layout choices.
            if (AppSettings.selectedLayout == 0) {
                arrayList.add("1");
                arrayList.add("2");
                arrayList.add("3");
                arrayList.add("4");
                arrayList.add("5");
            } else if (AppSettings.selectedLayout == 3
                    || AppSettings.selectedLayout == 13
                    || AppSettings.selectedLayout == 17
                    || AppSettings.selectedLayout == 21
                    || AppSettings.selectedLayout == 22
                    || AppSettings.selectedLayout == 23
                    || AppSettings.selectedLayout == 27
                    || AppSettings.selectedLayout == 32
                    || AppSettings.selectedLayout == 37
                    || AppSettings.selectedLayout == 41
                    || AppSettings.selectedLayout == 42
                    || AppSettings.selectedLayout == 43
                    || AppSettings.selectedLayout == 44
                    || AppSettings.selectedLayout == 45) {
                // These language indices offer one choice; any other index offers two.
                arrayList.add("1");
            } else {
                arrayList.add("1");
                arrayList.add("2");
            }
            gridView.setAdapter(new LayoutGridAdapter(getApplicationContext(), arrayList));
            linearLayout.addView(gridView);
            linearLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
            // The menu panel is given the keyboard view's current height so the picker covers the
            // key area.
            customMenuLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
            customMenuLayout.setBackgroundDrawable(null);
            customMenuLayout.setVisibility(View.VISIBLE);
            customMenuLayout.addView(linearLayout);
        }
    }

    /**
     * Switches to the editor keyboard.
     */
    public class EditButtonListener implements View.OnClickListener {

        /**
         * Loads the editor keyboard in place of the letter keys and hides every other panel.
         */
        @Override
        public void onClick(View param1View) {
            buttonsVisible = false;
            if (actionBar.getVisibility() == View.GONE) {
                hintLayout.setVisibility(View.GONE);
                actionBar.setVisibility(View.VISIBLE);
            }
            if (emojiLayout.getVisibility() == View.VISIBLE)
                emojiLayout.setVisibility(View.GONE);
            contentLayout.removeView(emojiGrid);
            contentLayout.removeView(candidateView);
            contentLayout.removeView(candidateListView);
            candidateLayout.setVisibility(View.GONE);
            customMenuLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            keyboardView.setVisibility(View.VISIBLE);
            // The editor keys are handled by the editor codes in onKey.
            currentKeyboard = new EditKeyboard(getApplicationContext(), R.xml.editor,
                    keyboardHeight, 1);
            keyboardView.setKeyboard(currentKeyboard);

            // Makes the emoji and menu toggles restore the letter keyboard when they close.
            editKeyboardShown = true;
        }
    }

    /**
     * Shows the keyboard language list.
     */
    public class LanguageButtonListener implements View.OnClickListener {

        /**
         * Shows the language list: hides the second-layout button for languages with one layout,
         * binds the shared language adapter, restores the caps state, and in language mode 0
         * replaces the keys with the list panel.
         */
        @Override
        public void onClick(View param1View) {
            buttonsVisible = false;

            // The same language indices that get one choice in the layout picker lose the button
            // for the second layout.
            if (AppSettings.selectedLayout == 3
                    || AppSettings.selectedLayout == 13
                    || AppSettings.selectedLayout == 17
                    || AppSettings.selectedLayout == 21
                    || AppSettings.selectedLayout == 22
                    || AppSettings.selectedLayout == 23
                    || AppSettings.selectedLayout == 27
                    || AppSettings.selectedLayout == 32
                    || AppSettings.selectedLayout == 37
                    || AppSettings.selectedLayout == 41
                    || AppSettings.selectedLayout == 42
                    || AppSettings.selectedLayout == 43
                    || AppSettings.selectedLayout == 44
                    || AppSettings.selectedLayout == 45) {
                inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
            } else if (inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {
                inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.VISIBLE);
            }
            symbolsShown = false;
            dictionaryList = (ListView)
                    inputView.findViewById(R.id.keyboardlang);
            // The list keeps its previous adapter when AppSettings has none.
            if (AppSettings.languageAdapter != null) {
                dictionaryList.setAdapter(AppSettings.languageAdapter);
            }
            try {

                if (capsLock) {
                    autoCapNext = true;
                    capsEnabled = true;
                } else {
                    // At the start of the field charAt throws and the catch below shows the caps
                    // layout without caps lock.
                    char tmpchar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(tmpchar)
                            && Character.isUpperCase(tmpchar)
                            && AppSettings.autoCapsEnabled) {
                        capsEnabled = false;
                        autoCapNext = false;
                        // An upper-case letter before the cursor makes the simulated shift press
                        // arm a capital for the next letter.
                        onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }
                }
            } catch (Exception e) {
                if (!capsLock) {
                    autoCapNext = true;
                    capsEnabled = false;
                    rebuildKeyboardWithIcons();
                }
            }

            if (customMenuLayout.getVisibility() == View.VISIBLE)
                customMenuLayout.setVisibility(View.GONE);
            // Only language mode 0 swaps the keys for the list panel.
            if (AppSettings.languageMode == 0) {
                emojiLayout.setVisibility(View.VISIBLE);
                emojiLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                keyboardView.setVisibility(View.GONE);
                contentLayout.removeView(emojiGrid);

                candidateLayout.setVisibility(View.GONE);
                autoCapNext = false;
            }
        }
    }

    /**
     * Listener for popup suggestions
     */
    public class SuggestionClickListener implements AdapterView.OnItemClickListener {
        /**
         * Handles a tap on a suggestion: adds an unknown word to the user words, or replaces the
         * typed word with the chosen suggestion followed by a space.
         */
        @Override
        public void onItemClick(AdapterView<?> item, View arg1, int arg2,
                                long arg3) {
            isEmojiPanelOpen = false;
            String text = (String) item.getItemAtPosition(arg2);
            // Taps when no word is being typed do nothing.
            if (!currentWord.equals("")) {
                composingText = currentWord;
                if (text.equals("Touch to add")) {
                    // Words are stored in lower case, and one already present is not added again.
                    if (!AppSettings.userWords.contains(currentWord.toLowerCase()))
                        AppSettings.userWords.add(currentWord.toLowerCase());
                    Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
                    getCurrentInputConnection().commitText(" ", 1);
                } else {
                    // Without Touch to add in the list, the tapped item is a real suggestion and
                    // replaces the word.
                    if (!suggestionList2.contains("Touch to add")) {
                        ExtractedTextRequest rq = new ExtractedTextRequest();
                        ExtractedText et = getCurrentInputConnection().getExtractedText(rq, 0);
                        CharSequence before = "";
                        // The whole field text is used when it can be extracted, otherwise the
                        // text before the cursor.
                        CharSequence complete = et == null ? getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0) : et.text;
                        if (complete.toString().contains(" "))
                            before = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        getCurrentInputConnection().deleteSurroundingText(complete.toString().length(), 0);
                        String tmptext = "";
                        if (before.toString().contains(" "))
                            tmptext += before.toString().substring(0, before.toString().lastIndexOf(" ")) + " ";
                        tmptext += text + " ";
                        getCurrentInputConnection().commitText(tmptext, 1);
                    } else {
                        // The tapped item is the typed word itself, shown next to Touch to add,
                        // and it is added the same way.
                        if (!AppSettings.userWords.contains(currentWord.toLowerCase()))
                            AppSettings.userWords.add(currentWord.toLowerCase());
                        Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
                        getCurrentInputConnection().commitText(" ", 1);
                    }
                }

                // The word is forgotten and the action bar comes back after any handled tap.
                currentWord = "";
                hintLayout.setVisibility(View.GONE);
                actionBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles the keyboard menu with theme, language, font, setting, edit and layout buttons.
     */
    public class MenuClickListener implements View.OnClickListener {
        /**
         * Toggles the keyboard menu, using emojiShown as its open flag: when set, it closes any
         * panel and shows the keys; otherwise it fills the menu panel with the menu layout and
         * wires its six buttons.
         */
        @Override
        public void onClick(View param1View) {
            isRecording = false;
            emojiMode = false;
            AppSettings.menuOpened = true;
            if (bannerLayout.getVisibility() == View.VISIBLE) {
                bannerLayout.setVisibility(View.GONE);
            }
            bannerLayout.removeAllViews();
            // emojiShown is set both by the emoji panel and by this menu, so a press while either
            // is open closes it.
            if (emojiShown) {
                if (editKeyboardShown) {
                    prepareKeyboard();
                    keyboardView.setKeyboard(currentKeyboard);

                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                }
                emojiShown = false;
                customMenuLayout.setVisibility(View.GONE);
                customMenuLayout.removeAllViews();
                emojiLayout.setVisibility(View.GONE);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                keyboardView.setVisibility(View.VISIBLE);
                contentLayout.removeView(emojiGrid);
                candidateLayout.setVisibility(View.GONE);
            } else {
                keyboardView.setVisibility(View.GONE);
                if (bannerLayout.getVisibility() == View.VISIBLE)
                    bannerLayout.setVisibility(View.GONE);
                bannerLayout.removeAllViews();
                if (emojiLayout.getVisibility() == View.VISIBLE)
                    emojiLayout.setVisibility(View.GONE);
                contentLayout.removeView(emojiGrid);
                candidateLayout.setVisibility(View.GONE);
                customMenuLayout.setVisibility(View.VISIBLE);
                customMenuLayout.removeAllViews();

                // The menu and the list panel are both sized to the keyboard view's current
                // height.
                RelativeLayout.LayoutParams params = new RelativeLayout
                        .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight());

                customMenuLayout.setLayoutParams(params);
                emojiLayout.setLayoutParams(params);
                customMenuLayout.setGravity(Gravity.CENTER | Gravity.CENTER);
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.keyboard_edit_layout, null, false);
                customMenuLayout.addView(view);
                // Each button gets a new listener instance on every opening of the menu.
                view.findViewById(R.id.themeButton).setOnClickListener(new ThemeClickListener());
                view.findViewById(R.id.languageButton).setOnClickListener(new LanguageButtonListener());
                view.findViewById(R.id.fontButton).setOnClickListener(new FontClickListener());
                view.findViewById(R.id.settingButton).setOnClickListener(new KeypadSettingClickListener());
                view.findViewById(R.id.editButton).setOnClickListener(new EditButtonListener());
                view.findViewById(R.id.layoutButton).setOnClickListener(new GridPopupListener());
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jellyanim);
                try {
                    // The banner views are built here but not attached to the banner layout.
                    RelativeLayout banner_left = new RelativeLayout(getApplicationContext());
                    LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    banner_left.setGravity(Gravity.CENTER);
                    banner_left.setLayoutParams(layoutparam);

                    LinearLayout.LayoutParams bannerleftimgparam = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.keypad_banner),
                            (int) getResources().getDimension(R.dimen.keypad_banner));
                    bannerLeftImage = new ImageView(getApplicationContext());
                    bannerLeftImage.setLayoutParams(bannerleftimgparam);
                    bannerLeftImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    banner_left.addView(bannerLeftImage);

                    RelativeLayout banner_right = new RelativeLayout(getApplicationContext());
                    LinearLayout.LayoutParams layoutparamright = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    banner_right.setGravity(Gravity.CENTER);
                    banner_right.setLayoutParams(layoutparamright);
                    bannerRightImage = new ImageView(getApplicationContext());
                    bannerRightImage.setLayoutParams(layoutparam);
                    bannerRightImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    banner_right.addView(bannerRightImage);
                    banner_left.addView(banner_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                customMenuLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                // Marks the menu open so the next press of this button closes it.
                emojiShown = true;
            }
        }
    }
}
