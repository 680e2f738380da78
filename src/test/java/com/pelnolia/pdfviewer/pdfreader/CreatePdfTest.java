/*
 * Drives the CreatePdf screen through Robolectric: it fills the fields, presses Create and answers
 * the name dialog. The written file under external storage's CREATEDPDF folder is then parsed with
 * PDFBox to check its text and fonts. Other cases check the toasts for missing input, that
 * cancelling writes nothing, and that the colour and style pickers change both the fields and the
 * fonts in the output.
 */
package com.pelnolia.pdfviewer.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CreatePdfTest {
    private CreatePdf screen;
    /**
     * The screen writes its PDFs here. The tests read back "<name>.pdf" from this folder and use
     * its absence to prove that nothing was written.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "CREATEDPDF");

    @Before
    public void open() {
        screen = Robolectric.buildActivity(CreatePdf.class).setup().get();
    }

    /** Fills the fields, presses Create and answers the name dialog with OK. */
    private void create(String title, String description, String name) {
        ((EditText) screen.findViewById(R.id.edt_title)).setText(title);
        ((EditText) screen.findViewById(R.id.edt_desription)).setText(description);
        screen.findViewById(R.id.btn_create).performClick();
        // The name dialog is the latest AlertDialog, and its custom view is the EditText for the
        // file name. ok then presses the positive button and drains the main looper.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        PdfChooseActvityTest.ok(dialog);
    }

    /**
     * Collects the base font names used on the first page, so a font check fails if the title or
     * description style changes.
     */
    private static Set<String> fonts(PDDocument pdf) throws IOException {
        Set<String> names = new HashSet<>();
        PDResources resources = pdf.getPage(0).getResources();
        for (COSName font : resources.getFontNames()) {
            names.add(resources.getFont(font).getName());
        }
        return names;
    }

    @Test
    public void writesTitleThenDescriptionAndOpensIt() throws Exception {
        create("Minutes", "All went well", "notes");
        File made = new File(folder, "notes.pdf");
        // The title and the description each come out as their own text line, the title set in
        // Times-Bold and the description in Helvetica.
        try (PDDocument pdf = Loader.loadPDF(made)) {
            assertEquals("Minutes\nAll went well\n", new PDFTextStripper().getText(pdf));
            assertEquals(Set.of("Times-Bold", "Helvetica"), fonts(pdf));
        }
        assertEquals("PDF stored at CREATEDPDF", ShadowToast.getTextOfLatestToast());
        // Nothing is opened yet. Only after the main looper advances 500 ms does ShowPdf start,
        // with the new file's absolute path as the "path" extra.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowPdf.class.getName(), open.getComponent().getClassName());
        assertEquals(made.getAbsolutePath(), open.getStringExtra("path"));
    }

    @Test
    public void missingTextOrNameOrCancelWritesNothing() {
        screen.findViewById(R.id.btn_create).performClick();
        assertEquals("Please fill Infomation", ShadowToast.getTextOfLatestToast());
        // With both fields empty the screen stops at a toast and never shows the name dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An empty name is refused with a toast, and the CREATEDPDF folder is not even created.
        create("Minutes", "All went well", "");
        assertEquals("Enter PDF Name", ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());

        screen.findViewById(R.id.btn_create).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(folder.exists());
    }

    @Test
    public void pickersColourTheFieldsAndStyleTheDescription() throws Exception {
        screen.findViewById(R.id.btn_title_color).performClick();
        // Item 1 of the title colour list turns the title red, and item 3 of the description list
        // turns the description blue.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Color.RED, ((EditText) screen.findViewById(R.id.edt_title)).getCurrentTextColor());
        screen.findViewById(R.id.btn_description_color).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(Color.BLUE, ((EditText) screen.findViewById(R.id.edt_desription)).getCurrentTextColor());

        screen.findViewById(R.id.btn_style).performClick();
        // Style item 3 makes the description use Helvetica-BoldOblique in the written PDF.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        create("Minutes", "All went well", "styled");
        try (PDDocument pdf = Loader.loadPDF(new File(folder, "styled.pdf"))) {
            assertTrue(fonts(pdf).contains("Helvetica-BoldOblique"));
        }
    }
}
