/*
 * Keeps one FIFO queue per integer track index, created on first put, so items for each track come
 * back in insertion order.
 */
package com.galvavio.edit.utils.mp4;

import android.util.SparseArray;

import java.util.concurrent.LinkedBlockingQueue;

public class DataArray<T> {

  private SparseArray<LinkedBlockingQueue<T>> dataArray;

  public DataArray() {
    dataArray = new SparseArray<>();
  }

  // 放入数据
  public void put(int trackIndex, T data) {
    if (dataArray.indexOfKey(trackIndex) < 0) {
      dataArray.append(trackIndex, new LinkedBlockingQueue<T>());
    }
    dataArray.get(trackIndex).add(data);
  }

  // 获取数据
  public T poll(int trackIndex) {
    // Returns null both for a track never put and for an empty queue.
    return dataArray.indexOfKey(trackIndex) >= 0 ? dataArray.get(trackIndex).poll() : null;
  }

  public void clear() {
    dataArray.clear();
  }
}
