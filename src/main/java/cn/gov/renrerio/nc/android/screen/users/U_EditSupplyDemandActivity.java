/*
 * Form for publishing or editing a supply/demand listing. initViews binds the widgets, then uses
 * the supply_demand_state extra to open the industry picker, leave the form editable or lock it; a
 * cmpbuy_id extra shows dialog 100 and asks dataManager for that listing. addJsonValue fills the
 * fields from the reply and splits the stored quantity and price strings back into numbers and
 * units. Camera and gallery pictures both end at request 1001, which loads produceIcon.jpg from
 * photoDir. On a reply containing 成功, removeValue updates the industry history and deletes that
 * file.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.CraftHistoryItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.screen.publics.CraftActivity;
import cn.gov.renrerio.nc.android.screen.publics.CraftHistoryActivity;
import cn.gov.renrerio.nc.android.view.InputView;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.common.database.FileHelper;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑供求信息页
 */
public class U_EditSupplyDemandActivity extends AbstractActivity {
	
	/**
	 * Camera folder on external storage, shared by every instance; produceIcon.jpg inside it is
	 * the one working icon file that the crop steps write, collectInput reads, and the load and
	 * success paths delete.
	 */
	static final File photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	
	/**
	 * Validity codes from R.array.supply_demand_id, indexed by the date spinner position in
	 * collectInput, so this array must keep the same order as R.array.supply_demand_date.
	 */
	String[] units = null;
	
	private TextView typeView;
	private ImageView iconView;
	private TextView iconText;
	private RadioGroup radioGroup;
	RadioButton radioSell;
	RadioButton radioBuy;
	InputView titleInput;
	InputView quantityInput;
	InputView priceInput;
	TextView quantityUnit;
	TextView priceUnit;
	Spinner dateSpinner;
	EditText description;
	InputView origin;
	InputView brands;
	InputView format;
	private Button doneButton;
	private View infoView;
	
	/**
	 * A single listener instance serves both the quantity unit label and the price unit label.
	 */
	ShowChoiceDialogListener unitListener;
	
	/**
	 * Unit names from R.array.unit_type; addJsonValue searches the stored quantity and price text
	 * for them to split off the unit.
	 */
	String[] units2;
	// 产品id
	String cmpbuyId;
	// 行业id
	String craftIndex;
	// 供求信息类别
	String infoType;
	// 标题
	String title;
	// 数量——包含单位
	String quantity;
	// 价格——包含单位
	String price;
	// 有效期
	String validity;
	// 产地
	String productArea;
	// 商标
	String trademark;
	// 规格型号
	String productSpec;
	// 简介
	String content;
	// 产品图标
	String picCode;

	// 单位序号
	int unitIndex;
	
	/**
	 * Read from the supply_demand_state extra, default 0: 0 opens the industry history picker at
	 * start, 1 leaves the form as it is, 2 disables the inputs and hides the done button.
	 */
	private int supplyDemandState;
	
	/**
	 * Camera output file, kept in a field so that the request-1003 result can find the photo that
	 * takePhoto asked for.
	 */
	private File cameraFile;
	
	Intent intent;

	/**
	 * These static helpers take the activity as an argument and read its package-private fields
	 * directly.
	 */
	static void showShortToast(U_EditSupplyDemandActivity activity, String message) {
		activity.showToast(message, Toast.LENGTH_SHORT);
	}

