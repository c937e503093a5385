// Stand-in for Google Play services' map view: hands the code a recording map (PlayMaps) instead of loading the engine.
package stubs.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * getMapAsync answers on the main looper, once per view with the same map; the life-cycle calls
 * have no engine to drive.
 */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {
    private GoogleMap map;

    @Implementation
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = PlayMaps.newMap();
        }
        GoogleMap m = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(m));
    }

    @Implementation
    protected final void onCreate(Bundle savedInstanceState) {
    }

    @Implementation
    protected final void onStart() {
    }

    @Implementation
    protected final void onResume() {
    }

    @Implementation
    protected final void onPause() {
    }

    @Implementation
    protected final void onStop() {
    }

    @Implementation
    protected final void onDestroy() {
    }

    @Implementation
    protected final void onLowMemory() {
    }

    @Implementation
    protected final void onSaveInstanceState(Bundle outState) {
    }
}
