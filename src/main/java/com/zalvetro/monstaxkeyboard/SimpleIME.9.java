package com.zalvetro.monstaxkeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import app.keyboard.core.AppSettings;
import app.keyboard.core.EditKeyboard;
import app.keyboard.core.KeyEventListener;
import app.keyboard.adapter.LayoutGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, KeyEventListener, RecognitionListener {
    public static boolean isRecording;
    public MyKeyboardView keyboardView;
    public GridView emojiGrid = null;
    public LinearLayout emojiLayout, candidateLayout, bottomLayout;
    public HorizontalListView suggestionList;
    public ImageView bannerLeftImage, bannerRightImage;
    public ListView candidateListView, dictionaryList;
    public RelativeLayout bannerLayout, contentLayout, customMenuLayout;
    public LinearLayout actionBar;
    public View inputView;
    public View candidateView;
    public EditKeyboard currentKeyboard;
    public boolean buttonsVisible;

    public ArrayList<String> wordList = null;
    public boolean enabled = true;
    public View.OnClickListener clickListener = new MenuClickListener();
    public boolean candidatesShown = false;
    public boolean capsEnabled = false;
    public boolean languagePanelOpen = false;
    public boolean isPredicting = false;
    public boolean emojiMode = false;
    public int keyboardWidth = 0;
    public boolean autoCapitalize = false;
    public ArrayList<String> suggestionList2 = null;
    public int currentLayoutIndex = 0;
    public boolean emojiShown = false;
    public String composingText = "";
    public String currentWord = "";
    public boolean isEmojiPanelOpen = false;
    public boolean autoCapNext = false;

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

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

        @Override
        public Void doInBackground(Void... params) {
            try {
                if (!currentWord.equals(""))
                    suggestionList2 = AppSettings.getSuggestions(currentWord);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (currentWord.equals("")) {
                ArrayList<String> tmpsuggestionList = new ArrayList<String>();
                tmpsuggestionList.add("");
                suggestionList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(),
                        tmpsuggestionList,
                        currentLayoutIndex, suggestionList.getWidth()));
            }
            else
            if (suggestionList2.size() >= 1) {
                Collections.sort(suggestionList2, new WordComparator());
                suggestionList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(),
                        suggestionList2, currentLayoutIndex, suggestionList.getWidth()));
            } else if (suggestionList2.size() > 0) {
            } else {
                suggestionList2 = null;
                suggestionList2 = new ArrayList<String>();
                suggestionList2.add(currentWord);
                suggestionList2.add("Touch to add");

                suggestionList.setAdapter(AppSettings.createSuggestionAdapter(getApplicationContext(),
                        suggestionList2, currentLayoutIndex, suggestionList.getWidth()));
            }

            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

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
                if (isPredicting) {
                    createKeyboard();
                    keyboardView.setKeyboard(currentKeyboard);
                }
                return;
            }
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
                arrayList.add("1");
            } else {
                arrayList.add("1");
                arrayList.add("2");
            }
            gridView.setAdapter(new LayoutGridAdapter(getApplicationContext(), arrayList));
            linearLayout.addView(gridView);
            linearLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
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

        @Override
        public void onClick(View param1View) {
            buttonsVisible = false;
            if (actionBar.getVisibility() == View.GONE) {
                bottomLayout.setVisibility(View.GONE);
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
            currentKeyboard = new EditKeyboard(getApplicationContext(), R.xml.editor,
                    keyboardWidth, 1);
            keyboardView.setKeyboard(currentKeyboard);

            isPredicting = true;
        }
    }

    public class KeypadSettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View param1View) {
            buttonsVisible = false;
            Intent intent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("backflg", true);
            startActivity(intent);
            customMenuLayout.removeAllViews();
        }
    }

    public class FontClickListener implements View.OnClickListener {
        @Override
        public void onClick(View param1View) {
            buttonsVisible = false;
            Intent intent = new Intent(getApplicationContext(), FontActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fontflg", true);
            startActivity(intent);
            customMenuLayout.removeAllViews();
        }
    }

    /**
     * Shows the keyboard language list.
     */
    public class LanguageButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View param1View) {
            buttonsVisible = false;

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
            languagePanelOpen = false;
            dictionaryList = (ListView)
                    inputView.findViewById(R.id.keyboardlang);
            if (AppSettings.languageAdapter != null) {
                dictionaryList.setAdapter(AppSettings.languageAdapter);
            }
            try {

                if (autoCapitalize) {
                    autoCapNext = true;
                    capsEnabled = true;
                } else {
                    char tmpchar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(tmpchar)
                            && Character.isUpperCase(tmpchar)
                            && AppSettings.autoCapsEnabled) {
                        capsEnabled = false;
                        autoCapNext = false;
                        onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }
                }
            } catch (Exception e) {
                if (!autoCapitalize) {
                    autoCapNext = true;
                    capsEnabled = false;
                    rebuildKeyboardWithIcons();
                }
            }

            if (customMenuLayout.getVisibility() == View.VISIBLE)
                customMenuLayout.setVisibility(View.GONE);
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

    public class ThemeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View param1View) {
            buttonsVisible = false;
            Intent intent = new Intent(getApplicationContext(), ThemeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("flgbool", true);
            startActivity(intent);
            customMenuLayout.removeAllViews();
        }
    }

    /**
     * Listener for popup suggestions
     */
    public class SuggestionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> item, View arg1, int arg2,
                                long arg3) {
            isEmojiPanelOpen = false;
            String text = (String) item.getItemAtPosition(arg2);
            if (!currentWord.equals("")) {
                composingText = currentWord;
                if (text.equals("Touch to add")) {
                    if (!AppSettings.userWords.contains(currentWord.toLowerCase()))
                        AppSettings.userWords.add(currentWord.toLowerCase());
                    Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
                    getCurrentInputConnection().commitText(" ", 0);
                } else {
                    if (!suggestionList2.contains("Touch to add")) {
                        ExtractedTextRequest rq = new ExtractedTextRequest();
                        ExtractedText et = getCurrentInputConnection().getExtractedText(rq, 0);
                        CharSequence before = "";
                        CharSequence complete = et.text;
                        if (complete.toString().contains(" "))
                            before = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        getCurrentInputConnection().deleteSurroundingText(complete.toString().length(), 0);
                        String tmptext = "";
                        if (before.toString().contains(" "))
                            tmptext += before.toString().substring(0, before.toString().lastIndexOf(" ")) + " ";
                        tmptext += text + " ";
                        getCurrentInputConnection().commitText(tmptext, 0);
                    } else {
                        if (!AppSettings.userWords.contains(currentWord.toLowerCase()))
                            AppSettings.userWords.add(currentWord.toLowerCase());
                        Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
                        getCurrentInputConnection().commitText(" ", 0);
                    }
                }

                currentWord = "";
                bottomLayout.setVisibility(View.GONE);
                actionBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles the keyboard menu with theme, language, font, setting, edit and layout buttons.
     */
    public class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View param1View) {
            isRecording = false;
            emojiMode = false;
            AppSettings.menuOpened = true;
            if (bannerLayout.getVisibility() == View.VISIBLE) {
                bannerLayout.setVisibility(View.GONE);
            }
            bannerLayout.removeAllViews();
            if (emojiShown) {
                if (isPredicting) {
                    createKeyboard();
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

                RelativeLayout.LayoutParams params = new RelativeLayout
                        .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight());

                customMenuLayout.setLayoutParams(params);
                emojiLayout.setLayoutParams(params);
                customMenuLayout.setGravity(Gravity.CENTER | Gravity.CENTER);
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.keyboard_edit_layout, null, false);
                customMenuLayout.addView(view);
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
                emojiShown = true;
            }
        }
    }
}
