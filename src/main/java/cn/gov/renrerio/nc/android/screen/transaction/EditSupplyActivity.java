/*
 * Screen for publishing a new supply listing or editing an existing one. It collects title,
 * aliases, quantity and unit, price range, origin, supply area, pre-sale months, contact choice
 * and up to three photos. initViews builds the form from the launch extras; when a cmpbuy_id extra
 * is present it requests the stored record, and addJsonValue fills the form from the tag 721
 * reply. On submit, checkInput validates the views in a fixed order and copies them into the
 * String fields. startUpload then walks the static CraftHistoryCache lists, uploading one new
 * photo at a time and resuming from addJsonValue until submitForm sends everything. On a success
 * reply, removeValue rewrites a five-entry craft history table.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CraftHistoryCache;
import cn.gov.renrerio.nc.android.datamodels.UserInfo;
import cn.gov.renrerio.nc.android.model.CraftHistoryItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.screen.publics.CraftHistoryActivity;
import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;
import cn.gov.renrerio.nc.android.view.InputView;
import cn.gov.renrerio.nc.core.util.FileUtil;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.database.FileStorage;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditSupplyActivity extends AbstractActivity {
    /**
     * Directory that takePhoto creates on demand and places camera output in; it is static, so
     * every instance shares it.
     */
    private static final File photoDir = new File(FileUtil.getImageDirPath());

    /**
     * Only the value "2" is treated as pre-sale, which shows the month and xun pickers and
     * requires them in checkInput; any other value is treated as spot goods.
     */
    String supplyChildType; // 供应子类型
    String supplyTitle; // 标题
    String anotherNames; // 别名，两个以上连写示例：别名1,别名2
    String variety; // 品种名称
    String features; // 品质特点
    String quantity; // 数量
    String quantityUnit; // 数量单位
    String minPrice; // 最小价格
    String maxPrice; // 最大价格
    String priceUnit; // 价格单位
    String prodArea; // 产地
    private String supplyAddress;
    String content; // 详细描述
    String linkMan; // 联系人
    String linkMan1Mobile; // 联系人手机
    String linkMan1Phone; // 联系人座机
    String linkMan2Name; // 备用联系人
    String linkMan2Mobile; // 备用联系人手机
    String linkMan2Phone; // 备用联系人座机
    /**
     * Either "1" or "2"; it starts as "1" in initViews and is reset by the edit load according to
     * which stored contact matches.
     */
    String linkManChoice; // 联系人选择
    /**
     * Set from supplyDemandIds at the spinner's selected position, so that array must be
     * index-aligned with the supply_demand_date array shown in the spinner.
     */
    String supplyDateId; // 供应时限
    String trademark; // 商标品牌
    String spec; // 规格
    String packSpec; // 包装规格
    String qualityStd; // 质量标准
    String month1; // 起始月
    String xun1; // 起始旬
    String month2; // 终止月
    String xun2; // 终止旬
    UserInfo userInfo;
    private GridView photoGrid;
    PhotoAdapter photoAdapter;
    EditText minPriceView;
    EditText maxPriceView;
    TextView priceUnitView;
    TextView unitView;
    TextView supplyAreaView;
    /**
     * Set only by the area picker result (request 1001) or by the edit load's p_index; checkInput
     * checks only the displayed area text, not this code.
     */
    private String areaCode;
    TextView month1View;
    TextView month2View;
    TextView xun1View;
    TextView xun2View;
    Spinner supplyDateSpinner;
    private RadioGroup linkManGroup;
    RadioButton linkMan1Button;
    RadioButton linkMan2Button;
    private Button doneButton;
    private LinearLayout baseLayout;

    // 单位选择
    String unitTypes[];
    /**
     * Written by splitUnit when a loaded quantity matches a unit, so the unit picker can start
     * from the stored choice.
     */
    int unitIndex = 0;
    int priceUnitIndex = 0;
    private UnitClickListener unitClickListener;
    private PriceUnitClickListener priceUnitClickListener;
    private RelativeLayout unitLayout;
    private RelativeLayout priceUnitLayout;
    private RelativeLayout areaLayout;
    private RelativeLayout preSaleLayout;

    // 拍照
    private File photoFile;
    private String photoUrlTemp;
    /**
     * Comma-terminated list of uploaded image URLs, for example "u0,u1,", rebuilt on every submit
     * by uploadPhotos and addJsonValue.
     */
    String photoUrls;

    private RelativeLayout month1Layout; // 起始月布局
    private RelativeLayout xun1Layout; // 起始旬布局
    private RelativeLayout month2Layout; // 终止月布局
    private RelativeLayout xun2Layout; // 终止旬布局
    private Month1ClickListener month1ClickListener;
    private Xun1ClickListener xun1ClickListener;
    private Month2ClickListener month2ClickListener;
    private Xun2ClickListener xun2ClickListener;

    private TextView titleInfoView;

    InputView anotherName1View;
    InputView anotherName2View;
    InputView varietyView;
    InputView featuresView;
    InputView quantityView;

    InputView contentView;
    InputView brandView;
    InputView specView;
    InputView packSpecView;
    InputView qualityStdView;

    private Intent launchIntent;
    /**
     * Category index received from the launch intent or from the loaded record, sent with the form
     * and used as the key in the craft history table.
     */
    private String craftIndex;

    String months[];
    int monthIndex = 0;

    String xuns[];
    int xunIndex = 0;

    /**
     * Ids parallel to the supply period spinner entries; the value at the chosen position becomes
     * supplyDateId.
     */
    String supplyDemandIds[];

    private String cmpbuyId;
    private String craftName;
    private String childTypeName;
    /**
     * Stored period number from the edit load, "1" to "4", which selects spinner positions 0 to 3.
     */
    private String abateDateNum;

    /**
     * Combined stored price text such as "3-5元/斤", split into range and unit during the edit load.
     */
    private String priceText;
    InputView titleView;
    InputView prodAreaView;

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_activity_editsupply;
    }

    @Override
    protected final void initViews() {
        // The title bar's extra button is hidden; leaving goes through DiscardListener on the back
        // control.
        findViewById(R.id.title_btn).setVisibility(View.GONE);

        userInfo = new UserInfo();

        // 设置页面标题
        setTitleBar("发布供应", null, null);
        setBackClickListener(new DiscardListener(this));

        Resources res = this.getResources();

        months = res.getStringArray(R.array.month);

        xuns = res.getStringArray(R.array.xun);

        // 读取单位数组
        unitTypes = res.getStringArray(R.array.unit_type);
        // 供应期限对应的编号
        supplyDemandIds = res.getStringArray(R.array.supply_demand_id);

        launchIntent = getIntent();

        // 显示类别信息
        // 显示类别： 现货 [农作物]
        craftName = launchIntent.getExtras().getString("craft_name");
        childTypeName = launchIntent.getExtras().getString("supply_child_type_name");
        supplyChildType = launchIntent.getExtras().getString("supply_child_type_code");
        craftIndex = launchIntent.getExtras().getString("craft_index");
        String typeInfo = "类别: " + "[" + childTypeName + "] " + "[" + craftName + "]";
        titleInfoView = (TextView) findViewById(R.id.title_info);
        titleInfoView.setText(typeInfo);

        // 基本信息
        // 标题
        titleView = (InputView) findViewById(R.id.supply_title);
        // 别名输入框1
        anotherName1View = (InputView) findViewById(R.id.another_name1);
        // 别名输入框2
        anotherName2View = (InputView) findViewById(R.id.another_name2);
        // 品种名称
        varietyView = (InputView) findViewById(R.id.variety_name);
        // 品质特点
        featuresView = (InputView) findViewById(R.id.features_view);

        // 供应信息
        // 单位选择事件
        unitClickListener = new UnitClickListener(this);
        // 供应数量
        quantityView = (InputView) findViewById(R.id.u_supply_number);
        unitLayout = (RelativeLayout) findViewById(R.id.layout1);
        unitView = (TextView) unitLayout.findViewById(R.id.u_supply_demand_number_unit);
        unitLayout.setOnClickListener(unitClickListener);
        // 单位选择事件
        priceUnitClickListener = new PriceUnitClickListener(this);
        // 最小价格
        minPriceView = (EditText) findViewById(R.id.min_price);
        // 最大价格
        maxPriceView = (EditText) findViewById(R.id.max_price);
        priceUnitLayout = (RelativeLayout) findViewById(R.id.layout2);
        priceUnitView = (TextView) priceUnitLayout.findViewById(R.id.u_supply_demand_price_unit);
        priceUnitLayout.setOnClickListener(priceUnitClickListener);

        preSaleLayout = (RelativeLayout) findViewById(R.id.yushou);
        baseLayout = (LinearLayout) findViewById(R.id.layoutbase);
        // 月旬布局
        month1View = (TextView) findViewById(R.id.month1);
        month2View = (TextView) findViewById(R.id.month2);
        xun1View = (TextView) findViewById(R.id.xun1);
        xun2View = (TextView) findViewById(R.id.xun2);
        // 起始月布局
        month1Layout = (RelativeLayout) findViewById(R.id.moth1layout);
        month1ClickListener = new Month1ClickListener(this);
        month1Layout.setOnClickListener(month1ClickListener);
        // 终止月布局
        month2Layout = (RelativeLayout) findViewById(R.id.moth2layout);
        month2ClickListener = new Month2ClickListener(this);
        month2Layout.setOnClickListener(month2ClickListener);
        // 起始旬布局
        xun1Layout = (RelativeLayout) findViewById(R.id.xun1layout);
        xun1ClickListener = new Xun1ClickListener(this);
        xun1Layout.setOnClickListener(xun1ClickListener);
        // 终止旬布局
        xun2Layout = (RelativeLayout) findViewById(R.id.xun2layout);
        xun2ClickListener = new Xun2ClickListener(this);
        xun2Layout.setOnClickListener(xun2ClickListener);

        // The pre-sale branch seeds month1, xun1, month2 and xun2 from the views' initial text.
        // Spot goods blank them and also hide baseLayout, which only the edit load shows again.
        if ("2".equals(supplyChildType)) {
            // 预售
            preSaleLayout.setVisibility(View.VISIBLE);
            month1 = month1View.getText().toString();
            xun1 = xun1View.getText().toString();
            month2 = month2View.getText().toString();
            xun2 = xun2View.getText().toString();

        } else {
            // 现货
            preSaleLayout.setVisibility(View.GONE);
            baseLayout.setVisibility(View.GONE);
            month1 = "";
            xun1 = "";
            month2 = "";
            xun2 = "";
        }
        // 产地
        prodAreaView = (InputView) findViewById(R.id.prod_area_view);

        // 供应地
        areaLayout = (RelativeLayout) findViewById(R.id.area_layout);
        supplyAreaView = (TextView) areaLayout.findViewById(R.id.supply_area_view);
        areaLayout.setOnClickListener(new AreaClickListener(this));

        // 详细描述
        contentView = (InputView) findViewById(R.id.content_view);

        // 联系人管理
        // 供应期限
        supplyDateSpinner = (Spinner) findViewById(R.id.u_supply_demand_date);
        ArrayAdapter<CharSequence> supplyDateAdapter = ArrayAdapter.createFromResource(this,
                R.array.supply_demand_date, android.R.layout.simple_spinner_item);
        supplyDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        supplyDateSpinner.setAdapter(supplyDateAdapter);
        // 设置默认选择
        supplyDateSpinner.setSelection(3);

        // 第一联系人与第二联系人
        linkManGroup = (RadioGroup) findViewById(R.id.link_man);
        linkMan1Button = (RadioButton) linkManGroup.findViewById(R.id.link_man1);
        linkMan1Button.setChecked(true);
        // Contact 1 is preselected in both the radio group and linkManChoice so the two agree
        // before any change event.
        linkManChoice = "1";
        linkMan1Button.setText("第一联系人：" + userInfo.getLinkMan1Name() + "\n\n            手机："
                + userInfo.getLinkMan1Mobile() + "\n\n            座机：" + userInfo.getLinkMan1Phone());
        linkMan2Button = (RadioButton) linkManGroup.findViewById(R.id.link_man2);
        // The second contact button is shown only when the user has a second contact name;
        // otherwise it is hidden and contact 1 remains the only option.
        if (!userInfo.getLinkMan2Name().equals("") && userInfo.getLinkMan2Name() != null) {
            linkMan2Button.setText("第二联系人：" + userInfo.getLinkMan2Name() + "\n\n            手机："
                    + userInfo.getLinkMan2Mobile() + "\n\n            座机：" + userInfo.getLinkMan2Phone());
        } else {
            linkMan2Button.setVisibility(View.GONE);
        }
        linkManGroup.setOnCheckedChangeListener(new LinkManCheckListener(this));

        // 商标品牌
        brandView = (InputView) findViewById(R.id.pinpaiName);
        // 规格
        specView = (InputView) findViewById(R.id.guige);
        // 包装规格
        packSpecView = (InputView) findViewById(R.id.packspec);
        // 质量标准
        qualityStdView = (InputView) findViewById(R.id.qualitystd);

        // 提交按钮
        doneButton = (Button) findViewById(R.id.done);
        doneButton.setOnClickListener(new SubmitListener(this));

        // 图片上传
        photoGrid = (GridView) findViewById(R.id.u_supply_demand_gridview);
        // A fully transparent ColorDrawable removes the grid's selection highlight.
        photoGrid.setSelector(new ColorDrawable(0x0000));
        photoAdapter = new PhotoAdapter(EditSupplyActivity.this, this);
        // Refreshing before setAdapter lets the grid show whatever the static photo cache already
        // holds.
        photoAdapter.refresh();
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));

        // 检查是否是编辑页面
        if (launchIntent.hasExtra("cmpbuy_id")) {
            // 显示进度框
            cmpbuyId = launchIntent.getStringExtra("cmpbuy_id");
            // Dialog 100 stays up until addJsonValue finishes.
            showDialog(100); // 滚动进度条
            // 获取供应信息
            dataManager.loadSupplyDemand(cmpbuyId);
        } else {
            // 发布
            cmpbuyId = "";
        }

    }

    /**
     * 检查输入项并保存待提交的数据
     */
    static boolean checkInput(EditSupplyActivity activity) {
        // Checks run in a fixed order and only the first failure is toasted: photos, title,
        // pre-sale dates, quantity, then price. Units, origin, supply area and description are
        // checked only once both prices are filled. The fields are copied only when every check
        // passes.
        boolean valid = false;
        if (CraftHistoryCache.bitmaps.isEmpty()) {
            activity.showToast("请最少选择一张图片上传！");
        } else if (activity.titleView.getText().toString().length() == 0) {
            activity.showToast("请输入产品名称!");
        } else if ("2".equals(activity.supplyChildType) && (activity.month1View.getText().toString().equals("请选择")
                || activity.month2View.getText().toString().equals("请选择")
                || activity.xun1View.getText().toString().equals("请选择")
                || activity.xun2View.getText().toString().equals("请选择"))) {
            activity.showToast("请选择上市时间!");
        } else if (activity.quantityView.getText().toString().length() == 0) {
            activity.showToast("请输入供应量!");
        } else if (activity.minPriceView.getText().toString().length() != 0
                && activity.maxPriceView.getText().toString().length() != 0) {
            if (activity.unitView.getText().toString().equals("单位")) {
                activity.showToast("请选择数量单位！");
            } else if (activity.priceUnitView.getText().toString().equals("元/单位")) {
                activity.showToast("请选择产品单位！");
            } else if (activity.prodAreaView.getText().toString().length() == 0) {
                activity.showToast("请输入原产地!");
            } else if (activity.supplyAreaView.getText().toString().length() == 0) {
                activity.showToast("请选择供货地!");
            } else if (activity.contentView.getText().toString().length() == 0) {
                activity.showToast("请输入详细描述!");
            } else {
                // Cleared here because the upload chain rebuilds the URL list from scratch.
                activity.photoUrls = "";
                activity.supplyTitle = activity.titleView.getText().toString();
                // 别名
                String anotherName1 = activity.anotherName1View.getText().toString().trim();
                String anotherName2 = activity.anotherName2View.getText().toString().trim();
                // Aliases join as "A,B" when both are set, "A," when only the first is set, and
                // "B" when only the second is set.
                activity.anotherNames = "";
                if (anotherName1 != null && anotherName1.length() > 0) {
                    activity.anotherNames = anotherName1 + ",";
                }
                if (anotherName2 != null && anotherName2.length() > 0) {
                    activity.anotherNames = activity.anotherNames + anotherName2;
                }
                activity.variety = activity.varietyView.getText().toString();
                activity.features = activity.featuresView.getText().toString();
                activity.quantity = activity.quantityView.getText().toString();
                activity.quantityUnit = activity.unitView.getText().toString();
                activity.minPrice = activity.minPriceView.getText().toString();
                activity.maxPrice = activity.maxPriceView.getText().toString();
                // 价格单位去掉 "元/" 前缀
                String priceUnitText = activity.priceUnitView.getText().toString();
                // Keeps the text after the first "/", so "元/斤" becomes "斤"; with no "/", indexOf
                // gives -1 and the whole text is kept.
                activity.priceUnit = priceUnitText.substring(priceUnitText.indexOf("/") + 1, priceUnitText.length());
                activity.prodArea = activity.prodAreaView.getText().toString();
                activity.content = activity.contentView.getText().toString();
                // All six contact values are copied from userInfo whatever the selection;
                // linkManChoice tells the server which contact applies.
                activity.linkMan = activity.userInfo.getLinkMan1Name();
                activity.linkMan1Mobile = activity.userInfo.getLinkMan1Mobile();
                activity.linkMan1Phone = activity.userInfo.getLinkMan1Phone();
                activity.linkMan2Name = activity.userInfo.getLinkMan2Name();
                activity.linkMan2Mobile = activity.userInfo.getLinkMan2Mobile();
                activity.linkMan2Phone = activity.userInfo.getLinkMan2Phone();
                activity.supplyDateId = activity.supplyDemandIds[activity.supplyDateSpinner.getSelectedItemPosition()];
                activity.trademark = activity.brandView.getText().toString();
                activity.spec = activity.specView.getText().toString();
                activity.packSpec = activity.packSpecView.getText().toString();
                activity.qualityStd = activity.qualityStdView.getText().toString();
                // The month and xun values are taken from the views for both child types,
                // replacing the blanks set in initViews for spot goods.
                activity.month1 = activity.month1View.getText().toString();
                activity.xun1 = activity.xun1View.getText().toString();
                activity.month2 = activity.month2View.getText().toString();
                activity.xun2 = activity.xun2View.getText().toString();
                valid = true;
            }
        } else {
            activity.showToast("请输入产品价格！");
        }
        return valid;
    }

    /**
     * 从第一张图片开始上传并提交
     */
    static void startUpload(EditSupplyActivity activity) {
        // Index 0 starts the chain; uploadPhotos stops after each new upload and addJsonValue
        // resumes it at the next index.
        activity.uploadPhotos(0);
    }

    /**
     * 选择图片来源：拍照或相册
     */
    static void showPhotoSourceDialog(EditSupplyActivity activity) {
        // Theme_Light is applied through a wrapper so the list dialog uses the light style
        // whatever the activity theme is.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
        String[] items = {"拍照", "从相册中选择"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(wrapper, android.R.layout.simple_list_item_1, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle("请选择");
        // -1 leaves no item preselected, so PhotoSourceListener receives only the item the user
        // taps.
        builder.setSingleChoiceItems(adapter, -1, new PhotoSourceListener(activity));
        builder.setNegativeButton("返回", new PhotoSourceCancelListener(activity));
        builder.create().show();
    }

    /**
     * 提交供应信息
     */
    private void submitForm() {
        // Arguments are positional and must keep the order that dataManager.submitSupply declares;
        // areaCode and linkManChoice come from picker state rather than from checkInput.
        dataManager.submitSupply(cmpbuyId, craftIndex, supplyChildType, photoUrls, supplyTitle, anotherNames, variety,
                features, quantity, quantityUnit, minPrice, maxPrice, priceUnit, prodArea, areaCode, content, linkMan,
                linkMan1Mobile, linkMan1Phone, linkMan2Name, linkMan2Mobile, linkMan2Phone, linkManChoice,
                supplyDateId, trademark, spec, packSpec, qualityStd, month1, xun1, month2, xun2

        );
    }

    /**
     * 上传供应信息图片
     */
    private void uploadPhotos(int n) {
        // Walks the bitmaps from index n. Indices that already have an uploaded URL are appended
        // to photoUrls, and the first index without one starts a single upload. For example, with
        // URLs u0 and u1 and three bitmaps, photoUrls becomes "u0,u1," and image 3 is uploaded.
        for (int i = n; i < CraftHistoryCache.bitmaps.size(); i++) {
            // An index at or past uploadedUrls' size means that photo exists only locally and must
            // be uploaded before the form can be sent.
            if (i >= CraftHistoryCache.uploadedUrls.size()) {
                // 上传新增的照片
                String filename = (String) CraftHistoryCache.names.get(i);
                // 以原文件名命名
                String timeStr = filename.substring(filename.lastIndexOf("/") + 1, filename.lastIndexOf("."));
                // The cached copy is expected in the app's files with the original base name and
                // a ".JPEG" suffix. For example, "/a/b/IMG_7.jpg" gives "IMG_7.JPEG". The path
                // needs a "." after its last "/", or substring throws.
                String savePath = FileStorage.getInstance().getFileStreamPath(timeStr + ".JPEG").getPath();
                // The upload is numbered i + 1, one-based, alongside the Base64-style encoded file
                // contents read from the app's storage.
                dataManager.uploadPic(ImageUtils.readFileEncoded(savePath), String.valueOf(i + 1));
                // Returns without submitting; the server reply reaches addJsonValue, which
                // continues at the next index or submits.
                return;
            }
            // 图片的URL地址
            String photoUrl = (String) CraftHistoryCache.uploadedUrls.get(i);
            // Each URL carries its own trailing comma, so the list always ends with ",".
            photoUrl += ",";
            // Index 0 starts a fresh list, discarding any previous photoUrls; later indices append
            // to what has been built so far.
            if (i != 0) {
                photoUrl = photoUrls + photoUrl;
            }
            photoUrls = photoUrl;
        }

        // 所有图片已传完，提交编辑
        submitForm();
    }

    /**
     * 拆分单位
     */
    private String[] splitUnit(String unit) {
        // Returns null when no unit text occurs in the input, and callers keep the raw text in
        // that case.
        String units[] = null;
        // Searches from the last unit to the first and stops at the first hit. If "公斤" came after
        // "斤" in the array, "5公斤" would split as ["5","公斤"] rather than ["5公","斤"].
        for (int i = unitTypes.length - 1; i >= 0; i--) {
            int ind = unit.indexOf(unitTypes[i]);
            if (ind != -1) {
                units = new String[2];
                // Everything before the matched unit is the numeric part, and anything after the
                // unit is dropped.
                units[0] = unit.substring(0, ind);
                units[1] = unitTypes[i];
                unitIndex = i;
                break;
            }
        }
        return units;
    }

    /**
     * 拆分价格单位
     */
    private String[] splitPriceUnit(String unit) {
        // Works like splitUnit but matches the "元/" prefix plus a unit, and leaves priceUnitIndex
        // unchanged.
        String units[] = null;
        for (int i = unitTypes.length - 1; i >= 0; i--) {
            int ind = unit.indexOf("元/" + unitTypes[i]);
            if (ind != -1) {
                units = new String[2];
                units[0] = unit.substring(0, ind);
                units[1] = "元/" + unitTypes[i];
                break;
            }
        }
        return units;
    }

    @Override
    public final void addJsonValue(String tag, Object jsonObj) throws JSONException {
        // The 7021 reply starts a new URL list with the returned image and resumes at index 1,
        // 7022 appends and resumes at index 2, and 7023 appends and submits straight away.
        if (tag.equals("7021")) {
            JSONObject json = ((JSONObject) jsonObj).getJSONObject("jsonobject");
            // 保存上传完成的图片地址
            photoUrlTemp = json.getString("cp_img");
            // 保存上传完成的图片的地址
            photoUrls = photoUrlTemp + ",";
            // 继续上传图片
            uploadPhotos(1);
        } else if (tag.equals("7022")) {
            // Appends rather than replaces, so it relies on photoUrls already holding the earlier
            // URLs.
            JSONObject json = ((JSONObject) jsonObj).getJSONObject("jsonobject");
            // 图片的URL地址
            photoUrlTemp = json.getString("cp_img");
            // 保存上传完成的图片地址
            photoUrls += photoUrlTemp + ",";
            // 继续上传图片
            uploadPhotos(2);
        } else if (tag.equals("7023")) {
            // No further uploadPhotos call follows, so with three photos this branch is what sends
            // the form.
            JSONObject json = ((JSONObject) jsonObj).getJSONObject("jsonobject");
            // 保存上传完成的图片地址
            photoUrlTemp = json.getString("cp_img");
            // 保存上传完成的图片的地址
            photoUrls += photoUrlTemp + ",";
            // 所有图片上传完毕，提交编辑
            submitForm();
        } else if (tag.equals("721")) {
            // 现货供应信息管理 “获取”接口
            JSONObject json = ((JSONObject) jsonObj).getJSONObject("jsonobject");

            // cmpbuy_id,craft_index,supply_child_type,craft_name,
            // features,another_name,cmpbuy_title,variety,quan_heft,
            // cmpbuy_price,prod_area,p_index,supply_address,link_man,
            // content, prod_spec, trademark,pack_spec,quality_std,
            // begin_month,begin_period,end_month,end_period, abate_date_num

            cmpbuyId = json.getString("cmpbuy_id");
            // The edit load overwrites the values taken from the launch extras with the stored
            // record, so the server's category wins.
            craftIndex = json.getString("craft_index");
            supplyChildType = json.getString("supply_child_type");
            craftName = json.getString("craft_name");
            // 品质特点
            features = json.getString("features");
            // 图片列表
            JSONArray photoUrlArray = json.getJSONArray("cmpbuy_pic");
            // Takes at most three server photos, the same limit that camera capture enforces. The
            // placeholder bitmap counts for the photo check in checkInput. Storing the URL in
            // uploadedUrls makes uploadPhotos skip re-uploading it. Adding it to names keeps
            // the three lists index-aligned.
            for (int i = 0; i < (photoUrlArray.length() > 3 ? 3 : photoUrlArray.length()); i++) {
                JSONObject photoUrlJson = photoUrlArray.getJSONObject(i);
                CraftHistoryCache.bitmaps.add(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.upload_default));
                CraftHistoryCache.uploadedUrls.add(photoUrlJson.getString("url"));
                CraftHistoryCache.names.add(photoUrlJson.getString("url"));
            }
            // Stored aliases arrive as one comma-joined string and are split back into the two
            // alias boxes below.
            anotherNames = json.getString("another_name");
            supplyTitle = json.getString("cmpbuy_title");
            variety = json.getString("variety");
            quantity = json.getString("quan_heft");
            // Price and unit arrive as one string; they are parsed below rather than stored
            // separately.
            priceText = json.getString("cmpbuy_price");
            prodArea = json.getString("prod_area");
            // Restores the area code so an unchanged edit still submits the stored supply area.
            areaCode = json.getString("p_index");
            supplyAddress = json.getString("supply_address");
            linkMan = json.getString("link_man");
            content = json.getString("content");
            spec = json.getString("prod_spec");
            trademark = json.getString("trademark");
            packSpec = json.getString("pack_spec");
            qualityStd = json.getString("quality_std");
            month1 = json.getString("begin_month");
            xun1 = json.getString("begin_period");
            month2 = json.getString("end_month");
            xun2 = json.getString("end_period");
            abateDateNum = json.getString("abate_date_num");

            // The category label is derived again from the stored child type, using the same "2"
            // means pre-sale rule as initViews.
            if (supplyChildType.equals("2")) {
                childTypeName = "预售";
            } else {
                childTypeName = "现货";
            }

            String typeInfo = "类别: " + "[" + childTypeName + "]" + " [" + craftName + "]";
            titleInfoView.setText(typeInfo);
            titleView.setText(supplyTitle);

            // 别名
            String anotherN[] = null;
            if (!anotherNames.equals("") || anotherNames != null) {
                anotherN = anotherNames.split(",");
            }
            if (anotherN.length > 0) {
                anotherName1View.setText(anotherN[0]);
            }
            // With two or more parts, the first two fill the two boxes; any further parts are not
            // shown.
            if (anotherN.length > 1) {
                anotherName1View.setText(anotherN[0]);
                anotherName2View.setText(anotherN[1]);
            }

            varietyView.setText(variety);
            featuresView.setText(features);

            // 供应量
            String units[] = splitUnit(quantity);
            // With no recognised unit, the whole quantity string goes into the quantity box and
            // the unit view keeps its placeholder.
            if (units == null) {
                quantityView.setText(quantity);
            } else {
                quantityView.setText(units[0]);
                unitView.setText(units[1]);
            }

            // 价格
            String priceUnit[] = splitPriceUnit(priceText);
            // With no recognised price unit, the whole text is treated as the range and the
            // current unit label is kept.
            if (priceUnit == null) {
                priceUnit = new String[] {priceText, priceUnitView.getText().toString()};
            }
            // "3-5" splits into min 3 and max 5, and a single "3" fills only the minimum. Any
            // other piece count leaves both boxes empty.
            String priceRange[] = priceUnit[0].split("-");
            if (priceRange.length == 1) {
                minPriceView.setText(priceRange[0]);
            }

            if (priceRange.length == 2) {
                minPriceView.setText(priceRange[0]);
                maxPriceView.setText(priceRange[1]);
            }
            priceUnitView.setText(priceUnit[1]);

            prodAreaView.setText(prodArea);
            // 供应地
            supplyAreaView.setText(supplyAddress);
            // 联系人
            if (userInfo.getLinkMan1Name().equals(linkMan)) {
                // The contact whose name matches the user's first contact selects button 1; any
                // other stored name selects button 2, even when that button is hidden.
                linkMan1Button.setChecked(true);
                linkManChoice = "1";
            } else {
                linkMan2Button.setChecked(true);
                linkManChoice = "2";
            }

            contentView.setText(content);
            brandView.setText(trademark);
            specView.setText(spec);
            packSpecView.setText(packSpec);
            qualityStdView.setText(qualityStd);
            // Pre-sale records show both date layouts and put the stored month and xun text back
            // into the pickers.
            if (supplyChildType.equals("2")) {
                // 预售
                preSaleLayout.setVisibility(View.VISIBLE);
                baseLayout.setVisibility(View.VISIBLE);
                month1View.setText(month1);
                month2View.setText(month2);
                xun1View.setText(xun1);
                xun2View.setText(xun2);
            }

            // Values "1" to "4" map to spinner positions 0 to 3; other values keep the default set
            // in initViews.
            if (abateDateNum.equals("1")) {
                supplyDateSpinner.setSelection(0);
            } else if (abateDateNum.equals("2")) {
                supplyDateSpinner.setSelection(1);
            }
            if (abateDateNum.equals("3")) {
                supplyDateSpinner.setSelection(2);
            }
            if (abateDateNum.equals("4")) {
                supplyDateSpinner.setSelection(3);
            }

            // Refreshes the grid so it shows the placeholder bitmaps added for the stored photos.
            photoAdapter.refresh();
        }
        // 取消进度框
        this.hideDialog(100);
    }

    @Override
    public final void removeValue(String tag, String jsonObj) {
        // Success is detected only by the reply text containing "成功"; any other reply goes to the
        // base class handler.
        if (jsonObj.indexOf("成功") != -1) {
            ArrayList<CraftHistoryItem> cachedItems = DatabaseManager.getInstance().getCraftHistory();
            // A null history list is treated as empty so the new entry can still be recorded.
            if (cachedItems == null) {
                cachedItems = new ArrayList<CraftHistoryItem>();
            }
            CraftHistoryItem craftHistoryItem = new CraftHistoryItem();
            // Removes existing entries with the same craft index before the current craft is
            // inserted at the front.
            for (int i = 0; i < cachedItems.size(); i++) {
                if (cachedItems.get(i).getIndex().equals(craftIndex)) {
                    cachedItems.remove(i);
                }
            }
            craftHistoryItem.setIndex(craftIndex);
            craftHistoryItem.setName(craftName);
            craftHistoryItem.setPath(CraftHistoryActivity.buildCraftPath(craftIndex, ""));
            // Index 0 puts the submitted craft first, making the list most-recent-first.
            cachedItems.add(0, craftHistoryItem);
            // The table is emptied and then rewritten from the in-memory list, so the list order
            // becomes the stored order.
            DatabaseManager.getInstance().deleteTable("craft_history");
            // Only the first five entries are written back; older ones are dropped.
            for (int i = 0; i < (cachedItems.size() > 5 ? 5 : cachedItems.size()); i++) {
                DatabaseManager.getInstance().insertCraftHistory(cachedItems.get(i));
            }
            // The confirmation dialog hands both cancel and confirm to listener classes that
            // receive the activity.
            new AlertDialog.Builder(this).setTitle("温馨提示")
                    .setMessage("信息已提交成功，将在2个工作日内审核通过，请耐心等待")
                    .setOnCancelListener(new DialogCancelListener(this))
                    .setPositiveButton("确定", new DialogConfirmListener(this)).show();
        } else {
            // Replies without the success text get the base class handling.
            super.removeValue(tag, jsonObj);
        }
    }

    /**
     * 拍照
     */
    protected final void takePhoto() {
        // Only a missing camera app is caught; it is reported with a toast and nothing is added.
        try {
            // 新建文件夹
            photoDir.mkdirs();
            // 按时间命名图片文件
            photoFile = new File(photoDir, DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
                    + ".jpg");
            // The file is also kept in the photoFile field because onActivityResult reads its path
            // after the camera returns.
            File photoFile = this.photoFile;
            // 启动拍照应用
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the image to this file URI instead of returning it in the result
            // intent.
            Uri uri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 1002 routes the result to the camera case in onActivityResult.
            startActivityForResult(intent, 1002);
        } catch (ActivityNotFoundException anfe) {
            showToast("拍照错误！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1004 skips the result code check and only refreshes the grid; every other code
        // needs RESULT_OK.
        if (requestCode != 1004) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            switch (requestCode) {
                case 1001:
                    // 供应地选择
                    if (data.hasExtra("index")) {
                        // The province index becomes areaCode, and the visible area text is
                        // derived from it.
                        this.areaCode = data.getStringExtra("index");
                        this.supplyAreaView.setText(ProvinceActivity.getProvinceName(areaCode));
                    }
                    return;
                case 1002:
                    // 添加到图片集合中
                    if (CraftHistoryCache.names.size() < 3 && resultCode == Activity.RESULT_OK) {
                        // A camera photo is added by path only while fewer than three names are
                        // cached, matching the three-photo limit of the edit load.
                        CraftHistoryCache.names.add(photoFile.getPath());
                        break;
                    }
                    // At the three-photo limit the shot is ignored and the grid is not refreshed.
                    return;
                case 1003:
                    // Request 1003 only refreshes the grid from the cache.
                    break;
                default:
                    return;
            }
        }
        // Reached by requests 1002 (after a photo is added), 1003 and 1004.
        photoAdapter.refresh();
    }

    @Override
    protected void onDestroy() {
        // The photo cache is static and would otherwise carry images into the next listing, so it
        // is cleared when this screen is destroyed.
        super.onDestroy();
        // 清除图片缓存
        CraftHistoryCache.clear();
    }
}
