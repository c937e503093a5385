// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), not served by any registry: asks Android for runtime permissions and emits its answers.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Permissions already held are answered at once; the others are asked through a headless fragment
 * added to the activity (tag {@link #TAG}), whose onRequestPermissionsResult emits one
 * {@link Permission} per name. The observable completes when every name has been answered.
 */
public class RxPermissions {
    public static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true once, when every permission is granted; false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String name : permissions) {
                if (isGranted(name)) {
                    answers.add(Observable.just(new Permission(name, true, false)));
                } else {
                    toAsk.add(name);
                }
            }
            if (!toAsk.isEmpty()) {
                answers.add(fragment().ask(toAsk.toArray(new String[0])));
            }
            return Observable.concat(answers);
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment f = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionsFragment();
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return f;
    }

    /** Headless fragment that carries each request to Android and hands back its answer. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Permission>> emitters = new SparseArray<>();
        private final SparseArray<String[]> asked = new SparseArray<>();
        private int nextCode = 1;

        Observable<Permission> ask(String[] names) {
            return Observable.create(emitter -> {
                int code = nextCode++;
                emitters.put(code, emitter);
                asked.put(code, names);
                requestPermissions(names, code);
            });
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Permission> emitter = emitters.get(requestCode);
            String[] names = asked.get(requestCode);
            if (emitter == null) {
                return;
            }
            emitters.remove(requestCode);
            asked.remove(requestCode);
            // an interrupted request comes back empty: each name asked counts as denied
            for (int k = 0; k < names.length; k++) {
                int at = java.util.Arrays.asList(permissions).indexOf(names[k]);
                boolean granted = at >= 0 && at < grantResults.length
                        && grantResults[at] == PackageManager.PERMISSION_GRANTED;
                boolean rationale = !granted && getActivity() != null
                        && getActivity().shouldShowRequestPermissionRationale(names[k]);
                emitter.onNext(new Permission(names[k], granted, rationale));
            }
            emitter.onComplete();
        }
    }
}
