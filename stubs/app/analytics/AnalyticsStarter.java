// Stand-in for the maker's analytics library: starting it only writes a line to the log.
package app.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsStarter {

    private boolean logEnabled;

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void start(Context context, String apiKey) {
        Log.i("AnalyticsStarter", "started for " + context.getPackageName() + (logEnabled ? " with logging" : ""));
    }
}
