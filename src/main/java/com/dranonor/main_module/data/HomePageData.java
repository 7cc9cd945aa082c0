package com.dranonor.main_module.data;

import com.dranonor.common.model.GameInfos;
import com.dranonor.common.model.bean.AdBean;
import com.dranonor.common.model.routeservice.IAdRouterService;

import java.io.Serializable;
import java.util.List;

/**
 * The home page data of /mobile/game/getMobileIndex, also cached as JSON. Serializable, because
 * the recommendation page receives it as a fragment argument.
 */
public class HomePageData implements Serializable {
    public List<BannerListBean> bannerList;
    /** May be absent: then the page has no recently-online row. */
    public List<GameInfos> recentUpdatesGameList;
    public List<GameModularListBean> gameModularList;
    /** One home tab each; entry 0 stands for the recommendation tab. */
    public List<GameTypeListBean> gameTypeList;

    public static class BannerListBean implements IAdRouterService.IAdJumpProtocol, Serializable {
        public int id;
        public String bannerName;
        public String bannerImg;
        public int jumpType;
        public String jumpParam;

        @Override
        public int getJumpType() {
            return jumpType;
        }

        @Override
        public String getParam() {
            return jumpParam == null ? "" : jumpParam;
        }
    }

    public static class GameModularListBean implements Serializable {
        public int modularId;
        public String modularTitle;
        public String modularIcon;
        public List<GameInfos> lmGameList;
        /** The module's ad, or null. */
        public AdBean advertisement;
    }

    public static class GameTypeListBean implements Serializable {
        public int id;
        public String typeName;
    }
}
