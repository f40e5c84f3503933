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
import keyboard.engine.core.EditKeyboard;
import app.keyboard.adapter.TextFormatter;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, keyboard.engine.core.KeyEventListener, RecognitionListener
{
	public static InputMethodService ime;
	public static boolean keyboardReady;
	public static FrameLayout rootLayout;
	public static boolean keyboardAvailable = true;
	public static ArrayList<String> templateItems;
	public static boolean isRecording;
	public static String currentText = "";

	public Drawable enterIcon;
	public SharedPreferences.Editor prefsEditor;
	public Drawable shiftIcon;
	public LinearLayout candidateLayout;
	public RelativeLayout customMenuLayout;
	public LinearLayout emojiLayout;
	public HorizontalListView suggestionList;
	public boolean inputViewSet;
	public boolean buttonsVisible;
	public LinearLayout actionBar;
	public ListView dictionaryList;
	public ListView candidateList;
	public LinearLayout bottomLayout;
	public RelativeLayout contentLayout;
	public SharedPreferences prefs;
	public Drawable altIcon;
	public Drawable altShiftIcon;
	public ListView candidateListView;
	public Drawable deleteIcon;
	public RelativeLayout bannerLayout;
	public Drawable spaceIcon;
	public TextFormatter keyboardState;
	public int currentLayoutIndex;
	public ImageView bannerLeftImage;
	public View inputView;
	public ImageView bannerRightImage;
	public View candidateView;
	public EditKeyboard currentKeyboard;
	public MyKeyboardView keyboardView;
	public AudioManager audioManager;
	public Map<Keyboard.Key, View> keyViews;
	public keyboard.engine.core.TextProcessor textProcessor;
	public RelativeLayout emptyCandidateView;
	public RelativeLayout contentsLayout;
	public ArrayList<String> pendingWords = null;
	public boolean enabled = true;
	public View.OnClickListener clickListener = new ButtonClickListener();
	public AdapterView.OnItemClickListener gridItemListener = new ItemClickListener();
	public boolean candidatesShown = false;
	public app.keyboard.adapter.EmojiAdapter candidateAdapter = null;
	public ArrayList<ImageButton> buttonList = new ArrayList<ImageButton>();

	// Shift layouts of the 3-key-row variant, one per language
	public int[] capsLayouts3Key = {com.zalvetro.monstaxkeyboard.R.xml.caps_eng_default_querty3key0,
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
			com.zalvetro.monstaxkeyboard.R.xml.caps_german_default_querty3key14,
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
	public int[] capsOnLayouts3Key = {com.zalvetro.monstaxkeyboard.R.xml.capson_eng_default_querty3key0,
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
			com.zalvetro.monstaxkeyboard.R.xml.capson_german_default_querty3key14,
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
	public int[] capsOnLayouts = {com.zalvetro.monstaxkeyboard.R.xml.capson_eng_default_querty0,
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
	public int[] capsLayouts = {com.zalvetro.monstaxkeyboard.R.xml.caps_eng_gap_default_querty0,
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
}
