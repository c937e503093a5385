/*
 * Drives a media grid in which date title rows and media rows share one list. Title rows are items
 * with asset type 99 and get view type 1; all other items are content rows with view type 2. In
 * select mode, tapping a content row toggles that item, and tapping a title's group button toggles
 * the whole date group. Both paths keep mSelects and the title state in step and report the result
 * to BtnEnableListener. Date groups are built from mOriginList off the main thread. Content rows
 * with no local thumbnail queue a download, and the shared download manager's success callback
 * renames the file and refreshes that row. release() must be called so the manager stops holding
 * this adapter.
 */
package com.selvovan.media.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.media.R;
import com.selvovan.media.ui.activity.MediaLibPreviewActivity;
import com.selvovan.media.utils.MediaLibDataManager;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.jingbin.library.ByRecyclerView;
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter;
import me.jingbin.library.adapter.BaseByViewHolder;

public class MediaLibAdapter extends BaseByRecyclerViewAdapter<MediaLib, BaseByViewHolder<MediaLib>> {

    /**
     * Used for the preview activity launch; the item views use their own context.
     */
    private Context mContext;
    /**
     * Rows as displayed, title rows included, so adapter positions index this list directly.
     */
    private ArrayList<MediaLib> mDataList;
    private boolean isSelect;
    /**
     * Currently selected content items; only content rows are added here, never title rows.
     */
    private ArrayList<MediaLib> mSelects;
    /**
     * Media items only, without title rows; used for grouping and as the preview list.
     */
    private ArrayList<MediaLib> mOriginList;
    /**
     * Rows waiting for a thumbnail, keyed by the temp file name given to the download task. It is
     * synchronized because the success callback posts its UI work and so may run off the main
     * thread.
     */
    private Map<String, MediaLib> mFreshMap;
    private BtnEnableListener mEnableListener;
    /**
     * Create-time key to the items of that date; it is empty until the background grouping
     * completes.
     */
    private Map<String, List<MediaLib>> mGroupMap;
    private PVW4DownloadManager mDownManager;
    private PVW4DownloadManager.AOADownloadListener mDownloadListener;
    /**
     * Library filter used by isCollected and getSelectSize: 3 is the video library and 2 the image
     * library, per the code's own comments.
     */
    private int mMediaType = 1;

    public MediaLibAdapter(Context mContext, ArrayList<MediaLib> mDataList, boolean isSelect, ArrayList<MediaLib> mOriginList) {
        super(mDataList);
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.isSelect = isSelect;
        this.mOriginList = mOriginList;

        mSelects = new ArrayList<>();
        mFreshMap = Collections.synchronizedMap(new HashMap<>());
        mGroupMap = new HashMap<>();

        // Grouping runs on an io thread, so mGroupMap may still be empty after the constructor
        // returns.
        generalGroupMap();

        // Both utilities return a PVW4DownloadManager, so everything after this line is
        // independent of the connection type.
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) { // 如果是AOA连接
            mDownManager = PVW4DownloadAOAUtils.get();
        } else { // 其他连接方式
            mDownManager = PVW4DownloadHttpUtils.get();
        }

