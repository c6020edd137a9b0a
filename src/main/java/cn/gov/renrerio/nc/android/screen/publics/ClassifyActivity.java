/*
 * Category picker over the craft list, which CraftDb loads into a static cache that is shared and
 * loaded only while it is still null. Above a list of the root's children it shows one of two
 * record blocks. Mode 0 shows the recent search history resolved to categories, and mode 1 shows
 * the frequent categories from CraftDb. Searching swaps both areas for name matches. Item clicks
 * go to listener objects that receive this activity. A RESULT_OK coming back from a child screen
 * is passed up before this screen closes.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CraftHistoryItem;
import cn.gov.renrerio.nc.android.datamodels.CraftItem;
import cn.gov.renrerio.nc.core.util.HistoryStore;
import cn.gov.renrerio.nc.core.db.CraftDb;

import java.util.ArrayList;
import java.util.Vector;

public class ClassifyActivity extends AbstractActivity {

  LinearLayout recordLayout;

  LinearLayout listLayout;

  TextView tipLabel;
  
  TextView typeLabel;

  EditText searchInput;
  Button searchButton;

  /**
   * Set to 1 when CraftDb has a frequent-category list and to 0 otherwise; it picks the branch in
   * loadRecords.
   */
  private int mode;

  String keyword;
  /**
   * Static, so once loaded it is reused by every instance and every static helper; each lookup
   * scans it linearly.
   */
  static ArrayList craftList = null;

  Intent intent;

  /**
   * When true, back shows a dialog instead of leaving the screen.
   */
  private boolean exitOnBack = false;

  /**
   * The parent id whose children fill the lower list; initViews sets it to "0".
   */
  private String rootId;

  private ArrayList recordItems;

  // 没有任何类别以该id为父id时返回true
  static boolean hasNoChildren(String id) {
    boolean noChildren = true;
    for (int i = 0; i < craftList.size(); i++) {
      if (((CraftItem) craftList.get(i)).getParentId().equals(id)) {
        noChildren = false;
      }
    }
    return noChildren;
  }

  // 按名称包含关键字查找类别并只显示查找结果
  static void searchByName(ClassifyActivity activity, String name) {
    ArrayList results = new ArrayList();
    for (int i = 0; i < craftList.size(); i++) {
      CraftItem item = (CraftItem) craftList.get(i);
      if (item.getName().indexOf(name) != -1) {
        results.add(item);
      }
    }
    // Clears both areas and hides both labels, so only the matches remain visible.
    activity.recordLayout.removeAllViews();
    activity.listLayout.removeAllViews();
    activity.tipLabel.setVisibility(View.GONE);
    activity.typeLabel.setVisibility(View.GONE);
    activity.showSearchResults(results);
  }

  @Override
  protected final int getLayoutId() {

    return R.layout.activity_craft_history;

  }

  @Override
  protected final void initViews() {
    
    intent = getIntent();
    
    // The else branch sets the same false that getBooleanExtra would default to.
    if(intent.hasExtra("dialog_exit"))
    {
      this.exitOnBack = intent.getBooleanExtra("dialog_exit",false);
    }else
    {
      this.exitOnBack = false;
    }
    rootId = "0";
    
    // getFrequentCrafts is called here only for its null test; loadRecords calls it again for the
    // data.
    if(CraftDb.getInstance().getFrequentCrafts()!=null)
    {
    mode = 1;
    }
    else
    {
      mode = 0;
    }
    
    if (craftList == null) {
      craftList = CraftDb.getInstance().getAllCrafts();
    }
    
    tipLabel =(TextView) findViewById(R.id.craft_history_lable_tip);
    typeLabel =(TextView) findViewById(R.id.craft_history_lable_type);
    recordLayout = (LinearLayout) findViewById(R.id.craft_history_record_layout);
    listLayout = (LinearLayout) findViewById(R.id.craft_history_list_layout);

    searchInput = (EditText) findViewById(R.id.title_input);

    searchInput.setOnKeyListener(new ClassifyKeyListener(this));

    searchInput.addTextChangedListener(new ClassifyTextWatcher(this));

    searchButton = (Button) findViewById(R.id.title_input_search);

    searchButton.setOnClickListener(new ClassifySearchClickListener(this));

    // Runs after the views are looked up, because loadRecords writes to them.
    loadRecords();
    
  }

  @Override
  public final void onMessage(String arg0, Object arg1) {
    
  }

  /**
   * Exact, case-sensitive name match that returns the first hit, or null when no name matches. It
   * loads the list itself if needed, so it works before initViews.
   */
  private static CraftItem findCraftByName(String name) {

    if (craftList == null) {
      craftList = CraftDb.getInstance().getAllCrafts();
    }

    CraftItem item = null;

    for (int i = 0; i < craftList.size(); i++) {
      item = (CraftItem) craftList.get(i);
      if (item.getName().equals(name)) {
        return item;
      }
    }

    return null;

  }

  /**
   * Builds a leaf-to-root path of names joined by "<" by recursing on the parent id until it
   * reaches id "0". For example, Apple (12) under Fruit (3) under the root (0) named All:
   * buildPath("12", "") passes "Apple" into buildPath("3", ...), then "Apple<Fruit" into
   * buildPath("0", ...), which returns "Apple<Fruit<All". An id found nowhere in the list returns
   * the path built so far.
   */
  private static String buildPath(String id, String path) {

    if (craftList == null) {
      craftList = CraftDb.getInstance().getAllCrafts();
    }

    String parent;

    // 找到该id对应的类别，把名称接在路径后面，再按父id继续向上查找
    for (int i = 0; i < craftList.size(); i++) {
      CraftItem item = (CraftItem) craftList.get(i);
      if (item.getId().equals(id)) {
        // 根节点，路径拼接完成
        if (item.getId().equals("0")) {
          if (path.equals("")) {
            path = item.getName();
          } else {
            path = path + "<" + item.getName();
          }

          return path;

        } else {

          if (path.equals("")) {
            parent = item.getName();
          } else {
            parent = path + "<" + item.getName();
          }

          path = buildPath(item.getParentId(), parent);

        }
      }
    }

    return path;

  }

  /**
   * Rows show each record's path. Each record's name is overwritten from
   * CraftHistoryActivity.getCraftName, and the record is stored as the view tag for the click
   * listener. The cast requires every element to be a CraftHistoryItem.
   */
  private void showRecords(ArrayList items) {
    
    for (CraftHistoryItem item : (ArrayList<CraftHistoryItem>) items) {
      View view = LayoutInflater.from(context)
          .inflate(R.layout.item_text, null);

      TextView text = (TextView) view.findViewById(R.id.text);
      text.setText(item.getPath());
      item.setName(CraftHistoryActivity.getCraftName(item.getId()));
      view.setTag(item);
      view.setOnClickListener(new ClassifyItemClickListener(this));
      
      recordLayout.addView(view);

    }

  }

  /**
   * Resets both labels and the record area to visible and empties both layouts before refilling
   * them, so calling it again after a search restores the normal view.
   */
  final void loadRecords() {
    
    // The history is a Vector of name strings stored under the current account's history key.
    Vector datas = HistoryStore.getHistory(NcApplication.getInstance()
        .getAccount().getHistoryKey());
    
    String keyword;
    
    tipLabel.setVisibility(View.VISIBLE);
    recordLayout.setVisibility(View.VISIBLE);
    typeLabel.setVisibility(View.VISIBLE);
    recordLayout.removeAllViews();
    listLayout.removeAllViews();
    
     CraftItem item;
     CraftHistoryItem itemView;
     
    switch (mode) {

    // Tries the first eight history entries in order. Missing indices become "", and they are
    // skipped, as are names with no exact category match. So a history of ["Apple", "xyz"] where
    // only Apple exists yields one record.
    case 0:
      tipLabel.setText("您要找的是不是：");

      recordItems = new ArrayList();
      
      if(datas.size()>0)
      {
         keyword = (String) datas.elementAt(0);
      }else
      {
        keyword = "";
      }
      
      if(!keyword.equals(""))
      {
        item = findCraftByName(keyword);
        if(item !=null)
        {
          itemView = new CraftHistoryItem();
          itemView.setId(item.getId());
          itemView.setName(item.getName());
          itemView.setPath(buildPath(item.getId(), ""));
          recordItems.add(itemView);
        }
      }
      

      if(datas.size()>1)
      {
       keyword = (String) datas.elementAt(1);
      }else
      {
        keyword = "";
      }
      
      if(!keyword.equals(""))
      {
        item = findCraftByName(keyword);
        if(item != null)
        {
          itemView = new CraftHistoryItem();
          itemView.setId(item.getId());
          itemView.setName(item.getName());
          itemView.setPath(buildPath(item.getId(), ""));
          recordItems.add(itemView);
        }
      }
      
      if(datas.size()>2)
      {
       keyword = (String) datas.elementAt(2);
      }else
      {
        keyword = "";
      }
      
      if(!keyword.equals(""))
      {
        item = findCraftByName(keyword);
        if(item != null)
        {
          itemView = new CraftHistoryItem();
          itemView.setId(item.getId());
          itemView.setName(item.getName());
          itemView.setPath(buildPath(item.getId(), ""));
          recordItems.add(itemView);
        }
      }
      
      if(datas.size()>3)
      {
       keyword = (String) datas.elementAt(3);
      }else
      {
        keyword = "";
      }
      
      if(!keyword.equals(""))
      {
        item = findCraftByName(keyword);
        if(item != null)
        {
          itemView = new CraftHistoryItem();
          itemView.setId(item.getId());
          itemView.setName(item.getName());
          itemView.setPath(buildPath(item.getId(), ""));
          recordItems.add(itemView);
        }
      }
      
      if(datas.size()>4)
      {
       keyword = (String) datas.elementAt(4);
      }else
      {
        keyword = "";
      }
      
      if(!keyword.equals(""))
      {
        item = findCraftByName(keyword);
        if(item != null)
        {
          itemView = new CraftHistoryItem();
          itemView.setId(item.getId());
          itemView.setName(item.getName());
          itemView.setPath(buildPath(item.getId(), ""));
          recordItems.add(itemView);
        }
      }
      
      if(datas.size()>5)
      {
       keyword = (String) datas.elementAt(5);
      }else
      {
        keyword = "";
      }
      
      if(!keyword.equals(""))
      {
        item = findCraftByName(keyword);
        if(item != null)
        {
          itemView = new CraftHistoryItem();
          itemView.setId(item.getId());
          itemView.setName(item.getName());
          itemView.setPath(buildPath(item.getId(), ""));
          recordItems.add(itemView);
        }
      }
      
      if(datas.size()>6)
      {
       keyword = (String) datas.elementAt(6);
      }else
      {
        keyword = "";
      }
      
      if(!keyword.equals(""))
      {
        item = findCraftByName(keyword);
        if(item != null)
        {
          itemView = new CraftHistoryItem();
          itemView.setId(item.getId());
          itemView.setName(item.getName());
          itemView.setPath(buildPath(item.getId(), ""));
          recordItems.add(itemView);
        }
      }
      
      if(datas.size()>7)
      {
       keyword = (String) datas.elementAt(7);
      }else
      {
        keyword = "";
      }
      
      if(!keyword.equals(""))
      {
        item = findCraftByName(keyword);
        if(item != null)
        {
          itemView = new CraftHistoryItem();
          itemView.setId(item.getId());
          itemView.setName(item.getName());
          itemView.setPath(buildPath(item.getId(), ""));
          recordItems.add(itemView);
        }
      }
      
      // With no resolved records, the tip and record area are hidden, and the category list below
      // still shows.
      if (recordItems.size() > 0) {
        showRecords(recordItems);
        
      } else {
        
        tipLabel.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
        
      }

      break;
      
    case 1:
      
      tipLabel.setText("我的常用类别：");
      // Taken from CraftDb as is; showRecords expects each element to be a CraftHistoryItem.
      recordItems = CraftDb.getInstance().getFrequentCrafts();
      if (recordItems.size() > 0) {
        showRecords(recordItems);
      } else {
        tipLabel.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
      }

      break;
   
    }
    
    // Runs in both modes, so the root's children always follow the record block.
    showChildren(rootId);
  }

  private void showSearchResults(ArrayList items) {

    // Each result row is followed by a separator line, and the tag carries the CraftItem to the
    // click listener.
    for (CraftItem item : (ArrayList<CraftItem>) items) {
      View view = LayoutInflater.from(context).inflate(
          R.layout.item_text, null);
      View lineview = LayoutInflater.from(context).inflate(
          R.layout.layout_line, null);

      TextView text = (TextView) view.findViewById(R.id.text);
      text.setText(item.getName());

      view.setTag(item);
      view.setOnClickListener(new ClassifyResultClickListener(this));
      listLayout.addView(view);
      listLayout.addView(lineview);
    }

  }

  /**
   * Lists the direct children of pId. The child with id "50000" is left out.
   */
  private void showChildren(String pId) {

    CraftItem item;
    ArrayList results = new ArrayList();

    for (int i = 0; i < craftList.size(); i++) {
      item = (CraftItem) craftList.get(i);
      if (item.getParentId().equals(pId)) {
        if ( "50000".equals(item.getId())) {
          continue;
        }else
        {
          results.add(item);
        }
        
      }
    }
    
    showSearchResults(results);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Only RESULT_OK acts. For request 1004 the returned Intent is retargeted at
    // SupplyDemand_Activity and started. Then, for every OK result, the same Intent is set as this
    // screen's result before it finishes.
    if (resultCode == RESULT_OK) {

      switch (requestCode) {

      case 1004:
        data.setClass(context,
            SupplyDemand_Activity.class);
        startActivity(data);
        break;

      }

      setResult(RESULT_OK, data);

      finish();

    }

  }

  @Override
  public void onBackPressed()
  {
    // Back opens dialog 101 when the screen was launched with "dialog_exit" set to true.
    if(exitOnBack)
    {
      showDialog(101);
    }else
    {
      super.onBackPressed();
    }

  }

  @Override
  public void returnActivity(View view) {

    finish();

  }

}
