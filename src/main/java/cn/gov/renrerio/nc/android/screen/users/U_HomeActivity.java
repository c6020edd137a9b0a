/*
 * Shows the personal-centre screen and keeps it in step with the shared LocationState from
 * NcApplication. initViews builds a scrolling bottom navigation bar of four buttons, binds the
 * profile views and then calls refreshUserState. onResume calls refreshUserState again, and so
 * does onActivityResult when it gets RESULT_OK. refreshUserState picks one of three information
 * panels from the login and profile-state fields and sets the unread dots from the ask and answer
 * counts. refreshMenu then switches the title-bar action between logout and login. onClick routes
 * taps by view and login state, and falls back to managed dialogs 0 and 1, which onCreateDialog
 * builds.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.LocationState;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.util.ImageUtils;

public class U_HomeActivity extends AbstractActivity implements OnClickListener {
	
	/**
	 * U_LoginActivity deletes this file when it opens. It is passed with ICON_NAME and the company
	 * image value to ImageUtils.loadImage whenever a logged-in panel is shown.
	 */
	public static String TMP_ICON_FILE = "tmp_u_icon.jpg";
	public static String ICON_NAME = "u_icon";
	
	/**
	 * Holds the three state panels; it is clickable only while a user code is set, and
	 * refreshUserState removes its listener otherwise.
	 */
	View informationLayout;
	
	View notLoggedLayout;
	View loggedLayout;
	View errorLoggedLayout;
	View myQuestionLayout;
	View myAnswerLayout;
	ImageView iconView;
	TextView myFavoritesText;
	TextView supplyText;
	TextView buyText;
	TextView myQuestionText;
	TextView myAnswerText;
	TextView feedbackText;
	/**
	 * Unread dots: each is visible whenever the matching count string in the settings is anything
	 * other than "0".
	 */
	ImageView myQuestionPoint;
	ImageView myAnswerPoint;
	
	View navigationLayout;
	ImageView navigationUser;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_home;
	}

	@Override
	public final void addJsonValue(String key, Object o) {
	}
	
	/**
	 * Inflates one navigation button with the given minimum width and appends it to bottomMenu. A
	 * navigation_lines separator image goes in before every button except when the group is still
	 * empty, so n buttons added to an empty group give 2n-1 children.
	 */
	private void addNavItem(RadioGroup bottomMenu, int icon, int buttonWidth, OnClickListener listener) {
		View buttonView = LayoutInflater.from(this).inflate(R.layout.item_navigation, null);
		buttonView.setMinimumWidth(buttonWidth);
		buttonView.setOnClickListener(listener);
		((ImageView)buttonView.findViewById(R.id.navigation_icon)).setImageResource(icon);
		View point = buttonView.findViewById(R.id.navigation_point);
		ImageView lineView = new ImageView(this);
		lineView.setImageResource(R.drawable.navigation_lines);
		if (bottomMenu.getChildCount() > 0) {
			bottomMenu.addView(lineView);
		}
		bottomMenu.addView(buttonView);
	}

	@Override
	protected final void initViews() {
		refreshMenu();
		
		navigationLayout = findViewById(R.id.navigation_layout);
		navigationUser = (ImageView) navigationLayout.findViewById(R.id.navigation_user);
		if (NcApplication.getInstance().getSettings().checkUserCode()) {
			navigationUser.setImageResource(R.drawable.n_user_focus);
		}
		
		ImageView leftImageView = (ImageView)navigationLayout.findViewById(R.id.arrow_left);
		ImageView rightImageView = (ImageView)navigationLayout.findViewById(R.id.arrow_right);
		HorizontalScrollView scrollView = (HorizontalScrollView)navigationLayout.findViewById(R.id.bottomBar);
		RadioGroup bottomMenu = (RadioGroup)navigationLayout.findViewById(R.id.bottomMenu);
		
		// 去除滚动条
		scrollView.setHorizontalScrollBarEnabled(false);  
		
		scrollView.setOnTouchListener(new HomeScrollArrowTouchListener(this, scrollView, leftImageView, bottomMenu, rightImageView));
		
		// Three buttons share the width left after navigation_width and a 7 px margin, using
		// integer division; for a 720 px screen and a 120 px dimension, (720 - 120 - 7) / 3 = 197
		// px each.
		int buttonWidth = (NcApplication.getInstance().getDataManager().getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.navigation_width) - 7) / 3;
		
		addNavItem(bottomMenu, R.drawable.n_home_default, buttonWidth, new HomeReturnClickListener(this));
		addNavItem(bottomMenu, R.drawable.n_trade_default, buttonWidth, new EditSupplyDemandClickListener(this));
		addNavItem(bottomMenu, R.drawable.n_question_default, buttonWidth, new QuestionClickListener(this));
		addNavItem(bottomMenu, R.drawable.n_message_default, buttonWidth, new HomeMessageClickListener(this));
		
		// The four calls above add four buttons and three separators, so the group holds at least
		// seven children and this check passes; separators count towards the total.
		if (bottomMenu.getChildCount() > 5) {
			rightImageView.setVisibility(View.VISIBLE);
		}
		
		informationLayout = findViewById(R.id.u_home_information);
		loggedLayout = informationLayout.findViewById(R.id.u_home_logged_layout);
		notLoggedLayout = informationLayout.findViewById(R.id.u_home_not_logged_layout);
		errorLoggedLayout = informationLayout.findViewById(R.id.u_home_error_logged_layout);
		iconView = (ImageView)findViewById(R.id.u_home_icon);
		myFavoritesText = (TextView)findViewById(R.id.u_home_my_favorites);
		myFavoritesText.setOnClickListener(this);
		supplyText = (TextView)findViewById(R.id.u_home_supply);
		supplyText.setOnClickListener(this);
		buyText = (TextView)findViewById(R.id.u_home_buy);
		buyText.setOnClickListener(this);
		myQuestionLayout = findViewById(R.id.u_home_my_question_layout);
		myQuestionText = (TextView)myQuestionLayout.findViewById(R.id.u_home_my_question);
		myQuestionPoint = (ImageView)myQuestionLayout.findViewById(R.id.u_home_my_question_point);
		myQuestionLayout.setOnClickListener(this);
		// The dots are set here from the stored counts, then set again by refreshUserState
		// according to login state.
		if (NcApplication.getInstance().getSettings().getAskCount().equals("0")) {
			myQuestionPoint.setVisibility(View.GONE);
		} else {
			myQuestionPoint.setVisibility(View.VISIBLE);
		}
		myAnswerLayout = findViewById(R.id.u_home_my_answer_layout);
		myAnswerText = (TextView)myAnswerLayout.findViewById(R.id.u_home_my_answer);
		myAnswerPoint = (ImageView)myAnswerLayout.findViewById(R.id.u_home_my_answer_point);
		myAnswerLayout.setOnClickListener(this);
		if (NcApplication.getInstance().getSettings().getAnswerCount().equals("0")) {
			myAnswerPoint.setVisibility(View.GONE);
		} else {
			myAnswerPoint.setVisibility(View.VISIBLE);
		}		
		feedbackText = (TextView)findViewById(R.id.u_home_feedback);
		// Feedback has its own listener rather than this activity, so taps on it skip the login
		// checks in onClick.
		feedbackText.setOnClickListener(new HelpFeedbackClickListener(this));
		
		refreshUserState();
	}
	
	/**
	 * Re-reads the settings on each call, so it picks up changes made by other screens. Every
	 * branch sets the panels, the icon, the user tab and both dots, and refreshMenu then updates
	 * the title bar.
	 */
	final void refreshUserState() {
		LocationState s = NcApplication.getInstance().getSettings();
		if (s.checkUserCode()) {
			// All three panels are hidden first; the branch below then makes exactly one of them
			// visible.
			notLoggedLayout.setVisibility(View.GONE);
			loggedLayout.setVisibility(View.GONE);
			errorLoggedLayout.setVisibility(View.GONE);
			// State "2" shows the full panel with the merchant name and completeness bar. Any
			// other state shows the error panel, whose texts are set only for a missing user name
			// and for states "3" (under review) and "5" (rejected).
			if (s.getInfoState().equals("2")) {
				loggedLayout.setVisibility(View.VISIBLE);
				((TextView)loggedLayout.findViewById(R.id.u_home_text)).setText("商户：" + s.getUserName());
				ProgressBar pb = (ProgressBar)loggedLayout.findViewById(R.id.progressBar);
				// The stored percent string becomes the bar value and label; for example "85"
				// gives progress 85 and the text "85%完整".
				int i = ImageUtils.parseIntSafe(s.getInfoPercent());
				pb.setProgress(i);
				((TextView)loggedLayout.findViewById(R.id.u_home_progress_text)).setText(i + "%完整");
				ImageUtils.loadImage(iconView, U_HomeActivity.TMP_ICON_FILE, U_HomeActivity.ICON_NAME, s.getCompanyImage());
				navigationUser.setImageResource(R.drawable.n_user_focus);
				if (s.getAskCount().equals("0")) {
					myQuestionPoint.setVisibility(View.GONE);
				} else {
					myQuestionPoint.setVisibility(View.VISIBLE);
				}
				if (s.getAnswerCount().equals("0")) {
					myAnswerPoint.setVisibility(View.GONE);
				} else {
					myAnswerPoint.setVisibility(View.VISIBLE);
				}
			} else {
				errorLoggedLayout.setVisibility(View.VISIBLE);
				ImageUtils.loadImage(iconView, U_HomeActivity.TMP_ICON_FILE, U_HomeActivity.ICON_NAME, s.getCompanyImage());
				TextView userText = (TextView)errorLoggedLayout.findViewById(R.id.u_home_e_logged_name);
				TextView statusText = (TextView)errorLoggedLayout.findViewById(R.id.u_home_status);
				TextView expText = (TextView)errorLoggedLayout.findViewById(R.id.u_home_exp);
				// The reason line starts hidden, and only state "5" shows it.
				expText.setVisibility(View.GONE);
				// Without a user name, the user code is shown in its place with a prompt to
				// complete the merchant data.
				if (!s.checkUserName()) {
					userText.setText("用户名：" + s.getUserCode());
					statusText.setText("(请完善商户资料)");
				} else {
					if (s.getInfoState().equals("3")) {
						userText.setText("商户：" + s.getUserName());
						statusText.setText("(商户资料审核中...)");
					} else if (s.getInfoState().equals("5")) {
						userText.setText("商户：" + s.getUserName());
						statusText.setText("(商户资料审核不通过)");
						expText.setVisibility(View.VISIBLE);
						expText.setText("原因：" + s.getAuditMessage());
						// showDialog(2) is DIALOG_AUDIT, and it is shown only while isReady() is
						// false.
						if (!s.isReady()) {
							showDialog(2);
						}
					}
				}
			}
			if (s.getAskCount().equals("0")) {
				myQuestionPoint.setVisibility(View.GONE);
			} else {
				myQuestionPoint.setVisibility(View.VISIBLE);
			}
			if (s.getAnswerCount().equals("0")) {
				myAnswerPoint.setVisibility(View.GONE);
			} else {
				myAnswerPoint.setVisibility(View.VISIBLE);
			}
			// Only logged-in users get the panel click, which onClick turns into opening
			// U_InformationListActivity.
			informationLayout.setOnClickListener(this);
			navigationUser.setImageResource(R.drawable.n_user_focus);
		} else {
			loggedLayout.setVisibility(View.GONE);
			errorLoggedLayout.setVisibility(View.GONE);
			notLoggedLayout.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.user_default);
			navigationUser.setImageResource(R.drawable.n_user_default);
			myQuestionPoint.setVisibility(View.GONE);
			myAnswerPoint.setVisibility(View.GONE);
			// With the listener removed, taps on the panel no longer reach onClick while logged
			// out.
			informationLayout.setOnClickListener(null);
		}
		refreshMenu();
	}
	
	/**
	 * The title-bar action follows the login state. With a user code it reads 注销 (log out) and
	 * uses HomeShowDialogListener; otherwise it reads 登录/注册 (log in/register) and uses
	 * HomeLoginEntryListener.
	 */
	private void refreshMenu() {
		boolean cityIsExist = NcApplication.getInstance().getSettings().checkUserCode();
		setTitleBar("个人中心", cityIsExist ? "注销" : "登录/注册", cityIsExist ? new HomeShowDialogListener(this) : new HomeLoginEntryListener(this));
	}

	/**
	 * Checks run in order. Without a user code, every tap opens dialog 0 (login). Favorites, the
	 * information panel and the question and answer rows need only a user code. The supply and buy
	 * rows also need a user name, or else dialog 1 asks for merchant data.
	 */
	@Override
	public void onClick(View arg0) {
		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			showDialog(0);
		} else if (arg0.equals(myFavoritesText)) {
			startActivity(new Intent(activity, U_FavoritesHomeActivity.class));
		} else if (arg0.equals(informationLayout)) {
			startActivity(new Intent(activity, U_InformationListActivity.class));
		} else if (arg0.equals(myQuestionLayout)) {
			// The count is cleared before leaving, so the refreshUserState run from onResume on
			// return hides the question dot.
			NcApplication.getInstance().getSettings().setAskCount("0");
			startActivity(new Intent(activity, U_MyQuestionActivity.class));
		} else if (arg0.equals(myAnswerLayout)) {
			NcApplication.getInstance().getSettings().setAnswerCount("0");
			startActivity(new Intent(activity, U_MyAnswerActivity.class));			
		} else if (!NcApplication.getInstance().getSettings().checkUserName()) {
			showDialog(1);
		} else if (arg0.equals(supplyText)) {
			// U_SupplyDemandActivity gets cmpbuy_type "1" from the supply row and "2" from the buy
			// row.
			Intent intent = new Intent(activity, U_SupplyDemandActivity.class);
	    	intent.putExtra("cmpbuy_type", "1");
			startActivity(intent);
		} else if (arg0.equals(buyText)) {
			Intent intent = new Intent(activity, U_SupplyDemandActivity.class);
	    	intent.putExtra("cmpbuy_type", "2");
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshUserState();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply refreshes here; onResume also refreshes on return.
		if (resultCode == RESULT_OK) {
			refreshUserState();
		}
	}
	
	/**
	 * Managed dialog ids 0 to 3 in declaration order; the showDialog(0), showDialog(1) and
	 * showDialog(2) calls in this class depend on these values.
	 */
	private final int DIALOG_LOGIN = 0;
	private final int DIALOG_BUSINESS = DIALOG_LOGIN + 1;
	private final int DIALOG_AUDIT = DIALOG_BUSINESS + 1;
	private final int DIALOG_LOGOUT = DIALOG_AUDIT + 1;
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_LOGIN:
			dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("当前未登录，是否登录？")
				.setPositiveButton(R.string.login_str, new HomeLoginDialogListener(this))
				.setNegativeButton(R.string.cancel, new HomeDialogDismissListener(this)).create();
			break;
		case DIALOG_BUSINESS:
			dialog = new AlertDialog.Builder(this).setTitle("提示")
			.setMessage("您还没有商户资料，请建立商户资料后才能进行此操作！")
			.setPositiveButton(R.string.ok, new HomeEditDialogListener(this))
			.setNegativeButton(R.string.cancel, new EditDialogDismissListener(this)).create();
			break;
		case DIALOG_AUDIT:
			// Managed dialogs are built once per id and then reused, so onPrepareDialog sets the
			// current reason text each time this dialog is shown.
			dialog = new AlertDialog.Builder(this).setTitle("提示")
			.setMessage("很遗憾，您的商户资料未能通过审核，可根据原因修改并重新提交申请。原因：" + NcApplication.getInstance().getSettings().getAuditMessage())
			.setPositiveButton(R.string.ok, new LogoutDialogListener(this)).create();		
			break;
		case DIALOG_LOGOUT:
			dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("是否确定注销？")
				.setPositiveButton(R.string.logout_str, new HomeLogoutConfirmListener(this))
				.setNegativeButton(R.string.cancel, new HomeDialogCancelListener(this)).create();
			break;
		// Any other id is handled by the superclass.
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
    }

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == DIALOG_AUDIT) {
			((AlertDialog)dialog).setMessage("很遗憾，您的商户资料未能通过审核，可根据原因修改并重新提交申请。原因：" + NcApplication.getInstance().getSettings().getAuditMessage());
		}
	}

}
