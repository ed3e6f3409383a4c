/*
 * Callback that hands over the loaded credit card payment types, with a flag for whether loading
 * failed.
 */
package com.cyrovel.app.activity.myaccount;

import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;

import java.util.List;

public interface onPaymentTypeLoadedListener {
    public void onDataLoaded(List<UICreditCardPaymentInfoEntity> creditcardTypes,boolean isFailure);

}
