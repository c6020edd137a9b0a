/*
 * Drives a form for drafting or editing a purchase demand and sending it for review. initViews
 * binds the views and listeners, fills defaults such as today's dates and the first contact, and,
 * when a "cmpbuy_id" extra is present, asks dataManager to load that demand. The reply comes back
 * through addJsonValue with code "737" and fills the form, while code "7021" delivers an uploaded
 * image URL and triggers submitToServer. validateInput must succeed before submitting, because it
 * is the step that copies the widgets into the string fields that submitToServer sends. A success
 * reply in removeValue records the craft in a five-entry history and shows a confirmation dialog,
 * and onActivityResult handles the area, province, camera, gallery and crop screens.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.core.util.FileUtil;
import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CraftHistoryCache;
import cn.gov.renrerio.nc.android.datamodels.UserInfo;
import cn.gov.renrerio.nc.android.model.CraftHistoryItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.screen.publics.CraftHistoryActivity;
import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;
import cn.gov.renrerio.nc.android.view.InputView;
import cn.gov.renrerio.nc.database.DatabaseManager;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑采购——起草信息提交审核——编辑采购类。
 */
public class EditDemandActivity extends AbstractActivity {

    /**
     * Set in initViews to true on API 19 and above, and read by buildCropIntent and openGallery;
     * being static, it holds the last value written by any instance.
     */
    private static boolean useDocumentApi = false;
    /**
     * Shared folder for picked images: the crop always writes 1009.jpg, the gallery request names
     * 1014.jpg and the camera writes a timestamped file.
     */
    static final File imageCacheDir = new File(FileUtil.getImageDirPath());
    private TextView cityArea1;
    private TextView cityArea2;
    private TextView cityArea3;
    private TextView cityArea4;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    private InputView anotherName1Input;
    private InputView anotherName2Input;
    private InputView backupInput;
    private InputView otherAreaInput;
    private InputView specInput;
    private InputView useInput;
    private InputView descInput;
    /**
     * Decoded from the cropped 1009.jpg when request 1009 returns, and cleared when request 1010
     * returns.
     */
    Bitmap thumbnail;
    private AreaPickListener areaListener;
    private PricePickListener priceListener;
    private RadioGroup linkManGroup;
    private RadioGroup secretGroup;
    private View demandImageLayout;
    private TextView titleInfo;
    RadioButton linkMan1Button;
    RadioButton linkMan2Button;
    TextView quantityUnitView;
    TextView priceUnitView;
    private TextView areaView;
    private InputView productNameInput;
    private InputView quantityInput;
    private RelativeLayout quantityLayout;
    private RelativeLayout priceLayout;
    private TextView demandImageLabel;
    private TextView demandImageUpload;
    private ImageView demandImageArrow;
    private View areaLayout;
    /**
     * Unit labels from R.array.unit_type, used to split stored quantity and price strings back
     * into number and unit.
     */
    String[] unitNames;
    TextView startDateView;
    TextView endDateView;
    DatePickerDialog startDatePicker;
    DatePickerDialog endDatePicker;
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    RadioButton openSecretButton;
    RadioButton submitOpenButton;
    RadioButton neverVisibleButton;
    /**
     * Which contact radio is chosen: "1" or "2", defaulting to "1" in initViews.
     */
    String linkManType;
    /**
     * Visibility choice sent to the server: "0", "1" or "2", matching the three radio buttons,
     * default "0".
     */
    String secretType;
    private Button doneButton;
    private Spinner demandDateSpinner;
    /**
     * Codes from R.array.supply_demand_id, looked up by spinner position, so this array must stay
     * in the same order as R.array.supply_demand_date that fills the spinner.
     */
    String[] supplyDemandIds;
    UserInfo userInfo;
    private DemandImageListener demandImageListener;
    private String craftIndex;
    private String craftName;
    private String cgTitle;
    private String anotherName;
    private String backupInfo;
    private String quantity;
    private String unit;
    private String provinceIndex;
    private String startDate;
    private String endDate;
    private String demandDateCode;
    private String minPrice;
    private String maxPrice;
    private String priceUnit;
    private String spec;
    private String purpose;
    private String content;
    private String linkMan;
    private String linkPhone;
    private String linkLandline;
    private String secondLinkMan;
    private String secondLinkPhone;
    private String secondLinkLandline;
    private String cmpbuyId;
    /**
     * Image URL from the loaded demand ("cg_pic"), replaced by the "7021" upload reply, and set to
     * "" when request 1010 returns.
     */
    String imageUrl;
    private String cgIndex;
    private String abateDateNum;
    /**
     * Each areaNIndex is null while its slot is unpicked; validateInput joins the non-null ones
     * with ";".
     */
    private String area1Index;
    private String area1Name;
    private String area2Index;
    private String area2Name;
    private String area3Index;
    private String area3Name;
    private String area4Index;
    private String area4Name;
    private String[] anotherNameParts;
    private String priceRange;
    private String dateRange;
    private String prodName;
    private String prodArea;
    private String areaIndexes;
    private String userId;
    /**
     * Position in unitNames of the unit that splitUnit last matched.
     */
    int unitIndex;
    int pickIndex;
    /**
     * Camera output file, kept so request 1006 can hand the same file to the crop screen.
     */
    private File imageFile;
    private Intent intent;

