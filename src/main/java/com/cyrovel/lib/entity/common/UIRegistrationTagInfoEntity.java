package com.cyrovel.lib.entity.common;

import java.io.Serializable;

/**
 * Core metrics registration tag (UICoreMetricsInfoEntity.RegistrationTagInfo). The app reads none
 * of its keys, so it declares none.
 */
public class UIRegistrationTagInfoEntity implements Serializable {
    private static final long serialVersionUID = 2324466835952926674L;
}
