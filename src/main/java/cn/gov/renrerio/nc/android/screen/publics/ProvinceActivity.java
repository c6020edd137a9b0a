/*
 * Shows a picker list of provinces and their sub-regions, taken from a table loaded once into the
 * static provinceList. showProvinces collects the entries whose parent code matches, may prepend
 * an "all" entry, and passes the list to sortAndShow. sortAndShow sorts it with ProvinceComparator
 * and pushes it into the SectionTextAdapter. searchProvinces sends name matches down the same
 * path, intent extras set precision mode, the GPS row and the starting code and title, and a
 * RESULT_OK from a screen opened here is passed back to the caller.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.SectionTextAdapter;
import cn.gov.renrerio.nc.android.model.Province;
import cn.gov.renrerio.nc.android.view.SideBar;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 省份列表
 */
public class ProvinceActivity extends AbstractActivity {

    private ListView listView;
    /** 适配器 */
    private SectionTextAdapter provinceAdapter;

    private boolean showGps;
    private boolean showSearch;
    /**
     * When true, no "all" entry is added, and the GPS row looks up gpsProvince by name.
     */
    boolean usePrecision;

    private TextView gpsTitle;
    private TextView cityTitle;
    Intent intent;
    String defaultCode;
    String defaultName;
    Province gpsProvince;

    /**
     * Static, so it is read from DatabaseManager once and shared; searchProvinces, hasNoChildren
     * and showProvinces use it without loading it.
     */
    static ArrayList provinceList;

    EditText searchInput;
    Button searchButton;
    String pendingText;
    private SideBar sideBar;

    public static String getProvinceName(String provCode) {

        String provName = "";
        if(provinceList == null) {
            provinceList = DatabaseManager.getInstance().getProvinces();
        }

        // Matches on the exact code and stops at the first hit; an unknown code returns "".
        for(int i=0;i<provinceList.size();i++) {
            Province item = (Province) provinceList.get(i);
            if(item.getCode().equals(provCode)) {
                provName = item.getName();
                break;
            }
        }

        return provName;
    }

    /** 按名称关键字搜索省市并显示结果 */
    static void searchProvinces(ProvinceActivity activity, String keyword) {
        // Matching uses indexOf, so an empty keyword returns every entry; unlike showProvinces, no
        // "all" entry is added here.
        ArrayList list = new ArrayList();
        for(int i=0;i<provinceList.size();i++) {
            Province province = (Province) provinceList.get(i);
            if(province.getName().indexOf(keyword) != -1) {
                list.add(province);
            }
        }
        activity.sortAndShow(list);
    }

    /**
     * 刷新省市列表排序后的显示
     */
    private void sortAndShow(ArrayList items) {
        // Sorts the passed list in place, so the caller's list is reordered too, and then tells
        // the adapter to redraw.
        Collections.sort(items, new ProvinceComparator(this));

        provinceAdapter.setItems(items);
        provinceAdapter.notifyDataSetChanged();
    }

    /** 没有任何地区以该代码为上级时返回true */
    static boolean hasNoChildren(String provCode) {
        boolean noChildren = true;
        // Every entry is checked; a code with no children, or one not in the list, gives true.
        for(int i=0;i<provinceList.size();i++) {
            if(((Province) provinceList.get(i)).getParentCode().equals(provCode)) {
                noChildren = false;
            }
        }
        return noChildren;
    }

    /** 刷新省市列表显示 */
    final void showProvinces(String provCode) {

        ArrayList params = new ArrayList();
        for(int i=0;i<provinceList.size();i++) {
            Province province = (Province) provinceList.get(i);
            if(province.getParentCode().equals(provCode)) {
                params.add(province);
            }
        }

        // In precision mode the list holds only real regions.
        if(!usePrecision) {
            Province province = new Province();
            // 全国一级加入“全部省份”,其他加入“全部地区”,并置于首位
            if(provCode.equals("0")) {
                province.setName("全部省份");
                province.setParentCode("-1");
                province.setCode("");
                province.setSortKey("0");
            } else {
                province.setName("全部地区");
                province.setParentCode("-1");
                province.setCode(defaultCode);
                province.setSortKey("0");
            }
            params.add(0, province);
        }
        // The title shows defaultName whatever provCode is.
        cityTitle.setText(defaultName);

        /* 排序后显示 */
        sortAndShow(params);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_province;
    }

