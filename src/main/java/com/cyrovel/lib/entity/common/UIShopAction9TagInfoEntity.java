package com.cyrovel.lib.entity.common;

import java.io.Serializable;

/**
 * Core metrics shop action 9 tag (UICoreMetricsInfoEntity.ShopAction9TagInfoList). The app reads
 * none of its keys, so it declares none.
 */
public class UIShopAction9TagInfoEntity implements Serializable {
    private static final long serialVersionUID = -7480394482357081550L;
}
