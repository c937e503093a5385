// Stand-in for Google Play services' map set-up: installs the recording factories of PlayMaps and reports success.
package stubs.maps;

import android.content.Context;

import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MapsInitializer.class)
public class ShadowMapsInitializer {

    /** ConnectionResult.SUCCESS, as a phone with Play services answers. */
    @Implementation
    public static synchronized int initialize(Context context) {
        CameraUpdateFactory.zza(PlayMaps.proxy(ICameraUpdateFactoryDelegate.class, PlayMaps.FACTORY));
        BitmapDescriptorFactory.zza(PlayMaps.proxy(zze.class, PlayMaps.FACTORY));
        return 0;
    }
}
