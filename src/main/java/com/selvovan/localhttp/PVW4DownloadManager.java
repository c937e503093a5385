/*
 * Runs downloads one at a time from two queues, high priority and low priority, and reports each
 * task's progress and outcome to registered listeners. Each queue is a list of task models kept in
 * step with a list of their URLs, which is used to reject duplicates. Every add method posts the
 * shared DownloadRunnable, which calls startCheckDownloadTask. That method starts a task only when
 * none is current, and it takes the head of the high queue before the low queue. The success,
 * cancel and timeout handlers notify listeners, clear the current task and post the runnable again
 * after 70, so the queues drain in order. When a queue that has served tasks runs empty, a
 * one-time "all done" notice goes to listeners.
 */
package com.selvovan.localhttp;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State lives in instance fields, not in statics, so each instance keeps its own queues, listeners
 * and current task.
 */
public class PVW4DownloadManager {

  protected static final int MAX_FOLLOW_UPS = 5;
  protected static final int DOWNLOAD_MESSAGE_START_DOWNLOAD = 300;
  protected static final int DOWNLOAD_MESSAGE_DOWNLOADING = 300;
  protected final static int DOWNLOAD_MESSAGE_TIMEOUT = 301;
  protected final static int DOWNLOAD_MESSAGE_SUCCESS = 302;
  protected final static int DOWNLOAD_MESSAGE_CANCEL = 303;
  protected final static int DOWNLOAD_MESSAGE_CANCEL_ALL = 304;
  protected final static int DOWNLOAD_MESSAGE_LOW_PRIORITY_ALL = 305;
  protected final static int DOWNLOAD_MESSAGE_HIGH_PRIORITY_ALL = 306;
  protected static final int DOWNLOAD_TIMEOUT = 10 * 1000;
  /**
   * These levels are stored in DownloadModel.mode and reach listeners as their `who` argument, so
   * 1 means high and 2 means low there.
   */
  public final static int LEVEL_HIGH = 1;
  public final static int LEVEL_LOW = 2;
  protected String downloadDir;
  protected String fileName;
  private static final String TAG = "lzqHttp";
  /**
   * mLowPriorityList and mLowPriorityPathList must stay index-aligned: every add and remove
   * touches both at the same position, so element i of the path list is the URL of model i.
   */
  private CopyOnWriteArrayList<DownloadModel> mLowPriorityList = new CopyOnWriteArrayList<>();
  private CopyOnWriteArrayList<String> mLowPriorityPathList = new CopyOnWriteArrayList<>();
  /**
   * Same pairing rule as the low lists; the URL list exists only so that indexOf can test for a
   * duplicate URL.
   */
  private CopyOnWriteArrayList<DownloadModel> mHighPriorityList = new CopyOnWriteArrayList<>();
  private CopyOnWriteArrayList<String> mHighPriorityPathList = new CopyOnWriteArrayList<>();
  /**
   * A non-null value means a task is running, and startCheckDownloadTask returns at once; it is
   * set when a task is taken from a queue, and only the handlers below reset it to null.
   */
  private DownloadModel mCurrentDownloadModel;

  /**
   * Copy-on-write lets the notify loops iterate a snapshot, so a listener may add or remove
   * listeners during a callback without breaking the loop.
   */
  private CopyOnWriteArrayList<AOADownloadListener> mListeners = new CopyOnWriteArrayList<>();

  /**
   * One shared instance is posted from many places, so several pending posts can exist at once;
   * each one re-runs the same guarded check.
   */
  private DownloadRunnable runnable = new DownloadRunnable();
  /**
   * Set when a high task is dequeued and cleared when the high "all done" notice is posted or
   * everything is cancelled, so that notice fires once per batch.
   */
  private boolean canNotifyHighPriority; //是否可以通知高优先
  private boolean canNotifyLowPriority; //是否可以通知低优先

