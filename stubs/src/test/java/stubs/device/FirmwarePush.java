// Stand-in for the devices' firmware receivers: reads the pushed file block by block and reports the share sent.
package stubs.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.function.IntConsumer;

final class FirmwarePush {
    private FirmwarePush() {
    }

    /** Percent after each 64 KB block (100 for an empty file); the byte count, or -1 on a read error. */
    static long read(File file, IntConsumer percent) {
        long total = file.length();
        long sent = 0;
        byte[] block = new byte[64 * 1024];
        try (FileInputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(block)) > 0) {
                sent += n;
                percent.accept((int) (sent * 100 / Math.max(1, total)));
            }
        } catch (IOException e) {
            return -1;
        }
        if (total == 0) {
            percent.accept(100);
        }
        return sent;
    }

    static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }
}
