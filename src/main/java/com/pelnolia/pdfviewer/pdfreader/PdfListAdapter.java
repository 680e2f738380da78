/*
 * Backs a RecyclerView list of PDF paths, filling each row with the file name, a thumbnail decoded
 * from a Base64 string kept in the default shared preferences under the file name, and the file
 * size. The three overridden methods named a return the item count, create a row holder from the
 * list layout, and bind a position to a holder. Each holder keeps the path it was last bound to,
 * so its click and long-click handlers report that path to the listener given to the constructor.
 */
package com.pelnolia.pdfviewer.pdfreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.r;
import com.b.a.v;

import java.io.File;
import java.util.List;

public final class PdfListAdapter extends RecyclerView.Adapter{



    Context context;
    /**
     * Kept as the caller's list rather than a copy, so the count and each bind read whatever that
     * list holds at the time.
     */
    private List<String> paths;

    OnPdfItemListener listener;



    public interface OnPdfItemListener {
        void onItemClick(String path);

        void onItemLongClick(String path);
    }


    public PdfListAdapter(Context context, List<String> paths, OnPdfItemListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public final int a() {
        return paths.size();
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup parent) {
        // The row is inflated without a parent view, and each new row gets its own holder.
        return new PdfViewHolder(LayoutInflater.from(context).inflate(R.layout.pdf_list_view, null));
    }

    @Override
    public final void a(RecyclerView.ViewHolder holder, int position) {

        PdfViewHolder viewHolder = (PdfViewHolder) holder;


        String path = paths.get(position);

        // Stored on the holder so the click handlers report the file shown now, not one bound
        // earlier to the recycled row.
        viewHolder.path = path;
        viewHolder.position = position;

        viewHolder.nameView.setText(new File(path).getName());

        String absolutePath = new File(path).getAbsolutePath();

        // Thumbnails are cached in the preferences as Base64 JPEGs keyed by file name
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String thumbnail = prefs.getString(new File(path).getName(), "");

        if (thumbnail != null) {
            // With no cached thumbnail, no image request is made and the image view goes back to
            // the plain PDF picture, so a recycled row does not keep another file's thumbnail.
            if (!thumbnail.equalsIgnoreCase("")){
                byte[] decodedBytes = Base64.decode(thumbnail, Base64.DEFAULT);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                BitmapDrawable d = new BitmapDrawable(context.getResources(), decodedBitmap);

                v request = r.a(context).a(absolutePath);
                request.b = true;
                request.b()
                        .a()
                        .a(d)
                        .a(viewHolder.imageView, null);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.pdf);
            }
        }


        // A 3,145,728-byte file is 3072 Kb, so it reads "3.00 Mb"; a 10,240-byte file stays under
        // the limit and reads "10.00 Kb".
        if ((new File(path).length() / 1024.0) >= 1024.0) {

            viewHolder.sizeView.setText((String.format("%.2f", (new File(path).length() / 1048576.0)) + " Mb"));
        } else {

            viewHolder.sizeView.setText((String.format("%.2f", (new File(path).length() / 1024.0)) + " Kb"));


        }

    }

    /**
     * Looks up the row's views once and listens for taps on the whole row; as an inner class it
     * reads the adapter's context and listener.
     */
    public final class PdfViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


        String path;
        int position;
        TextView nameView;
        TextView sizeView;
        ImageView imageView;

        public PdfViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            sizeView = (TextView) itemView.findViewById(R.id.txt_size);

            // Loaded from the assets once for each created holder, not on every bind.
            Typeface type = Typeface.
                    createFromAsset(context.getAssets(), "fonts/GothamSSmLight.otf");
            nameView.setTypeface(type);


        }

        @Override
        public final void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(path);
            }
        }

        @Override
        public final boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(path);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }


}