  public void setDownloadDir(String downloadDir) {
    this.downloadDir = downloadDir;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * The constructor is protected, so instances come from subclasses or from this package.
   */
  protected PVW4DownloadManager() {
  }

  public void addLowLevelDownloadTask(String downloadUrl, String filePath,
                                      String fileName) {
    // Passes -1 as the file size, and the model keeps the default offset "0-0".
    Log.w(TAG, "addLowLevelDownloadTask:" + downloadUrl);
    addLowLevelDownloadTask(-1, downloadUrl, filePath, fileName);
  }

  public void addLowLevelDownloadTask(String downloadUrl, String filePath,
                                      String fileName, String file_offset) {
    // Same as the overload above, but the caller's offset string is kept.
    Log.w(TAG, "addLowLevelDownloadTask:" + downloadUrl);
    addLowLevelDownloadTask(-1, downloadUrl, filePath, fileName, file_offset);
  }

  public void addLowLevelDownloadTask(long fileSize, String downloadUrl, String filePath,
                                      String fileName) {
    Log.w(TAG, "addLowLevelDownloadTask:" + downloadUrl);
    // A URL already waiting in the low queue is ignored; the high queue is not checked, so the
    // same URL can wait in both.
    if (mLowPriorityPathList.indexOf(downloadUrl) > -1) {
      return;
    }
    //..避免同一个任务下载两次
    if (mCurrentDownloadModel != null && TextUtils.equals(downloadUrl, mCurrentDownloadModel.download_url)) {
      return;
    }

    DownloadModel model = new DownloadModel(fileSize, downloadUrl, filePath, fileName, LEVEL_LOW);
    // Appending puts the task behind all waiting low tasks; the URL goes at the same index so the
    // two lists stay aligned.
    mLowPriorityList.add(model);
    mLowPriorityPathList.add(downloadUrl);
    // 重新开始一下
    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 0);
  }

