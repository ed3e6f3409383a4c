/*
 * Extends a property and value pair with a list of item numbers, built empty by default or copied
 * from an existing ItemProperty.
 */
package com.cyrovel.lib.entity.home;

import java.util.ArrayList;

public class ItemPropertyWithItemNumbers extends ItemProperty {

    private static final long serialVersionUID = 2842788385540553217L;
    private ArrayList<String> mItemNumbers;

    public ArrayList<String> getItemNumbers() {
        return mItemNumbers;
    }

    public void setItemNumbers(ArrayList<String> itemNumbers) {
        this.mItemNumbers = itemNumbers;
    }


    /**
     * Starts with an empty list, so callers can add item numbers without a null check.
     */
    public ItemPropertyWithItemNumbers() {
        this.setItemNumbers(new ArrayList<String>());
    }

    public ItemPropertyWithItemNumbers(ItemProperty itemPro) {
        // Calls the no-argument constructor first so the list exists before the six inherited
        // fields are copied.
        this();
        this.setPropertyCode(itemPro.getPropertyCode());
        this.setPropertyDescription(itemPro.getPropertyDescription());
        this.setValueCode(itemPro.getValueCode());
        this.setValueDescription(itemPro.getValueDescription());
        this.setPriority(itemPro.getPriority());
        this.setValuePriority(itemPro.getValuePriority());
    }
}
