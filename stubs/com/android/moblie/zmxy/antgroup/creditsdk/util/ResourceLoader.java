/*
 * Stand-in for the Zhima credit SDK's asset loader (com.android.moblie.zmxy.antgroup.creditsdk.util.ResourceLoader),
 * which can't be had: the SDK ships its layouts and animations as compiled XML and its images as
 * files under assets/, and loads them from there by path.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {

    private static XmlResourceParser openXml(Context context, String assetPath) throws IOException {
        return context.getAssets().openXmlResourceParser("assets/" + assetPath);
    }

    /** Inflates the layout into the parent and returns the parent. */
    public static View inflateLayout(Context context, String assetPath, ViewGroup parent) {
        try {
            XmlResourceParser parser = openXml(context, assetPath);
            try {
                return LayoutInflater.from(context).inflate(parser, parent, true);
            } finally {
                parser.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("no layout " + assetPath, e);
        }
    }

    /** The image, or null when it can't be read. */
    public static Drawable loadDrawable(Context context, String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return Drawable.createFromStream(in, assetPath);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static Animation loadAnimation(Context context, String assetPath) {
        try {
            XmlResourceParser parser = openXml(context, assetPath);
            try {
                while (parser.next() != XmlPullParser.START_TAG) {
                }
                return createAnimation(context, parser, Xml.asAttributeSet(parser));
            } finally {
                parser.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("no animation " + assetPath, e);
        }
    }

    /** Builds the animation at the parser's start tag, with the children of a set. */
    private static Animation createAnimation(Context context, XmlPullParser parser, AttributeSet attrs)
            throws Exception {
        String name = parser.getName();
        if ("set".equals(name)) {
            AnimationSet set = new AnimationSet(context, attrs);
            int depth = parser.getDepth();
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                if (type == XmlPullParser.START_TAG) {
                    set.addAnimation(createAnimation(context, parser, attrs));
                }
            }
            return set;
        } else if ("alpha".equals(name)) {
            return new AlphaAnimation(context, attrs);
        } else if ("scale".equals(name)) {
            return new ScaleAnimation(context, attrs);
        } else if ("rotate".equals(name)) {
            return new RotateAnimation(context, attrs);
        } else if ("translate".equals(name)) {
            return new TranslateAnimation(context, attrs);
        }
        throw new IllegalStateException("unknown animation " + name);
    }
}
