/*
 * Normalises a message body. Unicode line and paragraph separators become newlines. If the text
 * then passes isXmlContent, it is parsed, and the data attribute of the element accepted by
 * XmlDataHandler replaces the whole text. A parse failure, or no matching element, leaves the text
 * as it was after the newline replacement.
 */
package com.yy.wanwu.android.utils;

import android.util.Log;
import android.util.Xml;

import com.yysec.shell.StartShell;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class EntXmlUtil {

    public static String normalizeXml(String entXml) {
        // A null argument throws here, before the null check in isXmlContent is reached.
        String newEntXml = entXml.replaceAll("\\u2029|\\u2028", "\n");
        if (isXmlContent(newEntXml)) {
            newEntXml = parseXmlData(newEntXml);
        }
        return newEntXml;
    }

    private static boolean isXmlContent(String entXml) {
        // Requires more than five characters, then passes the text and the XML declaration prefix
        // to StartShell.A.
        return entXml != null
                && entXml.length() > 5
                && StartShell.A(1197, entXml, "<?xml");
    }

    private static String parseXmlData(String entXml) {
        String data = entXml;
        XmlDataHandler handler = new XmlDataHandler();
        try {
            Xml.parse(entXml, handler);
            if (handler.data != null) {
                data = handler.data;
            }
        } catch (Exception ex) {
            Log.e("EntXmlUtil", "parseXml failed: " + ex + ", " + entXml, ex);
        }
        return data;
    }

    static class XmlDataHandler extends DefaultHandler {
        /**
         * Overwritten on each start element that StartShell.A accepts, so with several such
         * elements the last one's data attribute wins; it stays null if none is accepted, and
         * parseXmlData then keeps its input.
         */
        public String data = null;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if (StartShell.A(1200, "txt", qName)) {
                data = attributes.getValue("data");
            }
        }
    }
}
