package com.example.zzproduct;

import org.junit.Test;
import android.support.v7.widget.RecyclerView;

public class ScratchStartDbgTest extends AppTestCase {
    @Test
    public void dbg() throws Exception {
        signIn();
        MainActivity.start(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), 0);
        MainActivity main = start(MainActivity.class, nextStarted());
        for (int i = 0; i < 50; i++) { pause(100); }
        System.out.println("TEXT>>" + text(main) + "<<TOAST " + lastToast());
        RecyclerView rv = main.findViewById(R.id.rv_home_page);
        System.out.println("RV " + rv + " count=" + (rv == null ? -1 : rv.getAdapter().getItemCount()) + " children=" + (rv == null ? -1 : rv.getChildCount()) + " h=" + (rv==null?0:rv.getHeight()));
    }
}
