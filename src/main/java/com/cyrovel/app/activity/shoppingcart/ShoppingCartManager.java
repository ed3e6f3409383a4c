/*
 * Keeps one process-wide shopping cart in a static field, loaded from the file cache when the
 * class is first used and swapped out by clearCart or loadFromDisk. Local edits and the server
 * reply passed to syncShoppingCart all change that shared object in place. Each method that
 * changes the items ends by sending a local broadcast with the total quantity, so listeners can
 * refresh counters. addItemToCart, and syncShoppingCart through it, write the cart to the file
 * cache; the other methods change only memory until saveToDisk is called. Default shipping
 * methods, promo codes and the zip code are stored on the same object.
 */
package com.cyrovel.app.activity.shoppingcart;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cyrovel.lib.entity.checkout.UIOrderDefaultShippingMethodInfoEntity;
import com.cyrovel.lib.entity.common.UIShoppingCartPromotionCodeInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartListInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartUnitInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingOrderInfoEntity;
import com.cyrovel.lib.entity.order.UIShippingMethodInfoEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartDataInfoEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartInfoEntity;
import com.cyrovel.lib.framework.cache.MyFileCache;
import com.cyrovel.lib.manager.ApplicationManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingCartManager {
    /**
     * Key under which the whole cart object is stored in and read from the file cache.
     */
    public final static String CACHE_KEY_SHOPPING_CART = "CACHE_KEY_SHOPPING_CART";
    /**
     * Extra key and action that broadcast receivers must use to read the cart count; both strings
     * are sent exactly as written.
     */
    public static final String CART_ITEM_COUNT_KEY = "cart item count key";
    public static final String CART_BROADCAST_RECIVER_ACTION = "cart broadcast reciver action";

    /**
     * The object created here is replaced right away by the static block below, because field
     * initializers and static blocks run in textual order.
     */
    private static UIShoppingCartDataInfoEntity mShoppingCartData = new UIShoppingCartDataInfoEntity();

    static {
        // Runs once on first use of the class, so the first caller already sees the cart saved on
        // disk.
        loadFromDisk();
    }

    // for test
    private static void MockData() {
        List<UIShoppingCartUnitInfoEntity> items = new ArrayList<UIShoppingCartUnitInfoEntity>();
        UIShoppingCartUnitInfoEntity item1 = new UIShoppingCartUnitInfoEntity();
        item1.setItemNumber("96-101-177");
        item1.setMainItemNumber("96-101-177");
        item1.setQuantity(1);
        items.add(item1);
        mShoppingCartData.setItemList(items);
    }

    /**
     * Returns the live shared object rather than a copy, so callers that change it change the cart
     * itself; the shipping charge screen posts it to the server directly.
     */
    public static UIShoppingCartDataInfoEntity getCartData() {
        return mShoppingCartData;
    }

    /**
     * Linear scan that returns the first entry whose item number matches ignoring case, for
     * example "ab-1" finds "AB-1", or null when nothing matches.
     */
    public static UIShoppingCartUnitInfoEntity findItem(String itemNumber) {
        UIShoppingCartUnitInfoEntity item = null;
        for (UIShoppingCartUnitInfoEntity cartItem : mShoppingCartData.getItemList()) {
            if (cartItem.getItemNumber().equalsIgnoreCase(itemNumber)) {
                item = cartItem;
                break;
            }
        }

        return item;
    }

    /**
     * Merges by item number: an existing entry gets the quantity added, so adding 3 of "a" to an
     * entry "A" with 2 gives one entry "A" with 5; otherwise a new entry is appended.
     */
    public static void addItemToCart(String itemNumber, int qty) {
        if (mShoppingCartData == null) {
            mShoppingCartData = new UIShoppingCartDataInfoEntity();
        }
        if (mShoppingCartData.getItemList() == null) {
            mShoppingCartData.setItemList(new ArrayList<UIShoppingCartUnitInfoEntity>());
        }

        UIShoppingCartUnitInfoEntity item = findItem(itemNumber);
        if (item != null) {
            item.setQuantity(item.getQuantity() + qty);
        } else {
            item = new UIShoppingCartUnitInfoEntity();
            item.setItemNumber(itemNumber);
            item.setMainItemNumber(itemNumber);
            item.setQuantity(qty);
            mShoppingCartData.getItemList().add(item);
        }

        // The broadcast count is read from memory, so it reflects this change before the cache
        // write happens.
        sendBroadcast();
        saveToDisk();
    }

    /**
     * Removes only the first entry matching ignoring case and broadcasts even when nothing
     * matched.
     */
    public static void removeItem(String itemNumber) {
        if (mShoppingCartData != null && mShoppingCartData.getItemList() != null) {
            for (UIShoppingCartUnitInfoEntity item : mShoppingCartData.getItemList()) {
                if (item.getItemNumber().equalsIgnoreCase(itemNumber)) {
                    // The loop must stop right after this remove, since continuing a for-each over
                    // a standard list changed through the list itself fails on the next step.
                    mShoppingCartData.getItemList().remove(item);
                    break;
                }
            }
        }
        sendBroadcast();
    }

    /**
     * Sets an absolute quantity, not a delta; a quantity of 0 leaves the entry in the list with
     * quantity 0.
     */
    public static void updateItemQuantity(String itemNumber, int qty) {
        if (mShoppingCartData != null && mShoppingCartData.getItemList() != null) {
            for (UIShoppingCartUnitInfoEntity item : mShoppingCartData.getItemList()) {
                if (item.getItemNumber().equalsIgnoreCase(itemNumber)) {
                    item.setQuantity(qty);
                    break;
                }
            }
        }
        sendBroadcast();
    }

    /**
     * Sums quantities rather than counting entries, so entries with quantities 2 and 3 give 5; a
     * missing cart or list gives 0.
     */
    public static int getItemCount() {
        int count = 0;
        if (mShoppingCartData != null && mShoppingCartData.getItemList() != null) {
            for (UIShoppingCartUnitInfoEntity item : mShoppingCartData.getItemList()) {
                count += item.getQuantity();
            }
        }

        return count;
    }

    /**
     * Applies a server reply in three parts: items, default shipping methods and promo codes, each
     * taken from the reply; a null reply changes nothing but still broadcasts.
     */
    public static void syncShoppingCart(UIShoppingCartInfoEntity cartInfo) {
        // sync items
        if (cartInfo != null) {
            // Starting from an empty list makes the reply replace the local items instead of
            // merging into them.
            mShoppingCartData.setItemList(new ArrayList<UIShoppingCartUnitInfoEntity>());
            if (cartInfo.getShoppingCartList() != null) {
                for (UIShoppingCartListInfoEntity item : cartInfo.getShoppingCartList()) {
                    // Entries with no shopping items, or whose first shopping item is a free gift,
                    // are left out of the cart.
                    if (item.getShoppingItemList() != null && item.getShoppingItemList().size() > 0 && !item.getShoppingItemList().get(0).isFreeGift()) {
                        // Reply entries sharing a primary item number merge their quantities here,
                        // and each call also broadcasts and saves, so n kept entries mean n saves
                        // and n+1 broadcasts.
                        addItemToCart(item.getPrimaryItemNumber(), item.getItemQty());
                    }
                }
            }
        }
        // sync default shipping method
        if (cartInfo != null && cartInfo.getOrderList() != null) {
            // The list is rebuilt from scratch and takes only the first default method of each
            // order; orders without one add nothing. When the reply has no order list, the stored
            // defaults are kept.
            List<UIOrderDefaultShippingMethodInfoEntity> shippingMethodList = new ArrayList<UIOrderDefaultShippingMethodInfoEntity>();
            for (UIShoppingOrderInfoEntity order : cartInfo.getOrderList()) {
                if (order.getShippingMethodList() != null) {
                    for (UIShippingMethodInfoEntity method : order.getShippingMethodList()) {
                        if (method.isDefault()) {
                            UIOrderDefaultShippingMethodInfoEntity defaultMethodInfo = new UIOrderDefaultShippingMethodInfoEntity();
                            defaultMethodInfo.setDefaultShippingMethod(method.getCode());
                            defaultMethodInfo.setOrderItemType(method.getOrderItemType());
                            defaultMethodInfo.setMaunalMethod(method.isMaunalMethod());
                            defaultMethodInfo.setEggSaverOrder(method.isEggSaverOrder());
                            defaultMethodInfo.setSamDayOrder(method.isSamDayOrder());
                            defaultMethodInfo.setSellerId(method.getSellerId());
                            shippingMethodList.add(defaultMethodInfo);
                            break;
                        }
                    }
                }
            }
            mShoppingCartData.setOrderDefaultShippingMethodInfoList(shippingMethodList);
        }
        // sync promotion code
        if (cartInfo != null) {
            // A null promotion list stores an empty list, clearing earlier codes.
            syncPromoCode(cartInfo.getShoppingCartPromotionCodeInfoList());
        }

        sendBroadcast();
    }

    /**
     * Keeps only codes marked as successfully applied, in reply order, and replaces the stored
     * list with them.
     */
    public static void syncPromoCode(List<UIShoppingCartPromotionCodeInfoEntity> list) {
        final List<String> promoList = new ArrayList<String>();
        if (list != null) {
            for (UIShoppingCartPromotionCodeInfoEntity info : list) {
                if (info.isSuccessfulApplied()) {
                    promoList.add(info.getPromotionCode());
                }
            }
        }
        mShoppingCartData.setPromotionCodeList(promoList);
    }

    /**
     * An entry matches on seller id, order item type and the egg-saver, manual and same-day flags.
     * If no list exists yet, a new one is created and stored.
     */
    public static void updateShippingMethod(UIShippingMethodInfoEntity updatedShippingMethod) {
        // The stored list is changed in place when it exists, so earlier references to it see the
        // update.
        List<UIOrderDefaultShippingMethodInfoEntity> shippingMethodList = mShoppingCartData.getOrderDefaultShippingMethodInfoList();
        boolean isNeedAdd = true;
        if (shippingMethodList != null) {
            for (UIOrderDefaultShippingMethodInfoEntity defaultMethod : shippingMethodList) {
                // TextUtils.equals treats two null seller ids as equal, so orders without a seller
                // can still match.
                if (TextUtils.equals(defaultMethod.getSellerId(), updatedShippingMethod.getSellerId())
                        && defaultMethod.getOrderItemType() == updatedShippingMethod.getOrderItemType()
                        && defaultMethod.isEggSaverOrder() == updatedShippingMethod.isEggSaverOrder()
                        && defaultMethod.isMaunalMethod() == updatedShippingMethod.isMaunalMethod()
                        && defaultMethod.isSamDayOrder() == updatedShippingMethod.isSamDayOrder()) {
                    // Since the fields compared above already match, this update in effect changes
                    // only the shipping method code.
                    defaultMethod.setDefaultShippingMethod(updatedShippingMethod.getCode());
                    defaultMethod.setDefaultShippingMethod(updatedShippingMethod.getCode());
                    defaultMethod.setOrderItemType(updatedShippingMethod.getOrderItemType());
                    defaultMethod.setMaunalMethod(updatedShippingMethod.isMaunalMethod());
                    defaultMethod.setEggSaverOrder(updatedShippingMethod.isEggSaverOrder());
                    defaultMethod.setSamDayOrder(updatedShippingMethod.isSamDayOrder());
                    defaultMethod.setSellerId(updatedShippingMethod.getSellerId());

                    isNeedAdd = false;
                    break;
                }
            }
        } else {
            // A new list is made here and stored at the end together with any added entry.
            shippingMethodList = new ArrayList<UIOrderDefaultShippingMethodInfoEntity>();
        }

        // Reached when no entry matched or no list existed; the new entry copies all matching
        // fields from the update.
        if (isNeedAdd) {
            UIOrderDefaultShippingMethodInfoEntity defaultMethodInfo = new UIOrderDefaultShippingMethodInfoEntity();
            defaultMethodInfo.setDefaultShippingMethod(updatedShippingMethod.getCode());
            defaultMethodInfo.setOrderItemType(updatedShippingMethod.getOrderItemType());
            defaultMethodInfo.setMaunalMethod(updatedShippingMethod.isMaunalMethod());
            defaultMethodInfo.setEggSaverOrder(updatedShippingMethod.isEggSaverOrder());
            defaultMethodInfo.setSamDayOrder(updatedShippingMethod.isSamDayOrder());
            defaultMethodInfo.setSellerId(updatedShippingMethod.getSellerId());
            shippingMethodList.add(defaultMethodInfo);
        }

        mShoppingCartData.setOrderDefaultShippingMethodInfoList(shippingMethodList);
    }

    public static void updateZipCode(String zipCode) {
        // Changes memory only, with no broadcast and no cache write.
        mShoppingCartData.setZipCode(zipCode);
    }

    public static void saveToDisk() {
        // save to disk
        MyFileCache.getInstance().put(CACHE_KEY_SHOPPING_CART, mShoppingCartData);
    }

    public static void clearCart() {
        // Unlike loadFromDisk, the fresh object has no default shipping list yet;
        // updateShippingMethod creates one when first needed.
        mShoppingCartData = new UIShoppingCartDataInfoEntity();
        sendBroadcast();
    }

    public static void loadFromDisk() {
        // A cache miss gives null, which is replaced by an empty cart on the next line.
        mShoppingCartData = (UIShoppingCartDataInfoEntity) MyFileCache.getInstance().get(CACHE_KEY_SHOPPING_CART);
        if (mShoppingCartData == null) {
            mShoppingCartData = new UIShoppingCartDataInfoEntity();
        }
        // Only the shipping list is created here; a null item list is handled later by
        // addItemToCart.
        if (mShoppingCartData.getOrderDefaultShippingMethodInfoList() == null) {
            mShoppingCartData.setOrderDefaultShippingMethodInfoList(new ArrayList<UIOrderDefaultShippingMethodInfoEntity>());
        }
    }

    private static void sendBroadcast() {
        // Uses the application context from ApplicationManager, so the broadcast reaches receivers
        // registered anywhere in the process.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ApplicationManager.getInstance().getContext());
        Intent intent = new Intent(CART_BROADCAST_RECIVER_ACTION);
        intent.putExtra(CART_ITEM_COUNT_KEY, getItemCount());
        manager.sendBroadcast(intent);
    }
}
