// Working replacement for the maker's utility library (app.util): remote configuration, downloaded
// into a file of the app's and read back as JSON.
package app.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class RemoteConfig {

    private static final RemoteConfig instance = new RemoteConfig();
    private String fileName = "conf.bs";

    public static RemoteConfig getInstance() {
        return instance;
    }

    public static RemoteConfig get() {
        return instance;
    }

    /** Downloads url into the named file in the background; the file stays as it was on failure. */
    public void fetch(Context context, String fileName, final String url) {
        this.fileName = fileName;
        final File file = new File(context.getFilesDir(), fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File part = new File(file.getPath() + ".part");
                    try (InputStream in = new URL(url).openStream()) {
                        Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    Debug.log("remote config fetch failed:", String.valueOf(e));
                }
            }
        }).start();
    }

    /** The int at the path of keys in the config, or defaultValue when the file or a key is absent. */
    public int getInt(int defaultValue, String... path) {
        try {
            File file = new File(App.get().getFilesDir(), fileName);
            JSONObject node = new JSONObject(new String(Files.readAllBytes(file.toPath()), "utf-8"));
            for (int i = 0; i < path.length - 1; i++) {
                node = node.getJSONObject(path[i]);
            }
            return node.getInt(path[path.length - 1]);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public boolean isCurrentVersionIn(List<String> versions) {
        try {
            Context context = App.get();
            return versions.contains(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return false;
        }
    }
}
