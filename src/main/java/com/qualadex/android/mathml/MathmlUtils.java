package com.qualadex.android.mathml;

import android.text.TextUtils;

import com.qualadex.android.Debug;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the MathML formulas of a topic. A formula's rendered SVG is cached in the
 * mathml_images table under the MD5 hash of its MathML markup.
 */
public class MathmlUtils {

    /**
     * A fill or stroke attribute whose value is not "none", e.g. fill="currentColor".
     */
    private static final Pattern PAINT_ATTRIBUTE = Pattern.compile("\\b(fill|stroke)\\s*=\\s*\"(?!none\")[^\"]*\"");

    /**
     * The key of a formula in the mathml_images table: 32 lowercase hex characters of the MD5 of
     * its UTF-8 markup. Returns null when the markup is null or hashing fails.
     */
    public static String getMD5Hash(String mathml) {
        if (mathml == null) {
            return null;
        }

        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] bytes = digest.digest(mathml.getBytes(StandardCharsets.UTF_8));
            return com.google.common.io.BaseEncoding.base16().lowerCase().encode(bytes);
        } catch (final Exception e) {
            Debug.e(e);
            return null;
        }
    }

    /**
     * Paints the strokes and fills of a cached SVG in the given colour (a CSS colour such as
     * "#333333"), so the formula matches the text around it. Paint set to "none" stays none. An
     * empty colour leaves the SVG as it was; null content gives null.
     */
    public static String getColoredImage(String svg, String color) {
        if (svg == null || TextUtils.isEmpty(color)) {
            return svg;
        }

        final Matcher matcher = PAINT_ATTRIBUTE.matcher(svg);
        final StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(1) + "=\"" + color + "\""));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
