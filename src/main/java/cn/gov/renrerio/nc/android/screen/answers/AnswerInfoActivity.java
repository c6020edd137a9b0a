/*
 * Shows one question with its answers and lets the user reply or pick a best answer. initViews
 * reads ask_id, plus optional answer_id and answer_content, from the launching intent, binds the
 * views, builds a three-button bottom bar and calls reloadAnswer. reloadAnswer sends
 * queryQuestion, hides and empties every section and shows dialog 100. The "804" response reaches
 * addJsonValue, which fills the header, decides whether the reply box shows and places the adopted
 * answer, the replies and the related questions. removeValue reacts to "720" and "724", and
 * onActivityResult reloads when request 1000 returns RESULT_OK.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.screen.users.U_MyAnswerActivity;
import cn.gov.renrerio.nc.util.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答案详情画面
 *
 */
public class AnswerInfoActivity extends AbstractActivity {

	/**
     * 问我答的分类
     */
    private String[] askTypes;
    
    /**
     * 问我答的ID
     */
    private String[] askIds;
	/**
	 * Launching intent, kept after initViews has read ask_id, answer_id and answer_content from
	 * it.
	 */
	private Intent intent;
	private Button doneButton;
	private TextView titleText;
	private ImageView refreshIcon;
	private ImageView answerIcon;
	private TextView userNameText;
	private TextView dateText;
	private TextView contentText;
	private ImageView answerImage;
	ImageView userIcon;
	private ProgressBar progressBar;
	private LinearLayout contentListLayout;
	private LinearLayout contentLayout;
	private LinearLayout correctLayout;
	private LinearLayout correctListLayout;
	private LinearLayout currentLayout;
	private LinearLayout currentListLayout;
	private LinearLayout otherLayout;
	private LinearLayout otherListLayout;
	private LinearLayout submitLayout;
	String askId = "";
	String askNote;
	/**
	 * Starts from the answer_id extra (or "") and is overwritten by each "804" response.
	 */
	String answerId = "";
	/**
	 * answerFlag, answerInfoState and answerContent come from the "804" response and together
	 * decide whether the reply box shows and whether it is prefilled.
	 */
	private String answerFlag = "";
	private String answerInfoState = "";
	private String answerContent = "";
	private String askType = "";
    			
