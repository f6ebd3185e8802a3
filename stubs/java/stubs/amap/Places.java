// The place list of the AMap stand-ins (com.amap.api.*): a small table of regions (province,
// city, district, street, with AMap-style adcodes and city codes) and places (POIs) in two
// cities, Hangzhou and Shanghai. The location client answers with the first place; geocoding,
// reverse geocoding, POI and district search answer from this table, filtered by the query.
// Stand-in data written for this machine (coordinates approximate), not AMap's.
package stubs.amap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    public static final int COUNTRY = 0;
    public static final int PROVINCE = 1;
    public static final int CITY = 2;
    public static final int DISTRICT = 3;
    public static final int STREET = 4;

    /** A region of the administrative tree. */
    public static final class Region {
        public final String name;
        public final String adcode;
        public final String citycode;
        public final int level;
        public final double latitude;
        public final double longitude;
        public final Region parent;
        public final List<Region> children = new ArrayList<>();

        Region(Region parent, int level, String name, String adcode, String citycode, double latitude, double longitude) {
            this.parent = parent;
            this.level = level;
            this.name = name;
            this.adcode = adcode;
            this.citycode = citycode;
            this.latitude = latitude;
            this.longitude = longitude;
            if (parent != null) parent.children.add(this);
        }

        /** This region or its ancestor at the given level, or null. */
        public Region at(int wanted) {
            for (Region r = this; r != null; r = r.parent) {
                if (r.level == wanted) return r;
            }
            return null;
        }
    }

    /** A place (POI) in a district. */
    public static final class Place {
        public final String title;
        public final String address;
        public final String businessArea;
        public final double latitude;
        public final double longitude;
        public final Region district;

        Place(Region district, String title, String address, String businessArea, double latitude, double longitude) {
            this.district = district;
            this.title = title;
            this.address = address;
            this.businessArea = businessArea;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public Region province() {
            return district.at(PROVINCE);
        }

        public Region city() {
            return district.at(CITY);
        }

        /** True when city is blank or names this place's city (name, city code or adcode). */
        public boolean inCity(String city) {
            if (city == null || city.trim().isEmpty()) return true;
            String c = city.trim();
            Region r = city();
            Region p = province();
            return r.name.equals(c) || r.adcode.equals(c) || r.citycode.equals(c)
                    || r.name.startsWith(c) || c.startsWith(stripSuffix(r.name))
                    || p.name.equals(c) || c.startsWith(stripSuffix(p.name));
        }
    }

    public static final Region CHINA = new Region(null, COUNTRY, "中华人民共和国", "100000", "", 39.904989, 116.405285);
    public static final List<Place> PLACES;

    static {
        Region zhejiang = new Region(CHINA, PROVINCE, "浙江省", "330000", "", 30.267446, 120.152791);
        Region hangzhou = new Region(zhejiang, CITY, "杭州市", "330100", "0571", 30.274084, 120.155070);
        Region shangcheng = new Region(hangzhou, DISTRICT, "上城区", "330102", "0571", 30.242489, 120.169338);
        Region gongshu = new Region(hangzhou, DISTRICT, "拱墅区", "330105", "0571", 30.319037, 120.141503);
        Region xihu = new Region(hangzhou, DISTRICT, "西湖区", "330106", "0571", 30.259924, 120.130095);
        new Region(shangcheng, STREET, "湖滨街道", "330102001", "0571", 30.256900, 120.166700);
        new Region(shangcheng, STREET, "清波街道", "330102002", "0571", 30.241800, 120.161400);
        new Region(gongshu, STREET, "武林街道", "330105001", "0571", 30.274000, 120.164000);
        new Region(gongshu, STREET, "天水街道", "330105002", "0571", 30.279000, 120.170000);
        new Region(xihu, STREET, "北山街道", "330106001", "0571", 30.263000, 120.144000);
        new Region(xihu, STREET, "西溪街道", "330106002", "0571", 30.280000, 120.140000);

        Region shanghai = new Region(CHINA, PROVINCE, "上海市", "310000", "021", 31.231706, 121.472644);
        Region shanghaiCity = new Region(shanghai, CITY, "上海城区", "310100", "021", 31.231706, 121.472644);
        Region huangpu = new Region(shanghaiCity, DISTRICT, "黄浦区", "310101", "021", 31.231634, 121.484443);
        Region xuhui = new Region(shanghaiCity, DISTRICT, "徐汇区", "310104", "021", 31.188411, 121.436529);
        Region pudong = new Region(shanghaiCity, DISTRICT, "浦东新区", "310115", "021", 31.221517, 121.544379);
        new Region(huangpu, STREET, "南京东路街道", "310101001", "021", 31.238700, 121.486000);
        new Region(huangpu, STREET, "外滩街道", "310101002", "021", 31.236000, 121.490000);
        new Region(xuhui, STREET, "徐家汇街道", "310104001", "021", 31.195000, 121.438000);
        new Region(xuhui, STREET, "天平路街道", "310104002", "021", 31.203000, 121.447000);
        new Region(pudong, STREET, "陆家嘴街道", "310115001", "021", 31.238000, 121.504000);
        new Region(pudong, STREET, "潍坊新村街道", "310115002", "021", 31.228000, 121.520000);

        List<Place> places = new ArrayList<>();
        // the first place is where the device is (the location client's answer)
        places.add(new Place(gongshu, "武林广场", "体育场路与延安路交叉口", "武林", 30.272000, 120.162800));
        places.add(new Place(gongshu, "杭州百货大楼", "延安路546号", "武林", 30.271200, 120.164500));
        places.add(new Place(shangcheng, "湖滨银泰in77", "延安路258号", "湖滨", 30.257700, 120.163900));
        places.add(new Place(shangcheng, "杭州东站", "天城路1号", "彭埠", 30.290600, 120.212700));
        places.add(new Place(xihu, "断桥残雪", "北山街", "西湖风景区", 30.259000, 120.151500));
        places.add(new Place(xihu, "浙江大学玉泉校区", "浙大路38号", "玉泉", 30.263600, 120.123500));
        places.add(new Place(huangpu, "人民广场", "人民大道", "人民广场", 31.230400, 121.473700));
        places.add(new Place(huangpu, "南京东路步行街", "南京东路", "南京东路", 31.238100, 121.478100));
        places.add(new Place(xuhui, "徐家汇公园", "肇嘉浜路889号", "徐家汇", 31.196000, 121.442000));
        places.add(new Place(pudong, "东方明珠", "世纪大道1号", "陆家嘴", 31.239700, 121.499800));
        PLACES = Collections.unmodifiableList(places);
    }

    private Places() {
    }

    /** Where the device is. */
    public static Place here() {
        return PLACES.get(0);
    }

    /** The region named by keyword (exact name or adcode first, then a name that starts with it); blank: the country. */
    public static Region findRegion(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return CHINA;
        String k = keyword.trim();
        List<Region> all = new ArrayList<>();
        collect(CHINA, all);
        for (Region r : all) {
            if (r.name.equals(k) || r.adcode.equals(k)) return r;
        }
        for (Region r : all) {
            if (r.name.startsWith(k) || k.startsWith(stripSuffix(r.name))) return r;
        }
        return null;
    }

    private static void collect(Region region, List<Region> out) {
        out.add(region);
        for (Region child : region.children) collect(child, out);
    }

    private static String stripSuffix(String name) {
        return name.length() > 2 && (name.endsWith("省") || name.endsWith("市") || name.endsWith("区")) ? name.substring(0, name.length() - 1) : name;
    }

    /** Distance in metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
