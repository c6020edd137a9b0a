/*
 * Edit screen for merchant verification details. initViews fills four InputView fields, the icon
 * and a two-button radio group from the launching Intent's extras, and hands done-button clicks to
 * SubmitMerchantAuthListener. The radio group reports back through onCheckedChanged, which keeps
 * selectedType at "1" or "2" for the first or second button. validateInput is a static helper that
 * checks the fields in a fixed order. The back key opens dialog 101.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.InputView;
import cn.gov.renrerio.nc.util.ImageUtils;

public class U_AuthenticateMerchantActivity extends AbstractActivity implements RadioGroup.OnCheckedChangeListener {

	private ImageView icon;
	Intent intent;
	InputView codeInput, nameInput, ethnicInput, cardInput;
	private Button doneButton;
	
	private RadioGroup selectGroup;
	private RadioButton firstRadio, secondRadio;
	String selectedType;

	/** 依次检查必填项，缺项时提示并返回 false */
	static boolean validateInput(U_AuthenticateMerchantActivity activity) {
		// Only the first empty field, in the order ethnic, code, name, card, gets a toast, so one
		// message shows per attempt. Text made only of spaces is not "" and passes.
		boolean valid = false;
		if(activity.ethnicInput.getText().toString().equals("")){
			activity.showToast("请输入民族", Toast.LENGTH_SHORT);
		}else if(activity.codeInput.getText().toString().equals("")){
			activity.showToast("请输入证件代码", Toast.LENGTH_SHORT);
		}else if(activity.nameInput.getText().toString().equals("")){
			activity.showToast("请输入真实姓名", Toast.LENGTH_SHORT);
		}else if(activity.cardInput.getText().toString().equals("")){
			activity.showToast("请输入身份证号码", Toast.LENGTH_SHORT);
		}else{
			valid = true;
		}
		return valid;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_authenticate_merchant;
	}

	@Override
	public final void addJsonValue(String messageType, Object messageObject) {
	}

	@Override
	protected final void initViews() {
		setTitleBar("编辑资料", null, null);
		selectGroup = (RadioGroup)findViewById(R.id.radioGroup_select);
 		selectGroup.setOnCheckedChangeListener(this);
 		firstRadio = (RadioButton) selectGroup.findViewById(R.id.reg_radio_0);
		secondRadio = (RadioButton) selectGroup.findViewById(R.id.reg_radio_1);
 		
		// The listener is already registered here, so checking the first button runs
		// onCheckedChanged and sets selectedType to "1" before any extras are read.
		firstRadio.setChecked(true);
		
 		icon = (ImageView) findViewById(R.id.u_authenticate_merchant_icon);
		codeInput = (InputView) findViewById(R.id.u_authenticate_merchant_code);
		nameInput = (InputView) findViewById(R.id.u_authenticate_merchant_name);
		ethnicInput = (InputView) findViewById(R.id.u_authenticate_merchant_ethnic);
		cardInput = (InputView) findViewById(R.id.u_authenticate_merchant_card);
		doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(new SubmitMerchantAuthListener(this));
		intent = getIntent();

		// A local file path under "image_key" wins over a remote "image_path"; with neither extra,
		// icon is left as it is.
		if(intent.hasExtra("image_key")){
			Bitmap image = BitmapFactory.decodeFile(intent.getStringExtra("image_key"));
			icon.setImageBitmap(image);
		}else if(intent.hasExtra("image_path")){
			String imageUrl = intent.getStringExtra("image_path");
			ImageUtils.loadImage(icon, "tmp_business.jpg", "business_icon", imageUrl);
		}
		
		ethnicInput.setText(intent.getStringExtra("ethnic"));
		codeInput.setText(intent.getStringExtra("qy_card"));    			
		nameInput.setText(intent.getStringExtra("prove_man"));						
		cardInput.setText(intent.getStringExtra("prove_man_id"));				
		
		// A sex extra of "1" keeps the first button checked. Any other value checks the second
		// button, which sets selectedType to "2" through onCheckedChanged.
		if(intent.getStringExtra("prove_man_sex").equals("1")){
			firstRadio.setChecked(true);
		}else{
			secondRadio.setChecked(true);
			
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checkedId matching neither button, such as the -1 that clearCheck sends, leaves
		// selectedType unchanged.
		if(checkedId == firstRadio.getId()){
			selectedType = "1";
		}else if(checkedId == secondRadio.getId()) {
			selectedType = "2";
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