    /**
     * userInfo is built at construction so initViews can already read the contact names and
     * numbers.
     */
    public EditDemandActivity() {
        userInfo = new UserInfo();
    }

    private static Intent buildCropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (useDocumentApi && uri.toString().indexOf("content://") == 0) {
            uri = Uri.fromFile(new File(FileUtil.getPathFromUri(NcApplication.getInstance(), uri)));
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("noFaceDeteciton", true);
        // A fixed output path lets request 1009 decode the result without reading anything from
        // the returned Intent.
        intent.putExtra("output", Uri.fromFile(new File(imageCacheDir + "/1009.jpg")));
        return intent;
    }

    /**
     * Splits a stored quantity such as "500吨" (if "吨" is in unitNames) into {"500", "吨"} and
     * records the unit's position in unitIndex. Names are tried from the last to the first and the
     * first hit wins, so later array entries take precedence; returns null when no unit occurs.
     */
    private String[] splitUnit(String s) {
        String as[] = null;
        for (int i = unitNames.length - 1; i >= 0; i--) {
            int j = s.indexOf(unitNames[i]);
            if (j != -1) {
                as = (new String[]{s.substring(0, j), unitNames[i]});
                unitIndex = i;
                break;
            }
        }

        return as;
    }

    /**
     * Lets the user choose the image source: camera or album.
     */
    static void showImagePickDialog(EditDemandActivity activity) {
        // The light theme wrapper styles both the dialog and its list rows.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
        String[] items = {"拍照", "从相册中选择"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(wrapper, android.R.layout.simple_list_item_1, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle("请选择");
        // -1 means no row starts selected; the tap on camera or album is handled by
        // ImageSourceClickListener.
        builder.setSingleChoiceItems(adapter, -1, new ImageSourceClickListener(activity));
        builder.setNegativeButton("返回", new ImageSourceBackListener(activity));
        builder.create().show();
    }

    /**
     * Like splitUnit but looks for "元/" plus a unit, so "10-20元/斤" (with "斤" in unitNames) gives
     * {"10-20", "元/斤"}; returns null when none matches and leaves unitIndex untouched.
     */
    private String[] splitPriceUnit(String s) {
        String as[] = null;
        for (int i = unitNames.length - 1; i >= 0; i--) {
            int j = s.indexOf((new StringBuilder()).append("元/").append(unitNames[i]).toString());
            if (j != -1) {
                as = (new String[]{s.substring(0, j), (new StringBuilder()).append("元/").append(unitNames[i]).toString()});
                break;
            }
        }

        return as;
    }

    /**
     * Sends the fields filled by validateInput plus imageUrl; cmpbuyId is "" for a new demand and
     * the loaded id when editing. The arguments are positional, so their order must match
     * submitDemand.
     */
    final void submitToServer() {
        dataManager.submitDemand(cmpbuyId, userId, craftIndex, imageUrl, cgTitle, anotherName, backupInfo, quantity, unit, areaIndexes, prodArea, provinceIndex, startDate, endDate,
                demandDateCode, minPrice, maxPrice, priceUnit, spec, purpose, content, linkMan, linkPhone, linkLandline, secondLinkMan, secondLinkPhone, secondLinkLandline, linkManType,
                secretType);
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false. Only
     * when every field is present and compareDates does not return -1 are the widgets copied into
     * the fields and true returned; a ParseException from the date text also yields false.
     */
    final boolean validateInput() {
        boolean flag;
        flag = false;
        if (productNameInput.getText().toString().length() == 0) {
            showToast("请输入产品名称!");
        } else if (quantityInput.getText().toString().length() == 0) {
            showToast("请输入采购量!");
        } else if (quantityUnitView.getText().toString().equals("单位")) {
            showToast("请选择数量单位！");
        } else if (cityArea1.getText().toString().equals("请选择") && cityArea2.getText().toString().equals("请选择")
                && cityArea3.getText().toString().equals("请选择") && cityArea4.getText().toString().equals("请选择")) {
            showToast("指定货源至少选一个!");
        } else if (areaView.getText().toString().length() == 0) {
            showToast("请选择采购地点!");
        } else if (startDateView.getText().toString().length() == 0) {
            showToast("请输入采购开始时间!");
        } else if (descInput.getText().toString().length() == 0) {
            showToast("请输入补充说明!");
        } else if (endDateView.getText().toString().length() == 0) {
            showToast("请输入采购结束时间!");
        } else {
            try {
                // Compares the two date texts as shown; a result of -1 is rejected.
                int status = FileUtil.compareDates(startDateView.getText().toString(), endDateView.getText().toString());
                if (status == -1) {
                    showToast("开始时间比较早于结束时间!");
                } else {
                    // Contact details come from userInfo, not from the form; linkManType tells the
                    // server which contact applies.
                    linkMan = userInfo.getLinkMan1Name();
                    linkPhone = userInfo.getLinkMan1Mobile();
                    linkLandline = userInfo.getLinkMan1Phone();
                    secondLinkMan = userInfo.getLinkMan2Name();
                    secondLinkPhone = userInfo.getLinkMan2Mobile();
                    secondLinkLandline = userInfo.getLinkMan2Phone();
                    userId = NcApplication.getInstance().getSettings().getUserCode();
                    cgTitle = productNameInput.getText().toString();
                    // The two aliases are joined with ";", the same separator that addJsonValue
                    // splits on; two empty inputs give ";".
                    anotherName = anotherName1Input.getText().toString() + ";" + anotherName2Input.getText().toString();
                    backupInfo = backupInput.getText().toString();
                    quantity = quantityInput.getText().toString();
                    unit = quantityUnitView.getText().toString();
                    // Reset first so a value left from loading is rebuilt from the current slots;
                    // e.g. slots 1 and 3 set gives "i1;i3", and null slots are skipped.
                    areaIndexes = null;
                    if (area1Index != null) {
                        areaIndexes = area1Index;
                    }
                    if (area2Index != null) {
                        areaIndexes = areaIndexes == null ? area2Index : (new StringBuilder()).append(areaIndexes).append(";").append(area2Index).toString();
                    }
                    if (area3Index != null) {
                        areaIndexes = areaIndexes == null ? area3Index : (new StringBuilder()).append(areaIndexes).append(";").append(area3Index).toString();
                    }
                    if (area4Index != null) {
                        areaIndexes = areaIndexes == null ? area4Index : (new StringBuilder()).append(areaIndexes).append(";").append(area4Index).toString();
                    }
                    prodArea = otherAreaInput.getText().toString();
                    startDate = startDateView.getText().toString();
                    endDate = endDateView.getText().toString();
                    // The spinner position indexes supplyDemandIds directly.
                    demandDateCode = supplyDemandIds[demandDateSpinner.getSelectedItemPosition()];
                    minPrice = minPriceEdit.getText().toString();
                    maxPrice = maxPriceEdit.getText().toString();
                    String str = priceUnitView.getText().toString();
                    // Keeps only the text after "/", e.g. "元/斤" gives "斤"; with no "/" indexOf
                    // returns -1, so the whole text is kept.
                    priceUnit = str.substring(str.indexOf("/") + 1, str.length());
                    spec = specInput.getText().toString();
                    purpose = useInput.getText().toString();
                    content = descInput.getText().toString();
                    flag = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_activity_editdemand;
    }

    @Override
    public final void addJsonValue(String json, Object jsonObject) throws JSONException {
        if (json.equals("7021")) {
            imageUrl = ((JSONObject) jsonObject).getJSONObject("jsonobject").getString("cp_img");
            submitToServer();
        } else if (json.equals("737")) {
            JSONObject jObject = ((JSONObject) jsonObject).getJSONObject("jsonobject");
            craftIndex = jObject.getString("craft_index");
            anotherName = jObject.getString("another_name");
            craftName = jObject.getString("craft_name");
            cgTitle = jObject.getString("cg_title");
            backupInfo = jObject.getString("some_info");
            quantity = jObject.getString("quan_heft");
            prodName = jObject.getString("prod_name");
            prodArea = jObject.getString("prod_area");
            areaIndexes = jObject.getString("prod_index");
            // "prod_index" holds up to four ";"-separated area indexes; slots beyond the array
            // length become null.
            String[] aIndexes = areaIndexes.split(";");
            area1Index = aIndexes.length > 0 ? aIndexes[0] : null;
            area2Index = aIndexes.length > 1 ? aIndexes[1] : null;
            area3Index = aIndexes.length > 2 ? aIndexes[2] : null;
            area4Index = aIndexes.length > 3 ? aIndexes[3] : null;
            dateRange = jObject.getString("cg_date");
            cgIndex = jObject.getString("cg_index");
            provinceIndex = jObject.getString("p_index");
            spec = jObject.getString("prod_spec");
            purpose = jObject.getString("purpose");
            content = jObject.getString("content");
            priceRange = jObject.getString("cg_price");
            imageUrl = jObject.getString("cg_pic");
            linkMan = jObject.getString("link_man");
            abateDateNum = jObject.getString("abate_date_num");
            secretType = jObject.getString("backup2");
            String title = "类别：  [采购]  [" + craftName + "]";
            titleInfo.setText(title);
            if (!anotherName.equals("") || anotherName != null) {
                anotherNameParts = anotherName.split(";");
            }
            if (anotherNameParts.length > 0) {
                anotherName1Input.setText(anotherNameParts[0]);
            }
            if (anotherNameParts.length > 1) {
                anotherName1Input.setText(anotherNameParts[0]);
                anotherName2Input.setText(anotherNameParts[1]);
            }
            productNameInput.setText(cgTitle);
            backupInput.setText(backupInfo);
            // "cg_date" has the form "A至B", giving start "A" and end "B"; without "至",
            // substring(0, -1) throws StringIndexOutOfBoundsException.
            startDate = dateRange.substring(0, dateRange.indexOf("至"));
            startDateView.setText(startDate);
            endDate = dateRange.substring(dateRange.indexOf("至") + 1, dateRange.length());
            endDateView.setText(endDate);
            // The stored quantity carries its unit; when no known unit is found the whole text
            // goes into the number field and the unit label keeps its current text.
            String s2[] = splitUnit(quantity);
            if (s2 == null) {
                quantityInput.setText(quantity);

            } else {
                quantityInput.setText(s2[0]);
                quantityUnitView.setText(s2[1]);
            }
            // Supply area names are joined with "、" and fill the four slots in order.
            String[] aNames = prodName.split("、");
            if (aNames.length > 0) {
                cityArea1.setText(aNames[0]);
            }
            if (aNames.length > 1) {
                cityArea1.setText(aNames[0]);
                cityArea2.setText(aNames[1]);
            }
            if (aNames.length > 2) {
                cityArea1.setText(aNames[0]);
                cityArea2.setText(aNames[1]);
                cityArea3.setText(aNames[2]);
            }
            if (aNames.length > 3) {
                cityArea1.setText(aNames[0]);
                cityArea2.setText(aNames[1]);
                cityArea3.setText(aNames[2]);
                cityArea4.setText(aNames[3]);
            }
            if (aNames.length > 4) {
                cityArea1.setText(aNames[0]);
                cityArea2.setText(aNames[1]);
                cityArea3.setText(aNames[2]);
                cityArea4.setText(aNames[3]);
            }
            otherAreaInput.setText(prodArea);
            areaView.setText(cgIndex);
            specInput.setText(spec);
            useInput.setText(purpose);
            descInput.setText(content);
            // "cg_price" is a price text followed by "元/unit"; when no unit matches, the whole
            // text is treated as the price and the current unit label is reused.
            String s3[] = splitPriceUnit(priceRange);
            if (s3 == null) {
                s3 = new String[]{priceRange, priceUnitView.getText().toString()};
            }
            String s4 = s3[0];
            // the price part is stored as "min-max"
            if (!s4.equals("")) {
                // A single value with no "-" fills only the minimum price.
                String[] prices = s4.split("-");
                minPriceEdit.setText(prices[0]);
                if (prices.length > 1) {
                    maxPriceEdit.setText(prices[1]);
                }
            }
            priceUnitView.setText(s3[1]);
            // Any contact name other than the first contact's selects the second radio.
            if (linkMan.equals(userInfo.getLinkMan1Name())) {
                linkMan1Button.setChecked(true);
                linkManType = "1";
            }else {
                linkMan2Button.setChecked(true);
                linkManType = "2";
            }
            // abate_date_num "1" to "4" selects spinner positions 0 to 3; any other value keeps
            // the default position 3 set in initViews.
            if (abateDateNum.equals("1")){
                demandDateSpinner.setSelection(0);
            }else if (abateDateNum.equals("3")){
                demandDateSpinner.setSelection(2);
            }
            if (abateDateNum.equals("2")){
                demandDateSpinner.setSelection(1);
            }
            if (abateDateNum.equals("4")){
                demandDateSpinner.setSelection(3);
            }
            // Unknown "backup2" values leave the default "0" radio checked, but secretType keeps
            // the loaded value.
            if (secretType.equals("0")){
                openSecretButton.setChecked(true);
                secretType = "0";
            }else if (secretType.equals("1")){
                submitOpenButton.setChecked(true);
                secretType = "1";
            }else if (secretType.equals("2")){
                neverVisibleButton.setChecked(true);
                secretType = "2";
            }
            // The label reflects whether the loaded demand already has an image URL.
            if (imageUrl != null && !"".equals(imageUrl)) {
                demandImageUpload.setText("已上传");
            } else {
                demandImageUpload.setText("未上传");
            }
        }
        hideDialog(100);
    }

    @Override
    public final void addValue(String requestCode, String message) {
        hideDialog(100);
        Object obj;
        if (message == null) {
            obj = Toast.makeText(getApplicationContext(), "请求数据错误", 1);
        } else {
            obj = Toast.makeText(getApplicationContext(), message, 1);
        }
        if (obj != null) {
            ((Toast) (obj)).show();
        }
    }

    @Override
    protected final void initViews() {
        Button btn = (Button) findViewById(R.id.title_btn);
        btn.setVisibility(View.GONE);
        boolean flag;
        // ACTION_OPEN_DOCUMENT exists only from API 19, which is why the flag is tied to that
        // level.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            flag = true;
        } else {
            flag = false;
        }
        useDocumentApi = flag;
        supplyDemandIds = getResources().getStringArray(R.array.supply_demand_id);
        unitNames = getResources().getStringArray(R.array.unit_type);
        unitIndex = 0;
        pickIndex = 0;
        titleInfo = (TextView) findViewById(R.id.title_info);
        productNameInput = (InputView) findViewById(R.id.productNameValue);
        anotherName1Input = (InputView) findViewById(R.id.another_name1);
        anotherName2Input = (InputView) findViewById(R.id.another_name2);
        backupInput = (InputView) findViewById(R.id.backup4);
        quantityInput = (InputView) findViewById(R.id.quan_heft);
        quantityLayout = (RelativeLayout) findViewById(R.id.layout1);
        View view = quantityLayout;
        quantityUnitView = (TextView) view.findViewById(R.id.u_supply_demand_number_unit);
        areaListener = new AreaPickListener(this);
        view = quantityLayout;
        // The quantity row's click goes to AreaPickListener.
        view.setOnClickListener(areaListener);
        priceLayout = (RelativeLayout) findViewById(R.id.layout2);
        view = priceLayout;
        priceUnitView = (TextView) view.findViewById(R.id.u_supply_demand_price_unit);
        priceListener = new PricePickListener(this);
        view = priceLayout;
        view.setOnClickListener(priceListener);
        setTitleBar("发布采购", null, null);
        setTitleBar(null, "放弃", new ItemClickListener(this));
        intent = getIntent();
        // The starting Intent must carry extras with "craftindex" and "craftname"; getExtras()
        // returns null otherwise and these calls throw.
        craftIndex = intent.getExtras().getString("craftindex");
        craftName = intent.getExtras().getString("craftname");
        String title = "类别：  [采购]  [" + craftName + "]";
        titleInfo.setText(title);
        startDateView = (TextView) findViewById(R.id.cg_start_date);
        // Both pickers open on today's date, and their listeners write the chosen date back into
        // the matching text view.
        startDatePicker = new DatePickerDialog(this, new TabClickListener(this), startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DAY_OF_MONTH));
        startDateView.setOnClickListener(new StartDateClickListener(this));
        // Showing today as "yyyy-MM-dd" means the empty-date checks in validateInput pass unless
        // the text is cleared.
        startDateView.setText(DateFormat.format("yyyy-MM-dd", startCalendar));
        endDateView = (TextView) findViewById(R.id.cg_end_date);
        endDatePicker = new DatePickerDialog(this, new EndDateSetListener(this), endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                endCalendar.get(Calendar.DAY_OF_MONTH));
        endDateView.setOnClickListener(new EndDateClickListener(this));
        endDateView.setText(DateFormat.format("yyyy-MM-dd", endCalendar));
        demandDateSpinner = (Spinner) findViewById(R.id.u_demand_date);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.supply_demand_date, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        demandDateSpinner.setAdapter(adapter);
        // Position 3 is the default, the same one abate_date_num "4" maps to.
        demandDateSpinner.setSelection(3);
        areaLayout = findViewById(R.id.area_layout);
        view = areaLayout;
        areaView = (TextView) view.findViewById(R.id.area);
        view = areaLayout;
        view.setOnClickListener(new AreaLayoutClickListener(this));
        cityArea1 = (TextView) findViewById(R.id.city_area1);
        // "请选择" is the placeholder text validateInput compares against.
        cityArea1.setText("请选择");
        cityArea1.setOnClickListener(new CityArea1ClickListener(this));
        cityArea2 = (TextView) findViewById(R.id.city_area2);
        cityArea2.setText("请选择");
        cityArea2.setOnClickListener(new CityArea2ClickListener(this));
        cityArea3 = (TextView) findViewById(R.id.city_area3);
        cityArea3.setText("请选择");
        cityArea3.setOnClickListener(new CityArea3ClickListener(this));
        cityArea4 = (TextView) findViewById(R.id.city_area4);
        cityArea4.setText("请选择");
        cityArea4.setOnClickListener(new CityArea4ClickListener(this));
        otherAreaInput = (InputView) findViewById(R.id.other_area);
        minPriceEdit = (EditText) findViewById(R.id.min_price);
        maxPriceEdit = (EditText) findViewById(R.id.max_price);
        specInput = (InputView) findViewById(R.id.demand_product_guige);
        useInput = (InputView) findViewById(R.id.demand_product_use);
        descInput = (InputView) findViewById(R.id.demand_desc);
        demandImageListener = new DemandImageListener(this);
        demandImageLayout = findViewById(R.id.demand_image_layout);
        view = demandImageLayout;
        view.setOnClickListener(demandImageListener);
        view = demandImageLayout;
        demandImageLabel = (TextView) view.findViewById(R.id.demand_image_lable);
        view = demandImageLayout;
        demandImageUpload = (TextView) view.findViewById(R.id.demand_image_upload);
        view = demandImageLayout;
        demandImageArrow = (ImageView) view.findViewById(R.id.u_authenticate_paperwork_arrow_icon);
        linkManGroup = (RadioGroup) findViewById(R.id.link_man);
        view = linkManGroup;
        linkMan1Button = (RadioButton) view.findViewById(R.id.link_man1);
        linkMan1Button.setChecked(true);
        linkManType = "1";
        linkMan1Button.setText((new StringBuilder()).append("第一联系人：").append(userInfo.getLinkMan1Name()).append("\n\n            手机：").append(
                userInfo.getLinkMan1Mobile()).append("\n\n             座机：").append(userInfo.getLinkMan1Phone()).toString());
        view = linkManGroup;
        linkMan2Button = (RadioButton) view.findViewById(R.id.link_man2);
        // The second contact radio is hidden when its name is empty.
        if (!userInfo.getLinkMan2Name().equals("") && userInfo.getLinkMan2Name() != null) {
            linkMan2Button.setText((new StringBuilder()).append("第二联系人：").append(userInfo.getLinkMan2Name()).append("\n\n            手机：").append(
                    userInfo.getLinkMan2Mobile()).append("\n\n            座机：").append(userInfo.getLinkMan2Phone()).toString());
        } else {
            linkMan2Button.setVisibility(View.GONE);
        }
        linkManGroup.setOnCheckedChangeListener(new ExpiredClickListener(this));
        secretGroup = (RadioGroup) findViewById(R.id.secretSet);
        view = secretGroup;
        openSecretButton = (RadioButton) view.findViewById(R.id.open_secret);
        openSecretButton.setChecked(true);
        secretType = "0";
        view = secretGroup;
        submitOpenButton = (RadioButton) view.findViewById(R.id.tijiaoOpen);
        view = secretGroup;
        neverVisibleButton = (RadioButton) view.findViewById(R.id.neverVisible);
        secretGroup.setOnCheckedChangeListener(new SecretCheckedListener(this));
        doneButton = (Button) findViewById(R.id.done);
        doneButton.setOnClickListener(new DeleteClickListener(this));
        // With "cmpbuy_id" the existing demand is fetched and progress dialog 100 stays up until
        // addJsonValue or addValue hides it; without it cmpbuyId is "" and the form is a new
        // draft.
        if (intent.hasExtra("cmpbuy_id")) {
            cmpbuyId = intent.getStringExtra("cmpbuy_id");
            showDialog(100);
            dataManager.loadDemand(cmpbuyId);
        } else {
            cmpbuyId = "";
        }
    }

    @Override
    public final void removeValue(String requestCode, String message) {
        int i = 0;
        if (message.indexOf("成功") != -1) {
            // The saved history may be null, in which case an empty list is used.
            ArrayList craftList = DatabaseManager.getInstance().getCraftHistory();
            if (craftList == null) {
                craftList = new ArrayList<>();
            }
            CraftHistoryItem mItem = new CraftHistoryItem();
            for (int j = 0; j < craftList.size(); j++) {
                CraftHistoryItem craftHistoryItem = (CraftHistoryItem) craftList.get(j);
                if (craftHistoryItem.getIndex().equals(craftIndex)) {
                    craftList.remove(j);
                }
            }
            // The current craft is put at the head of the list, so the newest entry comes first.
            mItem.setIndex(craftIndex);
            mItem.setName(craftName);
            mItem.setPath(CraftHistoryActivity.buildCraftPath(craftIndex, ""));
            craftList.add(0, mItem);
            // The table is cleared and rewritten with at most the first five entries, e.g. seven
            // entries keep the first five.
            DatabaseManager.getInstance().deleteTable("craft_history");
            for (; i < (craftList.size() <= 5 ? craftList.size() : 5); i++) {
                DatabaseManager.getInstance().insertCraftHistory((CraftHistoryItem) craftList.get(i));
            }
            // Refreshes the cache after the table has been rewritten, so it reflects the new
            // order.
            CraftHistoryCache.refresh();
            (new android.app.AlertDialog.Builder(this)).setTitle("温馨提示").setMessage("信息已提交成功，将在2个工作日内审核通过，请耐心等待").setOnCancelListener(
                    new DemandLoginCancelListener(this)).setPositiveButton("确定", new DemandLoginConfirmListener(this)).show();
        } else {
            super.removeValue(requestCode, message);
        }
    }

    /**
     * Opens an image picker that asks for a square crop, switching to ACTION_OPEN_DOCUMENT on API
     * 19+; the result returns as request 1014 and goes on to the crop screen. When no app can
     * handle it, a toast is shown.
     */
    protected final void openGallery() {
        try {

            Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
            intent.setType("image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            if(useDocumentApi) {
                intent.setAction( Intent.ACTION_OPEN_DOCUMENT);
            }
            intent.putExtra("output", Uri.fromFile(new File(imageCacheDir + "/1014.jpg")));
            startActivityForResult(intent, 1014);
        } catch (android.content.ActivityNotFoundException e) {
            showToast("本地图片获取失败！");
        }
    }

    protected final void openCamera() {
        try {
            // mkdirs makes sure the folder exists before the camera is asked to write into it.
            imageCacheDir.mkdirs();
            // The file name is built from the current time in the China locale, and the path is
            // kept in imageFile for request 1006.
            imageFile = new File(imageCacheDir, DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
            File file = imageFile;
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(file));
            startActivityForResult(intent, 1006);
        } catch (android.content.ActivityNotFoundException e) {
            showToast("拍照错误！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    area1Index = data.getStringExtra("index");
                    area1Name = data.getStringExtra("name");
                    cityArea1.setText(area1Name);
                    break;

                case 1002:
                    if (data.hasExtra("index")) {
                        provinceIndex = data.getStringExtra("index");
                        // Only replaces the province when the picker returned an "index".
                        areaView.setText(ProvinceActivity.getProvinceName(provinceIndex));
                    }
                    break;

                case 1012:
                    area2Index = data.getStringExtra("index");
                    area2Name = data.getStringExtra("name");
                    cityArea2.setText(area2Name);
                    break;

                case 1013:
                    area3Index = data.getStringExtra("index");
                    area3Name = data.getStringExtra("name");
                    cityArea3.setText(area3Name);
                    break;
                case 1006:
                    // Crops the photo the camera wrote to imageFile.
                    File file = imageFile;
                    Intent intent = null;
                    int k = 1009;
                    try {
                        intent = buildCropIntent(Uri.fromFile(file));
                        startActivityForResult(intent, k);
                    } catch (Exception e) {
                        showToast("剪切图片错误！");
                    }
                    break;
                case 1009:
                    // Reads the fixed file the crop request was told to write.
                    thumbnail = BitmapFactory.decodeFile((new StringBuilder()).append(imageCacheDir).append("/1009.jpg").toString());
                    // The label changes once the crop is saved locally; imageUrl is not changed
                    // here.
                    demandImageUpload.setText("已上传");
                    break;
                case 1014:
                    // The gallery reply carries the chosen image as its data URI, so a null Intent
                    // is skipped.
                    if (data != null) {
                        Uri uri = data.getData();
                        try {

                            int j1 = 1009;
                            Intent intent2 = buildCropIntent(uri);
                            startActivityForResult(intent2, j1);
                        } catch (Exception e) {
                            showToast("剪切图片错误！");
                        }
                    }
                    break;
                case 1010:
                    thumbnail = null;
                    // An empty imageUrl marks the demand as having no image, matching the "未上传"
                    // label.
                    imageUrl = "";
                    demandImageUpload.setText("未上传");
                    break;
                case 1015:
                    area4Index = data.getStringExtra("index");
                    area4Name = data.getStringExtra("name");
                    cityArea4.setText(area4Name);
                    break;
            }
        }
    }
}
