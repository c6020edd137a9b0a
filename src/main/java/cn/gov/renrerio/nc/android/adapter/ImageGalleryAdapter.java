/*
 * Shows news images (NewsItem3) in a Gallery, at a 16:9 height taken from the screen width. Each
 * image is read from FileStorage by its image id; if it is missing, one download per position is
 * started through ApiRequester. Per-position progress lives in loadState: 0 means not requested, 1
 * means a request is pending, and 2 means ImageLoadCallback saved the file. ImageLoadCallback also
 * sets the entry back to 0 on failure. The callback finds the ImageView to update by its tag,
 * searching under the parent stored in viewRef.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.ApiRequester;
import cn.gov.renrerio.nc.android.model.NewsItem3;
import cn.gov.renrerio.nc.database.FileStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ImageGalleryAdapter extends BaseAdapter {

    /**
     * 图片列表
     */
    private ArrayList items;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds one entry per item and is sized once in the constructor. The list passed in must
     * therefore be non-null, and positions at or past its original size have no entry.
     */
    byte[] loadState;
    /**
     * Weak reference to the parent most recently passed to getView; ImageLoadCallback reads it
     * when it is created.
     */
    WeakReference viewRef;

    public ImageGalleryAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        loadState = new byte[items.size()];
    }

    /**
     * Returns an empty string for a null list or for a position at or past the end.
     */
    public final String getTitle(int position) {
        String title = "";
        if (items != null && position < items.size()) {
            title = ((NewsItem3) items.get(position)).getTitle();
        }
        return title;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // 页面未初始化,新生成
        if (convertView == null) {
            // 导入布局
            convertView = inflater.inflate(R.layout.item_image, null);
        }

        // 计算展示图片的大小，16:9的比例
        int width = NcApplication.getInstance().getDataManager().getScreenWidth();
        // Division happens first: a width of 1080 pixels gives 1080 / 16 = 67, times 9 = 603
        // pixels tall.
        int height = (width / 16) * 9;
        convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, height));

        // 获取数据项
        final NewsItem3 item = (NewsItem3) items.get(position);

        // 添加数据到VIEW中
        convertView.setTag(item);

        final String imgUrl = ((NewsItem3) items.get(position)).getImageUrl();
        final ImageView imgView = (ImageView) convertView.findViewById(R.id.imgView);
        ApiRequester requester;
        String url = ((NewsItem3) items.get(position)).getImageId();
        // The tag is the image id, the same key used for the file lookup below and passed to
        // enqueueUpload, so a finished download can find this view by its tag.
        imgView.setTag(url);
        viewRef = new WeakReference(parent);
        byte[] fileBody = FileStorage.getInstance().readFile(
                ((NewsItem3) items.get(position)).getImageId());
        if (fileBody != null) {// 文件存在

            imgView.setImageBitmap(BitmapFactory.decodeByteArray(fileBody, 0,
                    fileBody.length));
        } else {// 文件不存在

            // A position marked as saved but with no file on disk is set back to 0, so the image
            // is requested again.
            if (fileBody == null && loadState[position] == 2) {
                loadState[position] = 0;
            }

            if (loadState[position] == 0 && imgUrl != null && imgUrl.indexOf("http://") != -1) {
                requester = new ApiRequester(context, new ImageLoadCallback(this, width, position));
                requester.enqueueUpload(url, imgUrl);
                loadState[position] = 1;
            }


        }

        return convertView;
    }

}
