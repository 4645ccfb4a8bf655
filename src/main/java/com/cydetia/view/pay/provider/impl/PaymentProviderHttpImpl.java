/*
 * Implements the payment interface over HTTP through BaseHttpProvider. Each method builds a
 * parameter map, gets its endpoint from Configuration using the stored context, sends the request
 * and parses the JSON body into a model. A null body returns null to the caller, and any other
 * body is passed straight to the parser.
 */
package com.cydetia.view.pay.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.pay.model.MProduct4Qy;
import com.cydetia.view.pay.provider.PaymentProvider;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>支付模块数据请求接实现类.</p>
 */

public class PaymentProviderHttpImpl extends BaseHttpProvider implements PaymentProvider {

    /**
     * Constructor function.
     *
     * @param mContext Context
     */
    public PaymentProviderHttpImpl(Context mContext) {
        super(mContext);
    }


    @Override
    public MReturnData<String> checkPayment(String communityID, String subject, String desc,
                                            String orderID, String merchantId, String orderAmount,
                                            String paymentType, String companyId) {

        MReturnData<String> mReturnData = null;
        // Only checkPayment uses POST, with an Object-valued map; the other two methods send
        // string maps with GET.
        Map<String, Object> param = new HashMap<>();
        param.put("communityID", communityID);
        param.put("subject", subject);
        param.put("desc", desc);
        param.put("orderID", orderID);
        param.put("merchantId", merchantId);
        param.put("orderAmount", orderAmount);
        param.put("paymentType", paymentType);
        // The map keys are the names sent to the server; this key is spelled companyID, unlike the
        // companyId argument.
        param.put("companyID", companyId);

        String url = Configuration.getPaymentCheckUrl(mContext);
        String json = super.requestPost(url, param);

        if (json != null) {
            // The anonymous TypeToken subclass keeps the String type argument at runtime, so the
            // parser can build MReturnData<String> instead of a raw type; the cast that follows is
            // unchecked.
            Type typeToken = new TypeToken<MReturnData<String>>() {
            }.getType();
            mReturnData = (MReturnData<String>) JSONUtil.parseJSON(json, typeToken);
        }

        return mReturnData;
    }

    @Override
    public MReturnData<String> confirmPayment(String communityID, String orderID, String paymentType) {
        MReturnData<String> mReturnData = null;
        Map<String, String> parmas = new HashMap<>();
        parmas.put("communityID", communityID);
        parmas.put("orderID", orderID);
        parmas.put("paymentType", paymentType);

        String url = Configuration.getPaymentConfirmUrl(mContext);
        // The three values are sent as request parameters of a GET.
        String json = super.requestGet(url, parmas);

        if (json != null) {
            Type typeToken = new TypeToken<MReturnData<String>>() {
            }.getType();
            mReturnData = (MReturnData<String>) JSONUtil.parseJSON(json, typeToken);
        }
        return mReturnData;
    }

    @Override
    public MProduct4Qy getProduct4Qy(String productID, String communityID) {
        MProduct4Qy mProduct4Qy = null;
        Map<String, String> param = new HashMap<>();
        param.put("productId", productID);
        param.put("communityID", communityID);
        String url = Configuration.getProduct4QyUrl(mContext);
        String json = super.requestGet(url, param);
        // Same null rule as the payment methods: a missing body yields null, not an empty product.
        if (json != null) {
            Type token = new TypeToken<MProduct4Qy>() {
            }.getType();
            mProduct4Qy = (MProduct4Qy) JSONUtil.parseJSON(json, token);
        }
        return mProduct4Qy;
    }
}
