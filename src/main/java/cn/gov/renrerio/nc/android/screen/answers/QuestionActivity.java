/*
 * Form for asking a question or editing one. initViews prefills the title, content and category
 * from the optional extras title, content and ask_type, and keeps ask_id (or "") in askId. The
 * category and submit clicks go to listeners that receive this activity and share its input views,
 * category arrays, selectedTypeIndex and askId. addValue closes dialog 100 and toasts the server
 * message. removeValue lets the superclass handle the message and then closes the screen.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.InputView;

/**
 * 提问画面
 *
 */
public class QuestionActivity extends AbstractActivity {
    /**
     * 按钮
     */
    private Button doneButton;
    private Intent intent;

    /**
     * 问题标题
     */
    InputView titleInput;
    
    /**
     * 问题内容
     */
    EditText textInput;
    
    /**
     * 问题分类
     */
    TextView typeView;
    
    /**
     * 问我答的分类
     */
    String[] askTypes;
    
    /**
     * 问我答的ID
     */
    String[] askIds;    

    /**
     * 选择的分类下标
     */
    int selectedTypeIndex = 0;
    
    /**
     * 问我答ID
     */
    String askId = "";

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_question;
    }
    
    /**
     * 初始化
     */
    @Override
    protected final void initViews() {
    	String title = "";
    	String text = "";
    	String askType = "";
    	intent = getIntent();
        if (intent.hasExtra("title")) {
        	title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("content")) {
        	text = intent.getStringExtra("content");
        }
        if (intent.hasExtra("ask_type")) {
        	askType = intent.getStringExtra("ask_type");
        }
        if (intent.hasExtra("ask_id")) {
        	askId = intent.getStringExtra("ask_id");
        } else {
        	askId = "";
        }
        //问我答分类数据
        askIds = getResources().getStringArray(R.array.ask_id);
        askTypes = getResources().getStringArray(R.array.ask_type);
        // The first category name is replaced by a "请选择" prompt, so index 0 is the unselected
        // choice.
        askTypes[0] = "请选择";

        //问答标题
        setTitleBar("你问我答", null, null);
        
        //问答标题
        titleInput = (InputView) findViewById(R.id.question_title);
        //问答内容
        textInput = (EditText) findViewById(R.id.question_text);
        //问答分类
        typeView = (TextView) findViewById(R.id.question_type);

        //查找问题分类
        int findId = -1;
        //问我答重新编辑时，直接获取问我答分类
    	for (int i = 0; i < askTypes.length; i++) {
    		// ask_type is matched against the display names, not the ids. A match at index 2 sets
    		// selectedTypeIndex to 2 and shows that name, and no match keeps index 0.
    		if (askTypes[i].equals(askType)) {
    			findId = i;
    			break;
    		}
    	}
        //如果匹配到，将备选选项调成当前选中值
        if (findId != -1) {
        	selectedTypeIndex = findId;
        	//将指定内容设置为文本
        	typeView.setText(askTypes[findId]);
        } else {
        	//默认进行第一个的选择
            selectedTypeIndex = 0;
        }
    	
        //类型分类点击事件
        typeView.setOnClickListener(new QuestionCategoryClickListener(this));
        
        //编辑框显示数据
        titleInput.setText(title);
        textInput.setText(text);
        
        //提问动作
        doneButton = (Button) findViewById(R.id.done);
        doneButton.setOnClickListener(new QuestionSubmitClickListener(this));
    }

	@Override
	public final void addJsonValue(String queryType, Object obj) {
	}
    
    @Override
    public final void addValue(String queryType, String errorMsg) {
    	//对话框终了
    	hideDialog(100);
    	
    	Toast toast = null;
        // A null message falls back to a generic request error text.
        if (errorMsg == null) {
            toast = Toast.makeText(this.getApplicationContext(),
                    "请求数据错误", Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(this.getApplicationContext(),
                    errorMsg, Toast.LENGTH_LONG);
        }
        if (toast != null) {
            toast.show();
        }
    }
    
    @Override
    public final void removeValue(String queryType, String errorMsg) {
    	super.removeValue(queryType, errorMsg);
    	// Closes the form after any removeValue, whatever the query type.
    	finish();
    }
}
