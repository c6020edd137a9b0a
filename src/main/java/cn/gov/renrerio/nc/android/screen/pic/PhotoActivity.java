/*
 * Full-screen pager for browsing bitmaps held in CraftHistoryCache. onCreate copies the cache's
 * bitmaps, names and extras into this activity's own lists and builds one ImageView page per
 * bitmap. It opens on the page given by the "ID" extra. The exit, delete and page-change listeners
 * are constructed with this activity, and the lists and position are public for them. Pressing
 * back writes the lists back into the cache, sets its count, and deletes the files recorded in
 * filePaths.
 */
package cn.gov.renrerio.nc.android.screen.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CraftHistoryCache;
import cn.gov.renrerio.nc.database.FileStorage;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {

  // 大图浏览展示的ImageView.
  ArrayList pageViews = null;

  // 布局外层View.
  RelativeLayout rootLayout;

  ViewPager viewPager;

  /**
   * Starts as CraftHistoryCache.count, which onBackPressed sets to the number of bitmaps.
   */
  public int position;
  
  /**
   * Read and written by no code shown here; only the listener objects could reach it.
   */
  int pendingIndex;

  // 图片集合及其对应的数据集合、返回时要删除的文件路径
  public List bitmaps = new ArrayList();
  public List names = new ArrayList();
  public List extras = new ArrayList();
  /**
   * Holds paths without an extension; ".JPEG" is appended when the files are deleted on back.
   */
  public List filePaths = new ArrayList();

  // 滑动适配器.
  PhotoPagerAdapter pagerAdapter;

  @Override
  public void onBackPressed() {
    // The cache receives these list objects themselves, so later changes to them are visible
    // through the cache.
    CraftHistoryCache.bitmaps = bitmaps;
    CraftHistoryCache.names = names;
    CraftHistoryCache.extras = extras;
    CraftHistoryCache.count = bitmaps.size();

    for(int i=0;i<filePaths.size();i++)
    {
      // For example, the entry "dir/img" deletes "dir/img.JPEG".
      FileStorage.getInstance().deleteFile((String)filePaths.get(i)+".JPEG");
    }
    
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo);

    rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
    // ARGB 0x70000000 is black with alpha 0x70, roughly 44% opaque.
    rootLayout.setBackgroundColor(0x70000000);

    // 初始化集合信息
    for (int i = 0; i < CraftHistoryCache.bitmaps.size(); i++) {
      this.bitmaps.add(CraftHistoryCache.bitmaps.get(i));
    }
    for (int i = 0; i < CraftHistoryCache.names.size(); i++) {
      this.names.add(CraftHistoryCache.names.get(i));
    }
    for (int i = 0; i < CraftHistoryCache.extras.size(); i++) {
      this.extras.add(CraftHistoryCache.extras.get(i));
    }

    this.position = CraftHistoryCache.count;

    ImageView button = (ImageView) findViewById(R.id.photo_bt_exit);
    button.setOnClickListener(new PhotoExitListener(this));
    
   Button photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
   photo_bt_del.setOnClickListener(new PhotoDeleteListener(this));

    viewPager = (ViewPager) findViewById(R.id.viewpager);
    viewPager.setOnPageChangeListener(pageChangeListener);

    int count = bitmaps.size();

    for (int i = 0; i < count; ++i) {
      Bitmap bitmap = (Bitmap)bitmaps.get(i);

      // Created lazily inside the loop; with no bitmaps it stays null and the adapter receives
      // null.
      if (pageViews == null) {
        pageViews = new ArrayList();
      }

      ImageView imageView = new ImageView(this);
      imageView.setBackgroundColor(0xff000000);
      imageView.setImageBitmap(bitmap);
      imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
          LayoutParams.FILL_PARENT));
      pageViews.add(imageView);
    }

    pagerAdapter = new PhotoPagerAdapter(this, pageViews);
    viewPager.setAdapter(pagerAdapter);

    Intent intent = getIntent();
    // Defaults to page 0 when the caller sets no "ID" extra.
    int id = intent.getIntExtra("ID", 0);

    viewPager.setCurrentItem(id);

  }

  // viewPager的页面切换监听器.
  private OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);


}
