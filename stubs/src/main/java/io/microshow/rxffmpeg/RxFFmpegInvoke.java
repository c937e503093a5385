// Stand-in for rxffmpeg (io.microshow.rxffmpeg), not served by any registry: runs ffmpeg command lines through the ffmpeg program of org.bytedeco's ffmpeg build and reports progress.
package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A command is the ffmpeg argument list, its first element the program name ("ffmpeg"). The
 * program and its libraries are taken from the class path (org.bytedeco:ffmpeg, classifier
 * linux-&lt;arch&gt;-gpl) into a temporary folder once. Progress is the output time against the
 * "-t" length of the command, else against the longest input.
 */
public class RxFFmpegInvoke {
    private static final String TAG = "RxFFmpegInvoke";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    private boolean debug = true;
    private final List<Process> running = Collections.synchronizedList(new ArrayList<Process>());
    private static File program;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Runs the command to its end on this thread; 0 when ffmpeg succeeded. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        Process process;
        try {
            List<String> args = new ArrayList<>();
            File ffmpeg = program();
            args.add(ffmpeg.getAbsolutePath());
            Collections.addAll(args, "-nostdin", "-nostats", "-progress", "pipe:1");
            for (int i = 1; i < command.length; i++) {
                args.add(command[i]);
            }
            if (debug) {
                Log.d(TAG, "run " + args);
            }
            ProcessBuilder builder = new ProcessBuilder(args);
            Map<String, String> env = builder.environment();
            String libs = ffmpeg.getParent();
            env.put("LD_LIBRARY_PATH", env.containsKey("LD_LIBRARY_PATH") ? libs + File.pathSeparator + env.get("LD_LIBRARY_PATH") : libs);
            process = builder.start();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            return -1;
        }
        running.add(process);
        final long limitUs = lengthUs(command);
        final long[] longestInputUs = {0};
        final LinkedList<String> tail = new LinkedList<>();
        Thread errors = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    Matcher m = DURATION.matcher(line);
                    if (m.find()) {
                        long us = (long) ((Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3))) * 1_000_000);
                        synchronized (longestInputUs) {
                            longestInputUs[0] = Math.max(longestInputUs[0], us);
                        }
                    }
                    synchronized (tail) {
                        tail.add(line);
                        if (tail.size() > 20) {
                            tail.removeFirst();
                        }
                    }
                    if (debug) {
                        Log.d(TAG, line);
                    }
                }
            } catch (IOException ignored) {
            }
        }, "ffmpeg-stderr");
        errors.start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.startsWith("out_time_us=") || listener == null) {
                    continue;
                }
                long outUs;
                try {
                    outUs = Long.parseLong(line.substring("out_time_us=".length()).trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                long total = limitUs;
                if (total <= 0) {
                    synchronized (longestInputUs) {
                        total = longestInputUs[0];
                    }
                }
                if (total > 0 && outUs >= 0) {
                    listener.onProgress((int) Math.min(99, outUs * 100 / total), outUs / 1000);
                }
            }
        } catch (IOException ignored) {
        }
        int code;
        try {
            code = process.waitFor();
            errors.join();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            code = -1;
        }
        boolean cancelled = !running.remove(process);
        if (listener != null) {
            if (cancelled) {
                listener.onCancel();
            } else if (code == 0) {
                listener.onFinish();
            } else {
                synchronized (tail) {
                    listener.onError(tail.isEmpty() ? "ffmpeg exit " + code : tail.getLast());
                }
            }
        }
        return cancelled ? -1 : code;
    }

    /**
     * Runs the command on an io thread; the subscriber hears progress, then finish, error or
     * cancel, on the main thread.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> runCommand(command, new IFFmpegListener() {
            @Override
            public void onFinish() {
                emitter.onComplete();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                emitter.onNext(new RxFFmpegProgress(progress, progressTime));
            }

            @Override
            public void onCancel() {
                emitter.tryOnError(new CancelledException());
            }

            @Override
            public void onError(String message) {
                emitter.tryOnError(new RuntimeException(message));
            }
        }), BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops every running command; their listeners hear onCancel. */
    public void exit() {
        List<Process> all;
        synchronized (running) {
            all = new ArrayList<>(running);
            running.clear();
        }
        for (Process p : all) {
            p.destroy();
        }
    }

    static class CancelledException extends RuntimeException {
    }

    private static long lengthUs(String[] command) {
        for (int i = 1; i < command.length - 1; i++) {
            if ("-t".equals(command[i])) {
                try {
                    return (long) (Double.parseDouble(command[i + 1]) * 1_000_000);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Looks for a desktop Linux ffmpeg program on the class path and copies it out to run as a
     * separate process, whereas rxffmpeg runs ffmpeg inside the app through the native library it
     * ships for Android.
     */
    private static synchronized File program() throws IOException {
        if (program != null) {
            return program;
        }
        String arch = System.getProperty("os.arch", "");
        String platform = "linux-" + (arch.equals("aarch64") || arch.equals("arm64") ? "arm64" : "x86_64") + "-gpl";
        String dir = "org/bytedeco/ffmpeg/" + platform + "/";
        URL url = RxFFmpegInvoke.class.getClassLoader().getResource(dir + "ffmpeg");
        if (url == null) {
            throw new IOException("no ffmpeg program on the class path (org.bytedeco:ffmpeg:" + platform + ")");
        }
        File out = new File(System.getProperty("java.io.tmpdir"), "rxffmpeg-" + platform);
        out.mkdirs();
        JarURLConnection connection = (JarURLConnection) url.openConnection();
        try (JarFile jar = connection.getJarFile()) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || !entry.getName().startsWith(dir)) {
                    continue;
                }
                File file = new File(out, entry.getName().substring(dir.length()));
                if (file.length() == entry.getSize()) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry); FileOutputStream o = new FileOutputStream(file)) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        o.write(buffer, 0, n);
                    }
                }
            }
        }
        File ffmpeg = new File(out, "ffmpeg");
        ffmpeg.setExecutable(true);
        program = ffmpeg;
        return program;
    }
}
