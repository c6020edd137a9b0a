/*
 * Gallery that advances on a timer and moves one item per fling. initSlider makes the view its own
 * selection listener, binds a SlideHandler to the main looper, and schedules SlideTask on a daemon
 * Timer, first after 5 s and then every 5 s. Detaching cancels the timer and attaching schedules a
 * new one. Each selection is passed to the OnItemPicked set by setFlowIndicator.
 */
package cn.gov.renrerio.nc.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.util.Timer;

import cn.gov.renrerio.nc.android.listener.OnItemPicked;

public class ViewFlow extends Gallery implements AdapterView.OnItemSelectedListener {

	private Timer timer;
	SlideHandler slideHandler;
	
	private OnItemPicked indicatorListener;
	private boolean autoSlide;
	boolean scrolling = false;


	public ViewFlow(Context context) {
		super(context);
		initSlider();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSlider();
	}

	public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSlider();
	}

	public final void setFlowIndicator(OnItemPicked indicator) {
		indicatorListener = indicator;
	}

	private void initSlider() {
		setOnItemSelectedListener(this);
		this.autoSlide = true;
		
		if(!autoSlide){
			if(timer!=null){
				timer.cancel();
				timer = null;
			}
			slideHandler = null;
		}else{
			slideHandler = new SlideHandler(this, getContext().getMainLooper());
			if(timer==null){
				timer = new Timer(true);
				timer.schedule(new SlideTask(this), 5000, 5000);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoSlide && timer == null) {
			timer = new Timer(true);
			timer.schedule(new SlideTask(this), 5000, 5000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelled and cleared so that the null check in onAttachedToWindow schedules a fresh
		// timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Turns any fling into one D-pad key press, so the gallery moves by a single item: a swipe to
	 * the right (end x greater than start x) sends KEYCODE_DPAD_LEFT.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean leftwards = (e2.getX() > e1.getX());
		onKeyDown((leftwards) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public void onItemSelected(AdapterView adapter, View v, int position,
			long id) {
		if (indicatorListener != null){
			indicatorListener.onItemSelected(adapter, position);
		}
	}


	@Override
	public void onNothingSelected(AdapterView arg0) {
	}

}
