package com.cyrovel.lib.entity.common;

import java.io.Serializable;

/**
 * One item of a discount row (UIDiscountRowInfoEntity.DiscountRowItemInfoList). The app reads none
 * of its keys, so it declares none.
 */
public class UIDiscountRowItemInfoEntity implements Serializable {
    private static final long serialVersionUID = -2027189170672880641L;
}
