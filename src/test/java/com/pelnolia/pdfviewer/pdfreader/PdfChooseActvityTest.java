/*
 * Drives the PDF list screen against a fixed external storage: a one-page Report.pdf, a two-page
 * book.pdf in a docs subfolder, a password-protected locked.pdf and a 512000-byte Big.pdf that is
 * not a PDF at all. Each case starts the launcher activity with Start.launch and waits with
 * Start.settle. It reads rows from the RecyclerView's laid-out children and drives the options
 * menu through a RoboMenu, checking listing, search, sorting, file actions, picking, image
 * conversion and thumbnails.
 */
package com.pelnolia.pdfviewer.pdfreader;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfChooseActvityTest {
    private File storage;
    private File report;
    private File big;
    private Activity screen;
    /**
     * Filled in start by the activity's own onCreateOptionsMenu, so menu(id) finds the real items.
     */
    private Menu menu;

    @Before
    public void storageHoldsPdfs() throws Exception {
        storage = Environment.getExternalStorageDirectory();
        report = Pdfs.write(new File(storage, "Report.pdf"), null, Color.RED);
        Pdfs.write(new File(storage, "docs/book.pdf"), null, Color.GREEN, Color.BLUE);
        Pdfs.write(new File(storage, "locked.pdf"), "secret", Color.RED);
        big = new File(storage, "Big.pdf");
        // Big.pdf is 512000 zero bytes, so its size is exactly 500 Kb, but it cannot be parsed and
        // never gets a thumbnail.
        try (RandomAccessFile broken = new RandomAccessFile(big, "rw")) {
            broken.setLength(512000);
        }
    }

    /**
     * The screen is built first and the background scan is allowed to settle before the menu is
     * created.
     */
    private void start() throws Exception {
        screen = Start.launch().get();
        Start.settle();
        menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
    }

    /**
     * Reads only the rows the RecyclerView has laid out, in on-screen order, so a list longer than
     * the screen would show only its visible part.
     */
    private List<String> rows() {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(rows().indexOf(name));
    }

    private Intent started() {
        return shadowOf(screen).getNextStartedActivity();
    }

    private void search(String text) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_search)).setText(text);
        Start.settle();
    }

    private void menu(int id) {
        screen.onOptionsItemSelected(menu.findItem(id));
    }

    /**
     * Shared with the other test classes. It presses the positive button and drains the main
     * looper so that work posted by the click runs before the assertions.
     */
    static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A long click opens the file's option list. The returned dialog is whatever the chosen item
     * opened last, such as the rename prompt.
     */
    private AlertDialog option(String name, int which) {
        row(name).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listsEveryPdfWithSizeAndCachedThumbnail() throws Exception {
        // The first launch scans and caches thumbnails. The screen actually examined is a second
        // launch, so its thumbnail comes from that cache.
        Start.launch();
        Start.settle();
        screen = Start.launch().get();
        assertEquals(4, rows().size());
        assertTrue(rows().containsAll(Arrays.asList("Report.pdf", "book.pdf", "locked.pdf", "Big.pdf")));
        // 512000 bytes / 1024 = 500, printed with two decimals as "500.00 Kb".
        assertEquals("500.00 Kb", ((TextView) row("Big.pdf").findViewById(R.id.txt_size)).getText().toString());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) row("Report.pdf").findViewById(R.id.image_view)).getDrawable()).getBitmap();
        // 595 matches the width in points of the A4 page that Pdfs.write uses.
        assertEquals(595, thumbnail.getWidth());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Rows are spaced apart: the second row starts below the first row's bottom edge.
        assertTrue(list.getChildAt(1).getTop() > list.getChildAt(0).getBottom());
    }

    @Test
    public void asksForStorageAndScansOnlyOnceGranted() throws Exception {
        screen = Robolectric.buildActivity(PdfChooseActvity.class).setup().get();
        // Without the granted permission, the activity asks for it with request code 1 and lists
        // nothing until the result arrives.
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(0, rows().size());
        screen.onRequestPermissionsResult(1, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(4, rows().size());

        screen = Robolectric.buildActivity(PdfChooseActvity.class).setup().get();
        // A denial shows a toast and finishes the screen.
        screen.onRequestPermissionsResult(1, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(" permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReusedRowOrCellDropsTheLastFilesThumbnail() throws Exception {
        start();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(report.getAbsolutePath(), big.getAbsolutePath()));
        // Builds the adapters directly over the valid Report.pdf and the unreadable Big.pdf. Here
        // a(null) makes a row and a(row, i) binds position i into it.
        PdfListAdapter list = new PdfListAdapter(screen, paths, null);
        RecyclerView.ViewHolder row = list.a((ViewGroup) null);
        list.a(row, 0);
        Drawable thumbnail = ((ImageView) row.itemView.findViewById(R.id.image_view)).getDrawable();
        list.a(row, 1);
        // Rebinding the row from Report.pdf to Big.pdf must replace the drawable, so a reused row
        // never keeps the previous file's thumbnail. The grid's convertView path is held to the
        // same rule.
        assertNotSame(thumbnail, ((ImageView) row.itemView.findViewById(R.id.image_view)).getDrawable());
        PdfGridAdapter grid = new PdfGridAdapter(screen, paths);
        View cell = grid.getView(0, null, null);
        thumbnail = ((ImageView) cell.findViewById(R.id.icon)).getDrawable();
        assertNotSame(thumbnail, ((ImageView) grid.getView(1, cell, null).findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void switchesBetweenListAndGrid() throws Exception {
        start();
        // The list-view item toggles. The first tap hides the list, shows the grid and unchecks
        // the item; the second tap restores the list.
        menu(R.id.ic_list_view);
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.grid_view).getVisibility());
        assertFalse(menu.findItem(R.id.ic_list_view).isChecked());
        menu(R.id.ic_list_view);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.grid_view).getVisibility());
    }

    @Test
    public void searchKeepsMatchingNamesAndEachWayOutRestoresAll() throws Exception {
        start();
        menu(R.id.imSearch);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_search).getVisibility());
        // Of the four names only Report.pdf matches "REP", so matching ignores case.
        search("REP");
        assertEquals(Arrays.asList("Report.pdf"), rows());
        EditText box = screen.findViewById(R.id.edt_search);
        // Typing the text in two edits must end with the same result as setting it all at once.
        box.setText("R");
        box.append("E");
        Start.settle();
        assertEquals(Arrays.asList("Report.pdf"), rows());
        search("");
        assertEquals(4, rows().size());
        search("o");
        // Cancel restores all rows and hides the search bar even while a filter is active. Closing
        // search from the menu does the same.
        screen.findViewById(R.id.im_cancel_search).performClick();
        assertEquals(4, rows().size());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_search).getVisibility());
        menu(R.id.imSearch);
        search("book");
        menu(R.id.imSearch);
        Start.settle();
        assertEquals(4, rows().size());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_search).getVisibility());
    }

    @Test
    public void sortsByNameAndBySizeAndKeepsTheOrderAfterSearch() throws Exception {
        start();
        // Name order is case-sensitive: uppercase B and R sort before lowercase b and l, giving
        // Big, Report, book, locked.
        menu(R.id.sortbyname);
        assertEquals(Arrays.asList("Big.pdf", "Report.pdf", "book.pdf", "locked.pdf"), rows());
        menu(R.id.sortbysize);
        // Big.pdf, at 512000 bytes far larger than the generated PDFs, ends last, so size order is
        // ascending. A search followed by clearing it keeps that order.
        assertEquals("Big.pdf", rows().get(3));
        search("o");
        search("");
        assertEquals("Big.pdf", rows().get(3));
    }

    @Test
    public void tapOnRowOrGridCellOpensShowPdf() throws Exception {
        start();
        // A row click opens ShowPdf with the file's absolute path in the "path" extra.
        row("Report.pdf").performClick();
        Intent open = started();
        assertEquals(ShowPdf.class.getName(), open.getComponent().getClassName());
        assertEquals(report.getAbsolutePath(), open.getStringExtra("path"));
        GridView grid = screen.findViewById(R.id.grid_view);
        // The grid is clicked at the list's index for Big.pdf, which relies on both views holding
        // the same order.
        grid.performItemClick(null, rows().indexOf("Big.pdf"), 0);
        assertEquals(big.getAbsolutePath(), started().getStringExtra("path"));
    }

    @Test
    public void fileOptionsRenameShareDeleteAndLocate() throws Exception {
        start();
        // Item 0 is rename. Pressing OK with the name left as shown keeps the file where it is.
        AlertDialog rename = option("Report.pdf", 0);
        ok(rename);
        assertTrue(report.exists());
        // Renaming to "Summary" moves Report.pdf to Summary.pdf, so the screen adds the extension
        // itself.
        rename = option("Report.pdf", 0);
        ((EditText) shadowOf(rename).getView()).setText("Summary");
        ok(rename);
        assertFalse(report.exists());
        assertTrue(new File(storage, "Summary.pdf").exists());
        // Renaming locked.pdf to a name already taken leaves locked.pdf in place.
        rename = option("locked.pdf", 0);
        ((EditText) shadowOf(rename).getView()).setText("Summary");
        ok(rename);
        assertTrue(new File(storage, "locked.pdf").exists());

        // Item 1 shares the file as ACTION_SEND, with its file Uri in EXTRA_STREAM.
        option("Summary.pdf", 1);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(storage, "Summary.pdf")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Item 2 deletes the file at once and shows a toast. Clearing the search reloads the list,
        // which then holds three files.
        option("Big.pdf", 2);
        assertFalse(big.exists());
        assertEquals("File Delete", ShadowToast.getTextOfLatestToast());
        search("");
        assertEquals(3, rows().size());
        assertTrue(rows().containsAll(Arrays.asList("Summary.pdf", "book.pdf", "locked.pdf")));

        GridView grid = screen.findViewById(R.id.grid_view);
        // Item 3, reached from the grid's long click, shows a dialog whose message is the file's
        // absolute path, here inside docs.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, rows().indexOf("book.pdf"), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(new File(storage, "docs/book.pdf").getAbsolutePath(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void browseOpensThePickedFile() throws Exception {
        start();
        // Browse starts a picker for application/pdf. The three results below match the three
        // kinds of Uri that UriPathResolver turns into paths: a file Uri, a primary storage
        // document Uri, and a content Uri whose provider answers the _data column with
        // Report.pdf's path.
        menu(R.id.ic_browse_pdf);
        Intent pick = started();
        assertEquals("application/pdf", pick.getType());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        assertEquals(big.getAbsolutePath(), started().getStringExtra("path"));
        Uri document = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:docs/book.pdf");
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(new File(storage, "docs/book.pdf").getAbsolutePath(), started().getStringExtra("path"));
        ShadowContentResolver.registerProviderInternal("media.test", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                // Builds the cursor with whatever columns were asked for and one row holding
                // Report.pdf's path.
                MatrixCursor data = new MatrixCursor(columns);
                data.addRow(new Object[] {report.getAbsolutePath()});
                return data;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/1")));
        assertEquals(report.getAbsolutePath(), started().getStringExtra("path"));

        // checkActivities(true) makes Robolectric fail a start that no activity matches. The
        // picker therefore cannot launch, and the screen shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(R.id.ic_browse_pdf);
        assertEquals("File not pick out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageBecomesACentredOnePagePdf() throws Exception {
        start();
        File picture = new File(storage, "photo.png");
        // A 200 by 100 blue image, wider than it is tall, is converted through the image menu
        // item.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(android.graphics.Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        menu(R.id.ic_image_pdf);
        shadowOf(screen).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        File made = new File(started().getStringExtra("path"));
        // The new PDF lands in external storage's IMAGEPDF folder, and ShowPdf is opened on it.
        assertEquals(new File(storage, "IMAGEPDF"), made.getParentFile());
        try (PDDocument pdf = Loader.loadPDF(made)) {
            // The page is rendered at 0.1 scale. Its centre is blue and a point 5 pixels from the
            // top is white, so the image sits centred with blank space above it.
            BufferedImage page = new PDFRenderer(pdf).renderImage(0, 0.1f);
            assertEquals(1, pdf.getNumberOfPages());
            assertEquals(Color.BLUE.getRGB(), page.getRGB(page.getWidth() / 2, page.getHeight() / 2));
            assertEquals(Color.WHITE.getRGB(), page.getRGB(page.getWidth() / 2, 5));
        }
        // The new file appears in the list only later, so the loop polls up to 100 times at 10 ms
        // each, idling the main looper until it shows.
        for (int i = 0; i < 100 && !rows().contains(made.getName()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(rows().contains(made.getName()));
    }

    @Test
    public void createMenuOpensCreatePdf() throws Exception {
        start();
        menu(R.id.ic_create_pdf);
        assertEquals(CreatePdf.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void thumbnailsForReadablePdfsOnly() throws Exception {
        // gone.pdf is a symbolic link to a missing file, so the scan meets a .pdf name that cannot
        // be read.
        Files.createSymbolicLink(new File(storage, "gone.pdf").toPath(), new File(storage, "nowhere").toPath());
        start();
        // execute().get() waits for the task. Its results are thumbnails stored in the default
        // SharedPreferences under each file name.
        new ThumbnailTask(screen).execute().get();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).contains("Report.pdf"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).contains("book.pdf"));
        // Big.pdf cannot be parsed and locked.pdf needs a password, so neither gets a cached
        // thumbnail.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).contains("Big.pdf"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).contains("locked.pdf"));
    }

    @Test
    public void bannerLoadsNothingAndTheScreenRunsOn() throws Exception {
        start();
        LinearLayout banner = screen.findViewById(R.id.banner_container);
        // The banner container holds one view of class com.facebook.ads.f, yet it stays 0 pixels
        // high, and no toast appears while the screen runs.
        assertEquals(com.facebook.ads.f.class, banner.getChildAt(0).getClass());
        assertEquals(0, banner.getHeight());
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
