/*
 * A header item showing a signal icon next to either a content icon or a content text, with the
 * text in a normal or a highlight style. The constructor reads the initial icons, text, show type
 * and text styles from XML attributes. It then inflates and binds the layout and pushes those
 * values into the views. Each setter stores its value and refreshes only its own view, while
 * setShowType switches which content view is visible and applies the matching text size and
 * colour.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovan.gcs.R;

public class ShipTopSignalView extends LinearLayout {

    private static final String TAG = ShipTopSignalView.class.getSimpleName();

    /**
     * Values of the showType attribute and of setShowType; any other value leaves visibility and
     * text style unchanged.
     */
    public static final int TYPE_ICON = 0;
    public static final int TYPE_NORMAL_TEXT = 1;
    public static final int TYPE_HIGHLIGHT_TEXT = 2;

    @BindView(R.id.iv_signal)
    ImageView ivSignal;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    private float mHighlightTextSize;
    private int mHighlightTextColor;
    private float mNormalTextSize;
    private int mNormalTextColor;

    public ShipTopSignalView(Context context) {
        this(context, null);
    }

    public ShipTopSignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShipTopSignalView);
        mTitleSignalIcon = ta.getDrawable(R.styleable.ShipTopSignalView_iconSignal);
        mContentSignalIcon = ta.getDrawable(R.styleable.ShipTopSignalView_iconContent);
        mContentSignalText = ta.getString(R.styleable.ShipTopSignalView_textContent);
        mShowType = ta.getInt(R.styleable.ShipTopSignalView_showType, TYPE_ICON);
        // getDimension returns pixels, and the 12 and 16 defaults are used as pixels too, because
        // updateShowType sets sizes in COMPLEX_UNIT_PX.
        mNormalTextSize = ta.getDimension(R.styleable.ShipTopSignalView_normalTextSize, 12f);
        mHighlightTextSize = ta.getDimension(R.styleable.ShipTopSignalView_highlightTextSize, 16f);
        // The default colour 0 is fully transparent ARGB.
        mNormalTextColor = ta.getColor(R.styleable.ShipTopSignalView_normalTextColor, 0);
        mHighlightTextColor = ta.getColor(R.styleable.ShipTopSignalView_highlightColor, 0);
        ta.recycle();
        initView();
    }

    private void initView() {
        // The bound views must exist before the update calls below use them.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_ship_top_signal, this));
        updateTitleSignalIcon();
        updateContentSignalText();
        updateShowType();
    }

    /**
     * Declared without initializers, so the values the constructor assigns before initView are
     * kept.
     */
    private int mShowType;
    private String mContentSignalText;
    private Drawable mContentSignalIcon;
    private Drawable mTitleSignalIcon;

    public void setShowType(int showType) {
        this.mShowType = showType;
        updateShowType();
    }

    /**
     * In TYPE_ICON the text view is hidden, so new text shows only after a switch to a text type.
     */
    public void setContentSignalText(String contentSignalText) {
        this.mContentSignalText = contentSignalText;
        updateContentSignalText();
    }

    /**
     * Likewise, in a text type the new icon goes into a hidden image view.
     */
    public void setContentSignalIcon(Drawable contentSignalIcon) {
        this.mContentSignalIcon = contentSignalIcon;
        updateContentSignalIcon();
    }

    public void setTitleSignalIcon(Drawable titleSignalIcon) {
        this.mTitleSignalIcon = titleSignalIcon;
        updateTitleSignalIcon();
    }

    private void updateContentSignalText() {
        tvContent.setText(mContentSignalText);
    }

    private void updateContentSignalIcon() {
        ivContent.setImageDrawable(mContentSignalIcon);
    }

    private void updateTitleSignalIcon() {
        ivSignal.setImageDrawable(mTitleSignalIcon);
    }

    private void updateShowType() {
        switch (mShowType) {
            case TYPE_ICON:
                ivContent.setVisibility(VISIBLE);
                tvContent.setVisibility(GONE);
                updateContentSignalIcon();
                break;
            case TYPE_NORMAL_TEXT:
                ivContent.setVisibility(GONE);
                tvContent.setVisibility(VISIBLE);
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
                tvContent.setTextColor(mNormalTextColor);
                updateContentSignalText();
                break;
            case TYPE_HIGHLIGHT_TEXT:
                ivContent.setVisibility(GONE);
                tvContent.setVisibility(VISIBLE);
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHighlightTextSize);
                tvContent.setTextColor(mHighlightTextColor);
                updateContentSignalText();
                break;
        }
    }
}
