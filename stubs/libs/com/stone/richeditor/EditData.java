/*
 * Stand-in for RichEditor (com.stone.richeditor), which no registry serves: only the members this
 * app calls. One section of the editor: its text, or its image as a path or URL and, when the
 * image is loaded, its bitmap. The bitmap is transient: it is null whenever sections are sent as
 * JSON, and Gson need not look into Bitmap (which the JVM under Robolectric won't let it do).
 */
package com.stone.richeditor;

import android.graphics.Bitmap;

public class EditData {
    public String inputStr;
    public String imagePath;
    public transient Bitmap bitmap;
}
