/*
 * Callback that delivers the list of shipping addresses once it has loaded.
 */
package com.cyrovel.app.activity.myaccount;

import com.cyrovel.lib.entity.common.UIAddressInfoEntity;

import java.util.List;

public interface onShippingAddressLoadedListener {
    public void onDataLoaded(List<UIAddressInfoEntity> shipAddressList);

}
