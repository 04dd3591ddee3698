/*
 * Reads a named asset file into one string by joining its lines in order. Any IOException is
 * printed and swallowed. The caller then gets whatever was read before the failure, or an empty
 * string if the file could not be opened.
 */
package com.a10155.study.minecomponent.edit;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 获取json中的数据
 *
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // Try-with-resources closes both the reader and the asset stream, even when readLine
            // throws.
            try (InputStream inputReader = assetManager.open(fileName);
                 BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputReader))) {
                String line = "";
                // readLine drops each line terminator, so the returned text has no line breaks
                // between lines.
                while ((line = bufReader.readLine()) != null)
                    stringBuilder.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
