// Stand-in for the PDF library's checked DocumentException, around OpenPDF's unchecked one.
package com.a.b;

public class l extends Exception {
    public l(Exception cause) {
        super(cause);
    }
}
