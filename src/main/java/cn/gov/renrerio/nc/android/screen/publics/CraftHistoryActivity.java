/*
 * Builds a craft (variety) picker from a craft table that is loaded once into the static craftList
 * and shared by every instance. initViews finds the views, picks mode by whether a craft history
 * exists, loads craftList and then calls refreshHistory. refreshHistory fills recordLayout with
 * quick-pick rows shown as name paths and fills listLayout with the crafts whose parent is
 * parentCode. buildCraftPath walks parent codes up to the root code "0" to make those paths, and
 * searchCrafts replaces both areas with name matches. A RESULT_OK coming back to onActivityResult
 * is handed on to this screen's caller, and the screen then closes.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.CraftHistoryItem;
import cn.gov.renrerio.nc.android.model.CraftItem;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.util.StatementParser;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 品名搜索
 */
public class CraftHistoryActivity extends AbstractActivity {

    private int mode;//0=无常用类别,1=有常用类别
    private ArrayList recordItems;
    /**
     * Static, so it is read from DatabaseManager once and kept across instances. hasNoChildren,
     * searchCrafts and showChildCrafts read it without loading it, so it must first be set by
     * initViews, findCraftByName or buildCraftPath.
     */
    static ArrayList craftList;
    /**
     * Code whose children listLayout shows after each refresh; initViews sets it to the root code
     * "0".
     */
    private String parentCode;

    Intent intent;
    EditText searchInput;
    Button searchButton;
    String lastKeyword;

    TextView tipLabel;
    TextView typeLabel;
    LinearLayout recordLayout;
    LinearLayout listLayout;

    /** 没有任何品种以该代码为上级时返回true */
    static boolean hasNoChildren(String craftCode) {
        // Every entry is checked. A code that no entry names as its parent gives true, and so does
        // a code that is not in the list at all.
        boolean noChildren = true;
        for(int i=0;i<craftList.size();i++) {
            if(((CraftItem) craftList.get(i)).getParentCode().equals(craftCode)) {
                noChildren = false;
            }
        }
        return noChildren;
    }

    private static CraftItem findCraftByName(String craftName) {
        CraftItem item = null;

        // Loads the table lazily, so this can run before initViews has loaded it.
        if(craftList == null) {
            craftList = DatabaseManager.getInstance().getCrafts();
        }

        for(int i=0;i<craftList.size();i++) {
            CraftItem craft = (CraftItem) craftList.get(i);
            // Compares the whole name exactly; the first match in list order wins, and null means
            // no craft has that name.
            if(craft.getName().equals(craftName)) {
                item = craft;
                break;
            }
        }

        return item;
    }

    /** 按名称关键字搜索品种并显示结果 */
    static void searchCrafts(CraftHistoryActivity activity, String keyword) {
        // Matching uses indexOf, so any substring matches and an empty keyword matches every
        // craft; matches keep craftList order.
        ArrayList list = new ArrayList();
        for(int i=0;i<craftList.size();i++) {
            CraftItem craft = (CraftItem) craftList.get(i);
            if(craft.getName().indexOf(keyword) != -1) {
                list.add(craft);
            }
        }
        // Both areas are cleared and both labels hidden, so only the matches remain, shown in
        // listLayout.
        activity.recordLayout.removeAllViews();
        activity.listLayout.removeAllViews();
        activity.tipLabel.setVisibility(View.GONE);
        activity.typeLabel.setVisibility(View.GONE);
        activity.showListItems(list);
    }

    /**
     * 从当前品种向上逐级拼接名称路径,以"<"分隔
     * @param craftCode 品种代码
     * @param currPath 已拼接的路径
     * @return
     */
    public static String buildCraftPath(String craftCode, String currPath) {
        if(craftList == null) {
            craftList = DatabaseManager.getInstance().getCrafts();
        }

        // Finds the entry with craftCode, appends its name after "<", and recurses on its parent
        // until code "0", whose name ends the path. For a craft B whose parent A has parent "0"
        // named R, buildCraftPath(B, "") gives "B<A<R". If a code is missing from the list, the
        // path ends at the last ancestor that was found.
        for(int i=0;i<craftList.size();i++) {
            CraftItem craft = (CraftItem) craftList.get(i);
            if(craft.getCode().equals(craftCode)) {
                if(craft.getCode().equals("0")) {
                    if(currPath.equals("")) {
                        currPath = craft.getName();
                    } else {
                        currPath = currPath + "<" + craft.getName();
                    }
                    return currPath;
                } else {
                    String temp = "";
                    if(currPath.equals("")) {
                        temp = craft.getName();
                    } else {
                        temp = currPath + "<" + craft.getName();
                    }
                    currPath = buildCraftPath(craft.getParentCode(), temp);
                }
            }
        }

        // Reached when no entry has craftCode, which leaves currPath as it was passed in, or after
        // the recursive call above, whose result is returned here.
        return currPath;
    }

