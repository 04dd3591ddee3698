// Stand-in for crazycodeboy's TakePhoto library (not served by any registry): compression options.
package com.jph.takephoto.model;

public class LubanOptions {
    private int maxSize;

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
