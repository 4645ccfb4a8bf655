package com.cydetia.view.pay.model;

/**
 * A product with its price, as the product lookup answers.
 */
public class MProduct4Qy {
	private String productId;
	private String productName;
	private String price;
	private String communityID;
	private String description;

	/**
	 * The name is the only field readable from outside the class.
	 */
	public String getProductName() {
		return productName;
	}
}
