package com.valsaro.minebex.im;

import org.jivesoftware.smack.packet.IQ;

/**
 * An IQ of the app's own: a child element of the given name and namespace whose content is the
 * extensions added to it.
 */
public class BaseIq extends IQ {

    public BaseIq(String childElementName, String childElementNamespace) {
        super(childElementName, childElementNamespace);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        return xml;
    }
}
