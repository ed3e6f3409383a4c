package com.cyrovel.lib.entity.common.ssl;

import java.io.Serializable;

/**
 * A warranty (or drive saver) group offered for a cart item. The app reads none of its keys, so it
 * declares none.
 */
public class UIWarrantyGroupInfoEntity implements Serializable {
    private static final long serialVersionUID = 8314270886770150336L;
}
