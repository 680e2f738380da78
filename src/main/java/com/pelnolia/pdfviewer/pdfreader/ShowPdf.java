/*
 * Shows one PDF, whose path arrives as the "path" intent extra, under a toolbar with back, page
 * jump and scroll direction buttons, plus a banner and an interstitial ad. onCreate wires the
 * views, calls loadPdf with no password, and then prepares both ads; onDestroy calls a() on each.
 * If the viewer invokes the callback set in loadPdf, a password dialog collects a password and
 * reloads through loadPdf. The a(page, pageCount) callback keeps currentPage and the static
 * pageCount up to date, and the jump dialog and direction switch read them later. Back presses
 * consult the interstitial state before leaving.
 */
package com.pelnolia.pdfviewer.pdfreader;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.g;
import com.facebook.ads.i;
import com.facebook.ads.i$1;
import com.facebook.ads.internal.a_2;
import com.facebook.ads.l;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.EnumSet;
import java.util.List;

public class ShowPdf extends android.support.v7.app.c implements View.OnClickListener,
        com.github.barteksc.pdfviewer.b.c, com.github.barteksc.pdfviewer.b.d {
    private PDFView pdfView;
    private File pdfFile;
    private String fileName;
    private TextView fileNameView;
    private ImageView backButton;
    private ImageView jumpButton;
    private ImageView switchButton;
    private boolean swipeHorizontal;
    /**
     * Because it is static, the count is shared by every ShowPdf instance; it holds the value from
     * the latest a(page, pageCount) call and bounds the jump dialog.
     */
    private static int pageCount;
    /**
     * alternateView, defaultPage and password are the arguments of the first loadPdf call and are
     * passed again when the password dialog reloads; password stays null until a non-empty entry
     * is confirmed.
     */
    Boolean alternateView = false;
    int defaultPage = 0;
    String password = null;
    /**
     * Updated on each page callback, so a direction switch reopens at the last reported page
     * instead of at defaultPage.
     */
    private Integer currentPage = 0;
    Toolbar appToolbar;
    private com.facebook.ads.f bannerAd;
    private i interstitialAd;
    /**
     * This field and the next are handed to the banner and interstitial constructors in onCreate.
     */
    String bannerPlacementId="YOUR_BANNER_PLACEMENT_ID";
    String interstitialPlacementId="YOUR_INTERSTITIAL_PLACEMENT_ID";

    /**
     * Opens the file named by the "path" extra, not pdfFile, at the given page and with the given
     * password. ShowPdf itself is passed in as both g and e, since it implements the two listener
     * interfaces whose methods appear below.
     */
    final void loadPdf(Boolean alternate, int page, String password) {
        final PDFView.a configurator = pdfView.a(new File(getIntent().getStringExtra("path")));
        configurator.h = page;
        configurator.c = true;
        configurator.i = alternate;
        configurator.d = true;
        configurator.g = this;
        configurator.j = true;
        configurator.m = 10;
        // When this callback is invoked it opens the password dialog, whose Ok button calls
        // loadPdf again with the entered text.
        configurator.f = new com.github.barteksc.pdfviewer.b.b() {
            @Override
            public final void a() {
                showPasswordDialog(ShowPdf.this);
            }
        };
        configurator.k = password;
        configurator.e = this;
        configurator.l = new com.github.barteksc.pdfviewer.d.a(this, true);
        configurator.a();
    }

    /**
     * Walks the outline depth first and only descends into bookmark.a when bookmark.a() returns
     * true. The separator grows by one dash per level, so a third-level entry sees "---".
     */
    private void printBookmarks(List<com.shockwave.pdfium.a.a_2> bookmarks, String sep) {
        for (com.shockwave.pdfium.a.a_2 bookmark : bookmarks) {
            if (bookmark.a()) {
                printBookmarks(bookmark.a, sep + "-");
            }
        }
    }

    /**
     * Static and given the activity explicitly, so the button handler can reach its fields. An
     * empty entry shows a toast and opens a fresh dialog through a recursive call, one dialog per
     * empty attempt. A non-empty entry is stored in pdf.password and reloads the document at
     * alternateView and defaultPage, not at currentPage.
     */
    private static void showPasswordDialog(final ShowPdf pdf) {

        View view = LayoutInflater.from(pdf).inflate(R.layout.password, null);
        final EditText text =  view.findViewById(R.id.user_input);
        new android.support.v7.app.b.a(pdf)
                .a("Ok", new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if(text.getText().toString().length()!=0)
                        {
                            pdf.password=text.getText().toString();
                            pdf.loadPdf(pdf.alternateView, pdf.defaultPage, pdf.password);
                        }
                        else
                        {
                            Toast.makeText(pdf,"Enter Password",Toast.LENGTH_LONG).show();
                            showPasswordDialog(pdf);
                        }
                    }
                }).a(view).b();
    }

    /**
     * Keeps the latest page index for the direction switch, and stores pageCount in the static
     * field that the jump dialog compares against.
     */
    @Override
    public final void a(int page, int pageCount) {
        currentPage = page;
        ShowPdf.pageCount = pageCount;

    }

    /**
     * Reads the document meta without keeping it, then walks the table of contents starting from a
     * one-dash separator.
     */
    @Override
    public final void l_() {
        pdfView.getDocumentMeta();
        printBookmarks(pdfView.getTableOfContents(), "-");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {

        // Ad handling runs only when the interstitial exists and f_3 is set; otherwise the default
        // back behaviour closes the activity.
        if(interstitialAd != null && interstitialAd.f_3) {
            boolean exitNow = false;
            // Expiry example: with b_3.c.c at 1,000,000 ms and b_3.c.m at 3600, the ad counts as
            // expired once the clock passes 4,600,000 ms, because m is multiplied by 1000 before
            // being added.
            if (interstitialAd.e != null) {
                a_2 fullScreenAdViewAdapter = interstitialAd.e;
                // No loaded ad, or the loaded ad has expired
                exitNow = (fullScreenAdViewAdapter.b_3 == null || (fullScreenAdViewAdapter.b_3.c == null)
                        || System.currentTimeMillis() > fullScreenAdViewAdapter.b_3.c.c + fullScreenAdViewAdapter.b_3.c.m * 1000);
            } else {
                exitNow = true;
            }
            // With no usable ad, the back press is handled normally and nothing else in this
            // method runs.
            if (exitNow) {
                super.onBackPressed();
                return;
            }
            if (interstitialAd.f_3) {
                if (!interstitialAd.f_3) {
                    if (interstitialAd.h != null) {
                        interstitialAd.h.a(com.facebook.ads.b.k);
                    }
                } else if (interstitialAd.e != null) {
                    // After c() on the adapter, g is set and f_3 cleared, so a later back press
                    // fails the outer check and leaves through the default handling.
                    interstitialAd.e.c();
                    interstitialAd.g = true;
                    interstitialAd.f_3 = false;
                } else {
                    com.facebook.ads.internal.r.a errorType = com.facebook.ads.internal.r.a.INTERSTITIAL_CONTROLLER_IS_NULL;
                    com.facebook.ads.internal.s.d.a.a(interstitialAd.c, "api", com.facebook.ads.internal.s.d.b.g, new com.facebook.ads.internal.r.d(errorType, errorType.C));
                    if (interstitialAd.h != null) {
                        interstitialAd.h.a(com.facebook.ads.b.k);
                    }
                }
                // This branch never calls super.onBackPressed, so finish() in e() is what closes
                // the activity; the other callbacks only log.
                interstitialAd.h = new l() {
                    @Override
                    public void a() {
                        Log.d("ads", "Interstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void b() {
                        Log.d("ads", "Interstitial ad clicked!");
                    }

                    @Override
                    public void c() {
                        Log.d("ads", "Interstitial ad impression logged!");
                    }

                    @Override
                    public void d() {
                        Log.e("ads", "Interstitial ad displayed.");
                    }

                    @Override
                    public void e() {
                        Log.e("ads", "Interstitial ad dismissed.");
                        finish();
                    }

                    @Override
                    public void a(com.facebook.ads.b adError) {
                        Log.e("ads", "Interstitial ad failed to load: " + adError.m);
                    }
                };
            } else {
                super.onBackPressed();
            }
            Log.e("onBackPressed", "onBackPressed ");
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                onBackPressed();
                break;
            case R.id.im_jump:
                // The dialog reports a one-based page. With pageCount 12, entry 12 moves to index
                // 11 and entry 13 shows the no_page_like toast.
                PageJumpDialog dialog = new PageJumpDialog(this, new PageJumpDialog.OnPageJumpListener() {
                    @Override
                    public void onPageJump(int page) {
                        if (page > pageCount) {
                            Toast.makeText(ShowPdf.this, getString(R.string.no_page_like), Toast.LENGTH_SHORT).show();
                        } else {
                            pdfView.a(page - 1, true);
                        }
                    }
                });
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                break;
            case R.id.im_switch_view:
                // Each screen opens its document vertically, so its first tap turns it sideways.
                swipeHorizontal =! swipeHorizontal ;
                // The document is rebuilt from pdfFile at currentPage, with the password that
                // opened it, so the reading position survives the change of direction.
                final PDFView.a configurator = pdfView.a(pdfFile);
                configurator.h = currentPage;
                configurator.c = true;
                configurator.i = swipeHorizontal;
                configurator.g = this;
                configurator.j = true;
                configurator.e = this;
                configurator.m = 10;
                configurator.k = password;
                configurator.l = new com.github.barteksc.pdfviewer.d.a(this);
                configurator.a();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.showpdf);
        appToolbar = findViewById(R.id.app_toolbar);
        e().a(appToolbar);

        pdfView = findViewById(R.id.pdfview);
        fileNameView = findViewById(R.id.tv_file_name);
        backButton = findViewById(R.id.im_back);
        jumpButton = findViewById(R.id.im_jump);
        switchButton = findViewById(R.id.im_switch_view);
        Log.i("str", getIntent().getStringExtra("path"));
        // The extra is read here for the displayed name and for pdfFile, which the direction
        // switch reopens; loadPdf reads the extra again itself.
        pdfFile = new File(getIntent().getStringExtra("path"));
        fileName = pdfFile.getName();
        fileNameView.setText(fileName);

        loadPdf(alternateView, defaultPage, password);

        backButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // Interstitial ad, loaded now and shown on back press
        interstitialAd = new i(getApplicationContext(), interstitialPlacementId);

        // The hint set holds only NONE and is passed to the adapter constructor below.
        EnumSet<g> adExtraHintsNone =
                EnumSet.of(g.NONE);
        // When f_3 is clear and an adapter already exists, only a warning is logged; the load then
        // continues with f_3 cleared.
        if (!interstitialAd.f_3 && interstitialAd.e != null) {
            Log.w(i.a, "An ad load is already in progress. You should wait for adLoaded() to be called");
        }
        interstitialAd.f_3 = false;
        // While g is set, no adapter is built: an error is recorded through the s.d.a helper and,
        // if a listener is attached, passed to h.a.
        if (interstitialAd.g) {
            com.facebook.ads.internal.r.a errorType = com.facebook.ads.internal.r.a.NO_ADAPTER_ON_LOAD;
            com.facebook.ads.internal.s.d.a.a(interstitialAd.c, "api", com.facebook.ads.internal.s.d.b.f, new com.facebook.ads.internal.r.d(errorType, "Interstitial load called while showing interstitial."));
            if (interstitialAd.h != null) {
                interstitialAd.h.a(new com.facebook.ads.b(com.facebook.ads.internal.r.a.LOAD_CALLED_WHILE_SHOWING_AD.B, com.facebook.ads.internal.r.a.LOAD_CALLED_WHILE_SHOWING_AD.C));
            }
        } else {
            // Any previous adapter gets a(false) and is dropped before its replacement is built,
            // so e holds at most one adapter.
            if (interstitialAd.e != null) {
                interstitialAd.e.a(false);
                interstitialAd.e = null;
            }
            DisplayMetrics displayMetrics = interstitialAd.c.getResources().getDisplayMetrics();
            // The new adapter gets the ad's c and d, the display metrics converted by r.i.a, and
            // the hint set; its i$1 listener is attached before b() is called on it.
            interstitialAd.e = new a_2(interstitialAd.c, interstitialAd.d, com.facebook.ads.internal.r.i.a(displayMetrics), com.facebook.ads.internal.r.b.INTERSTITIAL, com.facebook.ads.internal.r.g.INTERSTITIAL, i.b_3, adExtraHintsNone);
            interstitialAd.e.a(new i$1(interstitialAd));
            interstitialAd.e.b();
        }
        bannerAd = new com.facebook.ads.f(this,bannerPlacementId, com.facebook.ads.e.c);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        // Only the error callback reacts, showing the error's m text as a long toast; the other
        // three are empty.
        bannerAd.setAdListener(new com.facebook.ads.c() {
            @Override
            public void a(com.facebook.ads.b adError) {
                Toast.makeText(getApplicationContext(),"Error: "+adError.m,Toast.LENGTH_LONG).show();
            }

            @Override
            public void a() {
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }
        });


        // a_4.b() is called only after the banner sits in its container and has its listener.
        bannerAd.a_4.b();
    }

    @Override
    public void onDestroy() {
        // Both ads get a() before super.onDestroy; the null checks cover an onCreate that never
        // reached their construction.
        if (bannerAd != null) {
            bannerAd.a();
        }
        if(interstitialAd !=null)
        {
            interstitialAd.a();
        }
        super.onDestroy();
    }

}
