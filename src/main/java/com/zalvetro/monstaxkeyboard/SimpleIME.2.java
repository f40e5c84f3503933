package com.zalvetro.monstaxkeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.view.View;
import support.input.events.KeyEventListener;

// Input method service; holds the click listeners that open the keypad settings and font
// screens, and the keyboard layout resources for the caps states, one per language.
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, KeyEventListener, RecognitionListener {
    public int[] capsLeftLayouts = new int[]{
            R.xml.caps_eng_left_default_querty0,//=0
            R.xml.caps_eng_default_querty1,//=1
            R.xml.caps_eng_default_querty2,//=2
            R.xml.caps_arabic_default_querty7,//=3
            R.xml.caps_bulgarian_default_querty4,//=4
            R.xml.caps_catalan_default_querty12,//=5
            R.xml.caps_croatian_default_querty17,//=6
            R.xml.caps_czech_default_querty41,//=7
            R.xml.caps_danish_default_querty13,//=8
            R.xml.caps_dutch_default_querty23,//=9
            R.xml.caps_dutch1_default_querty43,//=10
            R.xml.caps_french_default_querty16,//=11
            R.xml.caps_finnish_default_querty29,//=12
            R.xml.caps_georgian_default_querty10,//=13
            R.xml.caps_german_default_querty14,//=14
            R.xml.caps_greek_default_querty3,//=15
            R.xml.caps_hebrew_default_querty9,//=16
            R.xml.caps_hindi_default_querty8,//=17
            R.xml.caps_hun_default_querty21,//=18
            R.xml.caps_indonesian_default_querty18,//=19
            R.xml.caps_italian_default_querty19,//=20
            R.xml.caps_japanese_default_querty39,//=21
            R.xml.caps_korean_default_querty11,//=22
            R.xml.caps_korean1_default_querty45,//=23
            R.xml.caps_lithu_default_querty20,//=24
            R.xml.caps_malay_default_querty22,//=25
            R.xml.caps_norwe_default_querty24,//=26
            R.xml.caps_persian_default_querty34,//=27
            R.xml.caps_polish_default_querty25,//=28
            R.xml.caps_portug_default_querty26,//=29
            R.xml.caps_roman_default_querty27,//=30
            R.xml.caps_russian_default_querty5,//=31
            R.xml.caps_serbian_default_querty33,//=32
            R.xml.caps_spanish_default_querty15,//=33
            R.xml.caps_slovak_default_querty28,//=34
            R.xml.caps_swedish_default_querty30,//=35
            R.xml.caps_tagalog_default_querty31,//=36
            R.xml.caps_thai_default_querty35,//=37
            R.xml.caps_turkish_default_querty37,//=38
            R.xml.caps_turkishfkey_default_querty42,//=39
            R.xml.caps_ukrai_default_querty32,//=40
            R.xml.caps_urdu_default_querty6,//=41
            R.xml.caps_viet_default_querty40,//=42
            R.xml.caps_chai1_default_querty36,//=43
            R.xml.caps_chai2_default_querty38,//=44
            R.xml.caps_chai3_default_querty44//=45
    };
    public int[] capsRightLayouts = new int[]{
            R.xml.caps_eng_right_default_querty0,//=0
            R.xml.caps_eng_default_querty1,//=1
            R.xml.caps_eng_default_querty2,//=2
            R.xml.caps_arabic_default_querty7,//=3
            R.xml.caps_bulgarian_default_querty4,//=4
            R.xml.caps_catalan_default_querty12,//=5
            R.xml.caps_croatian_default_querty17,//=6
            R.xml.caps_czech_default_querty41,//=7
            R.xml.caps_danish_default_querty13,//=8
            R.xml.caps_dutch_default_querty23,//=9
            R.xml.caps_dutch1_default_querty43,//=10
            R.xml.caps_french_default_querty16,//=11
            R.xml.caps_finnish_default_querty29,//=12
            R.xml.caps_georgian_default_querty10,//=13
            R.xml.caps_german_default_querty14,//=14
            R.xml.caps_greek_default_querty3,//=15
            R.xml.caps_hebrew_default_querty9,//=16
            R.xml.caps_hindi_default_querty8,//=17
            R.xml.caps_hun_default_querty21,//=18
            R.xml.caps_indonesian_default_querty18,//=19
            R.xml.caps_italian_default_querty19,//=20
            R.xml.caps_japanese_default_querty39,//=21
            R.xml.caps_korean_default_querty11,//=22
            R.xml.caps_korean1_default_querty45,//=23
            R.xml.caps_lithu_default_querty20,//=24
            R.xml.caps_malay_default_querty22,//=25
            R.xml.caps_norwe_default_querty24,//=26
            R.xml.caps_persian_default_querty34,//=27
            R.xml.caps_polish_default_querty25,//=28
            R.xml.caps_portug_default_querty26,//=29
            R.xml.caps_roman_default_querty27,//=30
            R.xml.caps_russian_default_querty5,//=31
            R.xml.caps_serbian_default_querty33,//=32
            R.xml.caps_spanish_default_querty15,//=33
            R.xml.caps_slovak_default_querty28,//=34
            R.xml.caps_swedish_default_querty30,//=35
            R.xml.caps_tagalog_default_querty31,//=36
            R.xml.caps_thai_default_querty35,//=37
            R.xml.caps_turkish_default_querty37,//=38
            R.xml.caps_turkishfkey_default_querty42,//=39
            R.xml.caps_ukrai_default_querty32,//=40
            R.xml.caps_urdu_default_querty6,//=41
            R.xml.caps_viet_default_querty40,//=42
            R.xml.caps_chai1_default_querty36,//=43
            R.xml.caps_chai2_default_querty38,//=44
            R.xml.caps_chai3_default_querty44//=45
    };
    public int[] capsOnLayouts2 = new int[]{
            R.xml.capson_eng_gap_default_querty0,//=0
            R.xml.capson_eng_default_querty1,//=1
            R.xml.capson_eng_default_querty2,//=2
            R.xml.capson_arabic_default_querty7,//=3
            R.xml.capson_bulgarian_default_querty4,//=4
            R.xml.capson_catalan_default_querty12,//=5
            R.xml.capson_croatian_default_querty17,//=6
            R.xml.capson_czech_default_querty41,//=7
            R.xml.capson_danish_default_querty13,//=8
            R.xml.capson_dutch_default_querty23,//=9
            R.xml.capson_dutch1_default_querty43,//=10
            R.xml.capson_french_default_querty16,//=11
            R.xml.capson_finnish_default_querty29,//=12
            R.xml.capson_georgian_default_querty10,//=13
            R.xml.capson_german_default_querty14,//=14
            R.xml.capson_greek_default_querty3,//=15
            R.xml.capson_hebrew_default_querty9,//=16
            R.xml.capson_hindi_default_querty8,//=17
            R.xml.capson_hun_default_querty21,//=18
            R.xml.capson_indonesian_default_querty18,//=19
            R.xml.capson_italian_default_querty19,//=20
            R.xml.capson_japanese_default_querty39,//=21
            R.xml.capson_korean_default_querty11,//=22
            R.xml.capson_korean1_default_querty45,//=23
            R.xml.capson_lithu_default_querty20,//=24
            R.xml.capson_malay_default_querty22,//=25
            R.xml.capson_norwe_default_querty24,//=26
            R.xml.capson_persian_default_querty34,//=27
            R.xml.capson_polish_default_querty25,//=28
            R.xml.capson_portug_default_querty26,//=29
            R.xml.capson_roman_default_querty27,//=30
            R.xml.capson_russian_default_querty5,//=31
            R.xml.capson_serbian_default_querty33,//=32
            R.xml.capson_spanish_default_querty15,//=33
            R.xml.capson_slovak_default_querty28,//=34
            R.xml.capson_swedish_default_querty30,//=35
            R.xml.capson_tagalog_default_querty31,//=36
            R.xml.capson_thai_default_querty35,//=37
            R.xml.capson_turkish_default_querty37,//=38
            R.xml.capson_turkishfkey_default_querty42,//=39
            R.xml.capson_ukrai_default_querty32,//=40
            R.xml.capson_urdu_default_querty6,//=41
            R.xml.capson_viet_default_querty40,//=42
            R.xml.capson_chai1_default_querty36,//=43
            R.xml.capson_chai2_default_querty38,//=44
            R.xml.capson_chai3_default_querty44//=45
    };
    public int[] capsOnLeftLayouts = new int[]{
            R.xml.capson_eng_left_default_querty0,//=0
            R.xml.capson_eng_default_querty1,//=1
            R.xml.capson_eng_default_querty2,//=2
            R.xml.capson_arabic_default_querty7,//=3
            R.xml.capson_bulgarian_default_querty4,//=4
            R.xml.capson_catalan_default_querty12,//=5
            R.xml.capson_croatian_default_querty17,//=6
            R.xml.capson_czech_default_querty41,//=7
            R.xml.capson_danish_default_querty13,//=8
            R.xml.capson_dutch_default_querty23,//=9
            R.xml.capson_dutch1_default_querty43,//=10
            R.xml.capson_french_default_querty16,//=11
            R.xml.capson_finnish_default_querty29,//=12
            R.xml.capson_georgian_default_querty10,//=13
            R.xml.capson_german_default_querty14,//=14
            R.xml.capson_greek_default_querty3,//=15
            R.xml.capson_hebrew_default_querty9,//=16
            R.xml.capson_hindi_default_querty8,//=17
            R.xml.capson_hun_default_querty21,//=18
            R.xml.capson_indonesian_default_querty18,//=19
            R.xml.capson_italian_default_querty19,//=20
            R.xml.capson_japanese_default_querty39,//=21
            R.xml.capson_korean_default_querty11,//=22
            R.xml.capson_korean1_default_querty45,//=23
            R.xml.capson_lithu_default_querty20,//=24
            R.xml.capson_malay_default_querty22,//=25
            R.xml.capson_norwe_default_querty24,//=26
            R.xml.capson_persian_default_querty34,//=27
            R.xml.capson_polish_default_querty25,//=28
            R.xml.capson_portug_default_querty26,//=29
            R.xml.capson_roman_default_querty27,//=30
            R.xml.capson_russian_default_querty5,//=31
            R.xml.capson_serbian_default_querty33,//=32
            R.xml.capson_spanish_default_querty15,//=33
            R.xml.capson_slovak_default_querty28,//=34
            R.xml.capson_swedish_default_querty30,//=35
            R.xml.capson_tagalog_default_querty31,//=36
            R.xml.capson_thai_default_querty35,//=37
            R.xml.capson_turkish_default_querty37,//=38
            R.xml.capson_turkishfkey_default_querty42,//=39
            R.xml.capson_ukrai_default_querty32,//=40
            R.xml.capson_urdu_default_querty6,//=41
            R.xml.capson_viet_default_querty40,//=42
            R.xml.capson_chai1_default_querty36,//=43
            R.xml.capson_chai2_default_querty38,//=44
            R.xml.capson_chai3_default_querty44//=45
    };
    public int[] capsOnRightLayouts = new int[]{
            R.xml.capson_eng_right_default_querty0,//=0
            R.xml.capson_eng_default_querty1,//=1
            R.xml.capson_eng_default_querty2,//=2
            R.xml.capson_arabic_default_querty7,//=3
            R.xml.capson_bulgarian_default_querty4,//=4
            R.xml.capson_catalan_default_querty12,//=5
            R.xml.capson_croatian_default_querty17,//=6
            R.xml.capson_czech_default_querty41,//=7
            R.xml.capson_danish_default_querty13,//=8
            R.xml.capson_dutch_default_querty23,//=9
            R.xml.capson_dutch1_default_querty43,//=10
            R.xml.capson_french_default_querty16,//=11
            R.xml.capson_finnish_default_querty29,//=12
            R.xml.capson_georgian_default_querty10,//=13
            R.xml.capson_german_default_querty14,//=14
            R.xml.capson_greek_default_querty3,//=15
            R.xml.capson_hebrew_default_querty9,//=16
            R.xml.capson_hindi_default_querty8,//=17
            R.xml.capson_hun_default_querty21,//=18
            R.xml.capson_indonesian_default_querty18,//=19
            R.xml.capson_italian_default_querty19,//=20
            R.xml.capson_japanese_default_querty39,//=21
            R.xml.capson_korean_default_querty11,//=22
            R.xml.capson_korean1_default_querty45,//=23
            R.xml.capson_lithu_default_querty20,//=24
            R.xml.capson_malay_default_querty22,//=25
            R.xml.capson_norwe_default_querty24,//=26
            R.xml.capson_persian_default_querty34,//=27
            R.xml.capson_polish_default_querty25,//=28
            R.xml.capson_portug_default_querty26,//=29
            R.xml.capson_roman_default_querty27,//=30
            R.xml.capson_russian_default_querty5,//=31
            R.xml.capson_serbian_default_querty33,//=32
            R.xml.capson_spanish_default_querty15,//=33
            R.xml.capson_slovak_default_querty28,//=34
            R.xml.capson_swedish_default_querty30,//=35
            R.xml.capson_tagalog_default_querty31,//=36
            R.xml.capson_thai_default_querty35,//=37
            R.xml.capson_turkish_default_querty37,//=38
            R.xml.capson_turkishfkey_default_querty42,//=39
            R.xml.capson_ukrai_default_querty32,//=40
            R.xml.capson_urdu_default_querty6,//=41
            R.xml.capson_viet_default_querty40,//=42
            R.xml.capson_chai1_default_querty36,//=43
            R.xml.capson_chai2_default_querty38,//=44
            R.xml.capson_chai3_default_querty44//=45
    };
    public class KeypadSettingClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            buttonsVisible = false;
            Intent mIntent = new Intent(getApplicationContext(),KeypadSettingActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("backflg",true);
            startActivity(mIntent);

            customMenuLayout.removeAllViews();

        }
    }
    public class FontClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            buttonsVisible = false;
            Intent mIntent = new Intent(getApplicationContext(),FontActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("fontflg",true);
            startActivity(mIntent);

            customMenuLayout.removeAllViews();

        }
    }
}