    /** 刷新品种记录及列表显示 */
    final void refreshHistory() {
        // The user's main varieties (m_merch, kept as the session's note), in stored order.
        final Vector vecWords = StatementParser.parse(NcApplication.getInstance().getSettings().getMainVarieties());

        tipLabel.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.VISIBLE);
        typeLabel.setVisibility(View.VISIBLE);

        // Both containers are emptied first so that repeated refreshes do not stack rows.
        recordLayout.removeAllViews();
        listLayout.removeAllViews();

        switch(mode) {
            // Mode 0 draws its quick picks from the first six main varieties, in stored order.
            // Each block below reads one position, and a list too short for that position yields
            // "", which adds nothing. Names that match no craft are skipped as well, so from zero
            // to six rows result.
            case 0:
                tipLabel.setText("您要找的是不是：");

                recordItems = new ArrayList();

                String craftName1;
                if(vecWords.size() > 0) {
                    craftName1 = (String) vecWords.elementAt(0);
                } else {
                    craftName1 = "";
                }
                if(!craftName1.equals("")) {
                    CraftItem craft = findCraftByName(craftName1);
                    if(craft != null) {
                        CraftHistoryItem item = new CraftHistoryItem();
                        item.setCode(craft.getCode());
                        item.setName(craft.getName());
                        item.setPath(buildCraftPath(craft.getCode(), ""));
                        recordItems.add(item);
                    }
                }

                String craftName2;
                if(vecWords.size() > 1) {
                    craftName2 = (String) vecWords.elementAt(1);
                } else {
                    craftName2 = "";
                }
                if(!craftName2.equals("")) {
                    CraftItem craft = findCraftByName(craftName2);
                    if(craft != null) {
                        CraftHistoryItem item = new CraftHistoryItem();
                        item.setCode(craft.getCode());
                        item.setName(craft.getName());
                        item.setPath(buildCraftPath(craft.getCode(), ""));
                        recordItems.add(item);
                    }
                }

                String craftName3;
                if(vecWords.size() > 2) {
                    craftName3 = (String) vecWords.elementAt(2);
                } else {
                    craftName3 = "";
                }
                if(!craftName3.equals("")) {
                    CraftItem craft = findCraftByName(craftName3);
                    if(craft != null) {
                        CraftHistoryItem item = new CraftHistoryItem();
                        item.setCode(craft.getCode());
                        item.setName(craft.getName());
                        item.setPath(buildCraftPath(craft.getCode(), ""));
                        recordItems.add(item);
                    }
                }

                String craftName4;
                if(vecWords.size() > 3) {
                    craftName4 = (String) vecWords.elementAt(3);
                } else {
                    craftName4 = "";
                }
                if(!craftName4.equals("")) {
                    CraftItem craft = findCraftByName(craftName4);
                    if(craft != null) {
                        CraftHistoryItem item = new CraftHistoryItem();
                        item.setCode(craft.getCode());
                        item.setName(craft.getName());
                        item.setPath(buildCraftPath(craft.getCode(), ""));
                        recordItems.add(item);
                    }
                }

                String craftName5;
                if(vecWords.size() > 4) {
                    craftName5 = (String) vecWords.elementAt(4);
                } else {
                    craftName5 = "";
                }
                if(!craftName5.equals("")) {
                    CraftItem craft = findCraftByName(craftName5);
                    if(craft != null) {
                        CraftHistoryItem item = new CraftHistoryItem();
                        item.setCode(craft.getCode());
                        item.setName(craft.getName());
                        item.setPath(buildCraftPath(craft.getCode(), ""));
                        recordItems.add(item);
                    }
                }

                String craftName6;
                if(vecWords.size() > 5) {
                    craftName6 = (String) vecWords.elementAt(5);
                } else {
                    craftName6 = "";
                }
                if(!craftName6.equals("")) {
                    CraftItem craft = findCraftByName(craftName6);
                    if(craft != null) {
                        CraftHistoryItem item = new CraftHistoryItem();
                        item.setCode(craft.getCode());
                        item.setName(craft.getName());
                        item.setPath(buildCraftPath(craft.getCode(), ""));
                        recordItems.add(item);
                    }
                }

                // When no pick resolves, the tip and the record area are hidden, leaving only the
                // type label and the child list.
                if(recordItems.size() > 0) {
                    showRecords(recordItems);
                } else {
                    tipLabel.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.GONE);
                }
                break;
            // initViews chooses mode 1 only when getCraftHistory returned a list; the history
            // shown is read again here on every refresh.
            case 1:
                tipLabel.setText("我的常用类别：");

