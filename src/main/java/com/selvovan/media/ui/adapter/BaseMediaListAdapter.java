/*
 * Backs a four-column grid of media items grouped under date headers and lets the user pick videos
 * from it. The caller passes both the full item list and a selection list. Taps change each item's
 * checked flag and add to or remove from that same selection list, so the caller sees the changes.
 * Alongside this, selectedGroups holds the date keys of groups whose every item is checked;
 * initGroup seeds it, each tap keeps it current, and the listener is told when a group becomes
 * fully checked or stops being so. The listener also loads thumbnails, refreshes totals through
 * showPopUp and handles taps outside select mode.
 */
package com.selvovan.media.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.media.R;
import com.selvovan.media.ui.activity.FreeEditActivity;
import com.selvovan.media.ui.fragment.BaseMediaListFragment;
import com.selvovan.media.widgets.CheckedImageView;
import com.selvovan.media.widgets.MediaTipDialog;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseMediaListAdapter extends BaseAdapter implements GridGroupedsSimpleAdapter {
    private Context context;
    /**
     * Chooses image or video behaviour: tapping an unchecked image only shows a tip, while videos
     * get a duration label and length and quality checks before they can be selected.
     */
    private boolean isImage;

    /**
     * Date keys of groups whose items in list are all checked.
     */
    private List<String> selectedGroups = new ArrayList<>();
    /**
     * When true, a tap toggles selection; when false, the tap is passed to listener.onClick.
     */
    private boolean selectMode = true;
    private int gvWidth;
    private int gvHeight;
    private LayoutInflater mInflater;

    private BaseMediaListFragment.DataShowListener listener;
    private List<MediaModel> list;
    /**
     * Selection list owned by the caller; this adapter adds to it and removes from it in place.
     */
    private ArrayList<MediaModel> seclist;
    private MediaInfoUtil mInfoUtil;

    public BaseMediaListAdapter(Context context, boolean isImage, int gridWidth, List<MediaModel> mediaList, ArrayList<MediaModel> selectedMedia, BaseMediaListFragment.DataShowListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.list = mediaList;
        this.seclist = selectedMedia;
        // Cell side for four columns after taking 36 off the grid width, e.g. a 1080 grid gives
        // (1080 - 36) / 4 = 261, used for both width and height.
        this.gvWidth = (gridWidth - 36) / 4;
        gvHeight = gvWidth;
        this.isImage = isImage;
        // Needs seclist and list to be set, which the assignments above already do.
        initGroup();
        mInfoUtil = MediaInfoUtil.getInstance();
    }

    public void setList(List<MediaModel> list) {
        this.list = list;
    }

    public void setSeclist(ArrayList<MediaModel> seclist) {
        this.seclist = seclist;
    }

    /**
     * Rebuilds selectedGroups from the current selection: it collects the distinct date keys of
     * the selected items, then keeps each key whose matching items in list are all checked. A key
     * with no matching item in list is not kept. An empty selection returns before the clear,
     * which leaves selectedGroups as it was.
     */
    public void initGroup() {
        if (seclist.size() == 0) {
            return;
        }
        //清空
        selectedGroups.clear();
        //判断哪几组全部被选中,记录下
        List<String> group = new ArrayList<>();
        for (int i = 0; i < seclist.size(); i++) {
            boolean alreadyListed = group.contains(StringUtils.format(seclist.get(i).getModifyTime()));
            if (!alreadyListed) {
                group.add(TimeUtils.paserTimeToYM(seclist.get(i).getModifyTime()));
            }
        }
        if (group.size() == 0) {
            return;
        }
        for (int i = 0; i < group.size(); i++) {
            // isAllSelect ends true only if at least one item in list matches the key and no
            // matching item is unchecked; the first unchecked match ends the scan with false.
            boolean isAllSelect = false;
            //先判断某个组是不是全部选中过了
            String groupTime = group.get(i);
            for (int j = 0; j < list.size(); j++) {
                MediaModel model = list.get(j);
                String time = StringUtils.format(model.getModifyTime());
                if (groupTime.equals(time)) {
                    if (!model.isChecked()) {
                        isAllSelect = false;
                        break;
                    } else {
                        isAllSelect = true;
                    }
                }
            }

            if (isAllSelect) {
                selectedGroups.add(groupTime);
            }

        }
    }

    @Override
    public long getGroupedId(int i) {
        // Items that report the same section share one header.
        return list.get(i).getSection();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a header row and labels it with the formatted create time of the item at
     * that position. The select image and the select text are looked up into the holder but are
     * not set here.
     */
    @Override
    public View getGroupedView(int i, View convertView, ViewGroup viewGroup) {
        GroupedViewHolder holder;
        // Context and inflater are taken from the parent on first use when they are not already
        // set.
        if (null == context) {
            context = viewGroup.getContext();
        }
        if (null == mInflater) {
            mInflater = LayoutInflater.from(context);
        }

        if (convertView == null) {
            holder = new GroupedViewHolder();
            convertView = mInflater.inflate(R.layout.media_header_layout, viewGroup, false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.header);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.checkbox_group_select);
            holder.mTextSelect = (TextView) convertView.findViewById(R.id.text_select);
            convertView.setTag(holder);
        } else {
            holder = (GroupedViewHolder) convertView.getTag();
        }
        MediaModel model = list.get(i);
        if (model != null) {
            String groupName = StringUtils.format(model.getCreateTime());
            holder.mTextView.setText(groupName);
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup viewGroup) {
        ViewHolder holder;
        final MediaModel model = list.get(position);
        if (null == context) {
            context = viewGroup.getContext();
        }
        if (null == mInflater) {
            mInflater = LayoutInflater.from(viewGroup.getContext());
        }
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.media_grid_group_item, viewGroup, false);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.img_media_photo);
            holder.checkBox = (CheckedImageView) convertView.findViewById(R.id.checkbox_item_select);
            holder.mImageSelect = (ImageView) convertView.findViewById(R.id.image_select);
            holder.mTextLength = (TextView) convertView.findViewById(R.id.text_length);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Forces each cell to the square size worked out in the constructor.
        convertView.setLayoutParams(new AbsListView.LayoutParams(gvWidth, gvHeight));
        if (!isImage) {
            holder.mTextLength.setVisibility(View.VISIBLE);
            // A duration of -1 or less shows a fixed string in place of a length.
            if (model.getDuration() > -1L) {
                holder.mTextLength.setText(StringUtils.formatVideoLength(model.getDuration()));
            } else {
                holder.mTextLength.setText(R.string.App_MediaLib_196);
            }

        } else {
            holder.mTextLength.setVisibility(View.GONE);
            holder.mTextLength.setText("");
        }

        MediaModel mediaModel = list.get(position);
        final ImageView checkBox = holder.mImageSelect;

        if (listener != null) {
            // Loading the thumbnail is left to the listener.
            listener.InflateTheImage(mediaModel, holder.mImageView);
        }

        // The check mark follows the model's checked flag, so a recycled cell shows the current
        // item's state.
        if (mediaModel.isChecked()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        holder.time = TimeUtils.paserTimeToYM(model.getModifyTime());

        // The handler captures this position and model, and it is set again on every bind so that
        // recycled cells act on the item they now show.
        holder.mImageView.setOnClickListener(v -> {
            if (selectMode) {
                //管理模式
                List<MediaModel> checkList = new ArrayList<>(seclist);
                String time = StringUtils.format(model.getModifyTime());
                //操作某张图片
                if (!model.isChecked()) {
                    if (isImage) {
                        showImageTipDialog();
                        return;
                    } else {
                        // A video is refused if its duration is below 6000 or above 900000, in the
                        // model's duration units, or if the media probe reports the file as
                        // unreadable or as 4K. Each refusal shows a message and leaves the item
                        // unchecked.
                        if (model.getDuration() < 6000L) {
                            showSelectOneDialog(R.string.App_MediaLib_63);
                            return;
                        }
                        if (model.getDuration() > 900000L) {
                            showSelectOneDialog(R.string.App_MediaLib_195);
                            return;
                        }
                        // The probe is one shared instance, so the path must be set right before
                        // is4K is asked.
                        mInfoUtil.setVideoPath(model.getVideoPath());
                        if (mInfoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_BAD) {
                            ToastUtils.shortToast(R.string.App_MediaLib_197);
                            return;
                        } else if (mInfoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_4K) {
                            showSelectOneDialog(R.string.APP_function_43);
                            return;
                        }
                    }

                    model.setIsChecked(true);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setImageResource(R.mipmap.icon_select);

                    // The item goes into seclist only if no entry there has the same path, so
                    // repeat taps add no duplicate; allSize counts only real additions.
                    boolean contains = false;
                    for (int i = 0; i < checkList.size(); i++) {
                        String modifyTime;
                        if (isImage) {
                            modifyTime = checkList.get(i).getImagePath();
                            if (modifyTime.equals(model.getImagePath())) {
                                contains = true;
                            }
                        } else {
                            modifyTime = checkList.get(i).getVideoPath();
                            if (modifyTime.equals(model.getVideoPath())) {
                                contains = true;
                            }
                        }
                    }

                    if (!contains) {
                        seclist.add(model);
                        FreeEditActivity.allSize ++;
                    }

                    //判断该组是否已全部选中,记录最后一个选中项的位置
                    boolean isFind = false;
                    // Walks list for items with the tapped item's date key. Any unchecked match
                    // ends the walk with isFind false, and once the last checked match is passed,
                    // the first non-matching item stops it. E.g. if group items 4, 5 and 6 are all
                    // checked, isFind ends true, endId is 6 and the walk stops at 7.
                    int endId = 0;
                    for (int i = 0; i < list.size(); i++) {
                        MediaModel current = list.get(i);
                        String itemTime = TimeUtils.paserTimeToYM(current.getModifyTime());
                        if (time.equals(itemTime)) {
                            if (current.isChecked()) {
                                isFind = true;
                                endId = i;
                            } else {
                                isFind = false;
                                break;
                            }
                        } else {
                            if (endId != 0) {
                                if (i > endId) {
                                    break;
                                }
                            }
                        }
                    }

                    // selectedGroups is updated here only when a listener is set.
                    if (isFind) {
                        if (null != listener) {
                            listener.reSetTheGroupCheck(time, position, true);
                            if (!selectedGroups.contains(time)) {
                                selectedGroups.add(time);
                            }
                        }
                    }

                } else {
                    // Removes every selection entry with the item's path and unchecks the item. If
                    // the entry's date key was in selectedGroups, it drops the key and tells the
                    // listener the group is no longer fully checked.
                    for (int i = 0; i < checkList.size(); i++) {

                        if (isImage) {
                            if (checkList.get(i).getImagePath().equals(model.getImagePath())) {
                                seclist.remove(checkList.get(i));
                                model.setIsChecked(false);
                                //删除的这个如果他的分组在selectedGroups里，也删除下
                                String deletegroup = StringUtils.format(checkList.get(i).getModifyTime());
                                if (selectedGroups.contains(deletegroup)) {
                                    selectedGroups.remove(deletegroup);
                                    if (null != listener) {
                                        listener.reSetTheGroupCheck(time, position, false);
                                    }
                                }
                            }
                        } else {
                            if (checkList.get(i).getVideoPath().equals(model.getVideoPath())) {
                                seclist.remove(checkList.get(i));
                                model.setIsChecked(false);
                                //删除的这个如果他的分组在selectedGroups里，也删除下
                                String deletegroup = StringUtils.format(checkList.get(i).getModifyTime());
                                if (selectedGroups.contains(deletegroup)) {
                                    selectedGroups.remove(deletegroup);
                                    if (null != listener) {
                                        listener.reSetTheGroupCheck(time, position, false);
                                    }
                                }
                            }
                        }
                    }
                    // Decremented once for each uncheck tap.
                    FreeEditActivity.allSize --;
                    checkBox.setVisibility(View.GONE);
                }
                //统计总数
                if (null != listener) {
                    // Runs after each accepted toggle to refresh the totals; refused taps return
                    // before they reach it.
                    listener.showPopUp();
                }
            } else {
                //非管理模式进入分享模式
                if (null != listener) {
                    // Outside select mode, the tap position and the whole list go to the listener.
                    listener.onClick(position, list);
                }
            }
        });

        //统计总数
        if (null != listener) {
            // Totals are also refreshed on every bind.
            listener.showPopUp();
        }

        return convertView;
    }

    /**
     * Shows a one-message tip whose button only dismisses it; content is a string resource id.
     */
    private void showSelectOneDialog(int content) {
        MediaTipDialog dialog = new MediaTipDialog(context);
        dialog.setTitle(R.string.App_MediaLib_62);
        dialog.setContent(content);
        dialog.setDialogTipListener(dialog::dismiss);
        dialog.show();
    }

    private void showImageTipDialog() {
        MediaTipDialog dialog = new MediaTipDialog(context);
        dialog.setTitle(R.string.App_MediaLib_62);
        dialog.setContent(R.string.App_MediaLib_201);
        dialog.setDialogTipListener(dialog::dismiss);
        dialog.show();
    }

    /**
     * Holds a grid cell's views; mImageSelect is the check mark that taps and binds show or hide.
     */
    public static class ViewHolder {

        ImageView mImageView;
        ImageView mImageSelect;
        CheckedImageView checkBox;
        TextView mTextLength;
        String time;
    }

    public static class GroupedViewHolder {
        TextView mTextView;
        ImageView mImageView;
        TextView mTextSelect;
    }
}
