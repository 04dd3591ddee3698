// Stand-in for the DDComponent componentlib's BaseCompRouter (not served by any registry): the base
// of the generated com.luojilab.gen.router.*UiRouter classes. Each subclass fills routeMapper
// (path -> Activity) and paramsMapper (Activity -> parameter name -> type code) in initMap, and
// this class matches a URI against them and starts the Activity.
package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCompRouter {

    // Type codes used by paramsMapper (the order of the router's Type enum).
    private static final int TYPE_BOOLEAN = 0;
    private static final int TYPE_BYTE = 1;
    private static final int TYPE_SHORT = 2;
    private static final int TYPE_INT = 3;
    private static final int TYPE_LONG = 4;
    private static final int TYPE_CHAR = 5;
    private static final int TYPE_FLOAT = 6;
    private static final int TYPE_DOUBLE = 7;

    protected Map<String, Class> routeMapper = new HashMap<>();

    protected Map<Class, Map<String, Integer>> paramsMapper = new HashMap<>();

    protected boolean hasInitMap = false;

    /** The URI host this router answers, for example "brand". */
    public abstract String getHost();

    /** Subclasses fill the maps after calling this. */
    protected void initMap() {
        hasInitMap = true;
    }

    /** True when the URI's host is this router's and its path is mapped to an Activity. */
    public boolean verifyUri(Uri uri) {
        if (uri == null || !TextUtils.equals(getHost(), uri.getHost())) {
            return false;
        }
        if (!hasInitMap) {
            initMap();
        }
        return routeMapper.containsKey(pathOf(uri));
    }

    /**
     * Starts the Activity mapped to the URI's path, with the bundle's extras and the URI's query
     * parameters (converted with the type codes in paramsMapper; unknown names stay strings).
     * Uses startActivityForResult when requestCode is above 0 and the context is an Activity.
     * Returns false when the URI is not this router's.
     */
    public boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode) {
        if (!verifyUri(uri)) {
            return false;
        }
        Class target = routeMapper.get(pathOf(uri));
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        Map<String, Integer> types = paramsMapper.get(target);
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            Integer type = types == null ? null : types.get(name);
            putParam(intent, name, value, type == null ? -1 : type);
        }
        if (requestCode != null && requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    private static String pathOf(Uri uri) {
        return "/" + TextUtils.join("/", uri.getPathSegments());
    }

    private static void putParam(Intent intent, String name, String value, int type) {
        switch (type) {
            case TYPE_BOOLEAN:
                intent.putExtra(name, Boolean.parseBoolean(value));
                break;
            case TYPE_BYTE:
                intent.putExtra(name, Byte.parseByte(value));
                break;
            case TYPE_SHORT:
                intent.putExtra(name, Short.parseShort(value));
                break;
            case TYPE_INT:
                intent.putExtra(name, Integer.parseInt(value));
                break;
            case TYPE_LONG:
                intent.putExtra(name, Long.parseLong(value));
                break;
            case TYPE_CHAR:
                intent.putExtra(name, value.charAt(0));
                break;
            case TYPE_FLOAT:
                intent.putExtra(name, Float.parseFloat(value));
                break;
            case TYPE_DOUBLE:
                intent.putExtra(name, Double.parseDouble(value));
                break;
            default:
                intent.putExtra(name, value);
                break;
        }
    }
}
