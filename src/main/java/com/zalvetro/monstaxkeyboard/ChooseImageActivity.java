/*
 * Lets the user pick a keyboard background photo from the camera or the gallery, or reset to the
 * default theme, and previews it in portrait or landscape height. Both picture sources end by
 * writing a JPEG to the shared tempPhotoFile and starting CropActivity with request code 7,
 * passing the current isLandscape flag as "flg". When a result returns with RESULT_OK in portrait
 * mode, the preview is reloaded from keyboard_image.png in the app's files directory; landscape
 * uses keyboard_image_land.png. The theme index is kept both in AppSettings and in the default
 * SharedPreferences under "theme_no", and it picks an entry of themeDrawables for the theme
 * preview.
 */
package com.zalvetro.monstaxkeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.keyboard.core.AppSettings;
import app.keyboard.core.SettingsMenuItemClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.rey.material.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChooseImageActivity  extends Activity{
	
	public ImageView backView,themePreview,settingView,keyboardPreview;
	public LinearLayout.LayoutParams previewParams;
	public RelativeLayout previewLayout;
	/**
	 * Static, so every instance and the listener inner classes share one path; it is set in
	 * onCreate before any button can be clicked, and both the camera and the gallery flows
	 * overwrite it before cropping.
	 */
	public static File tempPhotoFile;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public LinearLayout bottomLayout;
	
	public AdView adView;

	/**
	 * Labels for the popup opened from the settings icon; SettingsMenuItemClickListener receives
	 * the clicks on these rows.
	 */
	public String [] menuItems= {"Setting"};
	
	
	public class CameraClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The camera app is asked to write the full-size photo into tempPhotoFile through the
			// "output" extra, so request 99 is handled by reading that file back rather than the
			// result Intent.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(tempPhotoFile));
			startActivityForResult(intent,99);	
		}
	}
	public class GalleryClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Request 98 is handled by the shared block at the end of onActivityResult, which
			// reads the picked image's Uri from the result Intent.
			Intent gintent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			gintent.setType("image/*");
			startActivityForResult(gintent, 98);	
		}
	}

	public class DefaultThemeClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The in-memory settings and the preferences are both reset, so the keyboard sees the
			// change now and after a restart; commit writes synchronously before applyTheme runs.
			AppSettings.isPhotoSet = false;
			isLandscape = false;
			AppSettings.themeIndex = 0;
			prefsEditor.putBoolean("isPhotoSet", false);
			prefsEditor.putInt("theme_no", 0);
			prefsEditor.commit();
			
			AppSettings.applyTheme(getApplicationContext(),0);	
			keyboardPreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image.png"));
			// Reads theme_no back, now 0, so the first drawable is shown.
			themePreview.setBackgroundResource(themeDrawables[prefs.getInt("theme_no", 0)]);
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.set_default_theme_successfully),Toast.LENGTH_SHORT).show();
		}
	}
	public class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}
	
	public class PopupMenuClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			final ChooseImageActivity mMainActivity = ChooseImageActivity.this;
			final Context context = getApplicationContext();
			final ImageView mImageView = settingView;
			
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.popup, null);


			ListView mListView = (ListView) view.findViewById(R.id.lvPopup);
			ArrayAdapter<String> arrayAdapter =      
					new ArrayAdapter<String>(context,R.layout.menu_list_items,R.id.textdata, menuItems);
			mListView.setAdapter(arrayAdapter);

			final PopupWindow mPopupWindow = new PopupWindow(
					view,
					LinearLayout.LayoutParams.WRAP_CONTENT,							
					LinearLayout.LayoutParams.WRAP_CONTENT  
					,true
					);					
			// An empty background drawable is set together with focusable=true so that a touch
			// outside the popup dismisses it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
			mPopupWindow.showAsDropDown(mImageView, (int)getResources().getDimension(R.dimen.popup_x), (int)getResources().getDimension(R.dimen.popup_y));
			// The listener gets the popup as well, which lets it close the menu after an item is
			// picked.
			mListView.setOnItemClickListener(new SettingsMenuItemClickListener(mMainActivity, mPopupWindow));

		}

	}
	///////////////////////////ad//////////////////////////////////
	public final void loadAd() {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
		AdRequest adRequest = adRequestBuilder.build();
		 Display display = getWindowManager().getDefaultDisplay();
		 DisplayMetrics dm = new DisplayMetrics();
		 display.getMetrics(dm);
		 // Adaptive banners take a width in dp: for example 1080 px at density 3.0 gives 360 dp.
		 float adsizedp=dm.widthPixels/dm.density;
		 
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adsizedp);
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
	}

	public boolean isLandscape =false;
	/**
	 * Nine backgrounds indexed by the stored theme_no, so that value must stay within 0 to 8 or
	 * the lookups throw ArrayIndexOutOfBoundsException.
	 */
	public int[] themeDrawables = {R.drawable.kbd_trans,R.drawable.kbd_trans1,R.drawable.kbd_trans2,R.drawable.kbd_trans3,R.drawable.kbd_trans4,R.drawable.kbd_trans5,R.drawable.kbd_trans6,R.drawable.kbd_trans7,R.drawable.kbd_trans8};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_choose_image);
		
		if(getResources().getBoolean(R.bool.isAdVisible))
		{
			// Any failure while building the banner is only logged, leaving adView null and the
			// screen without an ad.
			try {
				
				bottomLayout=(LinearLayout)findViewById(R.id.rl_bottom);
				
				adView= new AdView(this);
				adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
				bottomLayout.addView(adView);
				loadAd();

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		
		
		
		// Falls back to internal storage when external storage is not mounted, so the camera and
		// crop steps always have a file path.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpeg");
		else
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
		
		Button btnCamera  	   = (Button)findViewById(R.id.btnCameraForImageChooseAct);
		Button btnGallery      = (Button)findViewById(R.id.btnGalleryForImageChooseAct);
		Button btnDefaultTheme = (Button)findViewById(R.id.btnThemeSet);
		
		previewLayout =	(RelativeLayout)findViewById(R.id.rlKeyboardPreviewForImgChoose);
		// The preview starts at the portrait keyboard height; applyKeyboardLayout swaps these
		// params when the orientation buttons are used.
		previewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.keyboard_height));
		previewLayout.setLayoutParams(previewParams);
			
		backView = (ImageView)findViewById(R.id.ivBackForImgChoose);
		settingView = (ImageView)findViewById(R.id.ivKeyboardSettingForImgChoose);
		backView.setOnClickListener(new BackClickListener());
		settingView.setOnClickListener(new PopupMenuClickListener());
		
		btnCamera.setOnClickListener(cameraListener);
		btnGallery.setOnClickListener(galleryListener);
		btnDefaultTheme.setOnClickListener(defaultThemeListener);
		
		keyboardPreview = (ImageView)findViewById(R.id.ivSelImageForImgChoose);
		
		if(isLandscape)
			keyboardPreview.setImageBitmap(BitmapFactory.decodeFile((getFilesDir()+"/"+"keyboard_image_land"+".png")));
		else
			keyboardPreview.setImageBitmap(BitmapFactory.decodeFile((getFilesDir()+"/"+"keyboard_image"+".png")));
		
		themePreview = (ImageView)findViewById(R.id.ivSelKeyboardForImgChoose);
		// prefs and prefsEditor are first set here, after the click listeners are attached;
		// DefaultThemeClickListener depends on them, which works because clicks can only arrive
		// after onCreate returns.
		prefs           = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor     = prefs.edit();
		themePreview.setBackgroundResource(themeDrawables[prefs.getInt("theme_no", 0)]);	
		
		final Button btnPortrait = (Button)findViewById(R.id.btnPotraitForImgChoose);
		final Button btnLandscape = (Button)findViewById(R.id.btnLandscapeForImgChoose);
		
		btnPortrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isLandscape = false;
				applyKeyboardLayout(ChooseImageActivity.this,false);
				// Disabling the button of the active mode keeps a second click from reloading the
				// same layout; the other button is re-enabled so the user can switch back.
				btnPortrait.setClickable(false);
				btnLandscape.setClickable(true);
			}
		});
		btnLandscape.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isLandscape = true;
				applyKeyboardLayout(ChooseImageActivity.this,true);
				btnPortrait.setClickable(true);
				btnLandscape.setClickable(false);
			}
		});
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if  (resultCode == RESULT_OK)  
	    {  
	    	// Request 98 (gallery) skips this block and goes straight to the shared Uri-based
	    	// block below.
	    	if (requestCode != 98)
	    	{
		    	if(requestCode == 99)
		    	{
		    		try 
					{
		    			// Two-pass decode: the first pass with inJustDecodeBounds only fills in
		    			// the image size, which calculateInSampleSize uses against the screen size
		    			// minus 100 pixels of height before the real decode.
		    			BitmapFactory.Options options = new BitmapFactory.Options();
	                    options.inJustDecodeBounds = true;
	                    BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
	                    options.inSampleSize = AppSettings.calculateInSampleSize(options,AppSettings.screenWidth, AppSettings.screenHeight-100);
	                    options.inJustDecodeBounds = false;
						Bitmap b = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
						File file = tempPhotoFile;
						Bitmap bMap = null;
						
						try {
						        ExifInterface exif = new ExifInterface(
						                file.getAbsolutePath());
						        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						                ExifInterface.ORIENTATION_NORMAL);

						        // Only the three pure rotation tags are mapped; any other EXIF
						        // orientation value leaves the angle at 0 and the bitmap
						        // unrotated.
						        int rotationAngle = 0;
						        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
						            rotationAngle = 90;
						        if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
						            rotationAngle = 180;
						        if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
						            rotationAngle = 270;

						        
						        
						        // Rotating by 90 or 270 swaps the dimensions: a decoded 2000x1500
						        // bitmap becomes 1500x2000.
						        if(rotationAngle != 0)
						        {
						            int w = b.getWidth();
						            int h = b.getHeight();

						            // Setting pre rotate
						            Matrix mtx = new Matrix();
						            mtx.preRotate(rotationAngle);

						            // Rotating Bitmap
						           bMap= Bitmap.createBitmap(b, 0, 0, w, h, mtx, false); 
						        }
						        else
						        {
						        	bMap=b;
						        }
						        
						        // Yields a mutable ARGB_8888 copy whether or not a rotation took
						        // place.
						        bMap=bMap.copy(Bitmap.Config.ARGB_8888,true);
						        	
						    } catch (IOException e) {
						        // If the EXIF data cannot be read, the decoded bitmap is saved as
						        // it is, without rotation.
						        bMap=b;
						    }
						// The rotated photo replaces the camera's original in tempPhotoFile, which
						// is the file the crop step reads; the stream is closed in finally even if
						// compress or flush throws.
						FileOutputStream fos = new FileOutputStream(tempPhotoFile);
						try {
							bMap.compress(Bitmap.CompressFormat.JPEG, 100,fos);
							fos.flush();
						} finally {
							fos.close();
						}
						
						Intent intent = new Intent(this,CropActivity.class);
						intent.putExtra("flg", isLandscape);
						startActivityForResult(intent,7);
						// Returning here keeps the shared block below from handling the camera
						// result a second time.
						return;
					}
		    		catch (Exception e)
					{
						e.printStackTrace();	
					}	    		
		    	}
		    	else if (!isLandscape)
				{
					keyboardPreview.setImageBitmap(BitmapFactory.decodeFile((getFilesDir()+"/"+"keyboard_image"+".png")));
					return;
				}
	    	}

	    	// Reached for gallery results, after a failed camera result and for other results in landscape mode
	    	try 
			{
				// The picked image's content Uri comes from the result Intent, so a null Intent or
				// Uri ends in the catch block.
				Uri selectedImage = data.getData();
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
		        MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
		        options.inSampleSize = AppSettings.calculateInSampleSize(options,AppSettings.screenWidth, AppSettings.screenHeight-100);	
		        options.inJustDecodeBounds = false;
				Bitmap btmp =MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
					

				FileOutputStream fos = new FileOutputStream(tempPhotoFile);
				try {
					btmp.compress(Bitmap.CompressFormat.JPEG, 100,fos);
					fos.flush();
				} finally {
					fos.close();
				}

				Intent intent = new Intent(this,CropActivity.class);
				intent.putExtra("flg", isLandscape);
				startActivityForResult(intent,7);
		       
			}
			catch (Exception e)
			{
				e.printStackTrace();	
				// On any failure the preview is restored from the saved image that matches the
				// current orientation.
				keyboardPreview.setImageBitmap(BitmapFactory.decodeFile((getFilesDir()+"/"+(isLandscape ? "keyboard_image_land" : "keyboard_image")+".png")));

			}
	    	  
	    }  
	}
	

	 /**
	  * Field initializers run when the activity is constructed, before onCreate, so these
	  * listeners exist when onCreate attaches them.
	  */
	 public View.OnClickListener cameraListener	 		=  new CameraClickListener();
	 public View.OnClickListener galleryListener 		=  new GalleryClickListener();
	 public View.OnClickListener defaultThemeListener   =  new DefaultThemeClickListener();
	 

	@Override
	public void onBackPressed() {
		// -1 is RESULT_OK, so the calling activity always receives a success result when the user
		// leaves with Back.
		setResult(-1);
		super.onBackPressed();
	}
	
	/**
	 * Static, taking the activity as an argument; "backflg" is sent as false to
	 * KeypadSettingActivity.
	 */
	public static void openKeypadSettings(ChooseImageActivity myAct) {
		Intent settings = new Intent(myAct.getApplicationContext(),KeypadSettingActivity.class);
		settings.putExtra("backflg", false);
		myAct.startActivity(settings);
	}
	
	
	/**
	 * Resizes the preview container to the landscape or portrait keyboard height and loads the
	 * matching saved image; if that file is missing, decodeFile returns null and the preview is
	 * cleared.
	 */
	public static void applyKeyboardLayout(ChooseImageActivity myAct,boolean isLandscape) {
		if (isLandscape)
		{
			myAct.previewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)myAct.getResources().getDimension(R.dimen.land_keyboard_height));
			myAct.previewLayout.setLayoutParams(myAct.previewParams);
			myAct.keyboardPreview.setImageBitmap(BitmapFactory.decodeFile((myAct.getFilesDir()+"/"+"keyboard_image_land"+".png")));
		}
		else
		{
			myAct.previewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)myAct.getResources().getDimension(R.dimen.keyboard_height));
			myAct.previewLayout.setLayoutParams(myAct.previewParams);
			myAct.keyboardPreview.setImageBitmap(BitmapFactory.decodeFile((myAct.getFilesDir()+"/"+"keyboard_image"+".png")));
		}
	}
}
