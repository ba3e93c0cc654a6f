/*
 * Small string helpers; appendMessage and appendPosition add to the caller's StringBuilder and
 * return its whole text so far, so repeated calls on one builder accumulate.
 */
package text.util;

import b.b.g.g.m1;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {
public static String appendMessage(m1 e, StringBuilder messageBuilder) {
    messageBuilder.append(e.z());
    return messageBuilder.toString();
}

public static String concat(String first, String second) {
    return first + second;
}

public static String appendPosition(XmlPullParser parser, StringBuilder messageBuilder, String message) {
    messageBuilder.append(parser.getPositionDescription());
    messageBuilder.append(message);
    return messageBuilder.toString();
}

public static StringBuilder newBuilder(String message) {
    return new StringBuilder().append(message);
}
}
