/*
 * Demo screen that loads a sample storage path into an OSSImageView on start. On click it opens
 * ImageSelectActivity with the camera option shown, then decodes the returned file path into a
 * plain ImageView.
 */
package com.peltaria.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yhbx.basecompat.R;
import com.peltaria.basecompat.BaseActivity;

public class TestActivity extends BaseActivity {


    private ImageView imageView;
    private OSSImageView ossImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        imageView = (ImageView) findViewById(R.id.imageView);
        ossImageView = (OSSImageView) findViewById(R.id.oss_image_view);

        // A path without http, so it is resolved through OSSFileUtil.getResourceUrl before
        // loading.
        ossImageView.setOSSFilepath("abc.png");
    }

    public void onClick(View view) {
        Intent intent = new Intent(this, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.STRING_TITLE_KEY, "选取图片");
        intent.putExtra(ImageSelectActivity.BOOLEAN_IS_SHOW_TAKE_PHOTO, true);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked; any returned intent carrying a non-empty
        // path is shown.
        if (data != null) {
            String path = data.getStringExtra(ImageSelectActivity.STRING_RESULT_PATH);
            if (!TextUtils.isEmpty(path)) {
                // Decodes the file that ImageSelectActivity wrote after its saveSmallImage step.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
