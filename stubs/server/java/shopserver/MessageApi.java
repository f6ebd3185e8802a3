// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// /zwx-message: the store's messages (paged, read, unread count), the SMS code check, push devices.
package shopserver;

import com.google.gson.JsonObject;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Req;
import shopserver.State.Account;
import shopserver.State.Message;
import shopserver.State.PushDevice;

import java.util.ArrayList;
import java.util.List;

public class MessageApi {

    private final State st;

    public MessageApi(State st) {
        this.st = st;
    }

    public void register(ShopServer s) {
        s.get("/zwx-message/message/page", this::page);
        s.get("/zwx-message/message/countUnRead", this::unread);
        s.get("/zwx-message/message/read", this::read);
        s.get("/zwx-message/news/detail/*", this::news);
        s.open("POST", "/zwx-message/sms/checkValidationCode", this::checkCode);
        // MainActivity calls it as /demo-message/pushdevice/register (ShopServer maps /demo- to /zwx-)
        s.post("/zwx-message/pushdevice/register", this::registerDevice);
    }

    private List<Message> mine(Account a) {
        List<Message> l = new ArrayList<>();
        for (Message m : st.messages) {
            if (m.userId.equals(a.id)) {
                l.add(m);
            }
        }
        l.sort((x, y) -> y.createTime.compareTo(x.createTime));
        return l;
    }

    private Object page(Req r) {
        return ShopServer.page(mine(r.user()), r);
    }

    private Object unread(Req r) {
        int n = 0;
        for (Message m : mine(r.user())) {
            if (m.isRead == 0) {
                n++;
            }
        }
        return n;
    }

    private Object read(Req r) {
        String id = r.need("messageId", "消息不存在");
        for (Message m : mine(r.user())) {
            if (m.id.equals(id)) {
                m.isRead = 1;
                return new JsonObject();
            }
        }
        throw new ApiError("消息不存在");
    }

    /** The news item a NEWS message names (its bizData). */
    private Object news(Req r) {
        r.user();
        for (State.News n : st.news) {
            if (n.id.equals(r.tail) && n.status == 1) {
                return n;
            }
        }
        throw new ApiError("新闻不存在");
    }

    /** The code last sent to phone for scope (5 minutes); used up when right. */
    private Object checkCode(Req r) {
        String phone = r.need("phone", "请输入手机号");
        String scope = r.str("scope", "RESET_PASSWORD");
        String code = r.need("code", "请输入验证码");
        String tenant = r.str("tenantCode");
        if (!State.blank(tenant) && !tenant.equals(st.tenantCode)) {
            throw new ApiError("租户不存在");
        }
        String current = st.smsCode(phone, scope);
        if (current == null || !current.equals(code)) {
            throw new ApiError("验证码错误或已过期");
        }
        // kept for the next step (the new password sends the same code as checkCode)
        return "验证成功";
    }

    /** Registers (or refreshes) a device of the signed-in store. */
    private Object registerDevice(Req r) {
        Account a = r.user();
        String deviceId = r.need("deviceId", "设备号不能为空");
        PushDevice d = null;
        for (PushDevice x : st.pushDevices) {
            if (x.deviceId.equals(deviceId)) {
                d = x;
            }
        }
        if (d == null) {
            d = new PushDevice();
            d.deviceId = deviceId;
            st.pushDevices.add(d);
        }
        d.userId = a.id;
        d.imei = r.str("imei", "");
        d.appVersion = r.str("appVersion", "");
        d.deviceType = r.integer("deviceType", 1);
        d.tag = r.str("tag", "STORE");
        d.createTime = State.now();
        return new JsonObject();
    }
}
