/*
 * Shows news in four tabs, three tabbed feeds and a keyword search tab. Each tab has its own item
 * list, loading flag, error message and saved scroll position, all indexed by tab number. Requests
 * go through the inherited data manager. Responses come back by request code to addJsonValue,
 * addValue or removeValue, which fill or flag the matching tab and then call refreshList to show
 * the current tab. The pull-down list calls onRefresh to reload the current tab and onLoadMore to
 * fetch the page after its last item. Search and city changes return through onActivityResult.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.NewsListAdapter;
import cn.gov.renrerio.nc.android.model.NewsItem3;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsHomeActivity extends AbstractActivity implements PullDownListener {
    int currentTab;
    String searchKeyword;
    private TextView cityText;
    private LinearLayout tabLayout;
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private PullDownListView listView;
    private NewsListAdapter adapter;
    private NewsHomeItemClickListener itemClickListener;
    private EditText searchInput;
    private final int tabCount = 4;
    /**
     * One list per tab, created in initViews. loadNews clears a list, while responses and
     * load-more pages append to it.
     */
    ArrayList<NewsItem3>[] newsLists;
    /**
     * True while a request for that tab is running. refreshList keeps the spinner up until the
     * current tab's flag is false.
     */
    private boolean[] loadingFlags = new boolean[tabCount];
    /**
     * The last failure message for each tab, reset to empty when a response parses. selectTab
     * toasts a non-empty message each time the tab is shown.
     */
    private String[] errorMessages = {"", "", "", ""};
    /**
     * The first visible row for each tab, saved when leaving the tab and restored on return.
     */
    private int[] scrollPositions = new int[tabCount];
    private ImageView refreshButton;
    private ProgressBar progressBar;

    private final int pageSize = 25;
    Toast toast = null;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_news_home;
    }

    /**
     * Success callback. Request codes "201", "2021", "2022" and "203" map to tabs 0 to 3. Other
     * codes parse nothing but still refresh the list. A JSONException is handled like a failure
     * with the default message.
     */
    @Override
    public final void addJsonValue(String requestCode, Object obj) {
        try {
            JSONObject jsonObject = (JSONObject) obj;
            if (requestCode.equals("201")) {
                // The headline block is added only while tab 0's list is empty. It therefore lands
                // at index 0 ahead of the page items, and later load-more pages, which arrive when
                // the list is no longer empty, don't add it again.
                if (jsonObject.has("jsonobject") && newsLists[0]
                    .size() == 0 && jsonObject.getJSONObject("jsonobject")
                    .length() > 0) {
                    JSONObject firstItemJson = jsonObject.getJSONObject("jsonobject");
                    NewsItem3 firstItem = new NewsItem3();
                    firstItem.setId(firstItemJson.getString("news_id_first"));
                    firstItem.setTitle(firstItemJson.getString("news_title_first"));
                    firstItem.setPicUrl(firstItemJson.getString("news_picurl_first"));
                    firstItem.setHeadline();
                    // With flag "0", a headline that ends up as the list's only item makes
                    // refreshList hide the footer and disable load-more.
                    firstItem.setFlag("0");
                    newsLists[0].add(firstItem);
                }
                parseNews(jsonObject.getJSONArray("jsonlist"), 0);
            } else if (requestCode.equals("2021")) {
                parseNews(jsonObject.getJSONArray("jsonlist"), 1);
            } else if (requestCode.equals("2022")) {
                parseNews(jsonObject.getJSONArray("jsonlist"), 2);
            } else if (requestCode.equals("203")) {
                parseNews(jsonObject.getJSONArray("jsonlist"), 3);
            }
            // refreshList shows the current tab, which may not be the tab just filled.
            // hideDialog(100) closes the dialog shown by initViews or a search.
            refreshList();
            hideDialog(100);
        } catch (JSONException e) {
            addValue(requestCode, null);
        }
    }

    @Override
    public final void addValue(String requestCode, String message) {
        // Only the current tab gets a toast now. Other tabs keep their message for selectTab. An
        // unknown request code changes no tab but still refreshes the list.
        boolean refresh = false;
        if (requestCode.equals("201")) {
            refresh = currentTab == 0;
            loadingFlags[0] = false;
            errorMessages[0] = message == null ? "请求数据错误" : message;
        } else if (requestCode.equals("2021")) {
            refresh = currentTab == 1;
            loadingFlags[1] = false;
            errorMessages[1] = message == null ? "请求数据错误" : message;
        } else if (requestCode.equals("2022")) {
            refresh = currentTab == 2;
            loadingFlags[2] = false;
            errorMessages[2] = message == null ? "请求数据错误" : message;
        } else if (requestCode.equals("203")) {
            refresh = currentTab == 3;
            loadingFlags[3] = false;
            errorMessages[3] = message == null ? "请求数据错误" : message;
        }

        if (refresh) {
            if (message == null) {
                toast = Toast.makeText(getApplicationContext(), "请求数据错误", Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
            }
            if (toast != null) {
                toast.show();
            }
        }
        refreshList();
        hideDialog(100);
    }

    /**
     * Handled exactly like a failure: the message is stored, the tab's loading flag is cleared and
     * the list is refreshed.
     */
    @Override
    public final void removeValue(String requestCode, String message) {
        addValue(requestCode, message);
    }

    /**
     * Appends one NewsItem3 per array entry to the tab's list, after clearing the tab's loading
     * flag and error. A picture URL is copied only when news_picflag is "1". A JSONException stops
     * the loop; entries already appended stay and the rest are dropped.
     */
    private void parseNews(JSONArray news, int tab) {
        try {
            loadingFlags[tab] = false;
            errorMessages[tab] = "";
            for (int i = 0; i < news.length(); i++) {
                JSONObject newsItemJson = news.getJSONObject(i);
                NewsItem3 newsItem = new NewsItem3();
                newsItem.setId(newsItemJson.getString("news_id"));
                newsItem.setTitle(newsItemJson.getString("news_title"));
                newsItem.setSummary(newsItemJson.getString("news_zy"));
                newsItem.setDate(newsItemJson.getString("news_date"));
                newsItem.setTimestamp(newsItemJson.getString("news_date_s"));
                if (newsItemJson.getString("news_picflag").equals("1")) {
                    newsItem.setPicUrl(newsItemJson.getString("news_picurl"));
                }
                newsItem.setFlag(newsItemJson.getString("flag"));
                newsLists[tab].add(newsItem);
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    // Swaps the refresh button for the progress spinner while a request is running.
    private void setLoading(boolean loading) {
        if (refreshButton != null && progressBar != null) {
            if (loading) {
                refreshButton.setVisibility(ImageView.GONE);
                progressBar.setVisibility(ProgressBar.VISIBLE);
            } else {
                refreshButton.setVisibility(ImageView.VISIBLE);
                progressBar.setVisibility(ProgressBar.GONE);
            }
        }
    }

    @Override
    protected final void initViews() {
        ((ImageView) findViewById(R.id.title_back)).setOnClickListener(new NewsHomeBackListener(this));
        ((TextView) findViewById(R.id.title_name)).setText("涉农新闻");
        progressBar = ((ProgressBar) findViewById(R.id.title_progressBar));
        refreshButton = ((ImageView) findViewById(R.id.title_refresh));
        refreshButton.setOnClickListener(new NewsHomeRefreshListener(this));
        cityText = ((TextView) findViewById(R.id.title_city));
        cityText.setText(NcApplication.getInstance().getSettings().getAreaName());
        cityText.setOnClickListener(new NewsHomeCityListener(this));
        cityText.setVisibility(TextView.VISIBLE);
        // Tags 0 to 2 are read back by NewsHomeTabListener as the tab index. Tab 3 has no button
        // and is reached only through search.
        tabLayout = ((LinearLayout) findViewById(R.id.layout_tab));
        tab1 = ((TextView) tabLayout.findViewById(R.id.news_home_tab1));
        tab1.setTag(0);
        tab1.setOnClickListener(new NewsHomeTabListener(this));
        tab2 = ((TextView) tabLayout.findViewById(R.id.news_home_tab2));
        tab2.setTag(1);
        tab2.setOnClickListener(new NewsHomeTabListener(this));
        tab3 = ((TextView) tabLayout.findViewById(R.id.news_home_tab3));
        tab3.setTag(2);
        tab3.setOnClickListener(new NewsHomeTabListener(this));
        // The lists must exist before loadNews and refreshList index into them.
        newsLists = new ArrayList[tabCount];
        for (int i = 0; i < tabCount; i++) {
            newsLists[i] = new ArrayList<>();
        }
        itemClickListener = new NewsHomeItemClickListener(this);
        listView = (PullDownListView) findViewById(R.id.sreach_list);
        listView.setRefreshListener(this);
        adapter = new NewsListAdapter(activity, listView.listView);
        listView.showFooter(false);
        listView.setLoadMoreEnabled(true);
        listView.listView.setAdapter(adapter);
        listView.listView.setOnItemClickListener(itemClickListener);
        currentTab = 0;
        searchInput = (EditText) findViewById(R.id.title_input);
        searchInput.setOnClickListener(new NewsHomeSearchListener(this));
        Intent intent = getIntent();
        // When opened with a search term, only tab 3 is loaded and shown. Otherwise tabs 0 to 2
        // load while currentTab is still 0, so only loadNews(0) shows the list's loading state,
        // and tab 3 stays empty until a search.
        if (intent.hasExtra("news_search")) {
            searchKeyword = intent.getStringExtra("news_search");
            searchInput.setText(searchKeyword);
            selectTab(3);
            loadNews(3);
        } else {
            loadNews(0);
            loadNews(1);
            loadNews(2);
            selectTab(currentTab);
        }
        // Dialog 100 stays up until a response reaches hideDialog(100).
        setLoading(true);
        showDialog(100);
    }

    /**
     * Saves the outgoing tab's first visible row before currentTab changes and highlights the
     * chosen tab. After refreshList has bound the incoming tab's list, it restores that tab's
     * saved row. Tab 3 highlights nothing and hides the tab strip.
     */
    final void selectTab(int tab) {
        scrollPositions[currentTab] = listView.listView.getFirstVisiblePosition();
        currentTab = tab;
        tab1.setBackgroundResource(R.drawable.news_tab_default);
        tab2.setBackgroundResource(R.drawable.news_tab_default);
        tab3.setBackgroundResource(R.drawable.news_tab_default);
        switch (tab) {
            case 0:
                tab1.setBackgroundResource(R.drawable.news_tab_focus);
                break;
            case 1:
                tab2.setBackgroundResource(R.drawable.news_tab_focus);
                break;
            case 2:
                tab3.setBackgroundResource(R.drawable.news_tab_focus);
                break;
            case 3:
                tabLayout.setVisibility(LinearLayout.GONE);
                break;
        }
        // A stored error is toasted again on every visit. If the tab has none, any earlier toast
        // is cancelled.
        if (!errorMessages[tab].equals("")) {
            toast = Toast.makeText(getApplicationContext(), errorMessages[tab], Toast.LENGTH_SHORT);
            toast.show();
        } else if (toast != null) {
            toast.cancel();
        }
        refreshList();
        listView.listView.setSelection(scrollPositions[currentTab]);
    }

    /**
     * Requests a tab's first page with an empty time argument and marks the tab as loading. It
     * shows the loading state only when that tab is current. It then clears the tab's list so the
     * response fills it afresh. Tabs 1 and 2 differ only in the number passed to searchNewsByNum.
     */
    final void loadNews(int tab) {
        switch (tab) {
            case 0:
                dataManager.queryNews(ImageUtils.getDefaultLimitText(), NcApplication.getInstance().getSettings().getAreaCode(), "");
                break;
            case 1:
                dataManager.searchNewsByNum("1", ImageUtils.getDefaultLimitText(), NcApplication.getInstance().getSettings().getAreaCode(), "");
                break;
            case 2:
                dataManager.searchNewsByNum("2", ImageUtils.getDefaultLimitText(), NcApplication.getInstance().getSettings().getAreaCode(), "");
                break;
            case 3:
                dataManager.searchNewsByKeyword(searchKeyword, ImageUtils.getDefaultLimitText(), NcApplication.getInstance().getSettings().getAreaCode(), "");
                break;
        }
        if (!loadingFlags[tab]) {
            loadingFlags[tab] = true;
        }
        if (currentTab == tab) {
            setLoading(true);
            listView.showLoading();
        }
        if (newsLists[tab] != null) {
            newsLists[tab].clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 comes from NewsHomeSearchListener with the term in search_text. Request
        // 1001 comes from NewsHomeCityListener with the area code in index and its name in name.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000: {
                    String keyword = data.getStringExtra("search_text");
                    searchInput.setText(keyword);
                    searchKeyword = keyword;
                    // selectTab(3) runs first so that onRefresh reloads the search tab.
                    selectTab(3);
                    onRefresh();
                    ImageUtils.hideKeyboard(searchInput);
                    showDialog(100);
                    break;
                }
                case 1001:
                    NcApplication.getInstance().getSettings().setAreaCode(data.getStringExtra("index"));
                    NcApplication.getInstance().getSettings().setAreaName(data.getStringExtra("name"));
                    cityText.setText(NcApplication.getInstance().getSettings().getAreaName());
                    // After a city change only one list reloads: tab 3 when it is current,
                    // otherwise tab 0, even when tab 1 or 2 is showing.
                    if (currentTab == 3) {
                        loadNews(3);
                    } else {
                        loadNews(0);
                    }
                    break;
            }
        }
    }

    /**
     * Binds the current tab's list to the adapter and sets the footer from its last item. A flag
     * of "1" shows the footer and keeps load-more on; any other flag hides the footer and turns
     * load-more off. An empty list keeps load-more on and leaves the footer as it was.
     */
    private void refreshList() {
        // The spinner clears only when the current tab has no request running, so a response for
        // another tab leaves it up.
        if (!loadingFlags[currentTab]) {
            setLoading(false);
        }
        listView.resetHeader();
        listView.endLoadMore();
        listView.setLoadMoreEnabled(true);
        if (newsLists[currentTab].size() > 0) {
            if (newsLists[currentTab].get(newsLists[currentTab].size() - 1).getFlag().equals("1")) {
                listView.showFooter(true);
                listView.setLoadMoreEnabled(true);
            } else {
                listView.showFooter(false);
                listView.setLoadMoreEnabled(false);
            }
        }
        adapter.setItems(newsLists[currentTab]);
        adapter.notifyDataSetChanged();
        listView.setPullDownEnabled(true);
    }

    @Override
    public final void onRefresh() {
        loadNews(currentTab);
    }

    /**
     * Requests the page after the current tab's last item by sending that item's timestamp. The
     * response appends, because nothing clears the list here. Example: if the last item's
     * news_date_s was T, this call sends T where loadNews sends an empty string. With no items, no
     * request is sent and only the load-more state is reset.
     */
    @Override
    public final void onLoadMore() {
        if (newsLists != null && newsLists[currentTab] != null) {
            if (newsLists[currentTab].size() > 0) {
                NewsItem3 lastItem = newsLists[currentTab].get(newsLists[currentTab].size() - 1);
                String time = lastItem.getTimestamp();
                switch (currentTab) {
                    case 0:
                        dataManager.queryNews(ImageUtils.getDefaultLimitText(), NcApplication.getInstance().getSettings().getAreaCode(), time);
                        break;
                    case 1:
                        dataManager.searchNewsByNum("1", ImageUtils.getDefaultLimitText(), NcApplication.getInstance().getSettings().getAreaCode(), time);
                        break;
                    case 2:
                        dataManager.searchNewsByNum("2", ImageUtils.getDefaultLimitText(), NcApplication.getInstance().getSettings().getAreaCode(), time);
                        break;
                    case 3:
                        dataManager.searchNewsByKeyword(searchKeyword, ImageUtils.getDefaultLimitText(), NcApplication.getInstance().getSettings().getAreaCode(), time);
                        break;
                }
                if (!loadingFlags[currentTab]) {
                    loadingFlags[currentTab] = true;
                }
                setLoading(true);

            } else {
                listView.endLoadMore();
                listView.showFooter(false);
                listView.setLoadMoreEnabled(true);
            }
        } else {
            listView.endLoadMore();
            listView.showFooter(false);
            listView.setLoadMoreEnabled(true);
        }
    }
}
