/*
 * Pull-to-refresh list: the constructor adds an inflated header as child 0 above the XML ListView,
 * and the two move together as one block. dispatchTouchEvent feeds a GestureDetector whose
 * onScroll calls moveContentBy, which offsets both children and stores the header top in
 * currentOffset, the value onLayout positions them from. On a finger lift, handleRelease either
 * aims for offset 0 in STATE_DOWN or springs back to -headerHeight. A forced move that lands the
 * header at 0 in STATE_DOWN switches to STATE_REFRESHING and calls onRefresh. Callers finish with
 * resetHeader after a refresh and endLoadMore after a load-more.
 */
package cn.gov.renrerio.nc.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;

public class PullDownListView extends FrameLayout implements
		GestureDetector.OnGestureListener, Animation.AnimationListener {

	private ReturnAnimator returnAnimator;

	static final int STATE_REFRESHING = 1;
	private static final int STATE_UP = 2;
	private static final int STATE_DOWN = 3;

	/**
	 * Static, so every instance shares it; each constructor overwrites it with the
	 * updatebar_height dimension in pixels.
	 */
	public static int headerHeight = 0;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	private ImageView arrowImage;
	private ProgressBar loadingBar;
	private TextView titleText;
	private View headerPlaceholder;
	private FrameLayout arrowContainer;
	private LinearLayout headerLayout;

	private String pullText;
	private String releaseText;

	private PullDownListener refreshListener;
	
	public ListView listView;
	
	boolean loadMoreEnabled = false;
	boolean pullEnabled = true;
	boolean hasFooter = true;

	private GestureDetector gestureDetector;
	private boolean consumeNextCheck = false;
	MotionEvent lastDownEvent;
	View refreshBar;
	private TextView footerText;
	/**
	 * This is 0 before any gesture and -1 after endLoadMore; neither matches a STATE_ constant, so
	 * both behave as idle.
	 */
	int state;
	private ProgressBar footerLoadingBar;
	private LinearLayout footerView;
	private LinearLayout emptyFooter;
	private LinearLayout emptyHeader;
	/**
	 * Header top in pixels: -headerHeight means hidden, 0 fully shown, and a positive value pulled
	 * past its height; onLayout positions both children from it.
	 */
	private int currentOffset;
	/**
	 * Where forced moves stop: 0 before a refresh, -headerHeight when springing back.
	 */
	private int targetOffset;
	private int lastTop;
	private boolean loadingMore = false;
	private String loadingText;
	private boolean longPressCanceled = false;

	private float lastY;
	boolean dragging;

	Rect bounds = new Rect();

	private LongPressTask longPressTask = new LongPressTask(this);
	ScrollHandler scrollHandler = new ScrollHandler(this);
	private boolean emptyViewEnabled = true;

	public PullDownListView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, this);
		returnAnimator = new ReturnAnimator(this);
		initConfig();
		initViews();
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		emptyViewEnabled = attrs.getAttributeBooleanValue(null, "useempty", true);
		gestureDetector = new GestureDetector(this);
		returnAnimator = new ReturnAnimator(this);
		initConfig();
		initViews();
	}

	/**
	 * Moves header and list by -y pixels, so a positive y, as in scroll distances, hides the
	 * header. With force set, the move stops at targetOffset: top 30, targetOffset 0 and y 50 give
	 * top - y = -20, so y becomes 30 and the header lands on 0. Returns true when the move is
	 * kept.
	 */
	final boolean moveContentBy(float y, boolean force) {
		boolean result = false;
		if (y > 0 && headerLayout.getTop() == -headerHeight) {
			currentOffset = -headerHeight;
		} else if (force) {
			if (headerLayout.getTop() - y < targetOffset)
				y = headerLayout.getTop() - targetOffset;
			headerLayout.offsetTopAndBottom((int) -y);
			listView.offsetTopAndBottom((int) -y);
			currentOffset = headerLayout.getTop();
			// The header has settled at the top after release: start refreshing
			if (targetOffset == 0 && headerLayout.getTop() == 0
					&& state == STATE_DOWN) {
				state = STATE_REFRESHING;
				titleText.setText(loadingText);
				loadingBar.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.INVISIBLE);
				if (refreshListener != null)
					refreshListener.onRefresh();
			}
			this.invalidate();
			updateArrow();
			result = true;
		} else {
			// True only while refreshing with y <= 0. A downward drag then moves content only
			// while the top is at most 0, clamped so it stops at 0 (top -20 and y -50 give y -20).
			// Every other case moves freely in the else branch.
			if (state == STATE_REFRESHING && (state != STATE_REFRESHING || !(y > 0))) {
				if (state == STATE_REFRESHING && y < 0
						&& headerLayout.getTop() <= 0) {
					if (headerLayout.getTop() - y > 0)
						y = headerLayout.getTop();
					headerLayout.offsetTopAndBottom((int) -y);
					listView.offsetTopAndBottom((int) -y);
					currentOffset = headerLayout.getTop();
				}
			} else {
				headerLayout.offsetTopAndBottom((int) -y);
				listView.offsetTopAndBottom((int) -y);
				currentOffset = headerLayout.getTop();
			}
			// An upward move that overshoots the hidden position is pinned back to exactly
			// -headerHeight: top -110 with height 100 moves 10 px down. It then returns false, so
			// the scroll counts as not consumed.
			if (y > 0 && headerLayout.getTop() <= -headerHeight) {
				currentOffset = -headerHeight;
				float move = -headerHeight - headerLayout.getTop();
				headerLayout.offsetTopAndBottom((int) move);
				listView.offsetTopAndBottom((int) move);
				currentOffset = headerLayout.getTop();
				updateArrow();
				invalidate();
			} else {
				updateArrow();
				invalidate();
				result = true;
			}
		}
		return result;
	}

	private void initViews() {
		rotateUpAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_up);
		rotateUpAnimation.setAnimationListener(this);
		rotateDownAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_down);
		rotateDownAnimation.setAnimationListener(this);

		refreshBar = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh_bar, null);
		
		// Added first, so it is child 0 and the ListView from the layout becomes child 1, as
		// onFinishInflate assumes.
		addView(refreshBar);

		headerLayout = (LinearLayout) refreshBar;
		arrowContainer = (FrameLayout) getChildAt(0).findViewById(R.id.iv_content);

		arrowImage = new ImageView(getContext());
		LayoutParams imgParams = new LayoutParams(-1, -1);
		arrowImage.setScaleType(ScaleType.FIT_CENTER);
		arrowImage.setLayoutParams(imgParams);
		arrowImage.setImageResource(R.drawable.arrow_down);

		arrowContainer.addView(arrowImage);

		LayoutParams progressBarLayoutParams = new LayoutParams(-1, -1);
		progressBarLayoutParams.gravity = Gravity.CENTER;

		loadingBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleSmallInverse);
		loadingBar.setIndeterminate(false);
		int padding = getResources()
				.getDimensionPixelSize(R.dimen.updatebar_padding);
		loadingBar.setPadding(padding, padding, padding, padding);
		loadingBar.setLayoutParams(progressBarLayoutParams);
		arrowContainer.addView(loadingBar);

		titleText = (TextView) findViewById(R.id.tv_title);
	}

	private void initConfig() {
		headerHeight = this.getResources().getDimensionPixelSize(R.dimen.updatebar_height);
		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(false);
		// The detector's long press is off; dispatchTouchEvent posts its own longPressTask on
		// ACTION_DOWN instead.
		gestureDetector.setIsLongpressEnabled(false);
		currentOffset = -headerHeight;

		lastTop = -headerHeight;

		this.pullText = this.getContext().getText(R.string.drop_dowm).toString();
		this.releaseText = this.getContext().getText(R.string.release_update)
				.toString();

		this.loadingText = this.getContext().getText(R.string.list_loading)
				.toString();
	}

	/**
	 * Unless refreshing, shows the release text when the top is above 0 and the pull text when it
	 * is below 0, leaving both unchanged at exactly 0. A rotation starts only when the top crosses
	 * zero relative to lastTop. The upward rotation is skipped in STATE_UP, so resetHeader's
	 * return does not spin the arrow.
	 */
	private void updateArrow() {
		if (state != STATE_REFRESHING) {// 更新箭头UI
			if (headerLayout.getTop() < 0) {
				arrowImage.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.INVISIBLE);
				titleText.setText(pullText);
				if (lastTop >= 0 && state != STATE_UP)
					arrowImage.startAnimation(rotateUpAnimation);
			} else if (headerLayout.getTop() > 0) {
				titleText.setText(releaseText + "");
				loadingBar.setVisibility(View.INVISIBLE);
				arrowImage.setVisibility(View.VISIBLE);
				if (lastTop <= 0)
					arrowImage.startAnimation(rotateDownAnimation);
			}
		}
		lastTop = headerLayout.getTop();
	}

	/**
	 * On a finger lift, a header pulled past 0 enters STATE_DOWN, sets targetOffset 0 and starts
	 * returnAnimator from the current top; anything else springs back. Returns true only when
	 * consumeNextCheck absorbed the call.
	 */
	private boolean handleRelease() {
		boolean result = false;
		if (this.consumeNextCheck) {
			this.consumeNextCheck = false;
			result = true;
		} else {
			if (headerLayout.getTop() > 0) {
				state = STATE_DOWN;
				targetOffset = 0;
				returnAnimator.start(headerLayout.getTop());
			} else {
				springBack();
			}
			invalidate();
		}
		return result;
	}

	private void springBack() {
		targetOffset = -headerHeight;
		returnAnimator.start(headerHeight);
	}

	/**
	 * An adapter with no rows leaves count equal to header plus footer views, and then
	 * setCustomEmptyView's view goes into emptyHeader. With rows, that view is removed and the
	 * footer container emptied, which also hides a footer shown by showFooter.
	 */
	private void updateFooter() {
		if (listView.getCount() == listView.getHeaderViewsCount()
				+ listView.getFooterViewsCount()) {// empty list
			if (emptyViewEnabled) {
				emptyHeader.removeAllViews();
				if (headerPlaceholder != null) {
					emptyHeader.addView(headerPlaceholder);
				}
			}
		} else {
			// normal list
			if (headerPlaceholder != null && emptyHeader != null) {
				emptyHeader.removeView(headerPlaceholder);
			}
			listView.setFooterDividersEnabled(false);
			emptyFooter.removeAllViews();
		}
	}

	/**
	 * The view shown in the list's header while the list is empty.
	 */
	public final void setCustomEmptyView(View view) {
		headerPlaceholder = view;
	}

	public final void showEmptyView() {
		emptyHeader.removeAllViews();
		emptyHeader.addView(headerPlaceholder);
	}

	public final void hideEmptyView() {
		emptyHeader.removeAllViews();
	}

	/**
	 * Shows loading without moving the header; with state already STATE_REFRESHING, updateArrow
	 * here only records lastTop.
	 */
	public final void showLoading() {
		state = STATE_REFRESHING;
		titleText.setText(loadingText);
		loadingBar.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.INVISIBLE);
		updateArrow();
		invalidate();
	}

	public final void setRefreshListener(PullDownListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public final void showFooter(boolean b) {
		if (b) {
			this.listView.setFooterDividersEnabled(true);
			emptyFooter.removeAllViews();
			emptyFooter.addView(footerView);
		} else {
			this.listView.setFooterDividersEnabled(false);
			emptyFooter.removeAllViews();
		}
	}

	/**
	 * Ends a refresh: STATE_UP suppresses the rotate-up animation while springBack runs, and
	 * updateFooter re-checks the empty view.
	 */
	public final void resetHeader() {
		state = STATE_UP;
		arrowImage.setImageResource(R.drawable.arrow_down);
		footerLoadingBar.setVisibility(View.INVISIBLE);
		updateFooter();
		springBack();
	}

	/**
	 * Replaces the FooterScrollListener set in onFinishInflate. Enabled means a
	 * LoadMoreScrollListener and no footer click; disabled means a footer LoadMoreClickListener
	 * and no scroll listener.
	 */
	public final void setLoadMoreEnabled(boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
		if (!loadMoreEnabled) {// 不支持加载更多功能
			footerView.setOnClickListener(new LoadMoreClickListener(this));
			listView.setOnScrollListener(null);
		} else {
			listView.setOnScrollListener(new LoadMoreScrollListener(this));
			footerView.setOnClickListener(null);
		}
	}

	/**
	 * STATE_REFRESHING also sends ACTION_UP straight to the children and freezes updateArrow until
	 * endLoadMore; the disabled footer ignores further clicks.
	 */
	public final void beginLoadMore() {
		footerView.setEnabled(false);
		state = STATE_REFRESHING;
		titleText.setText(loadingText);
		arrowImage.setVisibility(View.INVISIBLE);
		footerLoadingBar.setVisibility(View.VISIBLE);
		footerText.setText(R.string.list_loading);
		if (refreshListener != null)
			refreshListener.onLoadMore();
	}

	public final void setPullDownEnabled(boolean b) {
		this.pullEnabled = b;
	}

	public final void endLoadMore() {
		state = -1;
		footerLoadingBar.setVisibility(View.INVISIBLE);
		footerText.setText(R.string.seen_more);
		updateFooter();
		if (loadingMore)
			loadingMore = false;
		footerView.setEnabled(true);
	}

	/**
	 * After handling an event it returns true, so this view keeps receiving the stream, and
	 * children see only what it forwards. Without a list or adapter, or while loadingMore is set,
	 * it declines the gesture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (listView == null || listView.getAdapter() == null || loadingMore) {
			return false;
		}
		float y = event.getY();
		int action = event.getAction();
		if (!dragging || (action == MotionEvent.ACTION_DOWN)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				dragging = true;
		} else
			return false;
		boolean consume = gestureDetector.onTouchEvent(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			lastDownEvent = event;
			lastY = y;
			dragging = false;
			// Fires after the long-press timeout plus 100 ms; the first ACTION_MOVE removes it, so
			// only a press without moves runs it.
			postDelayed(longPressTask,
					ViewConfiguration.getLongPressTimeout() + 100);
			longPressCanceled = false;
			super.dispatchTouchEvent(event);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float dY = lastY - y;
			lastY = y;
			if (!longPressCanceled) {// cancel long press
				removeCallbacks(longPressTask);
				longPressCanceled = true;
			}
			// Gesture detector did not take the move and the header is
			// hidden: let the children handle it
			if (!consume && refreshBar.getTop() == -headerHeight) {
				try {
					return super.dispatchTouchEvent(event);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			}
			if (consume && listView.getTop() > 0 && dY < 0) {
				// cancel the children's gesture while the header is pulled down
				event.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(event);
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			boolean onL_V = listView.getTop() <= event.getY()
					&& event.getY() <= listView.getBottom();
			// The lift goes to the children if nothing was pulled and it lies over the list, or
			// always while refreshing; otherwise handleRelease settles the header.
			if (!consume && refreshBar.getTop() == -headerHeight && onL_V
					|| state == STATE_REFRESHING)
				super.dispatchTouchEvent(event);
			else
				handleRelease();
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			handleRelease();
			super.dispatchTouchEvent(event);
			break;
		}
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Sets the resting image after a rotation: negative tops, and a top of 0 reached from a
		// positive lastTop, show arrow_down; all other tops show arrow_up.
		int i = refreshBar.getTop();
		if (i < 0) {
			arrowImage.setImageResource(R.drawable.arrow_down);
		} else {
			if (i <= 0 && i < lastTop)
				arrowImage.setImageResource(R.drawable.arrow_down);
			else
				arrowImage.setImageResource(R.drawable.arrow_up);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) getChildAt(1);
		emptyFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.layout_empty_main, null);
		footerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.ref2, null);

		footerText = (TextView) footerView.findViewById(R.id.ref);
		footerLoadingBar = (ProgressBar) footerView.findViewById(R.id.refbar);
		footerLoadingBar.setVisibility(View.GONE);

		if (emptyViewEnabled) {
			emptyHeader = (LinearLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.layout_empty_main, null);
			listView.addHeaderView(emptyHeader);
		}
		listView.addFooterView(emptyFooter);
		footerView.setOnClickListener(new RefreshClickListener(this));
		listView.setOnScrollListener(new FooterScrollListener(this));
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Ignores the given bounds. With headerHeight 100 and measured height 800, offset -100
		// gives header -100..0 and list 0..800, while offset 50 gives 50..150 and 150..950, so the
		// list keeps its full height and slides.
		int curTop = currentOffset;
		final int selfMeasuredWidth = this.getMeasuredWidth();
		int width = selfMeasuredWidth;
		headerLayout.layout(0, curTop, width, curTop + headerHeight);

		curTop += headerHeight;
		int height = this.getMeasuredHeight() + currentOffset + headerHeight;
		if (listView != null)
			listView.layout(0, curTop, selfMeasuredWidth, height);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean scrollDown = false;
		// Applies 90% damping: a distanceY of -20, a 20 px downward drag, moves the content 18 px.
		float scrollY = (float) (distanceY * 0.9);

		if (listView.getCount() == 0) {
			scrollDown = true;
		} else {
			View firstChild = listView.getChildAt(0);
			scrollDown = listView.getFirstVisiblePosition() == 0
					&& firstChild != null && firstChild.getTop() == 0;
		}

		// Moves the content when dragging down at the list's very top, or in either direction once
		// part of the header (child 0) shows; otherwise it returns false and the list scrolls.
		return ((scrollY < 0 && scrollDown) || getChildAt(0).getTop() > -headerHeight) ? moveContentBy(
				scrollY, false) : false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
