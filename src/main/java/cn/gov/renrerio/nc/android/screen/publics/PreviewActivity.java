package cn.gov.renrerio.nc.android.screen.publics;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.view.ZoomImageView;

/**
 * 大图预览Activity类
 */
public class PreviewActivity extends AbstractActivity {

    /** 图片显示 */
    private ZoomImageView imageView;
    /** 标题View */
    RelativeLayout titleLayout;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected final void initViews() {

        String imagePath = null;
        // 获得参数
        if(getIntent().hasExtra("path")) {
            imagePath = getIntent().getStringExtra("path");
        }
        // Without a "path" extra the screen closes at once.
        if(imagePath == null) {
            // No image path given, close
            finish();
        } else {
            // Set TitleBar
            setTitleBar(null,null,null);
            imageView = (ZoomImageView) findViewById(R.id.splitTouchImage);
            titleLayout = (RelativeLayout) findViewById(R.id.splitTitle);
            imageView.setOnClickListener(new PreviewActivityToggleClickListener(this));
            // The image is read on the request queue's thread, off the main thread, and shown in
            // addJsonValue. A malformed path or a failed read reaches addValue.
            dataManager.enqueueUpload("path", imagePath);
        }
    }

    /**
     * Content that does not decode as an image arrives as a null bitmap and closes the screen as
     * a failed read does.
     */
    @Override
    public final void addJsonValue(String key, Object value) {
        if (value == null) {
            addValue(key, null);
        } else {
            imageView.setImageBitmap((Bitmap) value);
        }
    }

    @Override
    public final void addValue(String key, String message) {
        Toast.makeText(getApplicationContext(), "图片获取失败！", Toast.LENGTH_SHORT).show();
        PreviewActivity.this.finish();
    }
}
