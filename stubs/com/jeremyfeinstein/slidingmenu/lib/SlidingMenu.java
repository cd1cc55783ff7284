// Stand-in for the sliding menu library: a small working replacement written from the app's calls.
// Menus lie behind the content; a horizontal swipe slides the content aside to show one of them.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {

	/** Called when a menu starts to open. */
	public interface OnOpenListener {
		void onOpen();
	}

	/** Called once a menu is open. */
	public interface OnOpenedListener {
		void onOpened();
	}

	public static final int LEFT = 0;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int CLOSED = 0, MENU_OPEN = 1, SECONDARY_OPEN = 2;

	private View content, menu, secondaryMenu;
	private Drawable shadow, secondaryShadow;
	private int mode = LEFT, touchModeAbove = TOUCHMODE_MARGIN, touchModeBehind = TOUCHMODE_MARGIN;
	private int behindOffset, shadowWidth, opened = CLOSED;
	private float fadeDegree, behindScrollScale;
	private OnOpenListener openListener;
	private OnOpenedListener openedListener;
	private final int touchSlop, margin;
	private float downX, downY;
	private boolean tracking;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * getResources().getDisplayMetrics().density);
	}

	public void setContent(int layout) {
		removeView(content);
		content = inflate(layout);
		addView(content);
	}

	public void setMenu(int layout) {
		removeView(menu);
		menu = inflate(layout);
		addView(menu, 0);
		menu.setVisibility(INVISIBLE);
	}

	public void setSecondaryMenu(int layout) {
		removeView(secondaryMenu);
		secondaryMenu = inflate(layout);
		addView(secondaryMenu, 0);
		secondaryMenu.setVisibility(INVISIBLE);
	}

	private View inflate(int layout) {
		return LayoutInflater.from(getContext()).inflate(layout, this, false);
	}

	public View getContent() {
		return content;
	}

	public View getMenu() {
		return menu;
	}

	public View getSecondaryMenu() {
		return secondaryMenu;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/**
	 * The mode is stored but never read, because track consults only touchModeAbove; the library
	 * applies it to touches while a menu is open.
	 */
	public void setTouchModeBehind(int touchMode) {
		touchModeBehind = touchMode;
	}

	/** Each menu is as wide as this view less the offset. */
	public void setBehindOffsetRes(int res) {
		behindOffset = getResources().getDimensionPixelSize(res);
		requestLayout();
	}

	public void setShadowWidthRes(int res) {
		shadowWidth = getResources().getDimensionPixelSize(res);
	}

	public void setShadowDrawable(int res) {
		shadow = getResources().getDrawable(res);
	}

	public void setSecondaryShadowDrawable(int res) {
		secondaryShadow = getResources().getDrawable(res);
	}

	/**
	 * The degree is only stored and nothing here draws a fade, unlike the library, which dims the
	 * menu as it opens.
	 */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/**
	 * The scale is only stored, so the menu stays still, unlike the library, which moves the menu
	 * by this fraction of the content's scroll.
	 */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	/** Back to the content, any menu closed. */
	public void showContent(boolean animate) {
		// The animate flag is ignored and the content jumps back at once, whereas the library's
		// SlidingMenu scrolls it back when animate is true.
		show(CLOSED);
	}

	private void show(int side) {
		if (side != CLOSED && openListener != null)
			openListener.onOpen();
		opened = side;
		if (menu != null)
			menu.setVisibility(side == MENU_OPEN ? VISIBLE : INVISIBLE);
		if (secondaryMenu != null)
			secondaryMenu.setVisibility(side == SECONDARY_OPEN ? VISIBLE : INVISIBLE);
		placeContent();
		if (side != CLOSED && openedListener != null)
			openedListener.onOpened();
	}

	private int menuWidth() {
		return getWidth() - behindOffset;
	}

	private void placeContent() {
		if (content != null)
			content.setTranslationX(opened == MENU_OPEN ? menuWidth()
					: opened == SECONDARY_OPEN ? -menuWidth() : 0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);
		int menuSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset),
				MeasureSpec.EXACTLY);
		int heightExact = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(child == content ? MeasureSpec.makeMeasureSpec(width,
					MeasureSpec.EXACTLY) : menuSpec, heightExact);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = child == secondaryMenu ? r - l - child.getMeasuredWidth() : 0;
			child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
		}
		placeContent();
	}

	/** The shadow lies on the menu beside the content's edge. */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == content && opened != CLOSED) {
			Drawable drawable = opened == MENU_OPEN ? shadow : secondaryShadow;
			int edge = (int) content.getTranslationX() + (opened == MENU_OPEN ? 0 : getWidth());
			if (drawable != null) {
				drawable.setBounds(opened == MENU_OPEN ? edge - shadowWidth : edge, 0,
						opened == MENU_OPEN ? edge : edge + shadowWidth, getHeight());
				drawable.draw(canvas);
			}
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	private boolean inContentStrip(float x) {
		return opened == MENU_OPEN ? x >= menuWidth() : x <= getWidth() - menuWidth();
	}

	private boolean nearEdge(float x, boolean left) {
		return touchModeAbove == TOUCHMODE_FULLSCREEN
				|| touchModeAbove == TOUCHMODE_MARGIN && (left ? x < margin : x > getWidth() - margin);
	}

	/** Returns true when this view takes the gesture over from its children. */
	private boolean track(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			tracking = opened != CLOSED ? inContentStrip(downX)
					: nearEdge(downX, true) || nearEdge(downX, false);
			return tracking && opened != CLOSED;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			if (!tracking || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(event.getY() - downY))
				return false;
			// The content does not follow the finger as in the library: once the swipe passes the
			// slop, the menu opens or closes in one step.
			tracking = false;
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			if (opened == MENU_OPEN && dx < 0 || opened == SECONDARY_OPEN && dx > 0)
				show(CLOSED);
			else if (opened == CLOSED && dx > 0 && menu != null && nearEdge(downX, true))
				show(MENU_OPEN);
			else if (opened == CLOSED && dx < 0 && mode == LEFT_RIGHT && secondaryMenu != null
					&& nearEdge(downX, false))
				show(SECONDARY_OPEN);
			return true;
		case MotionEvent.ACTION_UP:
			boolean tap = tracking && opened != CLOSED && Math.abs(event.getX() - downX) <= touchSlop;
			tracking = false;
			if (tap)
				show(CLOSED);
			return tap;
		default:
			tracking = false;
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean wasTracking = tracking;
		return track(event) || wasTracking || tracking;
	}
}
