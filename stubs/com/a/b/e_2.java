// Stand-in for the PDF library's BaseColor: the colours the code names.
package com.a.b;

import java.awt.Color;

public class e_2 extends Color {
    public static final e_2 c = new e_2(128, 128, 128);
    public static final e_2 e = new e_2(0, 0, 0);
    public static final e_2 f = new e_2(255, 0, 0);

    e_2(int red, int green, int blue) {
        super(red, green, blue);
    }
}
