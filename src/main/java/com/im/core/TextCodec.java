package com.im.core;

import java.text.Normalizer;

/** Text as it arrives in the wire's sized strings, in the composed Unicode form. */
public class TextCodec {

    public static String normalize(String text) {
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}
