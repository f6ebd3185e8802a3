/*
 * Tests the message list. It checks paging by load-more, the empty view, and what a tap on a
 * message does: it marks the message read and opens a screen by message type. open signs in and
 * waits until the list adapter holds exactly the expected number of rows.
 */
package com.example.zzproduct.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.R;
import com.example.zzproduct.data.sent.EventMsgIsRead;
import com.example.zzproduct.ui.activity.Me.MeTestCase;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;

public class ActivityMessageTest extends MeTestCase {

    /**
     * Waits on the adapter's data size rather than on text, so the count reflects pages as they
     * are loaded.
     */
    private ActivityMessage open(int shown) {
        signIn();
        ActivityMessage a = start(ActivityMessage.class, intent(ActivityMessage.class));
        waitUntil("list", () -> ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size() == shown);
        return a;
    }

    private static RecyclerView list(ActivityMessage a) {
        return a.findViewById(R.id.rv_message);
    }

    @Test
    public void listsTheMessagesPageByPage() {
        // Adds 10 messages for user 1001 to the 3 already seeded, 13 in all. The first page then
        // shows 10 and the second page adds the other 3.
        for (int i = 0; i < 10; i++) {
            State.Message m = new State.Message();
            m.id = "95" + i;
            m.userId = "1001";
            m.title = "通知" + i;
            m.createTime = "2023-12-0" + i + " 09:00:00";
            state.messages.add(m);
        }
        ActivityMessage a = open(10);
        // Scrolling to position 10, past the first page, triggers load-more.
        scrollTo(list(a), 10);
        waitUntil("second page", () -> ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size() == 13);
    }

    @Test
    public void showsTheEmptyViewWithoutMessages() {
        state.messages.clear();
        ActivityMessage a = open(0);
        waitUntil("empty view", () -> a.findViewById(R.id.rl_message_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void readsAMessageAndOpensItByType() throws Exception {
        ActivityMessage a = open(3);
        // The product-launch message opens product 5001's detail screen.
        clickItem(list(a), R.id.rl_message_parent, "新品上架");
        Intent product = nextStarted();
        assertEquals(PurchaseDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5001", product.getStringExtra("id"));
        waitUntil("read", () -> posted(EventMsgIsRead.class) == 1);
        // The tapped message sits at index 1 of the server list, and its read flag becomes 1
        // there. One read event is posted.
        assertEquals(1, state.messages.get(1).isRead);

        // Keeps the two taps more than a second apart.
        pause(1100);
        clickItem(list(a), R.id.rl_message_parent, "欢迎使用咋咋订货");
        Intent news = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), news.getComponent().getClassName());
        // The news message passes its news id 9201 as "data".
        assertEquals("9201", news.getStringExtra("data"));
    }
}
