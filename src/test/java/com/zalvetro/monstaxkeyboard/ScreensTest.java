/*
 * Drives the app's settings screens as Robolectric activities and checks what each writes to
 * default shared preferences and to the static AppSettings fields: the language and font lists,
 * keyboard settings with toggles, sliders and a colour picker, the theme strip, the photo flow
 * from ChooseImageActivity into CropActivity, and the search screen. Helpers start an activity
 * with a boolean extra, drain the main looper, open the popup menu that leads to
 * KeypadSettingActivity, and send synthetic touches to views. Because AppSettings is static and
 * outlives each test, reset puts back every field these tests change before each one runs.
 */
package com.zalvetro.monstaxkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.keyboard.core.AppSettings;

import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * The two colour slots are restored because the colour picker tests assert on them; a cyan
     * left behind by one test would otherwise hide a failure in the next.
     */
    @Before
    public void reset() {
        AppSettings.selectedLanguages = new ArrayList<String>();
        AppSettings.layout = 0;
        AppSettings.selectedLayout = 0;
        AppSettings.selectedLangIndex = 0;
        AppSettings.themeIndex = 0;
        AppSettings.keyboardHeight = -1;
        AppSettings.landscapeHeight = -1;
        AppSettings.currentFontStyle = 0;
        AppSettings.portraitImageSaved = false;
        AppSettings.textColors[3] = "#fff8e1";
        AppSettings.previewTextColors[0] = "#ffeb3b";
    }

    <T extends Activity> T start(Class<T> type, String flag) {
        // Runs the activity through its full start-up with the given extra set to true, then
        // drains queued main-looper work so posted list and layout updates are in place before any
        // assertion.
        T a = Robolectric.buildActivity(type, new Intent().putExtra(flag, true)).setup().get();
        idle();
        return a;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String next() {
        // Takes the next recorded activity start from the application, so each call consumes one
        // start; with none recorded, the call fails with a NullPointerException.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Taps the screen's settings button, picks the first row of the popup list that appears, and
     * expects the popup to close and KeypadSettingActivity to be started.
     */
    void menu(Activity a, int button) {
        a.findViewById(button).performClick();
        idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lvPopup);
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertFalse(popup.isShowing());
        assertEquals(KeypadSettingActivity.class.getName(), next());
    }

    /**
     * Back buttons are expected to finish their own activity straight away.
     */
    void back(Activity a, int button) {
        a.findViewById(button).performClick();
        assertTrue(a.isFinishing());
    }

    static void touch(View v, int action, float x, float y) {
        // Builds a single-pointer event at the given coordinates with zero times and meta state,
        // and sends it through the view's normal touch dispatch.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Writes a 400x600 JPEG so decoding code has a real photo; mkdirs lets the target lie in a
     * directory that does not exist yet, such as the camera output path.
     */
    static void writePhoto(File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Rows are looked up by child index of the laid-out list, so only rows currently on screen can
     * be reached this way.
     */
    CheckBox langBox(LangActivity a, int row) {
        ListView list = a.findViewById(R.id.lvLangForActivityLang);
        return list.getChildAt(row).findViewById(R.id.cbSelLangForLanInflater);
    }

    @Test
    public void langActivityTicksALanguage() throws Exception {
        LangActivity a = Robolectric.buildActivity(LangActivity.class).setup().get();
        idle();
        // The list shows 46 languages; after the tap, index 3 of the saved array holds "Arabic.3",
        // so at least three languages were already saved before it, and 3 becomes the current
        // language.
        assertEquals(46, ((ListView) a.findViewById(R.id.lvLangForActivityLang)).getCount());
        langBox(a, 3).performClick();
        assertTrue(langBox(a, 3).isChecked());
        JSONArray saved = new JSONArray(prefs.getString("SelectedLanguages", null));
        assertEquals("Arabic.3", saved.getString(3));
        assertEquals(3, prefs.getInt("CurrLang", -1));
        menu(a, R.id.ivKeyboardSettingForActivityLang);
        back(a, R.id.ivBackForActivityLang);
    }

    @Test
    public void oneLanguageAlwaysStays() throws Exception {
        LangActivity a = Robolectric.buildActivity(LangActivity.class).setup().get();
        idle();
        // After taps on rows 0 to 2, the test expects exactly one language to remain saved and
        // ticked, the one in row 2, rather than an empty list.
        for (int row = 0; row < 3; row++) {
            langBox(a, row).performClick();
        }
        assertTrue(langBox(a, 2).isChecked());
        assertEquals("[\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
    }

    @Test
    public void launcherShowsTheSavedSettings() {
        // The in-memory sound fields are set opposite to the saved preferences, so the checkbox
        // and slider match only if the settings screen reads preferences rather than these fields.
        AppSettings.soundEnabled = true;
        AppSettings.soundProgress = 10;
        // Nine entries with a trailing comma; with theme_no 2 the key-colour picker owns the third
        // entry, "#000003".
        String colors = "#000001,#000002,#000003,#000004,#000005,#000006,#000007,#000008,#000009,";
        prefs.edit().putString("SelectedLanguages", "[\"Arabic.3\",\"German.14\"]").putBoolean("soundEnable", false)
                .putInt("progress", 92).putInt("keyboardHeight", 900).putInt("progressDefault", 4)
                .putInt("keyboardHeightLand", 700).putInt("progressDefaultLand", 4).putInt("theme_no", 2)
                .putString("textcolor", colors).commit();
        // Opening settings through the language screen's menu must leave the saved languages
        // exactly as written.
        menu(Robolectric.buildActivity(LangActivity.class).setup().get(), R.id.ivKeyboardSettingForActivityLang);
        assertEquals("[\"Arabic.3\",\"German.14\"]", prefs.getString("SelectedLanguages", null));
        KeypadSettingActivity a = startSettings();
        assertFalse(a.soundCheckBox.isChecked());
        assertEquals(92, a.soundVolumeSlider.getValue(), 0);
        assertEquals(4, a.portraitHeightSlider.getValue(), 0);
        assertEquals(4, a.landscapeHeightSlider.getValue(), 0);
        pickCyan(a, R.id.tvChooseKeyColorForSetting).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only the theme's own entry changes to cyan; the other eight values and the trailing
        // comma stay as saved.
        assertEquals(colors.replace("#000003", "#00ffff"), prefs.getString("textcolor", ""));
    }

    @Test
    public void settingsBoxesTakeNoTapOfTheirOwn() {
        KeypadSettingActivity a = startSettings();
        boolean was = a.soundCheckBox.isChecked();
        touch(a.soundCheckBox, MotionEvent.ACTION_DOWN, 1, 1);
        touch(a.soundCheckBox, MotionEvent.ACTION_UP, 1, 1);
        idle();
        assertEquals(was, a.soundCheckBox.isChecked());
    }

    KeypadSettingActivity startSettings() {
        return start(KeypadSettingActivity.class, "backflg");
    }

    @Test
    public void settingsTogglesAndVolume() {
        KeypadSettingActivity a = startSettings();
        // Rows, preference keys and current values line up by index.
        int[] rows = {R.id.tvSuggetionKeyPressForSetting, R.id.tvSoundKeyPressForSetting,
                R.id.tvVibrateKeyPressForSetting, R.id.tvPopupKeyPressForSetting, R.id.tvAutoCapitalizationForSetting};
        String[] keys = {"suggestionEnable", "soundEnable", "vibEnable", "prevEnable", "capsEnable"};
        boolean[] was = {AppSettings.suggestionEnabled, AppSettings.soundEnabled, AppSettings.vibrateEnabled,
                AppSettings.previewEnabled, AppSettings.autoCapsEnabled};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            // Reading with the old value as the default means a key that was never written also
            // fails the check, so each click must actually store the inverted value.
            assertEquals(keys[i], !was[i], prefs.getBoolean(keys[i], was[i]));
        }
        assertEquals(!was[0], AppSettings.suggestionEnabled);
        assertEquals(!was[4], AppSettings.autoCapsEnabled);
        ((Slider) a.findViewById(R.id.sbSoundVolumeForSetting)).setValue(40, true);
        assertEquals(40, prefs.getInt("progress", -1));
        assertEquals(0.4f, prefs.getFloat("soundLevel", -1), 0.001f);
        back(a, R.id.ivBackForSetting);
    }

    @Test
    public void heightSlidersAddTwentyDpAStep() {
        KeypadSettingActivity a = startSettings();
        ((Slider) a.findViewById(R.id.sbPortraitHeightForSetting)).setValue(3, true);
        ((Slider) a.findViewById(R.id.sbLanscapeHeightForSetting)).setValue(0, true);
        // Expected portrait height is a third of the screen height plus three steps of 20dp in
        // pixels; at density 2 a step is 40px, so a 1200px-high screen gives 400 + 120 = 520.
        // Landscape at step 0 is half the screen width.
        int step = Math.round(20 * app.getResources().getDisplayMetrics().density);
        int third = app.getResources().getDisplayMetrics().heightPixels / 3;
        assertEquals(third + 3 * step, prefs.getInt("keyboardHeight", -1));
        assertEquals(3, prefs.getInt("progressDefault", -1));
        assertEquals(third + 3 * step, AppSettings.keyboardHeight);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 2, prefs.getInt("keyboardHeightLand", -1));
        assertEquals(0, prefs.getInt("progressDefaultLand", -1));
    }

    /**
     * Touches the hue bar at its left edge and mid-height, then the top-right corner of the
     * saturation and brightness square; the colour tests expect this to select #00ffff.
     */
    AlertDialog pickCyan(KeypadSettingActivity a, int row) {
        a.findViewById(row).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = dialog.findViewById(R.id.ambilwarna_viewHue);
        View square = dialog.findViewById(R.id.ambilwarna_viewSatBri);
        touch(hue, MotionEvent.ACTION_DOWN, 0, hue.getMeasuredHeight() / 2f);
        touch(square, MotionEvent.ACTION_DOWN, square.getMeasuredWidth(), 0);
        return dialog;
    }

    @Test
    public void colorPickerOkStoresTheColour() {
        // Theme 3 makes slot 3 of textColors the one the key-colour picker writes, both in memory
        // and in the comma-separated preference.
        AppSettings.themeIndex = 3;
        KeypadSettingActivity a = startSettings();
        pickCyan(a, R.id.tvChooseKeyColorForSetting).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("#00ffff", AppSettings.textColors[3]);
        assertEquals("#00ffff", prefs.getString("textcolor", "").split(",")[3]);
    }

    @Test
    public void colorPickerCancelKeepsTheColour() {
        KeypadSettingActivity a = startSettings();
        // Cancelling must leave the preview colour untouched and write no "previewtextcolor" key
        // at all.
        pickCyan(a, R.id.tvChoosePreviewKeyColorForSetting).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("#ffeb3b", AppSettings.previewTextColors[0]);
        assertFalse(prefs.contains("previewtextcolor"));
    }

    @Test
    public void fontActivityKeepsTheTickedFont() {
        FontActivity a = start(FontActivity.class, "fontflg");
        ListView list = a.findViewById(R.id.lvFontForActivityFont);
        // The font list has 33 rows; row 2 is labelled Serif-Bold and drawn in that asset font, so
        // each row previews its own face.
        assertEquals(33, list.getCount());
        TextView label = list.getChildAt(2).findViewById(R.id.tvNameForLangItem);
        assertEquals("Serif-Bold", label.getText().toString());
        assertEquals("fonts/Serif-Bold.ttf", shadowOf(label.getTypeface()).getFontDescription().getFamilyName());
        ((CheckBox) list.getChildAt(2).findViewById(R.id.cbSelLangForLanInflater)).performClick();
        // Ticking the row stores its index both in the CurrFontStyle preference and in
        // AppSettings.currentFontStyle.
        assertEquals(2, prefs.getInt("CurrFontStyle", -1));
        assertEquals(2, AppSettings.currentFontStyle);
        menu(a, R.id.ivKeyboardSettingForActivityFont);
        back(a, R.id.ivBackForActivityFont);
    }

    @Test
    public void themeActivityKeepsTheChosenTheme() throws IOException {
        // A saved keyboard photo is created first so the test can check that picking a built-in
        // theme deletes it.
        File photo = new File(app.getFilesDir(), "keyboard_image.png");
        writePhoto(photo);
        ThemeActivity a = start(ThemeActivity.class, "flgbool");
        LinearLayout themes = a.findViewById(R.id.llThemesForActivityTheme);
        assertEquals(9, themes.getChildCount());
        // Tapping the fifth of the nine theme views stores index 4 in preferences and in memory.
        themes.getChildAt(4).performClick();
        assertEquals(4, prefs.getInt("theme_no", 0));
        assertEquals(4, AppSettings.themeIndex);
        assertFalse(photo.exists());
        a.findViewById(R.id.btnPhotoForActivityTheme).performClick();
        assertEquals(ChooseImageActivity.class.getName(), next());
        back(a, R.id.ivBackForActivityTheme);
    }

    /** Camera → photo file → the CropActivity intent that ChooseImageActivity starts. */
    Intent cropIntent() throws IOException {
        ChooseImageActivity a = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        a.findViewById(R.id.btnCameraForImageChooseAct).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The photo is written at the file the camera intent names under "output" before RESULT_OK
        // is delivered, so the activity finds it and starts the crop screen.
        writePhoto(new File(((Uri) camera.getParcelableExtra("output")).getPath()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void chooseImageCameraOpensCrop() throws IOException {
        Intent crop = cropIntent();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The read defaults to true, so an absent "flg" extra would fail the check as well as a
        // true one.
        assertFalse(crop.getBooleanExtra("flg", true));
    }

    @Test
    public void chooseImageGalleryOpensCrop() throws IOException {
        ChooseImageActivity a = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        a.findViewById(R.id.btnGalleryForImageChooseAct).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(app.getCacheDir(), "picked.jpeg");
        writePhoto(photo);
        // The gallery result carries the picked photo as a file URI in the intent data.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(CropActivity.class.getName(), next());
        menu(a, R.id.ivKeyboardSettingForImgChoose);
        back(a, R.id.ivBackForImgChoose);
    }

    @Test
    public void chooseImageDefaultThemeAndPreviews() throws IOException {
        // A landscape photo exists so the test can check that choosing the default theme removes
        // it, along with resetting theme_no from 5 to 0.
        writePhoto(new File(app.getFilesDir(), "keyboard_image_land.png"));
        prefs.edit().putInt("theme_no", 5).commit();
        ChooseImageActivity a = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        a.findViewById(R.id.btnLandscapeForImgChoose).performClick();
        // Each orientation button resizes the preview to its own dimension resource.
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.land_keyboard_height),
                a.findViewById(R.id.rlKeyboardPreviewForImgChoose).getLayoutParams().height);
        a.findViewById(R.id.btnPotraitForImgChoose).performClick();
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.keyboard_height),
                a.findViewById(R.id.rlKeyboardPreviewForImgChoose).getLayoutParams().height);
        a.findViewById(R.id.btnThemeSet).performClick();
        assertEquals(0, prefs.getInt("theme_no", -1));
        assertFalse(new File(app.getFilesDir(), "keyboard_image_land.png").exists());
    }

    @Test
    public void choosePreviewOverlayIsSeeThrough() {
        ChooseImageActivity a = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        Bitmap overlay = ((BitmapDrawable) a.themePreview.getBackground()).getBitmap();
        // Samples the preview background at half width and a tenth of its height; an alpha below
        // 128 there means the overlay lets what lies beneath show through.
        assertTrue(Color.alpha(overlay.getPixel(overlay.getWidth() / 2, overlay.getHeight() / 10)) < 128);
    }

    @Test
    public void cropActivitySavesTheKeyboardImage() throws IOException {
        Intent intent = cropIntent();
        // A first CropActivity is closed with its back button; a second one built from the same
        // intent is used for dragging and saving.
        back(Robolectric.buildActivity(CropActivity.class, intent).setup().get(), R.id.ivBackForActivityCrop);
        CropActivity a = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        ImageView image = a.findViewById(R.id.ivMainForActivityCrop);
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_MOVE, 30, 40);
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        // Dragging from (10,10) to (30,40) should move the image by (20,30), seen as the
        // translation in its image matrix.
        assertEquals(20, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(30, m[Matrix.MTRANS_Y], 0.01f);
        menu(a, R.id.ivKeyboardSettingForActivityCrop);
        // Runs queued AsyncTasks inline on the calling thread, so the save finishes and the files
        // exist once the looper is drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a.findViewById(R.id.btnSaveForActivityCrop).performClick();
        idle();
        Bitmap saved = BitmapFactory.decodeFile(new File(app.getFilesDir(), "keyboard_image.png").getPath());
        // The portrait image is saved at the keyboard_height dimension; a landscape file is
        // written too, and portraitImageSaved is set before the screen finishes.
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.keyboard_height), saved.getHeight());
        assertTrue(new File(app.getFilesDir(), "keyboard_image_land.png").exists());
        assertTrue(AppSettings.portraitImageSaved);
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchActivityIsCurrentWhileShown() {
        ActivityController<SearchActivity> c =
                Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("fontflg", true)).setup();
        // While resumed, SearchActivity registers itself as currentActivity and turns
        // searchEnabled on; pausing clears both.
        assertSame(c.get(), SearchActivity.currentActivity);
        assertTrue(AppSettings.searchEnabled);
        EditText box = c.get().findViewById(R.id.etSearchForActivitySearch);
        // Only the action bits of imeOptions are compared, so other flags on the search box do not
        // affect the check.
        assertEquals(EditorInfo.IME_ACTION_GO, box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        c.pause();
        assertNull(SearchActivity.currentActivity);
        assertFalse(AppSettings.searchEnabled);
    }
}
