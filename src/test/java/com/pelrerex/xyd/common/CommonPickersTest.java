/*
 * Robolectric tests for the shared picker screens: the type chooser, the calendar and the image
 * chooser. Each test builds the activity with the extras its callers send, taps rows, cells or the
 * title's right button, and then reads what came back. Depending on the screen that is the result
 * intent, the last toast, or the Uris posted on the EventBus. The image tests first mount external
 * storage, write two empty files under DCIM and list them in a fake media store. They then wait
 * for the grid adapter before any tap.
 */
package com.pelrerex.xyd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.CalendarSetActivity;
import com.pelrerex.xyd.activity.common.ChooseAttachImagesActivity;
import com.pelrerex.xyd.activity.common.ChooseTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonPickersTest {

    @Test
    public void chooseTypeSingleReturnsTheTappedType() {
        Intent intent = new Intent().putExtra("title", "类型").putExtra("single", true)
                .putExtra("choose", "拜访").putStringArrayListExtra("typelist",
                        new ArrayList<>(Arrays.asList("电话", "拜访", "会议")));
        Activity a = Robolectric.buildActivity(ChooseTypeActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_choose_company_size);
        // The row view is built through the adapter and clicked at position 2, which is "会议" in
        // typelist. So the result carries that text under "type" and the index under "pos".
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("会议", result.getStringExtra("type"));
        assertEquals(2, result.getIntExtra("pos", -1));
    }

    @Test
    public void chooseTypeMultiStopsAtMaxAndReturnsTheChecked() {
        // as CreateCustomerActivity / SaveCompanyInfoActivity open it (there with max 6)
        Intent intent = new Intent().putExtra("title", "主营行业").putExtra("single", false).putExtra("max", 2)
                .putStringArrayListExtra("chooselist", new ArrayList<>(Arrays.asList("零售")))
                .putStringArrayListExtra("typelist", new ArrayList<>(Arrays.asList("制造", "零售", "物流")));
        Activity a = Robolectric.buildActivity(ChooseTypeActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_choose_company_size);
        // "零售" (index 1) starts checked. Tapping 物流 (index 2) brings the count to 2, which is max.
        // The next tap on 制造 would make three, so it is refused with the toast and not added. The
        // view argument is null here.
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 0, 0);
        assertEquals("最多不能超过2个", com.pelrerex.xyd.Backend.toast());
        a.findViewById(R.id.title_tv_right).performClick();
        Intent result = shadowOf(a).getResultIntent();
        // Results come back in list order, 零售 then 物流, with their row indexes as strings, "1" and
        // "2".
        assertEquals(Arrays.asList("零售", "物流"), result.getStringArrayListExtra("decribes"));
        assertEquals(Arrays.asList("1", "2"), result.getStringArrayListExtra("values"));
    }

    @Test
    public void calendarReturnsTheTappedDay() {
        Activity a = Robolectric.buildActivity(CalendarSetActivity.class,
                new Intent().putExtra("date", "2024-03-05")).setup().get();
        assertEquals("2024年3月", ((TextView) a.findViewById(R.id.popupwindow_calendar_month)).getText().toString());
        ViewGroup cal = a.findViewById(R.id.popupwindow_calendar);
        // Child 3 is the row the inline note calls the third week. Every day in it belongs to
        // March, so the expected month stays 03.
        ViewGroup week = (ViewGroup) cal.getChildAt(3); // third week: all in March
        TextView day = (TextView) week.getChildAt(0);
        day.performClick();
        a.findViewById(R.id.title_tv_right).performClick();
        // The result is yyyyMM plus the tapped day padded to two digits plus "000000". For
        // example, a tapped "12" gives "20240312000000".
        assertEquals("202403" + String.format("%02d", Integer.parseInt(day.getText().toString())) + "000000",
                shadowOf(a).getResultIntent().getStringExtra("calendar"));
    }

    @Test
    public void calendarWithoutDateOpensAndReturnsNoDay() {
        // PlanDetailActivity sends no extras when its date text cannot be parsed
        Activity a = Robolectric.buildActivity(CalendarSetActivity.class, new Intent()).setup().get();
        // With no "date" extra the screen still opens. Confirming without a tap finishes with
        // RESULT_OK but puts no "calendar" extra in the result.
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent().getStringExtra("calendar"));
    }

    /**
     * Records each Uri posted under the chooser's photos tag, in the order they arrive, so a test
     * can count them.
     */
    public static class Photos {
        final List<Uri> got = new ArrayList<>();

        @Subscriber(tag = "com.pelrerex.xyd.addapply.photos")
        void photo(Uri uri) {
            got.add(uri);
        }
    }

    /** A device media store holding the given images (the scan reads it). */
    static void mediaStore(String... paths) {
        // The provider ignores the URI, projection, selection and sort order of every query. It
        // answers with one DATA column holding one row per given path. Insert, update and delete
        // do nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                for (String path : paths) c.addRow(new Object[] {path});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /**
     * Mounts external storage and creates two zero-length jpg files so the listed paths exist on
     * disk. It registers them in the media store and opens the chooser with the given max. It
     * returns only once the grid has an adapter, because the taps below ask that adapter for cell
     * views.
     */
    private ChooseAttachImagesActivity openImageChooser(int max) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            File f = new File(dir, "p" + i + ".jpg");
            new FileOutputStream(f).close();
            paths[i] = f.getPath();
        }
        mediaStore(paths);
        // as FollowUpRecordActivity / ApplyDetailActivity start it
        ChooseAttachImagesActivity a = Robolectric.buildActivity(ChooseAttachImagesActivity.class,
                new Intent().putExtra("max", max)).setup().get();
        GridView grid = a.findViewById(R.id.id_gridView);
        com.pelrerex.xyd.Backend.waitFor(() -> grid.getAdapter() != null);
        return a;
    }

    /**
     * Builds the cell for the position through the grid's adapter and clicks its image view, which
     * is what toggles a selection.
     */
    private static void tap(Activity a, int position) {
        GridView grid = a.findViewById(R.id.id_gridView);
        View cell = grid.getAdapter().getView(position, null, grid);
        cell.findViewById(R.id.id_item_image).performClick();
    }

    @Test
    public void chosenImagesArePostedToTheCaller() throws Exception {
        Photos photos = new Photos();
        EventBus.getDefault().register(photos);
        ChooseAttachImagesActivity a = openImageChooser(4);
        tap(a, 1);
        tap(a, 2);
        Button done = a.findViewById(R.id.btn_complete);
        // The button shows chosen/max: two taps with max 4 give "完成(2/4)".
        assertEquals("完成(2/4)", done.getText().toString());
        done.performClick();
        // The posts may arrive after the click returns, so the test waits until both Uris are in
        // before it checks.
        com.pelrerex.xyd.Backend.waitFor(() -> photos.got.size() == 2);
        assertEquals(2, photos.got.size());
        assertTrue(a.isFinishing());
        // EventBus.getDefault() is one bus for the whole process, so the subscriber is removed to
        // keep it from collecting posts in later tests.
        EventBus.getDefault().unregister(photos);
    }

    @Test
    public void imageChooserRefusesMoreThanMax() throws Exception {
        ChooseAttachImagesActivity a = openImageChooser(1);
        tap(a, 1);
        // With max 1 the second tap is refused, so the count stays at 1/1.
        tap(a, 2);
        assertEquals("完成(1/1)", ((Button) a.findViewById(R.id.btn_complete)).getText().toString());
        assertEquals(1, a.checkImagesInDir.size());
        // The single stored choice is a file path, not a directory path ending in "/".
        assertFalse(a.checkImagesInDir.get(0).endsWith("/"));
    }
}
