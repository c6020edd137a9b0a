package cn.gov.renrerio.nc.android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.gov.renrerio.nc.app.callback.JsBridge;
import cn.gov.renrerio.nc.database.FileStorage;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.io.ByteArrayOutputStream;

/**
 * Handles a download result for one gallery position. It scales the bitmap to the gallery width,
 * saves it as PNG under key name, updates loadState and shows the image.
 */
final class ImageLoadCallback
        implements JsBridge {

    private final int width;

    private final int position;
    View view;
    final ImageGalleryAdapter adapter;

    ImageLoadCallback(ImageGalleryAdapter adapter, int width, int position) {
        this.adapter = adapter;
        this.width = width;
        this.position = position;
        // The view is captured once, here. If the reference is already cleared, the image is still
        // saved but not shown.
        view = (View) adapter.viewRef.get();
    }

    @Override
    public final void addJsonValue(String name, Object obj) {
        Bitmap bitmap = null;
        try {
            bitmap = (Bitmap) obj;
            bitmap = ImageUtils.scaleBitmap(bitmap, width);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
            boolean flag = FileStorage.getInstance().saveFile(bytearrayoutputstream.toByteArray(), String.valueOf(name));
            // State 2 only after a successful save. A failed save or an exception goes back to 0,
            // so getView requests the image again.
            if (flag) {
                adapter.loadState[position] = 2;
            } else {
                adapter.loadState[position] = 0;
            }
        } catch (Exception exception) {
            adapter.loadState[position] = 0;
            bitmap = null;
        }
        if (view != null) {
            // Looked up by tag name. A recycled cell now tagged with another image id is left
            // untouched.
            ImageView imageview = (ImageView) view.findViewWithTag(name);
            if (imageview != null && bitmap != null) {
                imageview.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * On a failed download the state goes back to 0, so the next getView for this position
     * retries.
     */
    @Override
    public final void addValue(String name, String message) {
        // 下载失败，首先记录下加载状态
        adapter.loadState[position] = 0;
    }

    @Override
    public final void removeValue(String name, String message) {

    }
}
