package com.zalvetro.monstaxkeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import keyboard.helper.core.AppSettings;
import keyboard.helper.core.EditKeyboard;
import keyboard.helper.core.KeyEventListener;
import app.keyboard.adapter.EmojiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint({"NewApi"})
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, KeyEventListener, RecognitionListener {
    public static boolean keyboardReady2 = true;
    public static boolean isRecording;
    public static String currentText = "";
    public Drawable deleteIcon;
    public SharedPreferences.Editor prefsEditor;
    public Drawable enterIcon;
    public LinearLayout candidateLayout;
    public RelativeLayout contentsLayout;
    public boolean inputViewSet;
    public LinearLayout emojiLayout;
    public SharedPreferences prefs;
    public Drawable shiftIcon;
    public Drawable altIcon;
    public Drawable altShiftIcon;
    public RelativeLayout bannerLayout;
    public Drawable spaceIcon;
    public int currentLayoutIndex2;
    public View inputView;
    public ImageView bannerRightImage;
    public EditKeyboard currentKeyboard;
    public MyKeyboardView keyboardView;
    public Map<Keyboard.Key, View> keyViews;
    public RelativeLayout contentLayout;
    public ArrayList<String> pendingWords = null;
    public boolean enabled = true;
    public View.OnClickListener clickListener = new ButtonClickListener();
    public boolean candidatesShown = false;
    public EmojiAdapter candidateAdapter = null;
    public ArrayList<ImageButton> buttonList = new ArrayList<>();
    public boolean isPredicting = false;
    public boolean languagePanelOpen = false;
    public boolean capsEnabled = false;
    public boolean emojiMode = false;
    public ArrayList<Integer> emojiIds = new ArrayList<>();
    public ArrayList<String> emojiList = new ArrayList<>();
    public int keyboardWidth = 0;
    public int currentLayoutIndex = 0;
    public boolean emojiShown = false;
    public String composingText = "";
    public boolean isCapsLocked = false;
    public boolean isEmojiPanelOpen = false;
    public boolean autoCapNext = false;

    public class FontButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SimpleIME.this.menuShown = false;
            Intent intent = new Intent(SimpleIME.this.getApplicationContext(), FontActivity.class);
            intent.addFlags(268435456);
            intent.putExtra("fontflg", true);
            SimpleIME.this.startActivity(intent);
            SimpleIME.this.menuLayout.removeAllViews();
        }
    }

    public class ThemeButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SimpleIME.this.menuShown = false;
            Intent intent = new Intent(SimpleIME.this.getApplicationContext(), ThemeActivity.class);
            intent.addFlags(268435456);
            intent.putExtra("flgbool", true);
            SimpleIME.this.startActivity(intent);
            SimpleIME.this.menuLayout.removeAllViews();
        }
    }

    @Override
    public View onCreateInputView() {
        Bitmap mBitmap2;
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
        keyboardReady2 = true;
        isRecording = false;
        Display defaultDisplay = ((WindowManager) getApplicationContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        int checkHeight;
        if (getResources().getConfiguration().orientation == 1) {
            checkHeight = AppSettings.keyboardHeight;
            if (checkHeight == -1) {
                checkHeight = outMetrics.heightPixels / 3;
            }
            this.keyboardWidth = checkHeight;
        } else {
            checkHeight = AppSettings.keyboardHeightLand;
            if (checkHeight == -1) {
                checkHeight = outMetrics.heightPixels / 2;
                AppSettings.defaultLandHeight = checkHeight;
            }
            this.keyboardWidth = checkHeight;
        }
        this.currentLayoutIndex2 = AppSettings.dpToPx(getApplicationContext(), 40);
        this.enabled = true;
        this.capsEnabled = false;
        this.emojiMode = false;
        this.isEmojiPanelOpen = false;
        this.isCapsLocked = false;
        this.composingText = "";
        AppSettings.inputViewCreated = true;
        this.emojiShown = false;
        currentText = "";
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        createKeyboard();
        int layoutIndex = this.prefs.getInt("theme_no", 0);
        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int i;
        AppSettings.suggestionEnabled = prefs2.getBoolean("suggestionEnable", true);
        AppSettings.themeNo = prefs2.getInt("theme_no", 0);
        AppSettings.soundEnabled = prefs2.getBoolean("soundEnable", true);
        AppSettings.vibrationEnabled = prefs2.getBoolean("vibEnable", false);
        AppSettings.previewEnabled = prefs2.getBoolean("prevEnable", true);
        AppSettings.capsEnabled = prefs2.getBoolean("capsEnable", true);
        AppSettings.progress = prefs2.getInt("progress", 10);
        AppSettings.soundLevel = prefs2.getFloat("soundLevel", 0.3f);
        AppSettings.keyboardHeight = prefs2.getInt("keyboardHeight", -1);
        AppSettings.progressDefault = prefs2.getInt("progressDefault", 2);
        AppSettings.keyboardHeightLand = prefs2.getInt("keyboardHeightLand", -1);
        AppSettings.progressDefaultLand = prefs2.getInt("progressDefaultLand", 2);
        AppSettings.currentFontStyle = prefs2.getInt("CurrFontStyle", 0);
        AppSettings.selectedLanguages = new ArrayList<>();
        ArrayList<String> preSelectedLanguages = new ArrayList<>();
        String noPrefsSaved = prefs2.getString("SelectedLanguages", "NOPREFSAVED");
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
        AppSettings.currentLanguage = prefs2.getInt("CurrLang", 0);
        AppSettings.selectLanguage = prefs2.getInt("SelectLang", 0);
        AppSettings.layout = prefs2.getInt("layout", 0);
        AppSettings.isPhotoSet = prefs2.getBoolean("isPhotoSet", false);
        prefs2.getBoolean("fiveMinNoti", false);
        prefs2.getLong("CurrentMiliSeconds", System.currentTimeMillis());
        prefs2.getLong("tomorrowMili", 86400000L);
        StringBuilder setTemplate = new StringBuilder();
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
        if (AppSettings.templates.size() <= 0) {
            AppSettings.loadDefaultTemplates();
        }
        getValues.addAll(AppSettings.templates);
        getValues = prefs2.getStringSet("templates", getValues);
        AppSettings.templates = null;
        AppSettings.templates = new ArrayList<>(getValues);
        Set<String> getImageset = prefs2.getStringSet("addBanner", null);
        if (getImageset != null) {
            new ArrayList<>(getImageset);
        }
        prefs2.getBoolean("pkgload", false);
        this.currentLayoutIndex = layoutIndex;
        AppSettings.themeNo = layoutIndex;
        this.shiftIcon = getResources().getDrawable(shiftIcons[layoutIndex]);
        this.altIcon = getResources().getDrawable(shiftOffIcons[layoutIndex]);
        this.altShiftIcon = getResources().getDrawable(shiftOnIcons[layoutIndex]);
        this.spaceIcon = getResources().getDrawable(spaceIcons[layoutIndex]);
        this.enterIcon = getResources().getDrawable(enterIcons[layoutIndex]);
        this.deleteIcon = getResources().getDrawable(backspaceIcons[layoutIndex]);
        this.keyViews = new HashMap<>();
        this.candidatesShown = false;
        AppSettings.attachService(this);
        this.languagePanelOpen = false;
        switch (layoutIndex) {
            case 0:
                this.autoCapNext = false;
                this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard, null);
                this.candidateLayout = (LinearLayout) this.inputView.findViewById(R.id.rl_headertext);
                this.contentsLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents);
                this.contentLayout = (RelativeLayout) this.inputView.findViewById(R.id.contents1);
                this.keyboardView = (MyKeyboardView) this.inputView.findViewById(R.id.keyboard);
                this.emojiLayout = (LinearLayout) this.inputView.findViewById(R.id.keyboardly);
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
        if (getResources().getConfiguration().orientation == 1) {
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

        List<Keyboard.Key> keys = this.currentKeyboard.getKeys();
        for (Keyboard.Key key : keys) {
            Drawable newIcon;
            switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                case -5:
                    //Delete
                    newIcon = this.deleteIcon;
                    break;
                case -4:
                    //Enter
                    newIcon = this.enterIcon;
                    break;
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
                case -978903:
                    newIcon = this.shiftIcon;
                    break;
                default:
                    continue;
            }
            key.icon = newIcon;
        }
        this.keyboardView.setBackgroundDrawable(new BitmapDrawable());
        this.keyboardView.setKeyboard(this.currentKeyboard);
        this.keyboardView.setOnKeyboardActionListener(this);
        this.keyboardView.invalidate();
        AppSettings.inputView = this.inputView;
        return this.inputView;
    }

}
