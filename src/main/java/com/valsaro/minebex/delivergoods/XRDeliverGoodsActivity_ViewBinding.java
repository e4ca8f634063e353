/*
 * Binds the delivery page's views into the activity's fields by id, and clears them again on
 * unbind. The constructor looks up each view under source, casting where a concrete type is
 * needed. It also records the activity so unbind can null the same fields later; unbind may run
 * only once per binding.
 */
package com.valsaro.minebex.delivergoods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.views.EmptyView;

public final class XRDeliverGoodsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are bound; it becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private XRDeliverGoodsActivity target;

    /**
     * Every lookup is required: ButterKnife's findRequiredView throws IllegalStateException naming
     * the field when the id is missing from source, and the AsType variant also fails when the
     * view is not of the given class.
     */
    @UiThread
    public XRDeliverGoodsActivity_ViewBinding(XRDeliverGoodsActivity target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", EmptyView.class);
        target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottomButton'", TextView.class);
        // Fields bound with findRequiredView receive a plain View with no type check, unlike the
        // AsType lookups.
        target.addressCellView = Utils.findRequiredView(source, R.id.address_cell, "field 'addressCellView'");
        target.addressCellIcon = Utils.findRequiredViewAsType(source, R.id.address_icon, "field 'addressCellIcon'", ImageView.class);
        target.addressCellName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressCellName'", TextView.class);
        target.addressCellPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressCellPhone'", TextView.class);
        target.addressCellDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressCellDetail'", TextView.class);
        target.shipmentCellView = Utils.findRequiredView(source, R.id.shipment_cell, "field 'shipmentCellView'");
        target.shipmentTitle = Utils.findRequiredViewAsType(source, R.id.shipment_title, "field 'shipmentTitle'", TextView.class);
        target.shipmentEdittext = Utils.findRequiredViewAsType(source, R.id.shipment_edittext, "field 'shipmentEdittext'", EditText.class);
        target.shipmentChooseTip = Utils.findRequiredViewAsType(source, R.id.shipment_choosetip, "field 'shipmentChooseTip'", TextView.class);
        target.shipmentChooseCompany = Utils.findRequiredView(source, R.id.shipment_choose_company, "field 'shipmentChooseCompany'");
        // productCellView must be a LinearLayout, unlike the other cells, which bind as plain
        // View.
        target.productCellView = Utils.findRequiredViewAsType(source, R.id.product_cell, "field 'productCellView'", LinearLayout.class);
        target.msgView = Utils.findRequiredView(source, R.id.msg_view, "field 'msgView'");
        target.msgPrefix = Utils.findRequiredViewAsType(source, R.id.msg_prefix, "field 'msgPrefix'", TextView.class);
        target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
        target.orderInfoCellView = Utils.findRequiredView(source, R.id.order_info_cell, "field 'orderInfoCellView'");
        target.row1TextView = Utils.findRequiredViewAsType(source, R.id.row1_text, "field 'row1TextView'", TextView.class);
        target.row2TextView = Utils.findRequiredViewAsType(source, R.id.row2_text, "field 'row2TextView'", TextView.class);
        target.copyBtn = Utils.findRequiredViewAsType(source, R.id.copy_btn, "field 'copyBtn'", TextView.class);
    }

    /**
     * Clears the stored target before nulling the fields, so a repeat call hits the null check and
     * throws instead of clearing twice.
     */
    @Override
    public final void unbind() {
        XRDeliverGoodsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field set in the constructor, so the activity no longer references these
        // views; a field added to the constructor needs a matching line here.
        target.emptyView = null;
        target.bottomButton = null;
        target.addressCellView = null;
        target.addressCellIcon = null;
        target.addressCellName = null;
        target.addressCellPhone = null;
        target.addressCellDetail = null;
        target.shipmentCellView = null;
        target.shipmentTitle = null;
        target.shipmentEdittext = null;
        target.shipmentChooseTip = null;
        target.shipmentChooseCompany = null;
        target.productCellView = null;
        target.msgView = null;
        target.msgPrefix = null;
        target.msgContent = null;
        target.orderInfoCellView = null;
        target.row1TextView = null;
        target.row2TextView = null;
        target.copyBtn = null;
    }
}
