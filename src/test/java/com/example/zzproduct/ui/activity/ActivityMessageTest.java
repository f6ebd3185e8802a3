package com.example.zzproduct.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.R;
import com.example.zzproduct.data.sent.EventMsgIsRead;
import com.example.zzproduct.ui.activity.Me.MeTestCase;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;

public class ActivityMessageTest extends MeTestCase {

    public static class Events {
        int read;

        @Subscribe
        public void on(EventMsgIsRead e) {
            read++;
        }
    }

    private ActivityMessage open() {
        signIn();
        return start(ActivityMessage.class, intent(ActivityMessage.class));
    }

    private static BaseQuickAdapter<?, ?> adapter(ActivityMessage a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_message)).getAdapter();
    }

    @Test
    public void listsTheMessagesPageByPage() {
        for (int i = 0; i < 10; i++) {
            State.Message m = new State.Message();
            m.id = "95" + i;
            m.userId = "1001";
            m.title = "通知" + i;
            m.createTime = "2023-12-0" + i + " 09:00:00";
            state.messages.add(m);
        }
        ActivityMessage a = open();
        waitUntil("first page", () -> adapter(a).getData().size() == 10);
        RecyclerView list = a.findViewById(R.id.rv_message);
        row(list, 10);
        waitUntil("second page", () -> adapter(a).getData().size() == 13);
    }

    @Test
    public void readsAMessageAndOpensItByType() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            ActivityMessage a = open();
            waitUntil("list", () -> adapter(a).getData().size() == 3);
            RecyclerView list = a.findViewById(R.id.rv_message);
            // newest first: 新品上架 (unread, a product), then 优惠券到账, then 欢迎使用 (read, news)
            row(list, 0).findViewById(R.id.rl_message_parent).performClick();
            Intent product = nextStarted();
            assertEquals(PurchaseDetailActivity.class.getName(), product.getComponent().getClassName());
            assertEquals("5001", product.getStringExtra("id"));
            waitUntil("read", () -> events.read == 1);
            assertEquals(1, state.messages.get(1).isRead);

            pause(1100);
            row(list, 2).findViewById(R.id.rl_message_parent).performClick();
            Intent news = nextStarted();
            assertEquals(MessageDetailActivity.class.getName(), news.getComponent().getClassName());
            assertEquals("9201", news.getStringExtra("data"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
