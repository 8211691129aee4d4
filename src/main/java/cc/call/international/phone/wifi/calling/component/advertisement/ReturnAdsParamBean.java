/*
 * Ad configuration held in public fields: a list of placements with their display and caching
 * settings, each holding its own list of ad sources, plus an install-day count.
 */
package cc.call.international.phone.wifi.calling.component.advertisement;

import java.util.List;

public class ReturnAdsParamBean {

    public List<AdsBean> ads;

    public int installDays;


    public static class AdsBean {
        public String adPlaceID;
        public int adStatus;
        public int cacheCount;
        public int cacheMode;
        public int priorMode;
        public int showCloseSize;
        public int showTime;
        public int isBack;
        public int limit;
        public int adStyle;
        public String backGroundColor;
        /**
         * Each source repeats a placement id and has its own status.
         */
        public List<AdSourcesBean> adSources;

        public static class AdSourcesBean {
            public String adFormatType;
            public String adPlaceID;
            public String adSourceName;
            public int adStatus;
        }
    }
}
