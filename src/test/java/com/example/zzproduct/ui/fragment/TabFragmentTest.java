/*
 * Hosts a TabFragment built with a TITLE argument and checks that its root view is a TextView
 * showing that title.
 */
package com.example.zzproduct.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.example.zzproduct.ui.activity.Me.AboutActivity;
import com.example.zzproduct.ui.activity.Me.MeTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TabFragmentTest extends MeTestCase {

    @Test
    public void showsItsTitle() {
        AboutActivity host = start(AboutActivity.class);
        TabFragment tab = new TabFragment();
        Bundle args = new Bundle();
        args.putString(TabFragment.TITLE, "推荐");
        tab.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists when it is read next.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals("推荐", ((TextView) tab.getView()).getText().toString());
    }
}
