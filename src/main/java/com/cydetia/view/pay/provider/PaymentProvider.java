package com.cydetia.view.pay.provider;

import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.pay.model.MProduct4Qy;

/**
 * <p>支付模块接口.</p>
 */

public interface PaymentProvider {
	/**
	 * 请求支付信息.
	 * 
	 * @param communityID
	 * 			  社区ID.
	 * @param subject
	 * 			 交费主题.
	 * @param desc
	 *            交费描述.
	 * @param orderID
	 *            各端系统中正在操作的订单号.
	 * @param merchantId
	 *            商户ID.
	 * @param orderAmount
	 *            交费值.
	 * @param paymentType
	 *            交费类型.
	 * @param companyId
	 *            公司ID.
	 * 
	 * @return 结果列表.
	 */
	MReturnData<String> checkPayment(String communityID, String subject, String desc,
			String orderID, String merchantId, String orderAmount, String paymentType, String companyId);

	/**
	 * 请求确认交费方法.
	 * 
	 * @param communityID
	 *            社区ID.
	 * @param orderID
	 *            各端系统中正在操作的订单号.
	 * @param paymentType
	 *            交费类型.
	 * 
	 * @return 结果列表.
	 */
	MReturnData<String> confirmPayment(String communityID, String orderID,
			String paymentType);

	/**
	 * 请求启圈产品.
	 *
	 * @param productID
	 *            启圈产品ID.
	 * @param defaultCommunityID
	 *            默认启圈社区ID.
	 * @return 结果列表.
	 */
	MProduct4Qy getProduct4Qy(String productID, String defaultCommunityID);
}
