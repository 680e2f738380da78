/*
 * Screen where the user types a title and a description, picks a description style, tints the
 * input fields with chosen colors, and saves the text as a PDF. The create button checks both
 * fields and asks for a file name in a dialog. It then writes the file through the static
 * createPdf into a CREATEDPDF folder on external storage and opens the result in ShowPdf.
 * fontStyleIndex, which pickStyle sets, and the description field's text size are the values
 * carried into createPdf.
 */
package com.pelnolia.pdfviewer.pdfreader;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.a.b.aj;
import com.a.b.e_2;
import com.a.b.f.dt;
import com.a.b.k;
import com.a.b.l;
import com.a.b.p;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CreatePdf extends android.support.v7.app.c {

    private AppCompatEditText titleInput;
    private AppCompatEditText descriptionInput;
    private Button createButton;

    /**
     * Indexes 0 to 3 of this array are the values fontStyleIndex takes and the cases that
     * createPdf switches on.
     */
    private String[] fontStyleNames={"NORMAL","BOLD","ITALIC","BOLD ITALIC"};
    private int fontStyleIndex=0;

    yuku.ambilwarna.a descriptionColorPicker;
    yuku.ambilwarna.a titleColorPicker;


    private View.OnClickListener createClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Both fields must be non-empty before the name dialog appears, and nothing is written
            // otherwise.
            if (titleInput.getText().toString().length() == 0 || descriptionInput.getText().toString().length() == 0) {
                Toast.makeText(CreatePdf.this, "Please fill Infomation", Toast.LENGTH_LONG).show();
            } else {

                final EditText edittext = new EditText(CreatePdf.this);
                edittext.setHint("Enter PDF Name");
                android.support.v7.app.b.a dialog = new android.support.v7.app.b.a(CreatePdf.this).b("PDF Name");
                dialog.a("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    /* User clicked OK so do some stuff */
                        try {
                            // An empty file name shows a toast and writes nothing.
                            if (edittext.getText().toString().length() == 0) {
                                Toast.makeText(CreatePdf.this, "Enter PDF Name", Toast.LENGTH_LONG).show();
                            } else {
                                // The file goes to <external storage>/CREATEDPDF/<name>.pdf, so
                                // the name "notes" gives .../CREATEDPDF/notes.pdf. mkdirs creates
                                // the folder on first use, and FileOutputStream replaces any
                                // existing file with the same name.
                                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                                File myDir = new File(root + "/CREATEDPDF");
                                if (!myDir.exists()) {
                                    myDir.mkdirs();
                                }
                                String name = edittext.getText().toString();
                                File file = new File(myDir, name + ".pdf");
                                String mPath = file.getAbsolutePath();

                                String title=titleInput.getText().toString();

                                String description=descriptionInput.getText().toString();
                                // getTextSize is in pixels, so the description size in the PDF
                                // follows the field's on-screen size, truncated to an int.
                                int descriptionSize=(int) descriptionInput.getTextSize();
                                int descriptionStyle=fontStyleIndex;

                                CreatePdf.createPdf(mPath,title,description,descriptionSize,descriptionStyle);
                                final Intent intent = new Intent(CreatePdf.this, ShowPdf.class);
                                intent.putExtra("path", file.getAbsolutePath());
                                intent.putExtra("name", edittext.getText().toString());
                                Handler handler = new Handler();
                                // ShowPdf opens 500 ms later, after the toast below has appeared.
                                // createPdf has already finished by then, because it runs on this
                                // thread before the post.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        CreatePdf.this.startActivity(intent);
                                    }
                                }, 500);

                                Toast.makeText(CreatePdf.this, "PDF stored at CREATEDPDF", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            // A failure is printed and the user is told that nothing was saved.
                            ex.printStackTrace();
                            Toast.makeText(CreatePdf.this, "PDF not saved", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                dialog.a.l = "Cancel";
                dialog.a.n = cancelListener;

                dialog.a(edittext).b();

            }
        }
    };

    /**
     * Writes the title and then the description into a new PDF at dest and returns true. A failure
     * surfaces as a thrown l or FileNotFoundException, never as false. The stream is handed to
     * dt.a before document.a(), and the paragraphs are added between document.a() and
     * document.b(), which is the order this method keeps.
     */
    public static Boolean createPdf(String dest,String title,String description,int descriptionSize,int descriptionStyle) throws l, FileNotFoundException {
        k document = new k();
        dt.a(document, new FileOutputStream(dest));
        document.a();

        //title
        p titleFontStyle = new p(p.a.c, 35f, 1, e_2.e);
        // The title's font arguments are fixed at size 35 and style 1, whatever the title field's
        // size or the chosen description style.
        aj titleParagraph = new aj(title, titleFontStyle);
        titleParagraph.a(1);

        //description
        p descriptionFontStyle=null;
        // Maps the pickStyle index to the style argument in the order of fontStyleNames: 0 NORMAL,
        // 1 BOLD, 2 ITALIC, 3 BOLD ITALIC. Each case also passes its own e_2 value. Any other
        // index would leave descriptionFontStyle null, but pickStyle only offers these four.
        switch (descriptionStyle) {
            case 0:
                descriptionFontStyle = new p(p.a.b, descriptionSize, 0, e_2.f);
                break;
            case 1:
                descriptionFontStyle = new p(p.a.b, descriptionSize, 1, e_2.e);
                break;
            case 2:
                descriptionFontStyle = new p(p.a.b, descriptionSize, 2, e_2.c);
                break;
            case 3:
                descriptionFontStyle = new p(p.a.b, descriptionSize, 3, e_2.e);
                break;
        }
        aj paragraph = new aj(description, descriptionFontStyle);
        paragraph.a(0);

        // The title is added before the description, each as a new aj built from the prepared
        // paragraph.
        document.a(new aj(titleParagraph));
        document.a(new aj(paragraph));

        document.b();

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pdf);
        e().a().a(0.0F);
        e().a().a("Create PDF");

        titleInput = (AppCompatEditText)findViewById(R.id.edt_title);
        descriptionInput = (AppCompatEditText)findViewById(R.id.edt_desription);
        createButton=(Button) findViewById(R.id.btn_create);

        createButton.setOnClickListener(createClickListener);

        // Each picker callback only sets the text color of its own input field.
        titleColorPicker = new yuku.ambilwarna.a(this, new yuku.ambilwarna.a.a_2() {
            @Override
            public void a(int color) {
                titleInput.setTextColor(color);
            }
        });

        descriptionColorPicker = new yuku.ambilwarna.a(this, new yuku.ambilwarna.a.a_2() {
            @Override
            public void a(int color) {
                descriptionInput.setTextColor(color);
            }
        });


    }

    // The three methods below are the android:onClick handlers of activity_create_pdf's buttons.
    public void pickTitleColor(View v) {
        titleColorPicker.a();
    }

    public void pickDescriptionColor(View v) {
        descriptionColorPicker.a();
    }

    public void pickStyle(View v) {
        // The chosen row index is stored in fontStyleIndex and is read the next time a PDF is
        // created. It stays 0 (NORMAL) until the user makes a choice.
        new android.support.v7.app.b.a(this).a("Description style").a(fontStyleNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                fontStyleIndex = which;
            }
        }).b();
    }
}
