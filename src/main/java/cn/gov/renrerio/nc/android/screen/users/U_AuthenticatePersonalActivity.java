/*
 * Edit screen for personal verification details that also lets the user replace the photo.
 * initViews fills four InputView fields and the icon from the launching Intent. Taps on the icon
 * area go to AuthenticateClickListener, and the done button goes to
 * AuthenticatePersonalSubmitListener. A new photo comes from the camera (takePhoto, request 1002,
 * then a square crop under 1001) or from the gallery with cropping (pickImage, 1001). Both paths
 * write the crop to 1007.jpg in photoDir, where onActivityResult decodes and shows it.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.InputView;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class U_AuthenticatePersonalActivity extends AbstractActivity {

	/**
	 * Static and shared by all instances. The camera shots and the fixed crop file 1007.jpg both
	 * live here, so each new crop overwrites the previous one.
	 */
	private static final File photoDir 	  = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	Intent intent;
	InputView ethnicInput, cardInput, guarantorInput, telInput;
	private Button doneButton;

	private View iconLayout;
	private ImageView icon;
	private TextView iconText;
	
	Bitmap bitmap;
	String imagePath;
	/**
	 * Set in takePhoto and read again when the 1002 result arrives, to find the file the camera
	 * was told to write.
	 */
	private File photoFile;

	/** 弹出选择框：拍照或从相册中选择 */
	static void showImageSourceDialog(U_AuthenticatePersonalActivity activity) {
		// Row 0 is the camera and row 1 the gallery. The -1 preselects no row, and row taps go to
		// PhotoChoiceDialogListener.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity.activity, android.R.style.Theme_Light);
		String[] items = {"拍照", "从相册中选择"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper, android.R.layout.simple_list_item_1, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle("请选择");
		builder.setSingleChoiceItems(adapter, -1, new PhotoChoiceDialogListener(activity));
		builder.setNegativeButton("返回", new CancelDialogListener(activity));
		builder.create().show();
	}

	static void showShortToast(U_AuthenticatePersonalActivity activity, String message) {
		activity.showToast(message, Toast.LENGTH_SHORT);
	}

	/** 依次检查必填项，缺项时提示并返回 false */
	static boolean validateInput(U_AuthenticatePersonalActivity activity) {
		// Only the first empty field, in the order ethnic, card, guarantor, tel, gets a toast.
		// Text of only spaces is not "" and passes.
		boolean valid = false;
		if(activity.ethnicInput.getText().toString().equals("")){
			activity.showToast("请输入民族", Toast.LENGTH_SHORT);
		}else if(activity.cardInput.getText().toString().equals("")){
			activity.showToast("请输入证件号码", Toast.LENGTH_SHORT);
		}else if(activity.guarantorInput.getText().toString().equals("")){
			activity.showToast("请输入证明人", Toast.LENGTH_SHORT);
		}else if(activity.telInput.getText().toString().equals("")){
			activity.showToast("请输入电话", Toast.LENGTH_SHORT);
		}else{
			valid = true;
		}
		return valid;
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_authenticate_personal;
	}

	@Override
	public final void addJsonValue(String messageType, Object messageObject) {
	}

	@Override
	protected final void initViews() {
		setTitleBar("编辑资料", null, null);
		
		iconLayout = findViewById(R.id.u_authenticate_personal_icon_layout);
		icon = (ImageView) iconLayout.findViewById(R.id.u_authenticate_personal_icon);
		iconText = (TextView) iconLayout.findViewById(R.id.u_authenticate_personal_text);
		
		iconLayout.setOnClickListener(new AuthenticateClickListener(this));
		
		ethnicInput = (InputView) findViewById(R.id.u_authenticate_personal_ethnic);
		cardInput = (InputView) findViewById(R.id.u_authenticate_personal_card);
		guarantorInput = (InputView) findViewById(R.id.u_authenticate_personal_guarantor);
		telInput = (InputView) findViewById(R.id.u_authenticate_personal_tel);
		doneButton = (Button) findViewById(R.id.done);
		
		doneButton.setOnClickListener(new AuthenticatePersonalSubmitListener(this));
		
		intent = getIntent();
		
		// A local path under "image_key" takes precedence over a remote "image_path". A later 1001
		// result replaces whichever image is shown.
		if(intent.hasExtra("image_key")){
			Bitmap image = BitmapFactory.decodeFile(intent.getStringExtra("image_key"));
			icon.setImageBitmap(image);
		}else if(intent.hasExtra("image_path")){
			String imageUrl = intent.getStringExtra("image_path");
			ImageUtils.loadImage(icon, "tmp_business.jpg", "business_icon", imageUrl);
		}
		
		ethnicInput.setText(intent.getStringExtra("ethnic"));	
		cardInput.setText(intent.getStringExtra("id_card"));					
		guarantorInput.setText(intent.getStringExtra("zm_person"));	 
		telInput.setText(intent.getStringExtra("zm_tel"));
	}

	protected final void takePhoto(){
		try {
			
			photoDir.mkdirs();

			// The name is the current time formatted yyyyMMdd_hhmmss plus ".jpg", so shots taken
			// in different seconds get separate files.
			photoFile = new File(photoDir, DateFormat.format(
					"yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
					+ ".jpg");
			File pathFile = photoFile;

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pathFile));
			// EXTRA_OUTPUT makes the camera write the full image to photoFile, which is why the
			// 1002 case reads that file instead of the returned data.
			startActivityForResult(intent, 1002);
		} catch (ActivityNotFoundException anfe) {
			showToast("拍照错误！", Toast.LENGTH_LONG);
		}
	}

	protected final void pickImage(){
		try {
			// The crop extras ask the picker for a 1:1 crop written to the same 1007.jpg.
			// Reporting under 1001 skips the camera's crop step and goes straight to decoding.
			Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT,null); // "android.intent.action.GET_CONTENT"
			innerIntent.setType("image/*");
			innerIntent.putExtra("crop",  "true");
			// 裁剪框的比例，1：1
			innerIntent.putExtra("aspectX", 1);
			innerIntent.putExtra("aspectY", 1);
			// 裁剪后图片的保存位置
			innerIntent.putExtra("output",
					Uri.fromFile(new File(photoDir + "/1007.jpg")));
			startActivityForResult(innerIntent, 1001);
		} catch (ActivityNotFoundException anfe) {
			showToast("本地图片获取失败！", Toast.LENGTH_LONG);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results fall through, leaving icon, bitmap and imagePath as they
		// were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The camera has finished, so photoFile holds the shot. It is passed to the CROP
			// action with a square box and output to 1007.jpg, which chains to 1001. Any exception
			// shows a toast instead.
			case 1002:
				try {
					File pathFile = photoFile;
					Uri imageUri = Uri.fromFile(pathFile);
					Intent innerIntent = new Intent(
							"com.android.camera.action.CROP");
					innerIntent.setDataAndType(imageUri, "image/*");
					innerIntent.putExtra("crop", "true");
					// 裁剪框的比例，1：1
					innerIntent.putExtra("aspectX", 1);
					innerIntent.putExtra("aspectY", 1);
					innerIntent.putExtra("noFaceDeteciton", true);
					// 裁剪后图片的保存位置
					innerIntent.putExtra("output", Uri.fromFile(new File(photoDir
							+ "/1007.jpg")));
					startActivityForResult(innerIntent, 1001);
				} catch (Exception e) {
					showToast("剪切图片错误！", Toast.LENGTH_LONG);
				}
				break;

			// Both photo paths end here. If the crop file cannot be decoded, decodeFile returns
			// null, so bitmap is null.
			case 1001:
				imagePath = photoDir + "/1007.jpg";
				// 解析Bitmap
				bitmap = BitmapFactory.decodeFile(imagePath);
				icon.setImageBitmap(bitmap);
				iconText.setText("修改图片");
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK){
			showDialog(101);
		}
		return false;
	}
}
