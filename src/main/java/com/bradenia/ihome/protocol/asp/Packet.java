/*
 * Pairs a header with its ordered attribute list; the encoder writes attributes in list order, and
 * the list is kept as passed.
 */
package com.bradenia.ihome.protocol.asp;

import java.util.List;

public class Packet {
    private final Header header;
    private final List<Attribute> attrList;
    public Packet(Header header, List<Attribute> attrList) {
        super();
        this.header = header;
        this.attrList = attrList;
    }
    public Header getHeader() {return header;}
    public List<Attribute> getAttrList() { return attrList;}

}
