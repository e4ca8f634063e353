/*
 * Registers order, payment, after-sale, address, cart, shipment, expense-pay and pay-password
 * screens with HBRouter, then calls HBRouter.sort once. Each activity gets one HBExtraTypes,
 * shared by all of its alias paths. Only the authentication route attaches a transfer map; all
 * others pass null. Most routes here pass true as the first boolean, and every route passes
 * "4.2.0" except the order search result, which passes "5.6.02". mapAction has an empty body.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.valsaro.minebex.address.activity.AddressActivity;
import com.valsaro.minebex.address.activity.AddressItemActivity;
import com.valsaro.minebex.aftersale.activity.AfterSaleApplyActivity;
import com.valsaro.minebex.aftersale.activity.AfterSaleDetailActivity;
import com.valsaro.minebex.aftersale.activity.AfterSaleShipmentActivity;
import com.valsaro.minebex.aftersale.activity.AftersaleRecordActivity;
import com.valsaro.minebex.aftersale.activity.ServiceTypeActivity;
import com.valsaro.minebex.cart.activity.CartActivity;
import com.valsaro.minebex.delivergoods.XRDeliverGoodsActivity;
import com.valsaro.minebex.expensepay.ExpensePayApplyActivity;
import com.valsaro.minebex.expensepay.ExpensePayCheckActivity;
import com.valsaro.minebex.order.activity.OrderAddressActivity;
import com.valsaro.minebex.order.activity.OrderDetailNewActivity;
import com.valsaro.minebex.order.activity.OrderListActivity;
import com.valsaro.minebex.order.activity.OrderListSearchResultActivity;
import com.valsaro.minebex.order.rating.RatingActivity;
import com.valsaro.minebex.pay.PayNewActivity;
import com.valsaro.minebex.paypwd.ModifyPwdActivity;
import com.valsaro.minebex.paypwd.VerifyActivity;
import com.valsaro.minebex.search.OrderSearchActivity;
import com.valsaro.minebex.shipment.NewShipmentActivity;
import com.valsaro.minebex.trade.coupon.CouponActivity;
import com.valsaro.minebex.trade.pay.BankTypeSelectorActivity;
import com.valsaro.minebex.trade.payapi.PayWebActivity;
import com.valsaro.minebex.trade.payapi.WXOtherPayActivity;
import com.valsaro.minebex.trade.term.BdPayTermSelectActivity;

import java.util.HashMap;
import java.util.Map;

@Mapping(name = "default")
public final class HBRouterMappingCore {
    public static final void map() {
        HBExtraTypes _extra_type_router_mapping_1 = new HBExtraTypes();
        _extra_type_router_mapping_1.setTransfer(null);
        // Three aliases, including the bare "order_list", share this HBExtraTypes and register
        // OrderListActivity with identical arguments.
        HBRouter.map("bb/trade/order_list", OrderListActivity.class, _extra_type_router_mapping_1, true, "4.2.0", true, "", "");
        HBRouter.map("xr/store/order_list", OrderListActivity.class, _extra_type_router_mapping_1, true, "4.2.0", true, "", "");
        HBRouter.map("order_list", OrderListActivity.class, _extra_type_router_mapping_1, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_2 = new HBExtraTypes();
        _extra_type_router_mapping_2.setTransfer(null);
        HBRouter.map("bb/trade/order_detail", OrderDetailNewActivity.class, _extra_type_router_mapping_2, true, "4.2.0", true, "", "");
        HBRouter.map("order_detail", OrderDetailNewActivity.class, _extra_type_router_mapping_2, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_3 = new HBExtraTypes();
        _extra_type_router_mapping_3.setTransfer(null);
        // The only route in this class whose version string is "5.6.02" rather than "4.2.0".
        HBRouter.map("bb/trade/order_search_result", OrderListSearchResultActivity.class, _extra_type_router_mapping_3, true, "5.6.02", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_4 = new HBExtraTypes();
        _extra_type_router_mapping_4.setTransfer(null);
        HBRouter.map("bb/trade/change_address", OrderAddressActivity.class, _extra_type_router_mapping_4, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_5 = new HBExtraTypes();
        _extra_type_router_mapping_5.setTransfer(null);
        // The expense-pay check and apply routes pass false as the first boolean, as do the
        // other-pay, pay-result web page, order search and deliver-goods routes; every other route
        // in this class passes true.
        HBRouter.map("xr/trade/check_expense_pay", ExpensePayCheckActivity.class, _extra_type_router_mapping_5, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_6 = new HBExtraTypes();
        _extra_type_router_mapping_6.setTransfer(null);
        HBRouter.map("xr/trade/apply_expense_pay", ExpensePayApplyActivity.class, _extra_type_router_mapping_6, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_7 = new HBExtraTypes();
        _extra_type_router_mapping_7.setTransfer(null);
        HBRouter.map("bb/beidai/installment", BdPayTermSelectActivity.class, _extra_type_router_mapping_7, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_8 = new HBExtraTypes();
        _extra_type_router_mapping_8.setTransfer(null);
        // The second boolean is false from here through the pay group, then false again for the
        // refund shipment, refund type, refund apply, shipment check and rating routes, and true
        // for all the rest.
        HBRouter.map("bb/trade/bank_list", BankTypeSelectorActivity.class, _extra_type_router_mapping_8, true, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_9 = new HBExtraTypes();
        _extra_type_router_mapping_9.setTransfer(null);
        HBRouter.map("bb/trade/weixin_other_pay", WXOtherPayActivity.class, _extra_type_router_mapping_9, false, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_10 = new HBExtraTypes();
        _extra_type_router_mapping_10.setTransfer(null);
        HBRouter.map("bb/trade/pay_result_web", PayWebActivity.class, _extra_type_router_mapping_10, false, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_11 = new HBExtraTypes();
        _extra_type_router_mapping_11.setTransfer(null);
        HBRouter.map("bb/trade/cash_coupon", CouponActivity.class, _extra_type_router_mapping_11, true, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_12 = new HBExtraTypes();
        _extra_type_router_mapping_12.setTransfer(null);
        // Five paths register PayNewActivity with one shared HBExtraTypes: pay, pay right now,
        // success, failure and the pintuan pay result. Every argument except the path string is
        // identical across the five.
        HBRouter.map("bb/trade/pay", PayNewActivity.class, _extra_type_router_mapping_12, true, "4.2.0", false, "", "");
        HBRouter.map("bb/trade/pay_right_now", PayNewActivity.class, _extra_type_router_mapping_12, true, "4.2.0", false, "", "");
        HBRouter.map("bb/trade/pay_success", PayNewActivity.class, _extra_type_router_mapping_12, true, "4.2.0", false, "", "");
        HBRouter.map("bb/trade/pay_fail", PayNewActivity.class, _extra_type_router_mapping_12, true, "4.2.0", false, "", "");
        HBRouter.map("bb/pintuan/pay_result", PayNewActivity.class, _extra_type_router_mapping_12, true, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_13 = new HBExtraTypes();
        _extra_type_router_mapping_13.setTransfer(null);
        HBRouter.map("bb/trade/refund_detail", AfterSaleDetailActivity.class, _extra_type_router_mapping_13, true, "4.2.0", true, "", "");
        HBRouter.map("refund_detail", AfterSaleDetailActivity.class, _extra_type_router_mapping_13, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_14 = new HBExtraTypes();
        _extra_type_router_mapping_14.setTransfer(null);
        HBRouter.map("bb/trade/refound_shipment_back", AfterSaleShipmentActivity.class, _extra_type_router_mapping_14, true, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_15 = new HBExtraTypes();
        _extra_type_router_mapping_15.setTransfer(null);
        // Refund type and refund check both register ServiceTypeActivity with the same shared
        // setup.
        HBRouter.map("bb/trade/refund_type", ServiceTypeActivity.class, _extra_type_router_mapping_15, true, "4.2.0", false, "", "");
        HBRouter.map("bb/trade/refund_check", ServiceTypeActivity.class, _extra_type_router_mapping_15, true, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_16 = new HBExtraTypes();
        _extra_type_router_mapping_16.setTransfer(null);
        HBRouter.map("bb/trade/apply_refund", AfterSaleApplyActivity.class, _extra_type_router_mapping_16, true, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_17 = new HBExtraTypes();
        _extra_type_router_mapping_17.setTransfer(null);
        HBRouter.map("bb/trade/refund_list", AftersaleRecordActivity.class, _extra_type_router_mapping_17, true, "4.2.0", true, "", "");
        HBRouter.map("refund_list", AftersaleRecordActivity.class, _extra_type_router_mapping_17, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_18 = new HBExtraTypes();
        _extra_type_router_mapping_18.setTransfer(null);
        HBRouter.map("xr/trade/order_search", OrderSearchActivity.class, _extra_type_router_mapping_18, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_19 = new HBExtraTypes();
        _extra_type_router_mapping_19.setTransfer(null);
        // This path is separate from bb/trade/change_address above, which maps to
        // OrderAddressActivity; this one registers AddressItemActivity instead.
        HBRouter.map("bb/trade/change_order_address", AddressItemActivity.class, _extra_type_router_mapping_19, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_20 = new HBExtraTypes();
        _extra_type_router_mapping_20.setTransfer(null);
        HBRouter.map("bb/user/delivery_address", AddressActivity.class, _extra_type_router_mapping_20, true, "4.2.0", true, "", "");
        HBRouter.map("delivery_address", AddressActivity.class, _extra_type_router_mapping_20, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_21 = new HBExtraTypes();
        _extra_type_router_mapping_21.setTransfer(null);
        // This bb path maps to CartActivity, while xr/trade/cart is registered to HomeActivity in
        // the compat mapping; the two keys are different strings.
        HBRouter.map("bb/trade/cart", CartActivity.class, _extra_type_router_mapping_21, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_22 = new HBExtraTypes();
        _extra_type_router_mapping_22.setTransfer(null);
        HBRouter.map("bb/trade/shippment_check", NewShipmentActivity.class, _extra_type_router_mapping_22, true, "4.2.0", false, "", "");
        
        // The map is built before its HBExtraTypes, the reverse of the brand home route; either
        // order works because setTransfer runs before the map call.
        Map<String, String> _extra_map_transfer_23 = new HashMap<>();
        // A single pair, key "desc" to value "auto_send_code", and the only transfer entry in this
        // class.
        _extra_map_transfer_23.put("desc", "auto_send_code");
        HBExtraTypes _extra_type_router_mapping_23 = new HBExtraTypes();
        _extra_type_router_mapping_23.setTransfer(_extra_map_transfer_23);
        HBRouter.map("bb/trade/authentication", VerifyActivity.class, _extra_type_router_mapping_23, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_24 = new HBExtraTypes();
        _extra_type_router_mapping_24.setTransfer(null);
        HBRouter.map("bb/trade/update_paypwd", ModifyPwdActivity.class, _extra_type_router_mapping_24, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_25 = new HBExtraTypes();
        _extra_type_router_mapping_25.setTransfer(null);
        HBRouter.map("xr/trade/deliver_goods", XRDeliverGoodsActivity.class, _extra_type_router_mapping_25, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_26 = new HBExtraTypes();
        _extra_type_router_mapping_26.setTransfer(null);
        // From RatingActivity's @Router (bundle Core), absent from the generated table.
        HBRouter.map("xr/trade/order_rate_add", RatingActivity.class, _extra_type_router_mapping_26, true, "4.2.0", false, "", "");
        
        // Runs once, after every route above including the rating route; new routes belong above
        // this line.
        HBRouter.sort();
    }

    /**
     * Empty body, so calling it registers nothing.
     */
    public static final void mapAction() {
        
    }
}
