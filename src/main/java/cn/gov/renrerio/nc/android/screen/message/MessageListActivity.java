/*
 * Lists message notices in a pull-down list with paged loading. initViews creates the empty list,
 * hooks up the adapter and item click listener, and fires onRefresh. Each request goes through the
 * data manager; a "501" reply is appended to messages by addJsonValue, and a failure comes back
 * through removeValue. Both paths end in refreshList, which decides from the last item's flag
 * whether more can be loaded and then redraws the adapter. onActivityResult removes an item that
 * was deleted in the detail screen.
 */
package cn.gov.renrerio.nc.android.screen.message;

import android.content.Intent;
import android.widget.Toast;

import cn.gov.renrerio.nc.util.ImageUtils;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.MessageListAdapter;
import cn.gov.renrerio.nc.android.model.MessageItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知
 * 
 */
public class MessageListActivity extends AbstractActivity implements PullDownListener {

    private MessageListAdapter adapter;
    private PullDownListView listView;
    private MessageItemClickListener itemClickListener;
    private final int pageSize = 25;
    /**
     * Raw list of MessageItem handed to the adapter. It is created in initViews before onRefresh
     * runs, because both onRefresh and onLoadMore clear it.
     */
    ArrayList messages;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public final void addJsonValue(String requesttype, Object jsonobj) {
        try {
            JSONObject jsonObject = (JSONObject) jsonobj;
            if (requesttype.equals("501")) { // 消息通知列表
                JSONArray jsonArray = jsonObject.getJSONArray("jsonlist");
                try {
                    // If one entry lacks a field, the loop stops there and keeps the items already
                    // added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        MessageItem item = new MessageItem();
                        item.setId(json.getString("msg_id"));
                        item.setTitle(json.getString("msg_title"));
                        item.setState(json.getString("msg_state"));
                        item.setDate(json.getString("msg_date"));
                        item.setFlag(json.getString("flag"));
                        messages.add(item);
                    }
                } catch (JSONException e) {
                    e.getMessage();
                }
            }

            // Runs for any request type, so the list is redrawn even when no items were parsed.
            refreshList();
            hideDialog(100);

        } catch (JSONException e) {
            // A reply without "jsonlist" is handled like a failed request: removeValue with a null
            // message shows the generic error toast.
            removeValue(requesttype, null);
        }

    }

    @Override
    protected final void initViews() {
        setTitleBar("消息通知", null, null);
        setResult(RESULT_OK); // 返回时首页重新统计未读消息
        messages = new ArrayList();
        itemClickListener = new MessageItemClickListener(this);

        listView = (PullDownListView) findViewById(R.id.sreach_list);
        listView.setRefreshListener(this);
        adapter = new MessageListAdapter(activity, listView.listView);
        listView.showFooter(false);
        listView.setLoadMoreEnabled(true);
        listView.listView.setAdapter(adapter);
        listView.listView.setOnItemClickListener(itemClickListener);
        onRefresh(); // 手动触发 下拉

        showDialog(100);
    }

    @Override
    public final void removeValue(String str, String msg) {
        Toast toast;
        if (msg == null) {
            toast = Toast.makeText(getApplicationContext(), "请求数据错误", Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        if (toast != null) {
            toast.show();
        }
        refreshList();
        hideDialog(100);
    }

    @Override
    public final void onRefresh() {
        // The query is issued first and the list is emptied after it; results are appended later
        // by addJsonValue.
        dataManager.queryDeviceMsg(ImageUtils.getDefaultLimitText());
        if (messages != null) {
            messages.clear();
        }
    }

    @Override
    public final void onLoadMore() {
        if (messages == null || messages.size() <= 0) { // 如果没有数据就不处理滚动加载
            listView.endLoadMore();
            listView.showFooter(false);
            listView.setLoadMoreEnabled(true);
            return;
        }

        // The request has no cursor: ask again from the top for one page more, in place of the list.
        String count = String.valueOf(messages.size() + pageSize);
        // Example: with 25 items loaded, count is "50"; the list is cleared here and the next
        // reply refills it with up to 50 items.
        messages.clear();
        dataManager.queryDeviceMsg(count);
    }

    private void refreshList() {
        listView.resetHeader();
        listView.endLoadMore();
        listView.setLoadMoreEnabled(true);
        // An empty list leaves the footer as it was and keeps load more enabled. Otherwise a last
        // item with flag "1" keeps the footer and paging on, while any other flag, for example
        // "0", hides the footer and turns loading more off.
        if (messages.size() > 0) {
            if (((MessageItem) messages.get(messages.size() - 1)).getFlag().equals("1")) {
                listView.showFooter(true);
                listView.setLoadMoreEnabled(true);
            } else {
                listView.showFooter(false);
                listView.setLoadMoreEnabled(false);
            }
        }
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data.hasExtra("delete")) {
                String messageId = data.getStringExtra("delete");
                // Removes only the first item whose id matches. refreshList below also redraws
                // rows whose state the click listener set to "1".
                for (int i = 0; i < messages.size(); i++) {
                    MessageItem item = (MessageItem) messages.get(i);
                    if (item.getId().equals(messageId)) {
                        messages.remove(i);
                        break;
                    }
                }
            }
        }
        refreshList();
    }

}
