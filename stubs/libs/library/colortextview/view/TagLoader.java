// Stand-in for the unserved ColorTextView library (library.colortextview): written from the app's
// calls only. Loads the picture of an "image" tag for ColorTextView; the app supplies one.
package library.colortextview.view;

import android.graphics.drawable.Drawable;

public interface TagLoader {
    /** Loads the picture at url and hands it to callback (on the main thread). */
    void loadTag(String url, Callback callback);

    interface Callback {
        void onTagLoaded(Drawable drawable);
    }
}
