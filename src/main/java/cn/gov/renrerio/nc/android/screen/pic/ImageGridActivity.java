/*
 * Shows a grid of images for selection, using an image list that the launching Intent passes under
 * "imagelist". initViews initialises the shared ImageDataManager and builds the grid adapter over
 * that list. The adapter receives the handler and a select callback, and the grid and the bottom
 * button get listeners. Each of these helpers is constructed with this activity so it can reach
 * its fields.
 */
package cn.gov.renrerio.nc.android.screen.pic;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.ImageGridAdapter;
import cn.gov.renrerio.nc.android.datamodels.ImageDataManager;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import java.util.List;

public class ImageGridActivity extends AbstractActivity {

  /**
   * Created when the instance is constructed, so it exists before initViews hands it to the
   * adapter.
   */
  Handler handler = new ImageGridHandler(this);

  ImageDataManager dataModel;
  List imageList;
  ImageGridAdapter adapter;
  GridView gridView;
  Intent intent;
  Button button;

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_image_grid;
  }

  @Override
  protected final void initViews() {
    intent = getIntent();
    dataModel = ImageDataManager.getInstance();
    dataModel.init(getApplicationContext());
    // getSerializableExtra returns null when the extra is absent, and the adapter then receives
    // null.
    imageList = (List) intent.getSerializableExtra("imagelist");

    gridView = (GridView) findViewById(R.id.gridview);
    // A ColorDrawable of 0 is fully transparent, so tapping a cell shows no selector highlight.
    gridView.setSelector(new ColorDrawable(0));
    adapter = new ImageGridAdapter(this, imageList, handler);
    gridView.setAdapter(adapter);
    adapter.setCallback(new ImageSelectCallback(this));
    gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
    
    button = (Button) findViewById(R.id.bt);
    button.setOnClickListener(new ImageGridExitListener(this));
   
  }

  @Override
  public final void addJsonValue(String action, Object param) {

  }


}
