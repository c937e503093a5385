/*
 * Shows a horizontal strip of text items, five slots across, with the centre slot framed by two
 * divider lines and a small triangle. The content layout is inflated in the constructor, and
 * onFinishInflate then wires the RecyclerView to a horizontal LinearLayoutManager, so setDatas and
 * setCurrentItem need inflation to be finished. When scrolling stops, the scroll listener snaps
 * the nearest item into the centre slot and reports its position through OnScrollSelect if it
 * changed. onLayout derives every size from the view's width and height, and onDraw uses those
 * sizes.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.ui.interfaces.MessageLisetener;
import com.selvovan.gcs.view.RoateTextView;

public class ShipScollSelectView extends RelativeLayout {
    private View mView;
    private Context mContext;
    public OnScrollSelect onScrollSelect;

    private Paint mDividerPaint = null;
    private Paint mTriPaint;

    private RecyclerView recycleView;
    private LinearLayoutManager linearLayoutManager;
    private GalleryAdapter adapter;

    /**
     * Slots across the width. It must match the divisor 5 in GalleryAdapter.onCreateViewHolder,
     * because snapping moves by eachWidth while items are sized by itemWidth.
     */
    private int PAGE_COUNT = 5;
    private String[] datas = null;
    /**
     * Position last reported or set. It starts at 0, so a first settle on position 0 reports
     * nothing.
     */
    private int previousAimPosition;
    /**
     * Position in the centre slot: the first visible position plus 2 or 3 after a snap, or the
     * target of setCurrentItem. It is -1 before either.
     */
    private int aim = -1;

    private int eachWidth;
    private int wholeWidth;
    private int wholeHeight;
    private int halfWidth;

    private float lastX, lastY;
    private boolean isFirstClick = true;
    /**
     * A third of the height; the divider lines run from here to two thirds.
     */
    private float sideHeight;
    private int startLine1;
    private int triStartY;
    private int triHeight;
    private int bian;
    int startLine2;

    private View firstView = null;
    private View lastView = null;

    public ShipScollSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initPaint();
        mView = View.inflate(mContext, R.layout.scollseclectcontent, this);

    }

    /**
     * The first call creates the adapter and scroll listener. Later calls hand the new array to
     * that adapter and notify it.
     */
    public void setDatas(String[] datas) {
        this.datas = datas;
        if (adapter == null) {
            // The adapter calls this back while taking its item size from the parent, which
            // redraws the lines and triangle.
            adapter = new GalleryAdapter(mContext, datas, new MessageLisetener() {
                @Override
                public void sendMessage() {
                    invalidate();
                }
            });
            recycleView.setAdapter(adapter);
            recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int firstItemIndex = linearLayoutManager.findFirstVisibleItemPosition();
                        linearLayoutManager.findLastVisibleItemPosition();

                        // snap the item closest to the middle into the selection window
                        firstView = linearLayoutManager.getChildAt(0);
                        // The first child's left edge plus half a slot, positive while less than
                        // half of that child is off-screen. With eachWidth 100, x = -30 gives 20,
                        // aim first + 2 and a scroll of -30 back to x = 0. x = -70 gives -20, aim
                        // first + 3 and a scroll of 30 that pushes the child fully off.
                        int dissToFirst = (int) firstView.getX() + eachWidth / 2;
                        if (dissToFirst > 0) {
                            aim = firstItemIndex + 2;
                            recyclerView.smoothScrollBy(dissToFirst - eachWidth / 2, 0);
                        } else if (dissToFirst < 0){
                            aim = firstItemIndex + 3;
                            // At three from the end, a correction of an eighth of a slot or less
                            // is skipped. With eachWidth 100, x = -95 gives -45, leaving 5, which
                            // is under 12, so there is no scroll.
                            if (aim == datas.length - 3) {
                                if (Math.abs((eachWidth / 2) - Math.abs(dissToFirst)) > eachWidth / 8) {
                                    recyclerView.smoothScrollBy(dissToFirst + eachWidth / 2, 0);
                                }
                            } else {
                                recyclerView.smoothScrollBy(dissToFirst + eachWidth / 2, 0);
                            }
                        } else {
                            aim = firstItemIndex + 2;
                        }

                        // The snap's own scroll ends in another idle state that recomputes the
                        // same aim, so only one callback is sent per selection.
                        if (previousAimPosition != aim) {
                            if (onScrollSelect != null) {
                                onScrollSelect.onItemSelect(aim);
                            }
                            previousAimPosition = aim;
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Each child is cast to RoateTextView, so the item layout's root must be one.
                    for (int i = 0; i < linearLayoutManager.getChildCount(); i++) {
                        ((RoateTextView)linearLayoutManager.getChildAt(i)).invalidate();
                    }
                }
            });
        } else {
            // Swapping the array on the existing adapter keeps the single scroll listener and the
            // measured item size.
            adapter.mDatas = datas;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing if position was the last one reported. Otherwise it scrolls 100 ms later,
     * reading the visible items at that moment.
     */
    public void setCurrentItem(int position) {
        if (previousAimPosition != position) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int firstItemIndex = linearLayoutManager.findFirstVisibleItemPosition();
                    View childAt = linearLayoutManager.getChildAt(0);
                    int dis2Position = position - (firstItemIndex + 2);

                    if (childAt != null) {
                        // Adding the first child's x aligns the strip to a slot boundary. With
                        // eachWidth 100, first 3 at x = -40 and position 8 give 3 * 100 - 40 =
                        // 260, which moves item 8 from x = 460 to 200, the centre slot.
                        recycleView.smoothScrollBy(dis2Position * eachWidth + (int) childAt.getX(), 0);
                    } else {
                        recycleView.smoothScrollBy(dis2Position * eachWidth, 0);
                    }
                    // Both are set before the scroll ends, so the idle listener sees no change and
                    // does not call onItemSelect for this move.
                    aim = position;
                    previousAimPosition = position;
                }
            }, 100);
        }
    }

    private void initView() {
        // setDatas and setCurrentItem use recycleView and linearLayoutManager, so they must run
        // after this.
        recycleView = mView.findViewById(R.id.sc_r);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initPaint() {
        mDividerPaint = new Paint();
        mDividerPaint.setColor(Color.parseColor("#3F3F3F"));
        mDividerPaint.setStrokeWidth(2);

        mTriPaint = new Paint();
        mTriPaint.setColor(Color.WHITE);
        mTriPaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example for a 500 x 120 view: eachWidth 100, lines near x 200 and 300, sideHeight 40,
        // bian 25, triStartY (int)(360 / 3.8f) = 94, triHeight (int)(25 / 2f) = 12.
        wholeWidth = getWidth();
        eachWidth = wholeWidth / PAGE_COUNT;
        wholeHeight = getHeight();
        sideHeight = wholeHeight / 3f;
        halfWidth = wholeWidth / 2;
        startLine1 = halfWidth - eachWidth / 2;
        startLine2 = halfWidth + eachWidth / 2;
        bian = eachWidth / 4;
        triStartY = (int)(wholeHeight * 3 / 3.8f);
        triHeight =  (int)(bian / (Math.pow(2, 2) / 2f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSelectLine(canvas);
        drawTrigon(canvas);
    }

    private void drawTrigon(Canvas canvas) {
        Path path = new Path();
        // Apex at the horizontal centre, with a base bian wide and triHeight lower, so the
        // triangle points up at the centre slot.
        path.moveTo(halfWidth, triStartY);
        path.lineTo(halfWidth - bian / 2, triStartY + triHeight);
        path.lineTo(halfWidth + bian / 2, triStartY + triHeight);
        path.close();
        canvas.drawPath(path, mTriPaint);
    }

    private void drawSelectLine(Canvas canvas) {
        // Each line sits 2 px outside an edge of the centre slot.
        canvas.drawLine(startLine1 - 2, sideHeight, startLine1 - 2, wholeHeight - sideHeight, mDividerPaint);
        canvas.drawLine(startLine2 + 2, sideHeight, startLine2 + 2, wholeHeight - sideHeight, mDividerPaint);
    }


    public void setOnScrollSelect(OnScrollSelect onScrollSelect) {
        this.onScrollSelect = onScrollSelect;
    }

    public OnScrollSelect getOnScrollSelect() {
        return onScrollSelect;
    }

    public interface OnScrollSelect {
        void onItemSelect(int position);
    }

    private static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private String[] mDatas;
        private int itemWidth;
        private int itemHeight;
        private int groupWidth;
        private MessageLisetener missageListener;

        public GalleryAdapter(Context context, String[] datats, MessageLisetener l) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
            missageListener = l;
        }

        @Override
        public int getItemCount() {
            return mDatas.length;
        }

        @Override
        public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Repeats until a nonzero width is read. A parent narrower than 5 px leaves itemWidth
            // at 0, so the next holder reads it again and calls the listener again.
            if (itemWidth == 0) {
                itemWidth = parent.getWidth() / 5;
                itemHeight = parent.getHeight();
                groupWidth = parent.getWidth();
                if (missageListener != null) {
                    missageListener.sendMessage();
                }
            }

            View view = mInflater.inflate(R.layout.roat_textview, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            view.setLayoutParams(params);
            viewHolder.mTxt = (RoateTextView) view.findViewById(R.id.tv);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position) {
            holder.mTxt.setDrawText(mDatas[position]);
            // Every item gets the whole strip width as its length.
            holder.mTxt.setLength(groupWidth);

        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            RoateTextView mTxt;

            public ViewHolder(View view) {
                super(view);
            }

        }

    }


}
