// Stand-in for the host: Robolectric shadow of dalvik.system.DexFile, so that ARouter finds its
// generated route tables by listing the class names in the class-path directories.
package stubs.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

@Implements(className = "dalvik.system.DexFile", isInAndroidSdk = false)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected void __constructor__(File file) {
    }

    @Implementation
    protected void close() {
    }

    /**
     * Lists .class files under class-path directories, whatever file was opened, skipping jars;
     * DexFile lists the classes of its own dex file.
     */
    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File dir = new File(entry);
            if (dir.isDirectory()) {
                collect(dir, dir.getAbsolutePath().length() + 1, names);
            }
        }
        return Collections.enumeration(names);
    }

    private static void collect(File dir, int prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, prefix, names);
            } else if (f.getName().endsWith(".class")) {
                String path = f.getAbsolutePath();
                names.add(path.substring(prefix, path.length() - 6).replace(File.separatorChar, '.'));
            }
        }
    }
}
