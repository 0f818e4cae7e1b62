// Stand-in for the host app's account level service: nobody is a VIP unless a test sets it.
package com.dradelia.publicservice;

public class AmountInfoService {
    private static int vipType;

    /** Sets the account level (1 is VIP, 0 is not); for a test. */
    public static void setVipType(int type) {
        vipType = type;
    }

    /** 1 means VIP; 0 until setVipType. */
    public static int getVipType() {
        return vipType;
    }
}
