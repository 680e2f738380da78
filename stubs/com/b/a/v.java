// Stand-in for the image loader's request: shows the placeholder at once, then the file itself
// where it decodes as a picture.
package com.b.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class v {
    public boolean b;
    private final String path;
    private Drawable placeholder;

    v(String path) {
        this.path = path;
    }

    public v b() {
        return this;
    }

    public v a() {
        return this;
    }

    public v a(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** callback, where given, runs once the file itself shows. */
    public void a(ImageView view, Runnable callback) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        // Decodes synchronously on the caller's thread, where the image loader works off the main
        // thread.
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture != null) {
            view.setImageBitmap(picture);
            if (callback != null) {
                callback.run();
            }
        }
    }
}
