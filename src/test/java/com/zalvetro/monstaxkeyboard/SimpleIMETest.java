/*
 * Runs the SimpleIME input method under Robolectric against a real EditText and checks typing,
 * deleting, shift and caps, page and layout switches, the emoji and template panels, suggestions,
 * the menu, key feedback and the links to the app's screens. Each test builds a fresh service,
 * binds it to an editor through the service's input-method interface and starts its input view;
 * key presses go through onPress, onKey and onRelease in that order. Settings are committed to
 * default shared preferences before a restart, so the new service picks them up, and static
 * AppSettings state is reset before every test. Three shadows at the end record sound level,
 * haptic feedback and keyboard-hide requests.
 */
package com.zalvetro.monstaxkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ImeTracker;
import android.view.inputmethod.InputMethod;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import app.keyboard.core.AppConstants;
import app.keyboard.core.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {
    SimpleIME ime;
    EditText edit;
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void start() {
        // The chained assignment sets all four layout, language and theme indices to 0; user
        // words, templates and search state are static too and would otherwise carry over between
        // tests.
        AppSettings.layout = AppSettings.selectedLayout = AppSettings.selectedLangIndex = AppSettings.themeIndex = 0;
        AppSettings.userWords.clear();
        AppSettings.templates.clear();
        AppSettings.searchEnabled = false;
        SearchActivity.currentActivity = null;
        // AsyncTasks run inline, so background work the keyboard starts has finished before any
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start(0);
    }

    void start(int imeOptions) {
        EditText editor = new EditText(app);
        editor.setImeOptions(imeOptions);
        // A multi-line editor reports no Enter action to the input method, so only editors given
        // an action are made single-line.
        if (imeOptions != 0) {
            editor.setSingleLine();
        }
        // The editor is placed in an activity window that has focus, so it can take focus and hand
        // out an input connection.
        Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get().setContentView(editor);
        start(editor);
    }

    void start(EditText editor) {
        edit = editor;
        edit.requestFocus();
        EditorInfo info = new EditorInfo();
        ime = Robolectric.buildService(SimpleIME.class).create().get();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(edit.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
    }

    void press(int code) {
        ime.onPress(code);
        ime.onKey(code, new int[] {code});
        ime.onRelease(code);
        // Draining the loopers after every key lets posted work, such as suggestion updates,
        // settle before the next key.
        idle();
    }

    void type(String s) {
        for (char c : s.toCharArray()) {
            press(c);
        }
    }

    // Presses the code of the key that shows the character (space: 32, newline: Enter).
    void tap(String s) {
        for (char c : s.toCharArray()) {
            // The fallback is the key with code 32 for a space and the key with code -4 for
            // anything else, such as a newline; any key whose label matches the character,
            // ignoring case, replaces the fallback.
            Keyboard.Key shown = key(c == ' ' ? 32 : -4);
            for (Keyboard.Key key : ime.keyboardView.getKeyboard().getKeys()) {
                if (String.valueOf(c).equalsIgnoreCase(String.valueOf(key.label))) {
                    shown = key;
                }
            }
            // Only the key's primary code is pressed.
            press(shown.codes[0]);
        }
    }

    void idle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        // After draining every looper, the main looper is advanced by one second so work posted
        // with a delay up to that long also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void click(int id) {
        ime.inputView.findViewById(id).performClick();
        idle();
    }

    String text() {
        return edit.getText().toString();
    }

    List<Integer> codes(Keyboard keyboard) {
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            codes.add(key.codes[0]);
        }
        return codes;
    }

    void shows(int xml) {
        // Layouts are compared by the sequence of primary key codes of a keyboard freshly inflated
        // from the XML, not by identity.
        assertEquals(codes(new Keyboard(app, xml)), codes(ime.keyboardView.getKeyboard()));
    }

    Keyboard.Key key(int code) {
        for (Keyboard.Key key : ime.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        // Gives null when no key on the current keyboard has that primary code.
        return null;
    }

    View menu(int id) {
        click(R.id.btnTheme);
        // Clicking btnTheme opens the menu panel, and the requested button is looked up inside it.
        return ime.customMenuLayout.findViewById(id);
    }

    View item(AdapterView<?> list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    GridView grid() {
        // The layout and language grid is the first child of the menu layout's first child, so
        // this lookup depends on that nesting.
        return (GridView) ((ViewGroup) ime.customMenuLayout.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void showsTheSavedThemeLayoutAndPhoto() throws Exception {
        // Theme 4 is expected to give the space key its btn_space4 icon, layout 2 selects the
        // gapped layout, and the 30-pixel-wide photo shows up as the keys' background bitmap.
        prefs.edit().putInt("theme_no", 4).putInt("layout", 2).commit();
        FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "keyboard_image.png"));
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        start(0);
        shows(R.xml.eng_gap_default_querty0);
        assertEquals(R.drawable.btn_space4, shadowOf(key(32).icon).getCreatedFromResId());
        assertEquals(30, ((BitmapDrawable) ime.contentsLayout.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void typesOnTheKeysThatShow() {
        // Auto-capital applies at the start, after ". " and after a newline; the digits are found
        // on the letter layout itself.
        tap("hello world. next\nline 12");
        assertEquals("Hello world. Next\nLine 12", text());
    }

    @Test
    public void keyLabelsTakeTheThemeTextColourAndTheFont() {
        // With theme 2, labels take the third colour entry, "#123456"; font style 27 is expected
        // to map to the SloppyJoes asset font. The first label drawn is "1".
        prefs.edit().putInt("theme_no", 2).putInt("CurrFontStyle", 27)
                .putString("textcolor", "#eceff1,#ffebee,#123456,#fff8e1,#e8f5e9,#e0f7fa,#e3f2fd,#f3e5f5,#fce4ec").commit();
        start(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        ime.keyboardView.draw(canvas);
        ShadowLegacyCanvas.TextHistoryEvent label = ((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnTextEvent(0);
        assertEquals("1", label.text);
        assertEquals(Color.parseColor("#123456"), label.paint.getColor());
        assertEquals("fonts/SloppyJoes.ttf", shadowOf(label.paint.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void deletesBeforeCursor() {
        type("ab");
        press(-5);
        // A first delete removes the "b" before the cursor, leaving the auto-capitalised "A".
        assertEquals("A", text());
        press(66);
        press(-5);
        assertEquals("", text());
        type("ab");
        // With the cursor at 0 there is nothing before it, so the delete leaves the text alone and
        // "c" is inserted at the start.
        edit.setSelection(0);
        press(-5);
        type("c");
        assertEquals("cab", text());
    }

    @Test
    public void enterTypesNewlineOrRunsTheEditorAction() {
        press('a');
        press(-4);
        // In a plain multi-line editor, code -4 inserts a newline.
        assertEquals("A\n", text());
        int[] action = {0};
        // The search editor gets its own service instance; code -4 there runs the editor action
        // and inserts nothing.
        start(EditorInfo.IME_ACTION_SEARCH);
        edit.setOnEditorActionListener((v, id, e) -> {
            action[0] = id;
            return true;
        });
        press(-4);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
        assertEquals("", text());
    }

    @Test
    public void numberPageTypesDigits() {
        // Code -6003 opens the numeric page and -2830 returns to the letter layout; text typed on
        // either page stays, and "a" after a digit is not capitalised.
        press(-6003);
        shows(R.xml.numeric_querty);
        press('1');
        press(-2830);
        shows(R.xml.eng_default_querty0);
        press('a');
        assertEquals("1a", text());
    }

    @Test
    public void emojiPanelTabsCommitAndDelete() {
        // With the cursor after "a1", each emoji commit and delete can be checked against that
        // text.
        edit.setText("a1");
        edit.setSelection(2);
        click(R.id.btn_emoji);
        assertEquals(View.GONE, ime.keyboardView.getVisibility());
        String[][] tabs = {AppConstants.people, AppConstants.flowers, AppConstants.bells, AppConstants.cars, AppConstants.symbols};
        int[] ids = {R.id.emojis_tab_1_people, R.id.emojis_tab_1_flower, R.id.emojis_tab_1_bell, R.id.emojis_tab_1_car, R.id.emojis_tab_1_symbol};
        for (int i = 0; i < 5; i++) {
            click(ids[i]);
            assertEquals(ime.contentLayout, ime.emojiGrid.getParent());
            View cell = ime.emojiGrid.getAdapter().getView(1, null, ime.emojiGrid);
            // Each tab's grid cell at position 1 commits entry 1 of that tab's AppConstants array
            // on a touch-up, and the panel's delete removes the whole emoji.
            cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals("a1" + tabs[i][1], text());
            click(R.id.emojis_tab_1_delete);
            assertEquals("a1", text());
        }
        // A delete with no emoji left removes the plain character "1".
        click(R.id.emojis_tab_1_delete);
        assertEquals("a", text());
        // The last tab selected keeps its pressed background.
        assertEquals(R.drawable.sign_presed0, shadowOf(ime.inputView.findViewById(ids[4]).getBackground()).getCreatedFromResId());
        click(R.id.btn_emoji);
        assertNull(ime.emojiGrid.getParent());
        assertEquals(View.VISIBLE, ime.keyboardView.getVisibility());
    }

    @Test
    public void suggestionReplacesTheWord() {
        // After a space, the suggestion strip appears for the word being typed.
        type("ok hel");
        assertEquals(View.VISIBLE, ime.hintLayout.getVisibility());
        AdapterView<?> strip = ime.suggestionList;
        assertEquals("hello", strip.getAdapter().getItem(0));
        assertEquals("help", strip.getAdapter().getItem(2));
        strip.getChildAt(2).performClick();
        // Picking the third suggestion replaces "hel" with "help" plus a space, while the earlier
        // "Ok" keeps its auto-capital.
        assertEquals("Ok help ", text());
    }

    @Test
    public void templatesFilterAndCommit() {
        click(R.id.btn_template);
        assertEquals(View.VISIBLE, ime.rootLayout.getVisibility());
        // With the template panel open, the typed keys filter the templates; after "thx" and one
        // delete a single template remains, and the editor ends holding only the committed
        // template.
        type("thx");
        press(-5);
        AdapterView<?> list = ime.templateList;
        assertEquals(1, list.getAdapter().getCount());
        item(list, 0, R.id.textView1).performClick();
        assertEquals("Thank you. ", text());
        assertEquals(View.GONE, ime.rootLayout.getVisibility());
    }

    @Test
    public void menuOpensAndCloses() {
        // While the menu is open, the keyboard view is hidden; pressing btnTheme again swaps them
        // back.
        menu(R.id.themeButton);
        assertEquals(View.VISIBLE, ime.customMenuLayout.getVisibility());
        assertEquals(View.GONE, ime.keyboardView.getVisibility());
        click(R.id.btnTheme);
        assertEquals(View.GONE, ime.customMenuLayout.getVisibility());
        assertEquals(View.VISIBLE, ime.keyboardView.getVisibility());
    }

    @Test
    public void languageListSwitchesKeys() {
        // Both auto-caps settings are covered, and each round restarts with layout 1 saved.
        for (boolean autoCaps : new boolean[] {true, false}) {
            prefs.edit().putBoolean("capsEnable", autoCaps).putInt("layout", 1).commit();
            start(0);
            menu(R.id.languageButton).performClick();
            AdapterView<?> list = (AdapterView<?>) ime.inputView.findViewById(R.id.keyboardlang);
            assertEquals(View.VISIBLE, ime.emojiLayout.getVisibility());
            assertEquals(3, list.getAdapter().getCount());
            // Choosing list row 1 shows eng_default_querty1 and resets the saved layout to 0; the
            // layout grid then offers 2 entries, and a restart keeps the same keys.
            item(list, 1, R.id.tvLangForKeypadLangItem).performClick();
            idle();
            shows(R.xml.eng_default_querty1);
            assertEquals(0, prefs.getInt("layout", -1));
            menu(R.id.layoutButton).performClick();
            assertEquals(2, grid().getAdapter().getCount());
            start(0);
            shows(R.xml.eng_default_querty1);
        }
    }

    @Test
    public void georgianInTheThreeKeyRowLayoutShowsGeorgianKeys() {
        // Current language 13 with layout 1 saved shows the Georgian keys for that layout.
        prefs.edit().putInt("CurrLang", 13).putInt("layout", 1).commit();
        start(0);
        shows(R.xml.georgian_default_querty10);
        // Typing one Georgian letter with auto caps on is expected to switch to the capson
        // variant; with auto caps off, code -1 switches to the caps variant instead.
        tap("ა");
        shows(R.xml.capson_georgian_default_querty10);
        prefs.edit().putBoolean("capsEnable", false).commit();
        start(0);
        press(-1);
        shows(R.xml.caps_georgian_default_querty10);
    }

    @Test
    public void layoutGridAndButtonsSwitchLayouts() {
        // Index i of this array is the XML expected when grid item i is picked.
        int[] xml = {R.xml.eng_default_querty0, R.xml.eng_default_querty3key0, R.xml.eng_gap_default_querty0,
                R.xml.eng_left_default_querty0, R.xml.eng_right_default_querty0};
        for (boolean autoCaps : new boolean[] {true, false}) {
            prefs.edit().putBoolean("capsEnable", autoCaps).putInt("layout", 0).commit();
            start(0);
            // Layout 1 is picked first so every pick, including index 0, changes away from a
            // different layout than the one shown.
            for (int i : new int[] {1, 0, 2, 3, 4}) {
                menu(R.id.layoutButton).performClick();
                assertEquals(5, grid().getAdapter().getCount());
                item(grid(), i, R.id.btnItemForCustomGrid).performClick();
                idle();
                shows(xml[i]);
                assertEquals(i, prefs.getInt("layout", -1));
            }
            // After a restart the last pick, layout 4, is still shown; the two layout buttons then
            // switch to layouts 1 and 0, and 0 is saved.
            start(0);
            shows(xml[4]);
            click(R.id.setKeyboardLay2Btn);
            shows(xml[1]);
            click(R.id.setKeyboardLay1Btn);
            shows(xml[0]);
            assertEquals(0, prefs.getInt("layout", -1));
        }
    }

    @Test
    public void editKeyboardEditsTheText() {
        type("ab cd");
        menu(R.id.editButton).performClick();
        // The editor page's keys are checked only through the text and selection they leave
        // behind.
        shows(R.xml.editor);
        press(-2257);
        press(-2254);
        press(-2259);
        // After the first three codes the selection ends at 5, the end of "Ab cd".
        assertEquals(5, edit.getSelectionEnd());
        press(-2260);
        press(-2262);
        press(-2262);
        // Three more codes leave the text doubled.
        assertEquals("Ab cdAb cd", text());
        press(-2250);
        press(-2261);
        // Codes -2250 and -2261 then empty the editor.
        assertEquals("", text());
        press(-2262);
        press(-2257);
        assertEquals(0, edit.getSelectionStart());
        press(-2258);
        press(-2264);
        assertEquals("Ab cdAb c", text());
        press(-2263);
        // After -2263 the selection starts at 14, the end of "Ab cdAb cdAb c".
        assertEquals(14, edit.getSelectionStart());
        press(-2256);
        shows(R.xml.eng_default_querty0);
        // Leaving the editor page with -2256 restores the letter layout, with its -1 and -5 keys
        // showing icons again.
        assertNotNull(key(-1).icon);
        assertNotNull(key(-5).icon);
    }

    @Test
    public void menuButtonsOpenTheScreens() {
        View theme = menu(R.id.themeButton);
        View font = ime.customMenuLayout.findViewById(R.id.fontButton);
        View setting = ime.customMenuLayout.findViewById(R.id.settingButton);
        Class<?>[] screens = {ThemeActivity.class, FontActivity.class, KeypadSettingActivity.class};
        View[] buttons = {theme, font, setting};
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            // Theme, font and setting buttons each start their own screen, checked in that order.
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchButtonOpensSearchAndBackClosesIt() {
        click(R.id.btn_Search);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // A back-key release sent to the service while SearchActivity is shown finishes that
        // activity.
        ime.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(search.isFinishing());
    }

    @Test
    public void goInTheSearchScreenOpensAWebSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The keyboard is bound to the search screen's own box; Enter there finishes the screen
        // and opens a view intent whose query ends with the auto-capitalised "Cat".
        start((EditText) search.findViewById(R.id.etSearchForActivitySearch));
        type("cat");
        press(-4);
        assertTrue(search.isFinishing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("&q=Cat"));
    }

    @Test
    @Config(shadows = Hide.class)
    public void closeButtonHidesTheKeyboard() {
        // Hide counts calls to hideMySoftInput; the close button must trigger exactly one.
        Hide.hides = 0;
        click(R.id.closeImeButton);
        assertEquals(1, Hide.hides);
    }

    @Test
    @Config(shadows = {Sound.class, Haptic.class})
    public void keyPressClicksVibratesAndShowsPreview() {
        // One press with sound level 0.7, vibration on and theme 2 is expected to play the click
        // at 0.7, send a KEYBOARD_TAP haptic, and show the app's own preview popup with the key's
        // text in theme 2's preview colour.
        prefs.edit().putFloat("soundLevel", 0.7f).putBoolean("vibEnable", true).putInt("theme_no", 2).commit();
        start(0);
        ime.onPress('q');
        assertEquals(0.7f, Sound.volume, 0);
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, Haptic.last);
        assertTrue(ime.keyboardView.previewPopup.isShowing());
        assertEquals("q", ime.keyboardView.previewText.getText().toString());
        assertEquals(Color.parseColor("#00e5ff"), ime.keyboardView.previewText.getCurrentTextColor());
    }

    @Test
    public void keyPopupFollowsItsOwnSettingWithSoundOff() {
        // Turning sound off does not stop the app's preview popup; the view's built-in preview
        // stays disabled in both cases, and prevEnable false leaves no popup at all.
        prefs.edit().putBoolean("soundEnable", false).commit();
        start(0);
        ime.onPress('q');
        assertTrue(ime.keyboardView.previewPopup.isShowing());
        assertFalse(ime.keyboardView.isPreviewEnabled());
        prefs.edit().putBoolean("prevEnable", false).commit();
        start(0);
        ime.onPress('q');
        assertNull(ime.keyboardView.previewPopup);
        assertFalse(ime.keyboardView.isPreviewEnabled());
    }

    @Test
    public void everyPageIsReachedAndLeftBackToItsLayout() {
        // Each row starts with a layout's base XML, followed by pairs of a key code and the XML it
        // is expected to show.
        int[][] walks = {
                {R.xml.eng_default_querty0, -6003, R.xml.numeric_querty, -1763, R.xml.numeric_shift_querty, -6003, R.xml.numeric_querty},
                {R.xml.eng_default_querty3key0, -6002, R.xml.num_querty, -1762, R.xml.sym_querty, -978902, R.xml.sym_querty1,
                        -9789020, R.xml.sym_querty2, -972550, R.xml.sym_querty3, -9789001, R.xml.sym_querty2, -97890, R.xml.sym_querty1,
                        -978901, R.xml.sym_querty, -97255, R.xml.sym_querty3, -99255, R.xml.sym_querty, -6002, R.xml.num_querty},
                {R.xml.eng_gap_default_querty0, -6003, R.xml.layout3_numeric_querty, -1763, R.xml.layout3_numeric_shift_querty, -6003, R.xml.layout3_numeric_querty},
                {R.xml.eng_left_default_querty0, -6003, R.xml.left_numeric_querty, -1763, R.xml.left_numeric_shift_querty, -6003, R.xml.left_numeric_querty},
                {R.xml.eng_right_default_querty0, -6003, R.xml.right_numeric_querty, -1763, R.xml.right_numeric_shift_querty, -6003, R.xml.right_numeric_querty}};
        for (int layout = 0; layout < 5; layout++) {
            prefs.edit().putInt("layout", layout).commit();
            start(0);
            int[] walk = walks[layout];
            // For each pair, the walk is replayed from the base layout up to that pair, then -2830
            // is pressed, or -2831 where the page lacks it, to return to the base; on layout 0,
            // end 4 presses -6003 and -1763 before going back.
            for (int end = 2; end < walk.length; end += 2) {
                for (int i = 1; i <= end; i += 2) {
                    press(walk[i]);
                    shows(walk[i + 1]);
                }
                press(key(-2830) != null ? -2830 : -2831);
                shows(walk[0]);
            }
            // The editor page must also lead back to each layout's own base keys with -2256.
            menu(R.id.editButton).performClick();
            shows(R.xml.editor);
            press(-2256);
            shows(walk[0]);
        }
    }

    @Test
    public void shiftIsOneShotAndCapsLockStays() {
        // With auto caps on, "a" is capitalised, the one-shot -1 capitalises only "c", and -978903
        // keeps "e" and "f" upper case until -1 releases it, giving "AbCdEFg".
        type("ab");
        press(-1);
        type("cd");
        press(-978903);
        type("ef");
        press(-1);
        type("g");
        assertEquals("AbCdEFg", text());
    }

    @Test
    public void shiftTwiceAndCapsLockWithAutoCapitalizationOff() {
        prefs.edit().putBoolean("capsEnable", false).commit();
        start(0);
        // With auto caps off, one -1 keeps "h" and "i" upper case until the next -1, and the key
        // found with code -978903 keeps "ABOUT" upper case.
        press(-1);
        tap("hi");
        press(-1);
        tap("jk ");
        press(-1);
        // Looking the key up first makes the test fail if the current page shows no key with code
        // -978903.
        press(key(-978903).codes[0]);
        tap("about");
        assertEquals("HIjk ABOUT", text());
    }

    @Test
    public void deleteRemovesASurrogatePairWhole() {
        // The emoji is one code point stored as a surrogate pair, so the cursor at 3 sits after
        // both halves, and one delete must remove both.
        edit.setText("1\uD83D\uDE00");
        edit.setSelection(3);
        press(-5);
        assertEquals("1", text());
        press(-5);
        assertEquals("", text());
    }

    @Test
    public void autoCapitalAfterDotAndEnterOnlyWhenOn() {
        // Auto-capital applies after ". " and after Enter, but with capsEnable false nothing is
        // capitalised.
        type("a. b");
        press(-4);
        type("c");
        assertEquals("A. B\nC", text());
        prefs.edit().putBoolean("capsEnable", false).commit();
        start(0);
        type("a. b");
        press(-4);
        type("c");
        assertEquals("a. b\nc", text());
    }

    @Test
    public void unknownWordIsAddedToUserWords() {
        type("zqx");
        // For a word with no matches, position 1 of the strip offers "Touch to add".
        assertEquals("Touch to add", ime.suggestionList.getAdapter().getItem(1));
        ime.suggestionList.getChildAt(1).performClick();
        // The word is stored in lower case while the editor gets it capitalised with a space; the
        // next matching prefix lists it first.
        assertTrue(AppSettings.userWords.contains("zqx"));
        assertEquals("Zqx ", text());
        type("zq");
        assertEquals("zqx", ime.suggestionList.getAdapter().getItem(0));
    }

    @Test
    public void unmatchedTextIsSavedAsTemplate() {
        click(R.id.btn_template);
        type("zz");
        // No template matches "zz", so the empty view shows.
        assertEquals(View.VISIBLE, ime.emptyCandidateView.getVisibility());
        click(R.id.addTemplate);
        // The new template is saved in the "templates" string set as typed, auto-capitalised, and
        // committed with a trailing space.
        assertTrue(prefs.getStringSet("templates", null).contains("Zz"));
        assertEquals("Zz ", text());
    }

    @Implements(AudioManager.class)
    public static class Sound extends ShadowAudioManager {
        /**
         * Static so the test can read the level after the service has played the click.
         */
        static float volume;

        @Implementation
        protected static void playSoundEffect(int effect, float level) {
            // Records the level instead of playing a sound.
            volume = level;
        }
    }

    @Implements(View.class)
    public static class Haptic extends ShadowView {
        /**
         * Holds the last haptic constant requested, read by the key-press test.
         */
        static int last;

        @Implementation
        protected static boolean performHapticFeedback(int feedback, int flags) {
            last = feedback;
            // Reports success, as when feedback is performed.
            return true;
        }
    }

    /**
     * Intercepts hideMySoftInput on a platform class outside the public SDK, found by name; the
     * test resets the static counter before use.
     */
    @Implements(className = "com.android.internal.inputmethod.InputMethodPrivilegedOperations", isInAndroidSdk = false)
    public static class Hide {
        static int hides;

        @Implementation
        protected static void hideMySoftInput(ImeTracker.Token token, int flags, int reason) {
            hides++;
        }
    }
}
