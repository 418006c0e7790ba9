// Stand-in for the channel SDK initializer: keeps the context only.
package app.channel.sdk.core.init;

import android.content.Context;

public class ChannelInitializer {
    public static Context context;

    public static void init(Context context) {
        ChannelInitializer.context = context;
    }
}
