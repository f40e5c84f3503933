package com.zalvetro.monstaxkeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import app.keyboard.core.AppSettings;
import app.keyboard.core.EditKeyboard;
import app.keyboard.core.KeyEventListener;
import app.keyboard.adapter.TextFormatter;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint({"NewApi"})
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, KeyEventListener, RecognitionListener {
    public static boolean rootPanelClosed = true;
    public static boolean isRecording = false;
    public static boolean rootPanelActive = false;
    public static String text1 = "";
    public String composingText = "";
    public boolean autoCapNext = false;
    public boolean autoCapitalize = false;
    public ArrayList<String> autoSuggestions = null;
    public RelativeLayout bannerLayout;
    public LinearLayout actionBar;
    public LinearLayout candidateLayout;
    public ListView candidateList;
    public boolean candidatesShown = false;
    public LinearLayout emojiLayout;
    public boolean capsEnabled = false;
    public EditKeyboard currentKeyboard;
    public RelativeLayout customMenuLayout;
    public LinearLayout bottomLayout;
    public RelativeLayout emptyCandidateView;
    public boolean emojiShown = false;
    public boolean emojiMode = false;
    public String currentWord = "";
    public boolean enabled = true;

    public int keyboardWidth = 0;

    public HorizontalListView suggestionList;
    public MyKeyboardView keyboardView;
    public View.OnClickListener clickListener = new ButtonClickListener();
    public RelativeLayout contentLayout;
    public TextFormatter keyboardState;

    public static FrameLayout rootLayout;
    public Map<Keyboard.Key, View> keyViews;
    public boolean languagePanelOpen = false;

    public boolean isPredicting = false;
    public GridView emojiGrid = null;
    public boolean isCapsLocked = false;
    public boolean isSymbolMode = false;
    public boolean deleteStarted = false;


    public class ThemeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            customMenuOpen = false;
            Intent intent = new Intent(getApplicationContext(), ThemeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("flgbool", true);
            startActivity(intent);
            customMenuLayout.removeAllViews();
        }
    }


    public class KeypadSettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            customMenuOpen = false;
            Intent intent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("backflg", true);
            startActivity(intent);
            customMenuLayout.removeAllViews();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection inputConnection = getCurrentInputConnection();
        emojiShown = false;
        contentLayout.removeView(emojiGrid);


        keyboardView.setVisibility(View.VISIBLE);

        if (candidateLayout.getVisibility() == View.VISIBLE) {
            candidateLayout.setVisibility(View.GONE);
        }
	    if (AppSettings.needsKeyReset) {
            keyboardView.invalidateAllKeys();
            AppSettings.needsKeyReset = false;
        }else {


        switch (primaryCode) {
            case -9789020:
                AppSettings.userTyped = true;
                languagePanelOpen = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty2, keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                break;
            case -9789001:
                AppSettings.userTyped = true;
                languagePanelOpen = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty2, keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                break;
            case -5000:
                    rootPanelClosed = true;
                    rootLayout.setVisibility(View.GONE);
                    rootPanelActive = false;
                    isRecording = false;
                    if (emojiMode) {
                        if (this.bannerLayout.getVisibility() == View.VISIBLE) {
                            this.bannerLayout.removeAllViews();
                            this.bannerLayout.setVisibility(View.GONE);
                        }
                        emojiMode = false;
                        emojiShown = false;
                        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                        if (isPredicting) {
                            createKeyboard();
                            keyboardView.setKeyboard(currentKeyboard);
                        }
                        return;
                    }
                    emojiMode = true;
                    emojiShown = true;
                    AppSettings.userTyped = true;
                    if (actionBar.getVisibility() == View.GONE) {
                    bottomLayout.setVisibility(View.GONE);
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

                    AppSettings.panelIndex = 0;
                    loadEmojiGrid();
                    keyboardView.setVisibility(View.GONE);
                    contentLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    contentLayout.addView(emojiGrid);

                break;
                case -978903:
                    AppSettings.userTyped = true;
                    rebuildKeyboardWithIcons();
                    autoCapNext = true;
                    capsEnabled = true;
                    autoCapitalize = true;
                    break;
                case -978902:
                    AppSettings.userTyped = true;
                    languagePanelOpen = true;
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty1, keyboardWidth, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
            case -97890:
                AppSettings.userTyped = true;
                languagePanelOpen = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty1, keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                break;
            case -978901:
                AppSettings.userTyped = true;
                languagePanelOpen = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty, keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();

                break;
            case -99255:
                AppSettings.userTyped = true;
                languagePanelOpen = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty, keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                break;
                case -972550:
                    AppSettings.userTyped = true;
                    languagePanelOpen = true;
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty3, keyboardWidth, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -97255:
                    AppSettings.userTyped = true;
                    languagePanelOpen = true;
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty3, keyboardWidth, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;

            case -1:
                AppSettings.userTyped = true;
                if (AppSettings.autoSuggest) {
                    autoCapitalize = false;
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
                if (isSymbolMode) {
                    isSymbolMode = false;
                    updateKeyboard();
                    autoCapNext = false;
                    capsEnabled = true;
                    autoCapitalize = false;
                    keyboardView.invalidateAllKeys();
                    break;
                } else {
                    isSymbolMode = true;
                    rebuildKeyboardWithIcons();
                    autoCapNext = true;
                    capsEnabled = true;
                    autoCapitalize = true;
                    break;
                }
            }

            case -4: {
                AppSettings.userTyped = true;
                if (actionBar.getVisibility() == View.GONE) {
                    bottomLayout.setVisibility(View.GONE);
                    actionBar.setVisibility(View.VISIBLE);
                }
                int imeOptions = getCurrentInputEditorInfo().imeOptions & 1073742079;
                if (imeOptions == 2) {
                    if (AppSettings.searchOnEnter) {
                        if (SearchActivity.currentActivity != null) {
                            SearchActivity.currentActivity.finish();
                        }
                        String url = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q=" + Uri.encode(getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString());
                        Intent launchIntent = new Intent("android.intent.action.VIEW");
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.setData(Uri.parse(url));
                        startActivity(launchIntent);
                    } else {
                        inputConnection.performEditorAction(2);
                    }
                } else if (imeOptions == 3) {
                    inputConnection.performEditorAction(3);
                } else if (imeOptions == 4) {
                    inputConnection.performEditorAction(4);
                } else if (imeOptions == 5) {
                    inputConnection.performEditorAction(5);
                } else if (imeOptions == 6) {
                    inputConnection.performEditorAction(6);
                } else {
                    inputConnection.sendKeyEvent(new KeyEvent(0, 66));
                    if (!this.autoCapitalize && AppSettings.autoSuggest) {
                        capsEnabled = false;
                        this.autoCapNext = true;
                        this.currentWord = "";
                        rebuildKeyboard();
                    }
                }
                break;
            }
            case -2263:
                candidatesShown = false;
                getCurrentInputConnection().clearMetaKeyStates(5);
                getCurrentInputConnection().commitText("     ", 0);
                keyViews.clear();
                break;
            case -2257:
                if (candidatesShown) {
                    candidatesShown = true;
                    CharSequence str = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                    if (str.length() > 0) {
                      getCurrentInputConnection().setSelection(str.length(), 0);
                    }
                } else {
                    getCurrentInputConnection().setSelection(0, 0);
                }
                keyViews.clear();
                break;
            case -2252:
                candidatesShown = false;
                getCurrentInputConnection().clearMetaKeyStates(5);
                inputConnection.performContextMenuAction(16908319);
                inputConnection.commitText("", 1);
                break;
            case -2251:
                if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().contains("\n")) {
                    inputConnection.sendKeyEvent(new KeyEvent(0, 19));
                    return;
                }
                return;
            case -2250:
                inputConnection.setSelection(0, inputConnection.getExtractedText(new ExtractedTextRequest(), 1).text.length());
                break;
            case -2259: {
                keyViews.clear();
                if (candidatesShown) {
                    candidatesShown = true;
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
            case -2260:
                getCurrentInputConnection().clearMetaKeyStates(5);
                candidatesShown = false;
                getCurrentInputConnection().performContextMenuAction(16908321);
                break;
            case -2261:
                candidatesShown = false;
                getCurrentInputConnection().clearMetaKeyStates(5);
                getCurrentInputConnection().performContextMenuAction(16908320);
                break;
            case -2254:
                if (!candidatesShown) {
                    candidatesShown = true;
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(0, 59));
                    Toast.makeText(getApplicationContext(), "Shift on", 100).show();
                    break;
                } else if (candidatesShown) {
                    candidatesShown = false;
                    keyViews.clear();
                    getCurrentInputConnection().clearMetaKeyStates(5);
                    Toast.makeText(getApplicationContext(), "Shift off", 100).show();
                    break;
                }
                break;
            case -2262:
                getCurrentInputConnection().clearMetaKeyStates(5);
                candidatesShown = false;
                getCurrentInputConnection().performContextMenuAction(16908322);
                break;
            case -2256:
                getCurrentInputConnection().clearMetaKeyStates(5);
                candidatesShown = false;
                customMenuLayout.setVisibility(View.GONE);
                customMenuLayout.removeAllViews();
                bannerLayout.setVisibility(View.GONE);
                bannerLayout.removeAllViews();
                emojiLayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                createKeyboard();
                keyboardView.setKeyboard(currentKeyboard);
                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                isPredicting = false;
                break;
            case -2264:
                if (actionBar.getVisibility() == View.GONE) {
                    bottomLayout.setVisibility(View.GONE);
                    actionBar.setVisibility(View.VISIBLE);
                }
                candidatesShown = false;
                getCurrentInputConnection().clearMetaKeyStates(5);
                inputConnection.sendKeyEvent(new KeyEvent(0, 67));
                return;
            case -2258:
                try {
                    getCurrentInputConnection().sendKeyEvent(new KeyEvent(0, 20));
                    keyViews.clear();
                } catch (Exception e2) {
                }
                break;
            case -2255:
                try {
                    String beforetext = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString();
                    if (beforetext.length() != inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
                        inputConnection.sendKeyEvent(new KeyEvent(0, 22));
                        keyViews.clear();
                    }
                } catch (Exception e3) {
                }
                break;
            case -2253:
                try {
                    if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
                        inputConnection.sendKeyEvent(new KeyEvent(0, 21));
                        keyViews.clear();
                    }
                } catch (Exception e4) {
                }
                break;
            case -6003: {
                languagePanelOpen = true;
                AppSettings.userTyped = true;
                int layoutStyle = AppSettings.layoutStyle;
                if (layoutStyle == 0) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.numeric_querty, keyboardWidth, 1);
                } else if (layoutStyle == 2) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.layout3_numeric_querty, keyboardWidth, 1);
                } else if (layoutStyle == 4) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.right_numeric_querty, keyboardWidth, 1);
                } else if (layoutStyle == 3) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.left_numeric_querty, keyboardWidth, 1);
                }
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                autoCapNext = false;
                break;
            }
            case -6002:
                AppSettings.userTyped = true;
                languagePanelOpen = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.num_querty, keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                autoCapNext = false;
                break;
            case -1763: {
                languagePanelOpen = true;
                AppSettings.userTyped = true;
                int layoutStyle = AppSettings.layoutStyle;
                if (layoutStyle == 0) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.numeric_shift_querty, keyboardWidth, 1);
                } else if (layoutStyle == 2) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.layout3_numeric_shift_querty, keyboardWidth, 1);
                } else if (layoutStyle == 3) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.left_numeric_shift_querty, keyboardWidth, 1);
                } else if (layoutStyle == 4) {
                    currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.right_numeric_shift_querty, keyboardWidth, 1);
                }
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                autoCapNext = false;
                break;
            }
            case -1762:
                AppSettings.userTyped = true;
                languagePanelOpen = true;
                currentKeyboard = new EditKeyboard(this, com.zalvetro.monstaxkeyboard.R.xml.sym_querty, keyboardWidth, 1);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                autoCapNext = false;
                break;
            case -2831: {
                AppSettings.userTyped = true;
                languagePanelOpen = false;
                int layoutStyle = AppSettings.layoutStyle;
                if (layoutStyle == 0) {
                    if (layoutStyle == 1) {
                        currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                    }
                    if (AppSettings.layoutStyle == 2) {
                        currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                    }
                    if (AppSettings.layoutStyle == 3) {
                        currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                    }
                    if (AppSettings.layoutStyle == 4) {
                        currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                    }
                    return;
                }
                if (layoutStyle == 1) {
                    currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                }
                if (AppSettings.layoutStyle == 2) {
                    currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                }
                if (AppSettings.layoutStyle == 3) {
                    currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                }
                if (AppSettings.layoutStyle == 4) {
                    currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                }
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                try{
                    if (autoCapitalize){
                        rebuildKeyboardWithIcons();
                        capsEnabled = true;
                        autoCapNext = true;
                    }
                    char prevchar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(prevchar) && Character.isUpperCase(prevchar) && !autoCapitalize && AppSettings.autoSuggest){
                        autoCapNext = false;
                        onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }

                }catch (Exception e){
                    if (!autoCapitalize){
                        autoCapNext = true;
                        capsEnabled = false;
                        rebuildKeyboard();
                    }
                }
                break;
            }
            case -2830: {
                AppSettings.userTyped = true;
                languagePanelOpen = false;
                int layoutStyle = AppSettings.layoutStyle;
                if (layoutStyle != 0) {
                    if (layoutStyle == 1) {
                        currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                    }
                    if (AppSettings.layoutStyle == 2) {
                        currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                    }
                    if (AppSettings.layoutStyle == 3) {
                        currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                    }
                    if (AppSettings.layoutStyle == 4) {
                        currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                    }
                    return;
                }
                currentKeyboard = new EditKeyboard(this, qwertyLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                keyboardView.setKeyboard(currentKeyboard);
                applyKeyIcons();
                keyboardView.invalidateAllKeys();
                try{
                    if (autoCapitalize){
                        rebuildKeyboardWithIcons();
                        capsEnabled = true;
                        autoCapNext = true;
                    }
                    char prevchar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(prevchar) && Character.isUpperCase(prevchar) && !autoCapitalize && AppSettings.autoSuggest){
                        capsEnabled = false;
                        autoCapNext = false;
                        onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }
                }catch (Exception e){
                    if (!autoCapitalize){
                        autoCapNext = true;
                        capsEnabled = false;
                        rebuildKeyboard();
                    }
                }
                break;
            }
            // Key code 66 is handled like backspace
            case 66:
            case -5:
                AppSettings.userTyped = true;
                if (actionBar.getVisibility() == View.GONE) {
                    bottomLayout.setVisibility(View.GONE);
                    actionBar.setVisibility(View.VISIBLE);
                }
                try {
                    String text = inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                    if (text.length() >= 1) {
                        char before2text = inputConnection.getTextBeforeCursor(1, 0).charAt(0);
                        if (!this.isCapsLocked) {
                            this.deleteStarted = true;
                            this.composingText = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                            this.isCapsLocked = true;
                        }
                        if (this.keyboardState != null && rootLayout.getVisibility() == View.VISIBLE && text1.length() > 0) {
                            this.candidateList.setVisibility(View.VISIBLE);
                            this.emptyCandidateView.setVisibility(View.GONE);
                            text1 = text1.replace(before2text, ' ');
                            this.keyboardState.getFilter().filter(text1);
                        }
                        if (Character.isLetter(before2text)) {
                            inputConnection.deleteSurroundingText(1, 0);
                            int imeOptions2 = getCurrentInputEditorInfo().imeOptions & 1073742079;
                            if (imeOptions2 == 2 || imeOptions2 == 3 || imeOptions2 == 4 || imeOptions2 == 5 || imeOptions2 == 6 || this.autoCapitalize || this.languagePanelOpen || !AppSettings.autoSuggest) {
                                return;
                            }
                            inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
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
                    AppSettings.needsKeyReset = true;
                    return;
                }

            default: {
                Log.e("Called","Called");

                if (isRecording) {
                    text1 = "";
                    isRecording = false;
                }


                char code = (char) primaryCode;
                isCapsLocked = false;
                if (Character.isLetter(code) && this.autoCapNext) {
                    code = Character.toUpperCase(code);
                    inputConnection.commitText(String.valueOf(code), 1);


                    if (!capsEnabled) {
                        int delay1 = AppSettings.layoutStyle == 1 && !autoCapitalize ? 800 : 0;
                        capsEnabled = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (AppSettings.autoSuggest){
                                    onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                                }
                            }
                        }, (long) delay1);
                    }
                    if (AppSettings.suggestEnabled && this.enabled) {
                        updateCurrentWord(inputConnection);
                    }
                    if (this.keyboardState != null && rootLayout.getVisibility() == View.VISIBLE) {
                        text1 += code;
                        this.keyboardState.getFilter().filter(text1);
                        return;
                    }
                    text1 = "";
                    return;
                }
                inputConnection.commitText(String.valueOf(code), 1);


                if (this.keyboardState != null && rootLayout.getVisibility() == View.VISIBLE) {
                    text1 += code;
                    this.keyboardState.getFilter().filter(text1);
                } else {
                    text1 = "";
                }
                int imeOptions = getCurrentInputEditorInfo().imeOptions & 1073742079;
                if (!(imeOptions == 2 || imeOptions == 3 || imeOptions == 4 || imeOptions == 5 || imeOptions == 6 || primaryCode != ((int) '.') || !AppSettings.autoSuggest)) {
                    if (this.enabled) {
                        this.autoCapNext = true;
                        this.capsEnabled = false;
                        rebuildKeyboard();
                    }
                }
                if (AppSettings.suggestEnabled && this.enabled) {
                    updateCurrentWord(inputConnection);
                }
                if (primaryCode >= 97 && primaryCode <= 122) {
                    this.capsEnabled = true;
                }
                break;
            }
        }

        }
    }
}
