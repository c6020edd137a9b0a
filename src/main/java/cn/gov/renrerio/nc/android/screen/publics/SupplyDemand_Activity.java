/*
 * Lists two fixed options for the category whose index arrives as the "craft_index" extra. The
 * category name is resolved through CraftActivity.getCraftName. Rows are Hashtables built from two
 * parallel arrays and shown through ChooseSubListAdapter. The click listener receives this
 * activity along with the name and index, so the chosen row can be tied to the category.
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

public class SupplyDemand_Activity extends AbstractActivity {

  /**
   * Parallel arrays: row i pairs ids[i] with titles[i], and the loop runs over titles.length, so
   * both need the same length.
   */
  private static final String[] titles = { "供应", "采购" };
  private static final String[] ids = { "1", "2" };

  private ArrayList items;
  private ListView listView; 
  private ChooseSubListAdapter adapter;
  private Intent intent;

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_supply_demand;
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
    
    String craft_index = bundle.getString("craft_index");
   

    String craft_name = CraftActivity.getCraftName(craft_index);

    listView = (ListView) findViewById(R.id.list);

    items = new ArrayList();
    for (int i = 0; i < titles.length; i++) {
      // Each row is a map with the keys "id" and "title", which the adapter reads.
      Hashtable<String, String> map = new Hashtable<String, String>();
      map.put("id", ids[i]);
      map.put("title", titles[i]);
      items.add(map);
    }
    adapter = new ChooseSubListAdapter(this);
    listView.setAdapter(adapter);
    // The items are set after the adapter is attached, so notifyDataSetChanged is what makes the
    // rows appear.
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
    listView
        .setOnItemClickListener(new SupplyDemandItemClickListener(
            this, craft_name, craft_index));
  }
}
