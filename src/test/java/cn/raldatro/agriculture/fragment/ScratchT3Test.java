package cn.raldatro.agriculture.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchT3Test {
    @Test
    public void t3() throws Exception {
        PullToRefreshListActivity a = Robolectric.buildActivity(PullToRefreshListActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(cn.raldatro.agriculture.R.id.test_pull_refresh_list);
        assertEquals(15, list.getRefreshableView().getAdapter().getCount());
        list.setRefreshing();
        for (int i = 0; i < 600 && a.items.size() == 15; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        assertEquals("Added after refresh...", a.items.getFirst());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment f = new SettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(15, f.items.size());
        f.newsListView.setRefreshing();
        for (int i = 0; i < 300 && f.items.size() == 15; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        assertEquals(17, f.items.size());
        f.newsListView.getRefreshableView().measure(0,0);
    }
}
