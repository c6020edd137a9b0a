/*
 * Shows a news article in a WebView and lets the user page through a list of articles. Started
 * with a "single" id, it loads one article with paging hidden. Otherwise it takes an id array and
 * a start index, and keeps each loaded article in cache keyed by its index. Every article is
 * fetched with queryNewsDetail and arrives through addJsonValue, which caches it and shows it only
 * if it is still the current one; showNews then rewrites the HTML and loads it. The page buttons
 * move index, reuse cached articles or fetch new ones, and updateArrows hides a button at either
 * end.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.interfaces.JavascriptInterface;
import cn.gov.renrerio.nc.android.model.NewsItem2;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情
 * 
 */
public class NewsContentActivity extends AbstractActivity implements View.OnClickListener {

    private ImageView pageUpButton;
    private ImageView pageDownButton;
    private final int baseValue = 0;

    private TextView titleView;
    private TextView timeView;
    private TextView sourceLabel;
    private TextView sourceView;

    WebView webView;

    /**
     * Position in list of the article on screen. It stays -1 in single mode, where list and cache
     * stay null.
     */
    private int index = -1;

    private String[] list = null;

    ScrollView scrollView;

    NewsItem2 newsItem;
    View navigationLayout;
    ImageView userButton;

    /**
     * Created only in list mode; a null cache is what marks single mode in addJsonValue and
     * onClick.
     */
    private HashMap cache;// 已加载新闻的缓存，以索引为键

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_news_content;
    }

    @Override
    public final void addJsonValue(String requestType, Object jsonObject) {
        // “新闻”缓存机制
        try {
            if (!(jsonObject instanceof JSONObject))
                return;
            JSONObject jsonobj = (JSONObject) jsonObject;
            if (jsonobj == null)
                return;
            if (requestType.equals("204")) {
                JSONObject json = jsonobj.getJSONObject("jsonobject");
                NewsItem2 newsItem = new NewsItem2();
                newsItem.setContent(json.getString("news_content"));
                newsItem.setDate(json.getString("news_date"));
                String id = json.getString("news_id");
                newsItem.setId(id);
                newsItem.setSource(json.getString("news_source"));
                newsItem.setTitle(json.getString("news_title"));
                newsItem.setUrl(json.getString("news_url"));

                // The key is the id's position in list, found by search; an id that is not in list
                // is stored under -1.
                if (cache != null) {
                    cache.put(Arrays.asList(list).indexOf(id), newsItem);
                }
                // A reply for an article the user has already paged away from is cached but not
                // shown.
                if (cache == null || id.equals(list[index]))
                    showNews(newsItem);
            }
            // Closes the dialog for any JSON object reply, even one of another type.
            hideDialog(100);
        } catch (JSONException e) {
            e.printStackTrace();
            hideDialog(100);
        } catch (Exception e1) {
            // Unlike the JSON case, this path does not hide the dialog.
            e1.printStackTrace();
        }

    }

    private void showNews(NewsItem2 newsItem2) {
        // Clearing first scrolls back to the top and blanks the previous article before the new
        // one is drawn.
        clearContent();

        newsItem = newsItem2;
        // The title is written to sourceView and the source to titleView, matching the layout ids
        // they were bound to in initViews.
        sourceView.setText(newsItem.getTitle());
        timeView.setText(newsItem.getDate());

        // A source sent as the text "null", in any letter case, keeps the source label hidden.
        if (!newsItem.getSource().toLowerCase().equals("null")) {
            sourceLabel.setVisibility(View.VISIBLE);
            titleView.setText(newsItem.getSource());
        }

        String html = newsItem.getContent();
        String lanHelperUrl = "<link rel=\"stylesheet\" href=\"file:///android_asset/pygments.css\" type=\"text/css\"/>";
        html = lanHelperUrl + html;
        try {
            int windowsWidth =
                    ImageUtils.pxToDp(this, NcApplication.getInstance().getDataManager().getScreenWidth());
            // Example: if pxToDp returns 360, a rule "img{}" in the content becomes
            // "img{width:360}"; every "<br />" is then removed.
            html = html.replace("img{}", "img{width:" + windowsWidth + "" + "}");
            html = html.replaceAll("<br />", "");
        } catch (NullPointerException e1) {
            // If any step here throws NullPointerException, the HTML loads without the width and
            // line-break edits.
            e1.getMessage();
        }

        webView.setBackgroundColor(0); // 先加会透明的第一条指令，然后再加载html就可以达到透明背景的效果。
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }

    // 为网页中的图片设置点击事件，点击时交给 imagelistner 打开图片
    static void addImageClickListener(NewsContentActivity activity) {
        // The handler calls window.imagelistner, the name under which initViews registers the
        // JavascriptInterface, so the two names must match; the script also needs JavaScript
        // enabled.
        activity.webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
    }

    private void clearContent() {
        sourceLabel.setVisibility(View.GONE);
        sourceView.setText(null);
        timeView.setText(null);
        titleView.setText(null);
        scrollView.scrollTo(0, 0);
        // Loading an empty page drops the old article's content instead of only hiding it.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.setVisibility(View.GONE);
    }

    static void dismissLoadingDialog(NewsContentActivity activity) {
        activity.hideDialog(100);
    }

    @Override
    protected final void initViews() {
        Intent intent = this.getIntent();

        ImageView imageView = (ImageView) findViewById(R.id.title_back);

        imageView.setOnClickListener(new NewsContentBackListener(this));

        TextView transmittalName = (TextView) findViewById(R.id.title_name);

        String str = "涉农新闻";
        // The header title defaults to "涉农新闻" unless the caller passes a "title" extra.
        if (intent.hasExtra("title")) {
            str = intent.getStringExtra("title");
        }
        transmittalName.setText(str);
        scrollView = (ScrollView) findViewById(R.id.ScrollView);
        webView = (WebView) scrollView.findViewById(R.id.htmlText);
        webView.setBackgroundColor(0); // 透明背景
        WebSettings ws = webView.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadsImagesAutomatically(true);
        ws.setBuiltInZoomControls(false);
        // JavaScript is required for the image click script and the imagelistner bridge.
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");

        webView.setWebViewClient(new NewsContentWebViewClient(this));

        sourceView = (TextView) findViewById(R.id.news_title_name);
        timeView = (TextView) findViewById(R.id.news_title_time);
        titleView = (TextView) findViewById(R.id.news_title_source);
        sourceLabel = (TextView) findViewById(R.id.news_title_source_label);
        sourceLabel.setVisibility(View.GONE);

        pageUpButton = (ImageView) findViewById(R.id.title_page_up);
        pageUpButton.setOnClickListener(this);

        pageDownButton = (ImageView) findViewById(R.id.title_page_down);
        pageDownButton.setOnClickListener(this);

        // In single mode both page buttons are hidden, and index, list and cache keep their
        // defaults.
        if (intent.hasExtra("single")) {
            showDialog(100);
            pageDownButton.setVisibility(View.INVISIBLE);
            pageUpButton.setVisibility(View.INVISIBLE);
            String single = intent.getStringExtra("single");
            dataManager.queryNewsDetail(single);
        } else {
            showDialog(100);
            cache = new HashMap();
            // List mode expects an "index" extra pointing into the "list" array; the current
            // article is requested at once.
            index = intent.getIntExtra("index", -1);
            list = intent.getStringArrayExtra("list");
            dataManager.queryNewsDetail(list[index]);
            updateArrows();
        }

        // bottom navigation for news
        navigationLayout = this.findViewById(R.id.navigation_layout);
        userButton = (ImageView) navigationLayout.findViewById(R.id.navigation_user);
        if (NcApplication.getInstance().getSettings().checkUserCode()) {
            userButton.setImageResource(R.drawable.n_user_focus);
        }

        userButton.setOnClickListener(new NewsContentUserHomeListener(this));

        ImageView arrowLeft = (ImageView) navigationLayout.findViewById(R.id.arrow_left);
        ImageView arrowRight = (ImageView) navigationLayout.findViewById(R.id.arrow_right);
        HorizontalScrollView hsv = (HorizontalScrollView) navigationLayout.findViewById(R.id.bottomBar);
        RadioGroup navigationGroup = (RadioGroup) navigationLayout.findViewById(R.id.bottomMenu);

        hsv.setHorizontalScrollBarEnabled(false);
        hsv.setOnTouchListener(new NewsContentScrollListener(this, hsv, arrowLeft, navigationGroup, arrowRight));

        // Splits the screen width, less the navigation_width dimension and 7 pixels, among three
        // items. For example, a 1080 px screen and a 120 px dimension give (1080-120-7)/3 = 317 px
        // each, using integer division.
        int itemWidth = (NcApplication.getInstance().getDataManager().getScreenWidth() - this.getResources().getDimensionPixelSize(R.dimen.navigation_width) - 7) / 3;

        addNavigationItem(navigationGroup, R.drawable.n_home_default, itemWidth, new NewsContentHomeListener(this));
        addNavigationItem(navigationGroup, R.drawable.n_share_default, itemWidth, new ShareNavListener(this));
        addNavigationItem(navigationGroup, R.drawable.n_favorites_default, itemWidth, new NewsContentLoginCheckListener(this));

        // Dividers are added between items, so the three items above make five children and the
        // right arrow stays hidden unless more items are added.
        if (navigationGroup.getChildCount() > 5) {
            arrowRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one icon item with a minimum width and a click listener. A divider image is added
     * before it only when the group already has children, so no divider leads the row.
     */
    private void addNavigationItem(RadioGroup group, int iconRec, int width, View.OnClickListener listener) {
        View item = LayoutInflater.from(this).inflate(R.layout.item_navigation, null);
        item.setMinimumWidth(width);
        item.setOnClickListener(listener);
        ImageView icon = (ImageView) item.findViewById(R.id.navigation_icon);
        icon.setImageResource(iconRec);
        item.findViewById(R.id.navigation_point);
        ImageView line1 = new ImageView(this);
        line1.setImageResource(R.drawable.navigation_lines);
        if (group.getChildCount() > 0) {
            group.addView(line1);
        }
        group.addView(item);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(pageUpButton)) {

            // 点击上一页按钮时，判断数组的长度和值
            if (index == -1 && cache == null) {
                // Both conditions together mean single mode, where paging back closes the screen.
                this.finish();
            } else {
                if (index != 0) {// index
                    index--;
                    // A cached article is shown at once. Otherwise the view is cleared and the
                    // dialog shown while the article is fetched, and addJsonValue later caches it
                    // under this index.
                    if (cache.containsKey(index)) {
                        showNews((NewsItem2) cache.get(index));
                    } else {
                        showDialog(100);
                        clearContent();
                        dataManager.queryNewsDetail(list[index]);
                    }
                    updateArrows();
                }
            }
        } else if (v.equals(pageDownButton)) {
            // Stops at the last id; for example, with three ids, index 2 cannot advance.
            if (index < list.length - 1) {
                index++;
                if (cache.containsKey(index)) {
                    showNews((NewsItem2) cache.get(index));
                } else {
                    showDialog(100);
                    clearContent();
                    dataManager.queryNewsDetail(list[index]);
                }
                updateArrows();
            }
        }
    }

    private void updateArrows() {
        pageUpButton.setVisibility(View.VISIBLE);
        pageDownButton.setVisibility(View.VISIBLE);
        // Example: with three ids, index 0 hides up, index 2 hides down, and index 1 shows both; a
        // single id hides both.
        if (index == baseValue) {
            pageUpButton.setVisibility(View.INVISIBLE);
        }
        if (index == list.length - 1) {
            pageDownButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result;
        switch (id) {
        // Dialog 0 asks whether to log in; every other id, including 100, is left to the
        // superclass.
        case 0: {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("当前未登录，是否登录？").setPositiveButton(R.string.login_str, new NewsContentLoginListener(this))
                    .setNegativeButton(R.string.cancel, new NewsContentDismissListener(this));
            result = builder.create();
        }
            break;
        default:
            result = super.onCreateDialog(id);
            break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and blanks the WebView content.
        clearContent();
    }

}
