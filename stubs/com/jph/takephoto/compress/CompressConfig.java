// Stand-in for crazycodeboy's TakePhoto library (not served by any registry): how far a picked
// photo is compressed.
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

public class CompressConfig {
    private final int maxSize;

    private CompressConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options.getMaxSize());
    }

    /** Upper size of the compressed file in bytes. */
    public int getMaxSize() {
        return maxSize;
    }
}
