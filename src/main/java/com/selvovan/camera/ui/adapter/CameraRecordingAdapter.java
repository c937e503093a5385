/*
 * Binds a three-level expandable list of camera recording settings: group rows, child rows for
 * video size and container format, and atom rows whose six buttons each send a resolution code.
 * convert picks the binding by item type and wires clicks that either call the CameraManager
 * singleton or open rows through basicItemExpand and atomItemExpand. Those two methods share
 * position fields, so opening a row first closes the one opened before and shifts the clicked
 * position by the rows that collapse removed. getAtomItemSelect maps each button's value back to
 * the code it sends, to highlight the active one. The follow flags, applied through
 * notifyDataSetChanged, grey out and block bottom-row buttons.
 */
package com.selvovan.camera.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvavio.camera.R;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.bean.CameraRecordingVideoBasicGroup;
import com.selvovan.camera.model.bean.CameraRecordingVideoSingleTextChild;
import com.selvovan.camera.model.bean.CameraRecordingVideoSizeAtom;
import com.selvovan.camera.model.bean.CameraRecordingVideoSizeChild;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.gcs.manager.FirmWareUtils;
import com.selvovan.livestreaming.LiveStreaming;

import java.util.List;

public class CameraRecordingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * Item types returned by the beans' getItemType: 1 is the group level, 11 to 14 the child
     * level and 21 to 23 the atom level. Each is tied to a layout in the constructor, and convert
     * switches on the same values.
     */
    public static final int LEVEL_GROUP_TYPE_1 = 1;
    public static final int LEVEL_CHILD_TYPE_1 = 11;
    public static final int LEVEL_CHILD_TYPE_2 = 12;
    public static final int LEVEL_CHILD_TYPE_3 = 13;
    public static final int LEVEL_CHILD_TYPE_4 = 14;
    public static final int LEVEL_ATOM_TYPE_1 = 21;
    public static final int LEVEL_ATOM_TYPE_2 = 22;
    public static final int LEVEL_ATOM_TYPE_3 = 23;

    /**
     * Cleared to 0 at the end of every basicItemExpand and read nowhere else in this class.
     */
    private int mSelectIndex;//当前选择index
    /**
     * Number of sub items of the group that basicItemExpand last expanded, or 0 when none is open.
     * It is the count of rows that collapsing that group removes above a later group.
     */
    private int mChildCount;//可展开子项总数
    /**
     * Adapter position of the open group, or -1 when none is open. It is set only when a group is
     * expanded and reset when that group is collapsed again.
     */
    private int mLastPos = -1;//记录上一次展开所在位置
    /**
     * Adapter position of the size child whose atom rows are open, with 0 meaning none. A child
     * always sits below its group, so it can never be at position 0 itself.
     */
    private int mExpandLevel3Pos;
    /**
     * Number of atom rows under the open size child. It is kept at 0 whenever mExpandLevel3Pos is
     * 0, so subtracting it is harmless when nothing is open.
     */
    private int mLevel3Count;
    private String Tag = "CameraRecordingAdapter";
    List<MultiItemEntity> mDataList;
    /**
     * Follow state pushed in through setFollowOpen. convert ORs it with CameraManager's
     * normal-follow state and with isManualOpenAndModeE to decide whether bottom-row buttons are
     * locked.
     */
    private boolean isFollowOpen =false;
    private boolean isManualOpenAndModeE = false;

    /**
     * The list passed here is held by the base adapter as its data. expand and collapse insert and
     * remove sub items in it, which is why positions move after each open or close.
     */
    public CameraRecordingAdapter(List<MultiItemEntity> data) {
        super(data);
        mDataList = data;
        addItemType(LEVEL_GROUP_TYPE_1, R.layout.aircraft_camera_recording_setting_video_basic_item);
        addItemType(LEVEL_CHILD_TYPE_1, R.layout.aircraft_camera_recording_setting_video_size_item);
        addItemType(LEVEL_CHILD_TYPE_2, R.layout.aircraft_camera_recording_setting_video_single_text_item);
        addItemType(LEVEL_CHILD_TYPE_3, R.layout.aircraft_camera_recording_setting_video_blance_item);
        addItemType(LEVEL_CHILD_TYPE_4, R.layout.aircraft_camera_recording_setting_video_style_item);

        addItemType(LEVEL_ATOM_TYPE_1, R.layout.aircraft_camera_recording_setting_video_size_select_item);
        addItemType(LEVEL_ATOM_TYPE_2, R.layout.aircraft_camera_recording_setting_video_blance_set_item);
        addItemType(LEVEL_ATOM_TYPE_3, R.layout.aircraft_camera_recording_setting_video_style_set_item);

    }

    /**
     *
     * @param open 随动是否开启的更新
     */
    public void setFollowOpen(boolean open){
        // The lock is computed inside convert and captured by the click lambdas at bind time, so a
        // flag change has no effect until the row is bound again.
        this.isFollowOpen = open;
        // Rebinds every row so each atom row recomputes islook, its dimming and its click guards.
        notifyDataSetChanged();
    }

    public void setManualOpenAndModeE(boolean manualOpenAndModeE){
        // Same pattern as setFollowOpen: store the flag, then rebind all rows so the lock in
        // convert sees it.
        this.isManualOpenAndModeE = manualOpenAndModeE;
        notifyDataSetChanged();
    }

    /**
     * Called for each row as it is bound, and again after any notify call. CameraManager state is
     * read here each time, so rows show what the camera reported at their last bind, not at click
     * time.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        //true表示随动开启 (包括手动触发随动开启和喊话模式触发随动切换) 或者方向模式正常随动
        boolean isFollowProtectedMode =  CameraManager.getInstance().isInNormalFollow() ;
        // True when any of the three follow sources is on. Captured by value in the atom click
        // lambdas below, so a later change of any source only reaches a row after it is rebound.
        boolean islook =  isFollowOpen || isFollowProtectedMode || isManualOpenAndModeE;
        switch (item.getItemType()) {
            case LEVEL_GROUP_TYPE_1:
                // A row whose type is 1 but whose item is another class is skipped and gets no
                // text or click listener.
                if (item instanceof CameraRecordingVideoBasicGroup) {
                    CameraRecordingVideoBasicGroup group = (CameraRecordingVideoBasicGroup)item;
                    // Layout type 2 hides the plain content text and shows resolution and
                    // frame-rate labels. Both labels come from CameraUtil, working on the camera's
                    // current resolution code.
                    if (group.getLayoutType() == 2) {
                        helper.setText(R.id.camera_recording_setting_base_title_tv, group.getItemTitle())
                                .setText(R.id.camera_recording_setting_base_content_tv, "")
                                .setBackgroundRes(R.id.camera_recording_setting_base_content_tv,android.R.color.transparent)
                                .setBackgroundRes(R.id.camera_recording_setting_base_content_layout,R.mipmap.aircraft_recording_video_size)
                                .setVisible(R.id.camera_recording_setting_littile_resolution,true)
                                .setVisible(R.id.camera_recording_setting_littile_fps,true)
                                .setText(R.id.camera_recording_setting_littile_resolution, CameraUtil.getCameraResolutionStr(CameraManager.getInstance().getCameraCurrentResolution()))
                                .setText(R.id.camera_recording_setting_littile_fps, CameraUtil.getCameraResolutionFps(CameraManager.getInstance().getCameraCurrentResolution()))
                                .setImageResource(R.id.camera_recording_setting_base_arrow, group.isExpanded() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow);
                    } else if(group.getLayoutType() == 3) {
                        // Layout type 3 shows the group's video format string as its content. Both
                        // small labels are hidden and emptied because all groups share one
                        // recycled layout.
                        helper.setText(R.id.camera_recording_setting_base_title_tv, group.getItemTitle())
                                .setText(R.id.camera_recording_setting_base_content_tv, group.getLayoutType() == 3 ? group.getVideoFormatString() : group.getItemContent())
                                .setBackgroundRes(R.id.camera_recording_setting_base_content_tv, android.R.color.transparent)
                                .setVisible(R.id.camera_recording_setting_littile_resolution, false)
                                .setVisible(R.id.camera_recording_setting_littile_fps, false)
                                .setText(R.id.camera_recording_setting_littile_resolution,"")
                                .setText(R.id.camera_recording_setting_littile_fps,"")
                                .setBackgroundRes(R.id.camera_recording_setting_base_content_layout, android.R.color.transparent)
                                .setImageResource(R.id.camera_recording_setting_base_arrow, group.isExpanded() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow);
                    } else {
                        // Any other layout type: type 1 shows empty text on the item's own
                        // background, and others show the item text in a blue stroked box. The
                        // labels are reset again so a recycled type-2 view does not keep showing
                        // them.
                        helper.setText(R.id.camera_recording_setting_base_title_tv, group.getItemTitle())
                                .setText(R.id.camera_recording_setting_base_content_tv, group.getLayoutType() == 1 ? "" : group.getItemContent())
                                .setBackgroundRes(R.id.camera_recording_setting_base_content_tv, group.getLayoutType() == 1 ? group.getItemContentBg() : R.drawable.radius_stroke_rectangle_blue)
                                .setVisible(R.id.camera_recording_setting_littile_resolution, false)
                                .setVisible(R.id.camera_recording_setting_littile_fps, false)
                                .setText(R.id.camera_recording_setting_littile_resolution,"")
                                .setText(R.id.camera_recording_setting_littile_fps,"")
                                .setBackgroundRes(R.id.camera_recording_setting_base_content_layout, android.R.color.transparent)
                                .setImageResource(R.id.camera_recording_setting_base_arrow, group.isExpanded() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow);
                    }
                    // The listener is replaced on every bind. The position is read inside the
                    // click rather than captured, because expanding or collapsing other rows moves
                    // this one after it was bound.
                    helper.itemView.setOnClickListener((view)->{
                        int pos = helper.getAdapterPosition();
                        // Groups react only while the camera status reads 1; any other status
                        // ignores the tap silently.
                        if(CameraManager.getInstance().getCameraCurrentStatus() == 1){
                            // While live streaming runs, a toast is shown and the group stays as
                            // it is.
                            if(LiveStreaming.getInstance().isLiveRunning()){
                                com.selvovan.base.utils.ToastUtils.shortToast(R.string.AP03_DV_GeneralSetting_41_1);
                            }else {
                                basicItemExpand(group,pos);
                            }
                        }
                    });
                }
                break;
            case LEVEL_CHILD_TYPE_1:
                if (item instanceof CameraRecordingVideoSizeChild) {
                    CameraRecordingVideoSizeChild child = (CameraRecordingVideoSizeChild)item;
                    // The size child's frame rate shows with the unit string appended. The row is
                    // filled blue when CameraUtil.getCurrentSelctChild matches the child's type
                    // against the current resolution code.
                    helper.setText(R.id.camera_recording_setting_size_title_tv, child.getItemTitle())
                            .setText(R.id.camera_recording_setting_size_content_tv, child.getItemContent())
                            .setText(R.id.camera_recording_setting_size_select_tv, child.getItemSelectFPS() + mContext.getString(R.string.aircraft_video_size_unit))
                            .setBackgroundRes(R.id.camera_recording_setting_select_layout, CameraUtil.getCurrentSelctChild(child.getType(),CameraManager.getInstance().getCameraCurrentResolution())?R.color.blue:android.R.color.transparent);

                    // As with groups, atom rows open or close only when the camera status is 1.
                    // The position is taken at click time for the same reason.
                    helper.itemView.setOnClickListener((view)->{
                        int pos = helper.getAdapterPosition();
                        if(CameraManager.getInstance().getCameraCurrentStatus() == 1) {
                            atomItemExpand(child, pos);
                        }
                    });

                }

                break;
            case LEVEL_CHILD_TYPE_2:
                if (item instanceof CameraRecordingVideoSingleTextChild) {
                    CameraRecordingVideoSingleTextChild child = (CameraRecordingVideoSingleTextChild)item;
                    // The format row is filled blue when the camera's muxer format type equals the
                    // format type stored on the child.
                    int cameraMuxerType = CameraManager.getInstance().getCameraMuxerFormatType();
                    int childType = child.getFormatType();
                    helper.setText(R.id.camera_recording_setting_single_content_tv, child.getItemContent())
                    .setBackgroundRes(R.id.item_root_layout,cameraMuxerType ==childType ? R.color.blue:android.R.color.transparent);
                    // The format is chosen by the row's adapter position, not by the child's
                    // format type. A tap at position 2 sets format 0, at position 3 it asks for
                    // format 1, and taps at any other position do nothing.
                    helper.itemView.setOnClickListener((view)->{
                        int pos  = helper.getAdapterPosition();
                        if(pos == 2) {
                            CameraManager.getInstance().setMuxerFormat(0);
                        }
                        else if(pos == 3){
                           //MOV
                            String mcVersion = SharedPreferencesUtils.getInstance().getString("AP03_MC_VERSION");
                            // The main controller version is read from shared preferences under
                            // the key AP03_MC_VERSION and logged before the comparison.
                            LogUtils.d("mcVersion = "+mcVersion);
                            // Format 1 is sent only when FirmWareUtils.firstIsBiggerOrSame accepts
                            // the stored version against the R.string.MOV string. Otherwise a
                            // toast is shown and the format is left unchanged.
                            if(FirmWareUtils.firstIsBiggerOrSame(mcVersion,mContext.getString(R.string.MOV))) {
                                    CameraManager.getInstance().setMuxerFormat(1);
                            }else {
                                ToastUtils.shortToast(R.string.AP03_Msg_62_24);
                            }

                        }
                    });
                }
                break;
            case LEVEL_CHILD_TYPE_3:
                break;
            case LEVEL_CHILD_TYPE_4:
                break;
            case LEVEL_ATOM_TYPE_1:
                if (item instanceof CameraRecordingVideoSizeAtom) {
                    // Despite the name, this holds the camera's current resolution code, the same
                    // kind of value the buttons below send. getAtomItemSelect compares button
                    // values against it.
                    int currentFps = CameraManager.getInstance().getCameraCurrentResolution();
                    CameraRecordingVideoSizeAtom child = (CameraRecordingVideoSizeAtom)item;

                    // Six buttons in two rows, each labelled with its atom value plus the unit
                    // string. The left one always shows, and the others are hidden when their
                    // value is 0 or less. A button turns blue when getAtomItemSelect pairs its
                    // value with the current code, otherwise white. Each button's listener sends
                    // one fixed code per atom type.
                    helper.setText(R.id.camera_recording_setting_left, child.getAtomSizeLeft() + mContext.getString(R.string.aircraft_video_size_unit))
                            .setText(R.id.camera_recording_setting_middle, child.getAtomSizeMiddle() + mContext.getString(R.string.aircraft_video_size_unit))
                            .setText(R.id.camera_recording_setting_right, child.getAtomSizeRight() + mContext.getString(R.string.aircraft_video_size_unit))
                            .setText(R.id.camera_recording_setting_left2, child.getAtomSizeLeftBottom() + mContext.getString(R.string.aircraft_video_size_unit))
                            .setText(R.id.camera_recording_setting_middle2, child.getAtomSizeMiddleBottom() + mContext.getString(R.string.aircraft_video_size_unit))
                            .setText(R.id.camera_recording_setting_right2, child.getAtomSizeRightBottom() + mContext.getString(R.string.aircraft_video_size_unit))
                            .setVisible(R.id.camera_recording_setting_middle,child.getAtomSizeMiddle() > 0)
                            .setVisible(R.id.camera_recording_setting_right,child.getAtomSizeRight() > 0)
                            .setVisible(R.id.camera_recording_setting_left2,child.getAtomSizeLeftBottom() > 0)
                            .setVisible(R.id.camera_recording_setting_middle2,child.getAtomSizeMiddleBottom() > 0)
                            .setVisible(R.id.camera_recording_setting_right2,child.getAtomSizeRightBottom() > 0)


                            .setTextColor(R.id.camera_recording_setting_left,getAtomItemSelect(child.getAtomType(),child.getAtomSizeLeft(), currentFps)?mContext.getResources().getColor(R.color.blue):mContext.getResources().getColor(android.R.color.white))
                            .setTextColor(R.id.camera_recording_setting_middle,getAtomItemSelect(child.getAtomType(),child.getAtomSizeMiddle(), currentFps)?mContext.getResources().getColor(R.color.blue):mContext.getResources().getColor(android.R.color.white))
                            .setTextColor(R.id.camera_recording_setting_right,getAtomItemSelect(child.getAtomType(),child.getAtomSizeRight(), currentFps)?mContext.getResources().getColor(R.color.blue):mContext.getResources().getColor(android.R.color.white))
                            .setTextColor(R.id.camera_recording_setting_left2,getAtomItemSelect(child.getAtomType(),child.getAtomSizeLeftBottom(), currentFps)?mContext.getResources().getColor(R.color.blue):mContext.getResources().getColor(android.R.color.white))
                            .setTextColor(R.id.camera_recording_setting_middle2,getAtomItemSelect(child.getAtomType(),child.getAtomSizeMiddleBottom(), currentFps)? mContext.getResources().getColor(R.color.blue)
                                    :mContext.getResources().getColor(android.R.color.white))
                            .setTextColor(R.id.camera_recording_setting_right2,getAtomItemSelect(child.getAtomType(),child.getAtomSizeRightBottom(), currentFps)?mContext.getResources().getColor(R.color.blue):mContext.getResources().getColor(android.R.color.white))
                            .setOnClickListener(R.id.camera_recording_setting_left, v -> {
                                //设置设置动作
                                if (child.getAtomType() == 0) {
                                    // Left button codes by atom type 0 to 5 are 12, 16, 4, 19, 7
                                    // and 23. getAtomItemSelect pairs these with values 24, 24,
                                    // 120, 24, 120 and 24, so the pressed button turns blue once
                                    // the row is rebound with the new code.
                                    CameraManager.getInstance().setVedioResolution(12);
                                } else if (child.getAtomType() == 1) {
                                    CameraManager.getInstance().setVedioResolution(16);
                                } else if (child.getAtomType() == 2) {
                                    CameraManager.getInstance().setVedioResolution(4);
                                }else if (child.getAtomType() == 3) {
                                    CameraManager.getInstance().setVedioResolution(19);
                                }else if (child.getAtomType() == 4) {
                                    CameraManager.getInstance().setVedioResolution(7);
                                }else if (child.getAtomType() == 5) {
                                    CameraManager.getInstance().setVedioResolution(23);
                                }

                            })
                            .setOnClickListener(R.id.camera_recording_setting_middle, v -> {
                                //设置设置动作
                                if (child.getAtomType() == 0) {
                                    // Middle button codes are 11, 15, 20, 8 and 24 for types 0, 1,
                                    // 3, 4 and 5. They pair with values 25, 25, 25, 240 and 25,
                                    // and type 2 sends nothing. For example, if the current code
                                    // is 16, a type-1 row shows its left value 24 in blue. Tapping
                                    // middle sends 15, and after a rebind the middle 25 turns blue
                                    // instead.
                                    CameraManager.getInstance().setVedioResolution(11);
                                } else if (child.getAtomType() == 1) {
                                    CameraManager.getInstance().setVedioResolution(15);
                                } else if (child.getAtomType() == 2) {
                                }else if (child.getAtomType() == 3) {
                                    CameraManager.getInstance().setVedioResolution(20);
                                }else if(child.getAtomType() == 4) {
                                    CameraManager.getInstance().setVedioResolution(8);
                                }else if (child.getAtomType() == 5) {
                                    CameraManager.getInstance().setVedioResolution(24);
                                }
                            })
                            .setOnClickListener(R.id.camera_recording_setting_right, v -> {
                                //设置设置动作
                                if (child.getAtomType() == 0) {
                                    // Right button codes are 0, 2, 5 and 22 for types 0, 1, 3 and
                                    // 5, pairing with value 30. Types 2 and 4 send nothing from
                                    // this button.
                                    CameraManager.getInstance().setVedioResolution(0);
                                } else if (child.getAtomType() == 1) {
                                    CameraManager.getInstance().setVedioResolution(2);
                                } else if (child.getAtomType() == 2) {
                                }else if (child.getAtomType() == 3) {
                                    CameraManager.getInstance().setVedioResolution(5);
                                }else if (child.getAtomType() == 4){
                                }else if (child.getAtomType() == 5){
                                    CameraManager.getInstance().setVedioResolution(22);
                                }

                            })
                            .setOnClickListener(R.id.camera_recording_setting_left2, v -> {
                                //设置设置动作
                                if (child.getAtomType() == 0) {
                                    //防止跟随保护时，点击失效的图标仍然可以刷新切换模式。
                                    if(!islook) {
                                        // Bottom-row buttons for types 0, 1 and 5 send their code
                                        // only when islook was false at bind time. These are the
                                        // same types the block below dims, so a greyed button does
                                        // nothing.
                                        CameraManager.getInstance().setVedioResolution(10);
                                    }
                                } else if (child.getAtomType() == 1) {
                                    if(!islook) {
                                        // Type 1 bottom-left sends 14, paired with value 48,
                                        // guarded by the same lock.
                                        CameraManager.getInstance().setVedioResolution(14);
                                    }
                                } else if (child.getAtomType() == 2){
                                }else if (child.getAtomType() == 3){
                                    // Type 3 bottom-row buttons are not guarded by islook and are
                                    // not dimmed below, so they still send 18, 17 and 6 while
                                    // follow is on.
                                    CameraManager.getInstance().setVedioResolution(18);
                                }else if (child.getAtomType() == 4){
                                } else if (child.getAtomType() == 5){
                                    // Type 5 bottom-left sends 25, paired with value 48 in
                                    // getAtomItemSelect, only when unlocked.
                                    if(!islook)
                                        CameraManager.getInstance().setVedioResolution(25);
                                }

                            })
                            .setOnClickListener(R.id.camera_recording_setting_middle2, v -> {
                                //设置设置动作
                                if (child.getAtomType() == 0) {
                                    // Bottom-middle codes are 9 for type 0, 13 for type 1 and 26
                                    // for type 5, all paired with value 50. Each is sent only when
                                    // unlocked.
                                    if(!islook)
                                    CameraManager.getInstance().setVedioResolution(9);
                                } else if (child.getAtomType() == 1) {
                                    if(!islook)
                                    CameraManager.getInstance().setVedioResolution(13);
                                } else if (child.getAtomType() == 2){
                                }else if (child.getAtomType() == 3){
                                    // Type 3 bottom-middle sends 17, paired with value 50, with no
                                    // lock check.
                                    CameraManager.getInstance().setVedioResolution(17);
                                }else if (child.getAtomType() == 4){
                                } else if (child.getAtomType() == 5){
                                    if(!islook)
                                    CameraManager.getInstance().setVedioResolution(26);
                                }

                            })
                            .setOnClickListener(R.id.camera_recording_setting_right2, v -> {
                                //设置设置动作
                                if (child.getAtomType() == 0) {
                                    // Bottom-right codes are 1 for type 0, 3 for type 1 and 21 for
                                    // type 5, all paired with value 60. Each is sent only when
                                    // unlocked.
                                    if(!islook)
                                    CameraManager.getInstance().setVedioResolution(1);
                                } else if (child.getAtomType() == 1) {
                                    if(!islook)
                                    CameraManager.getInstance().setVedioResolution(3);
                                } else if (child.getAtomType() == 2) {
                                }else if (child.getAtomType() == 3){
                                    // Type 3 bottom-right sends 6, paired with value 60, again
                                    // without a lock check.
                                    CameraManager.getInstance().setVedioResolution(6);
                                }else if (child.getAtomType() == 4){
                                }else if (child.getAtomType() == 5){
                                    if(!islook)
                                    CameraManager.getInstance().setVedioResolution(21);
                                }

                            });
                    //处理灰色
                    if(islook) {
                        // While locked, the bottom row of types 0, 5 and 1 is drawn at 0.4 alpha
                        // to match the click guards above.
                        if (child.getAtomType() == 0 || child.getAtomType() == 5 || child.getAtomType() == 1) {
                            helper.setAlpha(R.id.camera_recording_setting_left2, 0.4f);
                            helper.setAlpha(R.id.camera_recording_setting_middle2, 0.4f);
                            helper.setAlpha(R.id.camera_recording_setting_right2, 0.4f);
                        } else {
                            // Other types keep full alpha even when locked. It is set explicitly
                            // because a recycled view may still hold 0.4 from an earlier row.
                            helper.setAlpha(R.id.camera_recording_setting_left2, 1.0f);
                            helper.setAlpha(R.id.camera_recording_setting_middle2, 1.0f);
                            helper.setAlpha(R.id.camera_recording_setting_right2, 1.0f);
                        }
                    } else {
                        // When unlocked, every row's bottom buttons are restored to full alpha for
                        // the same recycling reason.
                        helper.setAlpha(R.id.camera_recording_setting_left2, 1.0f);
                        helper.setAlpha(R.id.camera_recording_setting_middle2, 1.0f);
                        helper.setAlpha(R.id.camera_recording_setting_right2, 1.0f);
                    }
                }
                break;
            case LEVEL_ATOM_TYPE_2:
                break;
            case LEVEL_ATOM_TYPE_3:


                break;

        }
    }

    /**
     * Before the group changes, any open atom rows are closed, because the position arithmetic
     * below assumes they are gone. For example: G0 is open at 0 with 3 children, atoms of the
     * child at 1 are open (mLevel3Count 1), and G1 is tapped at 5. The atom row and the 3 children
     * are removed, and G1 is expanded at 5-3-1 = 1, which becomes mLastPos.
     */
    private void basicItemExpand(IExpandable item,int position){
        //如果有展开的子项全部收起
        if (mExpandLevel3Pos != 0) {
            collapse(mExpandLevel3Pos, false);
        }
        if (item.isExpanded()){ //处于展开状态
            // Tapping the open group closes it and clears the tracking, so the next expand
            // subtracts nothing.
            collapse(position);
            mChildCount = 0;
            mLastPos = -1;
        }else{  //处于收缩状态
            // A different group was open, so it is closed first to keep only one group expanded.
            if (mLastPos!=position&&mLastPos!=-1){
                //如果记录了上次展开项，则先把上次展开的给收起
                collapse(mLastPos);
            }
            // Only a group above the tapped one shifts it upward when collapsed; a group below
            // leaves the tapped position unchanged. With mLastPos at -1 the test passes, but both
            // counts are 0, so nothing is subtracted.
            if (mLastPos <= position){
                //上次展开项不在当前项之后时，由于上次展开的已经被收拢，当前项前面减少了mChildCount个，所以这里应该算出要操作的position
                position = position-mChildCount- mLevel3Count;
            }
            expand(position);
            // Recorded so the next expand can subtract the rows this group adds, when it is closed
            // above a later tap.
            mChildCount = item.getSubItems().size();
            mLastPos = position;
            LogUtils.e(Tag,"...basicItemExpand...mLastPos="+mLastPos);
        }
        // Whatever branch ran, no atom rows remain open or counted, keeping the invariant that
        // mLevel3Count is 0 when mExpandLevel3Pos is 0.
        mLevel3Count = 0;
        mExpandLevel3Pos = 0;
        mSelectIndex = 0;
    }

    /**
     * Works like basicItemExpand one level down, with collapse and expand called without
     * animation. For example: the child at 2 has 1 atom row open, and the child at 4 is tapped.
     * The row at 3 is removed, the tapped child moves to 3, and 4-1 = 3 is expanded and stored in
     * mExpandLevel3Pos.
     */
    private void atomItemExpand(IExpandable item,int position){
        // A child with no sub items cannot expand, so a tap on it only closes atom rows opened
        // under another child.
        if(item.getSubItems() == null){
            //如果没有子项，则把已展开的子项收起
            if (mExpandLevel3Pos != 0) {
                collapse(mExpandLevel3Pos, false);
                mLevel3Count = 0;
                mExpandLevel3Pos = 0;
            }
            return;
        }
        if (item.isExpanded()){
            // Tapping the open child closes its atom rows, and both counters go back to 0.
            collapse(position, false);
            mLevel3Count = 0;
            mExpandLevel3Pos = 0;
        }else {
            // Another child's atom rows are closed first, so at most one atom list stays open.
            if (mExpandLevel3Pos != 0 && mExpandLevel3Pos != position) {
                //如果有展开的子项全部收起
                collapse(mExpandLevel3Pos, false);
            }
            // 上次展开项在当前项之前时，位置需减去已收起的子项数
            if (mExpandLevel3Pos < position) {
                // Subtracts only when the closed list was above the tapped child. With nothing
                // open, mExpandLevel3Pos is 0 and mLevel3Count is 0, so the subtraction has no
                // effect.
                position = position - mLevel3Count;
            }
            expand(position, false);
            // Stored for the next tap's shift and for basicItemExpand, which subtracts it when a
            // group change follows.
            mLevel3Count = item.getSubItems().size();
            mExpandLevel3Pos = position;
        }
    }

    /**
     * Returns true only when the button value and the current resolution code form one of the
     * pairs listed for that atom type. These are exactly the codes the matching buttons send. Any
     * other type, value or code falls through to false.
     */
    private boolean getAtomItemSelect(int type, int fps, int currentFps){

        // Type 0 pairs values 24, 25, 30, 48, 50 and 60 with codes 12, 11, 0, 10, 9 and 1, in the
        // same order the six buttons send them. So a row showing 24 in its left slot is blue only
        // while the current code is 12.
        if (type == 0) {
            if (fps == 24) {
                if (currentFps == 12)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 25) {
                if (currentFps == 11)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 30) {
                if (currentFps == 0)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 48) {
                if (currentFps == 10)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 50) {
                if (currentFps == 9)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 60) {
                if (currentFps == 1)
                    return true;
                else {
                    return false;
                }
            }
        }else if (type == 5) {
            // Type 5 pairs the same six values with codes 23, 24, 22, 25, 26 and 21.
            if (fps == 24) {
                if (currentFps == 23)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 25) {
                if (currentFps == 24)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 30) {
                if (currentFps == 22)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 48) {
                if (currentFps == 25)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 50) {
                if (currentFps == 26)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 60) {
                if (currentFps == 21)
                    return true;
                else {
                    return false;
                }
            }
        }else if (type == 1) {
            // Type 1 pairs the six values with codes 16, 15, 2, 14, 13 and 3.
            if (fps == 24) {
                if (currentFps == 16)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 25) {
                if (currentFps == 15)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 30) {
                if (currentFps == 2)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 48) {
                if (currentFps == 14)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 50) {
                if (currentFps == 13)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 60) {
                if (currentFps == 3)
                    return true;
                else {
                    return false;
                }
            }
        }else if (type == 2) {
            // Type 2 knows only value 120, paired with code 4, which is the only code its buttons
            // send (from the left button).
            if (fps == 120) {
                if (currentFps == 4)
                    return true;
                else {
                    return false;
                }
            }
        }else if (type == 3){
            // Type 3 pairs values 24, 25, 30, 48, 50 and 60 with codes 19, 20, 5, 18, 17 and 6.
            if (fps == 24) {
                if (currentFps == 19)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 25) {
                if (currentFps == 20)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 30) {
                if (currentFps == 5)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 48) {
                if (currentFps == 18)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 50) {
                if (currentFps == 17)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 60) {
                if (currentFps == 6)
                    return true;
                else {
                    return false;
                }
            }
        }else if (type == 4) {
            // Type 4 pairs 120 with code 7 and 240 with code 8, matching its left and middle
            // buttons.
            if (fps == 120) {
                if (currentFps == 7)
                    return true;
                else {
                    return false;
                }
            } else if (fps == 240) {
                if (currentFps == 8)
                    return true;
                else {
                    return false;
                }
            }
        }

        // Reached for any type or value not listed above, including hidden slots with value 0 or
        // less, so those buttons are never highlighted.
        return false;
    }

}
