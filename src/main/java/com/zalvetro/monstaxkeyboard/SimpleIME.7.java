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
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.keyboard.core.AppConstants;
import app.keyboard.core.AppSettings;
import app.keyboard.core.EditKeyboard;
import app.keyboard.core.KeyEventListener;
import app.keyboard.adapter.EmojiAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService
		implements KeyboardView.OnKeyboardActionListener, KeyEventListener, RecognitionListener {
	public Drawable deleteIcon;
	public SharedPreferences.Editor prefsEditor;
	public Drawable enterIcon;
	public LinearLayout candidateLayout;
	public RelativeLayout contentsLayout;
	public LinearLayout bottomLayout;
	public LinearLayout emojiLayout;
	public LinearLayout actionBar;
	public SharedPreferences prefs;
	public Drawable shiftIcon;
	public Drawable capsShiftIcon;
	public RelativeLayout bannerLayout;
	public Drawable spaceIcon;
	public int currentLayoutIndex2;
	public View inputView;
	public EditKeyboard currentKeyboard;
	public MyKeyboardView keyboardView;
	public RelativeLayout contentLayout;
	public boolean keyboardActive = true;
	public View.OnClickListener buttonClickListener = new ButtonClickListener();
	public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener();
	public boolean autoCapitalize = false;
	public EmojiAdapter candidateAdapter = null;
	public boolean candidatesShown = false;
	public boolean menuOpen = false;
	public GridView emojiGrid = null;
	public ArrayList<String> emojiList = new ArrayList<String>();
	public int keyboardWidth = 0;
	public boolean capsEnabled = false;
	public boolean emojiShown = false;
	public String currentWord = "";
	public boolean autoCapNext = false;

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

	public final void setEmojiListeners(final int tab) {

		inputView.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateKeyBackgrounds(SimpleIME.this, 0, tab);
				onKey(-5000, new int[]{
						-1, -1, -1, -1,
						-1, -1, -1, -1,
						-1, -1, -1, -1
				});

				autoCapNext = false;
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCharBeforeCursor(SimpleIME.this);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				for (int i=0;i<110;i++){
					emojiList.add(AppConstants.flowers[i]);
				}
				emojiGrid = null;
				emojiGrid = new GridView(SimpleIME.this);		
				emojiGrid.setNumColumns(8);
				// The grid fills the keyboard area below the tab bar
				RelativeLayout.LayoutParams RHLLayouPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - currentLayoutIndex2);
				emojiGrid.setLayoutParams(RHLLayouPar);			
				candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 1);
				emojiGrid.setAdapter(candidateAdapter);
				contentLayout.addView(emojiGrid);
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				for (int i=0;i<70;i++){
					emojiList.add(AppConstants.cars[i]);
				}
				emojiGrid = null;
				emojiGrid = new GridView(SimpleIME.this);		
				emojiGrid.setNumColumns(8);
				// The grid fills the keyboard area below the tab bar
				RelativeLayout.LayoutParams RHLLayouPar2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - currentLayoutIndex2);
				emojiGrid.setLayoutParams(RHLLayouPar2);			
				candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 3);
				emojiGrid.setAdapter(candidateAdapter);
				contentLayout.addView(emojiGrid);
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);

			}
		});
		inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				for (int i=0;i<72;i++){
					emojiList.add(AppConstants.symbols[i]);
				}
				emojiGrid = null;
				emojiGrid = new GridView(SimpleIME.this);		
				emojiGrid.setNumColumns(8);
				// The grid fills the keyboard area below the tab bar
				RelativeLayout.LayoutParams RHLLayouPar3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - currentLayoutIndex2);
				emojiGrid.setLayoutParams(RHLLayouPar3);			
				candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 4);
				emojiGrid.setAdapter(candidateAdapter);
				contentLayout.addView(emojiGrid);
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				for (int i=0;i<120;i++){
					emojiList.add(AppConstants.bells[i]);
				}
				emojiGrid = null;
				emojiGrid = new GridView(SimpleIME.this);		
				emojiGrid.setNumColumns(8);
				// The grid fills the keyboard area below the tab bar
				RelativeLayout.LayoutParams RHLLayouPar4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - currentLayoutIndex2);
				emojiGrid.setLayoutParams(RHLLayouPar4);			
				candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 2);
				emojiGrid.setAdapter(candidateAdapter);
				contentLayout.addView(emojiGrid);
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiList = null;
				emojiList = new ArrayList<>();
				contentLayout.removeView(emojiGrid);
				updateKeyBackgrounds(SimpleIME.this, Integer.parseInt((String)v.getTag()), tab);
				loadEmojiGrid();
				emojiGrid.setVisibility(View.VISIBLE);
				contentLayout.addView(emojiGrid);

			}
		});
	}

	/**
	 * Collect the word before the cursor, walking back over the text and
	 * starting a lookup whenever a separator is met
	 */
	public final void updateCurrentWord(InputConnection ic) {
		currentWord = "";
		int characters = 0;
		CharSequence cs = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
		int word_length = cs.toString().length();
		if(word_length >= 1) {
				for(int i=word_length; i!=0; i--) {
					switch(cs.toString().charAt(i-1)) {
					case '\n': case ',': case '.':
						AppSettings.wordEnded = true;
					if (AppSettings.showActions) {
						if (characters == 0) {
							bottomLayout.setVisibility(View.GONE);
							actionBar.setVisibility(View.VISIBLE);
						}
					}
					currentWord = new StringBuilder(currentWord).reverse().toString();
					new WordLoadTask ().execute(new Void[0]);
					break;
					case ' ':
						AppSettings.wordEnded = true;

						if (AppSettings.showActions) {
							if (characters == 0) {
								bottomLayout.setVisibility(View.GONE);
								actionBar.setVisibility(View.VISIBLE);
							}
						}
						currentWord = new StringBuilder(currentWord).reverse().toString();
						new WordLoadTask ().execute(new Void[0]);
						break;
					default:
						currentWord += cs.toString().charAt(i-1);
						if (AppSettings.showActions) {
							bottomLayout.setVisibility(View.VISIBLE);
							actionBar.setVisibility(View.GONE);
							characters = 1;
						}
						break;
					}
				} 
			currentWord = new StringBuilder(currentWord).reverse().toString();
			new WordLoadTask ().execute(new Void[0]);
		}
	}

	public final void rebuildKeyboard() {
		if (AppSettings.layout == 0) {
			currentKeyboard = new EditKeyboard(this, qwertyLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 1) {
			currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 2) {
			currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 3) {
			currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 4) {
			currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		}
		applyKeyIcons();
		keyboardView.invalidateAllKeys();
	}

	public final void rebuildKeyboardWithIcons() {
		if (AppSettings.layout == 0) {
			currentKeyboard = new EditKeyboard(this, capsLayouts2[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 1) {
			currentKeyboard = new EditKeyboard(this, capsLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 2) {
			currentKeyboard = new EditKeyboard(this, capsGapLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 3) {
			currentKeyboard = new EditKeyboard(this, capsLeftLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppSettings.layout == 4) {
			currentKeyboard = new EditKeyboard(this, capsRightLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
			keyboardView.setKeyboard(currentKeyboard);
		}

		List<Keyboard.Key> keys = currentKeyboard.getKeys(); 
		for(Keyboard.Key key : keys) {
			switch(Integer.parseInt(String.valueOf(key.codes[0]))) {
			case 32:
				key.icon = spaceIcon;
			break;
			case -2264:
			case -5:
				key.icon = deleteIcon;
			break;
			case -4:
				key.icon = enterIcon;
			break;
			case -978903:
			case -1:
				key.icon = capsShiftIcon;
			break;
			default:
				break;	
			}
		}
		keyboardView.invalidateAllKeys();
	}

	/**
	 * Build the keyboard for the current layout without showing it
	 */
	public final void prepareKeyboard() {
		if (AppSettings.layout == 0) {
			currentKeyboard = new EditKeyboard(this, qwertyLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
		} else if (AppSettings.layout == 1) {
			currentKeyboard = new EditKeyboard(this, threeKeyLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
		} else if (AppSettings.layout == 2) {
			currentKeyboard = new EditKeyboard(this, gapLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
		} else if (AppSettings.layout == 3) {
			currentKeyboard = new EditKeyboard(this, leftLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
		} else if (AppSettings.layout == 4) {
			currentKeyboard = new EditKeyboard(this, rightLayouts[AppSettings.layoutVariant], keyboardWidth, 0);
		}
	}

	public void showDefaultLayout() {
		emojiShown = false;
		capsEnabled = false;
		emojiLayout.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contentLayout.removeView(emojiGrid);
		candidateLayout.setVisibility(View.GONE);
		
		prefsEditor = prefs.edit();
		AppSettings.layout = 0;
		prefsEditor.putInt("layout", 0);
		prefsEditor.commit();	
		
		if (!capsEnabled && AppSettings.autoReset) {
			candidatesShown = false;
			autoCapNext = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[]{
					-1, -1, -1, -1,
					-1, -1, -1, -1,
					-1, -1, -1, -1
			});
		}
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		keyboardView.setAnimation((Animation) animation);
	}
	public void showAltLayout() {
		emojiShown = false;
		capsEnabled = false;
		onKey(-2830, new int[]{
				-1, -1, -1, -1,
				-1, -1, -1, -1,
				-1, -1, -1, -1
		});
		
		emojiLayout.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contentLayout.removeView(emojiGrid);
		candidateLayout.setVisibility(View.GONE);
		
		prefsEditor = prefs.edit();
		AppSettings.layout = 1;
		prefsEditor.putInt("layout", 1);
		prefsEditor.commit();	
		
		if (!capsEnabled && AppSettings.autoReset) {
			candidatesShown = false;
			autoCapNext = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[]{
					-1, -1, -1, -1,
					-1, -1, -1, -1,
					-1, -1, -1, -1
			});
		}
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
		keyboardView.setAnimation((Animation) animation);
	}


	/**
	 * Attach key icons to keyboard keys
	 */
	public final void applyKeyIcons() {		
		List<Keyboard.Key> keys = currentKeyboard.getKeys(); 
		for(Keyboard.Key key : keys) {
			
			switch(Integer.parseInt(String.valueOf(key.codes[0]))) {
			case 32:
				key.icon = spaceIcon;
			break;
			case -2264:
			case -5:
				key.icon = deleteIcon;
			break;
			case -4:
				key.icon = enterIcon;
			break;
			case -978903:
			case -1:
				key.icon = shiftIcon;
			break;
			default:
				break;	
			}
		}
	}
	/**
	 * Load up a grid of emoji options
	 */
	public final void loadEmojiGrid() {
		emojiList = null;
		emojiList = new ArrayList<>();
		for (int i=0;i<133;i++){
			emojiList.add(AppConstants.people[i]);
		}
		contentLayout.removeView(emojiGrid);
		emojiGrid = null;
		GridView view = new GridView(this);
		view.setVisibility(View.VISIBLE);	//Show the gridview
		emojiGrid = view;
		view.setNumColumns(8);				//Set number of columns
		emojiGrid.setGravity(Gravity.CENTER);	//Gravity in the center
		// The grid fills the keyboard area below the tab bar
		RelativeLayout.LayoutParams RHLLayouPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				keyboardView.getHeight() - currentLayoutIndex2);
		emojiGrid.setLayoutParams(RHLLayouPar);			//Set the layout parameters

		candidateAdapter = new EmojiAdapter(getApplicationContext(), emojiList, 0);
		emojiGrid.setAdapter(candidateAdapter);
	}

	@Override
	public void onBeginningOfSpeech() {
		throw null;
	}

	@Override
	public void onBufferReceived(byte[] buffer) {}

	@Override
	public void onEndOfSpeech() {
		throw null;
	}

	@Override
	public boolean onEvaluateInputViewShown() {
		if (inputView != null) {
			if (getResources().getConfiguration().orientation == 1) {
				Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
				if (bitmap != null) {
					contentsLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
				if (bitmap != null) {
					contentsLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
		}
		return super.onEvaluateInputViewShown();
	}

	@Override
	public void onEvent(int eventType, Bundle params) {}

	@Override
	public void onFinishInput() {
		super.onFinishInput();
	}
}
