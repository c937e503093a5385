/*
 * Groups the map callback interfaces as nested types of one holder class. They cover marker,
 * polyline and info window clicks, marker drags, map clicks and long presses, camera moves, touch
 * events, map loading, geocoding results, location updates and operations that finish or are
 * cancelled. Implementers pick only the interfaces they need, and the outer class itself has no
 * state or methods.
 */
package com.selvovan.base.nationmap.listener;

import android.location.Location;
import android.view.MotionEvent;

import com.selvovan.base.nationmap.interfaces.INationMarker;
import com.selvovan.base.nationmap.interfaces.INationPolyline;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.base.nationmap.model.NationLocation;

public class OnNationMapListener {

    /**
     * marker 点击回调接口
     */
    public interface OnMarkerClickListener {
        void onMarkerClick(INationMarker marker);
    }

    /**
     * Marker 点击回调接口
     */
    public interface OnMarkerTypeClickListener {
        void onMarkerClick(INationMarker marker);

        /**
         * Fish, bubble and interest clicks report only a coordinate, while onMarkerClick receives
         * the marker object itself.
         */
        void onFishMarkerClick(NationLatLng latLng);

        void onFishBubbleClick(NationLatLng latLng);

        void onInterestMarkerClick(NationLatLng latLng);
    }

    /**
     * Polyline 点击回调接口
     */
    public interface OnPolylineClickListener {
        void onPolylineClick(INationPolyline polyline);
    }

    /**
     * 地图长按监听器
     */
    public interface OnMapLongClickListener {
        void onMapLongClick(NationLatLng latLng);
    }

    /**
     * 地图单击监听器
     */
    public interface OnMapClickListener {
        void onMapClick(NationLatLng latLng);
    }


    /**
     * InfoWindow 点击回调接口
     */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(INationMarker marker);
    }

    /**
     * Marker 拖拽回调接口
     */
    public interface OnMarkerDragListener {

        void onMarkerDragStart(INationMarker marker);

        void onMarkerDrag(INationMarker marker);

        void onMarkerDragEnd(INationMarker marker);

    }


    /**
     * 地图中心点定位回调接口
     */
    public interface OnLocationChangedListener {
        void onLocationChanged(NationLocation location);
    }

    /**
     * Receives the platform android.location.Location, whereas OnLocationChangedListener receives
     * the module's own NationLocation.
     */
    public interface OnMyLocationChangeListener {
        /**
         * 定位信息回调函数。
         *
         * @param location 定位信息。
         */
        void onMyLocationChange(Location location);
    }

    /**
     * Both callbacks carry the zoom level, and the finish callback also says whether the camera
     * move was animated.
     */
    public interface OnCameraChangeListener {
        /**
         * 地图开始滑动或缩放时，触发此方法
         */
        void onCameraChange(float zoom);

        /**
         * 地图滑动或缩放完成时触发此方法
         */
        void onCameraChangeFinish(boolean isAnimation, float zoom);

    }


    /**
     * 地图手势的触摸事件回调接口
     */
    public interface OnMapTouchListener {
        /**
         * 地图手势的触摸事件回调。
         */
        void onTouch(MotionEvent event);
    }

    /**
     * 地图加载事件回调接口
     */
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    /**
     * 地址信息回调接口
     */
    public interface OnGeocodeSearchListener {
        void onGeocodeSearched();

        /**
         * Delivers the address string together with a latitude and longitude as separate doubles.
         */
        void onRegeocodeSearched(String address, double lat, double lng);
    }

    /**
     * Pair of callbacks for an operation that either completes or is cancelled.
     */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

}