	/**
	 * 弹出选择图片来源（拍照或相册）的对话框
	 * */
	static void showPhotoSourceDialog(U_EditSupplyDemandActivity activity) {
		// The dialog uses a Theme_Light wrapper around the activity's activity context. The -1
		// passed to setSingleChoiceItems leaves no item pre-selected, and
		// PhotoSourceDialogListener handles the pick.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity.activity, android.R.style.Theme_Light);
		String[] items = {"拍照", "从相册中选择"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper, android.R.layout.simple_list_item_1, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle("请选择");
		builder.setSingleChoiceItems(adapter, -1, new PhotoSourceDialogListener(activity));
		builder.setNegativeButton("返回", new DismissDialogListener(activity));
		builder.create().show();
	}

	/**
	 * 检查必填项，未填写时提示并返回false
	 * */
	static boolean checkInput(U_EditSupplyDemandActivity activity) {
		// Checks run in a fixed order and stop at the first failure, so each attempt shows one
		// message. craftIndex must already be set by request 1002 or by a loaded listing before
		// any text is checked.
		boolean valid = false;
		if (activity.craftIndex == null) {
			activity.showToast("请选择类别！", Toast.LENGTH_LONG);
		} else if (activity.titleInput.getText().toString().length() == 0) {
			activity.showToast("请输入产品名称!", Toast.LENGTH_LONG);
		} else if (activity.quantityInput.getText().toString().length() == 0) {
			activity.showToast("请输入产品数量!", Toast.LENGTH_LONG);
		} else if (activity.priceInput.getText().toString().length() == 0) {
			activity.showToast("请输入产品价格！", Toast.LENGTH_LONG);
		} else if (activity.quantityUnit.getText().toString().equals("单位")) {
			activity.showToast("请选择数量单位！", Toast.LENGTH_LONG);
		} else if (activity.priceUnit.getText().toString().equals("元/单位")) {
			activity.showToast("请选择产品单位！", Toast.LENGTH_LONG);
		} else if (activity.description.getText().toString().length() == 0) {
			activity.showToast("请输入描述信息!", Toast.LENGTH_LONG);
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 从界面控件读取待提交的供求信息
	 * */
	static void collectInput(U_EditSupplyDemandActivity activity) {
		// The picture is read through ImageUtils.readFileEncoded only when a bitmap has been
		// loaded into icon; otherwise picCode becomes the empty string.
		activity.picCode = activity.icon != null ? ImageUtils.readFileEncoded(photoDir + "/produceIcon.jpg") : "";
		activity.title = activity.titleInput.getText().toString();
		// Number and unit are joined with no separator, for example 50 and a unit kg give 50kg.
		// That joined form is what addJsonValue later splits apart.
		activity.quantity = activity.quantityInput.getText().toString() + activity.quantityUnit.getText().toString();
		activity.price = activity.priceInput.getText().toString() + activity.priceUnit.getText().toString();
		// The spinner position indexes units, so the stored validity is the code at that position,
		// not the text the spinner shows.
		activity.validity = activity.units[activity.dateSpinner.getSelectedItemPosition()];
		activity.content = activity.description.getText().toString();
		activity.productArea = activity.origin.getText().toString();
		activity.trademark = activity.brands.getText().toString();
		activity.productSpec = activity.format.getText().toString();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_edit_supply_demand;
	}

	@Override
	public final void addJsonValue(String requestCode, Object json) throws JSONException {
		JSONObject jsonObject;
		String[] quantitySplit;
		String[] priceSplit;
		// Only the "721" detail response fills the form; dialog 100 is hidden for any request code.
		if (requestCode.equals("721")) {
			// Every key is read with getString, so a reply that lacks any of these keys throws
			// JSONException out of this method before any field is set.
			jsonObject = ((JSONObject) json).getJSONObject("jsonobject");
			cmpbuyId = jsonObject.getString("cmpbuy_id");
			craftIndex = jsonObject.getString("craft_index");
			infoType = jsonObject.getString("info_type");
			title = jsonObject.getString("r_title");
			quantity = jsonObject.getString("quan_heft");
			price = jsonObject.getString("ref_price");
			validity = jsonObject.getString("abate_date");
			productArea = jsonObject.getString("prod_area");
			trademark = jsonObject.getString("trademark");
			productSpec = jsonObject.getString("prod_spec");
			content = jsonObject.getString("content");
			picCode = jsonObject.getString("pic_code");
			
			// A non-empty pic_code is decoded and written to produceIcon.jpg, the file
			// collectInput reads on resubmit. An empty or undecodable code deletes any existing
			// file instead.
			if (!picCode.equals("")) {
				byte[] bytes = ImageUtils.decodeBase64(picCode);
				if(bytes != null){
					FileHelper helper = new FileHelper(photoDir.getPath());
					helper.setFileName("produceIcon.jpg");
					helper.writeBytes(bytes);
					helper.save("produceIcon.jpg");
					helper.close();
					// Setting icon here makes collectInput include the picture when the listing is
					// submitted again.
					icon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					iconView.setImageBitmap(icon);
					iconText.setText("修改图片");
				}else{// 图片数据无法解码，所以删除本地图片
					FileHelper helper = new FileHelper(photoDir.getPath());
					helper.delete("produceIcon.jpg");
				}
			} else {
				FileHelper helper = new FileHelper(photoDir.getPath());
				helper.delete("produceIcon.jpg");
			}
			
			typeView.setText(CraftActivity.getCraftName(craftIndex));
			// info_type 1 selects sell; any other value selects buy.
			if (infoType.equals("1")) {
				radioSell.setChecked(true);
			} else {
				radioBuy.setChecked(true);
			}
			titleInput.setText(title);
			String tempStr = quantity;
			int index;
			quantitySplit = null;
			// Units are tried from last to first, and the first one found anywhere in the text
			// wins. For example, with kg at position 2, 50kg splits into 50 and kg and sets
			// unitIndex to 2. If nothing matches, the whole string stays in the number field.
			for(index = units2.length - 1; index>=0; index--) {
				int temp = tempStr.indexOf(units2[index]);
				if (temp != -1) {
					quantitySplit = new String[]{tempStr.substring(0, temp), units2[index]};
					unitIndex = index;
					break;
				}
			}
			priceSplit = null;
			tempStr = price;
			// Price units are matched as 元/ plus the unit name; this pass does not change
			// unitIndex.
			for (index = units2.length - 1; index>=0; index--) {
				int temp = tempStr.indexOf("元/" + units2[index]);
				if (temp != -1) {
					priceSplit = new String[]{tempStr.substring(0, temp), "元/" + units2[index]};
					break;
				}
			}
			if (quantitySplit == null) {
				quantityInput.setText(quantity);
			} else {
				quantityInput.setText(quantitySplit[0]);
				quantityUnit.setText(quantitySplit[1]);
			}
			if (priceSplit == null) {
				priceInput.setText(price);
			} else {
				priceInput.setText(priceSplit[0]);
				priceUnit.setText(priceSplit[1]);
			}
			// Validity codes 1 to 4 map to spinner positions 0 to 3; any other code falls back to
			// position 0.
			index = 0;
			
			if (validity.equals("1")) {index = 0;}
			else if (validity.equals("2")) {index = 1;}
			else if (validity.equals("3")) {index = 2;}
			else if (validity.equals("4")) {index = 3;}
			dateSpinner.setSelection(index);
			description.setText(content);
			origin.setText(productArea);
			brands.setText(trademark);
			format.setText(productSpec);
		}
		hideDialog(100);
	}

	@Override
	public final void addValue(String requestCode, String value) {
		// The toast is built from the application context, so it is not tied to this screen, which
		// finish() ends before show() is called.
		hideDialog(100);
		Toast toast;
		if (value == null) {
			toast = Toast.makeText(getApplicationContext(), "请求数据错误", Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(getApplicationContext(), value, Toast.LENGTH_LONG);
		}
		finish();
		if (toast != null) {
			toast.show();
		}
	}

	@Override
	protected final void initViews() {
		setTitleBar("发布供求", null, null);
		setBackClickListener(new BackKeyListener(this));

		this.units = this.getResources().getStringArray(R.array.supply_demand_id);
		this.units2 = this.getResources().getStringArray(R.array.unit_type);
		this.unitIndex = 0;
		intent = getIntent();
		this.supplyDemandState = 0;
		if (intent.hasExtra("supply_demand_state")) {
			supplyDemandState = intent.getIntExtra("supply_demand_state", 0);
		}
		
		this.infoView = findViewById(R.id.u_supply_demand_info);
		this.iconView = (ImageView) infoView.findViewById(R.id.u_supply_demand_icon);
		this.iconText = (TextView) infoView.findViewById(R.id.u_supply_demand_text);
		infoView.setOnClickListener(new ReloadClickListener(this));

		this.typeView = (TextView) findViewById(R.id.u_supply_demand_type);
		typeView.setOnClickListener(new OpenCraftHistoryListener(this));

		this.radioGroup = (RadioGroup) findViewById(R.id.radioGroup_select);
		radioGroup.setOnCheckedChangeListener(new SupplyTypeCheckListener(this));
		radioSell = (RadioButton) radioGroup.findViewById(R.id.reg_radio_0);
		radioBuy = (RadioButton) radioGroup.findViewById(R.id.reg_radio_1);
		// Sell is the default type until a loaded listing says otherwise.
		radioSell.setChecked(true);

		unitListener = new ShowChoiceDialogListener(this);
		
		this.titleInput = (InputView) findViewById(R.id.u_supply_demand_title);

		this.quantityInput = (InputView) findViewById(R.id.u_supply_demand_number);
		this.quantityUnit = (TextView) findViewById(R.id.u_supply_demand_number_unit);
		quantityUnit.setOnClickListener(unitListener);

		this.priceInput = (InputView) findViewById(R.id.u_supply_demand_price);
		this.priceUnit = (TextView) findViewById(R.id.u_supply_demand_price_unit);
		priceUnit.setOnClickListener(unitListener);
		
		this.dateSpinner = (Spinner) findViewById(R.id.u_supply_demand_date);
		ArrayAdapter<CharSequence> dateAdapter = ArrayAdapter.createFromResource(this, R.array.supply_demand_date, android.R.layout.simple_spinner_item);
		dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dateSpinner.setAdapter(dateAdapter);
		// Position 3 is the starting validity choice; a loaded listing overrides it in
		// addJsonValue.
		dateSpinner.setSelection(3);
		
		this.description = (EditText) findViewById(R.id.u_supply_demand_desc);
		this.origin = (InputView) findViewById(R.id.u_supply_demand_origin);
		this.brands = (InputView) findViewById(R.id.u_supply_demand_brands);
		this.format = (InputView) findViewById(R.id.u_supply_demand_format);
		
		this.doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(new SubmitSupplyDemandListener(this));

		// When editing an existing listing, dialog 100 stays up until the reply reaches
		// addJsonValue or addValue, and both hide it. A new listing keeps cmpbuyId as the empty
		// string.
		if (intent.hasExtra("cmpbuy_id")) {
			cmpbuyId = intent.getStringExtra("cmpbuy_id");
			super.showDialog(100);
			dataManager.loadSupplyDemand(cmpbuyId);
		} else {
			cmpbuyId = "";
		}
		
		switch (this.supplyDemandState) {
		case 0:
			// The industry chosen there comes back through onActivityResult as request 1002, which
			// fills craftIndex and the type label.
			startActivityForResult(new Intent(activity, CraftHistoryActivity.class), 1002);
			break;
		case 1:
			break;
		case 2:
			// State 2 disables the picture area, the industry label, the type group and the text
			// fields, and removes the done button.
			infoView.setEnabled(false);
			typeView.setEnabled(false);
			radioGroup.setEnabled(false);
			titleInput.setEnabled(false);
			quantityInput.setEnabled(false);
			priceInput.setEnabled(false);
			dateSpinner.setEnabled(false);
			description.setEnabled(false);
			origin.setEnabled(false);
			brands.setEnabled(false);
			format.setEnabled(false);
			doneButton.setVisibility(View.GONE);
			break;
		}
		
	}

	@Override
	public final void removeValue(String requestCode, String value) {
		int index;
		// Any reply containing 成功 counts as success; every other reply goes to the base class.
		if (value.indexOf("成功") != -1) {
			ArrayList<CraftHistoryItem> craftHistoryItems = DatabaseManager.getInstance().getCraftHistory();
			if(craftHistoryItems == null){
				craftHistoryItems = new ArrayList<CraftHistoryItem>();
			}
			CraftHistoryItem craftHistory = new CraftHistoryItem();
			craftHistory.setCraftIndex(craftIndex);
			craftHistory.setCraftName(typeView.getText().toString());
			craftHistory.setCraftPath(CraftHistoryActivity.buildCraftPath(craftIndex, ""));
			// 加入此次的行业历史记录
			craftHistoryItems.add(0, craftHistory);
			// 删除表
			DatabaseManager.getInstance().deleteTable("craft_history");
			// 重新加入前5条历史记录, 或者所有
			int count = craftHistoryItems.size()>5 ? 5 : craftHistoryItems.size();
			// The new industry sits at index 0 and at most five rows are written back. With five
			// stored entries plus the new one, the last stored entry is dropped. An industry
			// already in the list is not removed first, so it can appear twice.
			for (index=0; index<count; index++) {
				DatabaseManager.getInstance().insertCraftHistory(craftHistoryItems.get(index));
			}
			
			// 删除本地图片
			FileHelper helper = new FileHelper(photoDir.getPath());
			// After a successful submit the working icon file is removed, so the next listing
			// starts without it.
			helper.delete("produceIcon.jpg");
			
			 // Cancelling the dialog and pressing OK go to separate listeners,
			 // CancelDialogListener2 and ExitDialogListener.
			 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			 builder.setTitle("温馨提示")
			 .setMessage("信息已提交成功，将在2个工作日内审核通过，请耐心等待")
			 .setOnCancelListener(new CancelDialogListener2(this))
			 .setPositiveButton("确定", new ExitDialogListener(this))
			 .show();
		} else {
			super.removeValue(requestCode, value);

		}
	}

	/**
	 * 跳转到拍照界面，宿主界面为[发布供求]界面
	 * */
	protected final void takePhoto() {
		try {
			// mkdirs creates the camera folder if it is missing, before the camera app is asked to
			// write into it.
			photoDir.mkdirs();
			// The name is the current time in yyyyMMdd_hhmmss form plus .jpg, where hh is the
			// 12-hour field.
			cameraFile = new File(photoDir, DateFormat.format("yyyyMMdd_hhmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg");
			File temp = cameraFile;
			int requestCode = 1003;
			Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
			// The result returns as request 1003, which hands this file on to the crop step.
			startActivityForResult(intentCamera, requestCode);

		} catch (ActivityNotFoundException err) {
			showToast("拍照错误！", Toast.LENGTH_LONG);
		}
	}

	/**
	 * 跳转到从本地获取图片界面，宿主界面为[发布供求]界面
	 * */
	protected final void pickPhoto() {
		try {// 调用本地相册
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			// Crop extras with a 1:1 aspect ask the picker for a square crop written to
			// produceIcon.jpg; the result returns as request 1001.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1); 	// 单位：宽
			intent.putExtra("aspectY", 1); 	// 单位：高
			File file = new File(photoDir + "/produceIcon.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, 1001);

		} catch (ActivityNotFoundException err) {
			showToast("本地图片获取失败！", Toast.LENGTH_LONG);
		}
	}
	
	Bitmap icon;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled picker, leaves the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001:
				// Gallery pictures and cropped camera pictures both land here, read from
				// produceIcon.jpg rather than from the returned intent.
				icon = BitmapFactory.decodeFile(photoDir + "/produceIcon.jpg");
				iconView.setImageBitmap(icon);
				iconText.setText("修改图片");
				break;
			case 1002:
				craftIndex = data.getStringExtra("craft_index");
				typeView.setText(data.getStringExtra("craft_name"));
				break;
			case 1003:// 拍照
				File temp = cameraFile;
				try {
					Uri uri = Uri.fromFile(temp);
					// The camera photo goes to a crop activity with the same square extras and
					// output file, and its result comes back as request 1001. Any exception while
					// starting it only shows a toast.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);  // 单位：宽
					intent.putExtra("aspectY", 1);  // 单位：高
					
					intent.putExtra("noFaceDeteciton", true);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir + "/produceIcon.jpg")));
					startActivityForResult(intent, 1001);

				} catch (Exception e) {
					showToast("剪切图片错误！", Toast.LENGTH_LONG);
				}

				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens dialog 101 instead of closing; false is returned for every key, and
		// the superclass is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(101);
		}
		return false;
	}
	
}
