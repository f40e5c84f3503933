/*
 * Checks three pieces of the static AppSettings state under Robolectric: word suggestions drawn
 * from a built-in list plus the user's own words, the bitmap sample-size helper, and the round
 * trip of the selected-language list through default shared preferences into the keyboard service.
 * Each test sets the static fields it reads rather than relying on what an earlier test left.
 */
package app.keyboard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.zalvetro.monstaxkeyboard.SimpleIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void suggestionsStartWithTheWordIgnoringCase() throws Exception {
        // attachService runs before userWords is replaced, so the replaced list is what
        // getSuggestions sees; "hello" is not in userWords, so it has to come from the built-in
        // words.
        AppSettings.attachService(app);
        AppSettings.userWords = new ArrayList<String>(Arrays.asList("Helsinki", "Oslo"));
        ArrayList<String> found = AppSettings.getSuggestions("HEL");
        assertTrue(found.contains("hello"));
        assertTrue(found.contains("Helsinki"));
        for (String word : found) {
            assertTrue(word, word.toLowerCase().startsWith("hel"));
        }
        assertFalse(AppSettings.getSuggestions("xq").contains("Oslo"));
    }

    @Test
    public void sampleSizeIsAPowerOfTwo() {
        BitmapFactory.Options photo = new BitmapFactory.Options();
        photo.outWidth = 4000;
        photo.outHeight = 3000;
        // A factor of 4 turns 4000x3000 into 1000x750, which still covers 900x700, while 8 would
        // give 500x375, so 4 is expected; zero and negative targets must still give 1.
        assertEquals(4, AppSettings.calculateInSampleSize(photo, 900, 700));
        assertEquals(1, AppSettings.calculateInSampleSize(photo, 0, -100));
    }

    @Test
    public void savedLanguagesAreReadBackByTheKeyboard() {
        ArrayList<String> languages = new ArrayList<String>(Arrays.asList("Arabic.3", "Turkish(F key).39"));
        AppSettings.selectedLanguages = languages;
        AppSettings.saveLanguages(app);
        // The list is stored as a JSON array string under "SelectedLanguages", with each
        // name.index entry kept as written.
        assertEquals("[\"Arabic.3\",\"Turkish(F key).39\"]",
                PreferenceManager.getDefaultSharedPreferences(app).getString("SelectedLanguages", null));
        AppSettings.selectedLanguages = new ArrayList<String>();
        // The in-memory list is emptied first, so the final assertion passes only if creating the
        // input view reads the saved preference back.
        Robolectric.buildService(SimpleIME.class).create().get().onCreateInputView();
        assertEquals(languages, AppSettings.selectedLanguages);
    }
}
