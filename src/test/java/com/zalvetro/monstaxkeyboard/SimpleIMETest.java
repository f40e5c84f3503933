package com.zalvetro.monstaxkeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {
    SimpleIME ime;
    EditText edit;

    @Before
    public void start() {
        edit = new EditText(RuntimeEnvironment.getApplication());
        EditorInfo info = new EditorInfo();
        ime = Robolectric.buildService(SimpleIME.class).create().get();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(edit.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
    }

    void press(int code) {
        ime.onPress(code);
        ime.onKey(code, new int[] {code});
        ime.onRelease(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void typesLetters() {
        press('h');
        press('i');
        press('.');
        press(32);
        press('o');
        assertEquals("Hi. O", edit.getText().toString());
    }
}
