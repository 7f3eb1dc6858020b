/*
 * Stores the install's market channel id in the preferences file zgxt_sp_common_config under
 * market_channel_id. The context argument is not used; the singleton only fronts SPUtils.
 */
package component.toolkit.helper;

import android.content.Context;

import component.toolkit.utils.SPUtils;

/**
 * The market channel the app was installed from, kept across starts.
 */
public class MarketChannelHelper {
    private static MarketChannelHelper instance;

    private MarketChannelHelper() {
    }

    public static synchronized MarketChannelHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MarketChannelHelper();
        }
        return instance;
    }

    public void setChannelId(String channelId) {
        // Null is stored as an empty string, the same value read back when nothing was ever set.
        SPUtils.getInstance("zgxt_sp_common_config").put("market_channel_id", channelId == null ? "" : channelId);
    }

    public String getChannelID() {
        return SPUtils.getInstance("zgxt_sp_common_config").getString("market_channel_id", "");
    }
}
