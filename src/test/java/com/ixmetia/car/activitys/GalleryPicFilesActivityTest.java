package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.GalleryImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album: the folders of the phone's pictures, each with its cover decoded on the loader's threads; a folder opens
 * the picker on it, whose pictures come back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the covers decoded as the start command decodes them
public class GalleryPicFilesActivityTest {

    @Test
    public void foldersAreListedAndThePickedPicturesGoBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GalleryImageActivityTest.PATHS.clear();
        for (String name : new String[]{"DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "Pictures/Screenshots/s.png"}) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            file.getParentFile().mkdirs();
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(name.startsWith("DCIM") ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            GalleryImageActivityTest.PATHS.add(file.getPath());
        }
        Robolectric.setupContentProvider(GalleryImageActivityTest.Images.class, "media");
        GalleryPicFilesActivity album = Robolectric.buildActivity(GalleryPicFilesActivity.class,
                new Intent().putExtra("maxPicNum", 5)).setup().get();
        GridView grid = album.findViewById(R.id.gallery_pic_file_grid);
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        GalleryImageBean camera = (GalleryImageBean) grid.getAdapter().getItem(
                "Camera".equals(((GalleryImageBean) grid.getAdapter().getItem(0)).getFolderName()) ? 0 : 1);
        assertEquals(2, camera.getImageCounts());
        // each folder's cover becomes its first picture, decoded on the loader's threads
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView cover = grid.getChildAt(i).findViewById(R.id.group_image);
            int color = grid.getAdapter().getItem(i) == camera ? Color.RED : Color.BLUE;
            for (int j = 0; j < 50 && ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0) != color; j++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(color, ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0));
        }

        // the folder tapped opens in the picker
        int screenshots = camera == grid.getAdapter().getItem(0) ? 1 : 0;
        grid.performItemClick(null, screenshots, screenshots);
        Intent picker = shadowOf(album).getNextStartedActivity();
        assertEquals(GalleryImageActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(5, picker.getIntExtra("maxPicNum", 0));
        GalleryImageActivity pictures = Robolectric.buildActivity(GalleryImageActivity.class, picker).setup().get();
        GridView shown = pictures.findViewById(R.id.child_grid);
        for (int i = 0; i < 50 && shown.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Screenshots", ((TextView) pictures.findViewById(R.id.chooseAllIamge)).getText().toString());
        assertEquals(1, shown.getAdapter().getCount());
        Bundle picked = new Bundle();
        picked.putStringArrayList("ImageUrlList", new ArrayList<String>(GalleryImageActivityTest.PATHS.subList(0, 2)));
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ImageUrlListBundle", picked));
        assertTrue(album.isFinishing());
        assertEquals(GalleryImageActivityTest.PATHS.subList(0, 2), shadowOf(album).getResultIntent()
                .getBundleExtra("ImageUrlListBundle").getStringArrayList("ImageUrlList"));
    }
}
