package com.unionpay.upomp.bypay.other;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads a reply of the plug-in server, &lt;upomp application="..."&gt; with one element per field;
 * an element that holds elements is one repeated entry (a card of the card list).
 */
public class MessageDecoder {
	/** The request whose reply is read, named by the task that waits for it. */
	public static String tag;

	public static Object decode(String xml, ResponseParser into) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			ResponseResult entry = null;
			String text = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					text = "";
					if (parser.getDepth() == 3 && entry == null) {
						entry = new ResponseResult();
					}
				} else if (event == XmlPullParser.TEXT) {
					text = parser.getText();
				} else if (event == XmlPullParser.END_TAG) {
					if (parser.getDepth() == 3) {
						entry.fields.put(parser.getName(), text);
					} else if (parser.getDepth() == 2 && entry != null) {
						into.reply.items.add(entry);
						entry = null;
					} else if (parser.getDepth() == 2) {
						into.reply.fields.put(parser.getName(), text);
					}
					text = "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return into;
	}
}
