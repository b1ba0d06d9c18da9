package com.valnotix.app.basic.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valnotix.app.basic.ui.adapter.GridItemListAdapter;

/**
 * 可拖动排序的宫格：长按条目进入编辑模式并开始拖动，拖过其他条目时回调 onReorder，
 * 松手回调 onDragEnded、onStopBug。编辑模式下每格里 enableEditMode 指定的控件显示出来，
 * 点它回调 onEditAction。GridItemListAdapter 的添加按钮和空白格不参与拖动。
 */
public class GridItemView extends GridView {

	public interface DragReorderListener {
		void onDragEnded();

		void onItemLongClicked(int position);

		/** 把 source 位置的条目移到 dest */
		void onReorder(int source, int dest);

		/** 拖动结束后让调用方刷新宫格 */
		void onStopBug();
	}

	public interface EditActionListener {
		void onEditAction(int position);
	}

	private DragReorderListener mDragReorderListener;
	private EditActionListener mEditActionListener;
	private int mEditViewId;
	private boolean mDragEditMode;
	/** 正在拖动的条目位置 */
	private int mDragPosition = INVALID_POSITION;

	public GridItemView(Context context) {
		this(context, null);
	}

	public GridItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!isReorderable(position)) {
					return false;
				}
				mDragEditMode = true;
				mDragPosition = position;
				if (mDragReorderListener != null) {
					mDragReorderListener.onItemLongClicked(position);
				}
				requestLayout();
				return true;
			}
		});
	}

	public void setDragReorderListener(DragReorderListener listener) {
		mDragReorderListener = listener;
	}

	/** 编辑模式下点击每格中 id 为 viewId 的控件回调 listener */
	public void enableEditMode(int viewId, EditActionListener listener) {
		mEditViewId = viewId;
		mEditActionListener = listener;
	}

	public boolean isDragEditMode() {
		return mDragEditMode;
	}

	public void quitEditMode() {
		mDragEditMode = false;
		mDragPosition = INVALID_POSITION;
		requestLayout();
	}

	private boolean isReorderable(int position) {
		if (position == INVALID_POSITION) {
			return false;
		}
		return !(getAdapter() instanceof GridItemListAdapter)
				|| ((GridItemListAdapter) getAdapter()).isReorderableItem(position);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mDragEditMode && mDragPosition == INVALID_POSITION && mEditActionListener != null
				&& ev.getAction() == MotionEvent.ACTION_UP) {
			int position = findEditViewPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				// 不再当作条目点击
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				mEditActionListener.onEditAction(position);
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** (x, y) 落在哪一格的编辑控件上，没有则 INVALID_POSITION */
	private int findEditViewPosition(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return INVALID_POSITION;
		}
		View cell = getChildAt(position - getFirstVisiblePosition());
		View editView = cell == null ? null : cell.findViewById(mEditViewId);
		if (editView == null || editView.getVisibility() != View.VISIBLE) {
			return INVALID_POSITION;
		}
		Rect rect = new Rect();
		editView.getDrawingRect(rect);
		offsetDescendantRectToMyCoords(editView, rect);
		return rect.contains(x, y) ? position : INVALID_POSITION;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != mDragPosition && isReorderable(position)) {
				if (mDragReorderListener != null) {
					mDragReorderListener.onReorder(mDragPosition, position);
				}
				mDragPosition = position;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragPosition = INVALID_POSITION;
			if (mDragReorderListener != null) {
				mDragReorderListener.onDragEnded();
				mDragReorderListener.onStopBug();
			}
			super.onTouchEvent(ev);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (mEditViewId == 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View editView = getChildAt(i).findViewById(mEditViewId);
			if (editView != null) {
				boolean show = mDragEditMode && isReorderable(getFirstVisiblePosition() + i);
				editView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}
	}
}
