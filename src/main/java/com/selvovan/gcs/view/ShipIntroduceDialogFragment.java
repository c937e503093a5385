/*
 * A no-title dialog fragment that picks one of several layouts from an integer type passed in its
 * arguments. It sizes its window for that type and reports a confirm press back to the hosting
 * activity with the same type. newInstance stores the type and an optional description, and
 * onCreate reads them back. onCreateView inflates the layout and wires the cancel and confirm
 * buttons, and onStart sets the size and makes the dialog non-cancelable. Types 6 and 7 loop a
 * bundled video, and types 6, 7 and 24 expose a checkbox that the listener can read through
 * isChecked.
 */
package com.selvovan.gcs.view;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selvovan.gcs.R;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.view.ship.ShipVideoView;

public class ShipIntroduceDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView mConfirm;
    private TextView mCancle;
    private TextView mTvTitle;
    private ImageView mImageView;
    private TextView mTvDesc;
    private CheckBox mCheckBox;
    private ShipVideoView videoView;

    private int layoutId;
    private String mTitle;
    private String mAddress;
    private String mDesc;
    private ShipMainActivity shipMainActivity;
    private String mLatLng;
    private static String LAYOUT_ID = "layout_id";
    /**
     * Argument keys: TYPE holds the layout type and DESC holds the text shown by several delete
     * prompts.
     */
    private static final String TYPE = "type";
    private static final String DESC = "des";
    /**
     * Assigned in onStart and used by onClick to dismiss. Clicks can only arrive after the dialog
     * is shown, so it is already set by then.
     */
    private Dialog mTvDialog;

    private View view;
    /**
     * Chooses the layout, the window size and the code passed to the listener. It stays 0 if no
     * arguments were given.
     */
    private int mType;

    /**
     * Filled in onCreateView from the host activity, not by the caller.
     */
    private IFunctionDetailListener mListener;

    //监听xml布局响应事件接口
    public interface IFunctionDetailListener {
        /**
         * The fragment passes itself so the host can read isChecked, together with the type that
         * was confirmed.
         */
        void showConfirmDetail(ShipIntroduceDialogFragment view, int type);
    }

    public ShipIntroduceDialogFragment() {

    }

    /**
     * Leaves DESC absent, so mDesc is null. Types 18, 19, 20 and 23 display mDesc and need the
     * two-argument form instead.
     */
    public static ShipIntroduceDialogFragment newInstance(int type) {
        ShipIntroduceDialogFragment fragment = new ShipIntroduceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ShipIntroduceDialogFragment newInstance(int type, String desc) {
        ShipIntroduceDialogFragment fragment = new ShipIntroduceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(DESC, desc);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it is called in onCreate and
        // not later.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // Arguments survive fragment recreation, so the type and description are restored after a
        // configuration change.
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE);
            mDesc = getArguments().getString(DESC);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //inflate一个布局
        if (mType == 2) {
            // Inflating with a null root drops the layout's own root size attributes. The window
            // size is set explicitly in onStart instead.
            view = inflater.inflate(R.layout.ship_introduce_user_location,
                    null);
            //1、一键起飞导航
        } else if (mType == 1) {
            view = inflater.inflate(R.layout.ship_introduce_airline_start,
                    null);
            //4、摘钩起飞
        } else if (mType == 4) {
            view = inflater.inflate(R.layout.ship_introduce_off_hook,
                    null);
            //5、VR模式飞行
        } else if (mType == 5) {
            view = inflater.inflate(R.layout.ship_introduce_vr_mode,
                    null);
            //3、搜鱼
        } else if (mType == 3) {
            view = inflater.inflate(R.layout.ship_introduce_search_fish,
                    null);
            //6、航线规划
        } else if (mType == 6) {
            view = inflater.inflate(R.layout.ship_introduce_airline_plan,
                    null);

            // Only types 6, 7 and 24 find a checkbox. For every other type mCheckBox stays null
            // and isChecked returns false.
            mCheckBox = view.findViewById(R.id.check_box);
            videoView = view.findViewById(R.id.ship_video);
            // An android.resource URI of the form package/resourceId plays the bundled raw clip.
            videoView.setVideoURI(Uri.parse("android.resource://" + getContext()
                    .getPackageName() + "/" + R.raw.line_sche));
            videoView.start();
            // Restarting on completion loops the clip until onDestroy suspends the view.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.start();
                }
            });
            //7、扫描区域
        } else if (mType == 7) {
            view = inflater.inflate(R.layout.ship_introduce_scan_area,
                    null);
            mCheckBox = view.findViewById(R.id.check_box);
            videoView = view.findViewById(R.id.ship_video);
            videoView.setVideoURI(Uri.parse("android.resource://" + getContext()
                    .getPackageName() + "/" + R.raw.area_scan));
            videoView.start();
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.start();
                }
            });
            //8、推荐安全上限
        } else if (mType == 8) {
            view = inflater.inflate(R.layout.ship_introduce_safe_area,
                    null);

            //9、删除航线
        } else if (mType == 9) {
            // Types 9, 18, 19, 20, 22 and 23 share this delete layout. Types 9 and 22 show fixed
            // strings, while the others show the description argument.
            view = inflater.inflate(R.layout.ship_delete_interest_view,
                    null);
            mTvDesc = view.findViewById(R.id.text_content);
            mTvDesc.setText(R.string.PVW4_Map_21);

            //16、推荐安全
        } else if (mType == 16) {
            view = inflater.inflate(R.layout.ship_safe_area_hint_view,
                    null);

            //17、在未使用vr无网条件下，切换至VRmap，给出提示
        } else if (mType == 17) {
            view = inflater.inflate(R.layout.ship_introduce_vr_no_connect,
                    null);

            //18、删除扫描区域
        } else if (mType == 18) {
            view = inflater.inflate(R.layout.ship_delete_interest_view,
                    null);
            mTvDesc = view.findViewById(R.id.text_content);
            mTvDesc.setText(mDesc);

            //19、删除vr
        } else if (mType == 19) {
            view = inflater.inflate(R.layout.ship_delete_interest_view,
                    null);
            mTvDesc = view.findViewById(R.id.text_content);
            mTvDesc.setText(mDesc);

            //20、删除鱼信息
        } else if (mType == 20) {
            view = inflater.inflate(R.layout.ship_delete_interest_view,
                    null);
            mTvDesc = view.findViewById(R.id.text_content);
            mTvDesc.setText(mDesc);

            //22、删除搜鱼
        } else if (mType == 22) {
            view = inflater.inflate(R.layout.ship_delete_interest_view,
                    null);
            mTvDesc = view.findViewById(R.id.text_content);
            mTvDesc.setText(R.string.PVW4_Msg_156);

            //23、删除广播超声波
        } else if (mType == 23) {
            view = inflater.inflate(R.layout.ship_delete_interest_view,
                    null);
            mTvDesc = view.findViewById(R.id.text_content);
            mTvDesc.setText(mDesc);

            //24、速度太慢
        } else if (mType == 24) {
            view = inflater.inflate(R.layout.ship_speed_too_low,
                    null);
            // Type 24 has a checkbox but no video, so videoView stays null.
            mCheckBox = view.findViewById(R.id.check_box);
        }

        //初始化控件
        mCancle = view.findViewById(R.id.ship_route_cancle);
        // Every layout chosen above must contain both ship_route_cancle and ship_route_confirm,
        // because the click listeners below are set without null checks.
        mConfirm = view.findViewById(R.id.ship_route_confirm);
        // The host must be a ShipMainActivity, which also serves as the IFunctionDetailListener.
        // Any other host makes this cast throw a ClassCastException.
        shipMainActivity = (ShipMainActivity) getActivity();
        setOnFunctionDetailListener(shipMainActivity);


        // Both buttons route to this fragment's onClick, which tells them apart by id.
        mCancle.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        //拿到得到的Dialog
        mTvDialog = getDialog();
        int width;
        int hight;
        // getDialog() is null when the fragment is not shown as a dialog, and then no sizing or
        // cancel rule is applied.
        if (mTvDialog != null) {
            //设置宽度
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sizes are given in dp and converted to pixels by Utils.dipToPx. For example, type 9
            // gives 320×200 dp, and type 24, the largest, gives 360×340. Any unlisted type falls
            // to the final 290×310.
            if (mType == 2) {
                width = Utils.dipToPx(290);
                hight = Utils.dipToPx(310);
            } else if (mType == 1) {
                width = Utils.dipToPx(290);
                hight = Utils.dipToPx(310);
            } else if (mType == 3) {
                width = Utils.dipToPx(300);
                hight = Utils.dipToPx(340);
            } else if (mType == 5) {
                width = Utils.dipToPx(290);
                hight = Utils.dipToPx(310);
            } else if (mType == 4) {
                width = Utils.dipToPx(290);
                hight = Utils.dipToPx(310);
            } else if (mType == 6) {
                width = Utils.dipToPx(320);
                hight = Utils.dipToPx(330);
            } else if (mType == 7) {
                width = Utils.dipToPx(320);
                hight = Utils.dipToPx(330);
            } else if (mType == 8) {
                width = Utils.dipToPx(290);
                hight = Utils.dipToPx(310);
            } else if (mType == 9) {
                width = Utils.dipToPx(320);
                hight = Utils.dipToPx(200);
            } else if (mType == 17) {
                width = Utils.dipToPx(290);
                hight = Utils.dipToPx(310);
            } else if (mType == 16) {
                width = Utils.dipToPx(320);
                hight = Utils.dipToPx(200);
            } else if (mType == 18) {
                width = Utils.dipToPx(320);
                hight = Utils.dipToPx(200);
            } else if (mType == 19) {
                width = Utils.dipToPx(320);
                hight = Utils.dipToPx(200);
            } else if (mType == 20) {
                width = Utils.dipToPx(320);
                hight = Utils.dipToPx(200);
            } else if (mType == 22) {
                width = Utils.dipToPx(320);
                hight = Utils.dipToPx(200);
            } else if (mType == 23) {
                width = Utils.dipToPx(320);
                hight = Utils.dipToPx(200);
            } else if (mType == 24) {
                width = Utils.dipToPx(360);
                hight = Utils.dipToPx(340);
            } else {
                width = Utils.dipToPx(290);
                hight = Utils.dipToPx(310);
            }

            // A non-cancelable dialog ignores the back key and taps outside it, so only the two
            // buttons can close it.
            mTvDialog.setCancelable(false);
            // setLayout takes pixels, hence the conversions above. It runs after super.onStart,
            // when the dialog's window is available.
            mTvDialog.getWindow().setLayout(width, hight);
        }
    }

    //点击确定执行的方法
    @Override
    public void onClick(View v) {

        // Cancel only dismisses; the listener is not told.
        if (v.getId() == R.id.ship_route_cancle) {
            mTvDialog.dismiss();
        } else if (v.getId() == R.id.ship_route_confirm) {
            mTvDialog.dismiss();
            // Confirm dismisses first and then passes the listener the same type it was created
            // with. Type 17 has no branch here, so its confirm button only closes the dialog.
            if (mType == 2) {
                mListener.showConfirmDetail(this, 2);
            } else if (mType == 1) {
                mListener.showConfirmDetail(this, 1);
            } else if (mType == 3) {
                mListener.showConfirmDetail(this, 3);
            } else if (mType == 5) {
                mListener.showConfirmDetail(this, 5);
            } else if (mType == 4) {
                mListener.showConfirmDetail(this, 4);
            } else if (mType == 6) {
                mListener.showConfirmDetail(this, 6);
            } else if (mType == 7) {
                mListener.showConfirmDetail(this, 7);
            } else if (mType == 8) {
                mListener.showConfirmDetail(this, 8);
            } else if (mType == 9) {
                mListener.showConfirmDetail(this, 9);
            } else if (mType == 16) {
                mListener.showConfirmDetail(this, 16);
            } else if (mType == 18) {
                mListener.showConfirmDetail(this, 18);
            } else if (mType == 19) {
                mListener.showConfirmDetail(this, 19);
            } else if (mType == 20) {
                mListener.showConfirmDetail(this, 20);
            } else if (mType == 22) {
                mListener.showConfirmDetail(this, 22);
            } else if (mType == 23) {
                mListener.showConfirmDetail(this, 23);
            } else if (mType == 24) {
                mListener.showConfirmDetail(this, 24);
            }
        }
    }

    //检测按钮状态
    public boolean isChecked() {
        // Returns false for every layout without a checkbox, meaning all types except 6, 7 and 24.
        if (mCheckBox != null) {
            return mCheckBox.isChecked();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoView exists only for types 6 and 7. Suspending it releases the player that the
        // looping clip kept running.
        if (videoView != null) {
            videoView.suspend();
        }
    }

    //获取实现类（ShipMainActivity）
    public void setOnFunctionDetailListener(IFunctionDetailListener listener) {
        // Called from onCreateView with the host activity, so any listener a caller set before the
        // view was created is replaced.
        mListener = listener;
    }
}
