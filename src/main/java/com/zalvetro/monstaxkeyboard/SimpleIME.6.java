package com.zalvetro.monstaxkeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.keyboard.core.AppSettings;
import app.keyboard.core.EditKeyboard;
import app.keyboard.core.KeyEventListener;
import app.keyboard.core.SensorHelper;
import app.keyboard.core.VibrationHelper;
import app.keyboard.adapter.EmojiAdapter;
import app.keyboard.adapter.TextFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Input method service: keyboard setup, key press feedback, template handling and the
// routine that rebuilds the keyboard layout.
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, KeyEventListener, RecognitionListener {

    public static InputMethodService ime = null;
    public View inputView, candidateView;
    public LinearLayout emojiLayout, candidateLayout;
    public RelativeLayout emptyCandidateView, customMenuLayout, bannerLayout, contentLayout;
    public ListView candidateList, candidateListView;
    public HorizontalListView suggestionList;
    public LinearLayout actionBar, hintLayout;

    public static boolean keyboardReady = false;
    public static boolean keyboardReady2 = true;
    public static FrameLayout rootLayout;
    public Drawable altShiftIcon, deleteIcon, spaceIcon, enterIcon;
    public ArrayList<ImageButton> buttonList = new ArrayList<>();
    public EmojiAdapter candidateAdapter = null;
    public boolean autoCapNext = false;
    public static ArrayList<String> templateItems;
    public AudioManager audioManager;
    public EditKeyboard currentKeyboard;
    public MyKeyboardView keyboardView;
    public VibrationHelper textProcessor;
    public long lastKeyPressTime = -1;
    public TextFormatter keyboardState;
    public static boolean isRecording = false;
    public static String currentText = "";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ArrayList<String> pendingWords = null;
    public boolean inputViewSet, buttonsVisible;
    public boolean enabled = true;

    public SimpleIME() {
        super();
        ime = this;
    }



    public View.OnClickListener clickListener = new ButtonClickListener();
    public AdapterView.OnItemClickListener gridItemListener = new ItemClickListener();
    public GridView emojiGrid = null;

    public static void deleteCharBeforeCursor(SimpleIME ime2) {
        try {
            int delLen = 1;
            char c = ime2.getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (!Character.isLetter(c) && !Character.isISOControl(c)) {
                // Other characters are removed together with the one before them
                delLen = 2;
                ime2.getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0);
            }
            ime2.getCurrentInputConnection().deleteSurroundingText(delLen, 0);
        } catch (Exception e) {
        }
    }

    public int keyboardWidth = 0;

    public final void bindViews(final View candidateViews) {



        hintLayout = (LinearLayout) inputView.findViewById(R.id.hintword);

        suggestionList = (HorizontalListView) inputView.findViewById(R.id.horizontalListView1);
        suggestionList.setVisibility(View.VISIBLE);
        suggestionList.setOnItemClickListener(gridItemListener);
        rootLayout = (FrameLayout) inputView.findViewById(R.id.fl_template);
        emptyCandidateView = (RelativeLayout) inputView.findViewById(R.id.templateLayout);
        customMenuLayout = (RelativeLayout) inputView.findViewById(R.id.customMenulay);
        bannerLayout = (RelativeLayout) inputView.findViewById(R.id.customText_option_pad);


        final View closeButton = inputView.findViewById(R.id.closeImeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                requestHideSelf(0);
                isRecording = false;
                keyboardView.closing();
                Activity searchActivity = SearchActivity.current;
                if (searchActivity != null) {
                    searchActivity.finish();
                }
                if (SensorHelper.registered) {
                    SensorHelper.release();
                }
                composingText = "";

            }
        });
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


        View setTemplateBtn = inputView.findViewById(R.id.btnTheme);
        setTemplateBtn.setOnClickListener(clickListener);


        buttonList = null;
        buttonList = new ArrayList<ImageButton>();
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_people));
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_flower));
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_bell));
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_car));
        buttonList.add((ImageButton) candidateViews.findViewById(R.id.emojis_tab_1_symbol));

        VibrationHelper vibrationHelper = VibrationHelper.instance;
        if (vibrationHelper.vibrator == null) {
            vibrationHelper.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        textProcessor = VibrationHelper.instance;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        actionBar = (LinearLayout) inputView
                .findViewById(R.id.mainMenuLay);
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
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("fontflg", true);
                    startActivity(intent);
                }
            }
        });
        View templateAddBtn = inputView.findViewById(R.id.addTemplate);
        templateAddBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentText.startsWith(" ")) {
                    currentText = currentText.substring(1, currentText.length());
                }

                prefsEditor = prefs.edit();
                Set<String> s = new HashSet<String>();
                AppSettings.templates.add(currentText);
                currentText = "";
                isRecording = true;
                keyboardReady2 = true;
                emptyCandidateView.setVisibility(View.GONE);
                rootLayout.setVisibility(rootLayout.GONE);
                keyboardReady = false;
                candidateList.setVisibility(View.VISIBLE);
                s.addAll(AppSettings.templates);
                prefsEditor.putStringSet("templates", s);
                prefsEditor.commit();
                keyboardState = new TextFormatter(getApplicationContext(), AppSettings.templates);
                candidateList.setAdapter(keyboardState);
                candidateList.setTextFilterEnabled(true);
                getCurrentInputConnection().commitText(" ", 1);
                Toast.makeText(getApplicationContext(), "Successfully Template Added", Toast.LENGTH_LONG).show();
            }
        });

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
                contentLayout.removeView(emojiGrid);

                contentLayout.removeView(candidateView);
                contentLayout.removeView(candidateListView);
                candidateLayout.setVisibility(View.GONE);
                customMenuLayout.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                keyboardReady = true;
                createKeyboard();
                keyboardView.setKeyboard(currentKeyboard);
                keyboardView.setVisibility(View.VISIBLE);
                candidateList = (ListView) inputView.findViewById(R.id.list_view);
                keyboardState = new TextFormatter(getApplicationContext(), AppSettings.templates);
                candidateList.setAdapter(keyboardState);
                candidateList.setTextFilterEnabled(true);

            }
        });
    }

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

    public class FontClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            buttonsVisible = false;

            Intent intent = new Intent(getApplicationContext(), FontActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fontflg", true);
            startActivity(intent);
            customMenuLayout.removeAllViews();
        }
    }

    public class KeypadSettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            buttonsVisible = false;

            Intent intent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("backflg", true);
            startActivity(intent);
            customMenuLayout.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (SensorHelper.registered) {
            SensorHelper.release();
        }
        composingText = "";
    }

    public boolean emojiShown = false;
    public String composingText = "";

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (SearchActivity.current != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0)
                && event.getAction() == KeyEvent.ACTION_UP && AppSettings.searchEnabled) {
            SearchActivity.current.onBackPressed();
        }

        if (SensorHelper.registered) {
            SensorHelper.release();
        }
        composingText = "";
        return super.onKeyUp(keyCode, event);
    }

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

    @Override
    public void onPress(int primaryCode) {
        if (AppSettings.soundEnabled) {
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
                audioManager.playSoundEffect(sound, AppSettings.soundVolume);
            }
        }
        if (AppSettings.vibrateEnabled) {
            if (lastKeyPressTime < 0) {
                if (keyboardView != null) {
                    keyboardView.performHapticFeedback(3, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
            } else if (textProcessor != null) {
                textProcessor.vibrator.vibrate(lastKeyPressTime);
            }
        }
    }

    public void updateKeyboard() {
        autoCapNext = false;

        switch (AppSettings.keyboardLayout) {

            case 0:
                currentKeyboard = new EditKeyboard(this, capsOnAltLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;

            case 1:
                currentKeyboard = new EditKeyboard(this, capsOnLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;

            case 2:
                currentKeyboard = new EditKeyboard(this, capsOnLayouts2[AppSettings.layoutIndex], keyboardWidth, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;

            case 3:
                currentKeyboard = new EditKeyboard(this, capsOnLeftLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;

            case 4:
                currentKeyboard = new EditKeyboard(this, capsOnRightLayouts[AppSettings.layoutIndex], keyboardWidth, 0);
                keyboardView.setKeyboard(currentKeyboard);
                break;
        }

        // Special keys get their icons
        for (Keyboard.Key key : currentKeyboard.getKeys()) {

            switch (Integer.parseInt(String.valueOf(key.codes[0]))) {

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
        keyboardView.invalidateAllKeys();
    }

    @SuppressLint("NewApi")
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);

        SensorHelper.context = this;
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
                SensorHelper.registered = SensorHelper.sensorManager.registerListener(SensorHelper.listener,
                        SensorHelper.sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
        if (!this.inputViewSet) {
            setInputView(onCreateInputView());
            this.inputViewSet = false;
        }
    }

}
