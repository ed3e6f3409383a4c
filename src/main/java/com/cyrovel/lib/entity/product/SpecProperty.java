package com.cyrovel.lib.entity.product;

import java.io.Serializable;

/**
 * One property of a specification group (SpecGroup.Property). The app reads none of its keys, so it
 * declares none.
 */
public class SpecProperty implements Serializable
{
	private static final long	serialVersionUID	= 5687923539178954215L;
}
