/*
 * Home screen with a grid of seven category tiles, a search entry and a sort popup, which also
 * drives the in-app update flow. On setup it builds the tiles, reports the device id and starts a
 * version check. VersionCheckCallback fills versionInfo and opens the confirm dialog, whose
 * confirm button calls startDownload. That shows a progress dialog and runs DownloadThread, which
 * calls downloadApk and then installApk; the dialog's cancel listeners set downloadCancelled to
 * stop it.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.HomeIconAdapter;
import cn.gov.renrerio.nc.android.model.ApiRequester;
import cn.gov.renrerio.nc.android.model.CategoryItem;
import cn.gov.renrerio.nc.android.model.ShareInfo;
import cn.gov.renrerio.nc.android.screen.answers.AnswerHomeActivity;
import cn.gov.renrerio.nc.android.screen.help.HelpFeedbackActivity;
import cn.gov.renrerio.nc.android.screen.news.NewsHomeActivity;
import cn.gov.renrerio.nc.android.screen.price.PriceHomeActivity;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionHomeActivity;
import cn.gov.renrerio.nc.database.FileStorage;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AbstractActivity {
	private Menu optionsMenu;
	private GridView gridView;
	private HomeIconAdapter gridAdapter;
	private ArrayList<CategoryItem> categories;
	private ArrayList<HashMap<String, String>> sortItems;
	/**
	 * Parallel to categoryNames: initViews pairs entry i of both, so they must keep the same
	 * length and order.
	 */
	private final int[] categoryIcons = new int[] {
			R.drawable.btn_01,
			R.drawable.btn_02,
			R.drawable.btn_03,
			R.drawable.btn_06,
			R.drawable.btn_07,
			R.drawable.btn_05,
			R.drawable.btn_04
	};
	/**
	 * Tile order is what HomeGridItemClickListener switches on, and index 5 is the tile whose
	 * count addJsonValue updates.
	 */
	private final String[] categoryNames = new String[] { "买卖信息",
			"涉农新闻", "价格行情", "你问我答", "个人中心", "消息通知", "帮助中心" };

	final String[] sortNames = new String[] { "价格", "新闻", "买卖" };
	Button sortButton;
	EditText searchInput;
	Button searchButton;
	Toast toast;

	/**
	 * Set by VersionCheckCallback when an update is flagged; showUpdateConfirm and DownloadThread
	 * dereference it, so it must be set before either runs.
	 */
	ShareInfo versionInfo;
	/**
	 * Static flag set by the first back press and cleared by ExitResetTask two seconds later.
	 */
	static boolean exitPending = false;
	private Timer exitTimer = new Timer();
	private TimerTask exitTask;
	/**
	 * Blocks overlapping version checks; checkVersion sets it and each VersionCheckCallback method
	 * clears it.
	 */
	public static boolean checkingVersion = false;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	protected void onDestroy() {
		exitTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected final void initViews() {
		categories = new ArrayList<CategoryItem>();
		for (int i = 0; i < categoryNames.length; i++) {
			CategoryItem obj = new CategoryItem();
			obj.setIcon(categoryIcons[i]);
			obj.setName(categoryNames[i]);
			obj.setCount("0");
			categories.add(obj);
		}
		gridView = (GridView) this.findViewById(R.id.home_gridView);
		gridView.setOnItemClickListener(new HomeGridItemClickListener(this));
		gridAdapter = new HomeIconAdapter(this);
		gridAdapter.setItems(categories);
		gridView.setAdapter(gridAdapter);
		gridView.invalidate();

		// initSortList attaches listeners to popList, so it needs showPopupList to have run first;
		// the sort and search buttons are then hidden, and search goes through the input's click.
		initSortList();
		sortButton = (Button) this.findViewById(R.id.home_sort_button);
		sortButton.setVisibility(View.GONE);
		searchInput = (EditText) this.findViewById(R.id.title_input);
		searchInput.setOnClickListener(new SearchClickListener(this));
		searchButton = (Button) this.findViewById(R.id.title_input_search);
		searchButton.setVisibility(View.GONE);
		
		dataManager.reportDeviceId();
		checkVersion();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.setting, menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;
		switch(item.getItemId()){
		case R.id.check_version:
			checkVersion();
			break;
		case R.id.clean_cache:
			FileStorage.getInstance().deleteAllFiles();
			Toast.makeText(getApplicationContext(), "缓存清除成功！", Toast.LENGTH_LONG).show();
			break;
		case R.id.feedback:
			Intent intent = new Intent(activity, HelpFeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.exit:
			System.exit(0);
			break;
		default:
			result = false;
			break;
		}
	    return result;
	}

	/**
	 * 两秒内连续按两次返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every back press: the first arms the two-second window and shows a hint, and a
		// second within it ends the process. Other keys return false.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				if (exitTask != null) { exitTask.cancel(); }
				exitTask = new ExitResetTask(this);
				exitTimer.schedule(exitTask, 2000);
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitPending = true;
			} else {
				System.exit(0);
			}
		} else {
			result = false;
		}
		return result;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request 1000 is the search screen and 1001 the message list; results other than
		// RESULT_OK are ignored.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 1000:
				// search_sort picks the screen: 2 opens NewsHomeActivity with the text as
				// news_search, and 4 and 5 open AnswerHomeActivity on tab 0 or 1. Any other value
				// sets no class, so nothing starts.
				int category = data.getIntExtra("search_sort", 0);
				String key = data.getStringExtra("search_text");
				Intent intent = new Intent();
				switch (category) {
					case 1: intent.setClass(activity, PriceHomeActivity.class); intent.putExtra("price_search", key); break;
					case 2: intent.setClass(activity, NewsHomeActivity.class); intent.putExtra("news_search", key); break;
					case 3: intent.setClass(activity, TransactionHomeActivity.class); intent.putExtra("transaction_search", key); break;
					case 4: intent.setClass(activity, AnswerHomeActivity.class); intent.putExtra("tab_index", 0); intent.putExtra("search", key); break;
					case 5: intent.setClass(activity, AnswerHomeActivity.class); intent.putExtra("tab_index", 1); intent.putExtra("search", key); break;
				}
				if (intent.getComponent() != null) startActivity(intent);
				break;
			case 1001:
				dataManager.reportDeviceId();
				break;
			}
		}
	}
	/**
	 * 检测新版本
	 */
	private void checkVersion() {
		// The guard is static, so one check runs at a time across instances; the toast is kept so
		// showUpdateConfirm can cancel it.
		if (!checkingVersion) {
			checkingVersion = true;
			new ApiRequester(this, new VersionCheckCallback(this)).checkVersion(getVersionName());
			toast = Toast.makeText(getApplicationContext(), "版本检测中", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	private String getVersionName() {
		PackageManager manager = this.getPackageManager();
		String versionName = null;
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(),0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Created with the activity on the main thread; DownloadThread posts message 3 to it on
	 * failure.
	 */
	Handler handler = new HomeMessageHandler(this);
	/**
	 * Cancels the checking toast, then shows versionInfo's content; confirm starts the download,
	 * and cancel does nothing.
	 */
	protected final void showUpdateConfirm() {
		if (toast != null) { toast.cancel(); }
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本升级");
		builder.setMessage(versionInfo.getContent());
		builder.setPositiveButton("确定", new UpdateConfirmListener(this));
		builder.setNeutralButton("取消", new UpdateCancelListener(this));
		builder.create().show();
	}
	protected final void showUpdateDialog(String rm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本升级");
		builder.setMessage(rm);
		builder.setNeutralButton("确定", new VersionDialogDismissListener(this));
		builder.create().show();
	}

	/**
	 * Clears the flag before the thread starts, so an earlier cancel cannot stop this download;
	 * the max of -1 holds until downloadApk sets the content length.
	 */
	protected final void startDownload() {
		downloadCancelled = false;
		ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.setMax(-1);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new ProgressCancelListener(this, pd));
		pd.setButton("取消", new ProgressCancelClickListener(this, pd));
		pd.show();
		new DownloadThread(this, pd).start();
	}
	/**
	 * volatile because dialog listeners on the UI thread write it while DownloadThread reads it.
	 */
	volatile boolean downloadCancelled = false;
	
	/**
	 * Runs on DownloadThread. Streams the response into nc.apk in the files directory, 1 KB per
	 * read. Returns null on cancel, on any exception, or when the archive's package differs from
	 * this app's.
	 */
	public final File downloadApk(String url, ProgressDialog pd) {
		File dir = this.getFilesDir();

		File file = null;
		HttpClient client = null;
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		InputStream inputStream = null;
		try {
			client = new DefaultHttpClient();
			HttpGet request = new HttpGet();
			request.setURI(new URI(url));
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			pd.setMax((int) entity.getContentLength());
			inputStream = entity.getContent();

			file = new File(dir, "nc.apk");
			file.delete();

			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			bis = new BufferedInputStream(inputStream);
			byte[] buf = new byte[1024];
			int readCount = 0;
			int progress = 0;
			while ((readCount = bis.read(buf)) != -1) {
				// Checked after each read, so a cancel takes effect by the next chunk.
				if (downloadCancelled) {
					return null;
				}
				fos.write(buf, 0, readCount);
				// Progress is bytes so far against the content-length max: after three full reads
				// it is 3072.
				progress += readCount;
				pd.setProgress(progress);
				// The 50 ms pause per read means a 1 MB file needs at least 1024 reads, about 51
				// seconds.
				Thread.sleep(50);
			}
			// closed before the archive is read; the other streams and the client close in finally
			fos.close();
			// the package installer reads the archive from the app's files directory
			file.setReadable(true, false);
			// Parses the saved archive; a null result or another package name deletes the file,
			// and the method returns null.
			PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
			if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
				file.delete();
				file = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a failed download yields no file
			file = null;
		} finally {
			// Null checks let cleanup run after a failure at any step.
			closeQuietly(fos);
			closeQuietly(bis);
			closeQuietly(inputStream);
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return file;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	protected final void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Builds one map per sort label under the key name and shows them through showPopupList. It
	 * then attaches the touch, back-key and item listeners to popList.
	 */
	private void initSortList() {
		sortItems = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < sortNames.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", sortNames[i]);
			sortItems.add(map);
		}
		showPopupList(sortItems);
		popList.setOnTouchListener(new TouchOutsideListener(this));
		popList.setOnKeyListener(new BackKeyListener(this));
		popList.setOnItemClickListener(new SortItemClickListener(this));
	}
	@Override
	public final void addJsonValue(String requestCode, Object reply) {
		try {
			if (requestCode.equals("502")) {
				JSONObject jsonObject = ((JSONObject) reply).getJSONObject("jsonobject");
				NcApplication.getInstance().getSettings().setMessageCount(ImageUtils.parseIntSafe(jsonObject.getString("count")));
				if (categories.size() > 5) {
					categories.get(5).setCount(jsonObject.getString("count"));
					if (gridAdapter != null) {
						gridAdapter.setItems(categories);
						gridAdapter.notifyDataSetChanged();
					}
				}
			}
		} catch (JSONException e) { e.getMessage(); }
	}
}
