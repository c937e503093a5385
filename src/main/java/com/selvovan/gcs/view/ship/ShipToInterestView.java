/*
 * A panel with a title, a tips line, a start or pause button and a hide button, driven by the sail
 * mode that PVW4SailModelManager reports. Pressing the start button asks PVSDK_W4_API to switch
 * mode, and the button stays disabled until a mode change arrives or a 3 second timer fires. The
 * mode listener, registered with the manager while the view is attached, sets the button text and
 * forwards the result to FunctionListener. The start button does nothing until setFunctionListener
 * has been called.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovan.gcs.R;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 船兴趣点
 */
public class ShipToInterestView extends RelativeLayout {
    private static final String TAG = ShipToInterestView.class.getSimpleName();
    @BindView(R.id.tv_function_hide)
    TextView mTextHide;
    @BindView(R.id.tv_function_pause)
    TextView mTextStart;
    @BindView(R.id.text_title)
    TextView mTextTile;
    @BindView(R.id.text_tips)
    TextView mTextTips;
    private Context mContext;
    private int type;
    private PVW4SailModelManager mPVW4SailModelManager;
    /**
     * Holds the pending 3 second re-enable timer, so a mode change that arrives first can cancel
     * it.
     */
    private Disposable missionTimerDisposable;

    /**
     * Only the AttributeSet constructor inflates and binds, so with this one the bound text views
     * stay null.
     */
    public ShipToInterestView(Context context) {
        super(context);
    }

    public ShipToInterestView(Context context, int type) {
        // The cast selects the AttributeSet constructor, so the views are inflated and bound
        // before setTitles writes to them.
        this(context, (AttributeSet)null);
        this.type = type;
        setTitles(type);
    }

    public ShipToInterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.ship_interest_view, this);
        mContext = context;
        // inflate with a root returns this view, so this binds the four fields. init uses
        // mTextStart right after, so this must come first.
        ButterKnife.bind(view);
        init();
    }

    private void init() {
        mPVW4SailModelManager = PVW4SailModelManager.getInstance();
        mTextStart.setOnClickListener(onClickListener);
        mTextHide.setOnClickListener(onClickListener);
        // Registered once per construction, removed on detach and registered again on attach.
        mPVW4SailModelManager.addSailChangeListener(onSailModeChangeListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mPVW4SailModelManager != null) {
            mPVW4SailModelManager.addSailChangeListener(onSailModeChangeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPVW4SailModelManager.removeSailChangeListener(onSailModeChangeListener);
    }

    private void setTitles(int type) {
        // Only 130 and 140 set texts; any other type keeps the layout's own text.
        if(type == 130) {
            mTextTile.setText(R.string.PVW4_Msg_132);
            mTextTips.setText(R.string.PVW4_Map_31);
        } else if(type == 140) {
            mTextTile.setText(R.string.PVW4_Map_27);
            mTextTips.setText(R.string.PVW4_Map_30);
        }
    }

    /**
     * Puts the type's title string into the tips line, sets the button to the text shown for mode
     * 0 and reports action(false).
     */
    public void setComplete() {
        if(type == 130) {
            mTextTips.setText(R.string.PVW4_Msg_132);
        } else if(type == 140) {
            mTextTips.setText(R.string.PVW4_Map_27);
        }

        mTextStart.setText(mContext.getString(R.string.PVW4_AI_9));
        if(functionListener != null) {
            functionListener.action(false);
        }
        mTextStart.setEnabled(true);
    }

    public void setActionText(int res) {
        setActionText(mContext.getString(res));
    }

    public void setActionText(String res) {
        mTextStart.setText(res);
    }

    public void setActionEnable(boolean enable) {
        mTextStart.setEnabled(enable);
    }

    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.tv_function_hide) {
                if(functionListener != null) {
                    functionListener.hide();
                }
            } else if(id == R.id.tv_function_pause) {
                if(functionListener != null) {

                    mTextStart.setEnabled(false);
                    // Any nonzero mode requests 0 and mode 0 requests 1, so a press from mode 2
                    // also sends 0.
                    if (PVW4SailModelManager.getInstance().getSailMode() != 0) {
                        PVSDK_W4_API.setSailMode(0);
                    } else {
                        PVSDK_W4_API.setSailMode(1);
                    }
                    // re-enable the button after 3 seconds if no mode change arrives
                    missionTimerDisposable = Observable.interval(3, 0, TimeUnit.SECONDS).take(1)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Throwable {
                                    Log.e(TAG, "accept: ");
                                    mTextStart.setEnabled(true);
                                }
                            });
                }
            }
        }
    };

    private DophinCallback.onSailModeListener onSailModeChangeListener = new DophinCallback.onSailModeListener() {
        @Override
        public void onSailModeChanged(int mode) {
            // post runs the update on the UI thread, where view changes must happen.
            mTextStart.post(new Runnable() {
                @Override
                public void run() {
                    mTextStart.setEnabled(true);
                    // The mode change has already re-enabled the button, so the timer is no longer
                    // needed.
                    if(missionTimerDisposable != null && !missionTimerDisposable.isDisposed()){
                        missionTimerDisposable.dispose();
                    }
                    // functionListener is only called when it has been set.
                    if(mode == 0){
                        mTextStart.setText(mContext.getString(R.string.PVW4_AI_9));
                        if(functionListener != null) {
                            functionListener.action(false);
                        }
                    } else if(mode == 1){
                        mTextStart.setText(mContext.getString(R.string.PVW4_AI_10));
                        if(functionListener != null) {
                            functionListener.action(true);
                        }
                    } else if(mode == 2) {
                        if(functionListener != null) {
                            functionListener.backMode();
                        }
                    }
                }
            });
        }
    };

    private void dealWithMessage(Message msg) {
        if(functionListener != null) {
            functionListener.showError(ShipMessageUtils.getInstance(mContext).getModeErrorMsg());
        }
    }

    private FunctionListener functionListener;

    public void setFunctionListener(FunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * action gets true for mode 1, and false for mode 0 or setComplete. hide comes from the hide
     * button and backMode from mode 2.
     */
    public interface FunctionListener {
        void action(boolean isStart);
        void showError(ShipWarning warning);
        void hide();
        void backMode();
    }
}
