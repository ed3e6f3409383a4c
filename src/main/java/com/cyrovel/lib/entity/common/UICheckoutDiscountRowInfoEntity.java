package com.cyrovel.lib.entity.common;

import java.io.Serializable;

/**
 * One discount row of the checkout (UICheckoutInfoEntity.DiscountRows). The app reads none of its
 * keys, so it declares none.
 */
public class UICheckoutDiscountRowInfoEntity implements Serializable {
    private static final long serialVersionUID = 8806370483309843248L;
}
