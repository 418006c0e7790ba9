/*
 * Loads images from URLs on a shared pool and decodes each into a Bitmap. The bitmap is then
 * posted to the ImageView so that it is set on the view's own thread.
 */
package app.core.main.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the bitmap off the UI thread and sets it on the UI thread.
 */
public class ImageLoader {

    public static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Two worker threads, so at most two downloads run at once; any further ones wait in the
     * pool's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    public void display(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    // A stream that does not decode gives a null bitmap, and the view is then left
                    // unchanged.
                    view.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // Failures are only printed, and the view keeps whatever image it had.
                e.printStackTrace();
            }
        });
    }
}
