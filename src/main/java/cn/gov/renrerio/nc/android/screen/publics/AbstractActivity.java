/*
 * Base screen that gives each subclass a shared lifecycle. onCreate sets the layout when
 * getLayoutId is positive, creates the request helper, calls initViews and registers the screen
 * with the application, and onDestroy undoes these steps. It also supplies a title bar, a list
 * popup built in two steps (showPopupList fills the list, then showPopup wraps it in a window),
 * toasts, and two managed dialogs: 100 for loading and 101 for confirming back. As a JsBridge
 * target, addValue and removeValue hide the loading dialog and toast the result.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.PopMapTextAdapter;
import cn.gov.renrerio.nc.android.model.ApiRequester;
import cn.gov.renrerio.nc.app.callback.JsBridge;
import cn.gov.renrerio.nc.database.DatabaseManager;

import java.util.ArrayList;

/**
 * 活动基类
 */
public abstract class AbstractActivity extends Activity implements JsBridge {

    // 公共资源
    public ApiRequester dataManager;

    /**
     * 传递给内部类的实例
     */
    public AbstractActivity activity;

    // 列表弹出窗口
    public PopupWindow popupWindow;

    // 列表弹出视图
    protected ListView popList;

    // 顶部标题布局
    ImageView titleBack;
    /**
     * Title views are looked up on first use in setTitleBar and then cached.
     */
    TextView titleName;
    Button titleButton;

    /**
     * 进度框
     */
    private ProgressDialog progressDialog;

    /**
     * Removes the settings stored under "un" and "up". It is static, so it can be called without a
     * screen instance.
     */
    public static void clearUserCache() {
        DatabaseManager.getInstance().deleteSetting("un");
        DatabaseManager.getInstance().deleteSetting("up");
    }

    /**
     * 获得视图的布局ID
     * 
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 隐藏对话框
     * 
     * @param id
     */
    public final void hideDialog(int id) {
        // Id 100 is the progress dialog, which is hidden rather than dismissed so the instance
        // made in onCreateDialog stays usable. Other ids go through dismissDialog, which throws if
        // that id was never shown.
        switch (id) {
        case 100:
            if (progressDialog != null)
                progressDialog.hide();
            break;
        default:
            dismissDialog(id);
            break;
        }
    }

    /**
     * 设置返回按钮的点击事件
     * 
     * @param onClickListener
     *            处理点击事件的类
     */
    protected final void setBackClickListener(View.OnClickListener onClickListener) {
        // Does nothing until titleBack has been set, which setTitleBar does.
        if (titleBack != null)
            titleBack.setOnClickListener(onClickListener);
    }

    /**
     * 显示提示信息
     * 
     * @param message
     */
    public final void showToast(String message, int duration) {
        // Uses the activity field, which stays null until onCreate has run.
        Toast.makeText(activity, message, duration).show();
    }

    public final void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * cn.gov.renrerio.nc.app.callback.JsBridge#addValue(java.lang.String,
     * java.lang.String)
     */
    @Override
    public void addValue(String tagName, String result) {
        hideDialog(100);
        Toast toast = null;
        // A null result shows a fixed error text instead.
        if (result == null) {
            toast = Toast.makeText(getApplicationContext(), "请求数据错误", Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG);
        }
        // Any result, including null, closes this screen. The toast is built on the application
        // context before finish and shown after it, so it still appears once the screen is gone.
        finish();
        if (toast != null) {
            toast.show();
        }
    }

    public final void setTitleBar(String name, String btnName,
            View.OnClickListener onClickListener) {
        if (titleBack == null)
            titleBack = (ImageView) findViewById(R.id.title_back);
        // The back button always gets the base back listener, which replaces any listener set
        // earlier through setBackClickListener.
        titleBack.setOnClickListener(new AbstractActivityBackClickListener(this));
        if (titleName == null)
            titleName = (TextView) findViewById(R.id.title_name);
        if (name != null) {
            titleName.setText(name);
        }
        if (titleButton == null)
            titleButton = (Button) findViewById(R.id.title_btn);
        // A null button label hides the button. Otherwise the button is shown with the given
        // listener.
        if (btnName != null) {
            titleButton.setText(btnName);
            titleButton.setVisibility(View.VISIBLE);
            titleButton.setOnClickListener(onClickListener);
        } else {
            titleButton.setVisibility(View.GONE);
        }
    }

    protected final void showPopupList(ArrayList items) {
        // A new list is inflated on each call, but showPopup only reads popList when it creates
        // the window. A new list therefore shows up only after hidePopup has cleared popupWindow.
        popList = (ListView) View.inflate(this, R.layout.layout_pop_list, null);
        PopMapTextAdapter popAdapter = new PopMapTextAdapter(this);
        popAdapter.setItems(items);
        popList.setAdapter(popAdapter);
    }

    /**
     * 加载视图
     */
    protected abstract void initViews();

    public final void showPopup(int width) {
        if (popupWindow == null)
            popupWindow = new PopupWindow(popList, popList.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popupWindow.getWidth() < width) {
            popupWindow.setWidth(width);
        }
        popupWindow.setFocusable(true);
        // An already showing window is dismissed here, so callers show it again themselves, as
        // TabClickListener does with showAsDropDown.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * cn.gov.renrerio.nc.app.callback.JsBridge#removeValue(java.lang.String,
     * java.lang.String)
     */
    @Override
    public void removeValue(String tagName, String result) {
        hideDialog(100);
        Toast toast = null;
        // Unlike addValue, this keeps the screen open and shows nothing when the result is null.
        if (result != null) {
            toast = Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG);
        }
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Clears popupWindow after dismissing it, so the next showPopup builds a new window from the
     * current popList. Returns true only when a popup was actually closed.
     */
    public final boolean hidePopup() {
        boolean popupShowing = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            popupShowing = true;
        }
        return popupShowing;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 or less lets a subclass skip setContentView.
        if(getLayoutId()>0)
        	setContentView(getLayoutId());
        // activity must be set before ApiRequester and initViews run, because both receive or use
        // it.
        this.activity = this;
        dataManager = new ApiRequester(this, activity);
        initViews(); // 加载视图
        // Registration with the application is paired with finishActivity in onDestroy.
        NcApplication.getInstance().pushActivity(activity);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case 100:
            // 创建一个进度提示框
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.alert_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new BackKeyListener(this));
            dialog = progressDialog;
            break;
        case 101:
            // Dialog 101 asks the user to confirm, with OK and Cancel handled by separate listener
            // classes.
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.tip_str)
                    .setMessage(R.string.back_tip_str)
                    .setPositiveButton(R.string.ok,
                            new AbstractActivityDialogOkListener(this))
                    .setNegativeButton(R.string.cancel,
                            new AbstractActivityDialogClickListener(this)).create();
            break;
        }
        // Any other id yields null, so no dialog is created for it.
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataManager.startQueue();
        dataManager.stopQueue();
        // After this, progressDialog is also null, so hideDialog(100) does nothing.
        dataManager = null;
        progressDialog = null;
        NcApplication.getInstance().finishActivity(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.a_2.a(activity);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.a_2.b(activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
