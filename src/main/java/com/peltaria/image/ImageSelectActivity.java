/*
 * Lets the user take or pick an image, writes a reduced copy to external storage and returns that
 * file's path to the caller under STRING_RESULT_PATH. The caller's BOOLEAN_IS_SHOW_TAKE_PHOTO
 * extra decides whether the camera option is shown. onClick starts the camera as request 1 or a
 * content picker as request 2, and onActivityResult resizes the result with ImageTools and
 * finishes with RESULT_OK. A non-OK result leaves this screen open, while the cancel option
 * finishes it without setting a result.
 */
package com.peltaria.image;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.yhbx.basecompat.R;
import com.peltaria.basecompat.BaseActivity;
import com.peltaria.basecompat.util.ImageTools;

import java.io.File;

/**
 * Description:图片选择Activity(拍照,图库,取消)
 */
public class ImageSelectActivity extends BaseActivity {

    public static final String STRING_TITLE_KEY = "title";
    public static final String INT_IMAGE_KEY = "image";
    public static final String BOOLEAN_IS_SHOW_TAKE_PHOTO = "isShow";
    public static final String STRING_RESULT_PATH = "path";

    /**
     * Both names are fixed when the instance is created, so repeated picks in one instance
     * overwrite the same two files; the millisecond timestamp keeps separate instances apart.
     */
    private String takePhotoPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "_take_photo.jpg";
    private String pickPhotoPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "_pick_photo.jpg";
    /**
     * The camera app is told through EXTRA_OUTPUT to write its photo into this file, and
     * onActivityResult reads it back from takePhotoPath.
     */
    private File takePhotoFile = new File(takePhotoPath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_image_select);

        // Defaults to false, so a caller that sets nothing sees only the gallery and cancel
        // options.
        boolean isShow = getIntent().getBooleanExtra(BOOLEAN_IS_SHOW_TAKE_PHOTO, false);
        if (!isShow) {
            findViewById(R.id.take_photo_text).setVisibility(View.GONE);
            findViewById(R.id.split_line_view).setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id; request codes 1 and 2 set here are the cases matched in
     * onActivityResult.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.take_photo_text) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takePhotoFile));
            startActivityForResult(intent, 1);
        } else if (id == R.id.pick_photo_text) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        } else if (id == R.id.cancel_text) {
            finish();
            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Source and target are the same path, so the camera's full image is replaced
                    // in place by the reduced one.
                    ImageTools.saveSmallImage(takePhotoPath, ImageTools.WIDTH, ImageTools.HEIGHT, takePhotoPath);
                    intent.putExtra(STRING_RESULT_PATH, takePhotoPath);
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                    break;
                case 2:
                    ContentResolver resolver = getContentResolver();
                    // The gallery result arrives as a content Uri rather than a file, so it is
                    // decoded through the resolver and then saved to pickPhotoPath.
                    Uri uri = data.getData();
                    try {
                        Bitmap bitmap = ImageTools.getBitmapByUri(resolver, uri);
                        // If decoding yields null, no result is set and the activity stays open.
                        if (bitmap != null) {
                            ImageTools.saveSmallImage(bitmap, ImageTools.WIDTH, ImageTools.HEIGHT, pickPhotoPath);
                            intent.putExtra(STRING_RESULT_PATH, pickPhotoPath);
                            if (bitmap != null)
                                bitmap.recycle();
                            setResult(RESULT_OK, intent);
                            finish();
                            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
