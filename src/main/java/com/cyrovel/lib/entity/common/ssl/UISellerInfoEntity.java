package com.cyrovel.lib.entity.common.ssl;

import java.io.Serializable;

/**
 * Seller of an item or order (SellerInfo). The app reads none of its keys, so it declares none.
 */
public class UISellerInfoEntity implements Serializable {
    private static final long serialVersionUID = 3517266491138337078L;
}
