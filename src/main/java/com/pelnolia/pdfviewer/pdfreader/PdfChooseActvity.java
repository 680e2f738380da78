/*
 * Lists every .pdf file found under external storage in a RecyclerView list and a GridView grid
 * that share one path list. It lets the user search, sort, open, rename, share, delete or locate
 * those files, and shows a banner ad. refreshPdfList rescans storage into pdfPaths, which both
 * adapters display, and into allPdfPaths, the full copy that search filters from and restores
 * from. On Android M and later the first load waits for the storage permission, which arrives
 * through onRequestPermissionsResult. Menu items open CreatePdf, pick a PDF to open in ShowPdf
 * (request 2), or pick an image that createPdfFromImage writes into a new PDF (request 99) before
 * it opens.
 */
package com.pelnolia.pdfviewer.pdfreader;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.a_2;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ae;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.b.al;
import com.a.b.f.dt;
import com.a.b.k;
import com.a.b.l;
import com.a.b.s;
import com.facebook.ads.i;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PdfChooseActvity extends android.support.v7.app.c implements PdfListAdapter.OnPdfItemListener {

    /**
     * pdfPaths is what both adapters display, and it is filtered or restored in place. allPdfPaths
     * keeps every scanned path for search and restore.
     */
    private ArrayList<String> pdfPaths;
    private RecyclerView recyclerView;
    private GridView gridView;
    private PdfListAdapter listAdapter;
    private PdfGridAdapter gridAdapter;
    private RelativeLayout searchLayout;
    EditText searchInput;
    ImageView cancelSearchIcon;

    private com.facebook.ads.f bannerAd;
    String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";

    private i interstitialAd;
    String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private ArrayList<String>allPdfPaths=new ArrayList<String>();
    private ArrayList<File>allPdfFiles=new ArrayList<File>();
    /**
     * Holds the path resolved from the most recent picker result, which the image-to-PDF step
     * reads.
     */
    String selectedPath = "";

    /**
     * Walks the folder tree depth first and adds each file whose name ends in ".pdf" to both
     * lists. The match is case-sensitive, so "A.PDF" is skipped. A folder for which listFiles
     * returns null is passed over.
     */
    private void scanPdfFiles(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    scanPdfFiles(files[i]);
                } else {
                    if (files[i].getName().endsWith(".pdf")) {
                        pdfPaths.add(files[i].getAbsolutePath());
                        allPdfPaths.add(files[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_pdf, menu);
        return true;
    }
    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the one onCreate uses for the storage permission. Only a single
            // granted result loads the list and the thumbnails. A denial shows a toast and closes
            // the screen.
            case 1: {
                if (grantResults.length==1
                        && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    refreshPdfList();
                    new ThumbnailTask(this).execute();
                } else {
                    Toast.makeText(this," permission denied",Toast.LENGTH_SHORT).show();
                    finish();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();

        switch (itemId) {
            case R.id.ic_create_pdf:
                Intent intent = new Intent(this, CreatePdf.class);
                startActivity(intent);
                return true;

            case R.id.ic_browse_pdf:
                // Request code 2 routes the picked PDF to onActivityResult, which opens it in
                // ShowPdf. When no app can handle the picker, a toast is shown instead.
                Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("application/pdf");
                try {
                    startActivityForResult(chooseFile, 2);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "File not pick out", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.ic_image_pdf:
                Toast.makeText(getApplicationContext(),"choose image",Toast.LENGTH_SHORT).show();
                // Request code 99 routes the picked image to onActivityResult, which builds a PDF
                // from it.
                Intent pickImage = new Intent();
                pickImage.setType("image/*");
                pickImage.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(pickImage, "Select Image"), 99);
                return true;

            case R.id.ic_list_view:
                // The checked state records which view is showing: checked means the list and
                // unchecked means the grid. Each tap swaps the visibility and flips the state.
                if (item.isChecked()) {
                    recyclerView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    item.setChecked(false);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    item.setChecked(true);
                }
                return true;

                case R.id.sortbyname:
                    // Sorts by file name rather than full path, using String.compareTo, which is
                    // case-sensitive, so "Zeta.pdf" comes before "alpha.pdf". Both lists are
                    // sorted so that a later search or restore keeps this order. Then
                    // listAdapter.a.a() and the grid's notifyDataSetChanged run.
                    Comparator byName = new Comparator() {
                        public int compare(Object o1, Object o2) {
                            String p1 = (String) o1;
                            String p2 = (String) o2;
                            File f1= new File(p1);
                            File f2= new File(p2);
                            return f1.getName().compareTo(f2.getName());
                        }
                    };
                    Collections.sort(pdfPaths,byName);
                    Collections.sort(allPdfPaths,byName);
                    listAdapter.a.a();
                    gridAdapter.notifyDataSetChanged();
                    return true;

                case R.id.sortbysize:
                    // Sizes are compared in whole thousands of bytes, so files of 1500 and 1999
                    // bytes both count as 1 and tie. Collections.sort is stable, so tied files
                    // keep their current order.
                    Comparator bySize = new Comparator() {
                        public int compare(Object o1, Object o2) {
                            String p1 = (String) o1;
                            String p2 = (String) o2;
                            File f1= new File(p1);
                            File f2= new File(p2);
                            Integer size1 = (int)(f1.length()/1000);
                            Integer size2 = (int)(f2.length()/1000);
                            return size1.compareTo(size2);
                        }
                    };
                    Collections.sort(pdfPaths,bySize);
                    Collections.sort(allPdfPaths,bySize);
                    listAdapter.a.a();
                    gridAdapter.notifyDataSetChanged();
                    return true;

            case R.id.imSearch:
                // Hiding the search bar clears the text first. That fires the watcher's empty-text
                // branch, which restores the full list.
                if(searchLayout.getVisibility()!=View.VISIBLE){
                    searchLayout.setVisibility(View.VISIBLE);
                    return true;
                }
                else{
                    searchInput.setText("");
                    searchLayout.setVisibility(View.GONE);
                    return true;
                }

            default:
                // If we did not handle the event in this method, we let
                // the superclass implementation handle it
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Offers four actions for one path. The row index the dialog passes selects the case below, in
     * the same order as options.
     */
    private void showFileOptions(final String path) {
        final CharSequence[] options = {
                "File Rename",
                "File Share",
                "File Delete",
                "File Location"
        };
        android.support.v7.app.b.a builder=new android.support.v7.app.b.a(this);
        builder.a("Choose Option");
        builder.a(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        final EditText edittext = new EditText(PdfChooseActvity.this);
                        edittext.setHint("Enter File Name");
                        new android.support.v7.app.b.a(PdfChooseActvity.this)
                                .a("Rename File")
                                .a("OK", new DialogInterface.OnClickListener() {
                                    @SuppressLint("WrongConstant")
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    /* User clicked OK so do some stuff */
                                        if(edittext.getText().toString().length()!=0){
                                            // Only the name changes. The file stays in its folder
                                            // and ".pdf" is appended. An empty name does nothing,
                                            // and neither does a name that another file holds.
                                            File file = new File(path);
                                            String parentPath=file.getParent();
                                            String newFileName = edittext.getText().toString()+".pdf";
                                            File renamed = new File(parentPath, newFileName);
                                            if (!renamed.exists() && file.renameTo(renamed)) {
                                                refreshPdfList();
                                                Toast.makeText(PdfChooseActvity.this,"Renamed Successfully",Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }).a(edittext)
                                .b();
                        break;
                    case 1:
                        // Shares the file as a file Uri built from its path, with read permission
                        // granted to the receiving app.
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                        sharingIntent.setType("application/pdf");
                        startActivity(sharingIntent);
                        break;
                    case 2:
                        // The list is rescanned only if the delete succeeds, and a failed delete
                        // shows no message.
                        if (new File(path).delete()) {
                            refreshPdfList();
                            Toast.makeText(PdfChooseActvity.this, "File Delete", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 3:
                        // Closes the options dialog before opening a second one that shows the
                        // absolute path.
                        dialog.dismiss();
                        android.support.v7.app.b.a builder=new android.support.v7.app.b.a(PdfChooseActvity.this);
                        builder.a.r = true;
                        File file = new File(path);
                        String str=file.getAbsolutePath();
                        builder.a("Location")
                                .b(str)
                                .b();
                        break;
                }
            }
        });
        builder.b();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data does nothing. For every request code, the picked Uri is resolved
        // into selectedPath before the code is checked.
        if (data != null) {
            Uri selectedImageUri = data.getData();
            selectedPath = UriPathResolver.getPath(this, selectedImageUri);
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Intent viewerIntent = new Intent(PdfChooseActvity.this, ShowPdf.class);
                        viewerIntent.putExtra("path",UriPathResolver.getPath(this, data.getData()));
                        startActivity(viewerIntent);
                    }
                }
            }
            else if (requestCode == 99 && resultCode == RESULT_OK) {
                // A null return means the PDF could not be written, and then neither the refresh
                // nor the viewer runs.
                String imagePdfPath = createPdfFromImage(selectedPath);
                if(imagePdfPath!=null) {
                    // The thread only posts refreshPdfList back to the UI thread, so the rescan
                    // itself runs on the UI thread. The viewer starts right after, without waiting
                    // for the rescan.
                    Thread background = new Thread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshPdfList();
                                }
                            });
                        }
                    });
                    background.start();
                    Intent viewerIntent = new Intent(PdfChooseActvity.this, ShowPdf.class);
                    viewerIntent.putExtra("path", imagePdfPath);
                    startActivity(viewerIntent);
                }
            }
        }
    }

    /**
     * Writes the image at imageFilePath into a new PDF under <external storage>/IMAGEPDF, named
     * with the current time in milliseconds plus ".pdf". It returns the file's absolute path, or
     * null when an l or an IOException is caught. The position passed to image.a is half the gap
     * between pagesize.Y() and image.t(), and half the gap between ab() and u(). For example, 600
     * and 400 give an offset of 100.
     */
    private static String createPdfFromImage(String imageFilePath) {
        k document = new k();
        al pagesize=document.i();
        Log.i("str1",imageFilePath);
        try {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File myDir = new File(root + "/IMAGEPDF");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            Long tsLong = System.currentTimeMillis();
            String ts = tsLong.toString() + ".pdf";
            File file = new File(myDir, ts);
            dt.a(document, new FileOutputStream(file));
            document.a();
            s image = s.a(imageFilePath);
            image.b(pagesize.Y(),pagesize.ab());
            image.a((pagesize.Y() -image.t())/2,
                    (pagesize.ab() - image.u())/2);
            document.a(image);
            document.b();
            return file.getAbsolutePath();
        } catch (l e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void refreshPdfList() {
        // A fresh list replaces pdfPaths, and new adapters are built over it. The search and sort
        // handlers later change this list in place and then notify both adapters. allPdfPaths is
        // emptied so the scan refills it rather than adding every file again.
        pdfPaths = new ArrayList<>();
        allPdfPaths.clear();

        scanPdfFiles(Environment.getExternalStorageDirectory());

        // This activity is passed in as the list's OnPdfItemListener, so taps and long taps in the
        // list reach onItemClick and onItemLongClick below.
        listAdapter = new PdfListAdapter(this, pdfPaths, this);
        recyclerView.setAdapter(listAdapter);

        gridAdapter = new PdfGridAdapter(this, pdfPaths);
        gridView.setAdapter(gridAdapter);

    }

    @Override
    @SuppressLint("WrongThread")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_choose_actvity);
        e().a().a(0.0F);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        gridView = (GridView) findViewById(R.id.grid_view);
        searchLayout = (RelativeLayout) findViewById(R.id.layout_search);
        searchInput = (EditText) findViewById(R.id.edt_search);
        cancelSearchIcon = (ImageView) findViewById(R.id.im_cancel_search);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager());
        recyclerView.setItemAnimator(new ae());

        recyclerView.a(new ListDividerDecoration(this));

        // Below Android M, or when the permission is already granted, the list loads at once.
        // Otherwise loading waits for onRequestPermissionsResult with code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && a_2.a(this,WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE);
            requestPermissions(new String[] {WRITE_EXTERNAL_STORAGE},
                    1);
        } else{
            refreshPdfList();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // position indexes pdfPaths, the list the grid shows, whether it is filtered or
                // not.
                final Intent intent = new Intent(PdfChooseActvity.this, ShowPdf.class);
                intent.putExtra("path", pdfPaths.get(position));
                startActivity(intent);
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                showFileOptions(pdfPaths.get(position));
                return true;
            }

        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                // Empty text copies allPdfPaths back into pdfPaths. The adapters are notified once
                // after the clear and again after the refill.
                if(charSequence.toString().equals("")){
                    pdfPaths.clear();
                    listAdapter.a.a();
                    gridAdapter.notifyDataSetChanged();
                    pdfPaths.addAll(allPdfPaths);
                    listAdapter.a.a();
                    gridAdapter.notifyDataSetChanged();
                }
                else{
                    // Matching runs off the UI thread. It is a case-insensitive substring match on
                    // the file name only, so "rep" finds "Report.pdf". The list is cleared before
                    // the search runs, and each search that finishes replaces it, so quick typing
                    // leaves the last results rather than several searches' results together.
                    new android.os.AsyncTask<Void, Void, ArrayList<String>>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            pdfPaths.clear();
                            listAdapter.a.a();
                            gridAdapter.notifyDataSetChanged();
                        }
                        @Override
                        protected ArrayList<String> doInBackground(Void[] params) {
                            // Reads the full list, so each search starts from every scanned file
                            // rather than from the previous results.
                            ArrayList<String> searchedPaths=new ArrayList<String>();
                            for(int i=0;i<allPdfPaths.size();i++)
                            {
                                File file = new File(allPdfPaths.get(i));
                                if (file.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                    searchedPaths.add(allPdfPaths.get(i));
                                }
                            }
                            return searchedPaths;
                        }

                        @Override
                        protected void onPostExecute(ArrayList<String> postPaths) {
                            super.onPostExecute(postPaths);
                            pdfPaths.clear();
                            pdfPaths.addAll(postPaths);
                            listAdapter.a.a();
                            gridAdapter.notifyDataSetChanged();
                        }
                    }.execute();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Instantiate a AdView view
        bannerAd = new com.facebook.ads.f(this, bannerPlacementId, com.facebook.ads.e.c);


        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the banner ad view to your activity layout
        adContainer.addView(bannerAd);

        // Only the error callback has a body, and it shows a toast built from error.m.
        bannerAd.setAdListener(new com.facebook.ads.c() {
            @Override
            public void a() {

            }

            @Override
            public void a(com.facebook.ads.b error) {
                Toast.makeText(getApplicationContext(), "Error: " + error.m, Toast.LENGTH_LONG).show();
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }
        });

        bannerAd.a_4.b();


        // Hides the bar and restores the full list directly, leaving the typed text in the field
        // as it is.
        cancelSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.GONE);
                pdfPaths.clear();
                listAdapter.a.a();
                gridAdapter.notifyDataSetChanged();
                pdfPaths.addAll(allPdfPaths);
                listAdapter.a.a();
                gridAdapter.notifyDataSetChanged();
            }
        });

        // The thumbnail task starts here on every create, and again after a permission grant.
        new ThumbnailTask(this).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The list adapter calls this through OnPdfItemListener with the tapped path.
     */
    @Override
    public void onItemClick(String path) {
        Intent intent = new Intent(this, ShowPdf.class).putExtra("path", path);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(String path) {
        showFileOptions(path);
    }

    @Override
    public void onDestroy() {
        // Each ad's a() runs only when its field is set, and both run before super.onDestroy().
        if (bannerAd != null) {
            bannerAd.a();
        }
        if (interstitialAd != null) {
            interstitialAd.a();
        }
        super.onDestroy();
    }
}
