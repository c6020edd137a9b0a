/*
 * Vertical index strip of A to Z plus '#'. onDraw spaces the letters evenly down the view.
 * onTouchEvent maps the touch height to one letter and scrolls the list from setListView to the
 * position its SectionIndexer adapter gives for that letter. setListView must run before the first
 * touch.
 */
package cn.gov.renrerio.nc.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import cn.gov.renrerio.nc.util.ImageUtils;

public class SideBar extends View {
	private ListView listView;
	private char[] letters;

	private SectionIndexer sectionIndexter = null;
	private int fontStyle = Typeface.BOLD;
	private int disabledTextColor = 0xFF858C94;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLetters();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLetters();
	}

	public SideBar(Context context) {
		super(context);
		initLetters();
	}

	private void initLetters() {
		letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z', '#' };
	}

	public final void setListView(ListView _list) {
		listView = _list;
		sectionIndexter = (SectionIndexer) _list.getAdapter();
	}

	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(disabledTextColor);
		paint.setTextSize(ImageUtils.getDefaultTextSize(this.getContext()));
		paint.setStyle(Style.FILL);
		paint.setTextAlign(Align.CENTER);
		float widthCenter = getMeasuredWidth() / 2;
		if (letters.length > 0) {
			// Integer division sets each slot's height, and letter i gets its baseline at (i + 1)
			// * slot, the bottom of its slot: a height of 540 gives 20 px slots, 'A' at 20 and '#'
			// at 540.
			float height = getMeasuredHeight() / letters.length;
			for (int i = 0; i < letters.length; i++) {
				paint
						.setTypeface(Typeface.create(String.valueOf(letters[i]),
								Typeface.BOLD));
				canvas.drawText(String.valueOf(letters[i]), widthCenter, i
						* height + height, paint);
			}
		}
		invalidate();
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int i = (int) event.getY();
		// Uses the same slot size as onDraw, then clamps to the array: with 20 px slots, y 105
		// gives slot 5, 'F', and a drag below the view stays on '#'.
		int idx = i / (getMeasuredHeight() / letters.length);
		if (idx >= letters.length) {
			idx = letters.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			if (sectionIndexter == null) {
				sectionIndexter = (SectionIndexer) listView.getAdapter();
			}
			// The char widens to its character code as the section number, so the adapter must
			// read sections that way; -1 leaves the list where it is.
			int position = sectionIndexter.getPositionForSection(letters[idx]);
			if (position == -1) {
				return true;
			}
			listView.setSelection(position);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		return true;
	}
}
