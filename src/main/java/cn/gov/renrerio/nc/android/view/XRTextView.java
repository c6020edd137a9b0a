/*
 * Draws its own text. wrapText breaks rawText into lines by measuring each character with
 * textPaint and sets the height from the line count. updateHeight then checks whether displayText
 * fits after the last line and adds a line of height if not. onMeasure refreshes padding and
 * re-wraps before the normal measure. onDraw re-wraps again once a width is known, draws each line
 * at a baseline of textSize * (line + 1) * lineSpacing, and draws displayText right-aligned.
 */
package cn.gov.renrerio.nc.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Vector;

/**
 * Text view that wraps its text line by line itself and draws an optional
 * right-aligned display text after the last line.
 */
public class XRTextView extends TextView {

	private float textSize;
	private int textColor;
	private float paddingLeft;
	private float paddingRight;
	private float paddingTop;
	private float paddingBottom;

	private float availableWidth;

	private String rawText;
	private String displayText;

	private final String placeholder = "";

	private Vector lines;

	/**
	 * Measured width at the last wrap that ran; a nonzero value means a width is known, and onDraw
	 * uses it as displayText's right edge, so right padding is ignored there.
	 */
	int lastWidth;
	private Paint textPaint = new Paint();
	private Paint measurePaint = new Paint();

	private float letterSpacing = 0;
	private float lineSpacing = 1.3f;

	// set when the display text does not fit on the last line
	private boolean overflow = false;

	public XRTextView(Context context, float textSize, int textColor,
			float paddingLeft, float paddingRight, float paddingTop,
			float paddingBottom) {
		super(context);

		this.textSize = textSize;
		this.textColor = textColor;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;

		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);

		measurePaint.setAntiAlias(true);
		measurePaint.setTextSize(textSize);
		measurePaint.setColor(textColor);

