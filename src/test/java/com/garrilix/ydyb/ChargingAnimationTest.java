/*
 * Walks the charging animation tool from the home screen. It opens the animations tab and waits
 * for six items in the hot list, opens the first item's ToolSetChargeAnimActivity and favourites
 * it, then checks that the server holds exactly one favourite for the user. It then removes that
 * favourite from the favourites page and checks that the server set is empty and that the list
 * shows its empty row. ToolTestSupport signs in, returns the server and builds each activity the
 * previous one started.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.ydyb.activity.BatteryMyFavoriteVideoActivity;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.activity.ToolSetChargeAnimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;

import server.BackendServer;
import unnamed.UserManager;

/** Favouriting an animation from the hot list, then unfavouriting it from the favourites page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ChargingAnimationTest {

    /**
     * Measures and lays out the list at 1080 by 1920 so that it binds rows; getChildAt returns
     * null for rows not yet laid out.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void favouriteThenUnfavourite() throws Exception {
        BackendServer server = ToolTestSupport.signIn("device-tool-anim");
        // The user id is read after sign-in to look up that user's favourites in the server state.
        String uid = UserManager.getInstance().getUserId();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tabAnim).performClick();
        ShadowLooper.idleMainLooper();
        ToolTestSupport.waitUntil(() -> firstList(home).getAdapter().getItemCount() == 6);
        RecyclerView list = laidOut(firstList(home));
        // The first row's title is kept to match it later against the favourites page.
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
        list.getChildAt(0).performClick();

        ToolSetChargeAnimActivity anim = ToolTestSupport.openNext(home, ToolSetChargeAnimActivity.class);
        TextView favorite = anim.findViewById(R.id.favoriteTv);
        assertEquals("收藏", favorite.getText().toString());
        favorite.performClick();
        // The label only changes after the favourite request is answered, so the test polls for
        // it.
        ToolTestSupport.waitUntil(() -> "取消收藏".contentEquals(favorite.getText()));
        Set<String> favorites;
        // The state is read under its own lock, and the size is checked while the lock is still
        // held.
        synchronized (server.state) {
            favorites = server.state.tool.favorites(uid);
            assertEquals(1, favorites.size());
        }

        home.findViewById(R.id.tvMyFavorite).performClick();
        BatteryMyFavoriteVideoActivity mine = ToolTestSupport.openNext(home, BatteryMyFavoriteVideoActivity.class);
        RecyclerView mineList = mine.findViewById(R.id.rvMyFavoriteVideo);
        // The list is laid out again on every poll because its rows arrive after the data, and
        // tvTitle tells a video row apart from the empty row.
        ToolTestSupport.waitUntil(() -> laidOut(mineList).getChildCount() == 1
                && mineList.getChildAt(0).findViewById(R.id.tvTitle) != null);
        assertEquals(title, ((TextView) mineList.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        mineList.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // After the delete, the only row left is the empty row holding tvEmpty.
        ToolTestSupport.waitUntil(() -> laidOut(mineList).getChildAt(0).findViewById(R.id.tvEmpty) != null);
        synchronized (server.state) {
            assertTrue(server.state.tool.favorites(uid).isEmpty());
        }
    }

    /** The hot tab's list inside the animations page. */
    private static RecyclerView firstList(MainActivity home) {
        // Takes the first child of fragmentContainer to be the hot tab's RecyclerView, and fails
        // with a ClassCastException if it is not.
        return (RecyclerView) ((android.view.ViewGroup) home.findViewById(R.id.fragmentContainer)).getChildAt(0);
    }
}
