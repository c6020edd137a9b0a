/*
 * Shows the album grid built from ImageDataManager's image list after that singleton has been
 * initialised. It also decodes the add-picture icon into a static bitmap. When a screen started
 * from here returns RESULT_OK, this screen passes the code upward and closes. Otherwise it stays
 * open.
 */
package cn.gov.renrerio.nc.android.screen.pic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.PictureListAdapter;
import cn.gov.renrerio.nc.android.datamodels.ImageDataManager;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import java.util.List;

public class MultiselectListActivity extends AbstractActivity {

  Intent intent;

  GridView gridView;

  ImageDataManager dataModel;

  List imageList;

  PictureListAdapter adapter;

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_multiselect_list;
  }

  @Override
  protected final void initViews() {
    setTitleBar("相册", null, null);
    dataModel = ImageDataManager.getInstance();
    dataModel.init(getApplicationContext());

    intent = getIntent();
    // The list comes from the shared data manager, not from the Intent, even though the Intent is
    // read.
    imageList = dataModel.getImageList();

    // Assigned through the static field, so it is replaced each time a screen of this class
    // initialises.
    MultiselectListActivity.addPicBitmap = BitmapFactory.decodeResource(
        getResources(), R.drawable.icon_addpic_unfocused);

    gridView = (GridView) findViewById(R.id.gridview);
    adapter = new PictureListAdapter(this, imageList);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new MultiselectItemClickListener(this));

  }

  @Override
  public final void addJsonValue(String action, Object param) {
    
  }

  /**
   * Static, so it is shared by every instance and lives beyond the activity that set it.
   */
  public static Bitmap addPicBitmap = null;
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only RESULT_OK closes this screen. Any other result code, and every request code, leaves it
    // open.
    if(resultCode == RESULT_OK )
    {
      // Only the code is forwarded; the child's data Intent is not passed on.
      super.setResult(resultCode);
      finish();
    }
  }


}
