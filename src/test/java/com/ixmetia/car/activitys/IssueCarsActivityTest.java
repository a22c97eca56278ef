package com.ixmetia.car.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.MerchantBean;
import com.ixmetia.car.bean.SellCar;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.fragments.UserSellCarPageFragment;
import com.ixmetia.car.refreshui.PullToRefreshListView;
import com.ixmetia.car.sqlite.DBHelper;
import com.ixmetia.car.sqlite.DbRecord;
import com.ixmetia.car.utils.ImageStorage;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.ActionSheet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IssueCarsActivityTest {

    private static final String UID = "8";
    private static final String VIN = "LSVAM4187J2123456";

    @Rule
    public ServerRule server = new ServerRule();

    private SellcarActivity sellcar;
    private Intent issue;

    @Before
    public void logIn() throws Exception {
        // the DAO keeps the first application it saw; each test has its own (and its own database)
        java.lang.reflect.Field dao = com.ixmetia.car.sqlite.SellCarDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        User user = new User();
        user.setId(UID);
        user.setAccountNum("13900000008");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void carFilledFromItsVinIsCheckedOnTheServerAndSavedForTheOnSaleList() throws Exception {
        IssueCarsActivity form = openFromTheSellCarScreen();
        type(form, R.id.issueVinEditText, VIN);
        waitFor("act=vin 1");
        waitFor("act=model_detail 1");
        assertEquals("大众2018款 1.6L 自动舒适版", text(form, R.id.issuemotorcycleTypeText));
        fillAndSubmit(form);
        waitFor("act=issue_car 1");

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
        DbRecord[] rows = new DBHelper(form).queryRows("SELECT * FROM t_sellcar WHERE status = ?", new String[] { "1" });
        assertEquals(1, rows.length);
        assertEquals("大众 2018款 1.6L 自动舒适版", rows[0].get("carTitle"));
        assertEquals("8.6", rows[0].get("sellerPrice"));
        assertEquals("12.99", rows[0].get("newCarPrice")); // the car type's, as the server's check gives it
        assertEquals(photo("a.jpg"), rows[0].get("logoUrl"));
        JsonObject issued = server.store().records("sell_cars").values().iterator().next();
        assertEquals(VIN, issued.get("vin").getAsString());
        assertEquals(86000, issued.get("entryPrice").getAsDouble(), 0.01);
        shadowOf(sellcar).receiveResult(issue, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("[大众 2018款 1.6L 自动舒适版]", onSaleTitles()); // the screen it was issued from, on return

        IssueCarsActivity again = openFromTheSellCarScreen();
        assertEquals(0, ImageStorage.getPhotoCount(again)); // a new form holds none of the first one's photos
        type(again, R.id.issueVinEditText, VIN);
        waitFor("act=model_detail 1");
        again.uploadCarInfo(0);
        waitFor("act=issue_car 0");
        assertEquals("您的车辆已经发布过啦，请勿重复发车", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DBHelper(form).queryRows("SELECT * FROM t_sellcar", new String[0]).length);
    }

    @Test
    public void anErpUserIssuesTheCarForTheMerchantPicked() throws Exception {
        server.store().record("users", UID).addProperty("is_erp", "1");
        IssueCarsActivity form = openFromTheSellCarScreen();
        waitFor("act=erp_permission 1");
        assertEquals(View.VISIBLE, form.findViewById(R.id.chooseCommissionCilentLayout).getVisibility());
        form.findViewById(R.id.commissionCilentBtn).performClick();
        form.findViewById(R.id.issueChooseMerchantBtn).performClick();
        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals(SearchMerchantActivity.class.getName(), search.getComponent().getClassName());
        MerchantBean merchant = new com.google.gson.Gson().fromJson(
                "{\"id\":\"703\",\"name\":\"王晓东\",\"moblie\":\"13822220003\"}", MerchantBean.class);
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("MerchantBean", merchant));
        assertEquals("王晓东 13822220003", text(form, R.id.issueMerchantNameText));

        type(form, R.id.issueVinEditText, "LBVPH1104GSE13579");
        waitFor("act=model_detail 1");
        fillAndSubmit(form);
        waitFor("act=issue_car 1");
        assertEquals("703", server.store().records("sell_cars").values().iterator().next().get("uid").getAsString());
    }

    @Test
    public void modelPickedByBrandSeriesAndTypeFillsTheForm() throws Exception {
        IssueCarsActivity form = openFromTheSellCarScreen();
        form.findViewById(R.id.issuemotorcycleTypeBtn).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        ChooseChekuanActivity picker = Robolectric.buildActivity(ChooseChekuanActivity.class, pick).setup().get();
        waitFor("funcNo=1107 1");
        ((EditText) picker.findViewById(R.id.chooseChekuanEdt)).setText("LSVAM4187J2000000");
        waitFor("act=vin 0");
        assertEquals("未找到对应车型，请选择车型", ShadowToast.getTextOfLatestToast());

        ListView brands = picker.findViewById(R.id.chekuanBrandListView);
        int row = 0;
        while (!"大众".equals(((com.ixmetia.car.bean.CarBrand) brands.getAdapter().getItem(row)).getName())) {
            row++;
        }
        brands.performItemClick(null, row, row);
        waitFor("act=car_series 1");
        ListView series = picker.findViewById(R.id.chekuanCarSeriesListView);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.chekuanCarSeriesLayout).getVisibility());
        assertEquals("途观", ((com.ixmetia.car.bean.CarType) series.getAdapter().getItem(2)).getCarTypeName());
        series.performItemClick(null, 2, 2);
        waitFor("act=car_types 1");
        ListView types = picker.findViewById(R.id.chekuanCartypeListView);
        assertEquals("2019款 330TSI 两驱豪华版", ((com.ixmetia.car.bean.CarType) types.getAdapter().getItem(0)).getCarTypeName());
        types.performItemClick(null, 0, 0);

        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor("act=model_detail 1");
        assertEquals("大众2019款 330TSI 两驱豪华版", text(form, R.id.issuemotorcycleTypeText));
        assertEquals(View.VISIBLE, form.findViewById(R.id.issueChexingDetailBtn).getVisibility());
        form.findViewById(R.id.issueChexingDetailBtn).performClick();
        Activity model = Robolectric.buildActivity(CarModelDetailActivity.class, shadowOf(form).getNextStartedActivity())
                .setup().get();
        assertEquals("5门5座SUV", text(model, R.id.carModeCarBodyStyle));
        assertEquals("4712*1839*1673", text(model, R.id.carModeLWH));
        assertEquals("有", text(model, R.id.carModelRadar));
        assertEquals("有", text(model, R.id.carModelGps));

        fillAndSubmit(form); // no VIN: the car goes out with the empty field, and the server keeps it
        waitFor("act=issue_car 1");
        JsonObject issued = server.store().records("sell_cars").values().iterator().next();
        assertEquals("", issued.get("vin").getAsString());
        assertEquals("5203", issued.get("carId").getAsString());
        assertEquals(26.98, issued.get("guidePrice").getAsDouble(), 0.01);
    }

    @Test
    public void previewDeletesTheShownPhotoAndTheFormShowsTheRest() throws Exception {
        IssueCarsActivity form = openFromTheSellCarScreen();
        addPhotosFromTheGallery(form, photo("a.jpg"), photo("b.jpg"), photo("c.jpg"));
        form.findViewById(R.id.issueAddPhoto02).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("witchPic", 0));
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, open).setup().get();
        for (int i = 0; i < 50 && preview.pagerAdapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2/3", text(preview, R.id.previewImageTitleMidText));
        preview.findViewById(R.id.previewImageTDeleteBtn).performClick();
        assertEquals("确定删除这张照片吗?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogRightBtn).performClick();
        assertEquals("2/2", text(preview, R.id.previewImageTitleMidText));
        preview.findViewById(R.id.previewImageTitleLeftText).performClick();

        shadowOf(form).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, form.findViewById(R.id.issueAddPhoto02DeleteBtn).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.issueAddPhoto03DeleteBtn).getVisibility());
    }

    /** Of three gallery photos, one that does not decode takes no slot; the other two fill slots 1 and 2. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // files decoded as the start command decodes them
    public void galleryPhotoThatDoesNotDecodeIsSkipped() throws Exception {
        IssueCarsActivity form = openFromTheSellCarScreen();
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("no picture".getBytes());
        }
        addPhotosFromTheGallery(form, photo("a.jpg"), broken.getPath(), photo("c.jpg"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.issueAddPhoto02DeleteBtn).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.issueAddPhoto03DeleteBtn).getVisibility());
    }

    /** Fills the form's other fields (the car type chosen), adds two photos and confirms the issue. */
    private void fillAndSubmit(IssueCarsActivity form) throws Exception {
        type(form, R.id.issueTravlledDistanceEditText, "3.5");
        type(form, R.id.issueSellPriceEditText, "8.6");
        pick(form, R.id.issueColorBtn, 1);
        form.findViewById(R.id.issuenextstepBtn).performClick();
        assertEquals("请选择首次上牌时间!", dialogText());

        form.findViewById(R.id.issueFirstOnCardBtn).performClick();
        ((ViewGroup) latestPopup().getContentView()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(form, R.id.issueCardAreaBtn, 2);
        pick(null, 0, 1);
        assertEquals("白色", text(form, R.id.issueColorText));
        assertEquals("河北 唐山", text(form, R.id.issueCardAreaText));
        form.findViewById(R.id.issuenextstepBtn).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.issueAddPicLayout).getVisibility());

        addPhotosFromTheGallery(form, photo("a.jpg"), photo("b.jpg"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.issueAddPhoto02DeleteBtn).getVisibility());
        form.findViewById(R.id.issueSubmitBtn).performClick();
        assertEquals("确定发布这辆车吗?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogRightBtn).performClick();
    }

    /** The titles of the on-sale tab of the sell-car screen. */
    private String onSaleTitles() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        UserSellCarPageFragment page = (UserSellCarPageFragment) sellcar.getSupportFragmentManager()
                .findFragmentByTag("UserSellCarPageFragment:Content");
        View onSale = page.getChildFragmentManager().getFragments().get(0).getView();
        ListView list = ((PullToRefreshListView) onSale.findViewById(R.id.sellcarListView)).getRefreshableView();
        StringBuilder shown = new StringBuilder("[");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SellCar) {
                shown.append(shown.length() > 1 ? ", " : "").append(((SellCar) list.getAdapter().getItem(i)).getCarTitle());
            }
        }
        return shown.append("]").toString();
    }

    /** The sell-car screen's issue button (the tips the first time, then the issue screen for its result). */
    private IssueCarsActivity openFromTheSellCarScreen() {
        sellcar = Robolectric.buildActivity(SellcarActivity.class).setup().get();
        sellcar.findViewById(R.id.mainTitleRightText).performClick();
        issue = shadowOf(sellcar).getNextStartedActivity();
        if (issue.getComponent().getClassName().equals(TipsIssueActivity.class.getName())) {
            sellcar.findViewById(R.id.mainTitleRightText).performClick();
            issue = shadowOf(sellcar).getNextStartedActivity();
        }
        return Robolectric.buildActivity(IssueCarsActivity.class, issue).setup().get();
    }

    private void addPhotosFromTheGallery(IssueCarsActivity form, String... paths) {
        form.findViewById(R.id.issueAddPhoto01).performClick();
        form.onSheetItemSelected((ActionSheet) null, 1);
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(GalleryImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(9, gallery.getIntExtra("maxPicNum", 0));
        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<String>();
        for (String path : paths) {
            list.add(path);
        }
        bundle.putStringArrayList("ImageUrlList", list);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("ImageUrlListBundle", bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the picker behind the button (none: the popup already open) and taps its row. */
    private static void pick(Activity form, int button, int row) {
        if (form != null) {
            form.findViewById(button).performClick();
        }
        ListView list = (ListView) latestPopup().getContentView();
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.cstoumDialogMsg)).getText().toString();
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !server.calls().contains(call); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(), server.calls().contains(call));
        // Volley hands the reply to the main thread a moment after the server has sent it
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
