/** The tests draw real pixels: rendered pages and thumbnails. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.pelnolia.pdfviewer.pdfreader;

import org.robolectric.annotation.GraphicsMode;