  public void addLowLevelDownloadTask(long fileSize, String downloadUrl, String filePath,
                                      String fileName, String file_offset) {
    Log.w(TAG, "addLowLevelDownloadTask:" + downloadUrl);
    // Same duplicate rules as the overload above; only the offset passed to the model differs.
    if (mLowPriorityPathList.indexOf(downloadUrl) > -1) {
      return;
    }
    //..避免同一个任务下载两次
    if (mCurrentDownloadModel != null && TextUtils.equals(downloadUrl, mCurrentDownloadModel.download_url)) {
      return;
    }

    DownloadModel model = new DownloadModel(fileSize, downloadUrl, filePath, fileName, LEVEL_LOW,
            file_offset);
    mLowPriorityList.add(model);
    mLowPriorityPathList.add(downloadUrl);
    // 重新开始一下
    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 0);
  }

  public void addLowLevelDownloadTaskAtFront(String downloadUrl, String filePath,
                                             String fileName) {
    // Passes -1 as the file size and leaves the offset at "0-0".
    Log.w(TAG, "addLowLevelDownloadTaskAtFront---0---:" + downloadUrl);
    addLowLevelDownloadTaskAtFront(-1, downloadUrl, filePath, fileName);
  }

  public void addLowLevelDownloadTaskAtFront(long fileSize, String downloadUrl, String filePath,
                                             String fileName) {
    Log.w(TAG, "addLowLevelDownloadTaskAtFront---1---:" + downloadUrl);
    // A URL already queued is not moved to the front; the call returns and the old position
    // stands.
    if (mLowPriorityPathList.indexOf(downloadUrl) > -1) {
      Log.w(TAG, "addLowLevelDownloadTaskAtFront---2---:" + downloadUrl);
      return;
    }
    //..避免同一个任务下载两次
    if (mCurrentDownloadModel != null && TextUtils.equals(downloadUrl, mCurrentDownloadModel.download_url)) {
      Log.w(TAG, "addLowLevelDownloadTaskAtFront---3---:" + downloadUrl);
      return;
    }
    Log.w(TAG, "addLowLevelDownloadTaskAtFront---4---:" + downloadUrl);
    DownloadModel model = new DownloadModel(fileSize, downloadUrl, filePath, fileName,
            LEVEL_LOW);
    // Both lists insert at index 0, so this task is next in the low queue; if A is queued and B is
    // added here, the order becomes B then A.
    mLowPriorityList.add(0, model);
    mLowPriorityPathList.add(0, downloadUrl);

    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 0);
  }

  public void addLowLevelDownloadTaskAtFront(long fileSize, String downloadUrl, String filePath,
                                             String fileName, String file_offset) {
    Log.w(TAG, "addLowLevelDownloadTaskAtFront---1---:" + downloadUrl);
    if (mLowPriorityPathList.indexOf(downloadUrl) > -1) {
      Log.w(TAG, "addLowLevelDownloadTaskAtFront---2---:" + downloadUrl);
      return;
    }
    //..避免同一个任务下载两次
    if (mCurrentDownloadModel != null && TextUtils.equals(downloadUrl, mCurrentDownloadModel.download_url)) {
      Log.w(TAG, "addLowLevelDownloadTaskAtFront---3---:" + downloadUrl);
      return;
    }
    Log.w(TAG, "addLowLevelDownloadTaskAtFront---4---:" + downloadUrl);
    DownloadModel model = new DownloadModel(fileSize, downloadUrl, filePath, fileName,
            LEVEL_LOW, file_offset);
    // Front insert with an explicit offset; the pairing rule holds because both lists insert at
    // index 0.
    mLowPriorityList.add(0, model);
    mLowPriorityPathList.add(0, downloadUrl);

    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 0);
  }

  /**
   * 默认插在队列后面,除非设置插队优先级
   */
  public void addHighLevelDownloadTask(String downloadUrl, String filePath, String fileName) {
    // Delegates with file size -1.
    Log.w(TAG, "addHighLevelDownloadTask:" + downloadUrl);
    addHighLevelDownloadTask(-1, downloadUrl, filePath, fileName);
  }

  /**
   * 默认插在队列后面,除非设置插队优先级
   */
  public void addHighLevelDownloadTask(String downloadUrl, String filePath, String fileName,
                                       String file_offset) {
    // Delegates with file size -1 and keeps the caller's offset.
    Log.w(TAG, "addHighLevelDownloadTask:" + downloadUrl);
    addHighLevelDownloadTask(-1, downloadUrl, filePath, fileName, file_offset);
  }

  /**
   * 默认插在队列后面,除非设置插队优先级
   */
  public void addHighLevelDownloadTask(long fileSize, String downloadUrl, String filePath,
                                       String fileName) {
    Log.w(TAG, "addHighLevelDownloadTask:" + downloadUrl);
    // Only the high URL list is checked for duplicates; a URL waiting in the low queue can still
    // be added here.
    if (mHighPriorityPathList.indexOf(downloadUrl) > -1) {
      return;
    }
    //..避免同一个任务下载两次
    if (mCurrentDownloadModel != null && TextUtils.equals(downloadUrl, mCurrentDownloadModel.download_url)) {
      return;
    }
    DownloadModel model = new DownloadModel(fileSize, downloadUrl, filePath, fileName,
            LEVEL_HIGH);
    // Appended at the tail; high tasks still all run before any low task, because
    // startCheckDownloadTask drains this list first.
    mHighPriorityList.add(model);
    mHighPriorityPathList.add(downloadUrl);

    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 0);
  }

  /**
   * 默认插在队列后面,除非设置插队优先级
   */
  public void addHighLevelDownloadTask(long fileSize, String downloadUrl, String filePath,
                                       String fileName, String file_offset) {
    Log.w(TAG, "addHighLevelDownloadTask:" + downloadUrl);
    if (mHighPriorityPathList.indexOf(downloadUrl) > -1) {
      return;
    }
    //..避免同一个任务下载两次
    if (mCurrentDownloadModel != null && TextUtils.equals(downloadUrl, mCurrentDownloadModel.download_url)) {
      return;
    }
    DownloadModel model = new DownloadModel(fileSize, downloadUrl, filePath, fileName,
            LEVEL_HIGH, file_offset);
    // Same as the overload above, with the caller's offset stored in the model.
    mHighPriorityList.add(model);
    mHighPriorityPathList.add(downloadUrl);

    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 0);
  }

  public void addHighLevelDownloadTaskAtFront(String downloadUrl, String filePath, String fileName) {
    // Delegates with file size -1 and the default offset.
    Log.w(TAG, "addHighLevelDownloadTaskAtFront:" + downloadUrl);
    addHighLevelDownloadTaskAtFront(-1, downloadUrl, filePath, fileName);
  }

  public void addHighLevelDownloadTaskAtFront(long fileSize, String downloadUrl, String filePath,
                                              String fileName) {
    Log.w(TAG, "addHighLevelDownloadTaskAtFront:" + downloadUrl);
    if (mHighPriorityPathList.indexOf(downloadUrl) > -1) {
      return;
    }
    //..避免同一个任务下载两次
    if (mCurrentDownloadModel != null && TextUtils.equals(downloadUrl, mCurrentDownloadModel.download_url)) {
      return;
    }
    DownloadModel model = new DownloadModel(fileSize, downloadUrl, filePath, fileName,
            LEVEL_HIGH);
    // Index 0 in both lists makes this the very next task to start once the current one ends.
    mHighPriorityList.add(0, model);
    mHighPriorityPathList.add(0, downloadUrl);

    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 0);
  }

  public void addHighLevelDownloadTaskAtFront(long fileSize, String downloadUrl, String filePath,
                                              String fileName, String file_offset) {
    Log.w(TAG, "addHighLevelDownloadTaskAtFront:" + downloadUrl);
    if (mHighPriorityPathList.indexOf(downloadUrl) > -1) {
      return;
    }
    //..避免同一个任务下载两次
    if (mCurrentDownloadModel != null && TextUtils.equals(downloadUrl, mCurrentDownloadModel.download_url)) {
      return;
    }
    DownloadModel model = new DownloadModel(fileSize, downloadUrl, filePath, fileName,
            LEVEL_HIGH, file_offset);
    // Front insert with an explicit offset, keeping both lists aligned.
    mHighPriorityList.add(0, model);
    mHighPriorityPathList.add(0, downloadUrl);

    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 0);
  }

  /**
   * 增加下载状态监听
   */
  public void addAOADownloadListener(AOADownloadListener listener) {
    // The contains check stops one listener from being registered twice, so it would not get each
    // event twice.
    if (!mListeners.contains(listener)) {
      mListeners.add(listener);
    }
  }

  /**
   * 移除下载状态监听
   */
  public void removeAOADownloadListener(AOADownloadListener listener) {
    // Removing a listener that was never added leaves the list unchanged.
    mListeners.remove(listener);
  }

  /**
   * The posted entry point for the scheduler; each run makes one check and starts at most one
   * task.
   */
  private class DownloadRunnable implements Runnable {
    @Override
    public void run() {
      startCheckDownloadTask();
    }
  }

  /**
   * 标记当前任务超时
   */
  public void currentDownloadTaskTimeout(boolean isStopProgressThread) {
    // The flag is ignored; the timeout handler is posted rather than called, so it runs in the
    // same place as the other handlers.
    PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageTimeout());
  }

  /**
   * Restarts the current task with its stored size, URL, folder, name and offset and caller code
   * 3, without clearing it; with no current task it just posts the scheduler after 70.
   */
  protected void retryDownloadCurrentTask(boolean isStopProgressThread) {
    if (null != mCurrentDownloadModel) {
      startDownload(mCurrentDownloadModel.file_size, mCurrentDownloadModel.download_url
              , mCurrentDownloadModel.download_dir, mCurrentDownloadModel.file_name,
              mCurrentDownloadModel.file_offset, 3);
    } else {
      // 重新开始一下
      PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 70L);
    }
  }

  /**
   * 取消当前任务
   */
  public void cancelCurrentDownloadTask(boolean isStopProgressThread) {

  }

  /**
   * 轮询获取下载任务
   */
  private void startCheckDownloadTask() {

    // This guard enforces one task at a time; extra posts of the runnable do nothing while a task
    // is current.
    if (mCurrentDownloadModel != null) return;
    //....如果高优先有任务，那么优先下载
    if (!mHighPriorityList.isEmpty()) {
      // Remembers that the high queue has served a task, so the later empty case knows to post the
      // high "all done" notice.
      canNotifyHighPriority = true;
      // Logs every waiting high URL before the head is taken.
      for (int i = 0; i < mHighPriorityList.size(); i++) {
        Log.w(TAG, "download_url:" + mHighPriorityList.get(i).download_url);
      }
      // The head is removed from both lists together; removing from only one would pair URLs with
      // the wrong models and break duplicate checks.
      mCurrentDownloadModel = mHighPriorityList.remove(0);
      mHighPriorityPathList.remove(0);
      // Caller code 2 marks a start from the high queue, 1 a start from the low queue and 3 a
      // retry; these differ from the listener `who`, where 1 means high.
      startDownload(mCurrentDownloadModel.file_size, mCurrentDownloadModel.download_url,
              mCurrentDownloadModel.download_dir, mCurrentDownloadModel.file_name,
              mCurrentDownloadModel.file_offset, 2);
    } else {
      //....高优先结束
      if (canNotifyHighPriority) {
        // Trace: high holds A and low holds B. A runs; after A succeeds, this branch clears the
        // flag, reposts the runner, posts the high notice and starts B; the reposted run then
        // stops at the guard because B is current.
        canNotifyHighPriority = false;
        //..继续下一个
        PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 0);
        PVW4DownloadHelper.getInstance().getDelivery().post(this::handleDownloadMessageHighPriorityAll);
      }
      // Low tasks start only when the high queue is empty, so a high task added while a low one
      // runs waits until that low task ends.
      if (!mLowPriorityList.isEmpty()) {
        canNotifyLowPriority = true;
        mCurrentDownloadModel = mLowPriorityList.remove(0);
        // Kept in step with the removal above it, as in the high branch.
        mLowPriorityPathList.remove(0);
        startDownload(mCurrentDownloadModel.file_size, mCurrentDownloadModel.download_url,
                mCurrentDownloadModel.download_dir, mCurrentDownloadModel.file_name,
                mCurrentDownloadModel.file_offset, 1);
      } else {
        //......低优先结束
        if (canNotifyLowPriority) {
          canNotifyLowPriority = false;
          PVW4DownloadHelper.getInstance().getDelivery().post(this::handleDownloadMessageLowPriorityAll);
        } else {
          PVW4DownloadHelper.getInstance().getDelivery().post(this::handleDownloadMessageCancelAll);
        }
      }
    }
  }

  protected void handleDownloadingMessage(float progress) {
    // Progress that arrives with no current task is logged and then dropped.
    Log.e(TAG, "handleDownloadingMessage: " + (mCurrentDownloadModel != null) + "=>" + progress);
    if (mCurrentDownloadModel != null) {
      // Progress is only passed through; the current task stays current until success, cancel or
      // timeout.
      notifyDownloading(mCurrentDownloadModel, progress);
    }
  }

  protected void handleDownloadMessageTimeout() {
    Log.e(TAG, "handleDownloadMessageTimeout: ");
    // Listeners are notified before the current task is cleared, because the notice reads that
    // task's fields.
    if (mCurrentDownloadModel != null) {
      notifyDownloadTimeout(mCurrentDownloadModel);
      // Clearing the current task releases the guard in startCheckDownloadTask; the 70 delay
      // posted below then lets the next queued task start.
      mCurrentDownloadModel = null;
    }
    // 重新开始一下
    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 70L);
  }

  protected void handleDownloadMessageCancel() {
    Log.e(TAG, "handleDownloadMessageCancel: ");
    // Same order as timeout: notify, clear, then reschedule.
    if (mCurrentDownloadModel != null) {
      notifyDownloadCancel(mCurrentDownloadModel);
      mCurrentDownloadModel = null;
    }
    // 重新开始一下
    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 70L);
  }

  protected void handleDownloadMessageSuccess() {
    Log.e(TAG, "handleDownloadMessageSuccess: ");
    // The scheduler is posted even when no task was current, so a stray success still moves the
    // queues on.
    if (mCurrentDownloadModel != null) {
      notifyDownloadSuccess(mCurrentDownloadModel);
      mCurrentDownloadModel = null;
    }

    // 重新开始一下
    PVW4DownloadHelper.getInstance().getDelivery().postDelayed(runnable, 70L);
  }

  /**
   * Also clears the current task, so after a cancel-all the next add can start a task at once.
   */
  private void handleDownloadMessageCancelAll() {
    Log.e(TAG, "handleDownloadMessageCancelAll: ");
    notifyCancelAll();
    mCurrentDownloadModel = null;
  }

  private void handleDownloadMessageLowPriorityAll() {
    //..低优先下载完成
    Log.e(TAG, "handleDownloadMessageLowPriorityAll: ");
    // Clears the current task as well, so the scheduler's guard is open again.
    notifyOnLowPriorityDownloadAll();
    mCurrentDownloadModel = null;
  }

  private void handleDownloadMessageHighPriorityAll() {
    // Unlike the low and cancel-all handlers, this one leaves the current task unchanged, because
    // a low task may already have started.
    Log.e(TAG, "handleDownloadMessageHighPriorityAll: ");
    notifyOnHighPriorityDownloadAll();
  }

  /**
   * 通知所有监听器：下载中
   */
  private void notifyDownloading(DownloadModel downloadModel, float progress) {
    // Each listener gets the task's URL, folder, name, level (mode) and progress; the isEmpty
    // check only skips the loop.
    CopyOnWriteArrayList<AOADownloadListener> listeners = mListeners;
    Log.e(TAG, "notifyDownloading: " + listeners.size() + "->" + progress);
    if (!listeners.isEmpty()) {
      for (AOADownloadListener listener : listeners) {
        listener.downloading(downloadModel.download_url, downloadModel.download_dir,
                downloadModel.file_name, downloadModel.mode, progress);
      }
    }
  }

  /**
   * 通知所有监听器：下载成功
   */
  private void notifyDownloadSuccess(DownloadModel downloadModel) {
    // Fires downloadSuccess with the finished task's fields and its level as `who`.
    CopyOnWriteArrayList<AOADownloadListener> listeners = mListeners;
    if (!listeners.isEmpty()) {
      for (AOADownloadListener listener : listeners) {
        listener.downloadSuccess(downloadModel.download_url, downloadModel.download_dir,
                downloadModel.file_name, downloadModel.mode);
      }
    }
  }

  /**
   * 通知所有监听器：下载取消
   */
  private void notifyDownloadCancel(DownloadModel downloadModel) {
    // Fires downloadCancel for the task that was current when the cancel handler ran.
    CopyOnWriteArrayList<AOADownloadListener> listeners = mListeners;
    if (!listeners.isEmpty()) {
      for (AOADownloadListener listener : listeners) {
        listener.downloadCancel(downloadModel.download_url, downloadModel.download_dir,
                downloadModel.file_name, downloadModel.mode);
      }
    }
  }

  /**
   * 通知所有监听器：下载超时
   */
  private void notifyDownloadTimeout(DownloadModel downloadModel) {
    // Fires downloadTimeout; the task is not re-queued, and the scheduler moves on to the next
    // task.
    CopyOnWriteArrayList<AOADownloadListener> listeners = mListeners;
    if (!listeners.isEmpty()) {
      for (AOADownloadListener listener : listeners) {
        listener.downloadTimeout(downloadModel.download_url, downloadModel.download_dir,
                downloadModel.file_name, downloadModel.mode);
      }
    }
  }

  /**
   * 通知所有监听器：取消所有
   */
  private void notifyCancelAll() {
    // Carries no task data, since it reports the state of the whole manager.
    CopyOnWriteArrayList<AOADownloadListener> listeners = mListeners;
    if (!listeners.isEmpty()) {
      for (AOADownloadListener listener : listeners) {
        listener.onCancelAll();
      }
    }
  }

  /**
   * 通知低优先下载完成
   */
  private void notifyOnLowPriorityDownloadAll() {
    // Sent once per batch, guarded by canNotifyLowPriority.
    CopyOnWriteArrayList<AOADownloadListener> listeners = mListeners;
    if (!listeners.isEmpty()) {
      for (AOADownloadListener listener : listeners) {
        listener.onLowPriorityDownloadAll();
      }
    }
  }

  /**
   * 通知高优先下载完成
   */
  private void notifyOnHighPriorityDownloadAll() {
    // Sent once per batch, guarded by canNotifyHighPriority.
    CopyOnWriteArrayList<AOADownloadListener> listeners = mListeners;
    if (!listeners.isEmpty()) {
      for (AOADownloadListener listener : listeners) {
        listener.onHighPriorityDownloadAll();
      }
    }
  }

  public void startDownload(long fileSize, String downloadUrl, String filePath, String fileName,
                            String file_offset, int who) {
    // Here the method only logs the caller code (1 low, 2 high, 3 retry); nothing reports an
    // outcome until a handler above is called.
    Log.w(TAG, "who download:" + who);
  }

  /**
   * 取消所有下载任务
   */
  public void cancelAllDownload(boolean isStopProgressThread) {
    // Resetting both flags first means that the next empty-queue check posts cancel-all rather
    // than an "all done" notice.
    this.canNotifyHighPriority = false;
    this.canNotifyLowPriority = false;
    // Each model list and its URL list are cleared together, so they stay aligned at size zero.
    mLowPriorityList.clear();
    mLowPriorityPathList.clear();
    mHighPriorityList.clear();
    mHighPriorityPathList.clear();
    cancelCurrentDownloadTask(isStopProgressThread);
    // The posted cancel-all handler notifies listeners and sets the current task to null.
    PVW4DownloadHelper.getInstance().getDelivery().post(() -> handleDownloadMessageCancelAll());
  }

  /**
   * 取消所有下载任务
   */
  public void cancelMediaAllDownload(boolean isStopProgressThread) {
    // Clears the queues and flags like cancelAllDownload, but posts no cancel-all notice and
    // leaves the current task as it is; the guard stays closed until a handler clears it.
    this.canNotifyHighPriority = false;
    this.canNotifyLowPriority = false;
    mLowPriorityList.clear();
    mLowPriorityPathList.clear();
    mHighPriorityList.clear();
    mHighPriorityPathList.clear();
    cancelCurrentDownloadTask(isStopProgressThread);
  }


  /**
   * Holds one queued or running task; every value is copied to listeners and to startDownload.
   */
  private static class DownloadModel {

    public long file_size;
    public String file_name;
    public String download_url;
    public String download_dir;
    /**
     * "0-0" is used whenever a constructor without an offset runs.
     */
    public String file_offset = "0-0";
    public int mode;

    public DownloadModel(long file_size, String download_url, String download_dir,
                         String file_name, int mode) {
      this.file_size = file_size;
      this.download_url = download_url;
      this.download_dir = download_dir;
      this.file_name = file_name;
      this.mode = mode;
    }

    public DownloadModel(long file_size, String download_url, String download_dir,
                         String file_name, int mode, String file_offset) {
      this.file_size = file_size;
      this.download_url = download_url;
      this.download_dir = download_dir;
      this.file_name = file_name;
      this.mode = mode;
      this.file_offset = file_offset;
    }
  }

  /**
   * The `who` argument of each callback receives DownloadModel.mode, so it is LEVEL_HIGH or
   * LEVEL_LOW.
   */
  public interface AOADownloadListener {
    /**
     * 下载中
     */
    void downloading(String fileUrl, String filePath, String fileName, int who, float progress);

    /**
     * 下载成功
     */
    void downloadSuccess(String fileUrl, String filePath, String fileName, int who);

    /**
     * 下载取消
     */
    void downloadCancel(String fileUrl, String filePath, String fileName, int who);

    /**
     * 下载超时
     */
    void downloadTimeout(String fileUrl, String filePath, String fileName, int who);

    /**
     * 取消所有
     */
    void onCancelAll();

    /**
     * 所有低优先下载完成
     */
    void onLowPriorityDownloadAll();

    /**
     * 所有高优先下载完成
     */
    void onHighPriorityDownloadAll();
  }
}
