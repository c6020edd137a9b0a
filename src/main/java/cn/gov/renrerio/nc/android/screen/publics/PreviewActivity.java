package cn.gov.renrerio.nc.android.screen.publics;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.view.ZoomImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
            try {
                // The image is read from the URL before initViews returns. A malformed path throws
                // MalformedURLException, which is an IOException, so it takes the same
                // toast-and-close path as a failed read.
                URL imgUrl = new URL(imagePath);
                Drawable drawable = Drawable.createFromStream((InputStream) imgUrl.getContent(), "src");
                imageView.setImageBitmap(((BitmapDrawable)drawable).getBitmap());
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "图片获取失败！", Toast.LENGTH_SHORT).show();
                PreviewActivity.this.finish();
            }
        }
    }

    @Override
    public final void addJsonValue(String key, Object value) {
    }
}
