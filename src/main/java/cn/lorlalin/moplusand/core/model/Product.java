package cn.lorlalin.moplusand.core.model;

import cn.lorlalin.moplusand.social.SettlementRequest;

/**
 * One product of the package list. It is the product that the catalog request returns, under
 * the name the pay screens use.
 */
public class Product extends SettlementRequest.ProductCatalogResponse {
	private static final long serialVersionUID = 1L;
}
