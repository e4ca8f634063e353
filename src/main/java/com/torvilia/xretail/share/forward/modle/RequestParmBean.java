/*
 * Carries request options made with a fluent Builder: callers chain setters on a Builder and call
 * build, whose constructor copies each builder field into the public fields of the new object. The
 * int flags start at -1 and keep it until a setter gives another value, while transmitPrice starts
 * at 0. String setters ignore null, so a value set earlier cannot be cleared through them. The
 * built object also keeps a reference to its builder.
 */
package com.torvilia.xretail.share.forward.modle;

import com.valsaro.minebex.model.MineBexBaseModel;

public class RequestParmBean extends MineBexBaseModel {

    public static class Builder extends MineBexBaseModel {
        /**
         * Package-private, like the fields below except mShowConfirmDialog, so code outside this
         * package reads them only through a built RequestParmBean.
         */
        int payOnline = -1;
        int showQRCode = -1;
        int sharePrice = -1;
        int forwardMark = -1;

        String singleTemplateName;
        String batchTemplateName;
        String priceId;
        String qrcodeUrl;
        int transmitPrice;
        public boolean mShowConfirmDialog;

        /**
         * Each call makes a new object from the builder's current state; two builds from one
         * builder share mBuilder but hold separate copies of the values at each build.
         */
        public RequestParmBean build() {
            return new RequestParmBean(this);
        }

        public Builder setPayOnline(int payOnline) {
            // Returning early on an equal value has the same effect as assigning it; the builder
            // is returned either way for chaining.
            if (payOnline == this.payOnline) {
                return this;
            }
            this.payOnline = payOnline;
            return this;
        }

        public Builder setForwardMark(int forwardMark) {
            if (forwardMark == this.forwardMark) {
                return this;
            }
            this.forwardMark = forwardMark;
            return this;
        }

        public Builder setShowQRCode(int showQRCode) {
            if (showQRCode == this.showQRCode) {
                return this;
            }
            this.showQRCode = showQRCode;
            return this;
        }

        public Builder setSharePrice(int sharePrice) {
            if (sharePrice == this.sharePrice) {
                return this;
            }
            this.sharePrice = sharePrice;
            return this;
        }

        public Builder setSingleTemplateName(String name) {
            // Null is ignored, so setSingleTemplateName(null) after setSingleTemplateName("a")
            // leaves "a".
            if (name == null) {
                return this;
            }
            this.singleTemplateName = name;
            return this;
        }

        public Builder setBatchTemplateName(String name) {
            if (name == null) {
                return this;
            }
            this.batchTemplateName = name;
            return this;
        }

        public Builder setPriceId(String priceId) {
            if (priceId == null) {
                return this;
            }
            this.priceId = priceId;
            return this;
        }

        /**
         * Unlike the other setters it assigns unconditionally, so false can undo an earlier true.
         */
        public Builder setShowConfirmDialog(boolean confirmDialog) {
            this.mShowConfirmDialog = confirmDialog;
            return this;
        }

        public Builder setTransmitPrice(int transmitPrice) {
            if (transmitPrice == this.transmitPrice) {
                return this;
            }
            this.transmitPrice = transmitPrice;
            return this;
        }

        public Builder setQrcodeUrl(String qrcodeUrl) {
            if (qrcodeUrl == null) {
                return this;
            }
            this.qrcodeUrl = qrcodeUrl;
            return this;
        }
    }

    /**
     * Points at the same builder that was passed in, so later setter calls change what mBuilder
     * shows but not the fields copied below.
     */
    Builder mBuilder;

    public RequestParmBean(Builder builder) {
        this.mBuilder = builder;
        this.payOnline = mBuilder.payOnline;
        this.showQRCode = mBuilder.showQRCode;
        this.sharePrice = mBuilder.sharePrice;
        this.singleTemplateName = mBuilder.singleTemplateName;
        this.batchTemplateName = mBuilder.batchTemplateName;
        this.priceId = mBuilder.priceId;
        this.transmitPrice = mBuilder.transmitPrice;
        this.qrcodeUrl = mBuilder.qrcodeUrl;
        this.forwardMark = mBuilder.forwardMark;
        this.mShowConfirmDialog = builder.mShowConfirmDialog;
    }

    /**
     * The -1 initializers run before the constructor body, which then replaces them with the
     * builder's values.
     */
    public int payOnline=-1;

    public int showQRCode=-1;

    public int sharePrice=-1;

    /**
     * 1:海报 2:图片 3:链接
     * */
    public int forwardMark=-1;

    public String singleTemplateName;

    public String batchTemplateName;

    public String priceId;

    /**
     * Starts at 0, not -1, so a builder with no setTransmitPrice call yields 0.
     */
    public int transmitPrice;

    public String qrcodeUrl;

    public boolean mShowConfirmDialog;

}
