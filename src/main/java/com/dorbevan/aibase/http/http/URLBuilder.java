/*
 * Turns a parameter object into a request URL by reflection: the Path annotation on its class
 * gives host and path, its public instance fields give the query, and the result passes through
 * resolve. resolve replaces scheme, host and port with a base taken from a system property,
 * matched by host name. resolveHost applies the same mapping to a bare address. Nothing is cached,
 * so a changed property takes effect on the next call.
 */
package com.dorbevan.aibase.http.http;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Builds request URLs from a {@link ParamEntity}: host + url from its {@link Path}, its public
 * fields as query parameters.
 * <p>
 * The system property {@code aibase.host.map} ("host=base,host=base", e.g.
 * {@code api.example=http://127.0.0.1:8080}) sends the listed hosts elsewhere; see
 * {@link #resolve(String)}.
 */
public class URLBuilder {

    public static final String HOST_MAP_PROPERTY = "aibase.host.map";

    /**
     * Where the entity is sent: host + url.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Path {
        String host();

        String url();
    }

    /**
     * host + url of the entity's Path, then its public, non-null, non-synthetic fields as
     * URL-encoded query parameters named as declared, then {@link #resolve(String)}.
     */
    public static String build(ParamEntity entity) {
        Path path = entity.getClass().getAnnotation(Path.class);
        if (path == null) {
            throw new IllegalArgumentException("no @URLBuilder.Path on " + entity.getClass().getName());
        }
        StringBuilder url = new StringBuilder(path.host()).append(path.url());
        // A Path url that already holds a query is continued with '&': url "/a?x=1" plus a field
        // b=2 gives "/a?x=1&b=2".
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        // getFields lists public fields, inherited ones included, in no fixed order, so the
        // parameter order can vary; non-public fields never become parameters.
        for (Field field : entity.getClass().getFields()) {
            if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value;
            try {
                // The entity classes are often private inner classes.
                field.setAccessible(true);
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Null fields are left out entirely rather than sent as "null"; other values are
            // turned into text with String.valueOf.
            if (value == null) {
                continue;
            }
            url.append(separator).append(encode(field.getName())).append('=').append(encode(String.valueOf(value)));
            separator = '&';
        }
        return resolve(url.toString());
    }

    /**
     * Applies aibase.host.map: when the URL's host is a key, scheme, host and port are replaced by
     * the key's value, path and query kept. Unset or no match: the URL as given.
     */
    public static String resolve(String url) {
        String map = System.getProperty(HOST_MAP_PROPERTY);
        if (url == null || map == null || map.trim().isEmpty()) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int authorityStart = schemeEnd + 3;
        int authorityEnd = url.length();
        // The authority ends at the first '/', '?' or '#' after the scheme, or at the end of the
        // string.
        for (int i = authorityStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                authorityEnd = i;
                break;
            }
        }
        String host = url.substring(authorityStart, authorityEnd);
        // Strips user info up to '@', then a trailing port; a bracketed IPv6 host such as "[::1]"
        // ends in ']' and is kept whole, while "[::1]:80" loses only ":80".
        host = host.substring(host.lastIndexOf('@') + 1);
        int colon = host.lastIndexOf(':');
        if (colon >= 0 && !host.endsWith("]")) {
            host = host.substring(0, colon);
        }
        for (String entry : map.split(",")) {
            int eq = entry.indexOf('=');
            // Entries without '=', or with nothing before it, are skipped; key and host compare
            // case-insensitively, and the first matching entry wins.
            if (eq <= 0) {
                continue;
            }
            if (entry.substring(0, eq).trim().toLowerCase(Locale.US).equals(host.toLowerCase(Locale.US))) {
                String base = entry.substring(eq + 1).trim();
                while (base.endsWith("/")) {
                    base = base.substring(0, base.length() - 1);
                }
                return base + url.substring(authorityEnd);
            }
        }
        return url;
    }

    /**
     * Applies aibase.host.map to a bare device address (UDP, FTP): the host of the mapped value
     * (e.g. 192.168.43.1=http://127.0.0.2 gives 127.0.0.2), else the address as given.
     */
    public static String resolveHost(String host) {
        // The added scheme lets resolve treat the bare address as a URL; getHost then keeps only
        // the host part, so a port in the address or in the mapped value is dropped.
        return java.net.URI.create(resolve("http://" + host)).getHost();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
