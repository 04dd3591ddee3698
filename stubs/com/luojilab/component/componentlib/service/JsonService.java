// Stand-in for the DDComponent componentlib's JsonService (not served by any registry): the JSON
// helper the generated injectors obtain, backed by Gson.
package com.luojilab.component.componentlib.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public interface JsonService {

    <T> T parseObject(String text, Class<T> clazz);

    <T> List<T> parseArray(String text, Class<T> clazz);

    String toJsonString(Object instance);

    class Factory {

        private static final Factory instance = new Factory();

        private final JsonService service = new JsonService() {

            private final Gson gson = new Gson();

            @Override
            public <T> T parseObject(String text, Class<T> clazz) {
                return gson.fromJson(text, clazz);
            }

            @Override
            public <T> List<T> parseArray(String text, Class<T> clazz) {
                return gson.fromJson(text, TypeToken.getParameterized(List.class, clazz).getType());
            }

            @Override
            public String toJsonString(Object instance) {
                return gson.toJson(instance);
            }
        };

        private Factory() {
        }

        public static Factory getInstance() {
            return instance;
        }

        public JsonService create() {
            return service;
        }
    }
}
