/*
 * Opens PDFs built by Pdfs.write in the ShowPdf screen. It tells which page is on screen by
 * sampling the drawn view's colour, since each page has its own colour. Touch swipes, the jump
 * dialog, the password prompt, the view switch and both back paths are driven through the
 * activity's own views.
 */
package com.pelnolia.pdfviewer.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShowPdfTest {
    private ShowPdf screen;

    /** Opens the file as PdfChooseActvity does. */
    private void open(String password, Color... pages) throws Exception {
        // Every open rewrites the same pages.pdf, so a second open within one test replaces the
        // first file.
        File pdf = Pdfs.write(new File(Environment.getExternalStorageDirectory(), "pages.pdf"), password, pages);
        Intent intent = new Intent().putExtra("path", pdf.getAbsolutePath());
        screen = Robolectric.buildActivity(ShowPdf.class, intent).setup().get();
    }

    private int shown() {
        return Pdfs.shown(screen.findViewById(R.id.pdfview));
    }

    /**
     * Sends a down and an up event with the same timestamp, dx and dy apart from the point
     * 160,200. A negative dy moves up the screen.
     */
    private void swipe(float dx, float dy) {
        View view = screen.findViewById(R.id.pdfview);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160 + dx, 200 + dy, 0));
    }

    /**
     * Opens the jump dialog, types the page text and presses its jump button.
     */
    private void jump(String page) {
        screen.findViewById(R.id.im_jump).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.page_number)).setText(page);
        dialog.findViewById(R.id.button_jump).performClick();
    }

    @Test
    public void showsTheNameAndThePagesAsTheyTurn() throws Exception {
        open(null, Color.RED, Color.GREEN, Color.BLUE);
        assertEquals("pages.pdf", ((TextView) screen.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(Color.RED.getRGB(), shown());
        // Swiping 150 px upward shows the next page, and swiping back down returns to the first.
        swipe(0, -150);
        assertEquals(Color.GREEN.getRGB(), shown());
        swipe(0, 150);
        assertEquals(Color.RED.getRGB(), shown());
    }

    @Test
    public void asksForThePasswordUntilItOpens() throws Exception {
        open("secret", Color.GREEN, Color.BLUE);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // OK with no text only shows a toast and keeps asking. A wrong password brings a fresh
        // dialog, and the right one opens the file at page 1.
        PdfChooseActvityTest.ok(ask);
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.user_input)).setText("wrong");
        PdfChooseActvityTest.ok(ask);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != ask);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.user_input)).setText("secret");
        PdfChooseActvityTest.ok(ask);
        assertEquals(Color.GREEN.getRGB(), shown());
        // After switching, a leftward swipe turns to the next page.
        screen.findViewById(R.id.im_switch_view).performClick();
        swipe(-150, 0);
        assertEquals(Color.BLUE.getRGB(), shown());
    }

    @Test
    public void jumpsToAnEnteredPageWithinTheDocument() throws Exception {
        open(null, Color.RED, Color.GREEN, Color.BLUE);
        // An empty entry and one too large for an int both give the enter-a-number message. A
        // number past the 3 pages gives the no-such-page message, and none of them moves off page
        // 1.
        jump("");
        assertEquals(screen.getString(R.string.please_enter_number), ShadowToast.getTextOfLatestToast());
        jump("4");
        assertEquals(screen.getString(R.string.no_page_like), ShadowToast.getTextOfLatestToast());
        jump("99999999999");
        assertEquals(screen.getString(R.string.please_enter_number), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED.getRGB(), shown());
        jump("3");
        assertEquals(Color.BLUE.getRGB(), shown());
    }

    @Test
    public void switchReopensAtTheCurrentPageTurningSideways() throws Exception {
        open(null, Color.RED, Color.GREEN, Color.BLUE);
        jump("2");
        screen.findViewById(R.id.im_switch_view).performClick();
        // Switching keeps page 2. After that, vertical swipes no longer turn the page but
        // horizontal ones do.
        assertEquals(Color.GREEN.getRGB(), shown());
        swipe(0, -150);
        assertEquals(Color.GREEN.getRGB(), shown());
        swipe(-150, 0);
        assertEquals(Color.BLUE.getRGB(), shown());
    }

    @Test
    public void backLeavesAtOnce() throws Exception {
        open(null, Color.RED);
        // Both the system back and the on-screen back button finish the screen with no prompt.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        open(null, Color.RED);
        screen.findViewById(R.id.im_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
