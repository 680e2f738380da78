// Stand-in for the support library's AlertDialog: its builder b.a over the framework's builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

public final class b {

    /** What b() reads back: cancelable, and the negative button's text and listener. */
    public static final class p {
        public boolean r = true;
        public CharSequence l;
        public OnClickListener n;
    }

    public static final class a {
        public final p a = new p();
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a a(CharSequence[] items, OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        public a a(CharSequence text, OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public a a(View view) {
            builder.setView(view);
            return this;
        }

        /**
         * Returns the framework's AlertDialog, where the support library's builder gives its own
         * AlertDialog type.
         */
        public AlertDialog b() {
            return builder.setCancelable(a.r).setNegativeButton(a.l, a.n).show();
        }
    }
}
