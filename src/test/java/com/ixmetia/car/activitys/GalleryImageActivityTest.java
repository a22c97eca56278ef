package com.ixmetia.car.activitys;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.ImageBean;
import com.ixmetia.car.bean.ImageBeansList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker, started for result with maxPicNum as the sell-car form starts it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryImageActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    public static final List<String> PATHS = new ArrayList<String>();

    /** The device's image index (MediaStore) over the files the test made. */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksPhotosOfTheCameraFolderOrAnother() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = RuntimeEnvironment.getApplication().getFilesDir();
        PATHS.clear();
        for (String name : new String[]{"DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "DCIM/Camera/c.jpg",
                "Pictures/Screenshots/s.png"}) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[2048]);
            out.close();
            PATHS.add(file.getPath());
        }
        Robolectric.setupContentProvider(Images.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryImageActivity.class);
        intent.putExtra("maxPicNum", 6);
        GalleryImageActivity gallery = Robolectric.buildActivity(GalleryImageActivity.class, intent).setup().get();
        idle();
        GridView grid = (GridView) gallery.findViewById(R.id.child_grid);
        // the camera folder, newest first
        assertEquals(Arrays.asList(PATHS.get(2), PATHS.get(1), PATHS.get(0)), items(grid));

        gallery.findViewById(R.id.chooseImageOkBtn).performClick();
        assertEquals("您还没有选择照片", ShadowToast.getTextOfLatestToast());
        check(grid, 0);
        check(grid, 2);
        Button ok = (Button) gallery.findViewById(R.id.previewImagePhotoOkBtn);
        assertEquals("完成(2/6)", ok.getText().toString());
        assertEquals("(2)", ((TextView) gallery.findViewById(R.id.chooseImageNum)).getText().toString());
        ok.performClick();
        assertTrue(gallery.isFinishing());
        List<String> chosen = new ArrayList<String>(shadowOf(gallery).getResultIntent()
                .getBundleExtra("ImageUrlListBundle").getStringArrayList("ImageUrlList"));
        Collections.sort(chosen);
        assertEquals(Arrays.asList(PATHS.get(0), PATHS.get(2)), chosen);

        GalleryImageActivity again = Robolectric.buildActivity(GalleryImageActivity.class, intent).setup().get();
        idle();
        again.findViewById(R.id.chooseAllIamgeLayout).performClick();
        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) folders.getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if ("Screenshots".equals(((com.ixmetia.car.bean.GalleryImageBean) list.getItemAtPosition(i)).getFolderName())) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
        assertEquals("Screenshots", ((TextView) again.findViewById(R.id.chooseAllIamge)).getText().toString());
        assertEquals(Arrays.asList(PATHS.get(3)), items((GridView) again.findViewById(R.id.child_grid)));
    }

    /** With no camera folder nothing is shown yet; the OK area asks for a choice. */
    @Test
    public void withNoCameraFolderTheOkAreaAsksForAChoice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Pictures/Screenshots/s.png");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        PATHS.clear();
        PATHS.add(file.getPath());
        Robolectric.setupContentProvider(Images.class, "media");
        GalleryImageActivity gallery = Robolectric.buildActivity(GalleryImageActivity.class).setup().get();
        idle();
        gallery.findViewById(R.id.chooseImageOkBtn).performClick();
        assertEquals("您还没有选择照片", ShadowToast.getTextOfLatestToast());
    }

    /** Previews open at the picture asked for and close on confirm; one not in the list opens nothing. */
    @Test
    public void previewsOpenAtTheChosenPicture() {
        ArrayList<String> paths = new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewImageActivity.class);
        intent.putStringArrayListExtra("imageList", paths);
        intent.putExtra("witchPic", "/sdcard/b.jpg");
        PhotoPreviewImageActivity preview = Robolectric.buildActivity(PhotoPreviewImageActivity.class, intent).setup().get();
        idle();
        assertEquals("2/3", preview.titleText.getText().toString());
        preview.findViewById(R.id.previewImagePhotoOkBtn).performClick();
        assertTrue(preview.isFinishing());
        intent.putExtra("witchPic", "/sdcard/x.jpg");
        PhotoPreviewImageActivity none = Robolectric.buildActivity(PhotoPreviewImageActivity.class, intent).setup().get();
        idle();
        assertEquals("", none.titleText.getText().toString());

        ArrayList<ImageBean> beans = new ArrayList<ImageBean>();
        for (String path : paths) {
            ImageBean bean = new ImageBean();
            bean.setImagePath(server.url() + "/images" + path);
            beans.add(bean);
        }
        ImageBeansList list = new ImageBeansList();
        list.setImageBeans(beans);
        Intent large = new Intent(RuntimeEnvironment.getApplication(), ViewLargePicActivity.class);
        large.putExtra("imageBeansList", list);
        large.putExtra("positionPic", beans.get(2).getImagePath());
        ViewLargePicActivity pictures = Robolectric.buildActivity(ViewLargePicActivity.class, large).setup().get();
        assertEquals("3/3", pictures.positionText.getText().toString());
    }

    private static void check(GridView grid, int position) {
        CheckBox box = (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.child_checkbox);
        box.setChecked(true);
        idle();
    }

    private static List<Object> items(GridView grid) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add(grid.getAdapter().getItem(i));
        }
        return items;
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
