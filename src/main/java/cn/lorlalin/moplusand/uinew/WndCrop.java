/*
 * Screen that crops an image file named by the "path" extra. The decoded bitmap is turned 90
 * degrees when the "type" extra matches a fixed value and the image is wider than tall. It is then
 * shown in a CropImageView under a CropView overlay, both added to a FrameLayout. Four menu items
 * rotate the image by 90 degrees either way and zoom it in or out in steps of 10. Saving writes
 * the crop to a timestamped file in the image cache directory, returns its path as "crop_path"
 * with RESULT_OK, deletes the source file and finishes.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.uinew.widget.crop.CropImageView;
import cn.lorlalin.moplusand.uinew.widget.crop.CropView;

import java.io.File;

public class WndCrop extends WndBaseActivity {

    private Button okButton;
    private CropImageView cropView;
     /**
      * Source image path from the "path" extra; SaveClickListener deletes this file.
      */
     private String imagePath;
    /**
     * Holds the last rotation step, set to +90 or -90 just before each rotateBitmap call, not a
     * running total.
     */
    private int rotation = 0;

    private RelativeLayout rotateLeftLayout;
    private RelativeLayout rotateRightLayout;
    private RelativeLayout zoomInLayout;
    private RelativeLayout zoomOutLayout;

    private Bitmap bitmap = null;

    @Override
    protected void onPreCreate() {
        initWindow(Window.FEATURE_NO_TITLE, R.layout.crop_view);
        
        setTitleResWithClick(R.string.crop_photo, null);
        setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);

        okButton = (Button) findViewById(R.id.friend_send_message);
        okButton.setText(R.string.ok);
        okButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new SaveClickListener());
        findViewById(R.id.friend_send_message_view).setVisibility(View.VISIBLE);
        
        ((ImageButton)findViewById(R.id.LeftButton)).setOnClickListener(new CloseClickListener());
        ((ImageButton)findViewById(R.id.RightButton)).setOnClickListener(new SaveClickListener());

        // Must run before the rotate and zoom listeners are attached at the end of this method,
        // because it assigns the four layout fields they use.
        setupMenuItems();
     
        FrameLayout fl = (FrameLayout) findViewById(R.id.frame_div);
        // The overlay is added to the FrameLayout after cropView, so it is drawn on top of the
        // image.
        final CropView cv = new CropView(this);
        cv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));

        // Clears the will-not-draw flag so Android calls this view's onDraw.
        cv.setWillNotDraw(false);
        cropView = new CropImageView(this);
        // Any exception while reading extras or decoding is logged, and setup continues so the
        // menu listeners are still attached.
        try {
            // 获得待剪切的图像
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();

            // 获得图像路径
            if (bundle.containsKey("path")) {
                imagePath = bundle.getString("path");
            }

            if (imagePath == null || imagePath.equals("")) {
                Toast.makeText(this, R.string.croping_image_path_error,
                        Toast.LENGTH_SHORT).show();
                finish();
            }
            
            String type = "";
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }

            bitmap = BitmapFactory.decodeFile(imagePath);
            // Only a landscape bitmap is turned, and only when "type" equals the given literal. An
            // 800x600 image with that type becomes 600x800.
            if(type.equals("2321") && bitmap.getWidth() > bitmap.getHeight())
            {
            	Matrix matrix = new Matrix();
                matrix.postRotate(90);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // createBitmap applies the matrix to the full source rectangle, with filtering
                // enabled by the final true.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
            cropView.setImageBitmap(bitmap);

            // 设置界面大小
             int width = this.getWindowManager().getDefaultDisplay()
             .getWidth();
             int height = this.getWindowManager().getDefaultDisplay()
             .getHeight();
             // The image view is 40 pixels narrower and shorter than the display; a 720x1280
             // display gives 680x1240.
             cropView.setLayoutParams(new RelativeLayout.LayoutParams(width - 40, height - 40));
             cropView.setBackgroundColor(getResources().getColor(android.R.color.white));
             // Links the image view to the overlay it works with.
             cropView.setcView(cv);
             fl.addView(cropView);
             fl.addView(cv);
        } catch (Exception e) {
            ProtocolHelper.logWithException("crop image error", e);
            e.printStackTrace();
        }

        rotateLeftLayout.setOnClickListener(new RotateClickListener());
        rotateRightLayout.setOnClickListener(new RotateClickListener());
        zoomInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive argument zooms in and a negative one zooms out; any exception from
                // the call is swallowed.
                try {
                    // 放大
                    cropView.enlarge(10);
                } catch (Exception e) {
                }
            }
        });

        zoomOutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // 缩小
                    cropView.enlarge(-10);
                } catch (Exception e) {

                }
            }
        });

    }
    
    /**
     * Replaces the item's icon layout with wrap-content size centred in its parent; a null view is
     * skipped.
     */
    private void centerMenuIcon(View view) {
        if (view == null){
            return;
        }

        ImageView menuImg = (ImageView) view.findViewById(R.id.icon);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        menuImg.setLayoutParams(layoutParams);
    }

    public void setupMenuItems() {
    	rotateLeftLayout = (RelativeLayout) findViewById(R.id.menuitem0_layout);
    	rotateLeftLayout.setVisibility(View.VISIBLE);
         rotateRightLayout = (RelativeLayout) findViewById(R.id.menuitem3_layout);  
         zoomInLayout = (RelativeLayout) findViewById(R.id.menuitem1_layout);
         zoomOutLayout = (RelativeLayout) findViewById(R.id.menuitem2_layout);

        // The rotate-left, zoom-in, zoom-out and rotate-right icons go to menu items 0, 1, 2 and
        // 3; item 4 is hidden below.
        setupMenuItem(R.drawable.menu_rotate_left_bg, 0, rotateLeftLayout, View.VISIBLE);
        setupMenuItem(R.drawable.scale_large_bg, 0, zoomInLayout, View.VISIBLE);
        setupMenuItem(R.drawable.scale_small_bg, 0, zoomOutLayout, View.VISIBLE);
        setupMenuItem(R.drawable.menu_rotate_right_bg, 0, rotateRightLayout, View.VISIBLE);

        centerMenuIcon(rotateLeftLayout);
        centerMenuIcon(zoomInLayout);
        centerMenuIcon(zoomOutLayout);
        centerMenuIcon(rotateRightLayout);

        findViewById(R.id.menuitem4_layout).setVisibility(View.GONE);
    }

    @Override
    protected void onAfterStop() {
        // Drops this activity's reference to the decoded bitmap once it stops.
        bitmap = null;
    }

    class RotateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	// Chooses the direction by the clicked view's id: menuitem3 passes +90 for clockwise
        	// and menuitem0 passes -90 for counter-clockwise.
        	if(v.getId() == R.id.menuitem3_layout){
        		rotation = 90;
                cropView.rotateBitmap(rotation);//顺时针旋转
        	}else if(v.getId() == R.id.menuitem0_layout){
        		rotation = -90;
                cropView.rotateBitmap(rotation);//逆时针旋转
        	}
        }
    }
    class CloseClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
             finish();
        }
    }

    class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                // The output name is the short timestamp, placed under the image type's cache
                // directory.
                String filePathString = CacheDirManager.getFilePath(
                        CacheDirManager.TYPE_IMG, "" + AppUtils.getShortTimestamp());
                // The result intent is set only when saving succeeds. Otherwise the activity
                // finishes without a result, and the caller receives the default RESULT_CANCELED.
                if (cropView.saveCroppedImage(filePathString)) {
                    Intent intent = new Intent();
                    intent.putExtra("crop_path", filePathString);
                    setResult(RESULT_OK, intent);
                }
                // The source file is deleted whether or not the crop was saved.
                File file = new File(imagePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            // Runs even after an exception, so every tap on save closes the screen.
            finish();
        }
    }
}
