/*
 * Test screen for location, camera capture and a scrollable bottom navigation bar. onCreate makes
 * sure the image directory exists, wires the buttons and the bar, and adds eight navigation items.
 * This package's listener classes write into its package-private fields: ProviderTestClickListener
 * sets locationManager and both location listeners, CameraClickListener sets photoPath, and
 * TestLocationCallback writes into locationView. onActivityResult loads the photo from photoPath
 * into photoView, and onDestroy removes location updates.
 */
package cn.gov.renrerio.nc.android.screen.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.app.callback.LocationListener2;

import codec.Base64Decoder;
import codec.ByteStringEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TestActivity extends Activity {

	
	String emergencyNumber = "112";
	/**
	 * Set by CameraClickListener just before the camera starts, and null until then.
	 */
	String photoPath;
	/**
	 * Ends with a slash, so a file name can be appended directly.
	 */
	final String imageDir = "/mnt/sdcard/myImage/";
	
	/**
	 * One instance is shared by both GpsLocationListeners that ProviderTestClickListener creates.
	 */
	public LocationListener2 locationCallback = new TestLocationCallback(this);
	

	TextView locationView;
	ImageView photoView;
	LocationManager locationManager;
	/**
	 * Both stay null until ProviderTestClickListener runs.
	 */
	LocationListener gpsListener = null;
	LocationListener networkListener = null;
	
	View navigationLayout;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationManager != null) locationManager.removeUpdates(gpsListener);
		if (locationManager != null && networkListener != null) locationManager.removeUpdates(networkListener);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		try {
			
			File _path = new File(imageDir);
			// delete succeeds only for a plain file or an empty directory, so earlier photos
			// survive; mkdirs and mkdir then make sure the directory exists for the camera output.
			_path.delete();
			
			_path.getParentFile().mkdirs();
			_path.mkdir();
			
		} catch (Exception ex) {
			// Failures are only logged, and onCreate goes on building the screen.
			ex.printStackTrace();
		}
		
		((Button)this.findViewById(R.id.button1)).setOnClickListener(new Button1ClickListener(this));
		((Button)this.findViewById(R.id.button2)).setOnClickListener(new Button2ClickListener(this));
		
		locationView = (TextView) this.findViewById(R.id.textView1);
		((Button)this.findViewById(R.id.button3)).setOnClickListener(new ProviderTestClickListener(this));
		
		((Button)this.findViewById(R.id.button4)).setOnClickListener(new CameraClickListener(this));
		
		photoView = (ImageView) this.findViewById(R.id.imageView1);
		
		navigationLayout = findViewById(R.id.navigation_layout);
		final ImageView left=  (ImageView) navigationLayout.findViewById(R.id.arrow_left);
        final ImageView right = (ImageView)navigationLayout.findViewById(R.id.arrow_right);
        final HorizontalScrollView bomtab = (HorizontalScrollView) navigationLayout.findViewById(R.id.bottomBar);
        final RadioGroup nav = (RadioGroup) navigationLayout.findViewById(R.id.bottomMenu);
        nav.setOnCheckedChangeListener(new NavCheckedListener(this));
        
        bomtab.setHorizontalScrollBarEnabled(false);
        bomtab.setOnTouchListener(new NavTouchListener(this, bomtab, left, nav, right));
        
        //设置导航项内容
        addNavigationItem(nav, R.drawable.n_home_default, 0);
		addNavigationItem(nav, R.drawable.n_message_default, 1);
		addNavigationItem(nav, R.drawable.n_delete_default, 2);
		addNavigationItem(nav, R.drawable.n_more_default, 3);
		
		addNavigationItem(nav, R.drawable.n_home_xml, 4);
		addNavigationItem(nav, R.drawable.n_message_default, 5);
		addNavigationItem(nav, R.drawable.n_delete_default, 6);
		addNavigationItem(nav, R.drawable.n_more_default, 7);
		
		// Widths are 0 before layout, so the first right-arrow check waits for the first global
		// layout and unregisters itself so it runs once; for example, a menu 800 px wide in a 480
		// px bar shows the right arrow.
		bomtab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				bomtab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (nav.getWidth() > bomtab.getWidth()) right.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * 添加导航项
	 * @param group-导航容器
	 * @param draw-导航图片
	 * @param id-项标识ID
	 */
	private void addNavigationItem(RadioGroup group, int draw ,int id){
		// Inflating with a null parent means the item's root layout attributes are not applied;
		// the RadioGroup supplies default layout params when the item is added.
		LayoutInflater inflater= LayoutInflater.from(this);
		View item = inflater.inflate(R.layout.item_navigation, null);
		item.setId(id);//设置各项ID
		ImageView img = (ImageView) item.findViewById(R.id.navigation_icon);
		img.setImageResource(draw);//设置图片
		
		group.addView(item);//添加各项
	}
	
	
	
	@Override 
	protected void onActivityResult( int requestCode,int resultCode ,Intent intent) { 

		super.onActivityResult(requestCode, resultCode, intent); 
		
	    // requestCode is not checked, so any successful result reads whatever photoPath holds.
	    if (resultCode==RESULT_OK){
	    	Bitmap image = null;
			try{
				InputStream in = new FileInputStream( photoPath );
				
				ByteStringEncoder ecd = new ByteStringEncoder();
				byte[] so;
				try {
					// The buffer is sized by available(), which for a local file is its remaining
					// length, and is filled with one read.
					so = new byte[in.available()];
					in.read(so);
				} finally {
					in.close();
				}
	    		String imgStr =ecd.encode(so);
				String lenInfo = "imageLen: "+imgStr.length();
				String imageInfo = "image: "+imgStr;
				Base64Decoder decoder = new Base64Decoder();
				// The bytes go through a string encode and decode before BitmapFactory sees them.
				byte[] tmp = decoder.decode(imgStr);
				image = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
		        
			} catch(FileNotFoundException fe){
			    fe.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// image stays null when reading fails, and a null bitmap clears the view.
			if (resultCode==RESULT_OK) photoView.setImageBitmap(image);
	    }
	    
	}
}
