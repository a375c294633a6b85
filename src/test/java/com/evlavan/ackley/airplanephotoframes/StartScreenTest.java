/*
 * Checks the start screen. Tab clicks move the pager, and the more button opens and closes the
 * left drawer. Each of the four drawer items starts its own intent. The frames album lists two
 * frames and opens the photo choice, and a dialog screen's decline button closes its dialog.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends Robo {

    @Test
    public void tabsShowTheirPagesAndTheMoreButtonTogglesTheDrawer() {
        James_Ackley_Start_Activity a = start();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // The test reads the pager page right after the click, with no settle in between.
        a.findViewById(R.id.tvTabSecond).performClick();
        assertEquals(1, pager.getCurrentItem());
        a.findViewById(R.id.tvTabFirst).performClick();
        assertEquals(0, pager.getCurrentItem());

        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        a.findViewById(R.id.more).performClick();
        // The drawer slides over time, so screen draws frames with idling between them before the
        // check.
        screen(a);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        a.findViewById(R.id.more).performClick();
        screen(a);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void drawerItemsStartWhatTheySay() {
        James_Ackley_Start_Activity a = start();
        ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
        assertEquals(4, drawer.getCount());

        // Each getNextStartedActivity removes the intent it returns, so every check reads the
        // intent of the tap just made.
        tap(drawer, 0);
        assertEquals(James_Ackley_TrendingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(drawer, 1);
        // Item 1 opens this app's own store page.
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), shadowOf(a).getNextStartedActivity().getData());
        tap(drawer, 2);
        // Item 2 opens the address held in the more string.
        assertEquals(Uri.parse(a.getString(R.string.more)), shadowOf(a).getNextStartedActivity().getData());
        tap(drawer, 3);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Item 3 wraps a text share in a chooser, and the text must name the package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(a.getPackageName()));
    }

    @Test
    public void framesAlbumListsTheFramesAndATapOpensPhotoChoice() throws Exception {
        James_Ackley_Start_Activity a = start();
        GridView album = (GridView) a.findViewById(R.id.gridView1);
        assertEquals(2, album.getCount());
        tap(album, 1);
        // Position 1 selects the second frame.
        assertEquals("frame2.png", James_Ackley_MyConstant.SELECTED_FRAME.toString());
        assertTrue(follow(a) instanceof James_Ackley_SelectImage);

        FragmentManager fm = a.getSupportFragmentManager();
        Fragment frames = fm.getFragments().get(0);
        // Detaching and attaching the first page's fragment rebuilds its view; the grid must still
        // hold exactly two frames, neither lost nor doubled.
        fm.beginTransaction().detach(frames).commitNow();
        fm.beginTransaction().attach(frames).commitNow();
        settle();
        assertEquals(2, ((GridView) a.findViewById(R.id.gridView1)).getCount());
    }

    @Test
    public void customDialogOpensAndItsDeclineButtonClosesIt() {
        James_Ackley_CustomDialog a = open(James_Ackley_CustomDialog.class, new Intent());
        a.findViewById(R.id.declineButton).performClick();
        // The activity's decline button opens a dialog; the button with the same id inside the
        // dialog closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.declineButton).performClick();
        assertFalse(dialog.isShowing());
    }
}