	/**
     * 提问者ID
     */
	private String userAskCode = "";
	/**
	 * Question owner's user_id from the "804" response, set as the tag of the asker name view.
	 */
	private String userId = "";
    
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_answer_info;
	}
	
	/**
     * 对话框ID
     */
    private final int noneType = 0;
    /**
     * onCreateDialog matches only ids 0 (login prompt) and 1 (confirm best answer); any other id,
     * such as the 100 used for loading, goes to the superclass.
     */
    private final int yesType = 1;
    EditText answerInput;
    
    /**
     * 导航画面
     */
    View navigationLayout;

	@Override
	protected final void initViews() {
		//问我答分类数据
        askIds = getResources().getStringArray(R.array.ask_id);
        // askIds and askTypes are parallel: askTypes[i] is the display name for askIds[i], used to
        // add the category to the title.
        askTypes = getResources().getStringArray(R.array.ask_type);
		intent = getIntent();
		// reloadAnswer sends this value, and the "804" response later replaces it with the
		// server's ask_id.
		askId = intent.getStringExtra("ask_id");
		// Without the extra, answerId falls back to "" so later equals calls have a value.
		if (intent.hasExtra("answer_id")) {
			answerId = intent.getStringExtra("answer_id");
		} else {
			answerId = "";
		}
		if (intent.hasExtra("answer_content")) {
			answerContent = intent.getStringExtra("answer_content");
		}
		
        //返回
        ImageView back = (ImageView) this.findViewById(R.id.title_back);
		back.setOnClickListener(new AnswerInfoFinishClickListener(this));
		
		//标题
		TextView name = (TextView) this.findViewById(R.id.title_name);
		name.setText("你问我答");

		//刷新 
		progressBar = (ProgressBar) this.findViewById(R.id.title_progressBar);
		refreshIcon = (ImageView) this.findViewById(R.id.title_refresh);
		refreshIcon.setOnClickListener(new AnswerInfoRefreshClickListener(this));
		
		//问答图标
		answerIcon = (ImageView) this.findViewById(R.id.answer_title_icon); 
		//问答标题
		titleText = (TextView) this.findViewById(R.id.answer_title_text);
		//用户名
		userNameText = (TextView) this.findViewById(R.id.answer_user);
		//日期
		dateText = (TextView) this.findViewById(R.id.answer_date);
		//问题内容
		contentText = (TextView) this.findViewById(R.id.answer_content);
		//问题图片
		answerImage = (ImageView) this.findViewById(R.id.answer_image);
		//提问者答案
		correctLayout = (LinearLayout) this.findViewById(R.id.answer_correct_layout);
		//提问者答案条
		correctListLayout = (LinearLayout) correctLayout.findViewById(R.id.answer_correct_list_layout);
		//提交框
		submitLayout = (LinearLayout) this.findViewById(R.id.answer_submit_layout);
		//答案输入框
		answerInput = (EditText) submitLayout.findViewById(R.id.answer_input);
		//提交回复按钮
        doneButton = (Button) submitLayout.findViewById(R.id.done);
		doneButton.setOnClickListener(new AnswerInfoReplySubmitListener(this));
		//相关问题
		contentLayout = (LinearLayout) this.findViewById(R.id.answer_content_layout);
		//相关问题列表
		contentListLayout = (LinearLayout) this.findViewById(R.id.answer_content_list_layout);
		//回复
		currentLayout = (LinearLayout) this.findViewById(R.id.answer_current_layout);
		currentListLayout = (LinearLayout) currentLayout.findViewById(R.id.answer_current_list_layout);
		//其他人回复
		otherLayout = (LinearLayout) this.findViewById(R.id.answer_other_layout);
		// Every section layout must be bound before the reloadAnswer call below, because it hides
		// and clears them.
		otherListLayout = (LinearLayout) otherLayout.findViewById(R.id.answer_other_list_layout);
		
		//开始取得数据
		reloadAnswer();
		
		//导航
		navigationLayout = (View)findViewById(R.id.navigation_layout);
		//我主页
        userIcon = (ImageView) navigationLayout.findViewById(R.id.navigation_user);
        // The user icon is highlighted only when the settings report a stored user code.
        if (NcApplication.getInstance().getSettings().checkUserCode()) {
        	userIcon.setImageResource(R.drawable.n_user_focus);
        }
		//我主页点击事件
        userIcon.setOnClickListener(new HomeNavigateClickListener(this));
        
        //箭头
        ImageView arrowLeft = (ImageView) navigationLayout.findViewById(R.id.arrow_left);
        ImageView arrowRight = (ImageView) navigationLayout.findViewById(R.id.arrow_right);
        //图片横向滚动
        HorizontalScrollView scroll = (HorizontalScrollView) navigationLayout.findViewById(R.id.bottomBar);
        //导航按钮
        RadioGroup menu = (RadioGroup) navigationLayout.findViewById(R.id.bottomMenu);
        //控制左右
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setOnTouchListener(new ScrollArrowTouchListener(this, scroll, arrowLeft, menu, arrowRight));
        
        //按钮宽度
        int count = 3;
        //添加首页，收藏，留言
        int width = (int)((NcApplication.getInstance().getDataManager().getScreenWidth()
        		- getResources().getDimensionPixelSize(R.dimen.navigation_width) - 7) / count);
        // Button width = (screen width - navigation_width - 7) / 3 with integer division, so 720
        // px and a 120 px dimension give 593 / 3 = 197 px.
        addNavigationItem(menu, R.drawable.n_home_default, width, new AnswerInfoHomeClickListener(this));
        addNavigationItem(menu, R.drawable.n_favorites_default, width, new AnswerInfoPraiseClickListener(this));
        addNavigationItem(menu, R.drawable.n_message_default, width, new AnswerInfoMessageClickListener(this));
        
        // Three buttons plus the two dividers added between them give 5 children, so this test
        // stays false and the right arrow keeps its layout visibility.
        if (menu.getChildCount() > 5) {
       	 arrowRight.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * 加入导航按钮
	 */
	private void addNavigationItem(RadioGroup group, int resid, int minWidth, View.OnClickListener listener) {
		// Inflates a bar button with no parent, sets its minimum width, click listener and icon,
		// and adds it to the group.
		LayoutInflater inflater = LayoutInflater.from(this);
		View item = inflater.inflate(R.layout.item_navigation, null);
		item.setMinimumWidth(minWidth);
		item.setOnClickListener(listener);
    	// A divider goes in before every button except the first, so n buttons give 2n - 1
    	// children.
    	if (group.getChildCount() > 0) {
    		ImageView bar = new ImageView(this);
    		bar.setImageResource(R.drawable.navigation_lines);
    		group.addView(bar);
    	}
		ImageView icon = (ImageView) item.findViewById(R.id.navigation_icon);
		icon.setImageResource(resid);
		View point = item.findViewById(R.id.navigation_point);
		group.addView(item);
	}
	
    /**
     * 加载中显示
     */
    private void setLoading(boolean isloading) {
        // Shows the progress bar in place of the refresh icon while loading, and the reverse when
        // done; it does nothing if either view is not yet bound.
        if (refreshIcon != null && progressBar != null) {
            if (isloading) {
            	refreshIcon.setVisibility(View.GONE);
            	progressBar.setVisibility(View.VISIBLE);
            } else {
            	refreshIcon.setVisibility(View.VISIBLE);
            	progressBar.setVisibility(View.GONE);
            }
        }
    }
	
	
	/**
	 * 刷新当前画面
	 */
	final void reloadAnswer() {
		//取得问题详情
		dataManager.queryQuestion(askId);
		
		//Loading
        setLoading(true);
        
        //提交框画面
        submitLayout.setVisibility(View.GONE);
        //提问者答案条画面
        correctLayout.setVisibility(View.GONE);
		//当前该问答的回复画面
		currentLayout.setVisibility(View.GONE);
		//其他人对该问答的回复画面
		otherLayout.setVisibility(View.GONE);
		//相关问题画面
		contentLayout.setVisibility(View.GONE);

		//提问者答案条
		correctListLayout.removeAllViews();
		//当前该问答的列表回复
		currentListLayout.removeAllViews();
		//其他人对该问答的列表回复
		otherListLayout.removeAllViews();
		//相关问题
		contentListLayout.removeAllViews();
		
		//显示数据读取中提示
        showDialog(100);
	}

    /**
     * Only the "804" type builds the screen; every type, including unhandled ones, ends by leaving
     * the loading state. A missing key makes getString throw JSONException out of this method
     * before that final step runs.
     */
    @Override
    public final void addJsonValue(String queryType, Object obj) throws JSONException {
    	JSONObject answerObject = ((JSONObject)obj);
    	// The question sits in "jsonobject"; "jsonobject2" is the adopted answer, "jsonlist" the
    	// replies and "jsonlist2" related questions.
    	if (queryType.equals("804")) {
    		JSONObject questionObj = answerObject.getJSONObject("jsonobject");
    		askId = questionObj.getString("ask_id");
    		userId = questionObj.getString("user_id");
    		
    		//问我答大分类查找用
    		int getone = -1;
    		
    		//问我答分类ID
    		askType = questionObj.getString("ask_type");
    		//查询大分类
        	if (!askType.equals("")) {
        		// Linear search for the category id. getone stays -1 when askType is empty or has
        		// no match, and the title then gets no suffix.
        		for (int i = 0; i < askIds.length; i++) {
            		if (askIds[i].equals(askType)) {
            			getone = i;
            			break;
            		}
            	}
        	}
        	//设置标题
        	String typeName = "";
        	if (getone != -1) {
        		typeName = "[" + askTypes[getone] + "]";
        	}
    		
			// With a match at index 3 the title reads ask_title followed by "[" + askTypes[3] +
			// "]".
			titleText.setText(questionObj.getString("ask_title") + typeName);
			contentText.setText(questionObj.getString("ask_content"));
			// The picture is shown only for a present, non-empty ask_pic. It is cached under
			// "answer" + askId and scaled to half the screen width, for example 360 px on a 720 px
			// screen.
			if (questionObj.has("ask_pic")) {
				String stringImageUrl = questionObj.getString("ask_pic");
				if (!stringImageUrl.equals("")) {
					answerImage.setVisibility(View.VISIBLE);
					ImageUtils.loadScaledImage(answerImage, "answer" + askId, "ASK_PIC", stringImageUrl, NcApplication.getInstance().getDataManager().getScreenWidth() / 2);
				}
			}
			userAskCode = questionObj.getString("user_ask_code");
			userNameText.setText(questionObj.getString("user_ask_name"));
			userNameText.setTag(userId);
			userNameText.setOnClickListener(new AnswerInfoNonEmptyCardClickListener(this));
			dateText.setText(questionObj.getString("date"));
			
			// The four answer fields are read together. Without answer_flag they are all reset to
			// "" so values from an earlier load cannot steer the reply box.
			if (questionObj.has("answer_flag")) {
				answerFlag = questionObj.getString("answer_flag");
				answerId = questionObj.getString("answer_id");
				answerContent = questionObj.getString("answer_content");
				answerInfoState = questionObj.getString("answer_info_state");
			} else {
				answerFlag = "";
				answerId = "";
				answerContent = "";
				answerInfoState = "";
			}
			
			// Reply box cases: the viewer is the asker → hidden; no flag → shown; flag other than
			// "1" → shown; flag "1" and state "0" → shown with the earlier answer prefilled; flag
			// "1" with any other state → hidden.
			if (userAskCode.equals(NcApplication.getInstance().getSettings().getUserCode())) {
				submitLayout.setVisibility(View.GONE);
			} else if (!answerFlag.equals("")) {
				if (!answerFlag.equals("1")) {
					submitLayout.setVisibility(View.VISIBLE);
				} else if (!answerInfoState.equals("0")) {
					submitLayout.setVisibility(View.GONE);
				} else {
					answerInput.setText(answerContent);
					submitLayout.setVisibility(View.VISIBLE);
				}
			} else {
				submitLayout.setVisibility(View.VISIBLE);
			}
			answerIcon.setVisibility(View.VISIBLE);
			// An adopted answer switches the icon, puts a single row in the asker-answer strip and
			// hides the reply box whatever the decision above was.
			if (answerObject.has("jsonobject2")) {
				answerIcon.setBackgroundResource(R.drawable.adoption);
				JSONObject subObj = answerObject.getJSONObject("jsonobject2");
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.item_answer_other, null);
				// Rows get 5 dp of padding on each side, converted to pixels for this screen.
				int padding = ImageUtils.dpToPx(activity, 5.0F);
				view.setPadding(padding, padding, padding, padding);
				
				AnswerInfoViewHolder holder = new AnswerInfoViewHolder(this);
				holder.nameView = (TextView) view.findViewById(R.id.item_answer_other_text);
				holder.dateView = (TextView) view.findViewById(R.id.item_answer_other_user);
				holder.bodyView = (TextView) view.findViewById(R.id.item_answer_other_date);
				holder.replyCountView = (TextView) view.findViewById(R.id.item_answer_select_btn);
				
				//对该回复不进行按钮表示
				holder.replyCountView.setVisibility(View.GONE);
				
				// The row carries answer_id. nameView gets the content parsed as HTML, and
				// dateView gets answer_person with link_id as its tag.
				view.setTag(subObj.getString("answer_id"));
				holder.nameView.setText(Html.fromHtml(subObj.getString("answer_content")));
				holder.dateView.setText(subObj.getString("answer_person"));
				holder.dateView.setTag(subObj.getString("link_id"));
				holder.dateView.setOnClickListener(new AnswerInfoCardClickListener(this));
				
				holder.bodyView.setText(subObj.getString("answer_date"));

				//已有满意答案时屏蔽回复框
				submitLayout.setVisibility(View.GONE);
				//将回复的元素添加到提问者回复条
				correctListLayout.addView(view);
				//提问者回答条显示
				correctLayout.setVisibility(View.VISIBLE);
			} else {
				answerIcon.setBackgroundResource(R.drawable.ask);
				
				correctLayout.setVisibility(View.GONE);
			}
			
			// Where replies go depends on the visibility of correctLayout and submitLayout set
			// above, so this block must run after them. Each row after the first is preceded by a
			// separator line, so n replies give 2n - 1 children.
			if (answerObject.has("jsonlist")) {
				JSONArray jsonList = answerObject.getJSONArray("jsonlist");
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject subObj = jsonList.getJSONObject(i);
					LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(R.layout.item_answer_other, null);
					int padding = ImageUtils.dpToPx(activity, 5.0F);
					view.setPadding(padding, padding, padding, padding);
					
					AnswerInfoViewHolder holder = new AnswerInfoViewHolder(this);
					holder.nameView = (TextView) view.findViewById(R.id.item_answer_other_text);
					holder.dateView = (TextView) view.findViewById(R.id.item_answer_other_user);
					holder.bodyView = (TextView) view.findViewById(R.id.item_answer_other_date);
					holder.replyCountView = (TextView) view.findViewById(R.id.item_answer_select_btn);
					
					//默认不显示选择按钮
					holder.replyCountView.setVisibility(View.GONE);
					
					//answer id
					holder.replyCountView.setTag(subObj.getString("answer_id"));
					
					view.setTag(subObj.getString("answer_id"));
					holder.nameView.setText(Html.fromHtml(subObj.getString("answer_content")));
					
					holder.dateView.setText(subObj.getString("answer_person"));
					holder.dateView.setTag(subObj.getString("link_id"));
					
					holder.bodyView.setText(subObj.getString("answer_date"));
					
					// Reply rows use a different name click listener than the adopted answer row.
					holder.dateView.setOnClickListener(new AnswerInfoCheckedCardClickListener(this));
							
					//当前提问者为自己
					if (userAskCode.equals(NcApplication.getInstance().getSettings().getUserCode())) {
						// When the asker views a question with no adopted answer, replies go to
						// the current list and each one shows the select button, tagged with its
						// answer_id.
						if (correctLayout.getVisibility() == View.GONE) {
							//隐藏其他人回复条
							otherLayout.setVisibility(View.GONE);
							//显示提问者回复
							currentLayout.setVisibility(View.VISIBLE);
							
							//当前为自己提问此时显示对回复的点击事件按钮
							holder.replyCountView.setVisibility(View.VISIBLE);
	                        // This is the only path where the select button becomes visible and
	                        // clickable.
	                        holder.replyCountView.setOnClickListener(new AnswerInfoTagClickListener(this));
	                        
							//添加间隔分割线
							LayoutInflater layerInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View layout = layerInflater.inflate(R.layout.layout_line, null);
							//如果不是第一个，添加间隔分割线
							if (i > 0) {
								currentListLayout.addView(layout);
							}
							currentListLayout.addView(view);
						} else {
							//提问者回复条不显示
							currentLayout.setVisibility(View.GONE);
							//其他人对提问人的回复显示
							otherLayout.setVisibility(View.VISIBLE);
							
							//添加间隔分割线
							LayoutInflater layerInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View layout = layerInflater.inflate(R.layout.layout_line, null);
							//如果不是第一个，添加间隔分割线
							if (i > 0) {
								otherListLayout.addView(layout);
							}
							otherListLayout.addView(view);
						}
					} else if (correctLayout.getVisibility() == View.GONE && submitLayout.getVisibility() == View.GONE) {
						//提问者回复条显示
						currentLayout.setVisibility(View.VISIBLE);
						//其他人对提问人的回复不显示
						otherLayout.setVisibility(View.GONE);
						//添加间隔分割线
						LayoutInflater layerInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View layout = layerInflater.inflate(R.layout.layout_line, null);
						//如果不是第一个，添加间隔分割线
						if (i > 0) {
							currentListLayout.addView(layout);
						}
						
						currentListLayout.addView(view);
					} else {
						
						currentLayout.setVisibility(View.GONE);
						otherLayout.setVisibility(View.VISIBLE);
						
						//添加间隔分割线
						LayoutInflater layerInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View layout = layerInflater.inflate(R.layout.layout_line, null);
						//如果不是第一个，添加间隔分割线
						if (i > 0) {
							otherListLayout.addView(layout);
						}
						otherListLayout.addView(view);
					}
				}
			} else {
				// With no reply list, both reply sections stay hidden.
				currentLayout.setVisibility(View.GONE);
				otherLayout.setVisibility(View.GONE);
			}
			
			//jsonlist2相关问题
			if (answerObject.has("jsonlist2")) {
				// Each related question becomes a clickable row tagged with its ask_id, separated
				// by lines as in the reply list.
				JSONArray jsonList = answerObject.getJSONArray("jsonlist2");
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject subObj = jsonList.getJSONObject(i);
					LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(R.layout.item_answer_title, null);
					int padding = ImageUtils.dpToPx(activity, 5.0F);
					view.setPadding(padding, padding, padding, padding);
					
					AnswerInfoTextHolder holder = new AnswerInfoTextHolder(this);
					holder.avatarView = (ImageView) view.findViewById(R.id.answer_title_icon);
					holder.titleView = (TextView) view.findViewById(R.id.answer_title_text);
					holder.subtitleView = (TextView) view.findViewById(R.id.answer_title_desc);
					
					holder.avatarView.setVisibility(View.GONE);
					holder.titleView.setText(subObj.getString("ask_title"));
					
					view.setTag(subObj.getString("ask_id"));
					
					// The raw ask_type is shown in brackets and is not mapped through askTypes.
					String askTypeStr = "[" + subObj.getString("ask_type") + "]";
					holder.subtitleView.setText(askTypeStr);
					// Minimum width is the character count times the text size in pixels, so
					// "[ab]" at 30 px gives 4 * 30 = 120 px.
					holder.subtitleView.setMinWidth((int)(askTypeStr.length() * holder.subtitleView.getTextSize()));
					view.getViewTreeObserver().addOnPreDrawListener(new AnswerInfoWidthPreDrawListener(this, holder, view));
					view.setOnClickListener(new AnswerInfoRelatedClickListener(this));
					
					LayoutInflater layerInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View layout = layerInflater.inflate(R.layout.layout_line, null);
					
					//如果不是第一个，添加间隔分割线
					if (i > 0) {
						contentListLayout.addView(layout);
					}
					
					contentListLayout.addView(view);
				}
				
				// An empty "jsonlist2" array keeps the section hidden.
				if (jsonList.length() != 0) {
					contentLayout.setVisibility(View.VISIBLE);
				} else {
					contentLayout.setVisibility(View.GONE);
				}
			} else {
				//没有相关问题时，进行列表屏蔽
				contentLayout.setVisibility(View.GONE);
			}
    	}
    	
    	//读取终了
        setLoading(false);
		// Closes the loading dialog that reloadAnswer opened.
		hideDialog(100);
    }
    
    /**
     * The superclass handles the message first; this override then adds handling for "720" and
     * "724".
     */
    @Override
    public final void removeValue(String queryType, String errorMsg) {
    	super.removeValue(queryType, errorMsg);
    	
    	//设定最佳回复
    	if (queryType.equals("720")) {
    		//读取终了
            setLoading(false);
    		
    		// Success is detected only by "成功" appearing in the message. It then opens the user's
    		// answers screen on tab 1 and closes this one; otherwise the screen stays and only the
    		// loading state ends.
    		if (errorMsg.indexOf("成功") != -1) {
    			Intent intent = new Intent(this.activity, U_MyAnswerActivity.class);
    			intent.putExtra("tab_index", 1);
    			startActivity(intent);
    			//画面终了
    			finish();
    		}
    	}
    	
    	//问题和回复提交
    	if (queryType.equals("724")) {
    		//返回问题
    		reloadAnswer();
    	}
    }
    
	/**
	 * Only request 1000 that returns RESULT_OK reloads the question; every other result is
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, 
	  int resultCode,
	  Intent data) {
	 if (resultCode == Activity.RESULT_OK) {
		 switch(requestCode)
		 {
		 	case 1000:
		 		reloadAnswer();
		 		break;
		 }
	 }
	}
    
    /**
     * 设置对话框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the dialogs for ids 0 and 1 and hands every other id to the superclass.
        Dialog dialog = null;
        switch (id) {
            // Login prompt: the positive button goes to login and the negative button cancels.
            case noneType:
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("当前未登录，是否登录？")
                        .setPositiveButton(R.string.login_str, new AnswerInfoLoginDialogListener(this))
                        .setNegativeButton(R.string.cancel, new AnswerInfoCancelDialogListener(this));

                dialog = builder.create();
                break;
            // Confirmation before choosing a reply as the best answer.
            case yesType:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确认选为满意答案？")
                        .setPositiveButton(R.string.ok, new AnswerConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new DismissDialogListener(this));

                dialog = builder1.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
}
