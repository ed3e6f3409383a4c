package com.cyrovel.lib.entity.checkout;

import java.io.Serializable;

/**
 * One product of UICheckoutDataEntity.ItemList. The app reads none of its keys, so it declares
 * none.
 */
public class UIProductItemEntity implements Serializable {
    private static final long serialVersionUID = 3274762634744303904L;
}
