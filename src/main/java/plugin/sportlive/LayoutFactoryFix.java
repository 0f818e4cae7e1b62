/*
 * On API 25 and above, reads the Activity's LayoutInflater Factory2. If one is set, it clears the
 * private mFactory2 field by reflection. Each step is logged, and the joined log is recorded as
 * one event.
 */
package plugin.sportlive;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;

import com.sydator.tech.service.CustomLogService;

import java.lang.reflect.Field;

public class LayoutFactoryFix {
    /**
     * 通过反射把 Activity 的 LayoutInflater 的 Factory2 设为 null,并记录日志
     * <p>
     * 仅修复API 25及以上的布局加载
     */
    public static void clearFactory2(Activity activity) {
        if (Build.VERSION.SDK_INT >= 25) {
            try {
                // Entries are joined in brackets, for example "[Factory2_old = X][field =
                // Y][Factory2_new = null]", or just "[Factory2_old = null]" when no factory is
                // set.
                String log = "";
                LayoutInflater inflater = LayoutInflater.from(activity);
                final LayoutInflater.Factory2 Factory2_old = inflater.getFactory2();
                String logEntry = "Factory2_old = " + Factory2_old;
                CustomLogService.info("BUGLY", logEntry);
                log += "[" + logEntry;
                // Reflection is used only when a factory is present. The event below is recorded
                // either way.
                if (Factory2_old != null) {
                    Field field = LayoutInflater.class.getDeclaredField("mFactory2");
                    logEntry = "field = " + field;
                    log += "][" + logEntry;
                    CustomLogService.info("BUGLY", logEntry);
                    if (field != null) {
                        field.setAccessible(true);
                        field.set(inflater, null);
                        logEntry = "Factory2_new = " + inflater.getFactory2();
                        log += "][" + logEntry;
                        CustomLogService.info("BUGLY", logEntry);
                    }
                }
                SportTools.addEvent("V7_BUG_20180901", log + "]");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
