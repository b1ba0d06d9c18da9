/*
 * A vertical index strip that draws a column of entries and reports the entry under the finger
 * when it lifts. `onDraw` uses the static default array when `letters` is unset, splits the height
 * into equal slots and draws each entry. `dispatchTouchEvent` maps the touch height to a slot
 * using the same slot count and clamps it to the array. `deal` then notifies the listener, updates
 * the optional centre `TextView`, records `choose` and redraws.
 */
package com.valnotix.app.basic.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valnotix.app.R;

public class SideBar extends View {

	/**
	 * Default entries: 28 in total, where `"*"` is drawn as a search bitmap instead of text.
	 */
	public static String[] string = { "*", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };

	public String[] letters = null;
	/**
	 * Minimum slot count; with fewer entries each slot stays height/26 tall, so a short list sits
	 * at the top instead of stretching.
	 */
	public static final int NUM = 26;

	// 更新列表显示内容--回调
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private Bitmap bitmapSearch = BitmapFactory.decodeResource(getResources(),
			R.drawable.tfw_sidebar_search);
	private Bitmap bitmapSearchTouch = BitmapFactory.decodeResource(
			getResources(), R.drawable.tfw_sidebar_search_touch);
	// 触摸之前个个字段高亮显示
	private int choose = -1;
	// 中间文字提示
	private TextView mTextDialog;

	private Drawable drawable = getResources().getDrawable(
			R.drawable.tfw_sidebar_search_dialog);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 中间文本对象
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// 设置背景透明
		if (getBackground() == null) {
			setBackgroundColor(0);
		}
		if (letters == null) {
			letters = string;
		}
		// 每个字母所占的高度
		int singleHeight = height / Math.max(letters.length, NUM);
		// Example: height 520 with 10 entries gives 520/max(10,26) = 20 px per slot, so the list
		// fills only the top 200 px.
		for (int i = 0; i < letters.length; i++) {
			draw(canvas, width, singleHeight, i);
		}
	}

	private Paint paint = new Paint();
	/**
	 * -1 means unset, in which case `draw` uses 12 scaled by screen density.
	 */
	private int textSize = -1;

	private void draw(Canvas canvas, int width, int singleHeight, int i) {
		paint.setColor(Color.rgb(0x66, 0x66, 0x66));
		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);

		if (textSize != -1) {
			paint.setTextSize(getRealPixel(textSize));
		} else {
			paint.setTextSize(getRealPixel(12));
		}
		// The touch variant of the search icon is used only while the `"*"` entry is the chosen
		// one.
		Bitmap bitmap = bitmapSearch;
		if (i == choose) {
			if ("*".equals(letters[i])) {
				bitmap = bitmapSearchTouch;
			}
		}
		// x坐标等于中间-字符串宽度的一半.
		float xPos = width / 2 - paint.measureText(letters[i]) / 2;
		// The bottom edge of the slot is the text baseline; for i=3 with 20 px slots that is y=80.
		float yPos = singleHeight * i + singleHeight;
		if ("*".equals(letters[i])) {
			// The bitmap is lifted by its own height so that its bottom sits on the same baseline
			// as the text entries.
			xPos = width / 2 - bitmap.getWidth() / 2;
			yPos = singleHeight * i + singleHeight - bitmap.getHeight();
			canvas.drawBitmap(bitmap, xPos, yPos, paint);
		} else {
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
		// The single shared `Paint` is cleared so that each entry starts from the same settings.
		paint.reset();
	}

	public void setFilter(String[] filter) {
		this.letters = filter;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/*
	 * @see android.view.View#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数
		final int position = (int) (y / getHeight() * Math.max(letters.length,
				NUM));
		// Example: y=130 on a 520 px view gives 130/520*26 = 6.5, truncated to slot 6.
		switch (action) {
		case MotionEvent.ACTION_UP:
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			} else {
				setBackgroundColor(Color.TRANSPARENT);
			}
			setBackgroundResource(R.drawable.tfw_sidebar_background);
			// Only a finger lift reports a letter, and only when the slot differs from the last
			// one chosen. Positions outside letters are clamped to the first or last entry.
			if (oldChoose != position) {
				if (position >= 0 && position < letters.length) {
					deal(listener, position);
				} else if (position < 0) {
					deal(listener, 0);
				} else if (position >= letters.length) {
					deal(listener, letters.length - 1);
				}
			}
			break;

		default:
			break;
		}
		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	private void deal(final OnTouchingLetterChangedListener listener,
			final int position) {
		if (listener != null) {
			listener.onTouchingLetterChanged(letters[position]);
		}
		if (mTextDialog != null) {
			if ("*".equals(letters[position])) {
				mTextDialog.setText("");
				// Centres the icon with left padding; a measured width of 200 and an icon 80 wide
				// give padding 60.
				mTextDialog
						.setPadding(
								(mTextDialog.getMeasuredWidth() - drawable
										.getIntrinsicWidth()) / 2, 0, 0, 0);
				mTextDialog.setCompoundDrawablesWithIntrinsicBounds(drawable,
						null, null, null);
			} else {
				mTextDialog.setText(letters[position]);
				mTextDialog.setPadding(0, 0, 0, 0);
				mTextDialog.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
			}
			mTextDialog.setVisibility(View.VISIBLE);
		}
		// Stored so that the next draw shows the touched icon and a later lift on the same slot is
		// ignored.
		choose = position;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public static interface OnTouchingLetterChangedListener {
		/**
		 * 触摸字母返回字母名称
		 */
		void onTouchingLetterChanged(String letter);
	}

	public int getRealPixel(int pixel) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Scales by density and truncates; 12 at density 2.0 becomes 24, and at 1.5 becomes 18.
		return (int) (pixel * dm.density);
	}

}
