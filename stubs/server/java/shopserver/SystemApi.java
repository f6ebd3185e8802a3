// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// /zwx-system: the app edition; /files/*: the seed's images (generated PNGs) and the update package.
package shopserver;

import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Raw;
import shopserver.ShopServer.Req;
import shopserver.State.Edition;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class SystemApi {

    private final State st;

    public SystemApi(State st) {
        this.st = st;
    }

    public void register(ShopServer s) {
        // the splash calls it without the global headers
        s.open("POST", "/zwx-system/edition/newest", this::newest);
        s.open("GET", "/files/*", this::file);
    }

    /** The newest edition of the tenant for mobileSystem (0 Android). */
    private Object newest(Req r) {
        String tenant = r.str("tenantCode", st.tenantCode);
        int system = r.integer("mobileSystem", 0);
        if (!State.blank(tenant) && !tenant.equals(st.tenantCode)) {
            throw new ApiError("租户不存在");
        }
        Edition found = null;
        for (Edition e : st.editions) {
            if (e.mobileSystem == system) {
                found = e;
            }
        }
        if (found == null) {
            throw new ApiError("暂无版本信息");
        }
        return found;
    }

    /**
     * /files/NAME: an image name answers a 240×240 PNG of one colour drawn from the name (any query string,
     * e.g. ?imageView2/1/w/750/h/750, is ignored); NAME.apk answers an empty zip (the splash then finds no matching
     * package and deletes it).
     */
    private Object file(Req r) throws IOException {
        String name = r.tail.toLowerCase();
        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif")
                || name.endsWith(".webp")) {
            int h = r.tail.hashCode();
            int color = 0x808080 | (h & 0x7F7F7F);
            int[] rgb = new int[240 * 240];
            java.util.Arrays.fill(rgb, color);
            return new Raw(200, "image/png", png(240, 240, rgb));
        }
        if (name.endsWith(".apk")) {
            byte[] emptyZip = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            return new Raw(200, "application/vnd.android.package-archive", emptyZip);
        }
        throw new ApiError(404, "文件不存在");
    }

    /** A PNG (8-bit RGB) of w×h pixels 0xRRGGBB. */
    public static byte[] png(int w, int h, int[] rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = rgb[y * w + x];
                    row[1 + x * 3] = (byte) (c >> 16);
                    row[2 + x * 3] = (byte) (c >> 8);
                    row[3 + x * 3] = (byte) c;
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