        // The listener is kept in a field so release() can remove the same instance.
        mDownManager.addAOADownloadListener(mDownloadListener = new PVW4DownloadManager.AOADownloadListener() {
            @Override
            public void downloading(String url, String path, String name, int type, float percent) {
                Logger.t("media---").w("MediaLibAdapter downloading= " + percent);
            }

            @Override
            public void downloadSuccess(String url, String path, String name, int type) {
                Logger.t("media---").w("downloadSuccess " + type );
                // The manager is shared, so only type 1 results whose name this adapter queued in
                // mFreshMap are handled; names from other adapters are ignored.
                if (type == 1) {
                    if (mFreshMap.containsKey(name)) {
                        // The file arrives under its temp name and is renamed without "temp", for
                        // example "xtemp.jpg" becomes "x.jpg". String.replace removes every
                        // occurrence of "temp", not just one.
                        FileUtils.renameTo(path+name, path+name.replace("temp", ""));
                        MediaLib lib = mFreshMap.get(name);
                        mFreshMap.remove(name);
                        // Posting onto the RecyclerView moves the notify onto the main thread; the
                        // row index is looked up at run time, so the new thumbnail is found on
                        // rebind.
                        getRecyclerView().post(()-> notifyItemChanged(mDataList.indexOf(lib)));

                    }
                }
            }

            @Override
            public void downloadCancel(String url, String path, String name, int type) {
                Logger.t("media---").w("MediaLibAdapter downloadCancel");
            }

            @Override
            public void downloadTimeout(String url, String path, String name, int type) {
                Logger.t("media---").w("MediaLibAdapter downloadTimeout");
            }

            @Override
            public void onCancelAll() {
                Logger.t("media---").w("MediaLibAdapter onCancelAll");
            }

            @Override
            public void onLowPriorityDownloadAll() {
                Logger.t("media---").w("MediaLibAdapter onLowPriorityDownloadAll");
            }

            @Override
            public void onHighPriorityDownloadAll() {
                Logger.t("media---").w("MediaLibAdapter onHighPriorityDownloadAll");
            }
        });
    }

    /**
     * Changes only what later isCollected and getSelectSize calls report; it does not redraw or
     * notify.
     */
    public void setCurrentMediaType(int type){
        mMediaType= type;
    }

    @Override
    public int getItemViewType(int position) {
        return (getItemData(position).getAssetType() == 99) ? 1 : 2;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Click handling is installed only under a GridLayoutManager, and the cast assumes the
        // view is a ByRecyclerView.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ByRecyclerView byRecyclerView = (ByRecyclerView) recyclerView;
            byRecyclerView.setOnItemClickListener((childView, position) -> {
                // Title rows ignore row clicks; their group button goes through the child click
                // listener instead.
                if (getItemViewType(position) == 2) {
                    if (isSelect) { //选择
                        updateSelectStatus(position);
                    } else { // 单击预览
                        MediaLibDataManager.getInstance().setMediaPreData(mOriginList);
                        // Positions in mDataList count title rows, so the clicked item is mapped
                        // to its index in the title-free mOriginList that the preview receives.
                        MediaLibPreviewActivity.goInTo(mContext, mOriginList.indexOf(mDataList.get(position)));
                    }
                }
            });
            // Fires for the media_group_select view registered by TitleHolder, so the position is
            // a title row's.
            byRecyclerView.setOnItemChildClickListener((childView, position) -> notifyGroupSelectStatus(position));
        }

    }

    @NonNull
    @Override
    public BaseByViewHolder<MediaLib> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (1 == viewType) ?
                new TitleHolder(parent, R.layout.media_item_title) :
                new ViewHolder(parent, R.layout.media_item_content);
    }

    /**
     * Groups mOriginList by getCreate_time on an io thread, skipping items with an empty key. The
     * result replaces mGroupMap on the main looper. With a null or empty origin list it returns
     * early and the current map is kept.
     */
    public void generalGroupMap() {
        if (mOriginList == null || mOriginList.size() == 0) {
            return;
        }

        // Clearing right away means group clicks made while regrouping runs act on no group rather
        // than stale ones.
        if (mGroupMap != null && mGroupMap.size() > 0) {
            mGroupMap.clear();
        }

        Observable.fromIterable(mOriginList)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<MediaLib>() {
                    // Each subscription collects into its own map, so the io thread never writes
                    // mGroupMap.
                    private final Map<String, List<MediaLib>> groups = new HashMap<>();

                    @Override
                    public void onNext(@NonNull final MediaLib medias) {
                        String key = medias.getCreate_time();
                        if (!TextUtils.isEmpty(key)) {
                            if (groups.containsKey(key)) {
                                Objects.requireNonNull(groups.get(key)).add(medias);
                            } else {
                                List<MediaLib> list = new ArrayList<>();
                                list.add(medias);
                                groups.put(key, list);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull final Throwable e) {
                        if (e != null) {
                            Logger.e(Objects.requireNonNull(e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The finished map is swapped in on the main looper, where the click
                        // handlers read mGroupMap.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            mGroupMap.clear();
                            mGroupMap.putAll(groups);
                        });
                    }
                });
    }

    /**
     * Assumes a group's items sit right after its title in mDataList, in the same order as the
     * group list. Example: an item at position 7 that is index 2 in its group has its title at 7 -
     * 2 - 1 = 4.
     */
    private void notifyTitleSelectStatus(int position, int pos, boolean isSelect) {
        int titlePosition = position - pos - 1;

        mDataList.get(titlePosition).setSelected(isSelect);
        notifyItemChanged(titlePosition);
    }

    /**
     * Called with a title row's position. It flips the title's selected flag, copies the new state
     * to each item of that date, and adds or removes each one from mSelects without duplicates.
     */
    public void notifyGroupSelectStatus(int position) {
        final MediaLib medias = mDataList.get(position);
        if (medias == null) return;

        String key = medias.getCreate_time();
        final boolean isSelected = medias.isSelected();

        medias.setSelected(!isSelected);
        // If the group is missing, for example before grouping completes, only the title's flag
        // changes and nothing is notified.
        if (mGroupMap.containsKey(key)) {
            List<MediaLib> list = mGroupMap.get(key);
            if (list == null || list.size() == 0) return;

            for (int i = 0; i < list.size(); i++) {
                final MediaLib item = list.get(i);
                item.setSelected(medias.isSelected());
                if (mSelects.contains(item)) {
                    if (!medias.isSelected()) {
                        mSelects.remove(item);
                    }
                } else {
                    if (medias.isSelected()) {
                        mSelects.add(item);
                    }
                }
            }

            // Refreshes the title and the rows after it. Example: a title at 4 with 3 items
            // refreshes positions 4 through 7.
            notifyItemRangeChanged(position, list.size() + 1);
            if (mEnableListener != null) {
                mEnableListener.btnEnable(isCollected(), getSelectSize());
            }
        }
    }

    /**
     * Toggles one content item, updates mSelects, and changes the title only when the group
     * crosses into or out of fully selected.
     */
    private void updateSelectStatus(int position) {
        final MediaLib medias = mDataList.get(position);
        medias.setSelected(!medias.isSelected());
        notifyItemChanged(position);

        // 判断当前日期组是否全选,如全选更新 title 状态
        List<MediaLib> dateList = mGroupMap.get(medias.getCreate_time());
        // With no group for this date, the item's membership in mSelects is simply toggled and the
        // title is left alone.
        if (dateList == null) {
            if (mSelects.contains(medias)) {
                mSelects.remove(medias);
            } else {
                mSelects.add(medias);
            }
            if (mEnableListener != null) {
                mEnableListener.btnEnable(isCollected(), getSelectSize());
            }
            return;
        }

        // The count is taken after the toggle, so it already includes the new state of the clicked
        // item.
        int sum = dateList.size();
        int count = 0;
        for (int i = 0; i < sum; i++) {
            MediaLib media = dateList.get(i);
            if (media.isSelected()) {
                count++;
            }
        }

        // The item being in mSelects means it was selected before this click and is now
        // deselected. A count of sum - 1 means every other item is still selected, so the group
        // was full until now. Example: a group of 4 with all selected, then one tapped, gives
        // count 3 = 4 - 1 and the title clears.
        if (mSelects.contains(medias)) {
            mSelects.remove(medias);
            if (count == sum - 1) { //当前组非全选,更新 title 状态为 未选中
                notifyTitleSelectStatus(position, dateList.indexOf(medias), false);
            }
        } else {
            mSelects.add(medias);
            // Newly selected: count equal to sum means this click completed the group. Example:
            // with 3 of 4 selected, tapping the fourth makes count 4 and the title is set.
            if (count == sum) { //当前组全选，更新 title 状态为 全选中
                notifyTitleSelectStatus(position, dateList.indexOf(medias), true);
            }
        }

        if (mEnableListener != null) {
            mEnableListener.btnEnable(isCollected(), getSelectSize());
        }
    }

    public Map<String, List<MediaLib>> getGroupMap() {
        return mGroupMap;
    }

    /**
     * Entering or leaving select mode clears every row's flag, titles included, and empties
     * mSelects. The full rebind also shows or hides each title's group button.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        for (int i = 0; i < mDataList.size(); i++) {
            MediaLib media = mDataList.get(i);
            media.setSelected(false);
        }

        mSelects.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers see and cause later changes.
     */
    public ArrayList<MediaLib> getSelectList() {
        return mSelects;
    }

    /**
     * Later toggles mutate the list passed in here. It is not checked against the rows' selected
     * flags.
     */
    public void setSelectList(ArrayList<MediaLib> selects) {
        mSelects = selects;
    }

    /**
     * Returns true only when at least one selected item belongs to the current library and every
     * such item has collected != 0. Library 3 considers only videos (asset type < 4), and library
     * 2 considers only non-videos. Library 4 counts each item without checking collected, and
     * other values require every selected item to be collected. Example: library 2 with a selected
     * video and a collected photo skips the video, accepts the photo, and returns true.
     */
    public boolean isCollected() {
        if (mSelects == null || mSelects.isEmpty()) {
            return false;
        }

        // true once at least one selected item matching the current library was checked
        boolean anyMatched = false;
        for (MediaLib media : mSelects) {
            boolean isVideo = media.getAssetType() < 4;
            int collected = media.getCollected();
            if (mMediaType == 3) {  // 视频库
                if (!isVideo) {
                    continue;
                }
                if (collected == 0) {  //选中列表有一个未收藏则支持全部收藏
                    return false;
                }
            } else if (mMediaType == 2) {  // 图片库
                if (isVideo) {
                    continue;
                }
                if (collected == 0) {  //选中列表有一个未收藏则支持全部收藏
                    return false;
                }
            } else if (mMediaType != 4 && collected == 0) {
                return false;
            }
            anyMatched = true;
        }

        return anyMatched;
    }

    /**
     * Returns either the whole selection size or 0. In library 3 it returns the size if any
     * selected item is a video, otherwise 0. In library 2 it does the same for any non-video. In
     * library 4 it returns the size if any item has collected == 1, otherwise 0. Any other library
     * value reaches the continue for every item, leaves isLike false and returns the size.
     * Example: library 3 with only two photos selected returns 0.
     */
    public int getSelectSize() {
        int size = 0;
        if (mSelects == null || mSelects.size() <= 0) {
            return size;
        }

        boolean isLike = false;
        for (MediaLib media : mSelects) {
            boolean isVideo = media.getAssetType() < 4;

            if (mMediaType == 3) {  // 视频库
                if (isVideo) {
                    return mSelects.size();
                }
            } else if (mMediaType == 2) {  // 图片库
                if (!isVideo) {
                    return mSelects.size();
                }
            } else {
                if (mMediaType != 4) {
                    continue;
                }
                if (media.getCollected() == 1) {
                    return mSelects.size();
                }
            }
            isLike = true;
        }

        if (!isLike) {
            size = mSelects.size();
        }

        return size;
    }

    private class ViewHolder extends BaseByViewHolder<MediaLib> {

        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        protected void onBaseBindView(BaseByViewHolder<MediaLib> holder, MediaLib medias, int position) {
            // The duration label shows only for videos (asset type < 4); the check, like and
            // download markers follow the item's flags.
            holder.setText(R.id.media_time, TimeUtils.returnMediaTime(medias.getDuration()))
                    .setVisible(R.id.media_time, medias.getAssetType() < 4)//视频
                    .setVisible(R.id.media_check, medias.isSelected())
                    .setVisible(R.id.media_like_icon, medias.getCollected() == 1)
                    .setVisible(R.id.media_icon_down, medias.isDone());

            ImageView item = holder.getView(R.id.media_image);
            // DiskCacheStrategy.NONE keeps Glide from writing a disk cache, so each bind loads the
            // thumbnail from its path.
            if (medias.isThmExist()) {
                Glide.with(holder.itemView.getContext())
                        .load(medias.getThmPath())
                        .placeholder(R.mipmap.image_item_default)
                        .error(R.mipmap.image_item_default)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(item);
                Logger.t("media---").w("MediaLibAdapter image-state-1= " + medias.isThmExist());
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(R.mipmap.image_item_default)
                        .into(item);

                // Registering under the temp name lets downloadSuccess find this item and refresh
                // its row.
                mFreshMap.put(medias.getTempThmName(), medias);

                // Only photos (asset type >= 4) whose pre pos is not "0-0", compared ignoring
                // case, pass getThmPos. Videos and all other cases pass "0-0".
                String thm_pos = "0-0";
                if (medias.getAssetType() >= 4 && !"0-0".equalsIgnoreCase(medias.getPrePos())) {
                    thm_pos = medias.getThmPos();
                }
                Logger.t("media---").w("MediaLibAdapter image-state-2= " + medias.isThmExist());
                mDownManager.addHighLevelDownloadTask(medias.getThumbPath(), FileUtils.getAP03ThmDir(), medias.getTempThmName(), thm_pos);
            }

            Logger.t("media---").w("MediaLibAdapter image-state-3= " + medias.isThmExist());
        }
    }

    private class TitleHolder extends BaseByViewHolder<MediaLib> {

        TitleHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        protected void onBaseBindView(BaseByViewHolder<MediaLib> holder, MediaLib medias, int position) {
            // The group button's text and color follow the title's selected flag. It is visible
            // only in select mode, and its click reaches notifyGroupSelectStatus through the child
            // click listener.
            holder.setText(R.id.media_title, medias.getCreateDate())
                    .setText(R.id.media_group_select, medias.isSelected() ? holder.itemView.getContext().getString(R.string.App_MediaLib_23) : holder.itemView.getContext().getString(R.string.AP03_DV_MediaLib_9_1))
                    .setTextColor(R.id.media_group_select, medias.isSelected() ? holder.itemView.getContext().getResources().getColor(R.color.blue) : holder.itemView.getContext().getResources().getColor(R.color.white))
                    .setVisible(R.id.media_group_select, isSelect)
                    .addOnClickListener(R.id.media_group_select);
        }
    }

    /**
     * Called after each selection change with isCollected() and getSelectSize() as the two
     * arguments.
     */
    public interface BtnEnableListener {
        void btnEnable(boolean mIsConnected, int mSelectSize);
    }

    /**
     * Detaches this adapter from the shared download manager; the owner calls it when it is destroyed.
     */
    public void release() {
        mDownManager.removeAOADownloadListener(mDownloadListener);
    }

    public void setBtnEnableListener(BtnEnableListener enableListener) {
        mEnableListener = enableListener;
    }
}
