package com.cyrovel.lib.entity.common;

import java.io.Serializable;

/**
 * Core metrics shop action 5 tag (UICoreMetricsInfoEntity.ShopAction5TagInfoList). The app reads
 * none of its keys, so it declares none.
 */
public class UIShopAction5TagInfoEntity implements Serializable {
    private static final long serialVersionUID = 5714406515151232649L;
}
