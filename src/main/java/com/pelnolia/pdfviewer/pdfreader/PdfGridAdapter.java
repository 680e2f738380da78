/*
 * Backs a grid of PDF files given as path strings, with prefix search on the file name through its
 * Filter. The filter reads the full list in paths and publishes a new list into filteredPaths,
 * which getCount, getItem and getView all read, so the grid shows only matches until the filter
 * runs again with an empty constraint. Each cell shows the file name in a font loaded from the
 * assets, a thumbnail decoded from a Base64 string kept in the default shared preferences under
 * the file name, and the file size in Kb or Mb.
 */
package com.pelnolia.pdfviewer.pdfreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.r;
import com.b.a.v;

import java.io.File;
import java.util.ArrayList;

public final class PdfGridAdapter extends BaseAdapter implements Filterable {


    /**
     * Holds a cell's child views so a recycled cell skips the findViewById lookups; it is stored
     * as the cell view's tag.
     */
    final class ViewHolder {
        TextView nameView;
        ImageView iconView;
        TextView sizeView;
    }

    private ArrayList<String> paths;
    private View convertView;
    private Context context;
    /**
     * Starts as the very same list object as paths and is replaced by each published filter
     * result, which for an empty constraint is paths itself.
     */
    private ArrayList<String> filteredPaths;

    public PdfGridAdapter(Context context, ArrayList<String> paths) {

        this.context = context;
        this.paths = paths;
        this.filteredPaths = paths;

    }

    @Override
    public final int getCount() {
        return filteredPaths.size();
    }

    @Override
    public final Filter getFilter() {

        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected final void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering, so the visible list is swapped and
                // the grid redrawn together.
                filteredPaths = (ArrayList<String>) results.values;

                notifyDataSetChanged();
            }

            @Override
            protected final Filter.FilterResults performFiltering(CharSequence constraint) {

                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<String> filteredList = new ArrayList<>();

                if (paths == null) {
                    paths = new ArrayList<>(filteredPaths);
                }

                if (constraint == null || constraint.length() == 0) {

                    results.count = paths.size();
                    results.values = paths;

                } else {
                    // Matching ignores case and only looks at the start of the file name, never
                    // the folders: for "rep", "/docs/Report.pdf" matches but "/rep/notes.pdf" does
                    // not.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < paths.size(); i++) {
                        String name = new File(paths.get(i)).getName();
                        if (name.toLowerCase().startsWith(constraint.toString())) {
                            filteredList.add(paths.get(i));
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }
        };
        return filter;
    }

    @Override
    public final Object getItem(int position) {
        return filteredPaths.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions in the current filtered list, so the same file gets a different id
        // after the filter changes.
        return position;
    }

    @SuppressWarnings({"deprecation", "unused"})
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        this.convertView = convertView;
        if (this.convertView == null) {
            holder = new ViewHolder();

            this.convertView = LayoutInflater.from(context).inflate(R.layout.pdf_grid_view, null);

            holder.iconView = (ImageView) this.convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) this.convertView.findViewById(R.id.name);
            holder.sizeView = (TextView) this.convertView.findViewById(R.id.txt_size);

            // The font is loaded from the assets only when a new cell is inflated; a recycled cell
            // keeps the typeface it already has.
            Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/GothamSSmLight.otf");
            holder.nameView.setTypeface(type);

            this.convertView.setTag(holder);
        } else {
            holder = (ViewHolder) this.convertView.getTag();
        }

        String absolutePath = new File(filteredPaths.get(position)).getAbsolutePath();

        // Thumbnails are cached in the preferences as Base64 JPEGs keyed by file name
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String thumbnail = prefs.getString(new File(filteredPaths.get(position)).getName(), "");


        // With no cached thumbnail, no image request is made and the icon view goes back to the
        // plain PDF picture, so a recycled cell does not keep another file's thumbnail.
        if (!thumbnail.equalsIgnoreCase("")){
            byte[] decodedBytes = Base64.decode(thumbnail, Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            BitmapDrawable d = new BitmapDrawable(context.getResources(), decodedBitmap);

            v request = r.a(context).a(absolutePath);
            request.b = true;
            request.b()
                    .a()
                    .a(d)
                    .a(holder.iconView, null);
        } else {
            holder.iconView.setImageResource(R.drawable.pdf);
        }

        holder.nameView.setText(new File(filteredPaths.get(position)).getName());

        // Sizes of 1024 Kb and up are shown in Mb: a 1,572,864-byte file is 1536 Kb, so it reads
        // "1.50 Mb", while a 524,288-byte file reads "512.00 Kb".
        if ((new File(filteredPaths.get(position)).length() / 1024.0) >= 1024.0) {
            holder.sizeView.setText(String.format("%.2f", new File(filteredPaths.get(position)).length() / 1048576.0) + " Mb");
        } else {
            holder.sizeView.setText(String.format("%.2f", new File(filteredPaths.get(position)).length() / 1024.0) + " Kb");
        }

        return this.convertView;
    }

}
