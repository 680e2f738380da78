// Stand-in for the colour picker dialog: a list of named colours; the one picked goes to the
// listener.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

public class a {
    public interface a_2 {
        void a(int colour);
    }

    private static final String[] NAMES = {"Black", "Red", "Green", "Blue", "Grey"};
    private static final int[] COLOURS = {Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.GRAY};

    private final Context context;
    private final a_2 listener;

    public a(Context context, a_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows the picker. */
    public void a() {
        // Offers only these five fixed colours, where AmbilWarnaDialog shows a hue and saturation
        // picker with OK and Cancel.
        new AlertDialog.Builder(context).setTitle("Colour").setItems(NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(COLOURS[which]);
            }
        }).show();
    }
}