		lines = new Vector();
	}

	public XRTextView(Context _context, AttributeSet _attribs) {
		super(_context, _attribs);
		this.rawText = _attribs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "text");
		// Read with an empty namespace, unlike text above, which uses the android one; the
		// defaults are 25, black and 0.
		this.textSize = _attribs.getAttributeIntValue("", "textSize", 25);
		this.textColor = _attribs
				.getAttributeIntValue("", "textColor", Color.BLACK);
		this.paddingLeft = _attribs.getAttributeIntValue("", "paddingLeft", 0);
		this.paddingRight = _attribs.getAttributeIntValue("", "paddingRight", 0);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);

		measurePaint.setAntiAlias(true);
		measurePaint.setTextSize(textSize);
		measurePaint.setColor(textColor);

		lines = new Vector();
	}

	private void updateHeight(String _str) {
		availableWidth = this.getMeasuredWidth()
				- this.getPaddingLeft() - this.getPaddingRight();
		this.displayText = _str;
		this.overflow = false;
		if (displayText == null)
			return;
		float len = textPaint.measureText(_str);
		if (rawText == null || availableWidth <= 0) {
			this.setHeight((int) ((int) textSize * 1 * lineSpacing + 10)
					+ (int) (paddingTop + paddingBottom));
		} else {
			if (lines.size() > 0) {
				String lastline = (String) lines.lastElement();
				if (textPaint.measureText(lastline) + len > availableWidth) {
					this.overflow = true;
					this.setHeight((int) ((lines.size() + 1) * (int) textSize
							* lineSpacing + 10)
							+ (int) (paddingTop + paddingBottom));
				}
			} else {
				this
						.setHeight((int) ((int) textSize * 1 * lineSpacing + 10)
								+ (int) (paddingTop + paddingBottom));
			}

		}

	}

	private void wrapText(String _str) {
		availableWidth = this.getMeasuredWidth()
				- this.getPaddingLeft() - this.getPaddingRight();
		this.rawText = _str;
		if (rawText == null || availableWidth <= 0)
			return;
		lastWidth = this.getMeasuredWidth();
		char chars[] = rawText.toCharArray();

		StringBuilder tmpCharBuffer = new StringBuilder();

		lines.removeAllElements();

		float currentWidth = 0;
		int lineNumber = 0;
		for (int i = 0; i < chars.length; i++) {
			float dis = textPaint.measureText(chars, i, 1);

			if (chars[i] == '\uFFFC') {
				currentWidth = 0;
			} else if (chars[i] == '\n') {
				lineNumber++;
				lines.addElement(tmpCharBuffer.toString());
				tmpCharBuffer.setLength(0);
				currentWidth = 0;
			} else {

				if ((availableWidth - currentWidth) < dis) {
					lines.addElement(tmpCharBuffer.toString());
					lineNumber++;
					tmpCharBuffer.setLength(0);
					currentWidth = 0;
				}

				tmpCharBuffer.append(String.valueOf(chars[i]));

				// Characters above 127 also add letterSpacing, except the five listed punctuation
				// marks; with letterSpacing at 0, both branches advance equally.
				if (chars[i] > 127 && chars[i] != '\u3001'
						&& chars[i] != '\uFF0C' && chars[i] != '\u3002'
						&& chars[i] != '\uFF1A' && chars[i] != '\uFF01') {
					currentWidth += dis + letterSpacing;
				} else {
					currentWidth += dis;
				}

			}

		}
		if (tmpCharBuffer.length() > 0) {
			lines.addElement(tmpCharBuffer.toString());
			lineNumber++;
		}

		// The height is the truncated textSize times lines times lineSpacing, plus 10, plus
		// padding: size 25 with 3 lines gives 97.5 + 10, cast to 107, plus padding.
		this.setHeight((int) ((int) textSize * lineNumber * lineSpacing + 10)
				+ (int) (paddingTop + paddingBottom));

		// Re-checks the display text against the new last line.
		updateHeight(displayText);
	}

	/**
	 * Set the object's text content and wrap it into lines.
	 */
	public final void setContent(CharSequence str) {
		wrapText(str.toString());
	}

	public final void setDisplay(CharSequence str) {
		updateHeight(str.toString());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int x = this.getPaddingLeft();
		int y = this.getPaddingTop();

		// Wrapping on every draw keeps the lines in step with the current width once one wrap has
		// run.
		if (lastWidth != 0) {
			this.wrapText(this.rawText);
		}

		if (lines == null)
			return;

		textPaint.setTextAlign(Align.LEFT);
		for (int i = 0; i < lines.size(); i++) {
			canvas.drawText((String) lines.elementAt(i), x, y
					+ textSize * (i + 1) * lineSpacing, textPaint);
		}

		textPaint.setTextAlign(Align.RIGHT);
		if (displayText == null)
			return;
		if (overflow)
			canvas.drawText(displayText, lastWidth, y
					+ textSize * (lines.size() + 1) * lineSpacing, textPaint);
		else
			canvas.drawText(displayText, lastWidth, y
					+ textSize * (lines.size()) * lineSpacing, textPaint);

	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paddingLeft = this.getPaddingLeft();
        paddingRight = this.getPaddingRight();
        paddingTop = this.getPaddingTop();
        paddingBottom = this.getPaddingBottom();
        // Padding is read here because the XML constructor never sets paddingTop or paddingBottom,
        // which the height formulas use.
        wrapText(rawText);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
	}

	/**
	 * Update the text color
	 */
	public void setTextColor(int _color) {
		// Lines are drawn with textPaint, so its color must follow.
		super.setTextColor(_color);
		if (textPaint != null) {
			textPaint.setColor(_color);
		}
	}

	/**
	 * Update the text size
	 */
	@Override
	public void setTextSize(float _size) {
		super.setTextSize(_size);

		// The argument is in sp, and scaledDensity turns it into pixels for the paints: 16 sp at
		// scaledDensity 2 gives 32 px.
		float realSize = _size * getResources().getDisplayMetrics().scaledDensity;
		textSize = realSize;
		textPaint.setTextSize(realSize);
		measurePaint.setTextSize(realSize);
		wrapText(rawText);
	}

}
