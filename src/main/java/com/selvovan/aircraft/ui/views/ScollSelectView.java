/*
 * Shows a list of strings as a horizontal strip with five equal slots across the view's width. A
 * centre slot is marked by two vertical divider lines and a white triangle below it. setDatas
 * installs the adapter and a scroll listener. When scrolling stops, the listener snaps an item
 * edge to the view's left edge, stores the chosen position in aim, and reports it through
 * OnScrollSelect only when it differs from previousAimPosition. setCurrentItem scrolls to a
 * position in code and updates the same two fields, so that the snap afterwards does not report
 * that position again. onLayout computes the slot geometry that snapping and drawing both read, so
 * none of it is valid before the first layout.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.aircraft.R;

import java.util.ArrayList;
import java.util.List;

public class ScollSelectView extends RelativeLayout {
    private View mView;
    private Context mContext;
    private Paint mDividerPaint = null;
    private Paint mTriPaint;
    private RecyclerView recycleView;

    /**
     * Must match the divisor in GalleryAdapter.onCreateViewHolder, so that eachWidth equals the
     * width actually given to each item.
     */
    private int PAGE_COUNT = 5;
    private LinearLayoutManager linearLayoutManager;

    private List<String> datas = new ArrayList<String>();
    private GalleryAdapter adapter;
    private int wholeWidth;
    private int eachWidth;
    private int wholeHeight;
    private float sideHeight;
    private int halfWidth;
    private int startLine1;
    int startLine2;
    private int bian;
    private int triStartY;
    private int triHeight;
    /**
     * Position last chosen by snapping or setCurrentItem; -1 until the first snap.
     */
    private int aim = -1;
    private boolean isFirstClick = true;
    private View firstView = null;
    private View lastView = null;

    public ScollSelectView(Context context, AttributeSet attr) {
        super(context, attr);

        mContext = context;
        initPaint();

        // Inflating with this as root attaches the layout's children directly to this view, which
        // is where initView finds the RecyclerView.
        mView = View.inflate(mContext, R.layout.aircraft_scollse_clect_content_layout, this);
    }

    /**
     * Needs recycleView and linearLayoutManager, which are only set by onFinishInflate, so it must
     * be called after the view is inflated. The list is shared with the adapter, not copied.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        // A new list shows from position 0, so the last reported selection starts again from 0.
        previousAimPosition = 0;

        Log.d("dfasdfasdfasdfadfa", "adapter空" );
        // The listener repaints this view once the adapter first knows the strip's size, so the
        // divider lines and triangle are drawn with real geometry.
        adapter = new GalleryAdapter(mContext, ScollSelectView.this.datas, new MessageLisetener() {
            @Override
            public void sendMessage() {
                ScollSelectView.this.invalidate();
            }
        });

        adapter.notifyDataSetChanged();

        recycleView.setAdapter(adapter);

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Snap to the nearest item once scrolling stops
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                    firstView = linearLayoutManager.getChildAt(0);
                    // firstView.getX() is zero or negative for a partly scrolled-off first item,
                    // so adjust tells whether more than half of it is still visible. With
                    // eachWidth 200: x of -60 gives adjust 40, a scroll of -60, and that item
                    // realigned at the left edge; x of -140 gives adjust -40 and a scroll of +60,
                    // which brings the next item to the edge.
                    int adjust = (int)firstView.getX() + eachWidth/2;
                    if (adjust > 0) {
                        aim = firstItem;
                        recyclerView.smoothScrollBy(adjust - eachWidth/2, 0);
                    } else if (adjust < 0) {
                        aim = firstItem;
                        // The view scrolls on, by x plus eachWidth, to align the next item. At this
                        // position it skips the scroll when the item is already within an eighth
                        // of an item width of that point.
                        if (aim == ScollSelectView.this.datas.size() - 3) {
                            int absDiff = eachWidth/2 - Math.abs(adjust);
                            if (Math.abs(absDiff) > eachWidth/8) {
                                recyclerView.smoothScrollBy(adjust + eachWidth/2, 0);
                            }
                        } else {
                            // With x at -140, one item is partly hidden at the left and one partly
                            // shown at the right, so lastItem is firstItem + 5 and lastItem - 4
                            // names the item the scroll brings to the left edge.
                            aim = lastItem - 4;
                            recyclerView.smoothScrollBy(adjust + eachWidth/2, 0);
                        }
                    } else {
                        aim = firstItem;
                    }

                    // Smooth scrolls started here end in another idle state that recomputes the
                    // same aim, and this check keeps that second pass from firing the callback
                    // twice.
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
                // Each visible child redraws on every scroll step; the cast assumes every item
                // view is a RoateTextView, as the item layout inflated by the adapter provides.
                for (int i = 0; i < linearLayoutManager.getChildCount(); i++) {
                    RoateTextView roateTextView = (RoateTextView) linearLayoutManager.getChildAt(i);
                    roateTextView.invalidate();
                }
            }
        });
    }

    /**
     * Last position reported to the listener or set in code, used to suppress repeated callbacks.
     */
    private int previousAimPosition;

    public void setCurrentItem(int position){
        // The delay gives the RecyclerView time to lay out children, so getChildAt(0) and
        // eachWidth are usable when the scroll is computed.
        if (previousAimPosition == position) return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                View child = linearLayoutManager.getChildAt(0);
                int diff = position - firstVisibleItem;
                if (child != null) {
                    // Aligns the target item to the left edge: with first visible item 3 at x -50,
                    // position 6 and eachWidth 200, the scroll is -50 + 3 * 200 = 550. No callback
                    // fires here, and nothing happens if the list has no children yet.
                    recycleView.smoothScrollBy((int) child.getX() + diff * eachWidth, 0);
                    aim = position;
                    previousAimPosition = position;
                }
            }
        }, 100);
    }

    private void initView() {
        recycleView = (RecyclerView) mView.findViewById(R.id.sc_r);
        // A horizontal LinearLayoutManager lays items out side by side, which the snapping code's
        // use of getX and eachWidth relies on.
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

        wholeWidth = getWidth();
        // Derives all drawing geometry from the current size. With width 1000 and height 100:
        // eachWidth 200, centre slot from 400 to 600, bian 50, triangle tip at 78 and height 25.
        eachWidth = wholeWidth / PAGE_COUNT;
        wholeHeight = getHeight();
        sideHeight = (float) wholeHeight / 3;
        halfWidth = wholeWidth / 2;
        startLine1 = halfWidth - eachWidth/2;
        startLine2 = halfWidth + eachWidth/2;
        bian = eachWidth/4;
        // 3 * height / 3.8 puts the triangle's tip at about 79% of the height, below the items'
        // vertical middle.
        triStartY = (int) ((float) (3 * wholeHeight)/3.8f);
        // Math.pow(2, 2) / 2 is 2, so the triangle's height is half its base bian.
        triHeight = (int) ((float) bian / (Math.pow(2, 2) / 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawSelectLine(canvas);

        drawTrigon(canvas);
    }

    private void drawTrigon(Canvas canvas) {

        Path path = new Path();
        path.moveTo(halfWidth, triStartY);
        path.lineTo(halfWidth - bian/2, triStartY + triHeight);
        path.lineTo(halfWidth + bian/2, triStartY + triHeight);
        path.close();

        canvas.drawPath(path, mTriPaint);
    }

    private void drawSelectLine(Canvas canvas) {
        // The lines sit 2 pixels outside the centre slot's borders and span its middle third
        // vertically.
        canvas.drawLine(startLine1 - 2, sideHeight, startLine1 - 2, wholeHeight - sideHeight, mDividerPaint);
        canvas.drawLine(startLine2 + 2, sideHeight, startLine2 + 2, wholeHeight - sideHeight, mDividerPaint);
    }


    /**
     * Sizes each item view to one fifth of the parent's width and the parent's full height, and
     * binds one string per position.
     */
    private static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private List<String> mDatas;
        private LayoutInflater mInflater;
        private int itemWidth, groupHeight, groupWidth;
        private MessageLisetener missageListener;

        public GalleryAdapter(Context context, List<String> datats, MessageLisetener missageListener) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
            this.missageListener = missageListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RoateTextView mTxt;

            public ViewHolder(View itemView) {
                super(itemView);
            }

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Parent size is read once, at the first view creation. If the parent's width is still
            // 0 then, itemWidth stays 0 and the read repeats on the next creation.
            if (itemWidth == 0) {
                itemWidth = parent.getWidth() / 5;
                groupHeight = parent.getHeight();
                groupWidth = parent.getWidth();
                if (missageListener != null) {
                    missageListener.sendMessage();
                }
            }

            View view = mInflater.inflate(R.layout.aircraft_roat_textview, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemWidth;
            lp.height = groupHeight;
            view.setLayoutParams(lp);

            viewHolder.mTxt = (RoateTextView) view.findViewById(R.id.tv);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mTxt.setDrawText(mDatas.get(position));
            // Passes the whole strip width to each item view along with its text.
            holder.mTxt.setLength(groupWidth);
        }

    }

    public void setOnScrollSelect(OnScrollSelect onScrollSelect) {
        this.onScrollSelect = onScrollSelect;
    }

    public OnScrollSelect getOnScrollSelect() {
        return onScrollSelect;
    }

    /**
     * Receives the aim position after a snap changes it; may be null, which the scroll listener
     * checks.
     */
    public OnScrollSelect onScrollSelect;

    public interface OnScrollSelect {
        public void onItemSelect(int position);
    }

    /**
     * Fired by the adapter once it has read the parent size; here it only triggers a repaint of
     * the outer view.
     */
    public interface MessageLisetener {
        public void sendMessage();
    }
}
