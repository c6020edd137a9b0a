/*
 * Shows the same two-option list as the other supply screen, but reads nothing from the launching
 * Intent. It uses SupplyDemandListAdapter, built with this activity and its context. The item
 * listener receives only this activity, so any category data has to come from it.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.gov.renrerio.nc.android.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class Supply_Demand_Activity extends AbstractActivity {

  /**
   * Row i pairs ids[i] with titles[i]; the loop length comes from titles.
   */
  private static final String[] titles = { "供应", "采购" };
  private static final String[] ids = { "1", "2" };

  private ArrayList items;
  private ListView listView; 
  private SupplyDemandListAdapter adapter;

  Intent intent;

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_supply_demand;
  }

  @Override
  public final void onMessage(String arg0, Object arg1) {

  }

  @Override
  protected final void initViews() {

    Button close = (Button) findViewById(R.id.title_btn);
    close.setVisibility(View.GONE);
    intent = getIntent();

    listView = (ListView) findViewById(R.id.list);

    items = new ArrayList();
    for (int i = 0; i < titles.length; i++) {
      // One "id"/"title" map per row, in array order.
      Hashtable<String, String> map = new Hashtable<String, String>();
      map.put("id", ids[i]);
      map.put("title", titles[i]);
      items.add(map);
    }
    adapter = new SupplyDemandListAdapter(this,
        context);
    listView.setAdapter(adapter);
    adapter.setItems(items);
    // Refreshes the list after the rows are handed to the already attached adapter.
    adapter.notifyDataSetChanged();
    listView
        .setOnItemClickListener(new SupplyDemandListItemClickListener(this));
  }
}