    @Override
    protected final void initViews() {
        // 设置标题栏名称
        final TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("省份列表");
        final ImageView img_back = (ImageView) findViewById(R.id.title_back);

        // 返回事件
        img_back.setOnClickListener(new ProvinceActivityBackClickListener(this));

        if(provinceList == null) {
            provinceList = DatabaseManager.getInstance().getProvinces();
        }
        intent = getIntent();
        // Without the extra, precision mode is off.
        if(intent.hasExtra("precision")) {
            usePrecision = intent.getBooleanExtra("precision", true);
        } else {
            usePrecision = false;
        }

        // The GPS row is shown by default; the extra can turn it off.
        showGps = true;
        if(intent.hasExtra("gps_show")) {
            showGps = intent.getBooleanExtra("gps_show", false);
        }

        showSearch = true;
        if(intent.hasExtra("search_show")) {
            // The mere presence of search_show resizes the title bar to 40 dp, whatever value the
            // extra holds.
            showSearch = intent.getBooleanExtra("search_show", false);
            View title = findViewById(R.id.layout_city_title);
            ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
            layoutParams.height = ImageUtils.dpToPx(activity, 40.0F);
            title.setLayoutParams(layoutParams);
        }

        // The starting parent code and title default to the root "0" and "全国".
        if(intent.hasExtra("index")) {
            defaultCode = intent.getStringExtra("index");
        } else {
            defaultCode = "0";
        }
        if(intent.hasExtra("name")) {
            defaultName = intent.getStringExtra("name");
        } else {
            defaultName = "全国";
        }

        if(showGps) {
            // GPS定位
            gpsTitle = (TextView) findViewById(R.id.gps_title);
            gpsTitle.setText(NcApplication.getInstance().getSettings().getGpsName() + " GPS定位");
            gpsTitle.setVisibility(View.VISIBLE);

            if (usePrecision) {
                // 获取GPS定位的区省，如：北京市
                for (int i = 0; i < provinceList.size(); i++) {
                    Province province = (Province) provinceList.get(i);
                    if (province.getName().equals(
                            NcApplication.getInstance().getSettings().getGpsName())) {
                        gpsProvince = province;
                    }
                }
            }
            gpsTitle.setOnClickListener(new ProvinceActivityConfirmClickListener(this));
        }

        // 城市
        cityTitle = (TextView) findViewById(R.id.city_title);
        cityTitle.setVisibility(View.VISIBLE);

        // 设置适配器
        listView = (ListView) findViewById(R.id.list);

        // The adapter has to exist before showProvinces below, which calls sortAndShow on it.
        provinceAdapter = new SectionTextAdapter(activity, listView);
        listView.setAdapter(provinceAdapter);

        // 设置省市列表 事件
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));

        // Runs after listView, the adapter and cityTitle exist, all of which showProvinces uses.
        showProvinces(defaultCode);

        // 搜索事件
        searchInput = (EditText) findViewById(R.id.title_input);
        searchInput.setOnKeyListener(new ProvinceActivitySearchKeyListener(this));
        searchInput.addTextChangedListener(new ProvinceInputWatcher(this));

        searchButton = (Button) findViewById(R.id.title_input_search);
        searchButton.setOnClickListener(new ProvinceSearchClickListener(this));

        sideBar = (SideBar) findViewById(R.id.sideBar);
        sideBar.setListView(listView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from a screen opened here is passed on, with its data, to this screen's
        // caller before closing; any other result keeps the list open.
        if(resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public final void addJsonValue(String key, Object value) {
    }
}
