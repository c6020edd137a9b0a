/*
 * Drives the picture screens under Robolectric, with Host.prepare and Host.settle around each
 * test. One test gives a local media-store provider three PNG files in two buckets. It then walks
 * from the album grid to the image grid and checks that the chosen picture lands in
 * CraftHistoryCache. The other test seeds that cache with two entries, deletes the shown one in
 * PhotoActivity, and checks that both the cache and the stored file shrink. Both tests read and
 * write the cache's static lists, so setUp replaces bitmaps, names and extras and zeroes count
 * first.
 */
package cn.gov.renrerio.nc.android.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.gov.renrerio.nc.android.Host;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CraftHistoryCache;
import cn.gov.renrerio.nc.android.screen.pic.MultiselectListActivity;
import cn.gov.renrerio.nc.android.screen.pic.PhotoActivity;
import cn.gov.renrerio.nc.database.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class PicTest {

	/** The device's media store: the pictures the test puts in it. */
	public static final class MediaStoreProvider extends ContentProvider {
		/**
		 * A single static cursor answers every query, whatever URI, projection or selection is
		 * asked for. Its two columns are the image path and the bucket name. The test expects one
		 * album tile per distinct bucket name.
		 */
		static final MatrixCursor rows = new MatrixCursor(
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME });

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return rows;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The write methods do nothing; rows reach the provider only through addRow on the shared
		 * cursor.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Writes a 40×30 PNG into the app's cache directory and returns its path, so each media row
	 * points at an image file that exists.
	 */
	private static String picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// Fresh lists and a zero count keep a photo left by one test from changing the counts the
		// other test asserts.
		CraftHistoryCache.bitmaps = new ArrayList();
		CraftHistoryCache.names = new ArrayList();
		CraftHistoryCache.extras = new ArrayList();
		CraftHistoryCache.count = 0;
	}

	@After
	public void tearDown() throws Exception {
		Host.settle();
	}

	@Test
	public void picksPicturesFromAnAlbumIntoThePhotoCache() throws Exception {
		// The three files fall into two buckets: Camera holds two and Download holds one. So the
		// album grid should show 2 tiles, and the Camera album 2 images.
		MediaStoreProvider.rows.addRow(new Object[] { picture("a.png"), "Camera" });
		MediaStoreProvider.rows.addRow(new Object[] { picture("b.png"), "Camera" });
		MediaStoreProvider.rows.addRow(new Object[] { picture("c.png"), "Download" });
		// Registering under MediaStore.AUTHORITY routes the screens' media-store queries to the
		// provider above.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());

		Activity albums = Host.start(new Intent(RuntimeEnvironment.getApplication(), MultiselectListActivity.class));
		GridView albumGrid = (GridView) albums.findViewById(R.id.gridview);
		assertEquals(2, albumGrid.getAdapter().getCount());
		// Tapping the first album must open a grid of 2 images; only the Camera bucket has two.
		shadowOf(albumGrid).performItemClick(0);
		Host.pump();

		Activity grid = Host.front();
		GridView images = (GridView) grid.findViewById(R.id.gridview);
		assertEquals(2, images.getAdapter().getCount());
		shadowOf(images).performItemClick(1);
		grid.findViewById(R.id.bt).performClick();
		Host.pump();

		// Exactly one picture was added, under the path the image adapter gives for position 1. No
		// activity is left in front.
		assertEquals(1, CraftHistoryCache.count);
		assertEquals(((String) images.getAdapter().getItem(1)), CraftHistoryCache.names.get(0));
		assertEquals(null, Host.front());
	}

	@Test
	public void deletesTheShownPhotoAndKeepsTheRestOnLeaving() throws Exception {
		for (String name : new String[] { "/sdcard/one.jpg", "/sdcard/two.jpg" }) {
			CraftHistoryCache.bitmaps.add(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
			CraftHistoryCache.names.add(name);
			CraftHistoryCache.extras.add("");
		}
		CraftHistoryCache.count = 2;
		// The stored "two.JPEG" goes with the cached name /sdcard/two.jpg; the test expects
		// deleting that photo to remove this file too.
		FileStorage.getInstance().saveFile(new byte[] { 1 }, "two.JPEG");
		// ID 1 is zero-based, so the screen opens on the second cached photo, the one the delete
		// button then removes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("ID", 1);
		PhotoActivity photos = (PhotoActivity) Host.start(intent);
		photos.findViewById(R.id.photo_bt_del).performClick();
		photos.findViewById(R.id.photo_bt_exit).performClick();
		Host.pump();

		assertEquals(1, CraftHistoryCache.count);
		assertEquals("[/sdcard/one.jpg]", CraftHistoryCache.names.toString());
		assertNull(FileStorage.getInstance().readFile("two.JPEG"));
	}
}
