// Stand-in for the host app's account level service: nobody is a VIP here.
package com.dradelia.publicservice;

public class AmountInfoService {

    /** 1 means VIP; this stand-in always answers 0. */
    public static int getVipType() {
        return 0;
    }
}