                recordItems = DatabaseManager.getInstance().getCraftHistory();
                if(recordItems != null) {
                    String craftName;
                    if(vecWords.size() > 0) {
                        craftName = (String) vecWords.elementAt(0);
                    } else {
                        craftName = "";
                    }
                    // If the first main variety resolves to a craft, it is inserted at index 0, so
                    // it appears above the stored history rows.
                    if(!craftName.equals("")) {
                        CraftItem craft = findCraftByName(craftName);
                        if(craft != null) {
                            CraftHistoryItem item = new CraftHistoryItem();
                            item.setCode(craft.getCode());
                            item.setName(craft.getName());
                            item.setPath(buildCraftPath(craft.getCode(), ""));
                            recordItems.add(0, item);
                        }
                    }
                }
                if(recordItems.size() > 0) {
                    showRecords(recordItems);
                } else {
                    tipLabel.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.GONE);
                }
                break;
        }

        // Runs in both modes after the records, so the list of children under parentCode is
        // rebuilt last.
        showChildCrafts(parentCode);
    }

    /**
     * 显示某上级代码下的品种列表
     * @param recordCode 上级品种代码
     */
    private void showChildCrafts(String recordCode) {
        ArrayList params = new ArrayList();
        int i;

        // Keeps craftList order; a code with no children leaves listLayout empty.
        for(i=0;i<craftList.size();i++) {
            CraftItem c = (CraftItem) craftList.get(i);
            if(c.getParentCode().equals(recordCode)){
                params.add(c);
            }
        }

        showListItems(params);
    }

    /**
     * 生成品种列表视图及点击事件
     * @param items
     */
    private void showListItems(ArrayList items) {
        for(Object o : items) {
            CraftItem craft = (CraftItem) o;
            // Each row is inflated from item_text with no parent and carries its CraftItem as the
            // view tag. Each row gets its own listener instance, bound to this activity.
            LayoutInflater layout = LayoutInflater.from(activity);
            View view = layout.inflate(R.layout.item_text, null);
            TextView txtName = (TextView) view.findViewById(R.id.text);
            txtName.setText(craft.getName());
            view.setTag(craft);

            view.setOnClickListener(new CraftHistoryCraftClickListener(this));

            listLayout.addView(view);
        }
    }

    /**
     * 生成品种记录视图及点击事件
     * @param items
     */
    private void showRecords(ArrayList items) {
        for(Object o : items) {
            CraftHistoryItem item = (CraftHistoryItem) o;

            LayoutInflater layout = LayoutInflater.from(activity);
            View view = layout.inflate(R.layout.item_text, null);
            TextView txtName = (TextView) view.findViewById(R.id.text);
            // Record rows show the full path from buildCraftPath rather than the bare name, and
            // carry the CraftHistoryItem as their tag.
            txtName.setText(item.getPath());
            view.setTag(item);

            view.setOnClickListener(new CraftHistoryEntryClickListener(this));

            recordLayout.addView(view);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_craft_history;
    }

    @Override
    protected final void initViews() {
        // 设置标题栏名称
        final TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("品种列表");
        final ImageView img_back = (ImageView) findViewById(R.id.title_back);
        // 返回事件
        img_back.setOnClickListener(new CraftHistoryBackClickListener(this));

        intent = getIntent();

        // set parent code
        parentCode = "0";

        // The mode is fixed here, once; refreshHistory only reads it, so a history created later
        // does not switch the screen to mode 1 until initViews runs again.
        if(DatabaseManager.getInstance().getCraftHistory() == null) {
            mode = 0;
        } else {
            mode = 1;
        }

        // Must be loaded before refreshHistory, because its call to showChildCrafts reads
        // craftList without loading it.
        if(craftList == null) {
            craftList = DatabaseManager.getInstance().getCrafts();
        }

        // These views are looked up before refreshHistory runs at the end, since it writes to all
        // four of them.
        tipLabel = (TextView) findViewById(R.id.craft_history_lable_tip);
        typeLabel = (TextView) findViewById(R.id.craft_history_lable_type);
        recordLayout = (LinearLayout) findViewById(R.id.craft_history_record_layout);
        listLayout = (LinearLayout) findViewById(R.id.craft_history_list_layout);

        searchInput = (EditText) findViewById(R.id.title_input);
        searchInput.setOnKeyListener(new CraftHistorySearchKeyListener(this));
        searchInput.addTextChangedListener(new CraftHistorySearchTextWatcher(this));

        searchButton = (Button) findViewById(R.id.title_input_search);
        searchButton.setOnClickListener(new CraftHistorySearchClickListener(this));

        // Runs last, after the mode, craftList and every view it touches have been set.
        refreshHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from a screen opened here is passed on, with its data, to this screen's
        // caller before closing; any other result leaves the picker open.
        if(resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public final void addJsonValue(String key, Object value) {
    }
}
