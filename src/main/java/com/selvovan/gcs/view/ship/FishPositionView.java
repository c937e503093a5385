/*
 * Shows a popup card with a label, a coordinate line, an image loaded from a file, and close, fish
 * and collect buttons. ButterKnife fills the fields and routes clicks to onClick. Each button
 * first detaches this view from the host activity's content root, then the fish or collect button
 * calls the optional listener.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.gcs.R;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;

import java.io.File;

public class FishPositionView extends RelativeLayout {
    @BindView(R.id.ship_function_list_close)
    ImageView mImageClose;

    @BindView(R.id.text_tag)
    TextView mTextTag;

    @BindView(R.id.text_latlng)
    TextView mTextLatlng;

    @BindView(R.id.image_fish)
    ImageView mImageFish;

    @BindView(R.id.text_collect)
    TextView mTextCollect;

    private Context mContext;

    public FishPositionView(Context context) {
        this(context, null);
    }

    public FishPositionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FishPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children here and returns this, so the
        // bind call fills this view's annotated fields.
        View view = View.inflate(context, R.layout.layout_fish_position, this);
        mContext = context;
        ButterKnife.bind(view);

        init();
    }

    private void init() {

    }

    public void setCollectVisibility(int visibility) {
        mTextCollect.setVisibility(visibility);
    }

    public void setTextTag(String text) {
        mTextTag.setText(text);
    }

    @Override
    public String getTag() {
        // Overrides View.getTag so that it returns the trimmed label text instead of a stored tag
        // object.
        return mTextTag.getText().toString().trim();
    }

    public void setTextLatlng(NationLatLng latlng) {
        // The text is the localised prefix followed by latitude, a comma and longitude. latlng
        // must be non-null.
        mTextLatlng.setText(mContext.getString(R.string.PVW4_Map_35) + latlng.latitude + ", " + latlng.longitude);
    }

    public void setImageFile(String path) {
        // A null, empty or missing path leaves the current image in place. A file that fails to
        // decode gives a null bitmap, which clears the image.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Bitmap bm = BitmapFactory.decodeFile(path);
            mImageFish.setImageBitmap(bm);
        }
    }

    @OnClick({R.id.ship_function_list_close, R.id.text_collect, R.id.text_fish})
    public void onClick(View v) {
        // Closing happens before the listener call, so the callback runs after the view is
        // detached.
        int id = v.getId();
        if (id == R.id.ship_function_list_close) {
            colse();
        } else if (id == R.id.text_fish) {
            colse();
            if (onFishPositionListener != null) {
                onFishPositionListener.toFish();
            }
        } else if (id == R.id.text_collect) {
            colse();
            if (onFishPositionListener != null) {
                onFishPositionListener.collect();
            }
        }
    }

    private void colse() {
        // The view must be built with a ShipMainActivity context or this cast throws. It is
        // detached only if it sits directly under the first child of the content frame.
        ViewGroup parent = (ViewGroup) ((ShipMainActivity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) parent.getChildAt(0);
        content.removeView(this);
    }

    private OnFishPositionListener onFishPositionListener;

    public void setOnFishPositionListener(OnFishPositionListener onFishPositionListener) {
        this.onFishPositionListener = onFishPositionListener;
    }

    public interface OnFishPositionListener {
        void toFish();

        void collect();
    }
}
