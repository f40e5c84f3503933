/*
 * Loads the photo saved earlier in ChooseImageActivity.tempPhotoFile into an ImageView and lets
 * the user pan, pinch-zoom and rotate it under a fixed full-width window, then saves what lies
 * inside that window as a PNG keyboard background. onCreate reads the "flg" extra to choose
 * portrait or landscape, and setupCropArea builds both cropRect and the header overlay that
 * outlines it. CropTouchListener rewrites currentMatrix from state it shares with the activity
 * (savedMatrix, start, middlePoint, startDistance, rot, touchPoints). The save button snapshots
 * the view, cuts out cropRect and hands the piece to SaveImageTask, which writes the files off the
 * main thread and then finishes the activity.
 */
package com.zalvetro.monstaxkeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.keyboard.core.AppSettings;
import app.keyboard.core.SettingsMenuItemClickListener;

import com.rey.material.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends Activity implements OnClickListener {
    public ImageView mainImage, backButton, settingsButton;
    // Gesture states of the touch listener
    public int modeNone = 6, modeAfterTouch = 5, modeZoom = 7;
    public String[] popupItems = {"Setting"};
    /**
     * Angle in degrees between the two fingers when the second finger lands; rotation during a
     * move is measured relative to it.
     */
    public float rot = 0.0f;
    public boolean isPortrait = true;
    /**
     * Non-null only between a second finger landing and any finger lifting; ACTION_MOVE rotates
     * the image only while it is set.
     */
    public float[] touchPoints = null;
    /**
     * Matrix actually applied to mainImage after every touch event.
     */
    public Matrix currentMatrix = new Matrix();
    public PointF middlePoint = new PointF();
    public int touchMode = modeNone;
    public float rotation = 0.0f;
    public float startDistance = 1.0f;
    /**
     * Copy of currentMatrix taken at gesture start; each move recomputes from this copy, so
     * transforms never pile up across move events.
     */
    public Matrix savedMatrix = new Matrix();
    /**
     * Set only by setupCropArea, in pixels of the header overlay; onClick reuses the same numbers
     * as pixel coordinates in the ImageView's drawing cache.
     */
    public RectF cropRect;
    public PointF start = new PointF();
    public LinearLayout rlHeader;
    public int height;
    public OnTouchListener touchListener = new CropTouchListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_crop);
        // Requires ChooseImageActivity.tempPhotoFile to be set before this activity starts;
        // onPostExecute deletes that file.
        Bitmap bitmap=BitmapFactory.decodeFile(ChooseImageActivity.tempPhotoFile.getAbsolutePath());
        mainImage = (ImageView) findViewById(R.id.ivMainForActivityCrop);
        backButton = (ImageView) findViewById(R.id.ivBackForActivityCrop);

        // getExtras() must be non-null here. A true "flg" selects landscape: setupCropArea
        // receives 3, and any value other than 2 picks land_keyboard_height.
        if (getIntent().getExtras().getBoolean("flg")) {
            isPortrait = false;
            setupCropArea(3);
        } else {
            isPortrait = true;
            setupCropArea(2);
        }
        settingsButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityCrop);
        mainImage.setImageBitmap(bitmap);

        backButton.setOnClickListener(new BackClickListener());
        settingsButton.setOnClickListener(new SettingsPopupClickListener());
        mainImage.setOnTouchListener(touchListener);
        Button b=(Button)findViewById(R.id.btnSaveForActivityCrop);
        b.setOnClickListener(this);
    }

    /**
     * Angle from pointer 1 to pointer 0 in degrees, from -180 to 180 via atan2; the event needs at
     * least two pointers. Example: pointer 0 at (0,100) and pointer 1 at (0,0) give dx 0, dy 100,
     * so 90.
     */
    public static float getAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Straight-line distance between the first two pointers; a 30 px horizontal and 40 px vertical
     * gap gives 50.
     */
    public static float getFingerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Centres a full-width band of keyboard height vertically. AppSettings screen size is used
     * when both values are positive, and display metrics otherwise or if creating that bitmap
     * throws. Example: height 1920 and cropHeight 600 give top 960-300=660 and bottom 1260;
     * integer division drops the half pixel of an odd cropHeight.
     */
    public final void setupCropArea(int orientationFlg) {
        int cropHeight;
        if (orientationFlg == 2) {
           cropHeight = (int) getResources().getDimension(R.dimen.keyboard_height);
        } else {
            cropHeight = (int) getResources().getDimension(R.dimen.land_keyboard_height);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int iMainHeight = metrics.heightPixels;
        int iMainWidth = metrics.widthPixels;
        cropRect = null;
        Bitmap mutableBitmap = null;
        if (AppSettings.screenWidth > 0 && AppSettings.screenHeight > 0) {
            try {
                mutableBitmap = Bitmap.createBitmap(AppSettings.screenWidth, AppSettings.screenHeight, Config.ARGB_8888);
                cropRect = new RectF(0.0f, (AppSettings.screenHeight / 2) - (cropHeight / 2), AppSettings.screenWidth, (AppSettings.screenHeight / 2) + (cropHeight / 2));
            }catch (Exception ignored){
                mutableBitmap = Bitmap.createBitmap(iMainWidth, iMainHeight, Config.ARGB_8888);
                cropRect = new RectF(0.0f, (iMainHeight / 2) - (cropHeight / 2), iMainWidth, (iMainHeight / 2) + (cropHeight / 2));
            }
        } else {
            mutableBitmap = Bitmap.createBitmap(iMainWidth, iMainHeight, Config.ARGB_8888);
            cropRect = new RectF(0.0f, (iMainHeight / 2) - (cropHeight / 2), iMainWidth, (iMainHeight / 2) + (cropHeight / 2));
        }
        // Header background with a transparent, outlined window over the crop area
        Canvas canvas = new Canvas(mutableBitmap);
        // The background is scaled to display-metrics size and drawn at the origin, whichever size
        // mutableBitmap was created with.
        canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_bg), iMainWidth, iMainHeight, false), 0, 0, null);
        Paint p = new Paint(1);
        p.setStyle(Style.FILL);
        // CLEAR turns the covered pixels fully transparent, opening a window through which the
        // ImageView below shows.
        p.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
        canvas.drawRect(cropRect, p);
        canvas.drawRoundRect(cropRect, 3.0f, 3.0f, p);
        // Dropping the transfer mode returns to normal drawing, so the stroke paints a 2 px
        // outline in -1, which as ARGB is opaque white.
        p.setXfermode(null);
        p.setStyle(Style.STROKE);
        p.setColor(-1);
        p.setStrokeWidth(2.0f);
        canvas.drawRect(cropRect, p);
        this.rlHeader = (LinearLayout) findViewById(R.id.rlHeaderForActivityCrop);
       rlHeader.setBackgroundDrawable(new BitmapDrawable(mutableBitmap));
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btnSaveForActivityCrop:
                // The drawing cache is the view as displayed, with the current matrix applied, so
                // the crop follows the user's pan, zoom and rotation.
                this.mainImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(this.mainImage.getDrawingCache());
                this.mainImage.setDrawingCacheEnabled(false);
                // Bitmap.createBitmap throws IllegalArgumentException if cropRect reaches outside
                // the cached view. Example: cropRect (0,660,1080,1260) yields a 1080×600 piece
                // starting at y 660.
                Bitmap tempBitmap = Bitmap.createBitmap(bitmap, (int) this.cropRect.left, (int) this.cropRect.top, (int) (this.cropRect.right - this.cropRect.left), (int) (this.cropRect.bottom - this.cropRect.top));
                new SaveImageTask(tempBitmap).execute(new Void[0]);
                return;
            default:
                return;
        }

    }

    public class SettingsPopupClickListener implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getApplicationContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup, null);
            ListView listViewPopup = (ListView) popupView.findViewById(R.id.lvPopup);
            listViewPopup.setAdapter(new ArrayAdapter<String>(
                    getApplicationContext(), R.layout.menu_list_items,
                    R.id.textdata, popupItems));
            final PopupWindow popupWindow = new PopupWindow(
                    popupView,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
            int yoffset = (int) getResources().getDimension(R.dimen.popup_y);
            int xoffset = (int) getResources().getDimension(R.dimen.popup_x);
            popupWindow.showAsDropDown(settingsButton, xoffset, yoffset);
            listViewPopup.setOnItemClickListener(new SettingsMenuItemClickListener(CropActivity.this,popupWindow));
        }

    }

    public class BackClickListener implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            onBackPressed();
        }

    }

    /**
     * Turns one finger into panning and two fingers into scaling plus rotation, always starting
     * from savedMatrix.
     */
    public class CropTouchListener implements OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ImageView view = (ImageView) v;
            // Masking with 255 removes the pointer index bits, so pointer-down and pointer-up
            // events match their cases whichever finger caused them.
            switch (event.getAction() & 255) {
                case MotionEvent.ACTION_DOWN:
                    // The first finger records the baseline matrix and the point that later
                    // translations are measured from.
                    CropActivity.this.savedMatrix.set(CropActivity.this.currentMatrix);
                    CropActivity.this.start.set(event.getX(), event.getY());
                    CropActivity.this.touchMode = modeNone;
                    CropActivity.this.touchPoints = null;
                    break;
                // Lifting any finger ends two-finger mode; clearing touchPoints stops rotation
                // even while one finger remains down.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    CropActivity.this.touchMode = modeAfterTouch;
                    CropActivity.this.touchPoints = null;
                    break;
                // The second finger records the starting distance, the midpoint used as scale
                // pivot, both finger positions and the starting angle in rot.
                case MotionEvent.ACTION_POINTER_DOWN:
                    CropActivity.this.startDistance = getFingerDistance(event);
                    CropActivity.this.savedMatrix.set(CropActivity.this.currentMatrix);
                    CropActivity.this.middlePoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                    CropActivity.this.touchMode = modeZoom;
                    CropActivity.this.touchPoints = new float[4];
                    CropActivity.this.touchPoints[0] = event.getX(0);
                    CropActivity.this.touchPoints[1] = event.getX(1);
                    CropActivity.this.touchPoints[2] = event.getY(0);
                    CropActivity.this.touchPoints[3] = event.getY(1);
                    rot = getAngle(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Two-finger handling runs only in modeZoom with exactly two pointers; any
                    // other move falls through to plain translation below.
                    if (CropActivity.this.touchMode != modeNone && CropActivity.this.touchMode == modeZoom && event.getPointerCount() == 2) {
                        float newDist = getFingerDistance(event);
                        CropActivity.this.currentMatrix.set(CropActivity.this.savedMatrix);
                        // Scaling is skipped while the fingers are 10 px apart or closer. Example:
                        // startDistance 200 and newDist 300 scale by 1.5 about middlePoint.
                        if (newDist > 10.0f) {
                            float scale = newDist / CropActivity.this.startDistance;
                            CropActivity.this.currentMatrix.postScale(scale, scale, CropActivity.this.middlePoint.x, CropActivity.this.middlePoint.y);
                        }
                        if (CropActivity.this.touchPoints != null) {
                            CropActivity.this.rotation = getAngle(event);
                            // Rotates by the change in finger angle about the view centre, not
                            // about the finger midpoint; a start angle of 30 and a current angle
                            // of 45 rotate by 15 degrees.
                            CropActivity.this.currentMatrix.postRotate(CropActivity.this.rotation - CropActivity.this.rot, (float) (view.getMeasuredWidth() / 2), (float) (view.getMeasuredHeight() / 2));
                            view.setImageMatrix(CropActivity.this.currentMatrix);
                            break;
                        }
                    }
                    // Pans by the finger's offset from the ACTION_DOWN point: down at (100,100)
                    // and now at (150,80) translates by (50,-20).
                    CropActivity.this.currentMatrix.set(CropActivity.this.savedMatrix);
                    CropActivity.this.currentMatrix.postTranslate(event.getX() - CropActivity.this.start.x, event.getY() - CropActivity.this.start.y);
                    view.setImageMatrix(CropActivity.this.currentMatrix);
                    break;
            }
            view.setImageMatrix(CropActivity.this.currentMatrix);
            // Returning true consumes the event, so the view keeps receiving the rest of the
            // gesture.
            return true;
        }

    }

    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public Bitmap bitmap;
        public ProgressDialog pd;

        public SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void onPreExecute() {
            this.pd = new ProgressDialog(CropActivity.this);
            this.pd.setMessage("Saving...");
            this.pd.setCancelable(false);
            this.pd.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Both targets sit in the app's private files directory under fixed names, so each
            // save overwrites the previous one.
            File imgFilePort = new File(new StringBuilder(String.valueOf(getFilesDir().getAbsolutePath())).append("/keyboard_image.png").toString());
            File imgFileLand = new File(new StringBuilder(String.valueOf(getFilesDir().getAbsolutePath())).append("/keyboard_image_land.png").toString());
            try {
                if (isPortrait) {
                    FileOutputStream out = new FileOutputStream(imgFilePort);
                    this.bitmap.compress(CompressFormat.PNG, 100, out);
                    out.close();
                    // The portrait crop also serves as landscape image until a portrait image has been saved once
                    if (!AppSettings.portraitImageSaved) {
                        out = new FileOutputStream(imgFileLand);
                        this.bitmap.compress(CompressFormat.PNG, 100, out);
                        out.close();
                    } else {
                        try {
                            if (AppSettings.screenHeight != 0) {
                                this.bitmap = Bitmap.createScaledBitmap(this.bitmap, AppSettings.screenHeight, this.bitmap.getHeight(), false);
                            }
                        }catch (Exception ignored){
                        }
                    }
                }else {
                    // For landscape the crop is stretched to AppSettings.screenHeight wide at its
                    // own height before writing; for example 1080×600 becomes 1920×600. If scaling
                    // throws, the unscaled crop is written.
                    try {
                        if (AppSettings.screenHeight != 0) {
                            this.bitmap = Bitmap.createScaledBitmap(this.bitmap, AppSettings.screenHeight, this.bitmap.getHeight(), false);
                        }
                    }catch (Exception ignored){
                    }
                    FileOutputStream out = new FileOutputStream(imgFileLand);
                    this.bitmap.compress(CompressFormat.PNG, 100, out);
                    out.close();
                }
            } catch (IOException e) {
                // An IOException is only logged; the task still returns and onPostExecute still
                // runs.
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {
            if (ChooseImageActivity.tempPhotoFile.exists()) {
                ChooseImageActivity.tempPhotoFile.delete();
            }
            if (isPortrait) {
                // Once set, later portrait saves leave the landscape file alone.
                AppSettings.portraitImageSaved = true;
            }
            this.pd.dismiss();
            // -1 is Activity.RESULT_OK, reported to the caller whether or not the files were
            // written.
            setResult(-1);
            finish();
            super.onPostExecute(result);
        }
    }

}
