package com.torvilia.xretail.identify.certificate.request;

/**
 * The delete of the edit page: the same request as {@link DeleteCardNumberRequest}
 * (minebex.user.card.del), with the card named through setCid.
 */
public class DeleteCertificateRequest extends DeleteCardNumberRequest {

    public final void setCid(int cid) {
        withCardId(cid);
    }
}
