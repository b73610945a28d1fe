// Working replacement for the maker's utility library (lib.core.content): colour resources.
package lib.core.content;

import android.content.Context;

public class ColorHelper {

    public static int resolve(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
