/*
 * Shows the business card for the company id passed as cp_id. The id "000000" shows the official
 * layout and sends no request. Any other id shows the merchant layout with a pull-down list and
 * requests the first page through loadCards(""). Each "805" response fills the merchant header and
 * appends question items to cards, which the adapter shows. onRefresh clears cards before
 * refetching, and onLoadMore uses the last item's s_date to ask for the next page.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.AnswerListAdapter;
import cn.gov.renrerio.nc.android.model.AskItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片Activity
 *
 */
public class BusinessCardActivity extends AbstractActivity implements PullDownListener{
	/**
	 * 问我答列表
	 */
	private PullDownListView listView;

	/**
	 * 问我答适配器
	 */
	private AnswerListAdapter adapter;
	
	/**
	 * 问我答数据
	 */
	private ArrayList cards;
	
	/**
	 * 是否为官方名片
	 */
	private boolean isOfficial;
	
	private ImageView merchantIcon;
	private TextView merchantNameText;
	private TextView merchantButton;
	private Intent intent;

	/**
	 * Company id from the cp_id extra; it is sent with every list request and is the cache key for
	 * the icon.
	 */
	private String cpIdParam = "";
	/**
	 * Company id echoed in the "805" response, set for the merchant button listener.
	 */
	String merchantId = "";
    private String cpName = "";
    private String userName = "";
    private String cpUrl = "";


    
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_business_card;
	}

	/**
     * 获取问题列表
     */
    private void loadCards(String pgf) {
    	//问我答获取
        dataManager.queryCompanyQuestions(cpIdParam, ImageUtils.getDefaultLimitText(), pgf);
    }
    
	@Override
	protected final void initViews() {
		intent = getIntent();
		cpIdParam = intent.getStringExtra("cp_id");
		// cp_id must be present: calling equals on a missing extra's null value throws
		// NullPointerException.
		isOfficial = cpIdParam.equals("000000");
		//名片隐藏
		if (!isOfficial) {
			findViewById(R.id.card_official_layout).setVisibility(View.GONE);
			findViewById(R.id.card_merchant_layout).setVisibility(View.VISIBLE);
			
			merchantIcon = (ImageView) this.findViewById(R.id.merchant_icon); 
			merchantNameText = (TextView) this.findViewById(R.id.merchant_text);
			merchantButton = (TextView) this.findViewById(R.id.merchant_button);
			/**
			 * 问我答NULL列表
			 */
			cards = new ArrayList();

			//问我答列表
			listView = (PullDownListView)this.findViewById(R.id.sreach_list);
			// Only this merchant branch creates cards, listView and adapter; in the official
			// branch they stay null.
			adapter = new AnswerListAdapter(activity);
			listView.listView.setAdapter(adapter);
			listView.setRefreshListener(this);
			listView.listView.setOnItemClickListener(new BusinessCardItemClickListener(this));
			
			// An empty page value asks for the first page.
			loadCards("");
			
			showDialog(100);
		} else {
			//官方名片时，显示官方画面
			findViewById(R.id.card_official_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.card_merchant_layout).setVisibility(View.GONE);
		}
		
		//问答标题
		setTitleBar("名片", null, null);
	}
	
    @Override
    public final void onRefresh() {
        // cards is cleared so that the next "805" response, which appends, rebuilds the list from
        // its first page.
        loadCards("");
        //读取更多列表确保清空
        if (cards != null) {
        	cards.clear();
        }
        showDialog(100);
    }

    /**
     * 加载更多，以最后一条的日期继续读取
     */
    @Override
    public final void onLoadMore() {
    	// Does nothing on an empty list. Otherwise the last item's s_date is the paging cursor, so
    	// a last date D sends loadCards(D).
    	if (cards.size() > 0) {
    		AskItem ask = (AskItem)cards.get(cards.size() - 1);
        	loadCards(ask.getSDate());
    	}
    }

    @Override
    public final void addJsonValue(String queryType, Object obj) {
        // On a JSONException the error is logged and the list is reset and redrawn with whatever
        // cards already holds; the dialog is hidden on both paths.
        try {
    		//返回值
        	JSONObject answerObj = (JSONObject)obj;

        	//名片资料取
            if (queryType.equals("805")) {
            	JSONObject cpObj = answerObj.getJSONObject("jsonobject");
            	merchantId = cpObj.getString("cp_id");
        		cpName = cpObj.getString("cp_name");
        		userName = cpObj.getString("user_name");
        		cpUrl = cpObj.getString("cp_url");
            	// An empty cp_name shows user_name and disables the button. Otherwise the name is
            	// shown and the button becomes an active merchant details link.
            	if (cpName.equals("")) {
            		merchantNameText.setText(userName);	
            		merchantButton.setEnabled(false);
        		} else {
        			merchantNameText.setText(cpName);	
        			merchantButton.setEnabled(true);
        			merchantButton.setText("查看商户详情");
        			merchantButton.setTextColor(getResources().getColor(R.color.white));
        			merchantButton.setBackgroundResource(R.drawable.news_tab_focus);
        			merchantButton.setOnClickListener(new BusinessCardMerchantClickListener(this));
        		}
            	
            	// The icon is loaded only for a non-empty cp_url and cached under the cp_id with
            	// the "CP_ID" kind.
            	if (!cpUrl.equals("")) {
            		ImageUtils.loadImage(merchantIcon, cpIdParam, "CP_ID", cpUrl);
            	}
        		
        		//最近问答和最佳答案
        		JSONArray jsonArrayList = answerObj.getJSONArray("jsonlist");
                // Items are appended to the existing list, so load-more pages accumulate.
                for (int i = 0; i < jsonArrayList.length(); i++) {
                	JSONObject answerListObject = jsonArrayList.getJSONObject(i);
                	AskItem item = new AskItem();
                    item.setAskId(answerListObject.getString("ask_id"));
                    item.setAnswerTitle(answerListObject.getString("answer_title"));
                    item.setAnswerContent(answerListObject.getString("answer_content"));
                    item.setAnswerDate(answerListObject.getString("answer_date"));
                    item.setAnswerType(answerListObject.getString("answer_type"));
                    item.setSDate(answerListObject.getString("s_date"));
                    item.setNumber(answerListObject.getString("number"));
                    item.setFlg(answerListObject.getString("flg"));
                    item.setFlag(answerListObject.getString("flag"));
                    cards.add(item);
                }
                
                listView.resetHeader();
                listView.endLoadMore();

                listView.setLoadMoreEnabled(true);
                // The last item's flag controls paging: "1" shows the footer and keeps load-more
                // on, and any other value turns both off. An empty list leaves load-more enabled
                // from the line above.
                if (cards.size() > 0) {
                    AskItem item = (AskItem)cards.get(cards.size() - 1);
                    //返回结果为不为最后一页的框
                    if (item.getFlag().equals("1")) {
                        listView.showFooter(true);
                        listView.setLoadMoreEnabled(true);
                    } else {
                        listView.showFooter(false);
                        listView.setLoadMoreEnabled(false);
                    }
                }

                adapter.setItems(cards);
                adapter.notifyDataSetChanged();

                listView.setPullDownEnabled(true);
            }
        } catch (JSONException e) {
            Log.e("BusinessCardActivity", "card response", e);
            if (listView != null) {
                listView.resetHeader();
                listView.endLoadMore();
                adapter.setItems(cards);
                adapter.notifyDataSetChanged();
            }
        }
        
        //结束显示命令
        hideDialog(100);
    }
}
