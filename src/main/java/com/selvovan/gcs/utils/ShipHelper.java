/*
 * Builds local file names for ship media items by hashing each item's path, or its thumbnail path,
 * together with its size through MD5Utils, then adding a suffix, so the same item always maps to
 * the same name. The plain, thumbnail and LRV names each have a temp variant that puts "temp"
 * before the dot, which keeps a partial file's name apart from the finished one.
 */
package com.selvovan.gcs.utils;

import com.selvovan.gcs.model.ship.ShipMediaImageModel;

public class ShipHelper {
	private static final String TAG = ShipHelper.class.getSimpleName();

	public static String getFileNameByModel(ShipMediaImageModel vo) {
		// Example: path "/a.MP4" and size 100 hash the text "/a.MP4100"; the result is that hash,
		// a dot, then the full filename, so the filename's own extension is kept.
		String signature = MD5Utils.encode(vo.getPath() + vo.getSize());
		return signature + "." + vo.getFilename();
	}

	public static String getTempFileNameByModel(ShipMediaImageModel vo) {
		String signature = MD5Utils.encode(vo.getPath() + vo.getSize());
		return signature + "temp." + vo.getFilename();
	}

	public static String getThmFileNameByModel(ShipMediaImageModel vo) {
		String path = vo.getThmfile();
		// The extension is whatever follows the last dot of the thumbnail path; with no dot,
		// lastIndexOf gives -1 and the whole path becomes the extension.
		String type = path.substring(path.lastIndexOf(".") + 1);
		String signature = MD5Utils.encode(vo.getThmfile() + vo.getSize());
		return signature + "." + type;
	}

	public static String getTempThmFileNameByModel(ShipMediaImageModel vo) {
		String path = vo.getThmfile();
		String type = path.substring(path.lastIndexOf(".") + 1);
		String signature = MD5Utils.encode(vo.getThmfile() + vo.getSize());
		return signature + "temp." + type;
	}

	public static String getLRVFileNameByModel(ShipMediaImageModel vo) {
		String path = vo.getPath();
		String type = path.substring(path.lastIndexOf(".") + 1);
		String signature = MD5Utils.encode(vo.getPath() + vo.getSize());
		return signature + ".LRV";
	}

	public static String getTempLRVFileNameByModel(ShipMediaImageModel vo) {
		String path = vo.getThmfile();
		String signature = MD5Utils.encode(vo.getPath() + vo.getSize());
		return signature + "temp.LRV";
	}

	public static String getFileSignatureByModel(ShipMediaImageModel vo) {
		String signature = MD5Utils.encode(vo.getPath() + vo.getSize());
		return signature + "." + vo.getFilename();
	}

	public static String getFileThumbSignatureByModel(ShipMediaImageModel vo) {
		// Adding "cache" to the hashed text gives a different signature from
		// getFileSignatureByModel for the same item.
		String signature = MD5Utils.encode(vo.getPath() + vo.getSize() + "cache");
		return signature + "." + vo.getFilename();
	}

	public static String getFileDownloadTag(ShipMediaImageModel vo) {
		return getFileNameByModel(vo);
	}

}
