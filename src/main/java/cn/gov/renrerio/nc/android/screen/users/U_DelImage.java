/*
 * Preview screen for a single image with a delete button. initViews shows the image from the
 * launching Intent and hands button clicks to DelImageDoneListener.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.util.ImageUtils;

public class U_DelImage	 extends AbstractActivity{

	ImageView preview;
	Button deleteButton;
	Intent intent;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_del_image;
	}

	@Override
	public final void addJsonValue(String messageType, Object messageObject) {
	}

	@Override
	protected final void initViews() {
		intent = getIntent();
		setTitleBar("编辑资料", null, null);
		preview = (ImageView) findViewById(R.id.pic_preview);
		
		if(intent.hasExtra("image_key")){
			// Here "image_key" carries a byte array rather than the file path the authentication
			// screens use.
			byte[] data = intent.getByteArrayExtra("image_key");
			Bitmap image = ImageUtils.decodeBitmap(data);
			// scaleBitmap gets the screen width less 50, e.g. 1030 for a 1080-pixel-wide screen.
			image = ImageUtils.scaleBitmap(image, NcApplication.getInstance().getDataManager().getScreenWidth() - 50);
			preview.setImageBitmap(image);
		}else if(intent.hasExtra("image_path")){
			String imageUrl = intent.getStringExtra("image_path");
			ImageUtils.loadImage(preview, "tmp_business.jpg", "business_icon", imageUrl);
		}
		deleteButton = (Button) findViewById(R.id.delete_image);
		deleteButton.setOnClickListener(new DelImageDoneListener(this));
	}

}
