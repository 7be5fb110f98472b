// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): what its WeChat share events carry.
package com.alritra.gamesdk.event.data;

public class WeixinShareData {
    public static class MiniData {
        public String appId;
        public String miniPath;
        public int miniProgramType;
        public String title;
        public String des;
        public String picResPath;
    }

    public static class PicData {
        public String title;
        public String des;
        public String path;
        public int type;
    }

    public static class UrlData {
        public String url;
        public String des;
        public int picRes;
        public String picResPath;
        public int type;
    }
}
