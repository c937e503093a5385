/*
 * Lazily created, process-wide holder for the Retrofit air-map service and three shared location
 * objects. The constructor builds the service from the global base URL and creates empty user and
 * aircraft locations. The unlock location stays null until a caller sets it. Setters replace the
 * shared references outright, so callers holding an earlier object keep the old one.
 */
package com.selvovan.map.manager;

import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.net.RetrofitUtil;
import com.selvovan.map.inter.AirMapApi;
import com.selvovan.sdk.dto.MapLocationDto;

public final class AirMapManager {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AirMapManager sAirMapManager = null;

    private AirMapApi mAirMapApi;

    private MapLocationDto userLocationDto;
    private MapLocationDto aircraftLocationDto;
    /**
     * Not created in the constructor, so getUnLockLocationDto returns null until
     * setUnLockLocationDto is called.
     */
    private MapLocationDto unLockLocationDto;

    private AirMapManager() {
        mAirMapApi = RetrofitUtil.getInstance().getGsonService(AirMapApi.class, Ap03GlobalConfig.getBaseUrl());
        userLocationDto = new MapLocationDto();
        aircraftLocationDto = new MapLocationDto();
    }

    public static AirMapManager getInstance() {
        if (sAirMapManager == null) {
            synchronized (AirMapManager.class) {
                if (sAirMapManager == null) {
                    sAirMapManager = new AirMapManager();
                }
            }
        }
        return sAirMapManager;
    }

    public AirMapApi getAirMapApi() {
        return mAirMapApi;
    }

    public MapLocationDto getUserLocationDto() {
        return userLocationDto;
    }

    public void setUserLocationDto(MapLocationDto userLocationDto) {
        this.userLocationDto = userLocationDto;
    }

    public MapLocationDto getAircraftLocationDto() {
        return aircraftLocationDto;
    }

    public void setAircraftLocationDto(MapLocationDto aircraftLocationDto) {
        this.aircraftLocationDto = aircraftLocationDto;
    }

    public MapLocationDto getUnLockLocationDto() {
        return unLockLocationDto;
    }

    public void setUnLockLocationDto(MapLocationDto unLockLocationDto) {
        this.unLockLocationDto = unLockLocationDto;
    }
}
