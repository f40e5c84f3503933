package com.zalvetro.monstaxkeyboard;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.widget.ImageButton;
import base.event.api.KeyEventListener;

import java.util.ArrayList;

// Keyboard layout and icon resource tables, plus the helper that restyles the emoji category
// buttons for a chosen theme.
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, KeyEventListener, RecognitionListener {
    public ArrayList<ImageButton> buttonList = new ArrayList<>();

    public int[] languageLayouts = new int[]{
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
    public ArrayList<String> suggestionList2 = null;
    public int currentLayoutIndex = 0;
    public boolean emojiShown = false;
    public String composingText = "";
    public boolean isCapsLocked = false;
    public boolean isSymbolMode = false;
    public String currentWord = "";
    public boolean isEmojiPanelOpen = false;
    public boolean autoCapNext = false;
    public int[] backspaceIcons = new int[]{
            (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back), (R.drawable.btn_back)
    };

    public int[] enterIcons = new int[]{
            (R.drawable.btn_enter),(R.drawable.btn_enter), (R.drawable.btn_enter), (R.drawable.btn_enter),(R.drawable.btn_enter),(R.drawable.btn_enter),(R.drawable.btn_enter),(R.drawable.btn_enter),(R.drawable.btn_enter)

    };
    public long lastKeyPressTime = -1;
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

    public int[] shiftIcons = new int[]{
            R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift
    };
    public int[] shiftOffIcons = new int[]{
            R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off
    };
    public int[] shiftOnIcons = new int[]{
            R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on
    };
    public int[] spaceIcons = new int[]{
            R.drawable.btn_space, R.drawable.btn_space1, R.drawable.btn_space2, R.drawable.btn_space3, R.drawable.btn_space4, R.drawable.btn_space5, R.drawable.btn_space6, R.drawable.btn_space7, R.drawable.btn_space8
    };

    // Marks the emoji category button tagged pressedTag as pressed and all others as unpressed,
    // using the icon set of the given theme.
    public static void updateKeyBackgrounds(SimpleIME ime, int pressedTag, int state) {
        if (state == 0 ) {
            for (ImageButton button : ime.buttonList) {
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
}
