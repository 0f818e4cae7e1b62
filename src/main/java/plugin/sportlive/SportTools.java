/*
 * Helpers built on Tools. readBytes drains a stream into memory, the resource lookups use the
 * context from AppContextHolder, and formatNumber groups digits.
 */
package plugin.sportlive;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.sydator.tech.utils.Tools;
import com.plugin.match.context.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class SportTools extends Tools {

    /**
     * Returns null for a null stream, for an IOException before any byte arrives, or for an
     * OutOfMemoryError. An IOException after some bytes returns those bytes: for example, 1000
     * bytes followed by a failure gives back the 1000 bytes.
     */
    public static byte[] readBytes(InputStream is) {
        byte[] bytes = null;
        if (is != null) {
            byte[] buffer = new byte[512];
            int count;
            long total = 0L;
            ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
            try {
                while (true) {
                    count = is.read(buffer, 0, buffer.length);
                    // read returns -1 at the end of the stream. A read of 0 bytes also ends the
                    // loop.
                    if (count <= 0) {
                        break;
                    }
                    baoStream.write(buffer, 0, count);
                    total += count;
                }
            } catch (IOException e) {
                // 一个字节都没读到才放弃,否则返回已读部分
                if (total == 0) {
                    return bytes;
                }
            } catch (OutOfMemoryError e) {
                return bytes;
            }
            bytes = baoStream.toByteArray();
        }
        return bytes;
    }

    /**
     * 根据资源 ID获取Drawable
     */
    public static Drawable getDrawableById(@DrawableRes int drawableId) {
        // All three lookups below need AppContextHolder to hold a context.
        return getDrawable(AppContextHolder.getInstance().getContext(), drawableId);
    }

    /**
     * 根据资源ID获取颜色 值
     */
    public static int getColorById(@ColorRes int colorId) {
        return getColor(AppContextHolder.getInstance().getContext(), colorId);
    }

    /**
     * 根据资源ID获取 字符串值
     */
    public static String getStringById(@StringRes int id, Object... formatArgs) {
        return getString(AppContextHolder.getInstance().getContext(), id, formatArgs);
    }

    public static String formatNumber(int value) {
        // For example, 1234567 gives "1,234,567" and -1234 gives "-1,234", using the default
        // locale's grouping symbol.
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(value);
    }
}
