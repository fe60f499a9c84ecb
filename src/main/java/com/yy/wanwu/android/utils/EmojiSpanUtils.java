/*
 * Turns emoji codes into ImageSpans of drawable resources. A code is "/{" followed by two or three
 * characters from a–z or 8. A static table maps each code to a resource, and several codes share
 * one drawable. A three-character match that is not itself a code falls back to its first two
 * characters, and the third character then stays as plain text. The spans are attached to a
 * SpannableString built from the input.
 */
package com.yy.wanwu.android.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.yy.wanwu.android.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanUtils {
    /**
     * Keys are the code text after "/{" and values are drawable resource ids. Keys with a leading
     * n reuse the drawable of a two-letter code: for example, "nbq" and "bq" both map to
     * R.drawable.bq. Keys and drawable names do not always match, as with "88" and "kel".
     */
    private final static HashMap<String, Integer> emojiResMap = new HashMap<String, Integer>() {{
        put("wx", R.drawable.wx);
        put("dx", R.drawable.dx);
        put("tp", R.drawable.tp);
        put("jy", R.drawable.jy);
        put("pz", R.drawable.pz);
        put("fn", R.drawable.fn);
        put("ng", R.drawable.ng);
        put("hk", R.drawable.hk);
        put("kz", R.drawable.kz);
        put("ot", R.drawable.ot);
        put("se", R.drawable.se);
        put("tx", R.drawable.tx);
        put("ka", R.drawable.ka);
        put("by", R.drawable.by);
        put("am", R.drawable.am);
        put("kun", R.drawable.kun);
        put("hp", R.drawable.hp);
        put("lh", R.drawable.lh);
        put("kx", R.drawable.kx);
        put("cy", R.drawable.cy);
        put("ll", R.drawable.ll);
        put("fd", R.drawable.fd);
        put("yw", R.drawable.yw);
        put("xu", R.drawable.xu);
        put("yun", R.drawable.yun);
        put("zs", R.drawable.zs);
        put("kl", R.drawable.kul);
        put("qd", R.drawable.qd);
        put("88", R.drawable.bb);
        put("dy", R.drawable.dy);
        put("zt", R.drawable.zt);
        put("bz", R.drawable.bz);
        put("yb", R.drawable.yb);
        put("dai", R.drawable.dai);
        put("sj", R.drawable.sj);
        put("hx", R.drawable.hx);
        put("gz", R.drawable.gz);
        put("kb", R.drawable.kb);
        put("kel", R.drawable.kl);
        put("qq", R.drawable.qq);
        put("wq", R.drawable.wq);
        put("yx", R.drawable.yx);
        put("zk", R.drawable.zk);
        put("bs", R.drawable.bs);
        put("bq", R.drawable.bq);
        put("ok", R.drawable.ok);
        put("zan", R.drawable.zan);
        put("ruo", R.drawable.ruo);
        put("ws", R.drawable.ws);
        put("sl", R.drawable.sl);
        put("mg", R.drawable.mg);
        put("kw", R.drawable.kw);
        put("wen", R.drawable.wen);
        put("xd", R.drawable.xd);
        put("xs", R.drawable.xs);
        put("lw", R.drawable.lw);
        put("sd", R.drawable.sd);
        put("zd", R.drawable.zd);
        put("dao", R.drawable.dao);
        put("cc", R.drawable.cc);
        put("nbq", R.drawable.bq);
        put("ncy", R.drawable.cy);
        put("nse", R.drawable.se);
        put("nxd", R.drawable.xd);
        put("nyb", R.drawable.yb);
        put("nkb", R.drawable.kb);
        put("nku", R.drawable.ll);
        put("not", R.drawable.ot);
        put("sjt", R.drawable.sjt);
        put("xjt", R.drawable.xjt);
        put("zjt", R.drawable.zjt);
        put("yjt", R.drawable.yjt);
        put("nbs", R.drawable.bs);
        put("ndx", R.drawable.dx);
        put("ngz", R.drawable.gz);
        put("nhx", R.drawable.hx);
        put("nlh", R.drawable.lh);
        put("nzs", R.drawable.zs);
        put("nsj", R.drawable.sj);
        put("ntx", R.drawable.tx);
        put("nwx", R.drawable.wx);
        put("nwq", R.drawable.wq);
    }};

    /**
     * The quantifier is greedy, so after "/{" it takes three allowed characters when they are
     * present. "/{wxa" therefore matches all five characters, and buildEmojiSpannable needs its
     * two-character fallback to find "wx".
     */
    private final static Pattern emojiPattern = Pattern.compile("/\\{[a-z8]{2,3}");

    /**
     * 将传入的text转化为SpannableString，将其中的自定义表情/表情编码转化为图片
     *
     * @param context context
     * @param text    原始字符串
     * @return 转化后的结果
     */
    public static SpannableString buildEmojiSpannable(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = emojiPattern.matcher(text);
        // Matches are scanned left to right without overlapping; a code missing from the table
        // gets no span and stays visible as text.
        while (matcher.find()) {
            String group = matcher.group().substring(2); // remove /{
            Integer resId = emojiResMap.get(group);
            boolean hasTail = false;
            // Example: "/{wxa" gives the group "wxa", which is not a key; its head "wx" is a key,
            // so hasTail is true and the end moves back by one.
            if (resId == null && group.length() == 3) { // 多了一个字符
                String head = group.substring(0, 2);
                resId = emojiResMap.get(head);
                hasTail = resId != null;
            }
            if (resId != null) {
                ImageSpan imageSpan = new ImageSpan(context, resId);
                int start = matcher.start();
                // The span covers "/{" plus the code letters, so the image is drawn in place of
                // that text; with a tail, the extra character is left outside the span.
                int end = hasTail ? (matcher.end() - 1) : matcher.end();
                spannableString.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
