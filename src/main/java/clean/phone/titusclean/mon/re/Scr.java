package clean.phone.titusclean.mon.re;

import android.content.Context;
import android.content.Intent;

import clean.phone.titusclean.mon.ext.ParentBoradcastReceiver;

public class Scr extends ParentBoradcastReceiver {
    /**
     * The parent class delivers broadcasts here. This handler does nothing with them.
     */
    @Override
    public void onSelefReceiver(Context context, Intent intent, String action) {
    }
}
