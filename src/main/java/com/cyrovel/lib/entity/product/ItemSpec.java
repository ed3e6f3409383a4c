package com.cyrovel.lib.entity.product;

import java.io.Serializable;

/**
 * Specification of an item (Item.ItemSpecification). The app reads none of its keys, so it declares
 * none.
 */
public class ItemSpec implements Serializable
{
	private static final long	serialVersionUID	= -1503728956857913573L;
}
