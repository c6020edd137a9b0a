/*
 * Lets the user edit a stored merchant profile and send it to the server. initViews binds the
 * widgets, copies every profile value from the application settings into fields, and fills the
 * widgets from them. Sub-screens, the camera and the crop tool report back through
 * onActivityResult, keyed by request code, and each branch updates the matching fields. A submit
 * reaches registerCompany either directly or after a photo upload in addJsonValue. The "706" reply
 * then writes all fields back to settings, saves any new photos and closes the screen.
 * Package-visible fields are read by static helpers such as validateInput, which take the activity
 * as a parameter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.LocationState;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.screen.publics.CraftActivity;
import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;
import cn.gov.renrerio.nc.android.view.InputView;
import cn.gov.renrerio.nc.database.FileStorage;
import cn.gov.renrerio.nc.util.ImageUtils;
import cn.gov.renrerio.nc.util.StatementParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the radio group's listener so that sex follows whichever button is checked.
 */
public class U_EditActivity extends AbstractActivity implements
		RadioGroup.OnCheckedChangeListener {

	String ethnic;
	String fax;
	String idCard;
	String proveBookUrl;
	String proveManSex;
	String zmTel;

	private ImageView authenticateIcon;

	private TextView authenticateText;

	private Button doneButton;

	EditText summary;

	InputView contact;

	private View paperworkLayout;

	TextView typeText;

	InputView businessName;

	TextView area;

	private TextView industry;

	InputView paperworkName;

	private TextView paperworkLabel;

	private TextView realName;

	private ImageView paperworkArrow;
	private TextView paperwork;

	String sex;

	String areaCode;

	String industryCode;

	String typeCode;

	String qyCard;

	String proveMan;

	String cpImg;

	private RadioButton radioZero;
	private RadioButton radioOne;

	String cardTypeQy;
	/**
	 * The six variety slots start as empty strings, so validateInput has a value to compare before
	 * initViews assigns them. Only slots 1 and 2 have on-screen text boxes; slots 3 to 6 live only
	 * in these fields.
	 */
	String variety1Value = "";
	String variety2Value = "";
	String variety3Value = "";
	String variety4Value = "";
	String variety5Value = "";
	String variety6Value = "";

	String landline;
	private RadioGroup radioGroup;

	/**
	 * Type codes starting with "5" or "1" switch the row to licence-upload mode: it becomes
	 * clickable, its label is centred, and the status text and arrow appear while the ID input
	 * hides. Any other code gives the ID-number mode. For example, "12" gives upload mode and "3"
	 * gives ID mode. Because validateInput checks the ID only while paperworkName is visible, this
	 * choice decides whether the ID is required.
	 */
	private void updatePaperworkView(String newType) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) paperworkLabel
				.getLayoutParams();
		if (!newType.startsWith("5")
				&& !newType.startsWith("1")) {
			paperworkLayout.setOnClickListener(null);
			paperworkLabel.setText("身份证号码");
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			paperwork.setVisibility(View.GONE);
			paperworkArrow.setVisibility(View.GONE);
			paperworkName.setVisibility(View.VISIBLE);
		} else {
			paperworkLayout.setOnClickListener(paperworkListener);
			paperworkLabel.setText("营业执照上传");
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			paperwork.setVisibility(View.VISIBLE);
			paperworkArrow.setVisibility(View.VISIBLE);
			paperworkName.setVisibility(View.GONE);
		}
		// The params are set again so that the changed rule takes effect in the next layout pass.
		paperworkLabel.setLayoutParams(layoutParams);
	}

	/**
	 * Created once in initViews, then attached or detached by updatePaperworkView as the type
	 * changes.
	 */
	private ImageSelectListener paperworkListener;
	/**
	 * Set by takePhoto and read by result branches 1006 and 1008 to crop the captured image. Those
	 * branches rely on takePhoto having run earlier on this same instance.
	 */
	private File photoFile;
	Bitmap businessPhoto;
	Bitmap paperworkPhoto;
	private ImageView telephoneAddIcon;

	InputView address;

	EditText variety1;
	EditText variety2;
	private ImageView varietyAdd;

	EditText telephone;
	private View realLayout;
	private View typeLayout;

	private View industryLayout;

	private View areaLayout;

	String postalCode;

	String mail;

	String web;

	String im;

	String companyName;

	String addressText;

	String summaryText;

	String phone;

	String zmPerson;

	String cpImgFront;

	String cpImgBack;

	/**
	 * Crop and pick output files are named after their request code, for example 1007.jpg and
	 * 1009.jpg, and later steps decode them from here by that name.
	 */
	static final File cameraDir = new File(Environment
			.getExternalStorageDirectory()
			+ "/DCIM/Camera");

	// Checks the required fields; at least one variety must be filled in
	static boolean validateInput(U_EditActivity activity) {
		// The checks run in a fixed order; the first failure shows its message and returns false,
		// so only one message appears per attempt. The variety count covers both text boxes plus
		// slots 3 to 6. For example, an empty box 1 with "apple" in box 2 gives a count of 1,
		// which passes.
		boolean valid = false;
		// Reading the two boxes again means typed edits replace whatever initViews or result 1004
		// stored in these slots.
		activity.variety1Value = activity.variety1.getText().toString();
		activity.variety2Value = activity.variety2.getText().toString();
		int filledCount;
		if (!activity.variety1Value.equals("")) {
			filledCount = 1;
		} else {
			filledCount = 0;
		}
		if (!activity.variety2Value.equals("")) {
			filledCount++;
		}
		if (!activity.variety3Value.equals("")) {
			filledCount++;
		}
		if (!activity.variety4Value.equals("")) {
			filledCount++;
		}
		if (!activity.variety5Value.equals("")) {
			filledCount++;
		}
		if (!activity.variety6Value.equals("")) {
			filledCount++;
		}
		if (activity.businessName.getText().toString().length() == 0) {
			activity.showToast("请输入商户名称！", Toast.LENGTH_LONG);
		} else if (activity.contact.getText().toString().length() == 0) {
			activity.showToast("请输入联系人!", Toast.LENGTH_LONG);
		} else if (activity.address.getText().toString().length() == 0) {
			activity.showToast("请如实填写您的联系地址!", Toast.LENGTH_LONG);
		} else if (activity.summary.getText().toString().length() == 0) {
			activity.showToast("简介不能为空！", Toast.LENGTH_LONG);
		} else if (activity.telephone.getText().toString().length() == 0) {
			activity.showToast("请输入移动号码！", Toast.LENGTH_LONG);
		} else if (activity.area.getText().toString().length() == 0) {
			activity.showToast("请选择城市!", Toast.LENGTH_LONG);
		} else if (activity.paperworkName.getVisibility() == View.VISIBLE
				&& activity.paperworkName.getText().toString().length() == 0) {
			activity.showToast("请输入身份证号码!", Toast.LENGTH_LONG);
		} else if (activity.paperworkName.getVisibility() == View.VISIBLE
				&& activity.paperworkName.getText().toString().length() < 18) {
			activity.showToast("身份证号码位数不足!", Toast.LENGTH_LONG);
		} else if (activity.industryCode.equals("")) {
			activity.showToast("请选择主营行业!", Toast.LENGTH_LONG);
		} else if (filledCount <= 0) {
			activity.showToast("请如实填写主营品种，至少填写一个!",
					Toast.LENGTH_LONG);
		} else {
			valid = true;
		}
		return valid;
	}

	// Lets the user choose between the camera and the gallery
	static void showPhotoSourceDialog(U_EditActivity activity, int requestCode) {
		// Wraps the activity in the light theme for both the list and the dialog. Item 0 takes a
		// photo and item 1 picks from the gallery. The index and requestCode go to
		// EditPhotoChoiceDialogListener; -1 leaves no item preselected.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity.activity,
				android.R.style.Theme_Light);
		String[] items = { "拍照", "从相册中选择" };
		ArrayAdapter<String> adapter = new ArrayAdapter<>(wrapper,
				android.R.layout.simple_list_item_1, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle("请选择");
		builder.setSingleChoiceItems(adapter, -1, new EditPhotoChoiceDialogListener(
				activity, requestCode));
		builder.setNegativeButton("返回", new EditDismissDialogListener(activity));
		builder.create().show();
	}

	static void showShortToast(U_EditActivity activity, String text) {
		activity.showToast(text, Toast.LENGTH_SHORT);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_edit;
	}

	/**
	 * Sends the 1:1 crop intent, writing its output to cameraDir/<requestCode>.jpg. The result
	 * returns with the same code, so branch 1007 or 1009 can decode that file. Any exception
	 * becomes a toast.
	 */
	private void cropImage(File srcFile, int menuId_pickCrop) {
		try {
			Uri fileUri = Uri.fromFile(srcFile);
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(fileUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("noFaceDeteciton", true);

			/*
			 * 输出的路径与输出的文件名，作为剪切之后的输出
			 */
			intent.putExtra("output", Uri.fromFile(new File(cameraDir + "/"
					+ String.valueOf(menuId_pickCrop) + ".jpg")));
			startActivityForResult(intent, menuId_pickCrop);
		} catch (Exception e) {
			showToast("剪切图片错误！", Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void addJsonValue(String requestCode, Object values) throws JSONException {
		// Final reply after registration: it stores the returned URLs, copies every field into
		// settings, saves the new photos, then closes the screen.
		if (requestCode.equals("706")) {
			JSONObject object = ((JSONObject) values).getJSONObject("jsonobject");
			proveBookUrl = object.getString("prove_book_url");
			cpImg = object.getString("cp_img");
			// Closes dialog 100 before settings are written and the screen finishes.
			hideDialog(100);
			LocationState settings = NcApplication.getInstance().getSettings();
			settings.setUserName(companyName);
			settings.setCompanyImage(cpImg);
			settings.setUserType(typeCode);
			settings.setCraftIndex(industryCode);
			settings.setMainVarieties(varieties);
			settings.setProvinceIndex(areaCode);
			settings.setLandline(landline);
			settings.setMobile(phone);
			settings.setPostcode(postalCode);
			settings.setEmail(mail);
			settings.setWebsite(web);
			settings.setQqMsn(im);
			settings.setFax(fax);
			settings.setContactName(contactName);
			settings.setSex(sex);
			settings.setAddress(addressText);
			settings.setProveMan(proveMan);
			settings.setProveManSex(proveManSex);
			settings.setProveManId(proveManId);
			settings.setNation(ethnic);
			settings.setIdCard(idCard);
			settings.setProveBookUrl(proveBookUrl);
			settings.setCardTypeQy(cardTypeQy);
			settings.setQyCard(qyCard);
			settings.setZmPerson(zmPerson);
			settings.setZmTel(zmTel);
			settings.setContent(summaryText);
			Bitmap bitmap2;
			ByteArrayOutputStream bout;
			byte[] icon;
			// Each photo is stored only if one was chosen during this visit. The business photo
			// goes under TMP_ICON_FILE, the name initViews passes to ImageUtils.loadImage. PNG is
			// lossless, so the quality value of 100 has no effect.
			if (businessPhoto != null) {
				bitmap2 = businessPhoto;
				bout = new ByteArrayOutputStream();
				bitmap2.compress(Bitmap.CompressFormat.PNG, 100, bout);
				icon = bout.toByteArray();
				FileStorage.getInstance().saveFile(
						icon, U_HomeActivity.TMP_ICON_FILE);
			}
			if (paperworkPhoto != null) {
				bitmap2 = paperworkPhoto;
				bout = new ByteArrayOutputStream();
				bitmap2.compress(Bitmap.CompressFormat.PNG, 100, bout);
				icon = bout.toByteArray();
				FileStorage.getInstance().saveFile(
						icon, "tmp_business.jpg");
			}
			// Marks the profile's info state as "3" before closing.
			NcApplication.getInstance().getSettings().setInfoState("3");
			this.finish();
			showToast("更新成功！", Toast.LENGTH_LONG);
		} else if (requestCode.equals("702" + String.valueOf(1))) {
			cpImgBack = ((JSONObject) values).getJSONObject("jsonobject")
					.getString("cp_img");
			if (businessPhoto != null) {
				String photoString = ImageUtils.readFileEncoded(cameraDir + "/"
						+ String.valueOf(1009) + ".jpg");
				dataManager.uploadPic(photoString, String.valueOf(2));
			} else {
				dataManager.registerCompany(companyName, cpImgFront,
						typeCode, industryCode, varieties, areaCode,
						landline, phone, postalCode, mail, web, im, fax,
						contactName, sex, addressText, proveMan,
						proveManSex, proveManId, ethnic, idCard, cpImgBack,
						cardTypeQy, qyCard, zmPerson, zmTel, summaryText);
			}
		} else if (requestCode.equals("702" + String.valueOf(2))) {
			// Second step of the upload chain: the returned image becomes cpImgFront, and
			// registration then sends both image references.
			cpImgFront = ((JSONObject) values).getJSONObject("jsonobject")
					.getString("cp_img");
			dataManager.registerCompany(companyName, cpImgFront, typeCode,
					industryCode, varieties, areaCode, landline, phone,
					postalCode, mail, web, im, fax, contactName, sex,
					addressText, proveMan, proveManSex, proveManId, ethnic,
					idCard, cpImgBack, cardTypeQy, qyCard, zmPerson, zmTel,
					summaryText);
		}
	}

	@Override
	public final void addValue(String requestCode, String value) {
		// For any plain-string reply, closes dialog 100 and shows the text. A null value shows a
		// generic request error instead; toast is always non-null by the time it is checked.
		hideDialog(100);
		Toast toast = null;
		if (value == null) {
			toast = Toast.makeText(getApplicationContext(), "请求数据错误", Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(getApplicationContext(), value, Toast.LENGTH_LONG);
		}
		if (toast != null) {
			toast.show();
		}
	}

	String contactName;

	String varieties;

	@Override
	protected final void initViews() {
		setTitleBar("编辑资料", null, null);
		setBackClickListener(new BackKeyClickListener(this));

		View authenticateInfo = findViewById(R.id.u_authenticate_info);
		authenticateIcon = (ImageView) authenticateInfo
				.findViewById(R.id.u_authenticate_icon);
		authenticateText = (TextView) authenticateInfo
				.findViewById(R.id.u_authenticate_text);
		authenticateInfo.setOnClickListener(new EditSelectListener(this));

		// type chose
		typeLayout = findViewById(R.id.u_type_layout);
		typeText = (TextView) typeLayout.findViewById(R.id.u_type_text);
		typeLayout.setOnClickListener(new TypeChooseLauncherListener(this));

		businessName = (InputView) findViewById(R.id.u_authenticate_business_name);

		paperworkLayout = findViewById(R.id.u_authenticate_paperwork_layout);
		paperworkLabel = (TextView) paperworkLayout
				.findViewById(R.id.u_authenticate_paperwork_lable);
		paperworkListener = new ImageSelectListener(this, (byte) 0);
		paperwork = (TextView) paperworkLayout
				.findViewById(R.id.u_authenticate_paperwork);
		paperworkArrow = (ImageView) paperworkLayout
				.findViewById(R.id.u_authenticate_paperwork_arrow_icon);
		paperworkName = (InputView) paperworkLayout
				.findViewById(R.id.u_authenticate_paperwork_name);
		// Hidden by default, so a type of "" or "0", which skips updatePaperworkView, leaves the
		// ID input hidden and unchecked.
		paperworkName.setVisibility(View.GONE);

		// real name
		realLayout = findViewById(R.id.u_authenticate_real_layout);
		realName = (TextView) realLayout
				.findViewById(R.id.u_authenticate_real);
		realLayout.setOnClickListener(new AuthenticateLauncherListener(this));

		// industry chose
		industryLayout = findViewById(R.id.u_authenticate_industry_layout);
		industry = (TextView) industryLayout
				.findViewById(R.id.u_authenticate_industry);
		industryLayout.setOnClickListener(new CraftLauncherListener(this));

		// area chose
		areaLayout = findViewById(R.id.u_authenticate_area_layout);
		area = (TextView) areaLayout.findViewById(R.id.u_authenticate_area);
		areaLayout.setOnClickListener(new ProvinceLauncherListener(this));

		// varieties
		variety1 = (EditText) findViewById(R.id.u_authenticate_variety1);
		variety2 = (EditText) findViewById(R.id.u_authenticate_variety2);
		varietyAdd = (ImageView) findViewById(R.id.u_variety_add);
		varietyAdd.setOnClickListener(new VarietiesLauncherListener(this));

		// phone
		telephone = (EditText) findViewById(R.id.u_authenticate_telphone);
		telephoneAddIcon = (ImageView) findViewById(R.id.u_telphone_add);
		telephoneAddIcon.setOnClickListener(new ContactLauncherListener(this));

		contact = (InputView) findViewById(R.id.u_authenticate_contact);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_select);
		radioGroup.setOnCheckedChangeListener(this);
		radioZero = (RadioButton) radioGroup.findViewById(R.id.reg_radio_0);
		radioOne = (RadioButton) radioGroup.findViewById(R.id.reg_radio_1);
		radioZero.setChecked(true);

		address = (InputView) findViewById(R.id.u_authenticate_address);

		summary = (EditText) findViewById(R.id.u_authenticate_summary);

		doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(new SubmitConfirmListener(this));

		// Both start empty, so a registration that uploads no new photo sends empty image
		// references.
		this.cpImgBack = "";
		this.cpImgFront = "";

		LocationState settings = NcApplication.getInstance().getSettings();
		this.companyName = settings.getUserName();

		this.typeCode = settings.getUserType();

		this.industryCode = settings.getCraftIndex();

		this.varieties = settings.getMainVarieties();

		this.areaCode = settings.getProvinceIndex();

		this.landline = settings.getLandline();

		this.phone = settings.getMobile();

		this.postalCode = settings.getPostcode();

		this.mail = settings.getEmail();

		this.web = settings.getWebsite();

		this.im = settings.getQqMsn();

		this.fax = settings.getFax();

		this.contactName = settings.getContactName();

		this.sex = settings.getSex();

		this.addressText = settings.getAddress();

		this.proveMan = settings.getProveMan();

		this.proveManSex = settings.getProveManSex();

		this.proveManId = settings.getProveManId();

		this.ethnic = settings.getNation();

		this.idCard = settings.getIdCard();

		this.proveBookUrl = settings.getProveBookUrl();

		this.cardTypeQy = settings.getCardTypeQy();

		this.qyCard = settings.getQyCard();

		this.zmPerson = settings.getZmPerson();

		this.zmTel = settings.getZmTel();

		this.cpImg = settings.getCompanyImage();

		this.summaryText = settings.getContent();

		ImageUtils.loadImage(authenticateIcon,
				U_HomeActivity.TMP_ICON_FILE, U_HomeActivity.ICON_NAME,
				this.cpImg);
		businessName.setText(this.companyName);

		// "" or "0" means no type is chosen, and the hint is shown. Any other code is shown by
		// role name and sets the paperwork mode.
		if (this.typeCode.equals("") || this.typeCode.equals("0")) {
			this.typeText.setText("");
			this.typeText.setHint("请选择");
		} else {
			this.typeText.setTag(this.typeCode);
			this.typeText.setText(U_TypeChooseActivity
					.lookupRoleName(this.typeCode));
			updatePaperworkView(this.typeCode);
		}

		this.paperworkName.setText(this.idCard);
		// The tag keeps the URL itself, while the text only shows whether a licence has been
		// uploaded.
		this.paperwork.setTag(this.proveBookUrl);
		if (this.proveBookUrl.equals("")) {
			this.paperwork.setText("未上传");
		} else {
			this.paperwork.setText("已上传");
		}

		this.industry.setText(CraftActivity
				.getCraftName(this.industryCode));
		this.area.setText(ProvinceActivity
				.getProvinceName(this.areaCode));

		// Splits the stored variety string into up to six slots, and missing positions become "".
		// For example, two parsed items leave slots 3 to 6 empty.
		Vector<String> vs = StatementParser.parse(this.varieties);

		this.variety1Value = vs.size() > 0 ? vs.elementAt(0) : "";
		this.variety2Value = vs.size() > 1 ? vs.elementAt(1) : "";
		this.variety3Value = vs.size() > 2 ? vs.elementAt(2) : "";
		this.variety4Value = vs.size() > 3 ? vs.elementAt(3) : "";
		this.variety5Value = vs.size() > 4 ? vs.elementAt(4) : "";
		this.variety6Value = vs.size() > 5 ? vs.elementAt(5) : "";

		variety1.setText(this.variety1Value);
		variety2.setText(this.variety2Value);
		this.telephone.setText(this.phone);
		contact.setText(this.contactName);
		// Any stored value other than "1" or "2" leaves radioZero checked, but sex keeps the
		// stored value.
		if (this.sex.equals("1")) {
			this.radioZero.setChecked(true);
		} else if (this.sex.equals("2")) {
			this.radioOne.setChecked(true);
		}

		this.address.setText(this.addressText);
		this.summary.setText(this.summaryText);
	}

	@Override
	public final void removeValue(String requestCode, String value) {
		super.removeValue(requestCode, value);
		this.finish();
	}

	/**
	 * Creates the folder if needed and names the capture after the current time. photoFile is kept
	 * so that result 1006 or 1008 can crop it afterwards.
	 */
	protected final void takePhoto(int menuId) {
		try {
			cameraDir.mkdirs();
			photoFile = new File(cameraDir, DateFormat.format(
					"yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
			File srcFile = photoFile;
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(srcFile));
			startActivityForResult(intent, menuId);
		} catch (ActivityNotFoundException e) {
			showToast("拍照错误！", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Asks a gallery app for an image, with 1:1 crop extras and output to cameraDir/<menuId>.jpg.
	 * When menuId is 1007 or 1009, the matching result branch decodes that file directly.
	 */
	protected final void pickPhoto(int menuId) {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("output", Uri.fromFile(new File(cameraDir + "/"
					+ String.valueOf(menuId) + ".jpg")));

			startActivityForResult(intent, menuId);
		} catch (ActivityNotFoundException e) {
			this.showToast("本地图片获取失败！", Toast.LENGTH_LONG);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled sub-screen leaves every field
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				// Both the type and the area change only when the sub-screen returned the expected
				// extra.
				if (data.hasExtra("u_type_code")) {
					typeCode = data.getStringExtra("u_type_code");
					typeText.setTag(typeCode);
					typeText.setText(data.getStringExtra("u_type_name"));
					updatePaperworkView(typeCode);
				}
				break;
			case 1001:
				if (data.hasExtra("index")) {
					areaCode = data.getStringExtra("index");
					area.setText(data.getStringExtra("name"));
				}
				break;
			case 1002:
				industryCode = data.getStringExtra("craft_index");
				industry.setText(data.getStringExtra("craft_name"));
				break;
			case 1004:
				// Replaces all six slots, but only the first two are shown on screen.
				variety1Value = data.getStringExtra("VARIETIES1");
				variety2Value = data.getStringExtra("VARIETIES2");
				variety3Value = data.getStringExtra("VARIETIES3");
				variety4Value = data.getStringExtra("VARIETIES4");
				variety5Value = data.getStringExtra("VARIETIES5");
				variety6Value = data.getStringExtra("VARIETIES6");
				variety1.setText(variety1Value);
				variety2.setText(variety2Value);
				break;
			case 1005:
				landline = data.getStringExtra("landline_key");
				phone = data.getStringExtra("phone_key");
				fax = data.getStringExtra("fax_key");
				postalCode = data.getStringExtra("postal_code_key");
				web = data.getStringExtra("web_key");
				mail = data.getStringExtra("mail_key");
				im = data.getStringExtra("im_key");
				telephone.setText(phone);
				break;
			case 1006:
				// Camera results 1006 and 1008 go on to a crop, which comes back as 1007 or 1009
				// respectively.
				cropImage(photoFile, 1007);
				break;
			case 1007:
				this.paperworkPhoto = BitmapFactory.decodeFile(cameraDir + "/"
						+ String.valueOf(1007) + ".jpg");
				paperwork.setText("已选择");
				break;
			case 1008:
				this.cropImage(this.photoFile, 1009);
				break;
			case 1009:
				this.businessPhoto = BitmapFactory.decodeFile(cameraDir + "/"
						+ String.valueOf(1009) + ".jpg");
				authenticateIcon.setImageBitmap(this.businessPhoto);
				authenticateText.setText("修改商户照片");
				break;
			case 1010:
				// Clears both the selected licence image and the stored URL, so the row reads as
				// not uploaded again.
				this.paperworkPhoto = null;
				this.proveBookUrl = "";
				paperwork.setText("未上传");
				break;
			case 1011:
				// Updates the authentication fields from the sub-screen. proveManId among them is
				// later sent in registerCompany and saved on "706".
				this.ethnic = data.getStringExtra("ethnic");
				this.qyCard = data.getStringExtra("qy_card");
				this.proveMan = data.getStringExtra("prove_man");
				this.proveManSex = data.getStringExtra("prove_man_sex");
				this.proveManId = data.getStringExtra("prove_man_id");
				break;
			case 1012:
				this.ethnic = data.getStringExtra("ethnic");
				this.idCard = data.getStringExtra("id_card");
				this.zmPerson = data.getStringExtra("zm_person");
				this.zmTel = data.getStringExtra("zm_tel");
				// Reuses the 1007.jpg file only when the sub-screen sets image_key; otherwise any
				// previously chosen licence image is dropped.
				boolean pic = data.hasExtra("image_key");
				if (pic) {
					this.paperworkPhoto = BitmapFactory.decodeFile(cameraDir
							+ "/" + String.valueOf(1007)
							+ ".jpg");
				} else {
					this.paperworkPhoto = null;
				}
				paperworkName.setText(idCard);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to sex code "1" or "2". Any other id leaves sex unchanged.
		if (checkedId == this.radioZero.getId()) {
			sex = "1";
		} else if (checkedId == this.radioOne.getId()) {
			sex = "2";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens dialog 101. Every key returns false, and the superclass handler is
		// never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.showDialog(101);
		}
		return false;
	}

	String proveManId;

}
