/*
 * Lists two fixed stock options for a category passed in the launching Intent. Unlike the supply
 * screen, it reads both "craft_name" and "craft_index" straight from the extras. Rows are
 * Hashtables built from parallel arrays and shown through ChooseSubListAdapter. The click listener
 * receives the activity, the name and the index, so the selection can carry the category forward.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.ChooseSubListAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

public class XianHuoYuShouActivity extends AbstractActivity {

  /**
   * Row i pairs ids[i] with titles[i]; the loop runs over titles.length.
   */
  private static final String[] titles = { "现货", "预售" };
  private static final String[] ids = { "1", "2" };

  private ArrayList items;
  private ListView listView;
  private ChooseSubListAdapter adapter;
  Intent intent;

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_supply_child_type;
  }

  @Override
  public final void addJsonValue(String requestCode, Object reply) {

  }

  @Override
  protected final void initViews() {
    Button close = (Button) findViewById(R.id.title_btn);
    // Hides the title-bar button on this screen.
    close.setVisibility(View.GONE);
    intent = getIntent();
    Bundle bundle = intent.getExtras();

    // Both values come from the extras as passed; no lookup is made in the category list.
    String craft_name = bundle.getString("craft_name");
    String craft_index = bundle.getString("craft_index");

    listView = (ListView) findViewById(R.id.list);

    items = new ArrayList();
    for (int i = 0; i < titles.length; i++) {
      Hashtable<String, String> map = new Hashtable<String, String>();
      map.put("id", ids[i]);
      map.put("title", titles[i]);
      items.add(map);
    }
    adapter = new ChooseSubListAdapter(this);
    listView.setAdapter(adapter);
    // The rows are set after the adapter is attached, and the notify call then shows them.
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
    listView.setOnItemClickListener(new XianHuoYuShouItemClickListener(this,
        craft_name, craft_index));
  }
}
