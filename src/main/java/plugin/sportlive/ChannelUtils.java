/*
 * Returns true only when the channel from AppInfoService is non-empty and contains "no_odds".
 */
package plugin.sportlive;

import com.sydator.tech.service.AppInfoService;
import com.sydator.tech.utils.Tools;

public class ChannelUtils {
    public static boolean isNoOddsChannel() {
        String channel = AppInfoService.getChannel();
        return Tools.notEmpty(channel) && channel.contains("no_odds");
    }
}
