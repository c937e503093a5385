/*
 * Shows a joystick-like stick point where the user long-presses, and turns the drag away from that
 * point into a signed value. The gesture detector's onLongPress places a fixed center circle and a
 * moving circle at the press. Only after that do ACTION_MOVE events in onTouch reach doOnMove,
 * which filters them by drag mode, and then onMove, which clamps the distance, resizes both
 * circles, reports a value and rebuilds the connecting Bezier path. On up or cancel, a 500 ms
 * animator pulls the moving circle back to the center and then hides the stick. Separately,
 * dispatchTouchEvent watches for a long vertical swipe and toggles inClearStatus through
 * DoubleFlingListener.
 */
package com.selvovan.base.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selvovan.base.R;
import com.selvovan.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LongTouchStickPointView extends View implements View.OnTouchListener {
	private String Tag = "LongTouchStick";
	/**
	 * Shrink divisor: each radius changes by drag distance / 10. At the maximum distance of 7
	 * start radii, the center circle keeps 3/10 of its start radius and the moving circle grows to
	 * 7/10.
	 */
	private final int CHANGE_FACTOR = 10;
	/**
	 * 最大触摸点个数
	 */
	private final static int MAX_TOUCHPOINTS = 2;
	private static final String TAG = "LongTouchStickPointView";
	/**
	 * 画笔
	 */
	private Paint mPaint;
	/**
	 * 中心点x
	 */
	private float mCenterX;
	/**
	 * 中心点y
	 */
	private float mCenterY;
	/**
	 * 移动点x
	 */
	private float mMovingX;
	/**
	 * 移动点y
	 */
	private float mMovingY;
	/**
	 * 中心点半径
	 */
	private float mCenterRadius;
	/**
	 * 移动点半径
	 */
	private float mMovingRadius;
	/**
	 * 开始点半径
	 */
	private float mStartRadius;
	/**
	 * 贝塞尔
	 */
	private Path mPath;
	/**
	 * 移动过程中支持的最大距离
	 */
	private float mMaxDistance;
	/**
	 * 贝塞尔动画
	 */
	private ValueAnimator animator;
	/**
	 * 抬起时移动点位置X
	 */
	private float mEndX;
	/**
	 * 抬起时移动点位置Y
	 */
	private float mEndY;
	/**
	 * 是否是长按圆点出现
	 */
	private boolean isLongTouch;
	
	/**
	 * 虚拟摇杆各个点颜色
	 */
	private int stickPointBodyColor;
	private GestureDetector mGestureDetector;
	private MyGestureDetectorListener mMyGestureDetectorListener;
	/**
	 * 手机分辨率密度
	 */
	private int density;
	/**
	 * 拖动最小距离
	 */
	private final static int DRAG_MIN_DISTANCE = 20;
	/**
	 * 控制拖动方向
	 **/
	//0代表水平拖动，1代表竖直拖动，2代表任意方向拖动
	private int dragMode = 0;
	private boolean isTouchEnable = true;
	/**
	 * 显示区域宽度
	 */
	private int displayWidth;
	/**
	 * 显示区域高度
	 */
	private int displayHeight;
	/**
	 * True while no stick is active. onLongPress acts only when it is true and then clears it,
	 * onTouch ignores moves while it is true, and ACTION_UP sets it again.
	 */
	boolean isTouchUp = true;
	/**
	 * Chooses which finger drives the swipe toggle in dispatchTouchEvent: the first finger with a
	 * 400 px threshold when true, or the second finger with a 300 px threshold when false.
	 */
	private boolean isOne = false;

	public void setOne(boolean one) {
		isOne = one;
	}

	List<String> mFingerList = new ArrayList<>();

	Map<String, Float> mPointMap = new HashMap<>();
	Map<Integer, Float> secondYs = new HashMap<>();
	/**
	 * 控制对外回调
	 **/
	private OnStickPointChangeListener mOnStickPointChangeListener;
	private Context mContext;


	public LongTouchStickPointView(Context context) {
		this(context, null);
	}

	public LongTouchStickPointView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public LongTouchStickPointView(Context context, AttributeSet attrs,
	                               int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initAttribute(context, attrs);
		initPaint();
	}




	/**
	 * Reads the body color, falling back to a resource color, and the drag mode (0 horizontal, 1
	 * vertical, 2 any; default 0). recycle releases the TypedArray.
	 */
	private void initAttribute(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AircraftLongTouchStickPointView);
		stickPointBodyColor = a.getColor(
				R.styleable.AircraftLongTouchStickPointView_aircraft_touch_stick_point_color,
				getResources().getColor(R.color.aircraft_seekbar_frame_line));
		dragMode = a.getInt(R.styleable.AircraftLongTouchStickPointView_aircraft_touch_stick_point_darg_mode,
				0);
		a.recycle();
	}

	private void initPaint() {
		mPath = new Path();
		mPaint = new Paint();
		mPaint.setColor(stickPointBodyColor);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);

		slopDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		LogUtils.e(TAG, "slopDistance = " + slopDistance);


		// The cast truncates, so a density of 2.75 becomes 2. onLongPress multiplies this by 20 to
		// get the stick radius, 40 px in that case.
		density = (int) getResources().getDisplayMetrics().density;

		initAnim();
		mMyGestureDetectorListener = new MyGestureDetectorListener();
		mGestureDetector = new GestureDetector(mContext, mMyGestureDetectorListener);
		setOnTouchListener(this);
	}


	/**
	 * Flipped on each detected swipe: false means the next swipe calls oneFling, true means it
	 * calls reset.
	 */
	private boolean inClearStatus = false;

	/**
	 * 初始化动画
	 */
	private void initAnim() {
		// The animated fraction runs from 1 (the release position) to 0 (the center), so the
		// moving circle slides back along a straight line.
		animator = ValueAnimator.ofFloat(1.0F, 0.0F).setDuration(500);
		animator.addUpdateListener(animator -> {
			mMovingX = mCenterX + (mEndX - mCenterX) * (float) animator.getAnimatedValue();
			mMovingY = mCenterY + (mEndY - mCenterY) * (float) animator.getAnimatedValue();
			// Uses the same radius rule as onMove, so the circles return toward their start sizes
			// as the point nears the center. At fraction 0 the center radius is back to
			// mStartRadius and the moving radius is 0.
			mCenterRadius = mStartRadius - vectorToPoint(mCenterX, mCenterY, mMovingX, mMovingY) / CHANGE_FACTOR;
			mMovingRadius = mStartRadius - mCenterRadius;
			//重新绘制
			updatePath();
			invalidate();
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Runs on a natural end and also after cancel(), because Android calls
				// onAnimationEnd after onAnimationCancel. This is what hides the stick in onDraw.
				isLongTouch = false;
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
	}

	public boolean isInClearStatus() {
		return inClearStatus;
	}

	public void setCanLongPress(boolean canLongPress) {
		this.canLongPress = canLongPress;
	}

	private int pointSize = 0;
	private float startY = 0;
	private float secondFingerStartY = 0;

	private boolean canFling = false;
	private boolean canLongPress = true;

	/**
	 * Callbacks for the vertical-swipe toggle in dispatchTouchEvent; the shown code calls oneFling
	 * and reset, alternating with inClearStatus.
	 */
	public interface DoubleFlingListener {
		void oneFling();

		void doubleFling();

		void reset();
	}


	/**
	 * Runs for every event before super hands it to onTouch, so swipe detection works whether or
	 * not a stick is shown. The event is always passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		int pointerCount = ev.getPointerCount();
		// With the cap, the loop below examines only pointer indices 0 and 1.
		if (pointerCount > MAX_TOUCHPOINTS) {//最多只算2个
			pointerCount = MAX_TOUCHPOINTS;
		}

		int index = ev.getActionIndex();
		int i = 0;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				canFling = true;
				LogUtils.d("flying", "ACTION_DOWN");
				// Baseline for the one-finger swipe; secondFingerStartY is the baseline for the second
				// finger.
				startY = ev.getY();
				mTouchTime = System.currentTimeMillis();
				break;

			// canFling is set on ACTION_DOWN and cleared after one toggle, or in one-finger mode
			// when a second finger appears, so each gesture toggles at most once.
			case MotionEvent.ACTION_MOVE:
				if (canFling) {
					for (; i < pointerCount; i++) {
						int y = (int) ev.getY(i);
						if (i == 0) {
							if (isOne) {
								if (pointerCount == 2) {
									canFling = false;
									break;
								}

								// Travel is measured from the ACTION_DOWN y in either direction.
								// For example, a finger down at y=900 toggles once it passes y=500
								// or y=1300. doubleFlingListener is called here and below without
								// a null check, so setDoubleFlingListener must be called before
								// such a swipe can happen.
								if (Math.abs(y - startY) > 400) {
									if (inClearStatus) {
										doubleFlingListener.reset();
									} else {
										doubleFlingListener.oneFling();
									}
									canFling = false;
									inClearStatus = !inClearStatus;
								}
							}
						} else if (i == 1) {
							// Measures the second finger's travel from where it went down; the
							// first finger is not checked in this mode.
							if (Math.abs(y - secondFingerStartY) > 300 && !isOne) {
								if (inClearStatus) {
									doubleFlingListener.reset();
								} else {
									doubleFlingListener.oneFling();
								}
								canFling = false;
								inClearStatus = !inClearStatus;
							}
						}

					}

				}

				break;

			// getActionIndex gives the index of the finger that just went down, and its y becomes
			// the baseline for the 300 px check.
			case MotionEvent.ACTION_POINTER_DOWN:
				pointSize = 2;
				secondFingerStartY = ev.getY(index);
				break;
		}

		return super.dispatchTouchEvent(ev);
	}

	private void updateFingerStartPoint(MotionEvent ev) {
		if (mFingerList.isEmpty()) {
			return;
		}
		for (String index : mFingerList) {
			float y = ev.getY(Integer.parseInt(index));
			mPointMap.put(index, y);
			if (ev.getPointerCount() == 1) {
				break;
			}
		}
	}

	private boolean compareUpDown(MotionEvent ev) {
		float y = ev.getY();
		return true;
	}

	/**
	 * 比较单个手指
	 */
	private boolean compareUpSlop(MotionEvent ev) {
		if (mFingerList.isEmpty()) {
			return false;
		}
		if (isOne) {
			if (ev.getY() - startY > slopDistance * 10) {

				if (System.currentTimeMillis() - mTouchTime > 400) {
					return true;
				}

			}

			return false;
		}


		boolean result = false;
		LogUtils.d("flying", "mFingerList.size() = " + mFingerList.size());
		for (String index : mFingerList) {
			float y = ev.getY(Integer.parseInt(index));
			LogUtils.d("flying", "x = " + y + " mPointMap.get(index) = " + mPointMap.get(index) + " 10 * " + "slopDistance = " + slopDistance * 10 + (Math.abs(mPointMap.get(index) - y) > slopDistance * 10));
			LogUtils.d("flying", "System.currentTimeMillis() = " + System.currentTimeMillis() + " mTouchTime = " + mTouchTime + " 间隔 = " + (System.currentTimeMillis() - mTouchTime));
			if ((Math.abs(mPointMap.get(index) - y) > slopDistance * 10)
					&& System.currentTimeMillis() - mTouchTime > 400) {
				if (isOne) {
					return true;
				}
				result = true;
			}
		}
		return result;
	}

	private boolean isOneCanMove(MotionEvent ev) {
		return ev.getY() - startY > slopDistance * 10 && System.currentTimeMillis() - mTouchTime > 400;
	}

	/**
	 * 多个手指上滑比较
	 */
	private boolean compareTouch(MotionEvent ev) {
		if (mFingerList.isEmpty()) {
			return false;
		}
		boolean result = true;
		for (String index : mFingerList) {
			float y = ev.getY(Integer.parseInt(index));
			Log.e(TAG, slopDistance + "->compareTouch: " + index + "->" + (mPointMap.get(index) - y));
			if ((mPointMap.get(index) - y) > slopDistance) {
				result = false;
			}
		}
		if (result && System.currentTimeMillis() - mTouchTime > 500) {
			return true;
		}
		return false;
	}


	private boolean compareDownSlop(MotionEvent ev) {
		if (mFingerList.isEmpty()) {
			return false;
		}
		boolean result = true;
		for (String index : mFingerList) {
			float y = ev.getY(Integer.parseInt(index));
			if ((Math.abs(mPointMap.get(index) - y) < slopDistance * 10) && (System.currentTimeMillis() - mTouchTime) > 500) {
				if (isOne) {
					return false;
				}
				result = false;

			}
		}
		return result;

	}

	private long mTouchTime;
	private int slopDistance = 0;

	/**
	 * Uses the spec sizes whatever the mode, so wrap_content fills all the space the parent
	 * offers.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(widthSpecSize, heightSpecSize);

		displayWidth = getMeasuredWidth();
		displayHeight = getMeasuredHeight();
	}

	/**
	 * Draws nothing unless a stick is active or its return animation is still running.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (isLongTouch) {
			canvas.drawCircle(mCenterX, mCenterY, mCenterRadius, mPaint);
			canvas.drawCircle(mMovingX, mMovingY, mMovingRadius, mPaint);
			canvas.drawPath(mPath, mPaint);
		}
	}

	DoubleFlingListener doubleFlingListener;

	/**
	 * Feeds every event to the gesture detector first so it can fire onLongPress and onDoubleTap,
	 * then handles release and stick moves. It consumes every event while touch is enabled.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (!isTouchEnable) {
			isTouchEnable = false;
			invalidate();
			return false;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		mGestureDetector.onTouchEvent(event);

		// getAction() equals ACTION_UP only when the last finger lifts, so a second finger lifting
		// does not end the stick. The release point becomes the animation start, and a running
		// animation is cancelled before restarting. onStickViewActionUp fires on every release,
		// even when no stick was shown.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			isTouchUp = true;
			mEndX = mMovingX;
			mEndY = mMovingY;
			if (animator.isRunning()) {
				animator.cancel();
			}
			animator.start();
			// 回调触摸点恢复初始位置消息，恢复初始位置
			if (mOnStickPointChangeListener != null) {
				mOnStickPointChangeListener.onStickViewActionUp();
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (!isLongTouch) {
				return true;
			}
			// After release, isTouchUp stays true even while the return animation keeps
			// isLongTouch set, so late moves cannot grab the point back.
			if (isTouchUp) {
				return true;
			}

			doOnMove(x, y);
		}
		return true;
	}

	/**
	 * 更新贝塞尔曲线
	 */
	private void updatePath() {
		// Skips rebuilding when the points share an x (the slope would divide by zero) or a y.
		// This is why doOnMove offsets the locked axis by 1.
		if (mMovingY == mCenterY || mMovingX == mCenterX) {
			return;
		}
		//计算圆心和半径的夹角 tan@=对边/邻边

		double slope = (mMovingY - mCenterY) / (mMovingX - mCenterX);
		// atan gives the center line's angle. The sin/cos pairs below form radius-length vectors
		// perpendicular to that line, which locate points on opposite sides of each circle.
		double acrTan = Math.atan(slope);
		//移动大圆起点
		float startX01 = (float) (mCenterRadius * Math.sin(acrTan));
		float startY01 = (float) (mCenterRadius * Math.cos(acrTan));
		//移动大圆终点
		float endX01 = (float) (mMovingRadius * Math.sin(acrTan));
		float endY01 = (float) (mMovingRadius * Math.cos(acrTan));
		//从圆心到移动圆心距离
		float startX = mCenterX - startX01;
		float startY = mCenterY + startY01;
		//固定点
		float endX = mMovingX - endX01;
		float endY = mMovingY + endY01;

		//大圆终点
		float beiEndX = mMovingX + endX01;
		float beiEndY = mMovingY - endY01;
		//固定起点
		float beiStartX = mCenterX + startX01;
		float beiStartY = mCenterY - startY01;

		//控制点所在位置
		float centerPointX = (mCenterX + mMovingX) / 2;
		// Both curves bend toward the midpoint between the centers, which narrows the connector
		// between the circles.
		float centerPointY = (mCenterY + mMovingY) / 2;

		// Path order: one side of the center circle, a curve to the same side of the moving
		// circle, across to its other side, a curve back, then close.
		mPath.reset();
		mPath.moveTo(startX, startY);
		//控制点绘制贝塞尔曲线
		mPath.quadTo(centerPointX, centerPointY, endX, endY);
		mPath.lineTo(beiEndX, beiEndY);
		mPath.quadTo(centerPointX, centerPointY, beiStartX, beiStartY);
		mPath.lineTo(startX, startY);

	}

	/**
	 * 处理移动事件
	 *
	 * @param newX
	 * @param newY
	 */
	private void doOnMove(int newX, int newY) {
		// Mode 0 follows only x and mode 1 only y, each needing more than 20 px of offset on that
		// axis. Mode 2 needs more than 20 px of straight-line distance. Smaller moves, and any
		// other mode value, leave the point where it was.
		if (dragMode == 0) {
			if (verifyPointMove(newX, mCenterX)) {
				// The locked coordinate is offset by 1 from the center so that updatePath's
				// equal-coordinate guard does not skip the connector.
				onMove(newX, mCenterY + 1);
			}
		} else if (dragMode == 1) {
			if (verifyPointMove(mCenterY, newY)) {
				onMove(mCenterX + 1, newY);
			}
		} else if (dragMode == 2) {
			if (vectorToPoint(newX, newY, mCenterX, mCenterY) > DRAG_MIN_DISTANCE) {
				onMove(newX, newY);
			}
		}
	}

	/**
	 * 比较x或y的大小
	 *
	 * @param newSize
	 * @param centerSize
	 */
	private boolean verifyPointMove(float newSize, float centerSize) {
		return Math.abs(newSize - centerSize) > DRAG_MIN_DISTANCE;
	}

	/**
	 * 移动事件
	 *
	 * @param pointX
	 * @param pointy
	 */
	private void onMove(float pointX, float pointy) {
		mMovingX = pointX;
		mMovingY = pointy;
		float distance = vectorToPoint(mCenterX, mCenterY, mMovingX, mMovingY);
		// The clamp keeps the direction and limits the length. For example, with a max of 420 and
		// the finger 840 px away, the scale is 0.5, placing the point 420 px out.
		if (distance > mMaxDistance) {
			float scale = mMaxDistance / distance;
			mMovingX = mCenterX + (mMovingX - mCenterX) * scale;
			mMovingY = mCenterY + (mMovingY - mCenterY) * scale;
			distance = mMaxDistance;
		}
		// With density 3, the start radius is 60 and the max is 420. A 210 px drag gives a center
		// radius of 60 - 21 = 39 and a moving radius of 21.
		mCenterRadius = mStartRadius - distance / CHANGE_FACTOR;
		mMovingRadius = mStartRadius - mCenterRadius;
		/**
		 * 计算进度，根据需求将值传出去
		 * */
		int value = (int) (distance / (mMaxDistance / 1000));
		// value maps distance to 0..1000: 210 / (420 / 1000) gives 500, and the cap keeps it at
		// most 1000.
		if (value > 1000) {
			value = 1000;
		}
		//将改变数值传出去
		if (mOnStickPointChangeListener != null) {
			// Sign rule: in mode 0 moving right gives a negative value, and in mode 1 moving down
			// gives a negative value. Mode 2 always reports a non-negative magnitude.
			if (dragMode == 0) {
				if (mMovingX > mCenterX) {
					value = -value;
				}
			} else if (dragMode == 1) {
				if (mMovingY > mCenterY) {
					value = -value;
				}
			}
			mOnStickPointChangeListener.onStickPointValueChange(this, value);
		}
		updatePath();
		invalidate();
	}


	/**
	 * 计算两个点的距离
	 *
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	private float vectorToPoint(float x1, float y1, float x2, float y2) {
		// Euclidean distance; the Math.abs before squaring does not change the result.
		return (float) (Math.sqrt(Math.pow(Math.abs(x2 - x1), 2) + Math.pow(Math.abs(y2 - y1), 2)));
	}


	/**
	 * Receives stick values, release and double tap. Null turns these callbacks off.
	 */
	public void setOnSeekViewChangeListener(OnStickPointChangeListener onStickPointChangeListener) {
		this.mOnStickPointChangeListener = onStickPointChangeListener;
	}

	public void setDoubleFlingListener(DoubleFlingListener doubleFlingListener) {
		this.doubleFlingListener = doubleFlingListener;
	}


	/**
	 * 暴露滑动接口
	 */
	public interface OnStickPointChangeListener {
		/**
		 * 对应摇杆数据
		 *
		 * @param value 通道值
		 */
		void onStickPointValueChange(LongTouchStickPointView view, int value);

		/**
		 * 触摸抬起事件
		 */
		void onStickViewActionUp();

		/**
		 * 触摸双击事件
		 */
		void onSticViewkDoubleClick();
	}


	/**
	 * GestureDetector
	 */
	class MyGestureDetectorListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}


		/**
		 * Starts a stick only when long press is allowed and no stick is active. The running
		 * animation is cancelled before isLongTouch is set, because cancel triggers
		 * onAnimationEnd, which clears it.
		 */
		@Override
		public void onLongPress(MotionEvent e) {
			if (!canLongPress) {
				return;
			}
			if (!isTouchUp) {
				return;
			}
			if (animator.isRunning()) {
				animator.cancel();
			}
			mCenterX = e.getX();
			mCenterY = e.getY();
			mCenterRadius = density * 20;
			mStartRadius = mCenterRadius;
			mMovingX = mCenterX;
			mMovingY = mCenterY;
			mMovingRadius = mCenterRadius;
			// The point can travel at most 7 start radii, for example 280 px when the radius is
			// 40.
			mMaxDistance = mCenterRadius * 7;
			updatePath();
			((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE))
					.vibrate(100);
			// From here on, onTouch forwards moves to doOnMove and onDraw shows the circles.
			isLongTouch = true;
			isTouchUp = false;
			invalidate();
		}

		/**
		 * A double tap is reported to the stick listener whether or not a stick is shown.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mOnStickPointChangeListener != null) {
				mOnStickPointChangeListener.onSticViewkDoubleClick();
			}

			return super.onDoubleTap(e);
		}

		@Override
		public void onShowPress(MotionEvent e) {

			super.onShowPress(e);
		}

	}


}
